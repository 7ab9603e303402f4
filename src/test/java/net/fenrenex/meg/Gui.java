package net.fenrenex.meg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import net.fenrenex.application.Application;

/**
 * Drives the program's windows as a user would, from the test thread.
 */
class Gui {

  /** Runs r on the event thread, then lets the events that it posted run too. */
  static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    SwingUtilities.invokeAndWait(new Runnable() {public void run() {}});
  }

  /** A new document window whose agency is set, so that no Agency dialog is shown. */
  static MegDocument document(final String identifier,final String name) throws Exception {
    final MegDocument[] doc = new MegDocument[1];
    edt(new Runnable() {public void run() {
      if(Application.sharedApplication()==null) new Application(MegDocument.class);
      doc[0] = new MegDocument();
      doc[0].agency().setIdentifier(identifier);
      doc[0].agency().setName(name);
      Application.sharedApplication().addDocument(doc[0]);
    }});
    return doc[0];
  }

  /** Every component of a kind below c, menu items included, in order. */
  static ArrayList all(Container c,Class kind) {
    ArrayList found = new ArrayList();
    Component[] children = (c instanceof JMenu) ? ((JMenu)c).getMenuComponents() : c.getComponents();
    for(int i=0;i<children.length;i++) {
      if(kind.isInstance(children[i])) found.add(children[i]);
      if(children[i] instanceof Container) found.addAll(all((Container)children[i],kind));
    }
    return found;
  }

  static AbstractButton button(Container c,String text) {
    ArrayList buttons = all(c,AbstractButton.class);
    for(int i=0;i<buttons.size();i++)
      if(text.equals(((AbstractButton)buttons.get(i)).getText())) return (AbstractButton)buttons.get(i);
    throw new AssertionError("no button "+text);
  }

  /** Presses the button, or menu item, and waits for what it does. */
  static void press(final Container c,final String text) throws Exception {
    edt(new Runnable() {public void run() {button(c,text).doClick();}});
  }

  /** Presses the button without waiting, for one that shows a modal dialog. */
  static void pressLater(final Container c,final String text) {
    SwingUtilities.invokeLater(new Runnable() {public void run() {button(c,text).doClick();}});
  }

  /** The text field or area beside the label "label:". */
  static JTextComponent field(Container c,String label) {
    ArrayList labels = all(c,JLabel.class);
    for(int i=0;i<labels.size();i++) {
      JLabel l = (JLabel)labels.get(i);
      if((label+":").equals(l.getText()) && l.isShowing())
        return (JTextComponent)all(l.getParent(),JTextComponent.class).get(0);
    }
    throw new AssertionError("no field "+label);
  }

  static void type(final Container c,final String label,final String text) throws Exception {
    edt(new Runnable() {public void run() {field(c,label).setText(text);}});
  }

  /** Waits for a shown dialog with that title. */
  static Dialog dialog(String title) throws Exception {
    for(int n=0;n<200;n++) {
      Window[] windows = Window.getWindows();
      for(int i=0;i<windows.length;i++)
        if(windows[i] instanceof Dialog && windows[i].isShowing()
            && title.equals(((Dialog)windows[i]).getTitle())) return (Dialog)windows[i];
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog "+title);
  }

  /** Waits for a message box, closes it and gives its message. */
  static String message() throws Exception {
    for(int n=0;n<200;n++) {
      Window[] windows = Window.getWindows();
      for(int i=0;i<windows.length;i++) {
        if(!windows[i].isShowing()) continue;
        ArrayList panes = all((Container)windows[i],JOptionPane.class);
        if(panes.isEmpty()) continue;
        final Window w = windows[i];
        String text = String.valueOf(((JOptionPane)panes.get(0)).getMessage());
        edt(new Runnable() {public void run() {w.setVisible(false);}});
        return text;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no message");
  }

  /** Presses the mouse on the component, as a click on a browser does. */
  static void click(final Component c) throws Exception {
    edt(new Runnable() {public void run() {
      c.dispatchEvent(new MouseEvent(c,MouseEvent.MOUSE_PRESSED,0,0,3,3,1,false));
    }});
  }

  /** Waits for an input box, types the text and presses OK. */
  static void answer(final String text) throws Exception {
    final Dialog d = dialog("Input");
    edt(new Runnable() {public void run() {
      ((JTextComponent)all(d,JTextComponent.class).get(0)).setText(text);
      button(d,"OK").doClick();
    }});
  }

  /** Selects the path in the tree, as a click on its row does. */
  static void select(final JTree tree,final Object[] path) throws Exception {
    edt(new Runnable() {public void run() {
      tree.clearSelection();
      tree.setSelectionPath(new TreePath(path));
    }});
  }

  /** Drops t on the row of path, through the listener that the tree's drop target calls. */
  static boolean drop(final Component target,final DropTargetListener listener,final Object[] path,
      final Transferable t) throws Exception {
    final boolean[] done = new boolean[1];
    edt(new Runnable() {public void run() {
      Point p = new Point(2,2);
      if(target instanceof JTree) {
        ((JTree)target).expandPath(new TreePath(path).getParentPath());
        Rectangle r = ((JTree)target).getPathBounds(new TreePath(path));
        p = new Point(r.x+2,r.y+r.height/2);
      }
      listener.drop(new DropTargetDropEvent(target.getDropTarget().getDropTargetContext(),p,
          DnDConstants.ACTION_MOVE,DnDConstants.ACTION_COPY_OR_MOVE) {
        public Transferable getTransferable() {return t;}
        public boolean isDataFlavorSupported(DataFlavor f) {return t.isDataFlavorSupported(f);}
        public void acceptDrop(int action) {}
        public void rejectDrop() {}
        public void dropComplete(boolean success) {done[0] = success;}
      });
    }});
    return done[0];
  }
}
