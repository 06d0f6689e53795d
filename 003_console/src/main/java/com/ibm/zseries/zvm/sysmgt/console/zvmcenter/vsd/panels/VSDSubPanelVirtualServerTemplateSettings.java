/*
 * Builds a Swing form that shows and edits a virtual server template's settings on a
 * GridBagLayout. The user ID pattern, password, privilege class, prototype and processor count
 * come from a computer-system information object; initial and maximum memory size come from a
 * memory information object. The constructor fills each field from its object, or shows a
 * placeholder when the object is missing or the setting unsupported. For supported settings it
 * attaches a document listener that writes every edit straight back into the object and flags the
 * label through the inherited setCorrect or setError. The two memory fields share
 * setAndValidateMemSize, which submits both sizes together, and hasChanged asks the information
 * objects, not the fields, whether anything was modified.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateComputerSystemInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateMemoryInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.MemoryConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.math.BigInteger;

import javax.swing.BorderFactory;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The two information objects act as the model. The text fields are views whose listeners push
 * each edit into those objects, so the objects always hold the last accepted values.
 */
public class VSDSubPanelVirtualServerTemplateSettings extends VSDEditableComponentPanel implements VSDPanelConstants {
	
    /**
     * Backs the first four rows and the processor count. May be null, in which case those fields
     * show the not-available text, stay disabled and get no listener.
     */
    private ContainerTemplateComputerSystemInformation computerSystemInfo;
    /**
     * Backs the two memory rows. May be null, in which case size and maxSize stay disabled without
     * listeners, so setAndValidateMemSize is never reached through them.
     */
    private ContainerTemplateMemoryInformation memoryInfo;
    /**
     * Each label is paired with its field through setLabelFor and is the component passed to
     * setCorrect or setError when that field's edit is checked.
     */
    private VSDIndicatorLabel userNameLabel;
    private VSDTextField userName;
    private VSDIndicatorLabel passwordLabel;
    private VSDTextField password;
    private VSDIndicatorLabel privilegeClassLabel;
    private VSDTextField privilegeClass;
    private VSDIndicatorLabel prototypeLabel;
    private VSDTextField prototype;
    private VSDIndicatorLabel numberOfProcessorsLabel;
    private VSDTextField numberOfProcessors;
    private VSDIndicatorLabel sizeLabel;
    /**
     * Both memory listeners read this field and maxSize, so each listener compares the current
     * text of both fields rather than only the one being edited.
     */
    private VSDTextField size;
    private VSDIndicatorLabel maxSizeLabel;
    private VSDTextField maxSize;

    
    /**
     * Either argument may be null. Rows whose object is null are still laid out, showing the
     * not-available text.
     */
    public VSDSubPanelVirtualServerTemplateSettings(ContainerTemplateComputerSystemInformation virtualServerTemplateComputerSystemInformation, ContainerTemplateMemoryInformation virtualServerTemplateMemoryInformation) {

        this.computerSystemInfo = virtualServerTemplateComputerSystemInformation;
        this.memoryInfo = virtualServerTemplateMemoryInformation;
        
        // Returning here adds no components and leaves every component field null. hasChanged
        // still works on such a panel because it tests the information objects for null rather
        // than touching the fields.
        if (computerSystemInfo == null && memoryInfo == null) return;

        // layout constraints for 1st column with labels
        GridBagConstraints col0 = new GridBagConstraints();
        // Labels go in grid columns 0 and 4 and fields in columns 2 and 6. The odd columns in
        // between are spacers whose widths come from colWith.
        col0.gridx = 0;
        col0.anchor = GridBagConstraints.NORTHEAST;
        // layout constraints for 1st column with fields
        GridBagConstraints col1 = new GridBagConstraints();
        col1.gridx = 2;
        col1.anchor = GridBagConstraints.NORTHWEST;
        col1.fill = GridBagConstraints.HORIZONTAL;
        // Extra horizontal space is split 0.67 to 0.33 between the two field columns, so the
        // left-hand fields widen about twice as fast as the password field.
        col1.weightx = 0.67;
        GridBagConstraints col2 = new GridBagConstraints();
        col2.gridx = 4;
        col2.anchor = GridBagConstraints.NORTHEAST;
        GridBagConstraints col3 = new GridBagConstraints();
        col3.gridx = 6;
        col3.anchor = GridBagConstraints.NORTHWEST;
        col3.fill = GridBagConstraints.HORIZONTAL;
        col3.weightx = 0.33;
        // layout gaps for more than 1 column
        int[] colWith = new int[] {0, 10, 0, 30, 0, 10};
        // Components sit only in even rows 0 to 10, with spacer rows between them. These heights
        // give 10 pixels after rows 0 and 2, 30 after rows 4 and 6 (around the processor row), and
        // 10 between the two memory rows at 8 and 10.
        int[] rowHight = new int[] {0, 10, 0, 10, 0, 30, 0, 30, 0, 10};
        
        // set layout
        GridBagLayout gridbag = new GridBagLayout();
        // Spacer columns 1 and 5 are 10 pixels wide, separating each label from its field. Column
        // 3 is 30 pixels wide, separating the user ID field from the password label.
        gridbag.columnWidths = colWith;
        gridbag.rowHeights = rowHight;
        setLayout(gridbag);

        setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        // 1st row
        int row = 0;

        userNameLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.UserIDPattern", "User ID Pattern"));
        userNameLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.UserIDPattern.ToolTip", "User ID Pattern"));
        // GridBagLayout.setConstraints stores a copy of the constraints, so col0 to col3 can be
        // reused and only their gridy changed for each new row.
        col0.gridy = row;
        gridbag.setConstraints(userNameLabel, col0);
        add(userNameLabel);
        // userName - user ID pattern
        userName = new VSDTextField(15);
        // Each field has three states. A missing object gives disabled not-available text, and an
        // unsupported setting gives not-supported text. Otherwise the current value is shown,
        // editable only if the object reports it modifiable.
        if (computerSystemInfo != null) {
            if (computerSystemInfo.userNameIsSupported()) {
                userName.setText(computerSystemInfo.getUserName());
                // The text is set before the listener is attached, so loading the initial value
                // fires no write-back or validation.
                userName.setEnabled(computerSystemInfo.userNameIsModifiable());
                // listen to changes
                userName.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void removeUpdate(DocumentEvent e) {
                        changed();
                    }
                    // For a plain text field this event reports attribute changes, which do not
                    // alter the text, so nothing is written back.
                    public void changedUpdate(DocumentEvent e) {}
                    // Every insert or removal re-sends the whole field text to the setter. A
                    // ParameterException only switches the label to the error state, and the next
                    // accepted edit switches it back through setCorrect.
                    private void changed() {
                        String result = userName.getText();
                        try {
                            computerSystemInfo.setUserName(result);
                            setCorrect(userNameLabel);
                        } catch (ParameterException e) {
                            setError(userNameLabel, userName);
                        }
                    }
                });
            } else {
                userName.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
                userName.setEnabled(false);    
            }
        } else {
            userName.setText(VSDConsoleResource.getString("Value.NotAvailable", "n/a"));
            userName.setEnabled(false);    
        }
        col1.gridy = row;
        gridbag.setConstraints(userName, col1);
        add(userName);
        userNameLabel.setLabelFor(userName);

        passwordLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Password", "Password"));
        passwordLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Password.ToolTip", "Default Password"));
        col2.gridy = row;
        gridbag.setConstraints(passwordLabel, col2);
        add(passwordLabel);
        // password
        password = new VSDTextField(5);
        if (computerSystemInfo != null) {
            if (computerSystemInfo.passwordIsSupported()) {
                password.setText(computerSystemInfo.getPassword());
                // Same three-state pattern as the user ID row; edits reach the object through
                // setPassword on every keystroke.
                password.setEnabled(computerSystemInfo.passwordIsModifiable());
                // listen to changes
                password.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void removeUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void changedUpdate(DocumentEvent e) {}
                    private void changed() {
                        String result = password.getText();
                        try {
                            computerSystemInfo.setPassword(result);
                            setCorrect(passwordLabel);
                        } catch (ParameterException e) {
                            setError(passwordLabel, password);
                        }
                    }
                });
            } else {
                password.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
                password.setEnabled(false);
            }
        } else {
            password.setText(VSDConsoleResource.getString("Value.NotAvailable", "n/a"));
            password.setEnabled(false);    
        }
        // The password is the second label/field pair of the first row, using columns 4 and 6, so
        // it shares row 0 with the user ID pattern.
        col3.gridy = row;
        gridbag.setConstraints(password, col3);
        add(password);
        passwordLabel.setLabelFor(password);

        // 2nd row
        row = row + 2;

        privilegeClassLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.UserClass", "User Class"));
        privilegeClassLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.UserClass.ToolTip", "Privilege Class"));
        // row has advanced by 2 to 2, leaving row 1 as a spacer; each later row repeats this step
        // so the spacer heights in rowHight fall between them.
        col0.gridy = row;
        gridbag.setConstraints(privilegeClassLabel, col0);
        add(privilegeClassLabel);
        // privilegeClass - user privilege class
        privilegeClass = new VSDTextField(15);
        if (computerSystemInfo != null) {
            if (computerSystemInfo.privilegeClassIsSupported()) {
                privilegeClass.setText(computerSystemInfo.getPrivilegeClass());
                privilegeClass.setEnabled(computerSystemInfo.privilegeClassIsModifiable());
                // listen to changes
                privilegeClass.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void removeUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void changedUpdate(DocumentEvent e) {}
                    private void changed() {
                        String result = privilegeClass.getText();
                        try {
                            // The privilege class text is passed unchanged to the setter, so any
                            // validation of its content happens there.
                            computerSystemInfo.setPrivilegeClass(result);
                            setCorrect(privilegeClassLabel);
                        } catch (ParameterException e) {
                            setError(privilegeClassLabel, privilegeClass);
                        }
                    }
                });
            } else {
                privilegeClass.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
                privilegeClass.setEnabled(false);
            }
        } else {
            privilegeClass.setText(VSDConsoleResource.getString("Value.NotAvailable", "n/a"));
            privilegeClass.setEnabled(false);    
        }
        col1.gridy = row;
        gridbag.setConstraints(privilegeClass, col1);
        add(privilegeClass);
        privilegeClassLabel.setLabelFor(privilegeClass);

        // 3rd row
        row = row + 2;

        prototypeLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Common.Prototype", "Prototype"));
        prototypeLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Prototype.ToolTip", "Prototype"));
        col0.gridy = row;
        gridbag.setConstraints(prototypeLabel, col0);
        add(prototypeLabel);
        // prototype
        prototype = new VSDTextField(15);
        if (computerSystemInfo != null) {
            if (computerSystemInfo.prototypeIsSupported()) {
                prototype.setText(computerSystemInfo.getPrototype());
                prototype.setEnabled(computerSystemInfo.prototypeIsModifiable());
                // listen to changes
                prototype.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void removeUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void changedUpdate(DocumentEvent e) {}
                    private void changed() {
                        String result = prototype.getText();
                        try {
                            // Like the rows above, a rejected prototype value is reported only
                            // through the label; the text stays as typed for the user to correct.
                            computerSystemInfo.setPrototype(result);
                            setCorrect(prototypeLabel);
                        } catch (ParameterException e) {
                            setError(prototypeLabel, prototype);
                        }
                    }
                });
            } else {
                prototype.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
                prototype.setEnabled(false);
            }
        } else {
            prototype.setText(VSDConsoleResource.getString("Value.NotAvailable", "n/a"));
            prototype.setEnabled(false);    
        }
        col1.gridy = row;
        gridbag.setConstraints(prototype, col1);
        add(prototype);
        prototypeLabel.setLabelFor(prototype);

        // 4th row
        row = row + 2;

        numberOfProcessorsLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Processor.Count", "Processor Count"));
        numberOfProcessorsLabel.setToolTipText(VSDConsoleResource.getString("Label.Processor.Count.ToolTip", "Number of Processors"));
        col0.gridy = row;
        gridbag.setConstraints(numberOfProcessorsLabel, col0);
        add(numberOfProcessorsLabel);
        // numberOfProcessors
        numberOfProcessors = new VSDTextField(15);
        if (computerSystemInfo != null) {
            if (computerSystemInfo.numberOfProcessorsIsSupported()) {
                // The count is shown as decimal text, for example 2 becomes "2", which is the form
                // the listener parses back.
                numberOfProcessors.setText(String.valueOf(computerSystemInfo.getNumberOfProcessors()));
                numberOfProcessors.setEnabled(computerSystemInfo.numberOfProcessorsIsModifiable());
                // listen to changes
                numberOfProcessors.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void removeUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void changedUpdate(DocumentEvent e) {}
                    private void changed() {
                        String result = numberOfProcessors.getText();
                        try {
                            // The text is parsed before the setter runs. For example, "4" becomes
                            // Integer 4, while an empty field or "4a" throws
                            // NumberFormatException, which is flagged the same way as a value the
                            // setter rejects.
                            computerSystemInfo.setNumberOfProcessors(new Integer(result));
                            setCorrect(numberOfProcessorsLabel);
                        } catch (ParameterException e) {
                            setError(numberOfProcessorsLabel, numberOfProcessors);
                        } catch (NumberFormatException e) {
                            setError(numberOfProcessorsLabel, numberOfProcessors);
                        }
                    }
                });
            } else {
                numberOfProcessors.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
                numberOfProcessors.setEnabled(computerSystemInfo.numberOfProcessorsIsModifiable());
            }
        } else {
            numberOfProcessors.setText(VSDConsoleResource.getString("Value.NotAvailable", "n/a"));
            numberOfProcessors.setEnabled(false);    
        }
        col1.gridy = row;
        gridbag.setConstraints(numberOfProcessors, col1);
        add(numberOfProcessors);
        numberOfProcessorsLabel.setLabelFor(numberOfProcessors);

        // 5th row
        row = row + 2;

        // sizeLabel
        sizeLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Memory.InitialSize", "Initial Memory Size"));
        sizeLabel.setToolTipText(VSDConsoleResource.getString("Label.Memory.InitialSize.ToolTip", "Memory Size, e.g.: 512Mb, 1GB"));
        col0.gridy = row;
        gridbag.setConstraints(sizeLabel, col0);
        add(sizeLabel);
        // size
        size = new VSDTextField(15);
        if (memoryInfo != null) {
            if (memoryInfo.sizeIsSupported()) {
                // The stored size is formatted with a unit by MemoryConverter. Edits go the other
                // way through MemoryConverter.getByteValue inside setAndValidateMemSize.
                size.setText(MemoryConverter.getStringWithUnit(memoryInfo.getSize()));
                size.setEnabled(memoryInfo.sizeIsModifiable());
                // listen to changes
                size.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void removeUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void changedUpdate(DocumentEvent e) {}
                    private void changed() {
                        // Editing the initial size revalidates the pair, but only sizeLabel is
                        // updated. maxSizeLabel keeps its previous state until the maximum field
                        // itself changes.
                        if (!setAndValidateMemSize()) {
                            setError(sizeLabel, size);
                        } else {
                            setCorrect(sizeLabel);
                        }
                    }
                });
            } else {
                size.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
                size.setEnabled(false);
            }
        } else {
            size.setText(VSDConsoleResource.getString("Value.NotAvailable", "n/a"));
            size.setEnabled(false);    
        }
        col1.gridy = row;
        gridbag.setConstraints(size, col1);
        add(size);
        sizeLabel.setLabelFor(size);
        
        // 6th row
        row = row + 2;

        // maxSizeLabel
        maxSizeLabel = new VSDIndicatorLabel(VSDConsoleResource.getString("Label.Memory.MaximumSize", "Max. Memory Size"));
        maxSizeLabel.setToolTipText(VSDConsoleResource.getString("Label.Memory.MaximumSize.ToolTip", "Maximum Memory Size, e.g.: 512Mb, 1GB"));
        col0.gridy = row;
        gridbag.setConstraints(maxSizeLabel, col0);
        add(maxSizeLabel);
        // maxSize - maximum memory size
        maxSize = new VSDTextField(15);
        if (memoryInfo != null) {
            if (memoryInfo.maxSizeIsSupported()) {
                maxSize.setText(MemoryConverter.getStringWithUnit(memoryInfo.getMaxSize()));
                maxSize.setEnabled(memoryInfo.maxSizeIsModifiable());
                // listen to changes
                maxSize.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void removeUpdate(DocumentEvent e) {
                        changed();
                    }
                    public void changedUpdate(DocumentEvent e) {}
                    private void changed() {
                        // Mirror of the size listener: both sizes are resubmitted, but only
                        // maxSizeLabel reflects the outcome.
                        if (!setAndValidateMemSize()) {
                            setError(maxSizeLabel, maxSize);
                        } else {
                            setCorrect(maxSizeLabel);
                        }
                    }
                });
            } else {
                maxSize.setText(VSDConsoleResource.getString("Value.NotSupported", "Not Supported"));
                maxSize.setEnabled(false);
            }
        } else {
            maxSize.setText(VSDConsoleResource.getString("Value.NotAvailable", "n/a"));
            maxSize.setEnabled(false);    
        }
        col1.gridy = row;
        // Only this last row gets weighty 1.0, because earlier rows were registered with copies
        // taken before this change. It absorbs all extra height, so with the north anchors the
        // rows stay packed at the top of the panel.
        col1.weighty = 1.0;
        gridbag.setConstraints(maxSize, col1);
        add(maxSize);
        maxSizeLabel.setLabelFor(maxSize);
        
    }

    /**
     * Reads both memory fields, converts each text to a byte count and hands the pair to setSizes
     * in one call, so the two values are always set together. Returns true only when both convert
     * and setSizes accepts them.
     */
    private boolean setAndValidateMemSize() {
        BigInteger min;
        BigInteger max;
        min  = MemoryConverter.getByteValue(size.getText());
        max = MemoryConverter.getByteValue(maxSize.getText());
        
        // If either text yields null from getByteValue, setSizes is not called and the method
        // returns false, so the edited field is marked in error.
        if (min !=  null && max != null) {
            try {
                memoryInfo.setSizes(min, max);
                return true;
            } catch (ParameterException e) {
                return false;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Uses the non-short-circuit | so wasModified is evaluated on both objects. The result is true
     * if either reports a modification and false when both objects are null.
     */
    public boolean hasChanged() {
        // either information object may be missing
        return (memoryInfo != null && memoryInfo.wasModified()) | (computerSystemInfo != null && computerSystemInfo.wasModified());
    }
    
}
