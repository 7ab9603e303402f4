/*
 * Shows element sets in a tree read as root, element set, element, with drag and drop in both
 * directions. Dropping an EncodingScheme on an element, or on a row beneath one, adds the scheme
 * to that element. Any row at the element level or deeper can be dragged out as its own
 * Transferable. Element objects are expected at index 2 of each TreePath.
 */
package net.fenrenex.meg.view;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import net.fenrenex.meg.model.Element;
import net.fenrenex.meg.model.EncodingScheme;

/**
 * Browser for Element Sets
 * 
 */
public class ElementSetsBrowser
        extends TreeBrowser
        implements TreeModel, DragGestureListener, DragSourceListener, DropTargetListener {


    public ElementSetsBrowser(ArrayList elementSets) {
        super("Element Sets", elementSets, true);
    }

    public void dragEnter(DropTargetDragEvent e) {
        // Only EncodingScheme data is marked as droppable here.
        if (e.isDataFlavorSupported(EncodingScheme.EncodingSchemeFlavour)) {
            e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
        }
    }

    public void dragExit(DropTargetEvent e) {
    }

    public void drop(DropTargetDropEvent e) {
        Transferable t = e.getTransferable();
        Point point = e.getLocation();
        TreePath path = browserTree.getClosestPathForLocation(point.x, point.y);
        if (path == null) {
            // Do nothing if target outwith the tree.
            e.rejectDrop();
            return;
        }

        if (e.isDataFlavorSupported(EncodingScheme.EncodingSchemeFlavour)) {
            try {
                // A path of exactly two components passes this check but makes getPathComponent(2)
                // throw below, which the catch turns into a failed drop.
                if (path.getPathCount() < 2) {
                    // Do nothing if target outwith the tree.
                    e.rejectDrop();
                    return;
                }
                e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                // A drop on a row under an element still uses the element at index 2. A
                // non-Element there fails the cast, and the catch reports a failed drop.
                Element element = (Element) path.getPathComponent(2);
                EncodingScheme es = (EncodingScheme) t.getTransferData(EncodingScheme.EncodingSchemeFlavour);
                element.addEncodingScheme(es);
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

    public void dragGestureRecognized(DragGestureEvent e) {
        Point point = e.getDragOrigin();
        TreePath path = browserTree.getClosestPathForLocation(point.x, point.y);
        // Rows at depth three or more start a drag. The last path component itself is the dragged
        // object, so it has to implement Transferable or the cast throws.
        if (path == null || path.getPathCount() < 3) {
            return;
        }

        Transferable dragObject = (Transferable) path.getLastPathComponent();
        e.startDrag(DragSource.DefaultMoveDrop, dragObject, this);
    }


    public void dragEnter(DragSourceDragEvent e) {
    }

    public void dragExit(DragSourceEvent e) {
    }

    public void dragDropEnd(DragSourceDropEvent e) {
    }

    public void dragOver(DragSourceDragEvent e) {
    }

    public void dropActionChanged(DragSourceDragEvent e) {
    }
}
