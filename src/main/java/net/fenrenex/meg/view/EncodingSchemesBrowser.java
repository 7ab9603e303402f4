/*
 * Shows the list of encoding schemes as a two-level tree (schemes, then their Values) and serves
 * as the drag source for it, with drops turned off. The drag gesture recognizer set up by
 * TreeBrowser reports to dragGestureRecognized, which finds the tree path nearest the press and
 * starts a move drag carrying that scheme. The drag-source callbacks that follow are empty.
 */
package net.fenrenex.meg.view;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
        This TreeBrowser manages the tree that displays a project
        file's encoding schemes and their Values.

*/
public class EncodingSchemesBrowser extends TreeBrowser
	implements TreeModel, DragGestureListener, DragSourceListener, DropTargetListener  {

    public EncodingSchemesBrowser(ArrayList encodingSchemes) {
	super("Encoding Schemes", encodingSchemes, false);
    }

    //DragGestureListener
    public void dragGestureRecognized(DragGestureEvent e) {
	Point point = e.getDragOrigin();
	// getClosestPathForLocation returns the nearest row rather than the row under the cursor, so a
	// press below the last row drags the last scheme shown.
	TreePath path = browserTree.getClosestPathForLocation(point.x, point.y);
	// Component 0 is the hidden root list and component 1 a top-level scheme, so a path of count 3
	// (a Value inside a scheme) starts no drag.
	if(path == null || path.getPathCount() > 2) return;
	// The scheme object itself is the transfer data, so scheme items must implement Transferable
	// or this cast throws.
	Transferable dragObject = (Transferable)path.getPathComponent(1);
	e.startDrag(DragSource.DefaultMoveDrop, dragObject, this);
    }

    //DragSourceListener
    public void dragEnter(DragSourceDragEvent e) {}
    /**
     * No drag feedback or clean-up is done here, so a completed move leaves this tree unchanged.
     */
    public void dragExit(DragSourceEvent e) {}
    public void dragDropEnd(DragSourceDropEvent e) {}
    public void dragOver(DragSourceDragEvent e) {}
    public void dropActionChanged(DragSourceDragEvent e) {}
}
