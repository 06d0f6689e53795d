package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDAbstractEditablePanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelZvmSystemInstance;
import com.tivoli.twg.libs.Command;

import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

/**
 * This class is the object that represents a z VM System element in the
 * left tree panel.
 * <p>
 */
public class VSDObjectTreeZvmSystemInstanceNode
	extends VSDEditableTreeNode
	implements VSDDisplayable {

    /**
     * This attribute serves to write to the log file
     */
    private static final Log log = LogFactory.getLog();
    
    /*
     * The z/VM system information associated with this node
     */
    private ZVMInformation zvmSystemInfo;
    
    /**
     * Images to display for this node.
     */
    private ImageIcon defIcon =
        new ImageIcon(
            ClassLoader.getSystemResource(
                "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_16on.gif"));

    /**
     * The 32-pixel icon is returned when getIcon is asked for a large icon.
     */
    private ImageIcon defIconLarge =
        new ImageIcon(
            ClassLoader.getSystemResource(
                 "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_32on.gif"));

    private ImageIcon corIcon =
        new ImageIcon(
            ClassLoader.getSystemResource(
                "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_16one.gif"));

    private ImageIcon corIconLarge =
            new ImageIcon(
                ClassLoader.getSystemResource(
                     "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_32one.gif"));

	/**
	 * Constructor of the tree node for the <code>z VM System</code>
	 * element.
	 *    
	 * @param  tree                The tree where this node is added to.
	 * @param  baseZvmSystemInfo
	 * The set of name, description and instance name of this element.
	 */
	public VSDObjectTreeZvmSystemInstanceNode(JTree tree,
            NameDescriptionAndInstanceNameSet baseZvmSystemInfo)
    {
            
        // The base constructor must run before the default name and description are assigned and
        // the child is added.
        super(tree, baseZvmSystemInfo);

        //The default name and description displayed for this node
        name = VSDConsoleResource.getString("Label.ZvmSystem.Information", "z/VM System Information"); 
        description = VSDConsoleResource.getString("Label.TabLabel.Overview.ToolTip.SystemInstance", 
            "General data on the z/VM system");
        
		// The child profile node gets the same name, description and instance name set object as
		// this node.
		this.add(
			new VSDObjectTreeZvmPropertiesProfileNode(
				tree, baseZvmSystemInfo));
	}
    
    /**
     * Returns the icon for this node.  Also indicates if the node was
     * or wasn't able to retrieve data and thus can't display the data
     *  
     * @param  useLargeIcon
     * true = this is a request for the 32X32 icon,
     * false = this is a request for the 16X16 icon
     *               
     * @return Icon
     * The icon for the node.
     */
     protected Icon getIcon(boolean useLargeIcon) {
        //Assume no icon
        ImageIcon instanceIcon = null;
        // Until passDisplayCommandResult runs, the flag keeps the base class's initial value.
        if (!dataCorrupted) {
            if (useLargeIcon)
                instanceIcon = defIconLarge;
            else
                instanceIcon = defIcon;
        } else { //use an icon for this kind of node indicating it's corrupted/unknown status
            if (useLargeIcon)
                instanceIcon = corIconLarge;
            else
                instanceIcon = corIcon;
        }

        // All four icon fields are set at construction, so the leaf icon is used only if one of
        // them is null.
        if (instanceIcon != null)
            return instanceIcon;
        else
            return defaultTreeCellRenderer.getLeafIcon();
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
    public Command getDisplayCommand(String version, long moID){
      // The result of this command is cast to ZVMInformation in passDisplayCommandResult, so it
      // must be that type or null.
      return VSDCommands.getZvmSystem_GetInfoCmd(version, moID);
    }

    /**
     * Text message to be displayed in the 
     * <code>Status Information</code> panel while the
     * Get command for this tree node instance is being performed.
     * <p>
     * @return  String
     * Descriptive information of this action.
     */
    public String getDisplayCommandInfoText() {
        return VSDContextResource.getString("VSDZvmSystem.getInfo", "Getting data for z/VM System", 
            Locale.getDefault());
    }

    
    /**
     * Returns whether the child of the current node is allowed.
     */
    public boolean getAllowsChildren() {
    	// Answers false even though the constructor adds the profile node, so any code that
    	// consults this method treats the node as a leaf. This matches the leaf fallback icon in
    	// getIcon.
    	return false;
    }
    
    /**
     * Passes the Get command result. The result information is used
     * to update this tree node instance; a null result marks the
     * data as corrupted.
     * 
     * @param  result    
     * The result of executing the 
     * Obtain command associated with this tree node instance.
     */
    public void passDisplayCommandResult(Object result) {
        // Order matters here. The name and description are applied to objectInfo before the panel
        // at the end is built from getName(). A non-ZVMInformation result throws
        // ClassCastException at this cast.
        zvmSystemInfo = (ZVMInformation)result;
        if (zvmSystemInfo!=null){
            dataCorrupted = false;

            // The element name is applied only when the result reports it as supported; otherwise
            // objectInfo keeps its current name.
            if (zvmSystemInfo.elementNameIsSupported()){
              try {
                objectInfo.setName(zvmSystemInfo.getElementName());
                // Cleared only after setName succeeds. If setName throws, the default label from
                // the constructor stays in place.
                name = null;
              } catch (ParameterException argx){ 
                // A rejected name marks the data corrupted but does not stop the description
                // update or the panel creation.
                dataCorrupted = true;
                log.debug("[VSDObjectTreeZvmSystemInstanceNode.passDisplayCommandResult()]: ");
                log.debug(argx.getMessage());
              }
            } 
            // Checked independently of the name step, so a rejected name does not skip the
            // description.
            if (zvmSystemInfo.descriptionIsSupported()){
              try {
                objectInfo.setDescription(zvmSystemInfo.getDescription());
              } catch (ParameterException argx){ 
                dataCorrupted = true;
                log.debug("[VSDObjectTreeZvmSystemInstanceNode.passDisplayCommandResult()]: ");
                log.debug(argx.getMessage());
              }
            }
        }
        else{
            // The panel is still built below, with null as its data.
            dataCorrupted = true;
        }

        //create the data panel for this element       
        panel = new VSDPanelZvmSystemInstance(zvmSystemInfo, this.getName());
        //make this node an observer of the data panel
        ((VSDAbstractEditablePanel)panel).addObserver(this);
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
      // Saves the object from the last display result; a null result is passed through as null.
      return VSDCommands.getZvmSystem_SaveCmd(version, moID, zvmSystemInfo);
    }
    
    /**
     * Text message to be displayed in the <code>Status Information</code> panel
     * while the Save command for this tree node instance is being performed.
     * <p>
     *
     * @return String
     * Descriptive information of this action.
     */
    public String getSaveCommandInfoText() {
        return VSDContextResource.getString("VSDZvmSystem.save", "Saving z/VM System data",
          Locale.getDefault());
    }
    
    /**
     * Text message that is to be displayed in the
     * <code>Warning Save Data</code> panel while the Save command for
     * this tree node instance is being performed.
     * <p>
     *
     * @return String
     * The Save command warning panel message for this element.
     */
    public String getSaveCommandWarningPanelMessage() {
        //Get the veto message from the VSD message store
        String message = VSDMessageResource.getString("DNZZVC301C.header");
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
        // Pairs with the DNZZVC301C header in getSaveCommandWarningPanelMessage.
        return VSDMessageResource.getString("DNZZVC301C.title");
    }
    
    /**
     * Returns the help id for this node.
     *
     * @return String
     * The help id for this node.
     */
    public String getHelpID() {
        // A fixed literal, unaffected by renaming the class.
        return "VSDTaskHelp.ZvmSystemInstanceNode"; 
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
        String message = VSDMessageResource.getString("DNZZVC302C.header");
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
        // Pairs with the DNZZVC302C header in getDiscardChangesWarningPanelMessage.
        return VSDMessageResource.getString("DNZZVC302C.title");
    }


}
