/*
 * Edits one TermUsage through labelled field panels stacked vertically. setItem stores the usage
 * and copies each property into its panel, changeItem writes the panels back into that same
 * object, and revertItem reloads from it, discarding unsaved edits. setItem must be called first,
 * since changeItem and revertItem both use the stored item. The identifier is loaded but never
 * shown or written back.
 */
package net.fenrenex.meg.view;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import net.fenrenex.meg.model.Element;
import net.fenrenex.meg.model.TermUsage;

/**
        This panel displays the contents of a term usage.
*/
public class TermUsageView extends JPanel implements ModelView {

    /**
     * Usage being edited; null until setItem, and the object changeItem modifies in place.
     */
    TermUsage modelItem;

    TextPanel identifierPanel;
    TextPanel namePanel;
    BigTextPanel definitionPanel;
    BigTextPanel commentPanel;
    TextPanel obligationPanel;
    TextPanel maxOccurancePanel;
    DragTextPanel elementPanel;

    public TermUsageView() {
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	setBorder(BorderFactory.createTitledBorder("Element Usage"));

	// identifierPanel is never added to the layout, so the identifier is filled in but not
	// displayed.
	identifierPanel = new TextPanel("Identifier");
	namePanel = new TextPanel("Name");			
	namePanel.setToolTip("A human-readable version of the property name, when used in the context of this Application Profile.");
	add(namePanel);
	definitionPanel = new BigTextPanel("Definition");
	definitionPanel.setToolTip("A statement that clearly represents the concept and essential nature of the Element, as used in this Application Profile.");
	add(definitionPanel);
	commentPanel = new BigTextPanel("Comment");
	commentPanel.setToolTip("A remark concerning the application/use of the Element, when used in the context of this Application Profile.");
	add(commentPanel);
	// Unlike the other fields, the element panel is built with Element.ElementFlavour, and its
	// value is read back as an Element object rather than text.
	elementPanel = new DragTextPanel("Element", Element.ElementFlavour);
	elementPanel.setToolTip("An Element which is used in the context of this Application Profile. (Drag on element to change)");
	add(elementPanel);
	obligationPanel = new TextPanel("Obligation");
	obligationPanel.setToolTip("Indicates whether the Element is always or sometimes required to be present, when used in the context of this Application Profile.");
	add(obligationPanel);
	maxOccurancePanel = new TextPanel("Max Occurance");
	maxOccurancePanel.setToolTip("Indicates any limit to the repeatability of the Element, when used in the context of this Application Profile.");
	add(maxOccurancePanel);
    }

    /**
     * Each call replaces the edited usage and overwrites every panel, including any text typed
     * since the last load.
     */
    public void setItem(TermUsage modelItem) {
	this.modelItem = modelItem;
	identifierPanel.setValue(modelItem.identifier());
	namePanel.setValue(modelItem.name());
	definitionPanel.setValue(modelItem.definition());
	commentPanel.setValue(modelItem.comment());
	obligationPanel.setValue(modelItem.obligation());
	maxOccurancePanel.setValue(modelItem.maxOccurance());
	elementPanel.setValue(modelItem.element());
    }

    public void changeItem() {
	// TextPanel.getValue trims input and returns null when nothing is left, so a name of "   "
	// stores null, and the same holds for obligation and max occurance.
	modelItem.setName(namePanel.getValue());
	modelItem.setDefinition(definitionPanel.getValue());
	modelItem.setComment(commentPanel.getValue());
	modelItem.setObligation(obligationPanel.getValue());
	modelItem.setMaxOccurance(maxOccurancePanel.getValue());
	    // The cast requires the element panel to hold an Element, or changeItem throws here after
	    // the earlier setters have already been applied.
	    modelItem.setElement((Element)elementPanel.getValue());
    }

    public void revertItem() {
	// Reloading from modelItem discards edits since the last changeItem.
	setItem(modelItem);
    }
}
