/*
 * Builds the IP-address step of the operating-system registration wizard and fills it with one
 * editable setting per network port of the selected z/VM virtual server. resetPanel clears earlier
 * results, creates a new sub-panel, installs it, and sends the list-ports command asynchronously;
 * ListZvmNetworkPortsCommandHandler later fills the parallel netPortSettings and
 * netPortInfoInstanceArray arrays and passes them to the sub-panel. When the wizard holds
 * guestOSInformation (re-registration), each port's current interface ID and first address are
 * preset; otherwise both start empty. Any edit in the sub-panel resets the later
 * name-and-description step, and the forward link to it only appears once the sub-panel reports
 * valid settings.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.ErrorInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.AbstractStepController;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard.Wizard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDContextResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDDialogErrorMessage;
import com.tivoli.twg.libs.Command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Wizard step for specifying the IP address of each network interface of the
 * z/VM virtual server.
 */
public class VSDRegisterZvmGuestOSStepSpecNwSettings extends AbstractStepController {

  /** Name of this panel for referencing it within the VSDWizard. */
  public static final String  PANEL_ID    = "VSDRegisterZvmGuestOSStepSpecNwSettings";

  /** Name for Logging */
  private static final Log    log         = LogFactory
                                              .getLog();

  /**
   * Panel for entering information about network interfaces.
   */
  private VSDSubPanelNetworkPortSettingData netPortSettingsPanel  = null;

  /** The network port settings */
  protected NetworkPortSettingData []       netPortSettings       = null;

  /** array of instance names of the network port information */
  protected ObjectReference []              netPortInfoInstanceArray = null;

  /**
   * Creates the network settings step.
   * 
   * @param wiz
   *          wizard
   */
  public VSDRegisterZvmGuestOSStepSpecNwSettings(
      Wizard wiz) {
    super(wiz, PANEL_ID, VSDConsoleResource.getString(
        "VSDRegisterZvmGuestOS.Step3.name", "IP Addresses"), VSDConsoleResource
        .getString("VSDRegisterZvmGuestOS.Step3.headline", "IP Addresses"),
        VSDConsoleResource
            .getString("VSDRegisterZvmGuestOS.Step3.descr",
                "Specify the IP address for each network interface."), 0);
  }

  /**
   * Always false, so this step cannot complete the wizard itself; registration completes in a
   * later step.
   */
  public boolean finish() {
    return false;
  }
  
  public String getNextPanelID() {
    // Returns null while no sub-panel exists yet or its settings fail validation, so the step
    // leading on to the name-and-description step is only offered with valid input.
    if (netPortSettingsPanel != null && netPortSettingsPanel.hasValidNetPortSettings()) {
      return "VSDRegisterZvmGuestOSStepNameDescr"; 
    } else {
      return null;
    }
  }
  
  public String getHelpID() {
    // A non-null guestOSInformation means an existing registration is being redone, which selects
    // the separate re-registration help topic.
    if (((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation 
        != null) {
      return "VSDWizardHelp.VSDRegisterZvmGuestOSStepSpecNwSettingsRe";
      
    } else {
      return "VSDWizardHelp.VSDRegisterZvmGuestOSStepSpecNwSettings";
    }
  }
  
  public String getBackPanelID(){
    return "VSDRegisterZvmGuestOSStepSpecBootDisk";
  }

  public boolean resetPanel() {
    // Dropping the arrays first keeps results from an earlier visit from surviving until the new
    // command reply refills them.
    netPortSettings         = null;
    netPortInfoInstanceArray = null;

    
    // Each reset builds a new sub-panel, so the observer below is attached to that instance only.
    netPortSettingsPanel = new VSDSubPanelNetworkPortSettingData(true);
    netPortSettingsPanel.addObserver(new Observer() {
      public void update(Observable o, Object arg) {
        // The name-and-description step is reset because any change here may make its contents
        // stale, and the panel is then passed on to this step's own observers.
        getWizard().resetStep(
            "VSDRegisterZvmGuestOSStepNameDescr");
        
        setChanged();
        notifyObservers(netPortSettingsPanel);
      }
    });
    
    // The command targets the virtual server instance name that the wizard constructor took from
    // the selected tree node.
    Command cmd = VSDCommands.getZvmVirtualServer_ListNetworkPortsCmd(((VSDRegisterZvmGuestOSWizard) getWizard()).getVSDEUI().getCurrentRunningVersion(),
                      ((VSDRegisterZvmGuestOSWizard) getWizard()).getVSDEUI().getManagedObjectID(),
                      ((VSDRegisterZvmGuestOSWizard) getWizard()).virtualServerInstanceName);
    
    getFrame().setStatusText(VSDContextResource.getString(
        "VSDZvmVirtualServer.getListOfNetworkPorts",
        "Getting list of Network Ports associated with z/VM Virtual Server", 
        Locale.getDefault()));
    
    ListZvmNetworkPortsCommandHandler handler = new ListZvmNetworkPortsCommandHandler();
    // The reply is handled asynchronously, so the empty panel installed below is shown first and
    // is filled only when the port list arrives.
    handler.sendAsyncCommand(cmd, getFrame());
    
    setPanel( new VSDBorderlessScrollPane(netPortSettingsPanel) );
    return true;
  }

  /**
   * Command handler for the query network ports command.
   */
  private class ListZvmNetworkPortsCommandHandler extends VSDCommandHandler {

    public void run() {      
      if (commandSuccessful) {
        
        // The first output element is expected to be a list of NetworkPortInformation, one per
        // port.
        ArrayList listOfNetPortInfos = (ArrayList) outputResult[0];
        
        // Both arrays are sized to the port count and indexed in the same order as the list, so
        // index i refers to the same port in all three.
        netPortSettings = new NetworkPortSettingData[listOfNetPortInfos.size()];
        netPortInfoInstanceArray = new ObjectReference[listOfNetPortInfos.size()];
        
        if (listOfNetPortInfos != null && listOfNetPortInfos.size() != 0) {
          // Set the NetworkPortInformation content
          for (int i = 0; i < listOfNetPortInfos.size(); i++) {
            NetworkPortInformation netPortInfo = (NetworkPortInformation) listOfNetPortInfos.get(i);
            
            String networkInterfaceID = "";
            String networkAddress     = "";
          
            // Example: when re-registering, a port with interface ID set and addresses {a, b} gets
            // setting (ID, a); in a new registration both values stay empty strings.
            if (((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation 
                != null) {
              // Set default ip address and network interface ID
              if (netPortInfo.getNetworkInterfaceID() != null) {
                networkInterfaceID = netPortInfo.getNetworkInterfaceID();
              }
              if (netPortInfo.getNetworkAddresses() != null && 
                  netPortInfo.getNetworkAddresses().length > 0 &&
                  netPortInfo.getNetworkAddresses()[0] != null) {
                networkAddress = netPortInfo.getNetworkAddresses()[0];
              } 
            } 
          
            // If a setter rejects its value, the error and values are logged and
            // netPortSettings[i] keeps the object created here, lacking the rejected value.
            try {
              netPortSettings[i] = new NetworkPortSettingData(); 
              netPortSettings[i].setNetworkInterfaceID(networkInterfaceID);
              netPortSettings[i].setIpAddress(networkAddress);
              
            } catch (ParameterException e1) {
              log.error(VSDMessageResource.getNlsKey("DNZZVD810E"));
              log.error("networkInterfaceID: " + networkInterfaceID);
              log.error("networkAddress: " + networkAddress);
              log.error(Arrays.toString(e1.getStackTrace()));
            }
            
            // The instance name is stored even when the settings above failed, keeping the arrays
            // aligned by index.
            netPortInfoInstanceArray[i] = netPortInfo.getInstanceName();
          }
          
          
          // The sub-panel receives both the port descriptions and the matching editable settings.
          netPortSettingsPanel.setNetworkPortSettingData(listOfNetPortInfos, netPortSettings);
        } else {
          // we had no network ports
          ErrorInformation errorInfo; 
          // With no ports, a new registration shows message DNZZVC406I and a re-registration shows
          // DNZZVC505I; the panel is not filled in either case.
          if (((VSDRegisterZvmGuestOSWizard) getWizard()).guestOSInformation 
              == null) {
            errorInfo = 
                new ErrorInformation(Locale.getDefault(),
                    "DNZZVC406I",
                    VSDMessageResource.getString("DNZZVC406I.header"),
                    VSDMessageResource.getString("DNZZVC406I.title"),
                    VSDMessageResource.getString("DNZZVC406I.message"));  
          } else {
            errorInfo = 
                new ErrorInformation(Locale.getDefault(),
                    "DNZZVC505I",
                    VSDMessageResource.getString("DNZZVC505I.header"),
                    VSDMessageResource.getString("DNZZVC505I.title"),
                    VSDMessageResource.getString("DNZZVC505I.message")); 
          }
          
          
          VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(
              getWizard().getFrame(), errorInfo);

          errorDialog.show();
        }
        
      } // end if (command was successful) 
    } // end run()
  } // end ListZvmNetworkPortsCommandHandler class
  
}
