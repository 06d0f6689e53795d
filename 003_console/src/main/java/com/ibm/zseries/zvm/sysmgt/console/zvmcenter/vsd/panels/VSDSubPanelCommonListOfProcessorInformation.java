/*
 * Lists a machine's CPUs on the left and shows the chosen CPU's detail panel on the right. Each
 * ProcessorInformation element is wrapped in a VSDSubPanelCommonProcessorInformation. That
 * sub-panel is added to the list model and registered through addToObservable. A selection
 * listener moves the selected sub-panel into mainPanel, and selecting index 0 after the loop shows
 * the first CPU at once.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ProcessorInformation;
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

public class VSDSubPanelCommonListOfProcessorInformation
extends VSDEditableContainerPanel
implements VSDPanelConstants
{
    /**
     * Source list; each element is cast to ProcessorInformation, and null stops construction
     * before any layout is set.
     */
    private ArrayList listOfCpuInfo;
    
    /**
     * Holds the sub-panel components, which serve both as list entries and as the detail views.
     */
    private DefaultListModel cpuInfoListModel;
    JList cpuInfoList;
    /**
     * Receives the selected CPU's sub-panel; its previous content is removed on each swap.
     */
    JPanel mainPanel;
    
    public VSDSubPanelCommonListOfProcessorInformation(ArrayList listOfProcessorInformation)
    {
        listOfCpuInfo = listOfProcessorInformation;
        if (listOfCpuInfo == null)
	    return;
        
        
	// Use BorderLayout.
	setLayout(new BorderLayout());
	
	// Build left side JPanel. This will include Label + JList.
	JPanel cpuInfoNavigation = new JPanel(new BorderLayout());
	cpuInfoNavigation.setBorder(BorderFactory.createEmptyBorder(0,0,0,15));
        JLabel cpuInfoListLabel = new JLabel(
	    VSDConsoleResource.getString("Label.Navigation.CPUs","CPUs"));
        cpuInfoListLabel.setToolTipText(
            VSDConsoleResource.getString("Label.Navigation.CPUs.ToolTip",
					 "CPU selection list"));
	cpuInfoNavigation.add(cpuInfoListLabel,BorderLayout.NORTH);

	// Create main panel.
	mainPanel = new JPanel(new BorderLayout());
	add(mainPanel,BorderLayout.CENTER);	
		
	// Create list and model. 
	cpuInfoListModel = new DefaultListModel();
        cpuInfoList = new JList(cpuInfoListModel);
	cpuInfoList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// Added before the model is filled so the selection made after the loop runs this handler.
	cpuInfoList.addListSelectionListener(new ListSelectionListener()
	{
            public void valueChanged(ListSelectionEvent e)
            {
		// An empty selection keeps whatever detail panel is already displayed.
		if (!cpuInfoList.isSelectionEmpty())
		{
                    VSDSubPanelCommonProcessorInformation selection =
			    (VSDSubPanelCommonProcessorInformation)cpuInfoList.getSelectedValue();
                    mainPanel.removeAll();
                    mainPanel.add(selection,BorderLayout.CENTER);
                    mainPanel.revalidate();
                    mainPanel.repaint();
                }
            }
	});

	for (int i=0;i<listOfCpuInfo.size();i++)
	{
            VSDSubPanelCommonProcessorInformation subPanel
                = new VSDSubPanelCommonProcessorInformation
		    ((ProcessorInformation)listOfCpuInfo.get(i));
			
	    cpuInfoListModel.addElement(subPanel);
	    addToObservable(subPanel);
	}
	// Triggers the listener so the first CPU's panel appears in mainPanel without a user click.
	cpuInfoList.setSelectedIndex(0);

	JScrollPane cpuInfoListScrollPane = new JScrollPane(cpuInfoList);
	cpuInfoNavigation.add(cpuInfoListScrollPane,BorderLayout.CENTER);

	cpuInfoListLabel.setLabelFor(cpuInfoList);

	// Gives the navigation column 15 pixels of outer padding and a vertical separator line on its
	// east side.
	JPanel separatorPanel = new JPanel(new BorderLayout());
        separatorPanel.setBorder(BorderFactory.createEmptyBorder(15,15,15,0));

        separatorPanel.add(cpuInfoNavigation,BorderLayout.CENTER);
        separatorPanel.add(new JSeparator(SwingConstants.VERTICAL),BorderLayout.EAST);
		
	add(separatorPanel,BorderLayout.WEST);
    }

}
