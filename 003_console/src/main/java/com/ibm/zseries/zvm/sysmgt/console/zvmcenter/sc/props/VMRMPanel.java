package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.props;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTitledSeparator;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The GUI panel that displays the widges that get values and establish listeners
 * for the VMRM domain.
 */
public class VMRMPanel extends TieredPanel {
    /**
     * create a panel with the CPU, DASD and Importance goal value fields.
     * @param model
     *            the IDomainModel associated with this domain
     * @param containsEnforce
     *            a boolean indicating if the domain contains enforce level
     * @param enforceMessage
     *            the long Enforce message
     * @param applyDimension
     *            the dimension of the Apply Button
     */
   public VMRMPanel(VMRMDomainModel model, boolean containsEnforce,
         	           String enforceMessage, Dimension applyDimension) {
      super(model, containsEnforce, false, enforceMessage, applyDimension);
      JPanel centralPanel = new JPanel(new GridBagLayout());

      // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the separator takes its whole row
      // above the fields.
      centralPanel.add(new VSDTitledSeparator(SCResource.getString("VMRMPanel.Goal_values", "Goal Values")),
            new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                                         0, 1, 1.0, 0.0,
                                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(20, 0, 0, 0), 0, 0));
      // max, key and name are parallel arrays where index n describes one field, so all three must
      // keep the same length and order.
      int[] max = {
                   VMRMDomainModel.MAX_CPU ,
                   VMRMDomainModel.MAX_DASD ,
                   VMRMDomainModel.MAX_IMPORTANCE
                   };
      Object[] key = {
                      VMRMDomainModel.CPU ,
                      VMRMDomainModel.DASD ,
                      VMRMDomainModel.IMPORTANCE
                      };
      String[] name = {SCResource.getString("VMRMPanel.cpu", "CPU"),
                                 SCResource.getString("VMRMPanel.dasd", "DASD"),
                                 SCResource.getString("VMRMPanel.importance", "Importance")};
      // One constraints object is reused for all six components. GridBagLayout copies the
      // constraints on add, so each pass only has to reset every field it uses.
      GridBagConstraints constraints = new GridBagConstraints();
      for(int index = 0; index < max.length; index++) {
         JLabel label = new JLabel(name[index], JLabel.RIGHT);
         JTextField field = new JTextField(5);
         GUIUtils.accessibilityAssociation(label,field,label.getText());
         field.setHorizontalAlignment(JLabel.RIGHT);
         // The field is filled before the listener is attached below, so this setText does not
         // write the value back into the model.
         Object currentValue = model.get(key[index]);
         if (currentValue != null) {
            field.setText(currentValue.toString());
         }
         constraints.gridx = 0;
         // Rows start at 1 because row 0 holds the separator.
         constraints.gridy = index + 1;
         constraints.anchor = GridBagConstraints.EAST;
         constraints.fill = GridBagConstraints.NONE;
         constraints.weightx = 0.0;
         constraints.gridwidth = 1;
         constraints.insets = new Insets(10, 0, 0, 0);
         centralPanel.add(label, constraints);
         constraints.gridx = 1;
         constraints.anchor = GridBagConstraints.NORTHWEST;
         constraints.fill = GridBagConstraints.NONE;
         constraints.weightx = 0.0;
         constraints.gridwidth = 1;
         constraints.insets = new Insets(10, 10, 0, 0);
         centralPanel.add(field, constraints);
         
         // Ties the field and the model key both ways: edits go to the model, and model changes
         // update the field.
         SimpleJTextFieldListener.setEditor(field, model, key[index]);
      }
      addCentralPanel(centralPanel, true);
   }
   /**
    * A utility class that connects a JTextField with a JDomainModel key simply without
    * full generality.
    */
   public static class SimpleJTextFieldListener implements IDomainModelListener, DocumentListener {
      private JTextField field;
      private IDomainModel model;
      private Object key;
      /**
       * Creates a listener between a field and a IDomainModel for the specified key
       * (a specified field of the domain is always assigned whenever the data is changed
       * by the user
       * @param field
       *           the JTextField that is controlled by the user
       * @param model
       *           the IDomainModel that will receive the changes
       * @param key
       *           the Object key in the <code>model</code> whose data is to be set.
       */
      public SimpleJTextFieldListener(JTextField field, IDomainModel model, Object key) {
         this.field = field;
         this.model = model;
         this.key = key;
      }
      /**
       * Whenever param newValue changes update the field with the new value.
       */
      public void dataModified(Object key, Object newValue) {
         // This is an identity comparison, not equals. Only the same String object as the current
         // text is skipped; equal text is handled below.
         if(newValue == field.getText()) {
            // this was me that caused this change
            return;
         }
         // When exactly one side is null the value is set directly, and a null value empties the
         // field.
         if((newValue == null) ^ (field.getText() == null)) {
            field.setText((String)newValue);
         } else {
            // Non-String values such as an Integer 5 become "5" for display.
            String newText = newValue + "";
            // setText is called only on a real difference, because each setText fires document
            // events that call fireChange and write back to the model.
            if(!newText.equals(field.getText())) {
               field.setText(newText);
            }
         }
      }
      /**
       * After changes have been made, update the domain model with the user's changes
       */
      public void insertUpdate(DocumentEvent e) {
         // Every edit, including partial or empty text, is written to the model as typed.
         fireChange();
      }
      /**
       * After changes have been made, update the domain model with the user's changes
       */
      public void removeUpdate(DocumentEvent e) {
         fireChange();
      }
      /**
       * After changes have been made, update the domain model with the user's changes
       */
      public void changedUpdate(DocumentEvent e) {
         fireChange();
      }
      /**
       * Propogate the change to the domain model.
       */
      public void fireChange() {
         model.setValue(key, field.getText(), this);
      }
      
      /**
       * A helper function that sets up a domain model listener that will 
       * call <code>listener.dataModified()</code> whenever the fields of
       * the domain model (<code>model</code>) located at the <code>domainModelkey</code>
       * changes. <code>this</code> will become a listener to the field found by
       * <pre><code> field.getDocument()</code></pre> and update the text area
       * whenever the text area is changed.
       * @param field
       *            the JTextField that will be updated automatically as well as
       *            setting the key of the domain model when its text is changed.
       * @param model
       *            the domain model that contains the interface to the data (key described below)
       * @param key
       *            the fields location key of the data within the domain model.
       *            
       */
      public static SimpleJTextFieldListener setEditor(JTextField field, 
                                                IDomainModel model, 
                                                Object key) {
         SimpleJTextFieldListener listener =
            new SimpleJTextFieldListener(field, model, key);
         // Registers on the model key first, then on the document; the returned listener is the
         // single instance attached to both.
         model.addDomainModelListener(key, listener);
         field.getDocument().addDocumentListener(listener);
         return listener;
      }
   }
}
