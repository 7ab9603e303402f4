/*
 * Drives one document window as a user would: each test gets a fresh document with its agency set
 * and switched to the Advanced view. Items are made with the New and Add buttons, or all at once
 * by build(), then selected by tree path and edited through the labelled fields and the Change,
 * Revert and Remove buttons. Drops are fed straight to the listener that a tree or field's drop
 * target calls. The checks read the model lists, the browsers' tree models and doc.currentItem,
 * which tracks the item whose editor is shown.
 */
package net.fenrenex.meg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

import net.fenrenex.meg.model.ApplicationProfile;
import net.fenrenex.meg.model.Element;
import net.fenrenex.meg.model.ElementSet;
import net.fenrenex.meg.model.EncodingScheme;
import net.fenrenex.meg.model.ModelItem;
import net.fenrenex.meg.model.TermUsage;
import net.fenrenex.meg.model.Value;
import net.fenrenex.meg.view.TreeBrowser;

/**
 * The three browsers, the editors, Remove and the drops.
 */
public class EditTest {
  /**
   * Replaced before every test by open(), so no test sees items left by another.
   */
  MegDocument doc;

  @Before
  public void open() throws Exception {
    doc = Gui.document("http://edit.example/agency","Edit Agency");
    // Every test starts in the Advanced view; profilesGetUsages switches back to Simple itself
    // before making its profile.
    Gui.press(doc.mw,"Advanced");
  }

  static JTree tree(TreeBrowser browser) {
    // The first JTree found under the browser, searching depth first in component order as Gui.all
    // does.
    return (JTree)Gui.all(browser,JTree.class).get(0);
  }

  /** New and Add in the browser: the new items are selected, with their editors. */
  Object[] addBoth(TreeBrowser browser,String newText,String addText,ArrayList top) throws Exception {
    // The mouse press on the browser comes before any New or Add, so the selection checks below
    // are made against this browser.
    Gui.click(browser);
    // Clears any profile selection, whichever browser is under test, so the New below starts from
    // nothing selected in the profiles tree.
    Gui.edt(new Runnable() {public void run() {tree(doc.applicationProfilesBrowser).clearSelection();}});
    Gui.press(doc.mw,newText);
    // The document starts empty, so the one New leaves exactly one top item.
    assertEquals(1,top.size());
    ModelItem item = (ModelItem)top.get(0);
    assertSame(item,browser.selectedItem());
    assertSame(item,doc.currentItem);
    // With the new top item selected, Add makes its first child and moves the selection and the
    // editor to that child.
    Gui.press(doc.mw,addText);
    assertEquals(1,item.children().size());
    Object child = item.children().get(0);
    assertSame(child,browser.selectedItem());
    assertSame(child,doc.currentItem);
    // With the child selected, Add still adds under the same top item, so the count goes to 2
    // rather than a grandchild being made.
    Gui.press(doc.mw,addText);
    assertEquals(2,item.children().size());
    // All three trees are cleared before this Add, which must then change nothing: the count stays
    // at 2.
    Gui.edt(new Runnable() {public void run() {tree(doc.applicationProfilesBrowser).clearSelection();}});
    Gui.click(browser);
    Gui.edt(new Runnable() {public void run() {tree(doc.elementSetsBrowser).clearSelection();
      tree(doc.encodingSchemesBrowser).clearSelection();}});
    Gui.press(doc.mw,addText);
    assertEquals(2,item.children().size());
    // Gives the top item and its first child, which the tests below cast to the kind they expect.
    return new Object[] {item,child};
  }

  @Test
  public void profilesGetUsages() throws Exception {
    Gui.press(doc.mw,"Simple");
    ApplicationProfile ap = (ApplicationProfile)addBoth(doc.applicationProfilesBrowser,
        "New Profile","Add Element Usage",doc.applicationProfiles())[0];
    // New profile identifiers are the agency identifier, "#applicationProfile" and a number; the
    // trailing digits are cut, so "...agency#applicationProfile7" becomes
    // "...agency#applicationProfile".
    assertEquals("http://edit.example/agency#applicationProfile",
        ap.identifier().replaceAll("[0-9]+$",""));
  }

  @Test
  public void elementSetsGetElements() throws Exception {
    Element e = (Element)addBoth(doc.elementSetsBrowser,"New Element Set","Add Element",
        doc.elementSets())[1];
    assertTrue(e.identifier().startsWith("http://edit.example/agency#element"));
  }

  @Test
  public void encodingSchemesGetValues() throws Exception {
    Value v = (Value)addBoth(doc.encodingSchemesBrowser,"New Encoding Schema","Add Value",
        doc.encodingSchemes())[1];
    assertTrue(v.identifier().startsWith("http://edit.example/agency#value"));
  }

  /** Builds a profile with a usage, a set with an element and a scheme with a value. */
  Object[] build() throws Exception {
    // Each Add runs right after its New, while the new top item is selected, so every top item
    // gets exactly one child.
    Gui.click(doc.applicationProfilesBrowser);
    Gui.press(doc.mw,"New Profile");
    Gui.press(doc.mw,"Add Element Usage");
    Gui.click(doc.elementSetsBrowser);
    Gui.press(doc.mw,"New Element Set");
    Gui.press(doc.mw,"Add Element");
    Gui.click(doc.encodingSchemesBrowser);
    Gui.press(doc.mw,"New Encoding Schema");
    Gui.press(doc.mw,"Add Value");
    ApplicationProfile ap = (ApplicationProfile)doc.applicationProfiles().get(0);
    ElementSet es = (ElementSet)doc.elementSets().get(0);
    EncodingScheme scheme = (EncodingScheme)doc.encodingSchemes().get(0);
    // Fixed positions used by the tests below: 0 profile, 1 its usage, 2 element set, 3 its
    // element, 4 encoding scheme, 5 its value.
    return new Object[] {ap,ap.termUsages().get(0),es,es.elements().get(0),scheme,
        scheme.children().get(0)};
  }

  TreeBrowser browserOf(Object top) {
    // Chooses by the type of the top item; anything that is neither a profile nor an element set
    // goes to the encoding schemes browser.
    return (top instanceof ApplicationProfile) ? doc.applicationProfilesBrowser
        : (top instanceof ElementSet) ? (TreeBrowser)doc.elementSetsBrowser : doc.encodingSchemesBrowser;
  }

  /** The tree path of the items, below the root of their browser. */
  Object[] path(Object[] items) {
    // Shifts the items one place right to make room for the root, e.g. {ap,usage} becomes
    // {root,ap,usage}.
    Object[] path = new Object[items.length+1];
    System.arraycopy(items,0,path,1,items.length);
    path[0] = browserOf(items[0]).getRoot();
    return path;
  }

  void select(Object[] items) throws Exception {
    // The browser is chosen from the first item, so the path must start at a top item.
    Gui.select(tree(browserOf(items[0])),path(items));
  }

  @Test
  public void changeWritesTheEditorAndRevertRestoresIt() throws Exception {
    Object[] o = build();
    // Each top item on its own, then the top item with its child, giving six editors to test.
    Object[][] paths = {{o[0]},{o[0],o[1]},{o[2]},{o[2],o[3]},{o[4]},{o[4],o[5]}};
    for(int i=0;i<paths.length;i++) {
      ModelItem item = (ModelItem)paths[i][paths[i].length-1];
      // A Value's editor labels its text field "Value"; every other kind uses "Name".
      String label = (item instanceof Value) ? "Value" : "Name";
      final ArrayList changed = new ArrayList();
      // A new listener is added on each pass and never removed; each pass checks only its own
      // list.
      browserOf(paths[i][0]).addTreeModelListener(new TreeModelListener() {
        // Records the last node of each changed path, so the check below proves Change reported
        // the edited item itself.
        public void treeNodesChanged(TreeModelEvent e) {changed.add(e.getTreePath().getLastPathComponent());}
        public void treeNodesInserted(TreeModelEvent e) {}
        public void treeNodesRemoved(TreeModelEvent e) {}
        public void treeStructureChanged(TreeModelEvent e) {}
      });
      select(paths[i]);
      assertSame(item,doc.currentItem);
      Gui.type(doc.mw,label,"Named "+i);
      Gui.press(doc.mw,"Change");
      assertEquals("Named "+i,item.toString());
      assertTrue(changed.contains(item));
      // Typed text is not kept once Revert is pressed: both the field and the item must show the
      // name written by Change.
      Gui.type(doc.mw,label,"Not kept");
      Gui.press(doc.mw,"Revert");
      assertEquals("Named "+i,Gui.field(doc.mw,label).getText());
      assertEquals("Named "+i,item.toString());
    }
    // The last pass left the value o[5] selected, and its editor also has a Label field, written
    // by Change like the others.
    Gui.type(doc.mw,"Label","Labelled");
    Gui.press(doc.mw,"Change");
    assertEquals("Labelled",((Value)o[5]).label());
  }

  @Test
  public void removeTakesTheNodeFromItsParentOnly() throws Exception {
    Object[] o = build();
    ApplicationProfile ap = (ApplicationProfile)o[0];
    TermUsage usage = (TermUsage)o[1];
    ElementSet es = (ElementSet)o[2];
    Element element = (Element)o[3];
    EncodingScheme scheme = (EncodingScheme)o[4];
    // The schemes are attached through the model, not the GUI; the empty event-thread run lets the
    // trees catch up before paths through them are selected.
    usage.addEncodingScheme(scheme);
    element.addEncodingScheme(scheme);
    Gui.edt(new Runnable() {public void run() {}});

    // The same scheme appears under the usage and under the element; each Remove must unlink it
    // from that parent only.
    select(new Object[] {ap,usage,scheme});
    Gui.press(doc.mw,"Remove");
    assertTrue(usage.encodingSchemes().isEmpty());
    select(new Object[] {es,element,scheme});
    Gui.press(doc.mw,"Remove");
    assertTrue(element.encodingSchemes().isEmpty());
    // The scheme itself stays in the document after both removals, and nothing is left selected.
    assertEquals(1,doc.encodingSchemes().size());
    assertNull(doc.currentItem);

    select(new Object[] {scheme,o[5]});
    Gui.press(doc.mw,"Remove");
    assertTrue(scheme.children().isEmpty());
    select(new Object[] {es,element});
    Gui.press(doc.mw,"Remove");
    assertTrue(es.elements().isEmpty());
    select(new Object[] {ap,usage});
    Gui.press(doc.mw,"Remove");
    assertTrue(ap.termUsages().isEmpty());
    // The tree model must agree with the model list after the removal.
    assertEquals(0,tree(doc.applicationProfilesBrowser).getModel().getChildCount(ap));

    // Removing top items takes them out of the document lists; the element set was never removed,
    // so one remains.
    select(new Object[] {scheme});
    Gui.press(doc.mw,"Remove");
    select(new Object[] {ap});
    Gui.press(doc.mw,"Remove");
    assertTrue(doc.encodingSchemes().isEmpty());
    assertTrue(doc.applicationProfiles().isEmpty());
    assertEquals(1,doc.elementSets().size());
  }

  @Test
  public void dropsMakeUsagesAndAddSchemes() throws Exception {
    Object[] o = build();
    ApplicationProfile ap = (ApplicationProfile)o[0];
    TermUsage usage = (TermUsage)o[1];
    Element element = (Element)o[3];
    EncodingScheme scheme = (EncodingScheme)o[4];
    // A known name lets the drop checks below see that the editor shows the dropped element.
    element.setName("Subject");

    JTree profiles = tree(doc.applicationProfilesBrowser);
    // The element is itself the Transferable. Dropped on a profile, it makes a new usage appended
    // after the existing one, pointing at the element, selected and shown in the editor.
    assertTrue(Gui.drop(profiles,doc.applicationProfilesBrowser,path(new Object[] {ap}),element));
    assertEquals(2,ap.termUsages().size());
    TermUsage made = (TermUsage)ap.termUsages().get(1);
    assertSame(element,made.element());
    assertSame(made,doc.currentItem);
    assertEquals("Subject",Gui.field(doc.mw,"Name").getText());

    // A scheme dropped on a usage or on an element is added to its schemes, and the element's tree
    // then shows it as its first child.
    assertTrue(Gui.drop(profiles,doc.applicationProfilesBrowser,path(new Object[] {ap,usage}),scheme));
    assertEquals(1,usage.encodingSchemes().size());
    JTree sets = tree(doc.elementSetsBrowser);
    assertTrue(Gui.drop(sets,doc.elementSetsBrowser,path(new Object[] {o[2],element}),scheme));
    assertEquals(1,element.encodingSchemes().size());
    assertSame(scheme,sets.getModel().getChild(element,0));

    select(new Object[] {ap,usage});
    JTextComponent field = Gui.field(doc.mw,"Element");
    // A field is not a JTree, so no path is needed and the drop lands at a fixed point; the
    // field's own drop target is the listener.
    assertTrue(Gui.drop(field,field.getDropTarget(),null,element));
    assertEquals("Subject",field.getText());
    // The drop only fills the Element field; the usage is not linked until Change writes the
    // editor.
    assertNull(usage.element());
    Gui.press(doc.mw,"Change");
    assertSame(element,usage.element());
  }
}
