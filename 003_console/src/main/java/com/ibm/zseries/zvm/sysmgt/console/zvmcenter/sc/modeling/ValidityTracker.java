package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.ButtonsPanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

/**
 * This is class that simplifies tracking of fields (IEditors) validity and OK/Cancel button enabling.
 *  
 *
 */
public class ValidityTracker {
    
	LinkedList enablers = new LinkedList();
	/**
	 * Null until the first addEditor(). Elements must be the nested ValidityTracker.IEditor, since
	 * validate() casts to it.
	 */
	LinkedList fields;
	
    public ValidityTracker(IEditorListener enabler, LinkedList fields) {
        if(enabler != null)
			enablers.add(enabler);

		// Kept by reference, so later changes to the caller's list are seen by validate().
		this.fields = fields;
			
        // Reports the initial state right away only when both are given.
        if (enabler != null && fields != null)
			validate();
	}
	
	public ValidityTracker(IEditorListener enabler) {
		this(enabler, null);
	}

	public ValidityTracker() {
		this(null, null);
	}
	
	/**
	 * Inside this class IEditor names the nested interface, not the package-level editor
	 * interface.
	 */
	public void addEditor(IEditor editor) {
		if(fields == null)
			fields = new LinkedList();
		
		fields.add(editor);
		validate();
	}

	/**
	 * Does not revalidate; enablers keep their last state until valueChanged() is called.
	 */
	public void removeEditor(IEditor editor) {
		if(fields != null)
			fields.remove(editor);
	}
	
	/**
	 * The first editor with a non-null status wins, so enablers see only that problem, in list
	 * order. An empty list reports valid, while a null list reports nothing at all.
	 */
	private void validate() {
		
		if(fields == null)
			return;
		
		Iterator it = fields.iterator();
		while(it.hasNext()) {
			IEditor field = (IEditor)it.next();			
			String status = field.getCurrentStatus();
			if(status != null) {
				setInvalid(status);
				return;
			}
		}
		
		setValid(); // everything OK
	}
	
	final void setInvalid(String status) {
		Iterator it = enablers.iterator();
		while(it.hasNext()) {
			IEditorListener enabler = (IEditorListener)it.next();
			if(enabler != null)
				enabler.setInvalid(status);
		}
	}
	
	final void setValid() {
		
		Iterator it = enablers.iterator();
		while(it.hasNext()) {
			IEditorListener enabler = (IEditorListener)it.next();
			if(enabler != null)
				enabler.setValid();
		}
	}

	/**
	 * Must be invoked in case of some change in any fields that are maintained by this ValidityTracker.
	 * This change can lead to state change for the fields, so this method is supposed to make some update in engabled enablers.
	 * <p>
	 * Method doesn't check anything, it just runs validate() method.
	 */
	public void valueChanged() {
		validate(); // try to detect if this can lead to field state change
	}

	/**
	 * Same as addEnabler().
	 */
    public void setEnabler(IEditorListener enabler) {
       addEnabler(enabler);
    }
	
	/**
	 *  Represents interface for checking some object to have valid amount of data and can be
	 * therefore validated. 
	 */  
    public interface IEditor {
        
        /**
         * If validation for this object corrupted, this method returned text describing the problem, otherwise null.
         */
        public String getCurrentStatus();
    }
    
    /**
     * Loaded once, through the system class loader, when the class initializes.
     */
    public final static Icon INVALID = new ImageIcon(ClassLoader
			.getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/error-large.gif"));

	public final static Icon VALID = new ImageIcon(ClassLoader
			.getSystemResource("com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/success.gif"));

    /**
     * Initializes ValidityTracker in cases when you didn't call ValdiityTracker constructor with enabler as parameter.<br>
     * The OK button on the ButtonsPanel is disabled when the fields are invalid, otherwise enabled.
     * <p>
     * Puts tracker panel with default icon and string inscription into contentPane, above the component that was there before.
     * 
     * @param contentPane it is usually dialog contentPane
     * @param bp ButtonsPanel that must be linked with this ValidityTracker
     * @param currentIsValid true when whole Dialog supposed to be valid at the moment of invocation.
     * @param initialStateDescription is shown in the caption when the dailog will be considered valid. Good example is "Editing virtual 
     * server information"
     */
    public void addDefaultEnabler(Container contentPane, final ButtonsPanel bp, final int OK_INDEX, boolean currentIsValid, String initialStateDescription) {

        // remember ButtonsPanel state according to initial state
        boolean[] bs = bp.getEnabled();
        // Sets the OK button to match currentIsValid before any validation reports.
        if (bs[OK_INDEX] != currentIsValid) {
            bs[OK_INDEX] = currentIsValid;
            bp.setEnabled(bs);
        }

        // create panel and remove components that exist at this moment from dialog (with put to another panel)

        final JTextPane statusText = new JTextPane();
        statusText.setText(initialStateDescription);
        statusText.setOpaque(false);
        statusText.setEnabled(false);
        JPanel outer = new JPanel(new BorderLayout());
        JPanel panel = new JPanel(new GridBagLayout()) {
            public void updateUI() {
                super.updateUI();
                updateAppearance();
            }

            /**
             * Called each time when panel.updateUI() method is called. Sets the preferred size of the status text
             * according to the current font height.
             */
            private void updateAppearance() {
                PrintLog.debug("ValidityTracker.addDefaultEnabler updateAppearance invoked");
                // JPanel's constructor calls updateUI(), which can reach here before statusText is
                // usable.
                if (statusText == null)
                    return;

                JLabel dummyLabel = new JLabel(); // additional label which can be good to test common UI characteristics
                FontMetrics fm = dummyLabel.getFontMetrics(dummyLabel.getFont());
                int fontHeight = fm.getHeight();
                // Width is 20 font lines and height 2.5; a 16-pixel font gives 320 by 40.
                statusText.setPreferredSize(new Dimension(20*fontHeight, (int)(2.5*fontHeight)));
            }
        };
        outer.add(panel, BorderLayout.NORTH);
        // Moves the content pane's first component, which must exist, below the status panel; any
        // other components stay where they were.
        outer.add(contentPane.getComponent(0), BorderLayout.CENTER);

        // put modified GUI back into the dialog
        contentPane.add(outer);

        // create validation icon component
        final JLabel status = new JLabel(currentIsValid ? VALID : INVALID, SwingConstants.LEADING);
        // Hidden whatever the initial validity; toggle() shows it only when invalid.
        status.setVisible(false);

        // initialize JPanel properly
        panel.updateUI();
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        panel.add(status, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.NORTH,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // status is still hidden here, so the left inset is always 0.
        panel.add(statusText, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, status.isVisible() ? 10 : 0, 0, 0), 0, 0));

        // set enabler
        setEnabler(new IEditorListener() {
            String defaultText = initialStateDescription;
            public void setValid() {
                toggle(VALID, defaultText, true);
            }

            public void setInvalid(String problemDesc) {
                toggle(INVALID, problemDesc, false);
            }

            // Each addDefaultEnabler() call adds another listener and wraps the content again, so
            // call it once per pane.
            public void toggle(Icon icon, String text, boolean ON) {
                status.setVisible(!ON); // <-- show only if OFF !!!
                status.setIcon(icon);
                statusText.setText(text);
                boolean[] bs = bp.getEnabled();
                // OK is enabled exactly while the fields are valid.
                bs[OK_INDEX] = ON;
                bp.setEnabled(bs);
            }
        });

    }
	
	/**
	 * Testing the ValdiyTracker content.
	 */
	public static void main(String [] args) {
		
		// The tracker has no editors; the CENTER button drives setValid() and setInvalid()
		// directly.
		final ValidityTracker tr = new ValidityTracker();
		
		final JDialog dlg = new JDialog();
		dlg.setTitle("Testing Validator...");
		final JPanel panel = new JPanel(new BorderLayout());
		final JButton button = new JButton(new GUIUtils.MnemonicAction("CENTER") {
			boolean toggle = false;
			public void actionPerformed(ActionEvent e) {
				
				if(toggle)
					tr.setValid();
				else
					tr.setInvalid("This is very bad input value !!!");
					
				toggle = ! toggle;
				
			}
			
		});
		panel.add(button, BorderLayout.CENTER);
		
		final ButtonsPanel bp = new ButtonsPanel(new Action[] {
										new GUIUtils.MnemonicAction("OK") {
										public void actionPerformed(ActionEvent e) {
											System.out.println("OK pressed");
										}
										},
										new GUIUtils.MnemonicAction("Cancel") {
										public void actionPerformed(ActionEvent e) {
											System.out.println("CANCEL pressed");
										}
										}
									}, false, false);
		
		panel.add(bp, BorderLayout.SOUTH);
		dlg.getContentPane().add(panel);
		
		tr.addDefaultEnabler(dlg.getContentPane(), bp,
												0,
												true, "Editing some data");
		
		dlg.pack();
		dlg.setModal(true);
		GUIUtils.centerOnScreen(dlg);
		dlg.show();
		// Reached only after the modal dialog closes.
		System.exit(0);
	}
	
	public void addEnabler(IEditorListener enabler) {

		// Null and repeated enablers are ignored, so each is notified once per change.
		if(enabler == null || enablers.contains(enabler))
			return;
		
		enablers.add(enabler);
	}
	
}
