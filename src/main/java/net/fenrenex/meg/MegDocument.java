/*
 * Holds the MEG model behind one window and reacts to its controls. It loads and saves the Model
 * as UTF-8 text, tracks which of three tree browsers is current, and shows the selected item in a
 * matching editor view inside viewPane. The Swing components are public fields assigned by
 * MegWindow.initInterface, so most methods here need that to have run first. Selection flows from
 * mouse presses and tree selection events through selectBrowser into setCurrentItem, which sets
 * currentItem and currentView; the Add, Remove, Change and Revert buttons then act on those.
 */
package net.fenrenex.meg;

import java.awt.Component;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import net.fenrenex.application.DocTypeFilter;
import net.fenrenex.application.Document;
import net.fenrenex.meg.model.Agency;
import net.fenrenex.meg.model.ApplicationProfile;
import net.fenrenex.meg.model.Element;
import net.fenrenex.meg.model.ElementSet;
import net.fenrenex.meg.model.EncodingScheme;
import net.fenrenex.meg.model.Model;
import net.fenrenex.meg.model.ModelItem;
import net.fenrenex.meg.model.TermUsage;
import net.fenrenex.meg.model.Value;
import net.fenrenex.meg.view.ApplicationProfileView;
import net.fenrenex.meg.view.ApplicationProfilesBrowser;
import net.fenrenex.meg.view.ElementSetView;
import net.fenrenex.meg.view.ElementSetsBrowser;
import net.fenrenex.meg.view.ElementView;
import net.fenrenex.meg.view.EncodingSchemeView;
import net.fenrenex.meg.view.EncodingSchemesBrowser;
import net.fenrenex.meg.view.ModelView;
import net.fenrenex.meg.view.TermUsageView;
import net.fenrenex.meg.view.TreeBrowser;
import net.fenrenex.meg.view.ValueView;

  // DEPENDENCE ON SWING AND FUNDAMENTALS OF MEG DOCUMENT

public class MegDocument extends Document
                         implements MouseListener,TreeSelectionListener {
  // FIELDS
  // ======
  public        JScrollPane viewPane;
  public        JButton addButton1, addButton2;
  public        AgencyDialog agencyDialog;
  public        JLabel agencyText;
  public        ApplicationProfileView applicationProfileView;
  public        SubmissionDialog submissionDialog;
  public        ElementSetView elementSetView;
  public        ElementView elementView;
  public        EncodingSchemeView encodingSchemeView;
  public        TermUsageView termUsageView;
  public        ValueView valueView;
  public        ApplicationProfilesBrowser applicationProfilesBrowser;
  public        ElementSetsBrowser elementSetsBrowser;
  public        EncodingSchemesBrowser encodingSchemesBrowser;
                Model model;
                /**
                 * Last object passed to setCurrentItem, possibly null; remove acts on it.
                 */
                Object currentItem;
                /**
                 * Editor now shown in viewPane, or null when nothing is selected; change and
                 * revert do nothing while it is null.
                 */
                ModelView currentView;
                /**
                 * Holds one of AppProfiles, ElementSets or EncSchemes. add1, add2 and remove
                 * branch on it, and any value other than the first two is treated as EncSchemes.
                 */
                int currentBrowser;
                static final int AppProfiles=1, ElementSets=2, EncSchemes=3;
                /**
                 * Blank placeholder shown in viewPane when no item is selected.
                 */
                static final Label dummy = new Label();
                /**
                 * Back-reference set by the MegWindow constructor, used by setCurrentItem to
                 * re-lay out the window.
                 */
                MegWindow mw;
  // CONSTRUCTORS
  // ============
  // - invoked in document implementation
  public MegDocument() {
    // Of the three constructors, only this one creates an empty Model here.
    model = new Model(this);
  }
  public MegDocument(File fileName,String fileType) throws Exception {
    super(fileName,fileType);
  }
  public MegDocument(URL url,String docType) throws Exception {
    super(url,docType);
  }
  
  
  // CLASS METHODS
  // =============

  public static String windowClass() {return "net.fenrenex.meg.MegWindow";}
  public static DocTypeFilter[] docTypes() {
    return new DocTypeFilter[] {
      new DocTypeFilter("MEG Client Document","meg")
    } ;
  }
  
  // PRIME INSTANCE METHODS
  // ======================
  
  public void interfaceLoaded() {
    // Relies on the browsers, buttons and agencyDialog built by MegWindow.initInterface.
    selectBrowser(AppProfiles);
    // A model without an agency identifier opens the modal agency dialog, which blocks here until
    // it closes, so the label set next shows the entered agency.
    if(model.agency().identifier()==null) agencyDialog.show();
    agencyChanged();
    ((MegWindow)window()).setSimpleMode(true);
  }
  public boolean saveStreamOfType(OutputStream out,String t) {  
    try {
      // Closing the writer also closes out. On any exception the error is printed to standard
      // output and false is returned.
      OutputStreamWriter stringOutput = new OutputStreamWriter(out,"UTF-8");
      model.serialise(stringOutput,null);
      stringOutput.flush();
      stringOutput.close();
    } catch(Exception e) {
      System.out.println("Failed to save stream : "+e);
      e.printStackTrace(System.out);
      return false;
    } 
    return true;
  }
  public boolean loadStreamOfType(InputStream in,String t) {
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(in,"UTF-8"));
      // A successful parse replaces the whole model. If it throws, the previous model stays in
      // place and false is returned.
      model = new Model(this,reader);
      reader.close();
      return true;
    } catch(Exception e) {
      System.err.println("Load failed "+e);
      e.printStackTrace();
      return false;
    }
  }
  
  // INSTANCE METHODS
  // ================
  
  public void agencyChanged() {
    // The label shows the agency's string form.
    agencyText.setText("Agency: "+model.agency());
  }
  public Agency agency() {return model.agency();}
  public ArrayList applicationProfiles() {return model.applicationProfiles();}
  public ArrayList elementSets() {return model.elementSets();}
  public ArrayList encodingSchemes() {return model.encodingSchemes();}
  
  public void selectBrowser(int i) {
    // All three highlights are cleared first, so only the chosen browser ends up highlighted.
    applicationProfilesBrowser.setHighlight(false);
    elementSetsBrowser.setHighlight(false);
    encodingSchemesBrowser.setHighlight(false);
    currentBrowser = i;
    if(i==AppProfiles) selectAppProfiles();
    else if(i==ElementSets) selectElementSets();
    else selectEncSchemas();
  }
  public void selectAppProfiles() {
    applicationProfilesBrowser.setHighlight(true);
    addButton1.setText("New Profile");
    addButton2.setText("Add Element Usage");
    // The browser's current selection, possibly null, becomes the shown item, so switching
    // browsers also switches the editor.
    setCurrentItem(applicationProfilesBrowser.selectedItem());
  }
  public void selectElementSets() {
    elementSetsBrowser.setHighlight(true);
    addButton1.setText("New Element Set");
    addButton2.setText("Add Element");
    setCurrentItem(elementSetsBrowser.selectedItem());
  }
  public void selectEncSchemas() {
    encodingSchemesBrowser.setHighlight(true);
    addButton1.setText("New Encoding Schema");
    addButton2.setText("Add Value");
    setCurrentItem(encodingSchemesBrowser.selectedItem());
  }
  public void setCurrentItem(Object i) {
    currentItem=i;
    if(i==null) {
      // A null item clears the editor area to the blank label.
      viewPane.setViewportView(dummy);
      currentView = null;
    } else if(i instanceof ApplicationProfile) {
      viewPane.setViewportView(applicationProfileView);
      applicationProfileView.setItem((ApplicationProfile)i);
      currentView = applicationProfileView;
    } else if(i instanceof Element) {
      viewPane.setViewportView(elementView);
      elementView.setItem((Element)i);
      currentView = elementView;
    } else if(i instanceof ElementSet) {
      viewPane.setViewportView(elementSetView);
      elementSetView.setItem((ElementSet)i);
      currentView = elementSetView;
    } else if(i instanceof EncodingScheme) {
      viewPane.setViewportView(encodingSchemeView);
      encodingSchemeView.setItem((EncodingScheme)i);
      currentView = encodingSchemeView;
    } else if(i instanceof TermUsage) {
      viewPane.setViewportView(termUsageView);
      termUsageView.setItem((TermUsage)i);
      currentView = termUsageView;
    } else if(i instanceof Value) {
      viewPane.setViewportView(valueView);
      valueView.setItem((Value)i);
      currentView = valueView;
    }
    // Swapping the viewport view changes the layout, so the window is validated to show the new
    // editor.
    mw.validate();
  }
  
  
  // BUTTON METHODS
  // ==============
  
  public void add1(EventObject e) {
    if(currentBrowser==AppProfiles) {
      // Each new top-level item is tied to the current agency, appended to the model list and
      // inserted directly under the browser root.
      ApplicationProfile ap = new ApplicationProfile(model.agency());
      model.applicationProfiles().add(ap);
      ap.addToTreeBrowser(applicationProfilesBrowser,
            new TreePath(applicationProfilesBrowser.getRoot()));
    } else if(currentBrowser==ElementSets) {
      ElementSet es = new ElementSet(model.agency());
      model.elementSets().add(es);
      es.addToTreeBrowser(elementSetsBrowser,
            new TreePath(elementSetsBrowser.getRoot()));
    } else {
      EncodingScheme es = new EncodingScheme(model.agency());
      model.encodingSchemes().add(es);
      es.addToTreeBrowser(encodingSchemesBrowser,
            new TreePath(encodingSchemesBrowser.getRoot()));
    }
  }
  public void add2(EventObject e) {
    if(currentBrowser==AppProfiles) {
      TreePath tp = applicationProfilesBrowser.selectedPath();
      if(tp==null) return;
      // Component 0 of a tree path is the root, so component 1 is the top-level item. For a path
      // of root, profile A, usage B, the new usage still goes under profile A.
      ApplicationProfile ap = (ApplicationProfile)tp.getPathComponent(1);
      // The new object is not kept here; the parent is passed to its constructor.
      new TermUsage(ap);
    } else if(currentBrowser==ElementSets) {
      TreePath tp = elementSetsBrowser.selectedPath();
      if(tp==null) return;
      ElementSet es = (ElementSet)tp.getPathComponent(1);
      new Element(es);
    } else {
      TreePath tp = encodingSchemesBrowser.selectedPath();
      if(tp==null) return;
      EncodingScheme es = (EncodingScheme)tp.getPathComponent(1);
      new Value(es);
    }
  }
  public void remove(EventObject e) {
    // With nothing selected there is nothing to remove.
    if(currentItem==null) return;
    TreeBrowser tb;
    if(currentBrowser==AppProfiles) tb = applicationProfilesBrowser;
    else if(currentBrowser==ElementSets) tb = elementSetsBrowser;
    else tb = encodingSchemesBrowser;
    ((ModelItem)currentItem).removeItem(tb);
  }
  public void change(EventObject e) {
    if(currentView==null) return;
    currentView.changeItem();
  }
  public void revert(EventObject e) {
    if(currentView==null) return;
    currentView.revertItem();
  }
  public void submitToAgency(EventObject e) {
    submissionDialog.submitModel(model);
  }
  public void setAgency(EventObject e) {
    agencyDialog.show();
  }
  public void selectSimple(EventObject e) {
    ((MegWindow)window()).setSimpleMode(true);
  }
  public void selectAdvanced(EventObject e) {
    ((MegWindow)window()).setSimpleMode(false);
  }

  
  // VIEW SELECTION
  // ==============
  
  public void valueChanged(TreeSelectionEvent e) {
    Component comp = (Component)e.getSource();
    // Tree selection events come from a component inside a browser, so containment picks the
    // browser. Anything not inside the first two counts as encoding schemes.
    if(applicationProfilesBrowser.isAncestorOf(comp))    selectBrowser(AppProfiles);
    else if(elementSetsBrowser.isAncestorOf(comp))  selectBrowser(ElementSets);
    else selectBrowser(EncSchemes);
  }
  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mousePressed(MouseEvent e) {
    Component c = e.getComponent();
    // Presses are matched on the component's own class, unlike valueChanged, which tests
    // containment.
    if(c instanceof ElementSetsBrowser) selectBrowser(ElementSets);
    else if(c instanceof ApplicationProfilesBrowser) selectBrowser(AppProfiles);
    else selectBrowser(EncSchemes);
  }
  public void mouseReleased(MouseEvent e) {}
}
