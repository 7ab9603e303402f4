package net.fenrenex.application;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EventObject;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The window of one document, with the File and Window menus. It listens to its own window
 * events, so a subclass overrides windowClosing to handle the title-bar close.
 */
public class Window extends JFrame implements WindowListener {
  Document document;
  JMenu windowMenu;

  public Window(Document document) {
    super(document.title());
    this.document = document;
    document.window = this;
    Application app = Application.sharedApplication();
    JMenuBar bar = new JMenuBar();
    JMenu m = new JMenu("File");
    addItem(m,"New",app,"newDocument");
    addItem(m,"Open...",app,"open");
    addItem(m,"Open URL...",app,"openURL");
    m.addSeparator();
    addItem(m,"Save",document,"save");
    addItem(m,"Save As...",document,"saveAs");
    m.addSeparator();
    addItem(m,"Close",this,"close");
    bar.add(m);
    windowMenu = new JMenu("Window");
    bar.add(windowMenu);
    setJMenuBar(bar);
    addWindowListener(this);
  }
  static void addItem(JMenu menu,String text,Object target,String selector) {
    JMenuItem mi = new JMenuItem(text);
    mi.addActionListener(new TargetSelectorAction(target,selector));
    menu.add(mi);
  }

  public Document document() {return document;}
  /**
   * Builds the window's contents; called before the window is shown.
   */
  public void initInterface() {}
  public void close(EventObject e) {
    dispose();
    Application.sharedApplication().removeDocument(document);
    Application.sharedApplication().buildWindowMenus();
  }
  /**
   * The Window menu's item for this window.
   */
  public void bringToFront(EventObject e) {
    toFront();
  }

  public void windowClosing(WindowEvent e) {close(e);}
  public void windowOpened(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
}
