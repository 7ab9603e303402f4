/*
 * Edits one Value through three stacked field panels: value, label and description. setItem stores
 * the Value and loads its fields, changeItem copies the panels back into that object, and
 * revertItem reloads it, so setItem must come first.
 */
package net.fenrenex.meg.view;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import net.fenrenex.meg.model.Value;

/**
        This panel displays the contents of an value.
*/
public class ValueView extends JPanel implements ModelView {

    /**
     * Null until setItem; changeItem writes into this object in place.
     */
    Value modelItem;

    TextPanel identifierPanel;
    TextPanel valuePanel;
    TextPanel labelPanel;
    BigTextPanel descriptionPanel;

    public ValueView() {
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	setBorder(BorderFactory.createTitledBorder("Value"));

	// The identifier panel is never added, so the identifier is not displayed.
	identifierPanel = new TextPanel("Identifier");
	valuePanel = new TextPanel("Value");
	add(valuePanel);
	labelPanel = new TextPanel("Label");
	add(labelPanel);
	descriptionPanel = new BigTextPanel("Description");
	add(descriptionPanel);
    }

    public void setItem(Value modelItem) {
	this.modelItem = modelItem;
	identifierPanel.setValue(modelItem.identifier());
	valuePanel.setValue(modelItem.value());
	// Tooltips are applied here rather than in the constructor, so they appear only once an item
	// has been loaded.
	valuePanel.setToolTip("The value of a term in an Encoding Scheme");
	labelPanel.setValue(modelItem.label());
												labelPanel.setToolTip("The human-readable form of the value of a term in an Encoding Scheme");
	descriptionPanel.setValue(modelItem.description());
    }

    public void changeItem() {
	// The identifier is never written back, and a blank or all-space value or label becomes null.
	modelItem.setValue(valuePanel.getValue());
	modelItem.setLabel(labelPanel.getValue());
	modelItem.setDescription(descriptionPanel.getValue());
    }

    public void revertItem() {
	// Reloads every panel from the stored Value, dropping unsaved edits.
	setItem(modelItem);
    }
}
