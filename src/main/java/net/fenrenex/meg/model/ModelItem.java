package net.fenrenex.meg.model;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

import net.fenrenex.meg.view.TreeBrowser;

/**
 * The common part of every item of a model: it keeps the tree browsers that show it up to date.
 */
public abstract class ModelItem
{
    /**
     * Each browser that shows this item, beside the path of the item's parent in it. One item may
     * stand in several places, as a scheme does under several usages.
     */
    ArrayList browsers = new ArrayList();
    ArrayList parentPaths = new ArrayList();

    /**
     * Shows this item and its children in the browser, under parentPath, and selects it.
     */
    public void addToTreeBrowser(TreeBrowser browser, TreePath parentPath)
    {
        shownIn(browser, parentPath);
        browser.itemAdded(new TreeModelEvent(browser, parentPath, null, new Object[] {this}));
    }

    /**
     * Remembers that this item and its children are shown in the browser under parentPath.
     */
    void shownIn(TreeBrowser browser, TreePath parentPath)
    {
        browsers.add(browser);
        parentPaths.add(parentPath);
        if (children() != null) {
            TreePath path = parentPath.pathByAddingChild(this);
            Iterator i = children().iterator();
            while (i.hasNext()) {
                ((ModelItem) i.next()).shownIn(browser, path);
            }
        }
    }

    /**
     * Shows a new child under this item wherever this item is shown. That waits until the event
     * that made the child is over, so the editor that its selection shows holds all the fields
     * that the event gives it (as Element.createTermUsage does after making the usage).
     */
    public void childAdded(final ModelItem child)
    {
        if (browsers.isEmpty()) return;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < browsers.size(); i++) {
                    TreePath path = ((TreePath) parentPaths.get(i)).pathByAddingChild(ModelItem.this);
                    child.addToTreeBrowser((TreeBrowser) browsers.get(i), path);
                }
            }
        });
    }

    /**
     * Tells every browser that shows this item that it has changed.
     */
    public void hasChanged()
    {
        for (int i = 0; i < browsers.size(); i++) {
            TreeBrowser browser = (TreeBrowser) browsers.get(i);
            TreePath path = ((TreePath) parentPaths.get(i)).pathByAddingChild(this);
            browser.itemChanged(new TreeModelEvent(browser, path));
        }
    }

    /**
     * Calls hasChanged when the old and new values differ.
     */
    public void checkChanged(Object oldValue, Object newValue)
    {
        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            hasChanged();
        }
    }

    /**
     * Removes this item from its parent on the browser's selected path: from the browser's root
     * list, which is the document's own list, or else from the parent item.
     */
    public void removeItem(TreeBrowser browser)
    {
        TreePath parentPath = browser.selectedPath().getParentPath();
        Object parent = parentPath.getLastPathComponent();
        if (parent == browser.getRoot()) {
            ((ArrayList) parent).remove(this);
        }
        else {
            ((ModelItem) parent).removeChild(this);
        }
        browser.itemRemoved(new TreeModelEvent(browser, parentPath));
    }

    /**
     * Removes a child of this item; by default the child removes itself.
     */
    public void removeChild(ModelItem item)
    {
        item.remove();
    }

    /**
     * Removes this item from the item that holds it.
     */
    public void remove()
    {
    }

    /**
     * @return the items shown under this one, or null when it has none
     */
    public ArrayList children()
    {
        return null;
    }

    /**
     * @return the agency responsible for this item, if any
     */
    public Agency agency()
    {
        return null;
    }

    public void setModel(Model model)
    {
    }

    /**
     * @return the model of this item's agency
     */
    public Model model()
    {
        return agency() == null ? null : agency().model();
    }

    /**
     * Adds this item's statements to the RDF model, and those of the items it holds when recurse
     * is set.
     */
    public abstract void serialise(
        com.hp.hpl.mesa.rdf.jena.model.Model regModel,
        boolean recurse)
        throws com.hp.hpl.mesa.rdf.jena.model.RDFException;
}
