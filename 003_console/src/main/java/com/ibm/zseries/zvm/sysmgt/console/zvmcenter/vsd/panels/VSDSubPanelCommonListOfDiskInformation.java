/*
 * Builds a two-part panel for a list of disks. The left side has a "Disks" label over a
 * single-selection list, and the right side shows the detail panel of whichever disk is selected.
 * Each DiskInformation becomes a VSDSubPanelCommonDiskInformation, flagged as the boot disk when
 * its device ID matches bootDiskID. That sub-panel is stored in the list model and registered
 * through addToObservable. A selection listener swaps the chosen sub-panel into mainPanel, and the
 * first entry is selected at the end of construction so a detail view shows right away.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.DiskInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VSDSubPanelCommonListOfDiskInformation
extends VSDEditableContainerPanel
implements VSDPanelConstants
{
    
    private JPanel mainPanel;
    
    /**
     * Raw list from the caller; each element is cast to DiskInformation, and a null list leaves
     * the whole panel empty.
     */
    private ArrayList listOfDiskInfo;
    
    /**
     * Compared against each disk's device ID to decide which sub-panel gets the boot flag.
     */
    private String bootDiskID;

    /**
     * The model holds the detail sub-panels themselves, so the list's default renderer shows each
     * entry's toString text.
     */
    private DefaultListModel diskInfoListModel;
    private JList diskInfoList;
    
    /**
     * @param listOfDiskInformation   The included virtual disks
     * @param bootDiskID              The boot device ID
     */
    public VSDSubPanelCommonListOfDiskInformation(ArrayList listOfDiskInformation,
                                                  String bootDiskID)
    {
        listOfDiskInfo = listOfDiskInformation;
        this.bootDiskID = bootDiskID;
        
        // With no list, the constructor returns before any layout or child is created, so the
        // panel stays blank.
        if (listOfDiskInfo == null)
        {
            return;
        }
        

        // Use BorderLayout.
        setLayout(new BorderLayout());

	// Build left side JPanel. This will include Label + JList.
        JPanel navigation = new JPanel(new BorderLayout());
        // Right padding of 15 keeps the list clear of the vertical separator added later.
        navigation.setBorder(BorderFactory.createEmptyBorder(0,0,0,15));
        JLabel diskInfoListLabel = new JLabel(
            VSDConsoleResource.getString("Label.Navigation.Disks","Disks"));
        diskInfoListLabel.setToolTipText(
            VSDConsoleResource.getString("Label.Navigation.Disks.ToolTip",
                                         "Disk selection list"));
        navigation.add(diskInfoListLabel,BorderLayout.NORTH);
        
        // Create main panel.
	mainPanel = new JPanel(new BorderLayout());
	// mainPanel fills the centre and holds at most one child, the detail panel of the current
	// selection.
	add(mainPanel,BorderLayout.CENTER);
	
        // Create list and model.
        diskInfoListModel = new DefaultListModel();
        diskInfoList = new JList(diskInfoListModel);
        diskInfoList.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	diskInfoList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The listener must be attached before the model is filled and index 0 is selected, or the
        // first detail panel would never be shown.
        diskInfoList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Clearing the selection also fires an event; the guard keeps the last shown
                // detail panel in place instead of emptying mainPanel.
                if (!diskInfoList.isSelectionEmpty())
                {
                    VSDSubPanelCommonDiskInformation selection = 
                        (VSDSubPanelCommonDiskInformation)diskInfoList.getSelectedValue();
                    mainPanel.removeAll();
                    mainPanel.add(selection,BorderLayout.CENTER);                    
                    mainPanel.revalidate();
                    mainPanel.repaint();                    
                }
            }
        });

        for (int i=0;i<listOfDiskInfo.size();i++)
        {
            DiskInformation diskInfo =(DiskInformation)listOfDiskInfo.get(i);
            
            // A null entry is never the boot disk; otherwise the flag is true only on an exact
            // match, e.g. bootDiskID "0100" and device ID "0100" gives true.
            VSDSubPanelCommonDiskInformation subPanel 
                = new VSDSubPanelCommonDiskInformation(diskInfo,
                                                       diskInfo != null ? 
                                                       bootDiskID.equals(diskInfo.getDeviceID())
                                                       : false);            
            diskInfoListModel.addElement(subPanel);
            addToObservable(subPanel);
        }        
	// Selecting index 0 fires the listener above, placing the first disk's panel in mainPanel; an
	// empty list skips this and mainPanel stays empty.
	if (listOfDiskInfo.size()>0)
	{
            diskInfoList.setSelectedIndex(0);
	}
	
	
        JScrollPane diskInfoListScrollPane = new JScrollPane(diskInfoList);
        navigation.add(diskInfoListScrollPane,BorderLayout.CENTER);

        // Links the label to the list for keyboard and accessibility use.
        diskInfoListLabel.setLabelFor(diskInfoList);

        // Wraps the label and list with 15 pixels of padding on top, left and bottom, and puts a
        // vertical line on its east edge between the list and the detail area.
        JPanel separatorPanel = new JPanel(new BorderLayout());
        separatorPanel.setBorder(BorderFactory.createEmptyBorder(15,15,15,0));
        
        separatorPanel.add(navigation,BorderLayout.CENTER);
        separatorPanel.add(new JSeparator(SwingConstants.VERTICAL),BorderLayout.EAST);

        add(separatorPanel,BorderLayout.WEST);        
    }
     
}
