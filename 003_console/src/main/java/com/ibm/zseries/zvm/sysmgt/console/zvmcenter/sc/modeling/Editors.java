package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.ButtonsPanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.LeftPanel;
import com.tivoli.twg.guilibs.IPAddressField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.Document;

/**
 * A class that groups all specific editors of the EDITOR part for our ARCHITECTURE-NEUTRAL framework.
 */

public class Editors {
    /** IPAddress class, loaded through reflection */
    static Class ipAddressClass;

    /** Boolean class, loaded through reflection */
    static Class booleanClass;

    /**
     * A normalized creator for IEditors
     * 
     * @param model BasicModel
     * @param field FieldID
     * @return IEditor an instance of an IEditor
     */
    public static IEditor createEditor(BasicModel model, FieldID field) {
        // Order matters: a composite field gets a VectorEditor before its forClass is looked at.
        // Class equality is exact, so subclasses of the two tested types fall through to
        // StringEditor.
        if (field instanceof CompositeFieldID) {
            return new VectorEditor(model, (CompositeFieldID) field);
        }
        // The compared classes are loaded on first use and cached in static fields. If
        // TWGIPAddress is not on the class path, every non-composite field fails here with
        // NoClassDefFoundError.
        if (field.getForClass().equals(ipAddressClass == null ? (ipAddressClass = loadClass("com.tivoli.twg.netipc.TWGIPAddress")) : ipAddressClass)) {
            return new IPAddressEditor(model, field);
        }
        if (field.getForClass().equals(booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass)) {
            return new BooleanEditor(model, field);
        }
        return new StringEditor(model, field);
    }

    /**
     * <p>
     * Gets a map for a POJO-like object, to map against other types of objects. All fields provided will be edit-able. This map is just a way to
     * perform typed editing and map the values back into a normal POJO.
     * </p>
     * <p>
     * This method is quite simple: returns an instance of the desired object, or null if cancelled or if not ok is pressed. It shows an editor
     * and blocks until editor is finished.
     * </p>
     * @param mapper an Object Mapper (or field descriptor)
     * @param object the object to map
     * @param editedObjectNLSKey a localized key for creating NLS titles and prompts (like "Private", "Copy Group", "Group", etc.)
     * @param editorSetup an additional setup object with callbacks
     * @param parentFrame a parent frame
     * 
     * @return Object the same type as input if edited or null if edition canceled.
     */
    public static Object editMappedObject(IObjectMapper mapper, Object object, String editedObjectNLSKey, IEditorSetup editorSetup, Window parentFrame) {
        // VectorEditor's Add action calls this with a null object, so mapper.toMap must accept
        // null and return the initial values.
        BasicModel model = new BasicModel(mapper.toMap(object));
        if (parentFrame == null) {
            // With no parent, a new JFrame carrying the server complex icon owns the editor.
            parentFrame = new JFrame();
            ((JFrame) parentFrame).setIconImage(LeftPanel.SERVER_COMPLEX_ICON.getImage());
        }
        SimpleEditor editor = null;
        if (parentFrame instanceof Dialog) {
            Dialog parentDlg = (Dialog) parentFrame;
            // The editor starts valid only if getCurrentStatus reports no problem, that is,
            // returns null.
            editor =
                new SimpleEditor(parentDlg, SCMessageResource.formatMessageKeyForKey("Editors.title", editedObjectNLSKey), SCMessageResource
                    .formatMessageKeyForKey("Editors.init_message", editedObjectNLSKey), createGridEditor(mapper.getFields(), model), model.getValidityTracker(),
                        model.getCurrentStatus() == null);
        } else if (parentFrame instanceof Frame) {
            Frame parentFrm = (Frame) parentFrame;
            editor =
                new SimpleEditor(parentFrm, SCMessageResource.formatMessageKeyForKey("Editors.title", editedObjectNLSKey), SCMessageResource
                    .formatMessageKeyForKey("Editors.init_message", editedObjectNLSKey), createGridEditor(mapper.getFields(), model), model.getValidityTracker(),
                        model.getCurrentStatus() == null);
        } else {
            // A Window that is neither Dialog nor Frame gets no editor, and the caller sees null
            // just as for a cancel.
            return null;
        }
        if (editorSetup != null) {
            editorSetup.doInit(editor);
        }
        editor.show();
        // Blocks until the editor window hides, whichever way it was closed.
        GUIUtils.blockUntilWindowHides(editor, 0L);
        Window frame = parentFrame;
        if (editorSetup != null) {
            // doFinalize runs after both OK and cancel.
            editorSetup.doFinalize(editor);
        }
        // The result is built from a copy of the edited map, and only when OK closed the editor.
        return editor.isByOK() ? mapper.toObject(model.getMap()) : null;
    }

    /**
     * Creates a (read only) Table to display mapped objects
     * @param data Vector, the objects to add to the table
     * @param mapper IObjectMapper
     * @return TableModel the read only table model
     */
    public static TableModel createROTableModel(Vector data, IObjectMapper mapper) {
        // There is one row per element of data and one column per mapper field, in getFields
        // order. Cells hold the raw map values, e.g. 3 objects and 4 fields give a 3 by 4 array.
        String[] header = new String[mapper.getFields().length];
        Object[][] contents = new Object[data.size()][header.length];
        for (int i = 0; i < contents.length; i++) {
            Map map = mapper.toMap(data.get(i));
            for (int j = 0; j < header.length; j++) {
                contents[i][j] = map.get(mapper.getFields()[j]);
            }
         }
        for (int j = 0; j < header.length; j++) {
               header[j] = mapper.getFields()[j].getCaption();
        }
        // No cell is ever editable, so the table only displays.
        return new DefaultTableModel(contents, header) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }

    /**
     * Creates a panel with an attribute editor for a map.
     *
     * @param fields FieldID[] the fields to edit
     * @param model BasicModel the model holding the data
     * @return JPanel the editor panel
     */
    public static JPanel createGridEditor(FieldID[] fields, BasicModel model) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        for (int i = 0; i < fields.length; i++) {
            // The first row sits at the top; each following row gets a 10 pixel gap above it.
            Insets myInsets = new Insets(i == 0 ? 0 : 10, 0, 0, 0);
            String annotation = fields[i].getAnnotation();
            // The annotation, when set, replaces the caption as label text.
            JLabel nextLabel = new JLabel(( annotation!=null?annotation:fields[i].getCaption()) + " ", JLabel.RIGHT);
            panel.add(nextLabel, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, myInsets, 0, 0));
            // The layout copies the constraints when a component is added, so this left inset
            // applies to the editor only and the label keeps 0.
            myInsets.left = 10;
            // Creating the editor also registers it as the field's listener in the model.
            JComponent associatedComponent = model.createEditor(fields[i]);
            GUIUtils.accessibilityAssociation(nextLabel, associatedComponent, nextLabel.getText());
            panel.add(associatedComponent, new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, myInsets, 0, 0));
        }
        return panel;
    }

    /**
     * An empty main.
     * @param args String[] arguments from the command-line
     * @throws ParseException if parse error occur
     */
    public static void main(String[] args) throws ParseException {
    }

    /**
     * Internal loading class, converts to runtime exception
     * @param className String the class name to load
     * @return Class the loaded class, if found
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so callers of createEditor have nothing
            // to catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * An editor runner
     *
     */
    public interface IEditorSetup {
        /**
         * Called to perform any set-up
         * @param editor SimpleEditor
         */
        public void doInit(SimpleEditor editor);
        /**
         * Called to perform any tear-down
         * @param editor SimpleEditor
         */
        public void doFinalize(SimpleEditor editor);
    }

    /**
     * A simple boolean notifier editor
     */
    public static class BooleanEditor extends AbstractEditor {
        /**
         * The checkbox in this editor
         */
        private JCheckBox box;

        /**
         * Normal IEditor constructor
         * 
         * @param model BasicModel
         * @param field FieldID
         */
        public BooleanEditor(BasicModel model, FieldID field) {
            super(model, field);
        }

        /**
         * Creates the JCheckBox
         */
        protected JComponent makeComponent() {
            // This runs from the AbstractEditor constructor. box has no initializer, so the value
            // set here survives; a field initializer would run afterwards and reset it.
            box = new JCheckBox(key.getCaption());
            box.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Fires on user clicks and stores a Boolean into the model.
                    notifyChange(box.getModel().isSelected() ? Boolean.TRUE : Boolean.FALSE);
                }
            });
            return box;
        }

        /**
         * On change, set value if it differs
         */
        public void onChange(FieldID key, Object oldValue, Object newValue) {
            // This compares references; newValue must be a Boolean.
            if (oldValue != newValue) {
                box.getModel().setSelected(((Boolean) newValue).booleanValue());
            }
        }
    }

    /**
     * A vector editor: an array of editors that can be extended by adding another editor of the same kind or taking an existing one.
     */
    static class VectorEditor extends AbstractEditor {
        /**
         * the table showing existing elements
         */
        JTable table;

        /**
         * A creator for VectorEditor
         * 
         * @param model BasicModel
         * @param key CompositeFieldID
         */
        public VectorEditor(BasicModel model, CompositeFieldID key) {
            super(model, key);
        }

        /**
         * Creates the list of existing elements
         */
        protected JComponent makeComponent() {
            table = new JTable();
            GUIUtils.adjustTable(table);
            JScrollPane rangesView = new JScrollPane(table);
            Action[] acts = new Action[] {
                new GUIUtils.MnemonicAction(SCResource.getString("Editors.Add", "Add")) { //NLS
                    public void actionPerformed(ActionEvent e) {
                        // Opens a nested editor for one contained object; a null result means
                        // cancel, and nothing changes.
                        Object element = editMappedObject(((CompositeFieldID) key).getContainedMapper(), null, null, null, null);
                        if (element != null) {
                            // A fresh Vector is stored instead of appending to the current one.
                            // The old value in the map is left as it was, and listeners get
                            // distinct old and new objects.
                            Vector data = new Vector();
                            if (model != null && model.getValue(key) != null) {
                                data.addAll((Vector) model.getValue(key));
                            }
                            data.add(element);
                            notifyChange(data);
                        }
                    }
                },
                new GUIUtils.MnemonicAction(SCResource.getString("Editors.Edit", "Edit")) { //NLS
                    public void actionPerformed(ActionEvent e) {
                        if (table.getSelectedRowCount() < 1) {
                            return;
                        }
                        if (table.getSelectedRowCount() != 1) {
                            return;
                        }
                    }
                },
                new GUIUtils.MnemonicAction(SCResource.getString("Editors.Remove", "Remove")) { //NLS
                    public void actionPerformed(ActionEvent e) {
                    }
                }
            };
            JPanel takenPanel = new JPanel(new BorderLayout(10, 10));
            takenPanel.add(rangesView, BorderLayout.CENTER);
            takenPanel.add(new ButtonsPanel(acts, true, true), BorderLayout.EAST, 0);
            takenPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " " + key.getCaption() + " "), BorderFactory.createEmptyBorder(0, 10, 10, 10)));
            return takenPanel;
        }

        /**
         * On change, refresh the table with the new elements
         */
        public void onChange(FieldID key, Object oldValue, Object newValue) {
            // The whole table model is rebuilt from the new Vector on every change.
            table.setModel(createROTableModel((Vector) newValue, ((CompositeFieldID) key).getContainedMapper()));
        }
    }

    /**
     * An editor for IPAddresses.
     *
     */
    static class IPAddressEditor extends AbstractEditor {
        /** flag to signal whether a change initiated by this editor or by anybody else */
        boolean inside = false;

        /**
         * A creator for editors
         * 
         * @param model BasicModel
         * @param key FieldID
         */
        public IPAddressEditor(BasicModel model, FieldID key) {
            super(model, key);
        }

        /**
         * Creates the entry to hold the ip key
         */
        protected JComponent makeComponent() {
            final IPAddressField field = new IPAddressField(false);
            PrintLog.printStackTrace("IPAddressField field.getPreferredSize is " + field.getPreferredSize());
            // Only direct JTextField children of the IP field are watched.
            final Document allDocs[] = getAllDocs(field.getComponents());
            DocumentListener docListener = new DocumentListener() {
                void doNotify() {
                    // setValue calls back into this editor's onChange, and the flag makes that
                    // call skip. This keeps the field from being rewritten inside its own document
                    // event, which Swing forbids.
                    inside = true; // do not accept updates from other models, and do not update from oneself!
                    boolean anyEmpty = isAnyEmpty(allDocs);
                    String toSet = anyEmpty ? field.getText().replaceAll("^0\\.|\\.0\\.|\\.0$", "..") : field.getText();
                    notifyChange(toSet);
                    inside = false;
                }
                public void insertUpdate(DocumentEvent e) {
                    doNotify();
                }
                public void removeUpdate(DocumentEvent e) {
                    doNotify();
                }
                public void changedUpdate(DocumentEvent e) {
                    doNotify();
                }
            };
            // One shared listener sits on each box's document, so typing in any box sends the
            // whole address.
            for (int i = 0; i < allDocs.length; i++) {
                allDocs[i].addDocumentListener(docListener);
            }
            return field;
        }

        /**
         * Collects the documents from the text fields in the IP address editor to detect if any is empty.
         * 
         * @param coms Component[] all components
         * @return Document[] their documents
         */
        private Document[] getAllDocs(Component[] coms) {
            Vector result = new Vector();
            for (int i = 0; i < coms.length; i++) {
                if (coms[i] instanceof JTextField) {
                    result.add(((JTextField) coms[i]).getDocument());
                }
            }
            return (Document[]) result.toArray(new Document[0]);
        }

        /**
         * Is any document empty
         * 
         * @param docs Document[]
         * @return true if any is empty, false otherwise
         */
        private boolean isAnyEmpty(Document[] docs) {
            for (int i = 0; i < docs.length; i++) {
                if (docs[i].getLength() == 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * ON Change if not signaled by oneself and value is different
         */
        public void onChange(FieldID key, Object oldValue, Object newValue) {
            if (inside) {
                return;
            }
            IPAddressField field = (IPAddressField) getComponent();
            // Text is written back only when it differs from what the field shows.
            if (!areEqual(newValue, field.getText())) {
                field.setText(newValue + "");
            }
        }
    }

    /**
     * A string editor.
     */
    static class StringEditor extends AbstractEditor {
        /**
         * A creator
         * 
         * @param model BasicModel
         * @param key FieldID
         */
        public StringEditor(BasicModel model, FieldID key) {
            super(model, key);
        }

        /**
         * That creator used during the initial editor creation. The part that the user sees on the GUI.
         */
        protected JComponent makeComponent() {
            int columnNumber = key.getColumnNumber();
            // A columnNumber of 0 or less, like the FieldID default of -1, leaves the width to
            // JTextField.
            final JTextField field = columnNumber > 0 ? new JTextField(columnNumber) : new JTextField();
            // Every insertion or removal stores the full text, so the model follows the field
            // keystroke by keystroke.
            field.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    notifyChange(field.getText());
                }
                public void removeUpdate(DocumentEvent e) {
                    notifyChange(field.getText());
                }
                public void changedUpdate(DocumentEvent e) {
                    notifyChange(field.getText());
                }
            });
            return field;
        }

        /**
         * Just set the string value.
         */
        public void onChange(FieldID key, Object oldValue, Object newValue) {
            PrintLog.debug("Setting " + key.getCaption() + " to " + newValue);
            JTextField field = (JTextField) getComponent();
            // When the change came from this field, the text already matches and setText is
            // skipped. Swing would reject changing the document from inside its own listener.
            if (!areEqual(newValue, field.getText())) {
                field.setText(newValue == null ? null : newValue + "");
            }
        }
    }

    /**
     * An abstract implementation of a fixed editor, probably string based. An instance is typically a JTextField.
     */
    abstract static class AbstractEditor implements IEditor {
        /** the model that assigns us */
        protected BasicModel model;
        /** the key we are editing */
        protected FieldID key;
        /** the component we are editing WITH */
        protected JComponent component;
        /** An empty action listener, often useful to make irrelevant listeners */
        protected final static ActionListener emptyActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        };

        /**
         * Empty CTOR
         */
        public AbstractEditor() {
            this(null, null);
        }

        /**
         * A creator to get both all basic stuff
         * 
         * @param model BasicModel
         * @param key FieldID
         */
        public AbstractEditor(BasicModel model, FieldID key) {
            this.key = key;
            this.model = model;
            // makeComponent runs inside this constructor, before subclass field initializers. It
            // may use key and model, which are already set.
            component = makeComponent();
        }

        /**
         * Delayed initialization of both also useful to de-reference
         * 
         * @param model BasicModel
         * @param key FieldID
         */
        public void setModel(BasicModel model, FieldID key) {
            // Only the references change; the existing component and the model's listener
            // registration stay as they are.
            this.key = key;
            this.model = model;
        }

        /**
         * The real component this editor holds
         * 
         * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling.IEditor#getComponent()
         */
        public JComponent getComponent() {
            return component;
        }

        /**
         * Sets the component, instead of postponing creation until makeComponent, allowing to change. Beware of sel-field references if you use it, the
         * abstract class uses it to get the value out of the component when using the fields.
         * 
         * @param component Component
         * @see #getComponent()
         */
        protected void setComponent(JComponent component) {
            this.component = component;
        }

        /**
         * Notifies the model a change took place.
         * 
         * @param newValue Object the new value of key
         */
        protected boolean notifyChange(Object newValue) {
            // With no model, nothing is stored and true is returned.
            if (model != null) {
                PrintLog.debug("notifying change to " + newValue);
                try {
                    // setValue also runs every field listener and the tracker, so their runtime
                    // exceptions land here too.
                    model.setValue(key, newValue);
                } catch (RuntimeException e) { // catch any problems. User is responsible for constraints. 
                    // The failure is shown to the user as a message dialog and reported to the
                    // caller as false.
                    SCMessageResource.showMessageDialog("DNZZSC106E", new Object[] {
                        newValue, e == null ? "" : e.getMessage()
                    }, 0);
                    return false;
                }
            }
            return true;
        }

        /**
         * Creates the user interface object specific to this field of this type
         * 
         * @return Component
         */
        protected abstract JComponent makeComponent();

        /**
         * Are two objects equal. More code than strictly need, to avoid runtime test of the less test.
         * 
         * @param newValue Object
         * @param oldValue Object
         * @return true if equals, false otherwise.
         */
        protected boolean areEqual(Object newValue, Object oldValue) {
            // Exactly one null means unequal; two nulls are caught by the identity test that
            // follows.
            if (newValue == null ^ oldValue == null) {
                return false;
            }
            if (newValue == oldValue) {
                return true;
            }
            return newValue.hashCode() == oldValue.hashCode();
        }
    }
}
