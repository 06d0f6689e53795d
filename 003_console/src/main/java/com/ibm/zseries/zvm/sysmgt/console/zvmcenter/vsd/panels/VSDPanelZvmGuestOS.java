package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDListable;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * JPanel containing information about available operating systems for z/VM virtual servers.
 */
public class VSDPanelZvmGuestOS extends JPanel implements VSDPanelConstants {


    /**
     * Constructor.
     * 
     * @param listNode
     *            the list node.
     * @param operatingSystemList
     *            the operating system list.
     */
    public VSDPanelZvmGuestOS(VSDListable listNode, ArrayList operatingSystemList) {
        
        // The header is added before the null check, so it appears even when there is no list.
        setLayout(new BorderLayout());
        
        // Header.
        JLabel header = new VSDHeadingLabel(VSDConsoleResource.getString("Label.AvailableOperatingSystems", "Available Operating Systems"));       
        add(header, BorderLayout.NORTH);
        header.setToolTipText(VSDConsoleResource.getString("Label.AvailableOperatingSystems.ToolTip", "Operating System List"));
        
        // Return if object not set.
        if (operatingSystemList == null) {
            // Only a null list gets the empty page; an empty list still builds a table with no
            // entries.
            add(new VSDPanelEmptyPage(), BorderLayout.CENTER);
            return;
        }
        
        // Build table of common names and descriptions.
        VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable guestOSTableTab = 
            new VSDSubPanelCommonNameDescriptionAndInstanceNameSetTable(
                    listNode, 
                    operatingSystemList, 
                    VSDConsoleResource.getString("Label.OperatingSystem", "Operating System"), 
                    VSDConsoleResource.getString("Label.AvailableOperatingSystems", "Available Operating Systems"));

        // Add result.
        add(guestOSTableTab, BorderLayout.CENTER);
    }
}
