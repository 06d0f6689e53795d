/*
 * Shows a component inside a scrolled dialog with OK and Cancel buttons and records which one
 * closed it. Both constructors call init, which builds the layout and can link a ValidityTracker
 * so that the OK button follows field validity. The dialog is not modal; instead, show and hide
 * disable and re-enable the parent window.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.ButtonsPanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class simply surrounds some JComponent with OK/Cancel buttons.
 * <p>
 * Function result depends on the pressed button.
 * 
 *  
 *
 */
public class SimpleEditor extends JDialog {
	
	/**
	 * Set to true only by the OK action, so Cancel or any other way of closing leaves it false.
	 */
	boolean byOK = false;
    private ButtonsPanel buttonsPanel;
	
    public SimpleEditor(Frame parentFrame, String title, String okStatus, JComponent central, ValidityTracker tr, boolean initiallyOK) {
        super(parentFrame);
        init(title, okStatus, central, tr, initiallyOK);
	}

    public SimpleEditor(Dialog parentFrame, String title, String okStatus, JComponent central, ValidityTracker tr, boolean initiallyOK) {
        super(parentFrame);
        init(title, okStatus, central, tr, initiallyOK);
    }
    
	private void init(String title, String okStatus, JComponent central, ValidityTracker tr, boolean initiallyOK) {
		
		setTitle(title == null ? SCResource.getString("Editors.Editor", "Editor") : title);
				
		JPanel outer = new JPanel(new BorderLayout(0, 0));
		Action[] acts =  new Action[]{
						new GUIUtils.MnemonicAction(SCResource.getString("SimpleEditor.OK", "OK")) {
							public void actionPerformed(ActionEvent e) {
								byOK = true;
								dispose();
							}
							
						},
						new GUIUtils.MnemonicAction(SCResource.getString("SimpleEditor.Cancel", "Cancel")) {
							public void actionPerformed(ActionEvent e) {
								byOK = false;
								dispose();
							}
							
						},
						new GUIUtils.MnemonicAction(SCResource.getString("SCMenuBar.help", "Help")) {
							public void actionPerformed(ActionEvent e) {
							}
							
						}						
					};
		
        buttonsPanel = new ButtonsPanel(acts, false, false);
		// Index 2 is the Help action, which is the third entry in acts.
		buttonsPanel.ignoreButton(2);// "Help"
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(10,15,15,15));
		
		outer.add(buttonsPanel,"South");
        
		central.setBorder(BorderFactory.createEmptyBorder(15,15,15,10));
		JScrollPane sp = new JScrollPane(central);
		outer.add(sp,"Center");		
		
		// The tracker below takes component 0 of the content pane, which is outer, so outer must
		// be added before that call.
		getContentPane().add(outer);
		
		pack();

        // Index 0 is the OK action, so the OK button is enabled or disabled as the tracked fields
        // become valid or invalid.
        if(tr != null)
			tr.addDefaultEnabler(getContentPane(), buttonsPanel, 0,
									initiallyOK, okStatus);
		// Packs again because addDefaultEnabler puts a status panel above outer, which changes the
		// preferred size.
		pack();
		
		GUIUtils.centerOnScreen(this);
		
		// Non-modal, so show blocks input to the owner by disabling the parent instead.
		setModal(false);
	}
	
	public boolean isByOK() {
		return byOK;
	}
	
	public ButtonsPanel getButtonsPanel() {
	    return buttonsPanel;
	}
	
	
	public void show() {
	    Container parent = getParent();
	    // The parent stays disabled until hide re-enables it.
	    if (parent != null) parent.setEnabled(false);
	    super.show();
	}
	
	public void hide() {
	    Container parent = getParent();
	    if (parent != null) parent.setEnabled(true);
	    super.hide();
	}
	
}
