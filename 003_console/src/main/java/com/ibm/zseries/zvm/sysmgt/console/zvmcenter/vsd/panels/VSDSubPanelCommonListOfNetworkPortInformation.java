/*
 * Shows network ports as a master-detail panel: a "Ports" list on the left and the selected port's
 * detail panel in the centre. Each NetworkPortInformation element is wrapped in a
 * VSDSubPanelCommonNetworkPortInformation. That sub-panel is both the list entry and the component
 * shown, and it is registered through addToObservable. Choosing an entry replaces mainPanel's
 * contents with that sub-panel, and the first port is selected once the list is built.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.awt.BorderLayout;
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

public class VSDSubPanelCommonListOfNetworkPortInformation
extends VSDEditableContainerPanel
implements VSDPanelConstants
{
    /**
     * Centre area whose single child is replaced on every non-empty selection.
     */
    JPanel mainPanel;
    
    /**
     * Caller's list of ports; elements are cast to NetworkPortInformation, and null means no UI is
     * built.
     */
    private ArrayList listOfNetInfo;    
    
    /**
     * Entries are the sub-panel components, shown in the list through their toString text.
     */
    private DefaultListModel netPortInfoListModel;
    JList netPortInfoList;
    
    public VSDSubPanelCommonListOfNetworkPortInformation(ArrayList listOfNetworkPortInformation)
    {
        listOfNetInfo = listOfNetworkPortInformation;
        
        // Early return leaves the panel with no layout and no children.
        if (listOfNetInfo == null)
        {
            return;
        }

        // Use BorderLayout.
        setLayout(new BorderLayout());

	// Build left side JPanel. This will include Label + JList.
        JPanel navigation = new JPanel(new BorderLayout());
        navigation.setBorder(BorderFactory.createEmptyBorder(0,0,0,15));
        JLabel netPortInfoListLabel = new JLabel(
            VSDConsoleResource.getString("Label.Navigation.Ports","Ports"));
        netPortInfoListLabel.setToolTipText(
            VSDConsoleResource.getString("Label.Navigation.Ports.ToolTip",
                                         "Network port selection list"));
        navigation.add(netPortInfoListLabel,BorderLayout.NORTH);

        // Create main panel.
	mainPanel = new JPanel(new BorderLayout());
	add(mainPanel,BorderLayout.CENTER);

        // Create list and model.
        netPortInfoListModel = new DefaultListModel();
        netPortInfoList = new JList(netPortInfoListModel);
	netPortInfoList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Registered before entries are added and index 0 is selected, so the initial selection
        // already triggers the swap below.
        netPortInfoList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Deselection events are ignored, so the previously shown port stays visible.
                if (!netPortInfoList.isSelectionEmpty())
                {
                    VSDSubPanelCommonNetworkPortInformation selection = 
                        (VSDSubPanelCommonNetworkPortInformation)netPortInfoList.getSelectedValue();
                    // removeAll before add keeps only one detail panel in mainPanel; revalidate
                    // and repaint make the swap visible at once.
                    mainPanel.removeAll();
                    mainPanel.add(selection,BorderLayout.CENTER);
                    mainPanel.revalidate();
                    mainPanel.repaint();
                }
            }
        });

        for (int i=0;i<listOfNetInfo.size();i++)
        {
            VSDSubPanelCommonNetworkPortInformation subPanel 
            	= new VSDSubPanelCommonNetworkPortInformation((NetworkPortInformation)listOfNetInfo.get(i));
                    	
            netPortInfoListModel.addElement(subPanel);
            addToObservable(subPanel);
        }        
	// Only a non-empty list gets an initial selection; with no ports, mainPanel stays blank.
	if (listOfNetInfo.size()>0)
	{
            netPortInfoList.setSelectedIndex(0);
	}
	
	
        JScrollPane netPortInfoListScrollPane = new JScrollPane(netPortInfoList);
        navigation.add(netPortInfoListScrollPane,BorderLayout.CENTER);

        netPortInfoListLabel.setLabelFor(netPortInfoList);

        // Pads the navigation side on top, left and bottom and draws a vertical separator on its
        // right edge.
        JPanel separatorPanel = new JPanel(new BorderLayout());
        separatorPanel.setBorder(BorderFactory.createEmptyBorder(15,15,15,0));

        separatorPanel.add(navigation,BorderLayout.CENTER);
        separatorPanel.add(new JSeparator(SwingConstants.VERTICAL),BorderLayout.EAST);

        add(separatorPanel,BorderLayout.WEST);
    }

}
