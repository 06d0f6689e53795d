/*
 * Shows the system templates from the data model as icon labels, each carrying a Clone into popup
 * that opens on a mouse popup trigger or Shift+F10. The template array is static, so
 * getSystemTemplate searches whatever the most recent panel loaded, for every caller. Choosing
 * Clone into combines the label's template with the container template and disk pool currently
 * selected in the parent LeftPanel and hands all three to the data model.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.tivoli.twg.console.TWGSortedPopupMenu;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class SystemTemplatePanel extends AdaptativeLayoutPanel	{

	SCDataModel dataModel;
	LeftPanel parent;
	/**
	 * This array is shared by all instances and filled only in the constructor, so
	 * getSystemTemplate needs at least one panel to have been built.
	 */
	private static NameDescriptionAndInstanceNameSet[]	systemTemplates;
	
	public SystemTemplatePanel(SCDataModel dataModel, LeftPanel parent, boolean refresh, int panelWidth)	{
		super();
		PrintLog.debug("SystemTemplatePanel constructor ");
		
		this.dataModel = dataModel;
		this.parent = parent;

		setTakeCareOfPossibleScrollBars();
		
		try {
			// If loading throws, the array keeps whatever an earlier instance loaded, or is empty
			// when nothing was loaded yet.
			systemTemplates = dataModel.getTemplatesDM(true, refresh);
		} catch (NFObjectAPIException ex) {
			PrintLog.debug("SystemTemplatePanel.constructor Exception caught while getting system templates!");
			PrintLog.error(ex);
			if	(systemTemplates == null)	{
				systemTemplates = new NameDescriptionAndInstanceNameSet[0];
			}
		}
		populatePanel(panelWidth);
		setFocusable(false);
	}

	private void populatePanel( int panelWidth) {

		PrintLog.debug("SystemTemplatePanel.populatePanel there are " + systemTemplates.length );
		// With no templates, the panel shows one blank label filling a BorderLayout and still
		// calls updatePanel with an empty array, so the layout step runs in both cases.
		if	(systemTemplates.length == 0)	{
			JLabel l	= new	JLabel("   ", JLabel.CENTER) {
				// Reapplies the background and opacity whenever the UI is refreshed, for instance
				// on a look-and-feel change; the calls below set the same values for the first
				// display.
				public void	updateUI()	{
					super.updateUI();
					setBackground(GUIUtils.getBackGroundColor());
					setOpaque(true);
				}
			};
			
			l.setHorizontalTextPosition(JLabel.CENTER);
			l.setVerticalTextPosition(JLabel.BOTTOM);
			l.setBackground(GUIUtils.getBackGroundColor());
			l.setOpaque(true);
			setLayout(new BorderLayout());
			this.add(l);
			updatePanel (panelWidth, new	DraggableLabel[0]);
			return;
		}
		
		PrintLog.debug("SystemTemplatePanel.populatePanel() ...systemTemplates has "	+ systemTemplates.length + " elements");

		
		// There is one label per template in array order, so label i matches systemTemplates[i]
		// when the array is passed to updatePanel.
		DraggableLabel[] iconLabelsArray = new DraggableLabel[systemTemplates.length];
		
		OSTemplateIconLabel miIconLabel	= null;
		
		final SystemTemplatePanel me = this;
		
		for	(int index =	0;	index <	systemTemplates.length;	index++)	{

			// Captured per iteration, so each popup clones the template of its own label.
			final NameDescriptionAndInstanceNameSet currentTemplate = systemTemplates[index];
			
			PrintLog.debug("SystemTemplatePanel.populatePanel() for "	+ currentTemplate.getName());
			
			miIconLabel	= new	OSTemplateIconLabel(dataModel, currentTemplate);
			iconLabelsArray[index]	= miIconLabel;

			final TWGSortedPopupMenu popUp = new	TWGSortedPopupMenu();
			JMenuItem menuItem = new JMenuItem(new AbstractAction(SCResource.getString("SystemTemplatePanel.clone_into", "Clone into...")) {
				public void	actionPerformed(ActionEvent arg0)	{
					// The selections are read when the item is chosen, not when the menu is built,
					// so they follow the user's current choice. A missing disk pool is passed on
					// as is, while a missing container template stops the clone with an
					// information message.
					NameDescriptionAndInstanceNameSet selectedContainerTemplate = parent.getSelectedContainerTemplate();
					ZVMDiskPoolInformation selectedDiskPool = parent.getSelectedDiskPool();
					if	(selectedContainerTemplate	== null)	{
						SCMessageResource.showMessageDialog("DNZZSC126I", new Object[]	{}, JOptionPane.INFORMATION_MESSAGE);
					}	else	{
						dataModel.lgsCloneRequested(currentTemplate, selectedContainerTemplate, selectedDiskPool);
					}
				}
			});
			popUp.add(menuItem);

			miIconLabel.addMouseListener(new	MouseAdapter()	{
				public void	mouseReleased(MouseEvent e)	{
					requestFocus();
					// Only the release event is examined for the popup trigger.
					if (e.isPopupTrigger()) {
						popUp.show(e.getComponent(),	e.getX(), e.getY());
					}
				}
			});
			
			// Shift+F10 opens the popup menu from the keyboard
			miIconLabel.addKeyListener(new KeyAdapter()	{
				public void	keyReleased(KeyEvent e)	{
					// getModifiers must equal SHIFT_MASK exactly, so Ctrl+Shift+F10 does not open
					// the menu. The menu is placed at this panel's own x and y, taken relative to
					// the label.
					if	(e.getKeyCode() == KeyEvent.VK_F10 && e.getModifiers() == KeyEvent.SHIFT_MASK)	{
						popUp.show(e.getComponent(),	me.getX(), me.getY());
					}
				}
			});
					
			add(miIconLabel);			
		}
		updatePanel(panelWidth, iconLabelsArray);
	} 

	/**
	 * Performs a linear, case-sensitive search by exact name over the last loaded array and
	 * returns the first match. When no name matches or the array is empty, it logs an error and
	 * returns null.
	 */
	public	static NameDescriptionAndInstanceNameSet	getSystemTemplate(String theName)	{
		NameDescriptionAndInstanceNameSet	currentTemplate;
		
		for	(int index=0; index < systemTemplates.length;	index++)	{
			currentTemplate = systemTemplates[index];
			if	(currentTemplate.getName().equals(theName))	{
				PrintLog.debug("SystemTemplatePanel.getSystemTemplate returns " + currentTemplate) ;
				return currentTemplate;
			}
			PrintLog.debug("SystemTemplatePanel.getSystemTemplate current template examined does not fit "+ currentTemplate	) ;
		}
		PrintLog.error("SystemTemplatePanel.getSystemTemplate returns null") ;
		return null;
	}


}
