/*
 * Saves documents to memory and reads them back through the document's stream methods with the
 * "meg" type, comparing items by reflection. fill sets every public String setter except
 * setIdentifier, and fields collects every String getter into a sorted string, so two items match
 * when all their getters return the same text. find picks an item out of a read list by its
 * identifier within that string. Further tests cover items of another agency, unlinking a usage or
 * value by a null parent, the numbering of items made after a load, and refusing content that is
 * not a document.
 */
package net.fenrenex.meg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;

import org.junit.Test;

import net.fenrenex.meg.model.Agency;
import net.fenrenex.meg.model.ApplicationProfile;
import net.fenrenex.meg.model.Element;
import net.fenrenex.meg.model.ElementSet;
import net.fenrenex.meg.model.EncodingScheme;
import net.fenrenex.meg.model.TermUsage;
import net.fenrenex.meg.model.Value;

/**
 * Save and reopen through the document's own stream methods.
 */
public class ModelTest {

  /** Sets every String field of the item that has a setter to NAME value. */
  static Object fill(Object item,String value) throws Exception {
    // Only public methods count; each setter named set... that takes one String gets the property
    // name and the value, e.g. setName with "red" is given "Name red".
    Method[] methods = item.getClass().getMethods();
    for(int i=0;i<methods.length;i++) {
      String name = methods[i].getName();
      // The identifier is left as made by the constructor, so find can still locate the item after
      // reading.
      if(name.startsWith("set") && !name.equals("setIdentifier")
          && Arrays.equals(methods[i].getParameterTypes(),new Class[] {String.class}))
        methods[i].invoke(item,new Object[] {name.substring(3)+" "+value});
    }
    // Returns the item so that construction, filling and the cast fit in one expression.
    return item;
  }

  /** Every String field of the item, by name. */
  static String fields(Object item) throws Exception {
    // Sorted by method name, so the text does not depend on the order getMethods returns.
    TreeMap fields = new TreeMap();
    Method[] methods = item.getClass().getMethods();
    for(int i=0;i<methods.length;i++)
      if(methods[i].getParameterTypes().length==0 && methods[i].getReturnType()==String.class
          && !methods[i].getName().equals("toString"))
        fields.put(methods[i].getName(),methods[i].invoke(item,new Object[0]));
    // TreeMap's text form, e.g. "{identifier=..., name=...}", is what find and assertSameFields
    // compare.
    return fields.toString();
  }

  static Object find(ArrayList items,String identifier) throws Exception {
    Iterator i = items.iterator();
    while(i.hasNext()) {
      Object item = i.next();
      // The comma after the identifier stops an identifier from matching another that merely
      // starts with it, e.g. "...#value1" against "...#value12".
      if(fields(item).indexOf("identifier="+identifier+",")>=0) return item;
    }
    throw new AssertionError("not read: "+identifier);
  }

  static void assertSameFields(Object saved,Object read) throws Exception {
    // Every getter of the saved item must have returned a value, so the comparison below covers
    // every field; the message shows them all.
    assertFalse(fields(saved),fields(saved).contains("=null"));
    assertEquals(fields(saved),fields(read));
  }

  static MegDocument reopen(MegDocument doc) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Both the save and the load must report success; the load goes into a fresh document.
    assertTrue(doc.saveStreamOfType(out,"meg"));
    MegDocument read = new MegDocument();
    assertTrue(read.loadStreamOfType(new ByteArrayInputStream(out.toByteArray()),"meg"));
    return read;
  }

  @Test
  public void savedDocumentReopensWithEveryItemAndField() throws Exception {
    MegDocument doc = new MegDocument();
    Agency agency = doc.agency();
    agency.setIdentifier("http://reg.example/agency");
    agency.setName("Saved Agency");
    agency.setUrl("http://reg.example/home");
    EncodingScheme scheme = (EncodingScheme)fill(new EncodingScheme(agency),"of scheme");
    scheme.setSpecification("http://reg.example/scheme-spec");
    doc.encodingSchemes().add(scheme);
    Value red = (Value)fill(new Value(scheme),"red");
    Value blue = (Value)fill(new Value(scheme),"blue");
    ElementSet set = (ElementSet)fill(new ElementSet(agency),"of set");
    set.setSpecification("http://reg.example/set-spec");
    set.setNamespace("http://reg.example/ns/");
    doc.elementSets().add(set);
    Element title = (Element)fill(new Element(set),"title");
    // Only title's usage is linked to an element and given the scheme; creator and plain leave
    // those links empty, so both kinds are checked after reading.
    title.setRefines("http://purl.org/dc/elements/1.1/title");
    title.addEncodingScheme(scheme);
    Element creator = (Element)fill(new Element(set),"creator");
    creator.setRefines("http://purl.org/dc/elements/1.1/creator");
    ApplicationProfile first = (ApplicationProfile)fill(new ApplicationProfile(agency),"first");
    ApplicationProfile second = (ApplicationProfile)fill(new ApplicationProfile(agency),"second");
    first.setSpecification("http://reg.example/first-spec");
    first.setXmlSchema("http://reg.example/first.xsd");
    second.setSpecification("http://reg.example/second-spec");
    second.setXmlSchema("http://reg.example/second.xsd");
    doc.applicationProfiles().add(first);
    doc.applicationProfiles().add(second);
    TermUsage withElement = (TermUsage)fill(new TermUsage(first),"with element");
    withElement.setElement(title);
    withElement.addEncodingScheme(scheme);
    // The second profile gets no usages, so the read document must not invent any.
    TermUsage plain = (TermUsage)fill(new TermUsage(first),"plain");

    MegDocument read = reopen(doc);

    assertSameFields(agency,read.agency());
    assertEquals(1,read.encodingSchemes().size());
    EncodingScheme readScheme = (EncodingScheme)find(read.encodingSchemes(),scheme.identifier());
    assertSameFields(scheme,readScheme);
    // The read scheme belongs to the read document's agency object itself, not to a separate
    // agency.
    assertSame(read.agency(),readScheme.agency());
    assertEquals(2,readScheme.children().size());
    assertSameFields(red,find(readScheme.children(),red.identifier()));
    assertSameFields(blue,find(readScheme.children(),blue.identifier()));

    ElementSet readSet = (ElementSet)find(read.elementSets(),set.identifier());
    assertSameFields(set,readSet);
    assertEquals(2,readSet.elements().size());
    Element readTitle = (Element)find(readSet.elements(),title.identifier());
    assertSameFields(title,readTitle);
    assertSameFields(creator,find(readSet.elements(),creator.identifier()));
    assertSame(readSet,readTitle.elementSet());
    // Links between items are rebuilt to point at the read items, here the title's scheme.
    assertEquals(Arrays.asList(new Object[] {readScheme}),readTitle.encodingSchemes());

    assertEquals(2,read.applicationProfiles().size());
    ApplicationProfile readFirst = (ApplicationProfile)find(read.applicationProfiles(),first.identifier());
    assertSameFields(first,readFirst);
    assertSameFields(second,find(read.applicationProfiles(),second.identifier()));
    assertSame(read.agency(),readFirst.agency());
    assertEquals(2,readFirst.termUsages().size());
    TermUsage readUsage = (TermUsage)find(readFirst.termUsages(),withElement.identifier());
    assertSameFields(withElement,readUsage);
    assertSameFields(plain,find(readFirst.termUsages(),plain.identifier()));
    // The usage's element is the very Element found in the read set, not another object with the
    // same identifier.
    assertSame(readTitle,readUsage.element());
    assertEquals(Arrays.asList(new Object[] {readScheme}),readUsage.encodingSchemes());
  }

  @Test
  public void itemsOfAnotherAgencyAreSavedAgainAfterReopening() throws Exception {
    MegDocument doc = new MegDocument();
    doc.agency().setIdentifier("http://reg.example/agency");
    Agency other = new Agency();
    other.setIdentifier("http://other.example/agency");
    // The element set and the scheme belong to another agency and are never added to the
    // document's lists; they reach the file only through the usages.
    Element element = new Element(new ElementSet(other));
    element.addEncodingScheme(new EncodingScheme(other));
    ApplicationProfile ap = new ApplicationProfile(doc.agency());
    ApplicationProfile othersProfile = new ApplicationProfile(other);
    doc.applicationProfiles().add(ap);
    doc.applicationProfiles().add(othersProfile);
    element.createTermUsage(ap);
    // One usage under a profile of the document's agency and one under a profile of the other
    // agency.
    element.createTermUsage(othersProfile);

    // Read and saved twice, so the element and its scheme must be written again by a document that
    // only read them.
    MegDocument read = reopen(reopen(doc));

    ApplicationProfile readAp = (ApplicationProfile)find(read.applicationProfiles(),ap.identifier());
    Element readElement = ((TermUsage)readAp.termUsages().get(0)).element();
    assertEquals(element.identifier(),readElement.identifier());
    assertEquals(1,readElement.encodingSchemes().size());
  }

  @Test
  public void aUsageOrValueSetToNoParentLeavesIt() throws Exception {
    Agency agency = new Agency();
    agency.setIdentifier("http://reg.example/agency");
    ApplicationProfile ap = new ApplicationProfile(agency);
    // Setting no parent takes the usage out of its profile's list; the value below leaves its
    // scheme the same way.
    new TermUsage(ap).setApplicationProfile(null);
    assertTrue(ap.termUsages().isEmpty());
    EncodingScheme scheme = new EncodingScheme(agency);
    new Value(scheme).setEncodingScheme(null);
    assertTrue(scheme.children().isEmpty());
  }

  static int number(Object item) throws Exception {
    String identifier = (String)item.getClass().getMethod("identifier",new Class[0]).invoke(item,new Object[0]);
    // Everything up to the last non-digit is removed, e.g. "...#value903" gives 903.
    return Integer.parseInt(identifier.replaceAll("^.*[^0-9]",""));
  }

  @Test
  public void itemsMadeAfterOpeningAreNumberedPastThoseOfTheFile() throws Exception {
    MegDocument doc = new MegDocument();
    Agency agency = doc.agency();
    agency.setIdentifier("http://earlier.example/agency");
    EncodingScheme scheme = new EncodingScheme(agency);
    new Value(scheme);
    ElementSet set = new ElementSet(agency);
    new Element(set);
    ApplicationProfile ap = new ApplicationProfile(agency);
    new TermUsage(ap);
    doc.encodingSchemes().add(scheme);
    doc.elementSets().add(set);
    doc.applicationProfiles().add(ap);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    assertTrue(doc.saveStreamOfType(out,"meg"));
    // As saved by an earlier run, whose counters had gone further than this run's.
    String saved = out.toString("UTF-8").replaceAll("(#[a-zA-Z]+)[0-9]+\"","$1900\"");
    MegDocument read = new MegDocument();
    assertTrue(read.loadStreamOfType(new ByteArrayInputStream(saved.getBytes("UTF-8")),"meg"));

    Agency readAgency = read.agency();
    // One new item of each of the six kinds, made only after the load with the read agency and the
    // read top items.
    Object[] made = {new EncodingScheme(readAgency),new Value((EncodingScheme)read.encodingSchemes().get(0)),
        new ElementSet(readAgency),new Element((ElementSet)read.elementSets().get(0)),
        new ApplicationProfile(readAgency),new TermUsage((ApplicationProfile)read.applicationProfiles().get(0))};
    // Each must be numbered above 900, the number the edited file used, so new identifiers cannot
    // repeat those read.
    for(int i=0;i<made.length;i++)
      assertTrue(made[i].getClass()+" "+number(made[i]),number(made[i])>900);
  }

  @Test
  public void aFileThatIsNotADocumentIsRefused() throws Exception {
    MegDocument doc = new MegDocument();
    // Content that is not RDF makes the load return false rather than throw.
    assertFalse(doc.loadStreamOfType(new ByteArrayInputStream("not RDF at all".getBytes()),"meg"));
  }
}
