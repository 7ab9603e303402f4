/*
 * A labelled read-only text field that holds an object rather than text. Its value is set either
 * by setValue or by dropping data of the one flavour given at construction, and getValue returns
 * that object. The field shows the object's toString, or a prompt when the value is null.
 */
package net.fenrenex.meg.view;

import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Read-only text field whose value is set by dropping an object of the accepted flavour on it.
 */
public class DragTextPanel extends JPanel  implements DropTargetListener {

    JLabel propertyView;
    JTextField attributeView;

    /**
     * Only drops offering this flavour are accepted, both in dragEnter and in drop.
     */
    DataFlavor acceptedFlavour;

    Object object;

    public DragTextPanel(String propertyText,
                         DataFlavor acceptedFlavour) {
        this.setLayout(new FlowLayout(FlowLayout.LEFT));

        this.propertyView = new JLabel(propertyText + ":");
        add(this.propertyView);

        this.attributeView = new JTextField(35);
        this.attributeView.setEditable(false);
        add(this.attributeView);

        this.acceptedFlavour = acceptedFlavour;
        setDropTarget(new DropTarget(this, this));
        // The field gets its own drop target, so drops landing on the text field, and not just on
        // the panel around it, reach this listener.
        this.attributeView.setDropTarget(new DropTarget(this.attributeView, this));
    }

    public void setToolTip(String tooltip) {
        this.setToolTipText(tooltip);
        this.attributeView.setToolTipText(tooltip);
    }

    public void setValue(Object object) {
        this.object = object;
        String displayText = (object == null) ?  "<drag here to set>" : object.toString();
        this.attributeView.setText(displayText);
    }

    /**
     * Returns the dropped or set object itself, not the displayed text, and may be null.
     */
    public Object getValue() {
        return this.object;
    }

    public void dragEnter(DropTargetDragEvent e) {
        if (e.isDataFlavorSupported(this.acceptedFlavour)) {
            e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
        }
    }

    public void dragExit(DropTargetEvent e) {
    }

    /**
     * Writes the event and transferable to standard output. Any exception while reading the
     * transfer data or setting the value reports the drop as failed.
     */
    public void drop(DropTargetDropEvent e) {
        Transferable t = e.getTransferable();
        System.out.println("DragTextPanel: received event " + e);
        System.out.println("DragTextPanel: transferable " + t);
        if (t.isDataFlavorSupported(this.acceptedFlavour)) {
            e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
            try {
                this.setValue(t.getTransferData(this.acceptedFlavour));
                e.dropComplete(true);
            } catch (Exception ex) {
                e.dropComplete(false);
            }
        } else {
            e.rejectDrop();
        }
    }

    public void dragOver(DropTargetDragEvent e) {
    }

    public void dropActionChanged(DropTargetDragEvent e) {
    }
}
