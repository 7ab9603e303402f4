package net.fenrenex.meg.view;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import net.fenrenex.meg.model.ModelItem;

/**
        This TreeBrowser is an abstract class that defines the behaviour
	common to all TreeBrowsers, and provides a skeletal implementation 
	of the TreeModel interface. The TreeModel is implemented using a
	two-level dynamic tree of elements specific to each TreeBrowser.

	TreeBrowsers contain a single JTree and a list of blocks
	Each block is a single ModelItem in the model being browsed.

*/
public abstract class TreeBrowser extends JPanel implements TreeModel, DragGestureListener, DragSourceListener, DropTargetListener {

    /**
     * The list modelItems is itself the root node; root checks compare by identity with getRoot().
     */
    JTree browserTree;
    ArrayList treeModelListeners;

    //all well-defined TreeBrowsers have two levels

    //level 1 is always a list whose items are model items
    ArrayList modelItems;
    DragSource dragSource;

    /**
     * Both borders are 4 pixels wide, so toggling the highlight does not shift the layout.
     */
    static final Border highlightBorder = BorderFactory.createLineBorder(SystemColor.controlHighlight, 4);
    static final Border normalBorder = BorderFactory.createEmptyBorder(4, 4, 4, 4);

    /**
	    Creates a TreeBrowser with a list of modelItems as its root node.
	    title is used to initialize the label at the top of the browser.
	    if allowDrops is true, the TreeBrowser will accept drops.
    */
    public TreeBrowser(String title, ArrayList modelItems, boolean allowDrops) {
	// modelItems is assigned first so getRoot() yields the new list when each item builds its root
	// path.
	this.modelItems = modelItems;
	Iterator i = modelItems.iterator();
	while(i.hasNext())
	    ((ModelItem)i.next()).addToTreeBrowser(this, new TreePath(getRoot()));

	// The listener list is still null while the items above are added; itemAdded returns early in
	// that case.
	treeModelListeners = new ArrayList();

	setLayout(new BorderLayout());

	add(new JLabel(title), BorderLayout.NORTH);

	//create the tree
	browserTree = new JTree(this);

	// The root list stays hidden; root handles let the top-level items expand.
	browserTree.setRootVisible(false);
	browserTree.setShowsRootHandles(true);

	DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setLeafIcon(null);
		renderer.setClosedIcon(null);
		renderer.setOpenIcon(null);
		browserTree.setCellRenderer(renderer);

	JScrollPane scrollPane = new JScrollPane(browserTree);
		add(scrollPane);

	setBorder(normalBorder);

	//set up d&d
	dragSource = DragSource.getDefaultDragSource();
	dragSource.createDefaultDragGestureRecognizer(browserTree, DnDConstants.ACTION_COPY_OR_MOVE, this);
	// The drop handlers below do nothing, so a subclass that allows drops must override drop.
	if(allowDrops)
	    browserTree.setDropTarget(new DropTarget(browserTree, this));
    }

    /**
	    Sets the list of modelItems used as this TreeBrowser's root node.
    */
    public void setModel(ArrayList modelItems) {
	this.modelItems = modelItems;
	// Listeners are told the root changed before the new items are registered with this browser.
	Iterator i = treeModelListeners.iterator();
	while(i.hasNext())
	    ((TreeModelListener)i.next()).treeStructureChanged(new TreeModelEvent(this, new TreePath(getRoot())));

	Iterator j = modelItems.iterator();
	while(j.hasNext())
	    ((ModelItem)j.next()).addToTreeBrowser(this, new TreePath(getRoot()));

	// Resetting the JTree model clears its selection.
	browserTree.setModel(this);
    }
    
    /**
	    Adds a TreeSelectionListener to the JTree managed
	    by this browser.
    */
    public void addTreeSelectionListener(TreeSelectionListener l) {
	browserTree.addTreeSelectionListener(l);
    }

    /**
	    Sets the state of the panel to highlighted or not highlighted.
    */
    public void setHighlight(boolean willHighlight) {
	if(willHighlight) setBorder(highlightBorder);
	else setBorder(normalBorder);
    }

    /**
	    Returns the selected item in the tree browser's JTree.
	    (As a ModelItem, ArrayList, or ...)
    */
    public Object selectedItem() {
	TreePath path = browserTree.getSelectionPath();
	if(path == null) return null;
	else return path.getLastPathComponent();
    }

    /**
	    Returns the Path to the selection.
    */
    public TreePath selectedPath() {
	return browserTree.getSelectionPath();
    }

    //TreeModel
    public void addTreeModelListener(TreeModelListener l) {
	treeModelListeners.add(l);
    }
    public Object getChild(Object item, int index){
	if(item == getRoot())
	    return modelItems.get(index);
	// A null children list or an index past its end yields null rather than an exception; root
	// indexes are not range-checked.
	if(((ModelItem)item).children() == null)
	    return null;
	try{
	    return ((ModelItem)item).children().get(index);
	}
	catch(IndexOutOfBoundsException ex){
	    return null;
	}
    }
    public int getChildCount(Object item) {
	if(item == getRoot())
	    return modelItems.size();
	// Non-root items here must return a non-null children() list.
	return ((ModelItem)item).children().size();
    }
    public int getIndexOfChild(Object parent, Object child) {
	if(parent == getRoot())
	    return modelItems.indexOf(child);
	return ((ModelItem)parent).children().indexOf(child);
    }
    public Object getRoot() {
	return modelItems;
    }
    public boolean isLeaf(Object item) {
	if(item == getRoot())
	    return modelItems.isEmpty();
	// A non-root ArrayList node is a leaf when empty; null children also count as a leaf.
	if(item instanceof ArrayList)
	    return ((ArrayList)item).isEmpty();
	if(((ModelItem)item).children() == null)
	    return true;
	return ((ModelItem)item).children().isEmpty();
    }
    public void removeTreeModelListener(TreeModelListener l) {
	treeModelListeners.remove(l);
    }
    /**
     * Does nothing, so edits made in the tree itself are not applied to the model.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public void itemChanged(TreeModelEvent e) {
	Iterator i = treeModelListeners.iterator();
	while(i.hasNext())
	    ((TreeModelListener)i.next()).treeNodesChanged(e);
    }

    public void itemAdded(TreeModelEvent e) {
	if(treeModelListeners == null) return;
	Iterator i = treeModelListeners.iterator();
	while(i.hasNext())
	    ((TreeModelListener)i.next()).treeStructureChanged(e);

	// Selects the event's first child under its parent path, so the event must carry at least one
	// child.
	TreePath path = e.getTreePath().pathByAddingChild(e.getChildren()[0]);
	browserTree.setSelectionPath(path);
    }

    /**
     * Removal is reported as a structure change, so the JTree reloads the subtree at the event
     * path.
     */
    public void itemRemoved(TreeModelEvent e) {
	Iterator i = treeModelListeners.iterator();
	while(i.hasNext())
	    ((TreeModelListener)i.next()).treeStructureChanged(e);
    }

    //DropTargetListener
    public void dragEnter(DropTargetDragEvent e) {}
    public void dragExit(DropTargetEvent e) {}
    public void drop(DropTargetDropEvent e) {}
    public void dragOver(DropTargetDragEvent e) {}
    public void dropActionChanged(DropTargetDragEvent e) {}

    //DragGestureListener
    public abstract void dragGestureRecognized(DragGestureEvent e);

    //DragSourceListener
    public abstract void dragDropEnd(DragSourceDropEvent e);
    public abstract void dragExit(DragSourceEvent e);
    public abstract void dropActionChanged(DragSourceDragEvent e);
    public abstract void dragOver(DragSourceDragEvent e);
    public abstract void dragEnter(DragSourceDragEvent e);
}
