/*
 * Edits an Element through a titled column of text panels. setItem loads name, definition,
 * comment, obligation, maxOccurance and refines into panels, changeItem writes them back to the
 * stored element, and revertItem reloads from it. setItem has to run first, because the other two
 * use the modelItem it stores. The identifier is loaded but not shown and not written back.
 */
package net.fenrenex.meg.view;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import net.fenrenex.meg.model.Element;

/**
 * Element View
 * 
 */
public class ElementView extends JPanel implements ModelView {

    Element modelItem;

    TextPanel identifierPanel;
    TextPanel namePanel;
    BigTextPanel definitionPanel;
    BigTextPanel commentPanel;
    TextPanel obligationPanel;
    TextPanel maxOccurancePanel;
    TextPanel refinesPanel;

    public ElementView() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBorder(BorderFactory.createTitledBorder("Element"));

        // Created so setItem can fill it, but not added to the panel, so it stays hidden.
        this.identifierPanel = new TextPanel("Identifier");

        this.namePanel = new TextPanel("Name");
        this.namePanel.setToolTip("A human-readable version of the property name");
        add(this.namePanel);

        this.definitionPanel = new BigTextPanel("Definition");
        this.definitionPanel.setToolTip("A statement that clearly represents the concept and essential nature of the Element");
        add(this.definitionPanel);

        this.commentPanel = new BigTextPanel("Comment");
        this.commentPanel.setToolTip("A statement that clearly represents the concept and essential nature of the Element");
        add(this.commentPanel);

        this.obligationPanel = new TextPanel("Obligation");
        this.obligationPanel.setToolTip("Indicates whether the Element is always or sometimes required to be present");
        add(this.obligationPanel);

        this.maxOccurancePanel = new TextPanel("Max Occurance");
        this.maxOccurancePanel.setToolTip("Indicates any limit to the repeatability of the Element");
        add(this.maxOccurancePanel);

        this.refinesPanel = new TextPanel("Refines");
        this.refinesPanel.setToolTip("An Element of which this Element is a \"refinement\"");
        add(this.refinesPanel);
    }

    public void setItem(Element item) {
        // Prints the identifier to standard output on every load, and revertItem also passes
        // through here.
        System.out.println("ElementView.setItem:" + item.identifier());
        this.modelItem = item;
        this.identifierPanel.setValue(item.identifier());
        this.namePanel.setValue(item.name());
        this.definitionPanel.setValue(item.definition());
        this.commentPanel.setValue(item.comment());

        this.obligationPanel.setValue(item.obligation());
        this.maxOccurancePanel.setValue(item.maxOccurance());
        this.refinesPanel.setValue(item.refines());
    }

    /**
     * Definition and comment are written back as null when their areas are blank, since
     * BigTextPanel.getValue maps blank text to null. This method also prints a line to standard
     * output.
     */
    public void changeItem() {
        System.out.println("ElementView.changeItem");
        this.modelItem.setName(this.namePanel.getValue());
        this.modelItem.setDefinition(this.definitionPanel.getValue());
        this.modelItem.setComment(this.commentPanel.getValue());

        this.modelItem.setObligation(this.obligationPanel.getValue());
        this.modelItem.setMaxOccurance(this.maxOccurancePanel.getValue());
        this.modelItem.setRefines(this.refinesPanel.getValue());
    }

    /**
     * Reloading from the stored element discards anything typed since the last changeItem.
     */
    public void revertItem() {
        setItem(this.modelItem);
    }
}
