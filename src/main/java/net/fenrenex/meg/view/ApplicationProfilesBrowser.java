/*
 * Shows application profiles in a tree and lets the user attach items by drag and drop. Dropping
 * an Element on a node under a profile creates a term usage for that profile, and dropping an
 * EncodingScheme on a term usage, or on a row beneath it, adds the scheme to that term usage.
 * Encoding schemes at the fourth level can themselves be dragged out. The code relies on the tree
 * layout root, profile, term usage, encoding scheme, reading each level by its index in the
 * TreePath.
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

import net.fenrenex.meg.model.ApplicationProfile;
import net.fenrenex.meg.model.Element;
import net.fenrenex.meg.model.EncodingScheme;
import net.fenrenex.meg.model.TermUsage;

/**
 * Browser for Application Profiles
 * 
 */
public class ApplicationProfilesBrowser
        extends TreeBrowser
        implements TreeModel, DragGestureListener, DragSourceListener, DropTargetListener {

    public ApplicationProfilesBrowser(ArrayList applicationProfiles) {
        super("Application Profiles", applicationProfiles, true);
    }

    /**
     * Accepts the drag only for the two flavours that drop handles, so other data shows as not
     * droppable.
     */
    public void dragEnter(DropTargetDragEvent e) {
        if (e.isDataFlavorSupported(Element.ElementFlavour)
                || e.isDataFlavorSupported(EncodingScheme.EncodingSchemeFlavour)) {
            e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
        }
    }

    public void dragExit(DropTargetEvent e) {
    }

    public void drop(DropTargetDropEvent e) {
        Transferable t = e.getTransferable();
        Point point = e.getLocation();
        // The closest row is used, so a drop below the last row still lands on that row; null
        // comes back when no row can be found.
        TreePath path = browserTree.getClosestPathForLocation(point.x, point.y);
        if (path == null) {
            // Do nothing if target outwith the tree.
            e.rejectDrop();
            return;
        }

        if (t.isDataFlavorSupported(Element.ElementFlavour)) {
            e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
            try {
                // Index 1 is the profile level whatever depth the drop landed on. A drop on the
                // root alone makes getPathComponent throw, and the catch reports the drop as
                // failed.
                ApplicationProfile ap = (ApplicationProfile) path.getPathComponent(1);

                final Element element = (Element) t.getTransferData(Element.ElementFlavour);
                element.createTermUsage(ap);
                e.dropComplete(true);
            } catch (Exception ex) {
                e.dropComplete(false);
            }
        } else if (e.isDataFlavorSupported(EncodingScheme.EncodingSchemeFlavour)) {
            try {
                // A path of exactly two components passes this check but makes getPathComponent(2)
                // throw below, which the catch turns into a failed drop.
                if (path.getPathCount() < 2) {
                    // Do nothing if target outwith the tree.
                    e.rejectDrop();
                    return;
                }
                e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                // Index 2 is the term usage level, so a drop on an encoding scheme row adds the
                // new scheme to that row's parent term usage.
                TermUsage termUsage = (TermUsage) path.getPathComponent(2);
                EncodingScheme es = (EncodingScheme) t.getTransferData(EncodingScheme.EncodingSchemeFlavour);
                termUsage.addEncodingScheme(es);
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
        // Only rows at depth four or more, where encoding schemes sit, start a drag. The scheme
        // itself is handed to startDrag as the Transferable.
        if (path == null || path.getPathCount() < 4) {
            return;
        }

        // EncodingScheme
        EncodingScheme scheme = (EncodingScheme) path.getPathComponent(3);
        e.startDrag(DragSource.DefaultMoveDrop, scheme, this);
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
