package net.fenrenex.meg;

import java.io.File;

import javax.swing.SwingUtilities;

import net.fenrenex.application.Application;

/**
 * Starts the program: a new document, or each .meg file named on the command line.
 */
public class MegApplication {
  public static void main(final String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Application app = new Application(MegDocument.class);
        if(args.length==0) app.newDocument(null);
        for(int i=0;i<args.length;i++) app.open(new File(args[i]));
      }
    });
  }
}
