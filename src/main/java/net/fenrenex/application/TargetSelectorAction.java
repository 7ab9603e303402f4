package net.fenrenex.application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.EventObject;

/**
 * An ActionListener that calls the target's public method named by the selector, handing it the
 * event: new TargetSelectorAction(doc,"save") calls doc.save(EventObject).
 */
public class TargetSelectorAction implements ActionListener {
  Object target;
  String selector;

  public TargetSelectorAction(Object target,String selector) {
    this.target = target;
    this.selector = selector;
  }

  public void actionPerformed(ActionEvent e) {
    try {
      target.getClass().getMethod(selector,new Class[] {EventObject.class}).
          invoke(target,new Object[] {e});
    } catch(InvocationTargetException x) {
      throw new RuntimeException(x.getTargetException());
    } catch(Exception x) {
      throw new RuntimeException(x);
    }
  }
}
