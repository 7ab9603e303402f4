/*
 * Shows a modal editor for the document's agency, built around an AgencyView loaded from
 * document.agency(). Cancel and Change are routed by name to buttonCancel and buttonChange. Each
 * first pushes the view state, reverting or committing it, and then keeps the dialog open with an
 * error message until the stored agency has a non-blank identifier and name. Only a successful
 * Change calls document.agencyChanged(), which refreshes the agency label in the main window.
 */
package net.fenrenex.meg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.fenrenex.application.TargetSelectorAction;
import net.fenrenex.meg.view.AgencyView;

/**
 * DialogBox to hold Agency details
 *
 */

public class AgencyDialog extends JDialog {
  MegDocument document;

  AgencyView agencyView;

  public AgencyDialog(MegDocument document) {
    // Passing document.window() as owner and true for modal means show() blocks input to that
    // window until hide() is called, so the document's window must already exist.
    super(document.window(),"Agency",true);
    // The title-bar close does nothing, so the only ways out are the two buttons, and both pass
    // through the identifier and name checks.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // create content panel and MEG agency panel
    this.document = document;
    this.agencyView = new AgencyView();
    agencyView.setItem(document.agency());
    getContentPane().add(agencyView,BorderLayout.CENTER);
    // create button panel
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    JButton cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(
        new TargetSelectorAction(this,"buttonCancel"));
    buttonPanel.add(cancelButton);
    JButton changeButton = new JButton("Change");
    changeButton.addActionListener(
        new TargetSelectorAction(this,"buttonChange"));
    buttonPanel.add(changeButton);
    // Pressing Enter in the dialog triggers Change.
    getRootPane().setDefaultButton(changeButton);
    getContentPane().add(buttonPanel,BorderLayout.SOUTH);
    pack();
  }

  public void buttonCancel(EventObject e) {
    // Cancel still runs the checks after reverting, so an agency with a blank identifier or name
    // cannot be dismissed until both are filled in and changed.
    agencyView.revertItem();
    if ((document.agency().identifier() == null)
        || document.agency().identifier().trim().equals("")) {
      JOptionPane.showMessageDialog(this,"Identifier must have a value.",
          "alert", JOptionPane.ERROR_MESSAGE);
    } else if ((document.agency().name() == null)
        || document.agency().name().trim().equals("")) {
      JOptionPane.showMessageDialog(this,"Name must have a value.","alert",
          JOptionPane.ERROR_MESSAGE);
    } else {
      hide();
    }
  }

  public void buttonChange(EventObject e) {
    agencyView.changeItem();
    if ((document.agency().identifier() == null)
        || document.agency().identifier().trim().equals("")) {
      JOptionPane.showMessageDialog(this,"Identifier must have a value.",
          "alert", JOptionPane.ERROR_MESSAGE);
    } else if ((document.agency().name() == null)
        || document.agency().name().trim().equals("")) {
      JOptionPane.showMessageDialog(this,"Name must have a value.","alert",
          JOptionPane.ERROR_MESSAGE);
    } else {
      document.agencyChanged();
      hide();
    }
  }
}
