package net.fenrenex.meg.view;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
	A small panel with the element name to the left and its value to the 
	right, for editing.
*/
public class TextPanel extends JPanel {

    JLabel propertyView;
    JTextField attributeView;

    public TextPanel(String propertyText) {
	setLayout(new FlowLayout(FlowLayout.LEFT));
	propertyView = new JLabel(propertyText + ":");
	add(propertyView);
	attributeView = new JTextField(35);
	add(attributeView);
    }

    public void setToolTip(String tooltip) {
	this.setToolTipText(tooltip);
	attributeView.setToolTipText(tooltip);
    }

    /**
     * null shows as an empty field, matching the blank-to-null rule in getValue.
     */
    public void setValue(String value) {
	if(value == null)
	    attributeView.setText("");
	else
	    attributeView.setText(value);
    }

    /**
     * Trims the text, so "  x " gives "x"; an empty result returns null, so "   " gives null.
     */
    public String getValue() {
	String val = attributeView.getText().trim();
	if(val.equals("")) return null;
	return val;
    }
}
