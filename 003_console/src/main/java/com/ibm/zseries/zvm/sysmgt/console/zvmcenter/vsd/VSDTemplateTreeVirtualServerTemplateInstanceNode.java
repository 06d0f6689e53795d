package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerCopy;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDAbstractEditablePanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelVirtualServerTemplateInstance;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDCopyZvmVirtualServerTemplWizard;
import com.tivoli.twg.libs.Command;

import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

/**
 * Class representing an instance of a Virtual Server Template
 */
public class VSDTemplateTreeVirtualServerTemplateInstanceNode extends VSDEditableTreeNode implements VSDDisplayable, VSDDeletable, VSDCopyable {

	private static final Log log = LogFactory.getLog();

	private ContainerTemplateInformation fullContainerTemplateInfo;
	/**
	 * The plain icons mark a node whose last display result was applied. The "one" variants mark a
	 * node flagged as dataCorrupted. Each node loads its own four icons when it is created.
	 */
	private ImageIcon defIcon   = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/VirtualServerTemplate_16.gif"));
	private ImageIcon defIconLarge = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/VirtualServerTemplate_32.gif"));
	private ImageIcon corIcon   = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/VirtualServerTemplate_16one.gif"));
	private ImageIcon corIconLarge   = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/VirtualServerTemplate_32one.gif"));
		  
	/**
	 * Creates node object for representing instance of a Virtual Server Template
	 */
	public VSDTemplateTreeVirtualServerTemplateInstanceNode(JTree tree, NameDescriptionAndInstanceNameSet baseContainerTemplateInfo) {
		super(tree, baseContainerTemplateInfo);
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
	 *	Passes retrieved information to object and object's panel
	 */
	public void passDisplayCommandResult(Object result) {
		// A result of any other type throws ClassCastException here. The flag is cleared first, so
		// a good result removes an earlier corrupted mark. Only a null result or a rejected name
		// or description sets it again.
		fullContainerTemplateInfo = (ContainerTemplateInformation) result;
		if (fullContainerTemplateInfo != null) {
			dataCorrupted = false;
			// Fields are copied into objectInfo only when they are reported as supported. A
			// rejected value keeps the old one, and the other field is still tried.
			if (fullContainerTemplateInfo.elementNameIsSupported()) {
				try {
					objectInfo.setName(fullContainerTemplateInfo.getElementName());
				}
				catch (ParameterException e) {
					dataCorrupted = true;
					log.debug("[VSDTemplateTreeVirtualServerTemplateInstanceNode.passDisplayCommandResult()]: ");
					log.debug(e.getMessage());
				}				
			}
			if (fullContainerTemplateInfo.descriptionIsSupported()) {
				try {
					objectInfo.setDescription(fullContainerTemplateInfo.getDescription());
				}
				catch (ParameterException e) {
					dataCorrupted = true;
					log.debug("[VSDTemplateTreeVirtualServerTemplateInstanceNode.passDisplayCommandResult()]: ");
					log.debug(e.getMessage());
				}				
			}
		}
		else {
			// The panel below is still built, with null information.
			dataCorrupted = true;
		}
		// Each result replaces the panel, and this node observes the new one. Because it is built
		// after setName, getName() is read after the update.
		panel = new VSDPanelVirtualServerTemplateInstance(fullContainerTemplateInfo, getName());
		((VSDAbstractEditablePanel) panel).addObserver(this);
	}


	/**
	 *	Returns the command that shall be executed to display the object data
	 */
	public Command getDisplayCommand(String version, long moID) {
		// Display and delete address the template by instance name. Save instead sends the whole
		// object held in fullContainerTemplateInfo.
		return VSDCommands.getVirtualServerTemplate_GetInfoCmd(version, moID, getInstanceName());
	}


	/**
	 *	Returns the text to be included in the informational panel that is shown while
	 *	the display command is executed to retrieve data
	 */
	public String getDisplayCommandInfoText() {
		return VSDContextResource.getString("VSDVirtualServerTemplate.getInfo", "Getting data for Virtual Server Template", Locale.getDefault());
	}


	/**
	 *	Returns the command that shall be executed to delete an object
	 */
	public Command getDeleteCommand(String version, long moID) {
		return VSDCommands.getVirtualServerTemplate_DeleteCmd(version, moID, getInstanceName());
	}


	/**
	 *	Returns the text to be included in the informational panel that is shown while
	 *	the delete command is executed to delete this object
	 */
	public String getDeleteCommandInfoText() {
		return VSDContextResource.getString("VSDVirtualServerTemplate.delete", "Deleting Virtual Server Template", Locale.getDefault());
	}

           
           /**
            * Returns the title of the warning panel to be show befor delete command is sent to 
            * prompt user for confirmation. 
            **/ 
           public String getDeleteCommandWarningPanelTitle() {
               return VSDMessageResource.getString("DNZZVC702C.title");
           }
           
           /**
            * Returns the message to be show befor delete command is sent to 
            * prompt user for confirmation. 
            **/
           public String getDeleteCommandWarningMessage() {
               
               // The resource text receives the node name as {0}. Under MessageFormat rules, a
               // single apostrophe in that text must be doubled to appear.
               String message = VSDMessageResource.getString("DNZZVC702C.header");
               String[] fillIns = new String[1];
               fillIns[0] = this.getName(); 
               return MessageFormat.format(message, fillIns);
           }
           
	/**
	 *	Returns the command that shall be executed to save the changes made to the object data
	 */
	public Command getSaveCommand(String version, long moID) {
		// fullContainerTemplateInfo is null until a display result arrives, and again after a null
		// result.
		return VSDCommands.getVirtualServerTemplate_SaveCmd(version, moID, fullContainerTemplateInfo);
	}


	/**
	 *	Returns the text to be included in the informational panel that is shown while
	 *	the save command is executed
	 */
	public String getSaveCommandInfoText() {
		return VSDContextResource.getString("VSDVirtualServerTemplate.save", "Saving Virtual Server Template data", Locale.getDefault());
	}


	/**
	 *	Starts the copy wizard to add this object into a different zSeries Resource
 	 */
	public void startCopyWizard(VSDEUI mainFrame, VSDActionListenerCopy caller) {
		// The wizard is created only for its effect. No reference to it is kept.
		new VSDCopyZvmVirtualServerTemplWizard(mainFrame, caller);
	}


	/**
	 * Returns full information about the current object, which have been retrieved the last time getInfo has been invoked.
	 */
	public Object getFullOriginalInformation() {
		// This is the same object getSaveCommand sends. It is null before any display result.
		return fullContainerTemplateInfo;
	}

        public String getSaveCommandWarningPanelMessage() {
                // Confirmation texts use message 701C for save, 702C for delete and 703C for
                // discard, each with the node name as {0}.
                String message = VSDMessageResource.getString("DNZZVC701C.header");
                String[] fillIns = new String[1];
                fillIns[0] = getName();
                return MessageFormat.format(message, fillIns);
        }

        public String getSaveCommandWarningPanelTitle() {
                return VSDMessageResource.getString("DNZZVC701C.title");
        }        
        
      /**
       *     Returns the help ID of this node
       *     @return String 
       */ 
      public String getHelpID()
      {
        return "VSDTaskHelp.VirtualServerTemplateInstanceNode";
      }
         
        public String getDiscardChangesWarningPanelMessage() {
            String message = VSDMessageResource.getString("DNZZVC703C.header");
            String[] fillIns = new String[1];
            fillIns[0] = getName();
            return MessageFormat.format(message, fillIns);
        }

        public String getDiscardChangesWarningPanelTitle() {
                return VSDMessageResource.getString("DNZZVC703C.title");
        }         
}
