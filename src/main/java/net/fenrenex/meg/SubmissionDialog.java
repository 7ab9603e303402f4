/*
 * Shows a modal dialog over a MEG document's window that asks for a registry URL and POSTs the
 * document's model to it as RDF/XML. submitModel stores the model and blocks in show() until
 * buttonCancel or a successful buttonSubmit hides the dialog, so a model must be given through
 * submitModel before Submit is pressed. The dialog is kept between submissions, so the URL field
 * keeps its last value.
 */
package net.fenrenex.meg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.fenrenex.application.TargetSelectorAction;
import net.fenrenex.meg.model.Model;
import net.fenrenex.meg.view.TextPanel;

/**
 * DialogBox to submit the document to the agency's registry
 *
 */

public class SubmissionDialog extends JDialog {
  /**
   * Set by submitModel and read by buttonSubmit; it stays null until submitModel has been called.
   */
  Model model;

  TextPanel urlPanel;

  /**
   * Modal dialog over the document window. The URL stays in the field for the next submission.
   */
  public SubmissionDialog(MegDocument document) {
    super(document.window(),"Registry Submission",true);
    urlPanel = new TextPanel("Registry URL");
    urlPanel.setToolTip("The URL of the registry that the document is submitted to");
    getContentPane().add(urlPanel,BorderLayout.CENTER);
    // create button panel
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    JButton cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(
        new TargetSelectorAction(this,"buttonCancel"));
    buttonPanel.add(cancelButton);
    JButton submitButton = new JButton("Submit");
    submitButton.addActionListener(
        new TargetSelectorAction(this,"buttonSubmit"));
    buttonPanel.add(submitButton);
    // Enter anywhere in the dialog presses Submit.
    getRootPane().setDefaultButton(submitButton);
    getContentPane().add(buttonPanel,BorderLayout.SOUTH);
    pack();
  }

  /**
   * Shows the dialog for the model; it is submitted when Submit is pressed.
   */
  public void submitModel(Model model) {
    this.model = model;
    // The dialog is modal, so this call returns only once it is hidden.
    show();
  }

  public void buttonCancel(EventObject e) {
    hide();
  }

  /**
   * Posts the model as RDF/XML to the registry and shows its answer. A failure shows its message
   * and the dialog stays.
   */
  public void buttonSubmit(EventObject e) {
    String url = urlPanel.getValue();
    // Only a null value is refused here; any other text goes to new URL, and a malformed one fails
    // in the catch below.
    if (url == null) {
      JOptionPane.showMessageDialog(this,"Registry URL must have a value.",
          "alert", JOptionPane.ERROR_MESSAGE);
      return;
    }
    try {
      HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type","application/rdf+xml");
      OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(),"UTF-8");
      // A null language makes Model.serialise write RDF/XML, matching the Content-Type set above.
      model.serialise(out,null);
      out.close();
      int status = connection.getResponseCode();
      // For a status of 400 or more the body is read from the error stream rather than the input
      // stream.
      InputStream in = (status < 400) ? connection.getInputStream() : connection.getErrorStream();
      ByteArrayOutputStream answer = new ByteArrayOutputStream();
      for (int b = in.read(); b >= 0; b = in.read()) answer.write(b);
      in.close();
      // Any status of 300 or more counts as a refusal, so a 302 the connection did not follow is
      // shown as refused, with its code and body.
      if (status >= 300) {
        JOptionPane.showMessageDialog(this,"The registry refused the submission ("+status+"): "
            +answer.toString("UTF-8"),"alert",JOptionPane.ERROR_MESSAGE);
        return;
      }
      JOptionPane.showMessageDialog(this,answer.toString("UTF-8"),"Registry",
          JOptionPane.INFORMATION_MESSAGE);
      // The dialog closes only on success; a refusal or an exception leaves it open with the URL
      // kept for another try.
      hide();
    } catch (Exception x) {
      JOptionPane.showMessageDialog(this,"Submission failed: "+x,"alert",
          JOptionPane.ERROR_MESSAGE);
    }
  }
}
