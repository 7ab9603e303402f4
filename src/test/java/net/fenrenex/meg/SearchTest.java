/*
 * Checks that the search window finds elements across open documents and hands them on.
 * search(text) sets the text of the shared MegWindow.searchMegWindow and presses Search. It then
 * turns the results root, a list of ElementSets, into one list of elements per set.
 */
package net.fenrenex.meg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTree;

import org.junit.Test;

import net.fenrenex.meg.model.ApplicationProfile;
import net.fenrenex.meg.model.Element;
import net.fenrenex.meg.model.ElementSet;
import net.fenrenex.meg.model.TermUsage;

/**
 * The search window.
 */
public class SearchTest {

  /** Searches for the text and gives the elements found, set by set. */
  static ArrayList search(final String text) throws Exception {
    final SearchMegWindow w = MegWindow.searchMegWindow;
    Gui.edt(new Runnable() {public void run() {w.searchText.setText(text);}});
    Gui.press(w,"Search");
    ArrayList found = new ArrayList();
    // found gets one elements() list per ElementSet in the results root, so found.size() counts
    // the sets listed.
    Iterator i = ((ArrayList)w.resultsBrowser.getRoot()).iterator();
    while(i.hasNext()) found.add(((ElementSet)i.next()).elements());
    return found;
  }

  @Test
  public void searchFindsElementsInEveryOpenDocument() throws Exception {
    MegDocument one = Gui.document("http://one.example/agency","One");
    MegDocument two = Gui.document("http://two.example/agency","Two");
    ElementSet first = new ElementSet(one.agency());
    one.elementSets().add(first);
    Element title = new Element(first);
    title.setName("Zebra Title");
    Element creator = new Element(first);
    creator.setDefinition("Maker of the zebra");
    ElementSet second = new ElementSet(two.agency());
    two.elementSets().add(second);
    Element subject = new Element(second);
    subject.setComment("About ZEBRAS");

    // ZeBrA hits a name, a definition and a comment written in other cases, so matching ignores
    // case: two sets, the first holding title and creator.
    ArrayList found = search("ZeBrA");
    assertEquals(2,found.size());
    assertEquals(2,((ArrayList)found.get(0)).size());
    assertTrue(found.contains(new ArrayList(java.util.Arrays.asList(new Object[] {subject}))));
    assertEquals(1,search("maker of the zebra").size());
    assertEquals(0,search("no zebra here").size());
    JTree results = (JTree)Gui.all(MegWindow.searchMegWindow.resultsBrowser,JTree.class).get(0);
    assertEquals(0,results.getRowCount());

    search("zebra title");
    Gui.press(two.mw,"New Profile");
    ApplicationProfile ap = (ApplicationProfile)two.applicationProfiles().get(0);
    // Root, first set, first element: "zebra title" matches title alone, and assertSame wants the
    // Element itself, not a copy.
    Object found0 = results.getModel().getChild(results.getModel().getChild(results.getModel().getRoot(),0),0);
    assertSame(title,found0);
    JTree profiles = (JTree)Gui.all(two.applicationProfilesBrowser,JTree.class).get(0);
    // The element from document one is dropped onto profile ap of document two, and the new
    // TermUsage must refer to that same element.
    assertTrue(Gui.drop(profiles,two.applicationProfilesBrowser,
        new Object[] {two.applicationProfiles(),ap},(Element)found0));
    assertSame(title,((TermUsage)ap.termUsages().get(0)).element());
  }
}
