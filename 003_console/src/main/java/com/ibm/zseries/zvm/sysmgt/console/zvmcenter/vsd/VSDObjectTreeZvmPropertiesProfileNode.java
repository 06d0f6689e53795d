package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMPropertiesProfileInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerChangeable;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDAbstractEditablePanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelZvmPropertiesProfileInformation;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDSetPasswordWizard;
import com.tivoli.twg.libs.Command;

import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

/**
 * This class is the object that represents a <code>z/VM Profiles</code>
 * element in the left tree panel. It is a subnode of the <code>z/VM system</code>
 * node. 
 * <p>
 *
 */
public class VSDObjectTreeZvmPropertiesProfileNode
	extends VSDEditableTreeNode
	implements VSDDisplayable, VSDChangeable
 {
  
	/**
	 * Instance variables
	 */
    private ZVMPropertiesProfileInformation propertiesProfileInformation = null;

	/**
	 * Images to display for this node.
	 */
	private ImageIcon defaultIcon =
		new ImageIcon(
			ClassLoader.getSystemResource(
				"com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmPropertiesProfileInformation_16.gif"));
	/**
	 * Files ending in "one" are shown instead of the default pair while dataCorrupted is true.
	 */
	private ImageIcon defaultIconLarge =
		new ImageIcon(
			ClassLoader.getSystemResource(
				"com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmPropertiesProfileInformation_32.gif"));
	private ImageIcon corruptedIcon =
		new ImageIcon(
			ClassLoader.getSystemResource(
				"com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmPropertiesProfileInformation_16one.gif"));
	private ImageIcon corruptedIconLarge =
		new ImageIcon(
			ClassLoader.getSystemResource(
				"com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmPropertiesProfileInformation_32one.gif"));

    /**
     * Constructor of the tree node for a <code>z/VM profile</code> element.
     *   
     * @param  tree                The tree where this node is added to.
     * @param  treeInfo    
     * The set of name, description and instance name of this element.
     */
	public VSDObjectTreeZvmPropertiesProfileNode(
		JTree tree,
		NameDescriptionAndInstanceNameSet treeInfo) {
			
		// The base constructor must run first, so the default name and description below replace
		// anything it sets until data arrives.
		super(tree, treeInfo);
        
        //The name and description used when nothing is there to retrieve
        //from the ZvmSystem
        name = VSDConsoleResource.getString("Label.ZvmProfile", "z/VM Profile");
        description = VSDConsoleResource.getString("Label.ZvmProfile.OverviewTab.Tooltip", 
            "Profile with connection data and defaults for working with the z/VM");
	}
    
    /**
     * Returns the icon for this node.  Also indicates if the node was
     * or wasn't able to retrieve data and thus can't display the data
     *  
     * @param  useLargeIcon
     * true = this is a request for a 32X32 icon,
     * false = this is a request for a 16X16 icon
     *               
     * @return Icon
     * The icon for the node.
     */
     protected Icon getIcon(boolean useLargeIcon) {
        //Assume no icon
		ImageIcon instanceIcon = null;
        // dataCorrupted is only changed in passDisplayCommandResult, so before the first result
        // the flag keeps the base class's initial value.
        if (!dataCorrupted) {
    		if (useLargeIcon)
    			instanceIcon = defaultIconLarge;
    		else
    			instanceIcon = defaultIcon;
        } else { //use an icon for this kind of node indicating it's corrupted/unknown status
            if (useLargeIcon)
                instanceIcon = corruptedIconLarge;
            else
                instanceIcon = corruptedIcon;
        }

		// Every branch above assigns one of four fields that are set at construction and never
		// reassigned here, so the renderer fallback is reached only if one of them is null. Unlike
		// the system and virtual server nodes, this node falls back to the closed-folder icon
		// rather than the leaf icon.
		if (instanceIcon != null)
			return instanceIcon;
		else
			return defaultTreeCellRenderer.getClosedIcon();
	}
	
    /**
     * Returns the help id for this node.
     *
     * @return String
     * The help id for this node.
     */
    public String getHelpID() {
        // A fixed literal, not derived from the class name, so renaming the class leaves the help
        // key unchanged.
        return "VSDTaskHelp.ZvmPropertiesProfileNode"; 
    }
	
    /**
     * Gets the command to save the data currently representing
     * this element.
     *
     * @param version
     * The API version to use for the command constructed.
     * 
     * @param moID
     * The handle to the MO that should be used for saving this object's info.
     *   
     * @return Command
     * Command to save the data for this element.
     */
    public Command getSaveCommand(String version, long moID) { 
        // Sends the object kept from the last display or change result. If that result was null,
        // null is what the command receives.
        return VSDCommands.getPropertyProfile_SaveCmd( version, 
                                                       moID, 
                                                       propertiesProfileInformation );
    }
    
    /**
     * Text message to be displayed in the <code>Status Information</code> panel
     * while the Save command for this tree node instance is being performed.
     * <p>
     *
     * @return  String
     * Descriptive information of this action.
     */
    public String getSaveCommandInfoText() {
        return VSDContextResource.getString("VSDZvmPropertyProfile.save", "Saving z/VM Profile data",
        Locale.getDefault());
    }
    
    /**
     * Text message that is to be displayed in the
     * <code>Warning Save Data</code> panel while the Save command for
     * this tree node instance is being performed.
     * <p>
     * @return String
     * The Save command warning panel message for this element.
     */
    public String getSaveCommandWarningPanelMessage() {
        //Get the veto message from the VSD message store
        String message = VSDMessageResource.getString("DNZZVD201C.header");
        //Substitute the following message for the text in "{0}"
        String[] fillIns = { getName()};
        //Format message based on substitutions.
        return MessageFormat.format(message, fillIns);
    }
    
    /**
     * Returns the title for the SaveCommandWarningPanel associated 
     * with this tree node instance.
     * 
     * @return String
     * The Save command warning panel title for this element.
     */
    public String getSaveCommandWarningPanelTitle() {
        // Same message id as the header in getSaveCommandWarningPanelMessage, so the title and
        // text come from one message entry.
        return VSDMessageResource.getString("DNZZVD201C.title");
    }
    
    /**
     * Returns the message for the DiscardChangesWarningPanel 
     * associated with this tree node instance.
     *
     * @return String
     * The Discard Changes warning panel message for 
     * this element.
     */
    public String getDiscardChangesWarningPanelMessage() {
        //Get the veto message from the VSD message store
        String message = VSDMessageResource.getString("DNZZVD202C.header");
        //Substitute the following message for the text in "{0}"
        String[] fillIns = { getName()};
        //Format message based on substitutions.
        return MessageFormat.format(message, fillIns);
    }
    
    /**
     * Returns the title for the DiscardChangesWarningPanel 
     * associated with this tree node instance.
     *
     * @return String
     * The Discard Changes warning panel title for 
     * this element.
     */
    public String getDiscardChangesWarningPanelTitle() {
        // Pairs with the DNZZVD202C header in getDiscardChangesWarningPanelMessage.
        return VSDMessageResource.getString("DNZZVD202C.title");
    }
    
    /**
     * Gets the command to obtain the data currently represented
     * by this element. 
     * <p>
     * @param version
     * The API version to use for the command constructed.
     * 
     * @param moID
     * The handle to the MO that should be used for obtaining this object's info.
     *   
     * @return Command
     * Command to obtain the data for this element.
     */
    public Command getDisplayCommand(String version, long moID) {
        // passDisplayCommandResult casts whatever this command yields to
        // ZVMPropertiesProfileInformation, so the result must be that type or null.
        return VSDCommands.getZvmSystem_GetFirstZvmPropertyProfileCmd(version, moID);
    }
    
    /**
     * Text message to be displayed in the 
     * <code>Status Information</code> panel while the
     * Get command for this tree node instance is being performed.
     * <p>
     *
     * @return  String
     * Descriptive information of this action.
     */
    public String getDisplayCommandInfoText() {
        return VSDContextResource.getString("VSDZvmSystem.getFirstZvmPropertyProfiles", "Getting data for z/VM Profile", 
            Locale.getDefault());
    }
    
    /**
     * Passes the Get command result. The result information is used
     * to update this tree node instance; a null result marks the
     * data as corrupted.
     * 
     * @param  result    
     * The result of executing the Get command 
     * associated with this tree node instance.
     */
    public void passDisplayCommandResult(Object result) {
        // A null result casts without error; any other type throws ClassCastException before the
        // flag or panel is touched.
        propertiesProfileInformation = (ZVMPropertiesProfileInformation)result;
        // A null result still goes on to build a panel, which then receives null as its data.
        if (propertiesProfileInformation!=null)
            this.dataCorrupted = false;
        else this.dataCorrupted = true;

    	//create the data panel for this element
		panel = new VSDPanelZvmPropertiesProfileInformation(propertiesProfileInformation);
		//make this node an observer of the data panel
		((VSDAbstractEditablePanel)panel).addObserver(this);
	}
    
    /**
     * Starts the wizard that captures the information to reconfigure
     * this element.
     *
     * @param mainFrame
     * This is the instance of the main frame for all tree/panel-based entities.
     *
     * @param caller
     * The object in whose event the wizard is started (e.g. the menu item).
     */
    public void startWizard(VSDEUI mainFrame, VSDActionListenerChangeable caller) {
        // Requires a non-null profile from a prior display or change result, because three of its
        // fields are read here.
        new VSDSetPasswordWizard(mainFrame, caller, 
            propertiesProfileInformation.getInstanceName(), 
            propertiesProfileInformation.getAdminId(),
            propertiesProfileInformation.getVsmserveServer());
    }
    
    /**
     * Passes the change command result. The result information is used
     * to update this tree node instance.
     * 
     * @param  result    
     * The result of executing the change command 
     * associated with this tree node instance.
     */
    public void passChangeCommandResult(Object result) {
    //The result of the change command & wizard is handled just as if the user had
    //done a get command on it
        passDisplayCommandResult(result);
    }
    
    /**
     * Returns the text to show in the button to change this element.
     *
     * @return String
     * The text to show in the change button.
     */
    public String getChangeButtonText() {
        // The button opens VSDSetPasswordWizard through startWizard, which matches the SetPW key.
        return VSDConsoleResource.getString( "Label.ZvmProfile.SetPW", "Configure"); 
    }
	
}
