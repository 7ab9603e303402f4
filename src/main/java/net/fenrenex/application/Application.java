package net.fenrenex.application;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The application: it makes documents of one class, opens each in a window of the class that
 * the document class names, and keeps the list of open documents.
 */
public class Application {
  static Application sharedApplication;
  Class documentClass;
  ArrayList documents = new ArrayList();

  public Application(Class documentClass) {
    this.documentClass = documentClass;
    sharedApplication = this;
  }
  public static Application sharedApplication() {return sharedApplication;}

  /**
   * The document class's static docTypes().
   */
  DocTypeFilter[] docTypes() {
    try {
      return (DocTypeFilter[])documentClass.getMethod("docTypes",new Class[0]).invoke(null,new Object[0]);
    } catch(Exception x) {
      throw new RuntimeException(x);
    }
  }
  /**
   * The extension of the first document type: the type that documents are read and saved as.
   */
  String docType() {return docTypes()[0].extension;}
  /**
   * A file chooser for the document types, the first one chosen.
   */
  JFileChooser chooser() {
    DocTypeFilter[] types = docTypes();
    JFileChooser chooser = new JFileChooser();
    for(int i=0;i<types.length;i++) chooser.addChoosableFileFilter(types[i]);
    chooser.setFileFilter(types[0]);
    return chooser;
  }

  // FILE MENU
  // =========

  public void newDocument(EventObject e) {
    try {
      addDocument((Document)documentClass.newInstance());
    } catch(Exception x) {
      throw new RuntimeException(x);
    }
  }
  public void open(EventObject e) {
    JFileChooser chooser = chooser();
    if(chooser.showOpenDialog(null)==JFileChooser.APPROVE_OPTION)
      open(chooser.getSelectedFile());
  }
  public void openURL(EventObject e) {
    String url = JOptionPane.showInputDialog("URL");
    if(url==null) return;
    try {
      openFrom(URL.class,new URL(url));
    } catch(MalformedURLException x) {
      openFailed(url,x);
    }
  }
  public void open(File file) {
    openFrom(File.class,file);
  }
  /**
   * Makes the document through its (File or URL, String type) constructor; a document that fails
   * to load gives an error message and no window.
   */
  void openFrom(Class sourceClass,Object source) {
    Document d;
    try {
      d = (Document)documentClass.getConstructor(new Class[] {sourceClass,String.class}).
          newInstance(new Object[] {source,docType()});
    } catch(InvocationTargetException x) {
      openFailed(source,x.getTargetException());
      return;
    } catch(Exception x) {
      throw new RuntimeException(x);
    }
    addDocument(d);
  }
  void openFailed(Object source,Throwable t) {
    JOptionPane.showMessageDialog(null,"Could not open "+source+": "+t.getMessage(),"alert",
        JOptionPane.ERROR_MESSAGE);
  }

  // DOCUMENTS AND WINDOWS
  // =====================

  /**
   * Opens the document in a new window of the document class's static windowClass().
   */
  public void addDocument(Document d) {
    Window w;
    try {
      String windowClass = (String)documentClass.getMethod("windowClass",new Class[0]).invoke(null,new Object[0]);
      w = (Window)Class.forName(windowClass).getConstructor(new Class[] {Document.class}).
          newInstance(new Object[] {d});
    } catch(Exception x) {
      throw new RuntimeException(x);
    }
    w.initInterface();
    d.interfaceLoaded();
    w.setVisible(true);
    documents.add(d);
    buildWindowMenus();
  }
  public void removeDocument(Document d) {
    documents.remove(d);
  }
  public ArrayList documents() {return documents;}
  /**
   * Each window's Window menu lists every open document.
   */
  public void buildWindowMenus() {
    Iterator i = documents.iterator();
    while(i.hasNext()) {
      Window w = ((Document)i.next()).window();
      w.windowMenu.removeAll();
      Iterator j = documents.iterator();
      while(j.hasNext()) {
        Window listed = ((Document)j.next()).window();
        JMenuItem mi = new JMenuItem(listed.getTitle());
        mi.addActionListener(new TargetSelectorAction(listed,"bringToFront"));
        w.windowMenu.add(mi);
      }
    }
  }
}
