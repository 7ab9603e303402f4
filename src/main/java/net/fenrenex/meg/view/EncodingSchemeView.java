/*
 * Edits an EncodingScheme through a titled column of text panels. setItem loads its properties
 * into the panels, changeItem copies the edited values back onto the stored scheme, and revertItem
 * reloads the panels from that scheme to drop unsaved edits. All three share the modelItem
 * reference, so setItem must be called first. The identifier is loaded into a panel that is never
 * added to the layout, and changeItem leaves the model's identifier untouched.
 */
package net.fenrenex.meg.view;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import net.fenrenex.meg.model.EncodingScheme;

/**
 * Encoding Scheme View
 * 
 */
public class EncodingSchemeView extends JPanel implements ModelView {

    EncodingScheme modelItem;

    TextPanel identifierPanel;
    TextPanel namePanel;
    TextPanel versionPanel;
    TextPanel creationDatePanel;
    TextPanel statusPanel;
    BigTextPanel descriptionPanel;
    TextPanel classificationPanel;
    TextPanel specificationPanel;

    /**
     * Panels show top to bottom in add order: name, description, specification, classification,
     * version, creation date, status. This order differs from the order of the fields.
     */
    public EncodingSchemeView() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBorder(BorderFactory.createTitledBorder("Encoding Scheme"));

        // Created so setItem can fill it, but not added to the panel, so it stays hidden.
        this.identifierPanel = new TextPanel("Identifier");

        this.namePanel = new TextPanel("Name");
        this.namePanel.setToolTip("The name or title of the Encoding Scheme");
        add(this.namePanel);

        this.descriptionPanel = new BigTextPanel("Description");
        this.descriptionPanel.setToolTip("Description of Encoding Scheme, including any notes of scope/purpose.");
        add(this.descriptionPanel);

        this.specificationPanel = new TextPanel("Specification");
        this.specificationPanel.setToolTip("URL of prose description of/guidelines for use of Encoding Scheme");
        add(this.specificationPanel);

        this.classificationPanel = new TextPanel("Classification");
        this.classificationPanel.setToolTip("Classification of use of this Encoding Scheme");
        add(this.classificationPanel);

        this.versionPanel = new TextPanel("Version");
        this.versionPanel.setToolTip("The version of the Encoding Scheme.");
        add(this.versionPanel);

        this.creationDatePanel = new TextPanel("Creation Date");
        this.creationDatePanel.setToolTip("Date this version created");
        add(this.creationDatePanel);

        this.statusPanel = new TextPanel("Status");
        this.statusPanel.setToolTip("Status of Encoding Scheme.");
        add(this.statusPanel);
    }


    public void setItem(EncodingScheme item) {
        this.modelItem = item;
        this.identifierPanel.setValue(item.identifier());
        this.namePanel.setValue(item.name());
        this.versionPanel.setValue(item.version());
        this.creationDatePanel.setValue(item.creationDate());
        this.statusPanel.setValue(item.status());
        this.descriptionPanel.setValue(item.description());
        this.classificationPanel.setValue(item.classification());
        this.specificationPanel.setValue(item.specification());
    }

    /**
     * The description is written back as null when its area is blank, because
     * BigTextPanel.getValue maps blank text to null.
     */
    public void changeItem() {
        this.modelItem.setName(this.namePanel.getValue());
        this.modelItem.setVersion(this.versionPanel.getValue());
        this.modelItem.setCreationDate(this.creationDatePanel.getValue());
        this.modelItem.setStatus(this.statusPanel.getValue());
        this.modelItem.setDescription(this.descriptionPanel.getValue());
        this.modelItem.setClassification(this.classificationPanel.getValue());
        this.modelItem.setSpecification(this.specificationPanel.getValue());
    }

    /**
     * Reloading from the same modelItem puts back the model's current values and discards edits
     * not yet applied by changeItem.
     */
    public void revertItem() {
        setItem(this.modelItem);
    }
}
