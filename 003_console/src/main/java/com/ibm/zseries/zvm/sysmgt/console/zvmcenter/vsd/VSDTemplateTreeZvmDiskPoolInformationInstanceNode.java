package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDAbstractEditablePanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelZvmDiskPoolInformationInstance;
import com.tivoli.twg.libs.Command;

import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

/**
 * Class representing an instance of a Disk Pool Information
 */
public class VSDTemplateTreeZvmDiskPoolInformationInstanceNode extends VSDEditableTreeNode implements VSDDisplayable {

	private static final Log log = LogFactory.getLog();

	/**
	 * diskPoolInformation is null until the first display result. It is also the object
	 * getSaveCommand sends.
	 */
	private ZVMDiskPoolInformation diskPoolInformation = null;


	/**
	 * The "one" variants are shown while dataCorrupted is set. The plain ones are shown otherwise.
	 */
	private ImageIcon defIcon	 = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmDiskPoolInformationInstance_16.gif"));
	private ImageIcon defIconLarge = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmDiskPoolInformationInstance_32.gif"));
	private ImageIcon corIcon   = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmDiskPoolInformationInstance_16one.gif"));
	private ImageIcon corIconLarge   = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmDiskPoolInformationInstance_32one.gif"));

	/**
	 * Creates node object for representing instance of a Disk Pool Information
	 */
	public VSDTemplateTreeZvmDiskPoolInformationInstanceNode(JTree tree, NameDescriptionAndInstanceNameSet treeInfo) {
		super(tree, treeInfo);
	}

	/**
	 *	Returns the icon used to represent the object in the tree
	 */
	protected Icon getIcon(boolean useLargeIcon) {

		// The icon depends only on dataCorrupted and the requested size. passDisplayCommandResult
		// sets dataCorrupted.
		ImageIcon instanceIcon = null;
		if (!dataCorrupted) {
			if (useLargeIcon) {
				instanceIcon = defIconLarge ;
			}
			else {
				instanceIcon = defIcon;
			}
		}
		else {
			if (useLargeIcon) {
				instanceIcon = corIconLarge;
			}
			else {
				instanceIcon = corIcon;
			}
		}
		if (instanceIcon != null) {
			return instanceIcon;
		}
		// If the icon cannot be referenced, use the default one provided by the tree
		return defaultTreeCellRenderer.getLeafIcon();
	}



	/** 
	* Gets the help id of this node
	* @return String help id
	 */ 
	public String getHelpID()
	{
	  return "VSDTaskHelp.ZvmDiskPoolInformationInstanceNode";
	}

	/**
	 *	Returns the command that shall be executed to display the object data
	 */
	public Command getDisplayCommand(String version, long moID) {
		return VSDCommands.getDiskPool_GetInfoCmd(version, moID, getInstanceName());
	}


	/**
	 *	Returns the text to be included in the informational panel that is shown while
	 *	the display command is executed to retrieve data
	 */
	public String getDisplayCommandInfoText() {
		return VSDContextResource.getString("VSDZvmDiskPool.getInfo", "Getting data for z/VM Disk Pool", Locale.getDefault());
	}


	/**
	 *	Passes retrieved disk pool information to the node and to the node's panel
	 */
	public void passDisplayCommandResult(Object result) {
		// A result of any other type throws ClassCastException. dataCorrupted is cleared first, so
		// a good result removes an earlier mark.
		diskPoolInformation = (ZVMDiskPoolInformation) result;
		if (diskPoolInformation != null) {
			dataCorrupted = false;
			// Only supported fields are copied. A rejected value keeps the previous one, flags the
			// node, and the description is still tried.
			if (diskPoolInformation.elementNameIsSupported()) {
				try {
					objectInfo.setName(diskPoolInformation.getElementName());
				}
				catch (ParameterException e) {
					dataCorrupted = true;
					log.debug("[VSDTemplateTreeZvmDiskPoolInformationInstanceNode.passDisplayCommandResult()]: ");
					log.debug(e.getMessage());
				}
			}
			if (diskPoolInformation.descriptionIsSupported()) {
				try {
					objectInfo.setDescription(diskPoolInformation.getDescription());
				}
				catch (ParameterException e) {
					dataCorrupted = true;
					log.debug("[VSDTemplateTreeZvmDiskPoolInformationInstanceNode.passDisplayCommandResult()]: ");
					log.debug(e.getMessage());
				}
			}
		}
		else {
			// The panel below is still built, with null information.
			dataCorrupted = true;
		}
		// Each result replaces the panel, and this node observes it. The panel is built after
		// setName, so getName() returns the updated name.
		panel = new VSDPanelZvmDiskPoolInformationInstance(diskPoolInformation, getName());
		((VSDAbstractEditablePanel) panel).addObserver(this);
	}

           
           /**
            * Returns the title of the warning panel to be show before discard changes command is sent to 
            * prompt user for confirmation. 
            **/ 
           public String getDiscardChangesWarningPanelTitle() {
               // Discard uses message 302C and save uses 301C, each with the node name as {0}.
               return VSDMessageResource.getString("DNZZVD302C.title");
           }
           
           /**
            * Returns the message to be show before discard changes command is sent to 
            * prompt user for confirmation. 
            **/
           public String getDiscardChangesWarningPanelMessage() {
               
               // Under MessageFormat rules, a single apostrophe in the resource text must be
               // doubled to appear.
               String message = VSDMessageResource.getString("DNZZVD302C.header");
               String[] fillIns = new String[1];
               fillIns[0] = getName();
               
               return MessageFormat.format(message, fillIns);
           }

	/**
	 *	Returns the command that shall be executed to save the changes made to the disk pool data
	 */
	public Command getSaveCommand(String version, long moID) {
		// The save command sends diskPoolInformation as last stored. It is null if no display
		// result arrived or the result was null.
		return VSDCommands.getDiskPool_SaveCmd(version, moID, diskPoolInformation);
	}


	/**
	 *	Returns the text to be included in the informational panel that is shown while
	 *	the save command is executed to save changes made to this object
	 */
	public String getSaveCommandInfoText() {
		return VSDContextResource.getString("VSDZvmDiskPool.save", "Saving z/VM Disk Pool data", Locale.getDefault());
	}
    
    
        /**
         * Returns the message to be show befor save command is sent to 
         * prompt user for confirmation. 
         **/
        public String getSaveCommandWarningPanelMessage() {
        
                String message = VSDMessageResource.getString("DNZZVD301C.header");
                String[] fillIns = new String[1];
                fillIns[0] = getName();
        
                return MessageFormat.format(message, fillIns);
        }
        
       
        
        /**
         * Returns the title of the warning panel to be show befor save command is sent to 
         * prompt user for confirmation. 
         **/ 
        public String getSaveCommandWarningPanelTitle() {
            return VSDMessageResource.getString("DNZZVD301C.title");
        }
}
