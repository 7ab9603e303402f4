package net.fenrenex.application;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for one document type: folders, and files with the type's extension.
 */
public class DocTypeFilter extends FileFilter {
  String description;
  String extension;

  public DocTypeFilter(String description,String extension) {
    this.description = description;
    this.extension = extension;
  }

  public boolean accept(File f) {
    return f.isDirectory() || f.getName().toLowerCase().endsWith("."+extension);
  }

  public String getDescription() {
    return description+" (*."+extension+")";
  }
}
