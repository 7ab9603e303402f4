package net.fenrenex.meg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.fenrenex.application.Application;
import net.fenrenex.application.TargetSelectorAction;
import net.fenrenex.meg.model.ElementSet;
import net.fenrenex.meg.view.ElementSetsBrowser;

/**
 * Window to search the elements of every open document. The elements found can be dragged onto
 * a profile or an element usage's Element field.
 */
public class SearchMegWindow extends JFrame {
  JTextField searchText;
  ElementSetsBrowser resultsBrowser;

  /**
   * Shared by all document windows, so it shows itself once built.
   */
  public SearchMegWindow() {
    super("Search Elements");
    JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    searchText = new JTextField(25);
    // Enter in the field searches as the button does.
    searchText.addActionListener(new TargetSelectorAction(this,"search"));
    p.add(searchText);
    JButton b = new JButton("Search");
    b.addActionListener(new TargetSelectorAction(this,"search"));
    p.add(b);
    getContentPane().add(p,BorderLayout.NORTH);
    resultsBrowser = new ElementSetsBrowser(new ArrayList());
    getContentPane().add(resultsBrowser,BorderLayout.CENTER);
    pack();
    setVisible(true);
  }

  /**
   * Shows, for each element set of each open document, the elements that hold the text. The text
   * is lower-cased, as Element.matches expects.
   */
  public void search(EventObject e) {
    String match = searchText.getText().toLowerCase();
    ArrayList results = new ArrayList();
    Iterator d = Application.sharedApplication().documents().iterator();
    while(d.hasNext()) {
      Iterator s = ((MegDocument)d.next()).elementSets().iterator();
      while(s.hasNext()) {
        ElementSet found = ((ElementSet)s.next()).matches(match);
        if(found!=null) results.add(found);
      }
    }
    resultsBrowser.setModel(results);
  }
}
