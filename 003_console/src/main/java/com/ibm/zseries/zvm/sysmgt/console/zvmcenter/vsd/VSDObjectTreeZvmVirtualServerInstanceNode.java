package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDAbstractEditablePanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelZvmVirtualServerInstance;
import com.tivoli.twg.libs.Command;

import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

/**
 * This class is the object that represents a <code>z/VM Virtual Server</code>
 * element in the left tree panel. 
 * 
 * <p>
 */
public class VSDObjectTreeZvmVirtualServerInstanceNode
	extends VSDEditableTreeNode
	implements VSDDeletable, VSDActivatable, VSDDisplayable {
  
    /**
     * This attribute serves to write to the log file
     */
    private static final Log log = LogFactory.getLog();

    /**
     * The requested detailed information for this z/VM Virtual Server.
     */  
    private ContainerInformation containerFullInfo;
    
	/**
	 * Images to display for this node.
	 */
	private ImageIcon defIcon =
		new ImageIcon(
			ClassLoader.getSystemResource(
				"com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmVirtualServer_16on.gif"));

	/**
	 * The 32-pixel icon is returned when getIcon is asked for a large icon.
	 */
	private ImageIcon defIconLarge =
		new ImageIcon(
			ClassLoader.getSystemResource(
			     "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmVirtualServer_32on.gif"));
          
	/**
	 * Used instead of the default icon while dataCorrupted is true.
	 */
	private ImageIcon corIcon =
		new ImageIcon(
			ClassLoader.getSystemResource(
			     "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmVirtualServer_16one.gif"));

	private ImageIcon corIconLarge =
	  	new ImageIcon(
		  		ClassLoader.getSystemResource(
			              "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmVirtualServer_32one.gif"));

	/**
	 * Constructor of the tree node for a <code>z/VM Virtual Server</code>
	 * element.
	 *  
	 * @param  tree                The tree where this node is added to.
     * @param  containerInfo
     * The NameDescriptionAndInstanceNameSet object containing 
     * the basic info needed to initialize this element in the 
     * tree.
	 */
    public VSDObjectTreeZvmVirtualServerInstanceNode(JTree tree,
                                    NameDescriptionAndInstanceNameSet containerInfo) {
        // The base constructor must run first. The Guest OS child then gets the same containerInfo
        // object, and it is the only child added here. Unlike the other nodes, this constructor
        // sets no default name or description.
        super(tree, containerInfo);
       //Add the Guest operating system card for the Virtual Server
       add (new VSDObjectTreeZvmGuestOSNode(this.tree, containerInfo));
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
      // The server is identified by this node's instance name. The activate, deactivate and delete
      // commands use the same value, and the result must be a ContainerInformation or null.
      return VSDCommands.getZvmVirtualServer_GetInfoCmd( version,
                                                         moID,
                                                         getInstanceName() );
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
        // Shown while the command from getDisplayCommand is running.
        return VSDContextResource.getString("VSDZvmVirtualServer.getInfo", "Getting data for z/VM Virtual Server", 
            Locale.getDefault());
    }
    
    /**
     * Text message to be displayed in the 
     * <code>Status Information</code> panel while the
     * Activate command for this tree node instance is being performed.
     * <p>
     *
     * @return  String
     * Descriptive information of this action.
     */
    public String getActivateCommandInfoText() {
        // Shown while the command from getActivateCommand is running.
        return VSDContextResource.getString("VSDZvmVirtualServer.activate", "Activating z/VM Virtual Server", 
            Locale.getDefault());
    }
    
    /**
     * Text message to be displayed in the 
     * <code>Status Information</code> panel while the
     * Deactivate command for this tree node instance is being performed.
     * <p>
     *
     * @return  String
     * Descriptive information of this action.
     */
    public String getDeactivateCommandInfoText() {
        return VSDContextResource.getString("VSDZvmVirtualServer.deactivate", "Deactivating z/VM Virtual Server", 
            Locale.getDefault());
    }
    
    /**
     * Text message to be displayed in the 
     * <code>Status Information</code> panel while the
     * Delete command for this tree node instance is being performed.
     * <p>
     *
     * @return  String
     * Descriptive information of this action.
     */
    public String getDeleteCommandInfoText() {
        return VSDContextResource.getString("VSDZvmVirtualServer.delete", "Deleting z/VM Virtual Server",
            Locale.getDefault());
    }
    
    /**
     * Text message to be displayed in the 
     * <code>Status Information</code> panel while the
     * Save command for this tree node instance is being performed.
     * <p>
     *
     * @return  String
     * Descriptive information of this action.
     */
    public String getSaveCommandInfoText() {
        return VSDContextResource.getString("VSDZvmVirtualServer.save", "Saving z/VM Virtual Server data", 
            Locale.getDefault());
    }
    
    /**
     * Passes the Get command result. The result information is used
     * to update this tree node instance; a null result marks the
     * data as corrupted.
     * 
     * @param  result    
     * The result of executing the Retrieve command 
     * associated with this tree node instance.
     */
    public void passDisplayCommandResult(Object result) {
        // A null result casts without error; a result of any other type throws ClassCastException
        // here.
        containerFullInfo = (ContainerInformation)result;
        // The name and description are applied before the panel at the end is built from
        // getName(), so the panel shows the updated name.
        if (containerFullInfo!=null) {
            dataCorrupted = false;
            // The element name is applied only when the result reports it as supported.
            if (containerFullInfo.elementNameIsSupported()) {
              try {
                // Unlike the system node, the name field is not cleared after a successful
                // setName.
                objectInfo.setName(containerFullInfo.getElementName());
              } catch (ParameterException argx) {
                 // A rejected name marks the data corrupted but still lets the description update
                 // and the panel creation run.
                 dataCorrupted = true;
                 log.debug("[VSDObjectTreeZvmVirtualServerInstanceNode.passDisplayCommandResult()]: ");
                 log.debug(argx.getMessage());
              }
            }
            // Checked independently of the name step.
            if (containerFullInfo.descriptionIsSupported()) {
            	try {
              objectInfo.setDescription(containerFullInfo.getDescription());
                   } catch (ParameterException argx) {
                      dataCorrupted = true;
                      log.debug("[VSDObjectTreeZvmVirtualServerInstanceNode.passDisplayCommandResult()]: ");
                      log.debug(argx.getMessage());
                   }
            }
        } else{
            // The panel below is still built, with null as its data.
            dataCorrupted = true;        	
        }
    	//the data panel
		panel = new VSDPanelZvmVirtualServerInstance(containerFullInfo, this.getName());
		//register this element as an observer of the data panel
		((VSDAbstractEditablePanel)panel).addObserver(this);
    }
          
	/**
	 * Gets the operational status code of this container, or 0 if
	 * the status is unknown.
	 * <p>
	 * 
	 * @return  int
	 * The status code derived from the first operational status value.
	 */
	public int getOperationalStatus(){
      // Stays 0 when the info, its status array or the first entry is null, or the array is empty,
      // and for any first value other than 2 or 10. For example, [10, 2] gives 2, [2] gives 1, [5]
      // gives 0, and a null or empty array gives 0.
      int opstatus = 0;	
      // The null checks must come before the index, and the && short-circuits on the first
      // failure. Only element 0 is examined, after the length check.
      if ( (containerFullInfo != null) && 
			   (containerFullInfo.getOperationalStatus() != null) && 
		       (containerFullInfo.getOperationalStatus().length > 0) && 
		       (containerFullInfo.getOperationalStatus()[0] != null) ){
    	//operational status 2 maps to code 1, operational status 10 to code 2
    	if (containerFullInfo.getOperationalStatus()[0].intValue() == 2){
    	    // Reached only when the first status value is exactly 2.
    	    opstatus = 1;
    	}
    	else if (containerFullInfo.getOperationalStatus()[0].intValue() == 10){
    	  // Reached only when the first status value is exactly 10 and not 2.
    	  opstatus = 2;
    	}
      }
      // getDeleteCommandWarningMessage relies on this value to choose its text.
      return opstatus;
	}

   /**
     * Gets the command to activate this element.
     *
     * @param version
     * The API version to use for the command constructed.
     * 
     * @param moID
     * The handle to the MO that should be used for this command.
     *   
     * @return Command
     * Command to activate this element.
     */
  	public Command getActivateCommand(String version, long moID){
      // Targets the server by this node's instance name, the same value used by getDisplayCommand.
      return VSDCommands.getZvmVirtualServer_ActivateCmd( version,
                                                          moID,
                                                          getInstanceName() );
  	}
  
   /**
     * Gets the command to deactivate this element.
     *
     * @param version
     * The API version to use for the command constructed.
     * 
     * @param moID
     * The handle to the MO that should be used for this command.
     *   
     * @return Command
     * Command to deactivate this element.
     */
  	public Command getDeactivateCommand(String version, long moID){
      // Targets the server by this node's instance name.
      return VSDCommands.getZvmVirtualServer_DeactivateCmd( version,
                                                            moID,
                                                            getInstanceName() );
  	}

    /**
     * Returns the title for the DeactivateCommandWarningPanel 
     * associated with this tree node instance.
     *
     * @return String
     * The Deactivate command warning panel title for 
     * this element.
     */
    public String getDeactivateCommandWarningPanelTitle() {
        // Pairs with the DNZZVC403C header in getDeactivateCommandWarningMessage.
        return VSDMessageResource.getString("DNZZVC403C.title");
    }
    
    /**
     * Returns the message for the DeactivateCommandWarningPanel 
     * associated with this tree node instance.
     *
     * @return String
     * The Deactivate command warning panel message for 
     * this element.
     */
    public String getDeactivateCommandWarningMessage() {
        // Returned without MessageFormat, so any {0} in this text is not filled with the node
        // name.
        return VSDMessageResource.getString("DNZZVC403C.header");
    }

    /**
     * Gets the command to delete this element.
     *
     * @param version
     * The API version to use for the command constructed.
     * 
     * @param moID
     * The handle to the MO that should be used for this command.
     *   
     * @return Command
     * Command to delete this element.
     */
    public Command getDeleteCommand(String version, long moID) {
      // Targets the server by this node's instance name.
      return VSDCommands.getZvmVirtualServer_DeleteCmd( version, 
                                                        moID,
                                                        getInstanceName() );
    }
    
    /**
     * Returns the title for the DeleteCommandWarningPanel 
     * associated with this tree node instance.
     *
     * @return String
     * The Delete command warning panel title for 
     * this element.
     */
    public String getDeleteCommandWarningPanelTitle() {
        // The title is always DNZZVC402C, even when the message text comes from DNZZVC405C.
        return VSDMessageResource.getString("DNZZVC402C.title");
    }
    
    /**
     * Returns the message depending on the operational status
     * of this tree node instance.
     *
     * @return String
     * The Delete command warning panel message for 
     * this element.
     */
    public String getDeleteCommandWarningMessage() {

      //Get the veto message from the VSD message store
      String message;
      // Code 2 comes from a first operational status value of 10 and selects DNZZVC402C. Codes 0
      // and 1, including an unknown status, select DNZZVC405C.
      if (getOperationalStatus() == 2)
    	message = VSDMessageResource.getString("DNZZVC402C.header");
      else
    	message = VSDMessageResource.getString("DNZZVC405C.header");

      //Substitute the following message for the text in "{0}"
      String[] fillIns = { getName()};
      //Format message based on substitutions.
      return MessageFormat.format(message, fillIns);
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
        return VSDCommands.getZvmVirtualServer_SaveCmd( version, 
                                                        moID, 
                                                        containerFullInfo );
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
        String message = VSDMessageResource.getString("DNZZVC401C.header");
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
        // Pairs with the DNZZVC401C header in getSaveCommandWarningPanelMessage.
        return VSDMessageResource.getString("DNZZVC401C.title");
    }
    
    /**
     * Returns the help id for this node.
     *
     * @return String
     * The help id for this node.
     */
    public String getHelpID() {
        // A fixed literal, unaffected by renaming the class.
        return "VSDTaskHelp.ZvmVirtualServerInstanceNode"; 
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
        String message = VSDMessageResource.getString("DNZZVC404C.header");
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
        // Pairs with the DNZZVC404C header in getDiscardChangesWarningPanelMessage.
        return VSDMessageResource.getString("DNZZVC404C.title");
    }

}
