/*
 * Checks the Registry button's submission dialog against a RegistryServer and against servers that
 * fail. statements() counts the statements of a document as saved, which is the number the server
 * reports after parsing the post. submit() opens the dialog, types the URL and presses Submit,
 * leaving the reply to be read with Gui.message().
 */
package net.fenrenex.meg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import org.apache.jena.rdf.model.ModelFactory;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import registry.RegistryServer;

/**
 * The Registry button, with the registry stand-in on a free loopback port.
 */
public class SubmissionTest {

  static long statements(MegDocument doc) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    doc.saveStreamOfType(out,"meg");
    return ModelFactory.createDefaultModel().read(
        new ByteArrayInputStream(out.toByteArray()),null,"RDF/XML").size();
  }

  static Dialog submit(MegDocument doc,String url) throws Exception {
    Gui.pressLater(doc.mw,"Registry");
    Dialog d = Gui.dialog("Registry Submission");
    Gui.type(d,"Registry URL",url);
    Gui.pressLater(d,"Submit");
    return d;
  }

  @Test
  public void submitPostsTheDocumentAndShowsTheAnswer() throws Exception {
    HttpServer server = RegistryServer.start(0);
    // Port 0 lets the system pick a free port, and the URL is built from the port actually bound.
    String url = "http://127.0.0.1:"+server.getAddress().getPort()+"/";
    MegDocument first = FileTest.withProfile("Submitted");
    long n = statements(first);
    Dialog d = submit(first,url);
    assertEquals("registered "+n+" statements; the registry holds "+n,Gui.message());
    Gui.edt(new Runnable() {public void run() {}});
    assertFalse(d.isShowing());
    MegDocument second = Gui.document("http://second.example/agency","Second");
    long m = statements(second);
    submit(second,url);
    // The server adds each post to one shared store, so after the second it holds n+m, provided
    // the documents share no statement, since a Jena model counts a repeated statement once.
    assertEquals("registered "+m+" statements; the registry holds "+(n+m),Gui.message());
    server.stop(0);
  }

  @Test
  public void submitNeedsAURLAndAServer() throws Exception {
    MegDocument doc = Gui.document("http://unsent.example/agency","Unsent");
    // A URL of one space counts as missing.
    Dialog d = submit(doc," ");
    assertEquals("Registry URL must have a value.",Gui.message());
    assertTrue(d.isShowing());
    // Nothing is expected to listen on loopback port 1, so the connection is refused.
    Gui.type(d,"Registry URL","http://127.0.0.1:1/");
    Gui.pressLater(d,"Submit");
    assertTrue(Gui.message().startsWith("Submission failed: java.net.ConnectException"));
    assertTrue(d.isShowing());
    HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1",0),0);
    refusing.createContext("/",new HttpHandler() {
      public void handle(HttpExchange exchange) throws java.io.IOException {
        exchange.getRequestBody().readAllBytes();
        // A length of 0 makes HttpServer send the body chunked, so "closed today" reaches the
        // client after the 403 status.
        exchange.sendResponseHeaders(403,0);
        exchange.getResponseBody().write("closed today".getBytes());
        exchange.close();
      }
    });
    refusing.start();
    Gui.type(d,"Registry URL","http://127.0.0.1:"+refusing.getAddress().getPort()+"/");
    Gui.pressLater(d,"Submit");
    assertEquals("The registry refused the submission (403): closed today",Gui.message());
    refusing.stop(0);
    assertTrue(d.isShowing());
    Gui.press(d,"Cancel");
    assertFalse(d.isShowing());
  }
}
