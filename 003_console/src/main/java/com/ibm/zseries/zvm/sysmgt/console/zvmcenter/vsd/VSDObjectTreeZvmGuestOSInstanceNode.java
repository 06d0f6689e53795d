/*
 * Shows one registered guest operating system as an editable node in the object tree and supplies
 * the commands that act on it. The caller first sends the command from getDisplayCommand, then
 * passes its result to passDisplayCommandResult. That method keeps the full record, copies the
 * name and description into the node's own info, flags bad data, and builds a fresh detail panel
 * that reports to this node. The save command sends that stored record back, while the display,
 * deregister and delete commands only carry the instance name. Each warning text puts the node's
 * name into a message from the resources.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDActionListenerRegister;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDAbstractEditablePanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDPanelZvmGuestOSInstance;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDRegisterZvmGuestOSWizard;
import com.tivoli.twg.libs.Command;

import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

/**
 * Class <b>VSDObjectTreeZvmGuestOSInstanceNode</b>
 */
public class VSDObjectTreeZvmGuestOSInstanceNode extends VSDEditableTreeNode
      implements VSDDisplayable, VSDReRegisterable {

   /**
    * The logger.
    */
   private static final Log log = LogFactory.getLog();

   /**
    * Holds the full record from the last display result and is read by getSaveCommand and
    * getGuestOSFullInfo. It stays null until a display result arrives, or when that result is
    * null.
    */
   private GuestOSInformation guestOSFullInfo;


   /**
    * The plain pair of icons is used while the data is valid, and the pair below is used once
    * dataCorrupted is set.
    */
   private ImageIcon defIcon = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmGuestOS_16on.gif"));
   private ImageIcon defIconLarge = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmGuestOS_32on.gif"));
   private ImageIcon corIcon = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmGuestOS_16one.gif"));
   private ImageIcon corIconLarge = new ImageIcon(ClassLoader.getSystemResource("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmGuestOS_32one.gif"));

   /**
    * Method <b>VSDObjectTreeZvmGuestOSInstanceNode</b>
    *
    * @param tree
    * @param baseZvmGuestOSInfo
    */
   public VSDObjectTreeZvmGuestOSInstanceNode(JTree tree,
                                              NameDescriptionAndInstanceNameSet baseZvmGuestOSInfo) {
      super(tree, baseZvmGuestOSInfo);
   }


   /**
    * Method <b>getIcon</b>
    *
    * @param useLargeIcon
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDObjectTreeNode#getIcon(boolean)
    */
   protected Icon getIcon(boolean useLargeIcon) {
      // Picks the icon from two flags. The corruption flag chooses between the two icon pairs, and
      // useLargeIcon chooses the 32-pixel or 16-pixel file within a pair.
      ImageIcon instanceIcon = null;
      if (!dataCorrupted) {
         if (useLargeIcon) {
            instanceIcon = defIconLarge;
         } else {
            instanceIcon = defIcon;
         }
      } else {
         if (useLargeIcon) {
            instanceIcon = corIconLarge;
         } else {
            instanceIcon = corIcon;
         }
      }
      if (instanceIcon != null) {
         return instanceIcon;
      } else {
         // Falls back to the renderer's leaf icon, because a guest OS node has no children.
         return defaultTreeCellRenderer.getLeafIcon();
      }
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDisplayable#getDisplayCommand()
    */
   public Command getDisplayCommand(String version, long moID) {
      // The instance name, not the display name, identifies the guest OS on the server.
      return VSDCommands.getZvmGuestOS_GetInfoCmd(version, moID, getInstanceName());
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDisplayable#getDisplayCommandInfoText()
    */
   public String getDisplayCommandInfoText() {
      return VSDContextResource.getString("VSDZvmGuestOS.getInfo",
                                          "Getting data for Operating System",
                                          Locale.getDefault());
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDisplayable#passDisplayCommandResult(Object)
    */
   public void passDisplayCommandResult(Object result) {
      // The result must be a GuestOSInformation or null; any other type throws ClassCastException
      // here.
      guestOSFullInfo = (GuestOSInformation) result;
      if (guestOSFullInfo != null) {
         // Clears any earlier corruption flag, so a good reload brings back the normal icon.
         dataCorrupted = false;
         // The name is only copied when the record says the field is supported; otherwise the node
         // keeps its current name.
         if (guestOSFullInfo.elementNameIsSupported()) {
            try {
               objectInfo.setName(guestOSFullInfo.getElementName());
            }
            catch (ParameterException e) {
               // A rejected value marks the node as corrupted, which switches getIcon to the other
               // icons. The description is still tried afterwards.
               dataCorrupted = true;
               log.debug("[VSDObjectTreeZvmGuestOSInstanceNode.passDisplayCommandResult()]: ");
               log.debug(e.getMessage());
            }
         }

         if (guestOSFullInfo.descriptionIsSupported()) {
            try {
               objectInfo.setDescription(guestOSFullInfo.getDescription());
            }
            catch (ParameterException e) {
               dataCorrupted = true;
               log.debug("[VSDObjectTreeZvmGuestOSInstanceNode.passDisplayCommandResult()]: ");
               log.debug(e.getMessage());
            }
         }
      } else {
         // A null result also counts as corrupted data.
         dataCorrupted = true;
      }


      // A new panel is built for every result, even a null one, and it gets the name as it stands
      // after the copy above. Registering this node as an observer lets it hear about edits made
      // in the panel.
      panel = new VSDPanelZvmGuestOSInstance(guestOSFullInfo, getName());
      ((VSDAbstractEditablePanel) panel).addObserver(this);
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDisplayable#getSaveCommand()
    */
   public Command getSaveCommand(String version, long moID) {
      // Sends the whole stored record, so it depends on passDisplayCommandResult having run first.
      return VSDCommands.getZvmGuestOS_SaveCmd(version, moID, guestOSFullInfo);
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDisplayable#getSaveCommandInfoText()
    */
   public String getSaveCommandInfoText() {
      return VSDContextResource.getString("VSDZvmGuestOS.save",
                                          "Saving Operating System data",
                                          Locale.getDefault());
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDisplayable#getSaveCommandWarningPanelMessage()
    */
   public String getSaveCommandWarningPanelMessage() {
      // The text under this key is formatted with the node's name as argument {0}.
      String message = VSDMessageResource.getString("DNZZVC501C.header");
      String[] fillIns = { getName() };
      return MessageFormat.format(message, fillIns);
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDDisplayable#getSaveCommandWarningPanelTitle()
    */
   public String getSaveCommandWarningPanelTitle() {
      return VSDMessageResource.getString("DNZZVC501C.title");
   }

   /**
    * Method <b>startWizard</b>
    * start registration wizard for z/VM guest operating systems
    *
    * @param mainFrame
    * @param caller
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDReRegisterable#startWizard(VSDEUI,
    *      VSDActionListenerRegister)
    */
   public void startWizard(VSDEUI mainFrame, VSDActionListenerRegister caller) {
      // Building the wizard is the whole action, and no reference to it is kept.
      new VSDRegisterZvmGuestOSWizard(mainFrame, caller);
   }

   /**
    * Method <b>isAllreadyRegistered</b>
    * operating system exists, so it is alread registered
    * de-registration is supported
    *
    * @return returns true
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDReRegisterable#isAllreadyRegistered()
    */
   public boolean isAllreadyRegistered() {
      // This node only exists for a guest OS that is already there, so it always answers true.
      return true;
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDReRegisterable#getGuestOSFullInfo()
    */
   public GuestOSInformation getGuestOSFullInfo() {
      return this.guestOSFullInfo;
   }


   public String getHelpID() {
      return "VSDTaskHelp.ZvmGuestOSInstanceNode";
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDDeRegisterable#getDeRegisterCommandWarningMessage()
    */
   public String getDeRegisterCommandWarningMessage() {
      String message = VSDMessageResource.getString("DNZZVC502C.header");
      String[] fillIns = { getName() };
      return MessageFormat.format(message, fillIns);
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDDeRegisterable#getDeRegisterCommandWarningPanelTitle()
    */
   public String getDeRegisterCommandWarningPanelTitle() {
      return VSDMessageResource.getString("DNZZVC502C.title");
   }

   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDDeRegisterable#getDeRegisterCommand()
    */
   public Command getDeRegisterCommand(String version, long moID) {
      // Like the display and delete commands, deregistration is keyed by the instance name.
      return VSDCommands.getZvmGuestOS_DeRegisterCmd(version, moID, getInstanceName());
   }


   /**
    * @see com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard.VSDDeRegisterable#getDeRegisterCommandInfoText()
    */
   public String getDeRegisterCommandInfoText() {
      return VSDContextResource.getString("VSDZvmGuestOS.deRegisterGuestOS",
                                          "De-registering operating system",
                                          Locale.getDefault());
   }

   public Command getDeleteCommand(String version, long moID) {
      // The warning and info texts below go with this command; they are looked up separately so
      // the caller can show them before and during the delete.
      return VSDCommands.getZvmGuestOS_DeleteCmd(version, moID, getInstanceName());
   }

   public String getDeleteCommandInfoText() {
      return VSDContextResource.getString("VSDZvmGuestOS.delete",
                                          "Deleting Operating System",
                                          Locale.getDefault());
   }

   public String getDeleteCommandWarningPanelTitle() {
      return VSDMessageResource.getString("DNZZVC503C.title");
   }

   public String getDeleteCommandWarningMessage() {
      String message = VSDMessageResource.getString("DNZZVC503C.header");
      String[] fillIns = { getName() };
      return MessageFormat.format(message, fillIns);
   }

   /**
    * Text for the prompt about unsaved edits in this node's panel, with the node's name as the
    * fill-in.
    */
   public String getDiscardChangesWarningPanelMessage() {
      String message = VSDMessageResource.getString("DNZZVC504C.header");
      String[] fillIns = { getName() };
      return MessageFormat.format(message, fillIns);
   }

   public String getDiscardChangesWarningPanelTitle() {
      return VSDMessageResource.getString("DNZZVC504C.title");
   }

}
