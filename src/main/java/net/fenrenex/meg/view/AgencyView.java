/*
 * Edits an Agency through three labelled text panels stacked top to bottom. setItem copies the
 * model's identifier, name and URL into the panels, changeItem writes the panels' current values
 * back into the same model object, and revertItem reloads the panels from it, discarding unsaved
 * edits. setItem must run before changeItem or revertItem, because both read the stored model
 * reference.
 */
package net.fenrenex.meg.view;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import net.fenrenex.meg.model.Agency;

/**
 * Agency View
 * 
 */
public class AgencyView extends JPanel  implements ModelView  {

    Agency modelItem;

    TextPanel identifierPanel;
    TextPanel namePanel;
    TextPanel urlPanel;

    public AgencyView() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        this.identifierPanel = new TextPanel("Identifier");
        this.identifierPanel.setToolTip("A URL that is prepended to generated identifiers");
        add(this.identifierPanel);

        this.namePanel = new TextPanel("Name of Agency");
        this.namePanel.setToolTip("The name or title of the Agency");
        add(this.namePanel);

        this.urlPanel = new TextPanel("URL");
        this.urlPanel.setToolTip("The URL of a document which provides more information about the Agency, " +
                "typically an organisational \"home page\".");
        add(this.urlPanel);
    }

    /**
     * Keeps the reference itself, so a later changeItem updates the caller's Agency in place.
     */
    public void setItem(Agency item) {
        this.modelItem = item;
        this.identifierPanel.setValue(item.identifier());
        this.namePanel.setValue(item.name());
        this.urlPanel.setValue(item.url());
    }

    public void changeItem() {
        this.modelItem.setIdentifier(this.identifierPanel.getValue());
        this.modelItem.setName(this.namePanel.getValue());
        this.modelItem.setUrl(this.urlPanel.getValue());
    }

    public void revertItem() {
        setItem(this.modelItem);
    }
}
