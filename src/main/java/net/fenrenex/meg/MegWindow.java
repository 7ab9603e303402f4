/*
 * Builds and manages the Swing layout for one MegDocument, and counts open windows so that closing
 * the last one ends the program. initInterface creates the controls, stores them in the document's
 * public fields and wires each button to a document method by name. It must therefore run before
 * the document's selection and agency methods are used. setSimpleMode switches between one
 * full-width profiles browser and three browsers side by side. The static fields are shared by
 * every window.
 */
package net.fenrenex.meg;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.util.EventObject;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import net.fenrenex.application.Application;
import net.fenrenex.application.Document;
import net.fenrenex.application.TargetSelectorAction;
import net.fenrenex.application.Window;
import net.fenrenex.meg.view.ApplicationProfileView;
import net.fenrenex.meg.view.ApplicationProfilesBrowser;
import net.fenrenex.meg.view.ElementSetView;
import net.fenrenex.meg.view.ElementSetsBrowser;
import net.fenrenex.meg.view.ElementView;
import net.fenrenex.meg.view.EncodingSchemeView;
import net.fenrenex.meg.view.EncodingSchemesBrowser;
import net.fenrenex.meg.view.TermUsageView;
import net.fenrenex.meg.view.ValueView;

  // POTENTIALLY CUSTOMISABLE SWING DEPENDENT CODE
  // Now quite tame but initInterface does have some heavy dependencies. 

public class MegWindow extends Window {
  /**
   * Created once by the first window's initInterface and reused by later windows.
   */
  static SearchMegWindow searchMegWindow;
  static ImageIcon megIcon;
  /**
   * Number of MegWindow instances created and not yet closed. closeWindow uses it to choose
   * between disposing one window and exiting.
   */
  static int windowNum = 0;
  
  public MegWindow(Document d) {
    super(d);
    ((MegDocument)d).mw = this;
    // Closing from the title bar is handled by windowClosing, which calls closeWindow.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    windowNum += 1;
  }

  public void initInterface() {
    MegDocument doc = (MegDocument)document();
    JMenu m;
    m = new JMenu("Mode");
    ButtonGroup g = new ButtonGroup();
    JRadioButtonMenuItem mi = new JRadioButtonMenuItem("Simple");
    // Simple is preselected to match interfaceLoaded, which starts the window in simple mode.
    mi.setSelected(true);
    mi.addActionListener(new TargetSelectorAction(doc,"selectSimple"));
    g.add(mi);
    m.add(mi);
    mi = new JRadioButtonMenuItem("Advanced");
    mi.addActionListener(new TargetSelectorAction(doc,"selectAdvanced"));
    g.add(mi);
    m.add(mi);
    getJMenuBar().add(m);
    // The icon is loaded from the classpath once and shared by all windows.
    if(megIcon==null) {
      megIcon = new ImageIcon(
          MegWindow.class.getClassLoader().
          getResource("net/fenrenex/meg/images/meg.gif"));
    }

    getContentPane().setLayout(new GridBagLayout());
    
    // The placeholder text is replaced when agencyChanged runs.
    doc.agencyText = new JLabel("<untitled>");
    doc.agencyText.setFont(doc.agencyText.getFont().deriveFont(20.0f));
    // Grid rows are: 0, the agency label over two columns; 1, Edit Agency; 2, the three browsers;
    // 3, the add and remove buttons; 4, the editor pane; 5, change and revert. The Registry button
    // spans rows 0 and 1 in column 2.
    getContentPane().add(doc.agencyText,
        new GridBagConstraints(0,0,2,1,0,0,GridBagConstraints.WEST,
            GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    JButton b = new JButton("Edit Agency");
    b.addActionListener(new TargetSelectorAction(doc,"setAgency"));
    getContentPane().add(b,new GridBagConstraints(0,1,1,1,0,0,
        GridBagConstraints.WEST,GridBagConstraints.NONE,
        new Insets(5,5,5,5),0,0));
    b = new JButton("Registry",megIcon);
    b.setVerticalTextPosition(SwingConstants.BOTTOM);
    b.setHorizontalTextPosition(SwingConstants.CENTER);
    b.addActionListener(new TargetSelectorAction(doc,"submitToAgency"));
    getContentPane().add(b,new GridBagConstraints(2,0,1,2,0,0,
        GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,
        new Insets(5,5,5,5),0,0));
    doc.applicationProfilesBrowser = new ApplicationProfilesBrowser(doc.applicationProfiles());
    // Each browser has weightx 10 and weighty 1, so spare width is shared evenly among the three
    // columns.
    getContentPane().add(doc.applicationProfilesBrowser,new GridBagConstraints(
        0,2,1,1,10,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
        new Insets(5,5,5,5),0,0));
    // The document listens for both presses and tree selections, so either one can make this
    // browser current.
    doc.applicationProfilesBrowser.addMouseListener(doc);
    doc.applicationProfilesBrowser.addTreeSelectionListener(doc);
    doc.elementSetsBrowser = new ElementSetsBrowser(doc.elementSets());
    getContentPane().add(doc.elementSetsBrowser,new GridBagConstraints(
        1,2,1,1,10,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
        new Insets(5,5,5,5),0,0));
    doc.elementSetsBrowser.addMouseListener(doc);
    doc.elementSetsBrowser.addTreeSelectionListener(doc);
    doc.encodingSchemesBrowser = new EncodingSchemesBrowser(doc.encodingSchemes());
    getContentPane().add(doc.encodingSchemesBrowser,new GridBagConstraints(
        2,2,1,1,10,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
        new Insets(5,5,5,5),0,0));
    doc.encodingSchemesBrowser.addMouseListener(doc);
    doc.encodingSchemesBrowser.addTreeSelectionListener(doc);
    
    JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    doc.addButton1 = new JButton("Add");
    // The string names the MegDocument method that runs, so renaming add1 there requires changing
    // it here. The same holds for every TargetSelectorAction in this method.
    doc.addButton1.addActionListener(new TargetSelectorAction(doc,"add1"));
    p.add(doc.addButton1);
    doc.addButton2 = new JButton("Add");
    doc.addButton2.addActionListener(new TargetSelectorAction(doc,"add2"));
    p.add(doc.addButton2);
    b = new JButton("Remove");
    b.addActionListener(new TargetSelectorAction(doc,"remove"));
    p.add(b);
    getContentPane().add(p,new GridBagConstraints(0,3,3,1,0,0,GridBagConstraints.EAST,
        GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    
    doc.viewPane = new JScrollPane(MegDocument.dummy);
    // A weighty of 2 against the browsers' 1 gives the editor pane two thirds of the extra height,
    // since every other row has weight 0.
    getContentPane().add(doc.viewPane,new GridBagConstraints(0,4,3,1,10,2,GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
    
    p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    b = new JButton("Change");
    b.addActionListener(new TargetSelectorAction(doc,"change"));
    p.add(b);
    b = new JButton("Revert");
    b.addActionListener(new TargetSelectorAction(doc,"revert"));
    p.add(b);
    getContentPane().add(p,new GridBagConstraints(0,5,3,1,0,0,GridBagConstraints.EAST,
        GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));

    // The editors are not added to the layout; each appears only when setCurrentItem puts it into
    // viewPane.
    doc.applicationProfileView = new ApplicationProfileView();
    doc.elementSetView = new ElementSetView();
    doc.elementView = new ElementView();
    doc.encodingSchemeView = new EncodingSchemeView();
    doc.termUsageView = new TermUsageView();
    doc.valueView = new ValueView();
    pack();
    if(searchMegWindow==null) searchMegWindow = new SearchMegWindow();
    // The agency dialog is built last because its constructor reads document.window() and
    // document.agency().
    doc.agencyDialog = new AgencyDialog(doc);
    doc.submissionDialog = new SubmissionDialog(doc);
  }
  /**
   * Simple mode shows only the application-profiles browser across all three columns and makes it
   * current. Advanced mode puts it back in column 0 beside the other two.
   * validate() applies the new layout.
   */
  public void setSimpleMode(boolean simple) {
    MegDocument doc = (MegDocument)document();
    if(simple) {
      // All three browsers are removed before the profiles browser is re-added with gridwidth 3,
      // so the other two are no longer shown.
      getContentPane().remove(doc.applicationProfilesBrowser);
      getContentPane().remove(doc.elementSetsBrowser);
      getContentPane().remove(doc.encodingSchemesBrowser);
      getContentPane().add(doc.applicationProfilesBrowser,new GridBagConstraints(
          0,2,3,1,10,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
          new Insets(5,5,5,5),0,0));
      // With only one browser visible, it is made current, which also sets the add button labels
      // and the editor.
      doc.selectBrowser(MegDocument.AppProfiles);
    } else {
      getContentPane().remove(doc.applicationProfilesBrowser);
      // Adding a component that is already in the container first removes it from there, so the
      // element and encoding browsers end up in their columns whether or not they were present.
      getContentPane().add(doc.applicationProfilesBrowser,new GridBagConstraints(
          0,2,1,1,10,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
          new Insets(5,5,5,5),0,0));
      getContentPane().add(doc.elementSetsBrowser,new GridBagConstraints(
          1,2,1,1,10,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
          new Insets(5,5,5,5),0,0));
      getContentPane().add(doc.encodingSchemesBrowser,new GridBagConstraints(
          2,2,1,1,10,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
          new Insets(5,5,5,5),0,0));
    }
    // The content is laid out again so the new arrangement takes effect.
    getContentPane().validate();
  }
  public void windowClosing(WindowEvent we) {
    closeWindow();
  }
  public void close(EventObject e) {
    closeWindow();
  }
  protected void closeWindow() {
    // While other windows are open, only this one is disposed and its document removed from the
    // application. Closing the last window exits the JVM.
    if(windowNum>1) {
      dispose();
      windowNum -= 1;
      Application.sharedApplication().removeDocument(document());
      Application.sharedApplication().buildWindowMenus();
    } else System.exit(0);
  }
}
