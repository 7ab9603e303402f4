/*
 * Exercises the File and Window menus through real dialogs. Commands that open a modal dialog are
 * pressed with pressLater, and the test thread then finds the dialog by title and answers it with
 * choose, answer or message. New, Open and Open URL add a document to the shared application, so
 * last() is taken as the one just made. The files and the served bytes are written with the
 * document's own saveStreamOfType.
 */
package net.fenrenex.meg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.filechooser.FileFilter;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.fenrenex.application.Application;
import net.fenrenex.meg.model.ApplicationProfile;

/**
 * The File and Window menus.
 */
public class FileTest {

  /**
   * A document with one profile under the given name, so a saved file can be recognised by
   * searching for that name.
   */
  static MegDocument withProfile(String name) throws Exception {
    MegDocument doc = Gui.document("http://file.example/agency",name+" Agency");
    Gui.press(doc.mw,"New Profile");
    ((ApplicationProfile)doc.applicationProfiles().get(0)).setName(name);
    return doc;
  }

  static String text(File file) throws Exception {
    // Decoded as UTF-8 so that the accented name written by Save As can be found.
    return new String(Files.readAllBytes(file.toPath()),"UTF-8");
  }

  /** Picks the file in the file chooser dialog of that title. */
  static JFileChooser choose(String title,final File file) throws Exception {
    // Waits for the dialog with that title, then approves on the event thread as the dialog's own
    // button would.
    final JFileChooser chooser = (JFileChooser)Gui.all(Gui.dialog(title),JFileChooser.class).get(0);
    Gui.edt(new Runnable() {public void run() {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    }});
    // Returned so the caller can still inspect the chooser, e.g. its file filter, after approval.
    return chooser;
  }

  static MegDocument last() {
    ArrayList documents = Application.sharedApplication().documents();
    // Documents are added at the end of the list, so this is the most recently opened one.
    return (MegDocument)documents.get(documents.size()-1);
  }

  @Test
  public void saveAsAsksForAFileAndSaveWritesToIt() throws Exception {
    MegDocument doc = withProfile("Saved ünïcode");
    File dir = Files.createTempDirectory("meg").toFile();
    // Save As shows a modal chooser, so the press must not wait for its result.
    Gui.pressLater(doc.mw,"Save As...");
    choose("Save",new File(dir,"saved"));
    // The name chosen was "saved" without an extension; the file written is "saved.meg".
    File file = new File(dir,"saved.meg");
    assertTrue(text(file).contains("Saved ünïcode"));
    assertEquals("saved.meg",doc.mw.getTitle());
    ((ApplicationProfile)doc.applicationProfiles().get(0)).setName("Saved again");
    // Once the document has a file, Save writes to it again without a dialog.
    Gui.press(doc.mw,"Save");
    assertTrue(text(file).contains("Saved again"));
  }

  @Test
  public void openReadsAFileIntoANewWindow() throws Exception {
    File file = File.createTempFile("open",".meg");
    OutputStream out = new FileOutputStream(file);
    // The file is written through the document's stream method, not through the menu.
    withProfile("Opened").saveStreamOfType(out,"meg");
    Gui.pressLater(last().mw,"Open...");
    // The Open chooser's filter accepts the .meg file and rejects a .txt name.
    FileFilter filter = choose("Open",file).getFileFilter();
    assertTrue(filter.accept(file));
    assertFalse(filter.accept(new File("notes.txt")));
    MegDocument doc = last();
    assertEquals(file.getName(),doc.mw.getTitle());
    assertEquals("Opened",doc.applicationProfiles().get(0).toString());
    // The agency read from the file is shown in the window's agency text as "Agency: " plus its
    // name.
    assertEquals("Agency: Opened Agency",doc.agencyText.getText());

    File bad = File.createTempFile("bad",".meg");
    // The file has the .meg extension but content that cannot be read as a document.
    Files.write(bad.toPath(),"no document here".getBytes());
    Gui.pressLater(doc.mw,"Open...");
    choose("Open",bad);
    assertTrue(Gui.message().startsWith("Could not open "+bad));
    // A failed open shows a message naming the file and adds no document.
    assertEquals(doc,last());
  }

  @Test
  public void openURLReadsADocumentFromTheWeb() throws Exception {
    // A list, so the handler made here can read bytes that are only added further down.
    final ArrayList bytes = new ArrayList();
    // Port 0 lets the system pick a free port, read back when the URL is built.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",0),0);
    server.createContext("/",new HttpHandler() {
      public void handle(HttpExchange exchange) throws java.io.IOException {
        // A length of 0 makes the server send a body of any length, chunked.
        exchange.sendResponseHeaders(200,0);
        exchange.getResponseBody().write((byte[])bytes.get(0));
        exchange.close();
      }
    });
    server.start();
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    MegDocument served = withProfile("Served");
    served.saveStreamOfType(out,"meg");
    bytes.add(out.toByteArray());
    Gui.pressLater(served.mw,"Open URL...");
    Gui.answer("http://127.0.0.1:"+server.getAddress().getPort()+"/doc.meg");
    // Lets the event thread finish what the OK press posted before the server is stopped.
    Gui.edt(new Runnable() {public void run() {}});
    server.stop(0);
    assertFalse(served==last());
    assertEquals("Served",last().applicationProfiles().get(0).toString());
  }

  static ArrayList windowMenu(MegWindow w) {
    // Finds the menu titled "Window" and gives all of its items.
    ArrayList menus = Gui.all(w.getJMenuBar(),JMenu.class);
    for(int i=0;i<menus.size();i++)
      if(((JMenu)menus.get(i)).getText().equals("Window"))
        return Gui.all((JMenu)menus.get(i),JMenuItem.class);
    throw new AssertionError("no Window menu");
  }

  @Test
  public void newWindowsAreListedAndClosed() throws Exception {
    MegDocument first = Gui.document("http://window.example/agency","Window Agency");
    Gui.pressLater(first.mw,"New");
    Container d = Gui.dialog("Agency");
    Gui.type(d,"Identifier","http://new.example/agency");
    Gui.type(d,"Name of Agency","New Agency");
    // Filling the Agency dialog and pressing Change makes the new document with that agency.
    Gui.press(d,"Change");
    final MegDocument made = last();
    assertEquals("Agency: New Agency",made.agencyText.getText());
    int open = Application.sharedApplication().documents().size();
    // Each window's Window menu lists one item per open document, in the new window and in an
    // older one alike.
    assertEquals(open,windowMenu(first.mw).size());
    assertEquals(open,windowMenu(made.mw).size());
    final JMenuItem item = (JMenuItem)windowMenu(made.mw).get(open-2);
    Gui.edt(new Runnable() {public void run() {item.doClick();}});

    Gui.edt(new Runnable() {public void run() {
      // Closing the window disposes it, removes its document, and shortens the other windows'
      // Window menus by one.
      made.mw.dispatchEvent(new WindowEvent(made.mw,WindowEvent.WINDOW_CLOSING));
    }});
    assertFalse(made.mw.isDisplayable());
    assertFalse(Application.sharedApplication().documents().contains(made));
    assertEquals(open-1,windowMenu(first.mw).size());
  }
}
