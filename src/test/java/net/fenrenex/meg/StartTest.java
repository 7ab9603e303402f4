/*
 * Starts the program through MegApplication.main and checks the Agency dialog, opening a file, the
 * Mode menu and the end of the program. saved() writes a document with a given agency to a
 * temporary .meg file. started() then finds the new document as the last one in the shared
 * Application list.
 */
package net.fenrenex.meg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import net.fenrenex.application.Application;

/**
 * The start, the Agency dialog and the Mode menu.
 */
public class StartTest {

  static File saved(String identifier,String name) throws Exception {
    MegDocument doc = new MegDocument();
    doc.agency().setIdentifier(identifier);
    doc.agency().setName(name);
    File file = File.createTempFile("start",".meg");
    assertTrue(doc.saveStreamOfType(new FileOutputStream(file),"meg"));
    return file;
  }

  static MegDocument started() throws Exception {
    Gui.edt(new Runnable() {public void run() {}});
    ArrayList documents = Application.sharedApplication().documents();
    // The last entry is taken as the document just opened; with an empty list size()-1 is -1 and
    // get throws IndexOutOfBoundsException.
    return (MegDocument)documents.get(documents.size()-1);
  }

  @Test
  public void startAsksForTheAgencyThenShowsTheWindow() throws Exception {
    MegApplication.main(new String[0]);
    Dialog d = Gui.dialog("Agency");
    // The document list stays empty while the dialog is up; started() below finds the document
    // made once Change is pressed.
    assertEquals(0,Application.sharedApplication().documents().size());
    Gui.type(d,"Identifier","http://start.example/agency");
    Gui.type(d,"Name of Agency","Start Agency");
    Gui.type(d,"URL","http://start.example/");
    Gui.press(d,"Change");
    MegDocument doc = started();
    assertFalse(d.isShowing());
    assertTrue(doc.window().isShowing());
    assertEquals("Agency: Start Agency",doc.agencyText.getText());
    assertEquals("http://start.example/",doc.agency().url());
  }

  @Test
  public void startOnAFileOpensItWithoutTheAgencyDialog() throws Exception {
    File file = saved("http://file.example/agency","File Agency");
    MegApplication.main(new String[] {file.getPath()});
    MegDocument doc = started();
    assertEquals("http://file.example/agency",doc.agency().identifier());
    assertEquals("Agency: File Agency",doc.agencyText.getText());
    assertEquals(file.getName(),doc.window().getTitle());
    assertFalse(doc.agencyDialog.isShowing());
  }

  @Test
  public void agencyDialogKeepsTheAgencyValid() throws Exception {
    MegDocument doc = Gui.document("http://dialog.example/agency","Dialog Agency");
    Gui.pressLater(doc.mw,"Edit Agency");
    Dialog d = Gui.dialog("Agency");
    // A name of one space is rejected like an empty one, and the dialog stays open.
    Gui.type(d,"Name of Agency"," ");
    Gui.pressLater(d,"Change");
    assertEquals("Name must have a value.",Gui.message());
    assertTrue(d.isShowing());
    Gui.type(d,"Name of Agency","Renamed");
    Gui.press(d,"Change");
    assertFalse(d.isShowing());
    assertEquals("Agency: Renamed",doc.agencyText.getText());

    // The return value of Gui.dialog is not kept: typing goes to d, which assumes Edit Agency
    // shows the same Dialog object each time.
    Gui.pressLater(doc.mw,"Edit Agency");
    Gui.dialog("Agency");
    Gui.type(d,"Name of Agency","Not kept");
    Gui.press(d,"Cancel");
    assertFalse(d.isShowing());
    assertEquals("Renamed",doc.agency().name());

    Gui.pressLater(doc.mw,"Edit Agency");
    Gui.dialog("Agency");
    Gui.type(d,"Identifier","");
    // Cancel straight after clearing Identifier closes the dialog, while Cancel after a failed
    // Change (below) repeats the validation message and keeps it open.
    Gui.pressLater(d,"Cancel");
    Gui.edt(new Runnable() {public void run() {}});
    assertFalse(d.isShowing());
    Gui.pressLater(doc.mw,"Edit Agency");
    Gui.dialog("Agency");
    Gui.type(d,"Identifier","");
    Gui.pressLater(d,"Change");
    assertEquals("Identifier must have a value.",Gui.message());
    Gui.pressLater(d,"Cancel");
    assertEquals("Identifier must have a value.",Gui.message());
    assertTrue(d.isShowing());
    Gui.type(d,"Identifier","http://dialog.example/other");
    Gui.press(d,"Change");
    assertFalse(d.isShowing());
  }

  @Test
  public void modeMenuShowsOneOrThreeBrowsers() throws Exception {
    MegDocument doc = Gui.document("http://mode.example/agency","Mode Agency");
    Container pane = doc.mw.getContentPane();
    GridBagLayout layout = (GridBagLayout)pane.getLayout();
    assertFalse(doc.elementSetsBrowser.isShowing());
    // In Simple mode the profiles browser spans all three grid columns; Advanced puts it in one
    // column beside the element sets and encoding schemes browsers, the latter at gridx 2.
    assertEquals(3,layout.getConstraints(doc.applicationProfilesBrowser).gridwidth);
    Gui.press(doc.mw,"Advanced");
    assertTrue(doc.elementSetsBrowser.isShowing());
    assertTrue(doc.encodingSchemesBrowser.isShowing());
    assertEquals(1,layout.getConstraints(doc.applicationProfilesBrowser).gridwidth);
    assertEquals(2,layout.getConstraints(doc.encodingSchemesBrowser).gridx);
    Gui.press(doc.mw,"Simple");
    assertFalse(doc.elementSetsBrowser.isShowing());
    // Going back to Simple keeps the profiles browser in the same content pane and restores its
    // width of 3.
    assertSame(pane,doc.applicationProfilesBrowser.getParent());
    assertEquals(3,layout.getConstraints(doc.applicationProfilesBrowser).gridwidth);
  }

  /** Opens the file named in args, then closes its window from the File menu. */
  public static class CloseLastWindow {
    public static void main(String[] args) throws Exception {
      MegApplication.main(args);
      Gui.press(started().mw,"Close");
      // Close must end the JVM with status 0; if it is still running after 20 seconds,
      // System.exit(3) makes the parent's exit-value check fail.
      Thread.sleep(20000);
      System.exit(3);
    }
  }

  @Test
  public void closingTheLastWindowEndsTheProgram() throws Exception {
    File file = saved("http://close.example/agency","Close Agency");
    Process p = new ProcessBuilder(new String[] {
        System.getProperty("java.home")+"/bin/java","-cp",System.getProperty("java.class.path"),
        CloseLastWindow.class.getName(),file.getPath()}).inheritIO().start();
    // The 60-second wait exceeds the child's 20-second sleep, so a program that does not end still
    // reports status 3 rather than timing out.
    assertTrue(p.waitFor(60,TimeUnit.SECONDS));
    assertEquals(0,p.exitValue());
  }
}
