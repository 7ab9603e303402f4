package net.fenrenex.application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.EventObject;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * A document of the application, shown in one Window. Subclasses read and write their contents
 * in loadStreamOfType and saveStreamOfType, and name their window class and document types in
 * the static methods windowClass() and docTypes().
 */
public abstract class Document {
  File file;
  Window window;

  public Document() {
  }
  public Document(File file,String type) throws Exception {
    this.file = file;
    load(new FileInputStream(file),type,file.toString());
  }
  public Document(URL url,String type) throws Exception {
    load(url.openStream(),type,url.toString());
  }
  void load(InputStream in,String type,String name) throws Exception {
    try {
      if(!loadStreamOfType(in,type)) throw new IOException(name+" is not a document of this kind.");
    } finally {
      in.close();
    }
  }

  public Window window() {return window;}
  /**
   * The window title: the file name, or "Untitled" before the document is saved.
   */
  public String title() {return file==null ? "Untitled" : file.getName();}
  /**
   * Called once the window is built, before it is shown.
   */
  public void interfaceLoaded() {}

  public abstract boolean loadStreamOfType(InputStream in,String type);
  public abstract boolean saveStreamOfType(OutputStream out,String type);

  // FILE MENU
  // =========

  public void save(EventObject e) {
    if(file==null) saveAs(e);
    else saveFile();
  }
  public void saveAs(EventObject e) {
    JFileChooser chooser = Application.sharedApplication().chooser();
    if(chooser.showSaveDialog(window)!=JFileChooser.APPROVE_OPTION) return;
    file = chooser.getSelectedFile();
    if(file.getName().indexOf('.')<0) file = new File(file.getPath()+"."+Application.sharedApplication().docType());
    saveFile();
    window.setTitle(title());
    Application.sharedApplication().buildWindowMenus();
  }
  void saveFile() {
    boolean saved = false;
    try {
      OutputStream out = new FileOutputStream(file);
      saved = saveStreamOfType(out,Application.sharedApplication().docType());
      out.close();
    } catch(IOException x) {
    }
    if(!saved) JOptionPane.showMessageDialog(window,"Could not save "+file+".","alert",
        JOptionPane.ERROR_MESSAGE);
  }
}
