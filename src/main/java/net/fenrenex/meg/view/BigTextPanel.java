/*
 * A labelled, scrolling text area of four rows by fifty columns with line wrap, whose value maps
 * blank text to null in both directions.
 */
package net.fenrenex.meg.view;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Multi-line Text Panel
 * 
 */
public class BigTextPanel extends JPanel {

    JLabel propertyView;
    JTextArea attributeView;

    public BigTextPanel(String propertyText) {
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.propertyView = new JLabel(propertyText + ":");
        add(this.propertyView);

        this.attributeView = new JTextArea(4,50);
        attributeView.setLineWrap(true);
        add(new JScrollPane(attributeView));
    }

    public void setToolTip(String tooltip) {
        this.setToolTipText(tooltip);
        this.propertyView.setToolTipText(tooltip);
    }

    public void setValue(String text) {
        if (text == null) {
            this.attributeView.setText("");
        } else {
            this.attributeView.setText(text);
        }
    }

    /**
     * Trims the text and returns null when nothing remains. For example, "  " gives null and "
     * notes " gives "notes". setValue(null) shows an empty area, which reads back as null.
     */
    public String getValue () {
        String val = this.attributeView.getText().trim();
        if (val.equals("")) {
            return null;
        }
        return val;
    }
}
