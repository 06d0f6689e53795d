package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Input panel for an IP address made of four byte fields separated by dots.
 */
public class VSDIpInputField extends JPanel {

   /**
    * First byte field.
    */
   ByteField        byteField0;
   
   /**
    * Second byte field.
    */
   ByteField        byteField1;
   
   /**
    * Third byte field.
    */
   ByteField        byteField2;
   
   /**
    * Fourth byte field.
    */
   ByteField        byteField3;

   /**
    * Notifies observers about changes of the IP.
    */
   protected InternalObservable observable = new InternalObservable(this);

   /**
    * Constructor for VSDIpInputField.
    */
   public VSDIpInputField() {
      super();
      build();
   }

   /**
    * Method build. Creates the byte fields and separators and registers
    * the listeners.
    */
   private void build() {

      // Fields and dots line up left to right in the order they are added below.
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

      // The panel carries the text field background and border, while the byte fields are
      // transparent and borderless. That way the four look like one field.
      setOpaque(true);
      setBackground(UIManager.getColor("TextField.background"));
      setBorder(UIManager.getBorder("TextField.border"));

      byteField0 = new ByteField(this);
      byteField1 = new ByteField(this);
      byteField2 = new ByteField(this);
      byteField3 = new ByteField(this);

      // A single adapter serves all four fields and tells them apart by the event source.
      IPKeyAdapter ipKeyAdapter = new IPKeyAdapter(this);
      byteField0.addKeyListener(ipKeyAdapter);
      byteField1.addKeyListener(ipKeyAdapter);
      byteField2.addKeyListener(ipKeyAdapter);
      byteField3.addKeyListener(ipKeyAdapter);

      addKeymapBindings();

      // Any edit in any field notifies observers with the whole string. setIP changes the fields
      // one at a time, so observers also see intermediate strings that mix new and old parts.
      byteField0.getDocument().addDocumentListener(observable);
      byteField1.getDocument().addDocumentListener(observable);
      byteField2.getDocument().addDocumentListener(observable);
      byteField3.getDocument().addDocumentListener(observable);

      add(byteField0);
      add(new Separator(this));
      add(byteField1);
      add(new Separator(this));
      add(byteField2);
      add(new Separator(this));
      add(byteField3);
   }

   /**
    * Method addKeymapBindings. Binds the right and left arrow keys so the
    * caret moves across the byte fields.
    */
   protected void addKeymapBindings() {

      // The keymap's parent is the default keymap, so keys not bound here keep their usual
      // behavior.
      Keymap keymap   = JTextComponent.addKeymap("IPKeyBindings",
         JTextComponent.getKeymap(JTextComponent.DEFAULT_KEYMAP));

      AbstractAction action   = new AbstractAction() {

         public void actionPerformed(ActionEvent e) {

            JTextField current   = (JTextField) e.getSource();
            int numberOfDigits   = current.getText().length();
           
            // The right arrow moves the caret one character. At the end of the text it moves focus
            // to the next field, e.g. with the caret at 2 in "12". In the last field it stays put.
            if (numberOfDigits > current.getCaretPosition()) {
               current.setCaretPosition(current.getCaretPosition()+1);
            } else {
               if (current == byteField0) {
                  byteField1.requestFocus();
               } else if (current == byteField1) {
                  byteField2.requestFocus();
               } else if (current == byteField2) {
                  byteField3.requestFocus();
               } 
            }
         }
      };

      KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
      keymap.addActionForKeyStroke(key, action);

      action = new AbstractAction() {

          public void actionPerformed(ActionEvent e) {

             JTextField current = (JTextField) e.getSource();

             // The left arrow at position 0 moves focus to the previous field. In the first field
             // it stays put.
             if (current.getCaretPosition() > 0) {
                 current.setCaretPosition(current.getCaretPosition() - 1);
             } else {
                if (current == byteField1) {
                    byteField0.requestFocus();
                } else if (current == byteField2) {
                    byteField1.requestFocus();
                } else if (current == byteField3) {
                    byteField2.requestFocus();
                }
             }
         }
     };
      key = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
      keymap.addActionForKeyStroke(key, action);

      // All four fields share the one keymap built for this panel's fields.
      byteField0.setKeymap(keymap);
      byteField1.setKeymap(keymap);
      byteField2.setKeymap(keymap);
      byteField3.setKeymap(keymap);
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.lang.Object#toString()
    */
   public String toString() {

      String part0 = byteField0.getText();
      String part1 = byteField1.getText();
      String part2 = byteField2.getText();
      String part3 = byteField3.getText();
      
      // All empty gives "" rather than "...". Otherwise the parts are joined as they are, so empty
      // parts remain. For example, "10", "", "0", "1" gives "10..0.1".
      if (part0.length() == 0 && part1.length() == 0 
            && part2.length() == 0 && part3.length() == 0) {
         return "";
      }
      return new StringBuffer().append(part0).append(".").append(part1)
            .append(".").append(part2).append(".").append(part3).toString();
   }

   /**
    * Method setIP. Splits the IP string at the dots into the byte fields.
    * 
    * @param ipString
    */
   public void setIP(String ipString) {

      // Parts not found stay null, and setting a null text empties that field.
      String[] parts = new String[4];
      int i;
      int begin   = 0;
      int end     = 0;

      if (ipString != null) {
         // At most four parts are taken, and text after a fourth dot is dropped. For example,
         // "1.2.3.4.5" ends with "4". A trailing dot in "1.2." gives "1", "2", "" and an empty
         // fourth field.
         for (i = 0; i < 4 && begin <= ipString.length(); i++) {
   
            end = ipString.indexOf(".", begin);
            if (end < 0) {
               end = ipString.length();
            }
            parts[i] = ipString.substring(begin, end);
            begin = end + 1;
         }
      }
      byteField0.setText(parts[0]);
      byteField1.setText(parts[1]);
      byteField2.setText(parts[2]);
      byteField3.setText(parts[3]);
   }

   /**
    * Method setEditable. Sets the editable state of all byte fields.
    * 
    * @param b
    */
   public void setEditable(boolean b) {

      byteField0.setEditable(b);
      byteField1.setEditable(b);
      byteField2.setEditable(b);
      byteField3.setEditable(b);
   }

   /**
    * Inner class IPKeyAdapter. Filters typed characters and moves the focus
    * between the byte fields.
    *
    */
   private static class IPKeyAdapter extends KeyAdapter {
      private final VSDIpInputField ipField;

      private IPKeyAdapter(VSDIpInputField ipField) {
         this.ipField = ipField;
      }

      // Handle dots, digits and backspace
      public void keyTyped(KeyEvent event) {

         JTextField currentField = (JTextField) event.getSource();

         int ascii = event.getKeyChar();

         // A dot is always consumed and never inserted. It moves focus on only when the current
         // field is not empty.
         if (ascii == 46) {   // KeyEvent.VK_PERIOD
            if (currentField.getText().length() > 0) {

               if (currentField.equals(ipField.byteField0)) {
                  ipField.byteField1.requestFocus();
               } else if (currentField.equals(ipField.byteField1)) {
                  ipField.byteField2.requestFocus();
               } else if (currentField.equals(ipField.byteField2)) {
                  ipField.byteField3.requestFocus();
               }
            }
            event.consume();

            // Check digits
         } else if (ascii >= 48 && ascii <= 57) {

            // The length is checked before the typed digit is inserted. Typing into "19" keeps the
            // digit here, giving "192", and moves focus on. A digit typed into a three-character
            // field is dropped.
            if (currentField.getText().length() >= 2) {
               if (currentField.equals(ipField.byteField0)) {
                  ipField.byteField1.requestFocus();
               } else if (currentField.equals(ipField.byteField1)) {
                  ipField.byteField2.requestFocus();
               } else if (currentField.equals(ipField.byteField2)) {
                  ipField.byteField3.requestFocus();
               } 
            }

            // Check to see if we are consuming the new char.
            if (currentField.getText().length() == 3) {
               event.consume();
            }
         } else if (ascii == 8) {   // KeyEvent.VK_BACK_SPACE

            // Backspace is taken over only at caret 0, where focus goes to the end of the previous
            // field. currentField does not change, so only one of the three checks below can
            // match.
            if (currentField.getCaretPosition() == 0) {
               event.consume();
               if (currentField.equals(ipField.byteField3)) {
                  ipField.byteField2.requestFocus();
                  ipField.byteField2.setCaretPosition(ipField.byteField2.getText().length());
               }
               if (currentField.equals(ipField.byteField2)) {
                  ipField.byteField1.requestFocus();
                  ipField.byteField1.setCaretPosition(ipField.byteField1.getText().length());
               }
               if (currentField.equals(ipField.byteField1)) {
                  ipField.byteField0.requestFocus();
                  ipField.byteField0.setCaretPosition(ipField.byteField0.getText().length());
               }
            }
         } else {
            // avoid bad input
            event.consume();
         }
      }
   }

   /**
    * Class Separator. Label showing the dot between two byte fields.
    */
   private static class Separator extends JLabel {

      private final VSDIpInputField ipField;

      public Separator(VSDIpInputField ipField) {
         super();
         this.ipField = ipField;
         setText(".");
         setOpaque(false);
      }

   }

   /**
    * Class ByteField. Borderless text field for one byte of the IP.
    */
   static class ByteField extends JTextField {

      private boolean  traversable;
      private final VSDIpInputField ipField;


      public ByteField(VSDIpInputField ipField) {
         // Three columns are sized for up to three digits. The field is transparent, borderless
         // and centered so the panel's own background and border show.
         super(3);
         this.ipField = ipField;
         traversable = true;
         setOpaque(false);
         setHorizontalAlignment(JTextField.CENTER);
         setBorder(BorderFactory.createEmptyBorder());
      }

      /**
       * @see javax.swing.JComponent#isFocusable()
       */
      public boolean isFocusable() {
         // Returning false takes the field out of focus altogether, not only out of traversal.
         return traversable;
      }

      /**
       * Set the focusTraversable.
       * 
       * @param b
       *            the focusTraversable to set.
       */
      public void setFocusTraversable(boolean b) {
         this.traversable = b;
      }
   }

   /**
    * Class InternalObservable. Notifies observers with the current IP
    * string when a byte field document changes.
    *
    */
   private static class InternalObservable extends Observable implements DocumentListener {
      private final VSDIpInputField ipField;

      private InternalObservable(VSDIpInputField ipField) {
         this.ipField = ipField;
      }

      /**
       * Set the changed field and notify all observers.
       */
      private void setChangedAndNotify() {
         // Observable notifies nobody unless the changed flag is set, and notifyObservers clears
         // it again.
         setChanged();
         // The argument is toString(), so it is "" when all four fields are empty.
         notifyObservers(ipField.toString());
      }

      /*
       *  (non-Javadoc)
       * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
       */
      public void insertUpdate(DocumentEvent e) {
         setChangedAndNotify();
      }

      /*
       *  (non-Javadoc)
       * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
       */
      public void removeUpdate(DocumentEvent e) {
         setChangedAndNotify();   
      }

      /*
       *  (non-Javadoc)
       * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
       */
      public void changedUpdate(DocumentEvent e) {
      }
   }

   /**
    * Add an observer for IP changes in this IP panel.
    * Every time one of the IP fields changes, the {@link java.util.Observer Observer} will get notified.
    * A String that represents the current IP will be set as argument when notifying.
    * @param o
    */
   public void addObserver(Observer o) {
      this.observable.addObserver(o);
   }
}
