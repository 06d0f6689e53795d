/*
 * Builds and runs the virtual server deployment task window for one managed object. pInit must
 * succeed before buildView: it reads the object ID from the task activator and sets the title. It
 * then checks the object's state and access, and sends blocking commands in a fixed order
 * (license, server version, version to run in, base system list), stopping with a dialog or
 * silently at the first failure. The values it stores (object ID, running version, base system
 * information) feed buildView, later commands and the getters. buildView makes the navigation
 * panel the observable hub for the menus, button bar and help tracking; setContent swaps the right
 * side of the split pane, and verifyOnClose, doExit and pCleanUp handle closing.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.ErrorInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDSplitpane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDButtonBarMenu;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDMenuAction;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDMenuEdit;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDMenuHelp;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDPopupMenuAction;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDDialogErrorMessage;
import com.tivoli.twg.console.NLSUtilities;
import com.tivoli.twg.console.TWGConsoleUtilities;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.engine.TWGConManagedObject;
import com.tivoli.twg.engine.TWGConObject;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.ObjectStreamException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;

/**
 * Defines the view for the virtual server deployment task.
 * The frame contains a panel with a left split-pane
 * which contains the navigation tree list, and a right split-pane which contains the
 * details information relative to the selected item in the tree.
 *
 */
public class VSDEUI extends TWGTaskFrame implements ZvmCenterConstants {

    /**
     * Shared logger, used for failures while reading command output and for the access-denied
     * debug message.
     */
    private static final Log log = LogFactory.getLog();

    /**
     * Cancel type that doExit passes to verifyOnClose; because it is not 4, an exit through doExit
     * always asks for confirmation when the action menu reports changes.
     */
    private static final int VSDEUI_SHUTDOWN = 0;
    /**
     * Preferred frame size in pixels; getFrameSize shrinks either dimension when the screen is
     * smaller.
     */
    private static final int INITIAL_WIDTH = 860;
    private static final int INITIAL_HEIGHT = 520;

    /**
     * Root panel returned by buildView; help IDs are registered against it and removed from it in
     * pCleanUp.
     */
    private JPanel returnPanel;
    /**
     * Horizontal split pane whose right side is replaced by setContent and read back by
     * getContent.
     */
    private VSDSplitpane splitPane;
    private JMenuBar menuBar;
    /**
     * First ID of the activator's value set, captured in pInit and passed to the version-to-run
     * and system list commands.
     */
    private long managedObjectID;
    protected ServiceNode serviceNode;
    /**
     * Version returned by the version-to-run command; the system list command is built at this
     * version, not at the server version.
     */
    private String currentRunningVersion;
    /**
     * Result of the system list command, handed to VSDNavigation in buildView, so buildView
     * depends on pInit having reached its end.
     */
    private NameDescriptionAndInstanceNameSet zVMSystemBaseInformation;
    private VSDNavigation navigation;
    /**
     * verifyOnClose asks this menu whether the configuration was modified, so closing relies on
     * buildView having created it.
     */
    private VSDMenuAction actionMenu;
    private VSDMenuEdit editMenu;
    private VSDMenuHelp helpMenu;
    /**
     * Object name substituted into the frame title and into the inactive-object message.
     */
    private String zvmManagedObjectName;
    /**
     * One button bar shared by every content panel; setContent moves it onto each new panel.
     */
    private VSDButtonBarMenu buttonBarMenu;
    /**
     * Version reported by the server; pInit continues only when it equals "1.0" exactly, and later
     * compares it with the running version.
     */
    private String currentServerVersion;
    /**
     * Bundle name and bundle, loaded once when the class loads and used only to build the
     * access-denied dialog title.
     */
    private static String ivViewResourcesBundleName = "com.tivoli.twg.console.MainViewResources";
    private static ResourceBundle ivViewResources = 
        ResourceBundle.getBundle(ivViewResourcesBundleName);

    /**
     * Default constructor.
     */
    public VSDEUI()
    {
        super(true);
    }

    /**
     * Verifies the target object, the license and the server versions
     * before the view is built.
     */
    public boolean pInit() {
        // Holds each sendSyncCommand result; a false result makes pInit return false without
        // showing a dialog of its own.
        boolean retcode;
        // The base initialisation runs first, before the task activator is read; its return value
        // is ignored.
        super.pInit();

        // Looks the icon up on the system class path and uses it as the frame icon.
        URL imageURL = ClassLoader.getSystemResource
            ("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmCenter_VSDTask_16.gif");
        ImageIcon image = new ImageIcon(imageURL);
        if (image != null) 
        {
            this.setIconImage(image.getImage());
        }

//      Capture the base object ID on which the task is launched. 
        LongValueSet lvs = getTaskActivator().getMoid();
        // Only the first ID in the set is used; any further IDs are ignored.
        managedObjectID = lvs.GetValue(0);
        TWGConObject targetObject = TWGConObject.FindObject(managedObjectID);

//      If not managed object => error -> stop task
        if (!( targetObject instanceof TWGConManagedObject))
        {
            // The task stops without a message when the lookup yields anything other than a
            // managed object, including null, since instanceof is false for null.
            return false;
        }    

//      Set the view title. (This uses a resource string)
        zvmManagedObjectName = ((TWGConManagedObject) targetObject).getName();
        // One-element fill-in array for the {0} placeholder, e.g. name VMSYS1 with the given
        // pattern gives "z/VM Virtual Server Deployment: VMSYS1"; the same array fills the
        // inactive-object message.
        String fillInsMOName [] = {zvmManagedObjectName};
        String dialogTitle = VSDConsoleResource.getString(
            "FrameTitle.VSDEUI", 
            "z/VM Virtual Server Deployment: {0}");
        this.setTitle(MessageFormat.format(dialogTitle,fillInsMOName));

//      Verify if managed object is active
        if(((TWGConManagedObject) targetObject).getState() != 5)
        {
            // Reached for any object state other than 5: shows DNZZVC001E naming the object and
            // stops the task.
            String messageDetails = 
                VSDMessageResource.getString("DNZZVC001E.message");
            ErrorInformation errorInfo = new ErrorInformation(
                Locale.getDefault(), 
                "DNZZVC001E", 
                VSDMessageResource.getString("DNZZVC001E.header"), 
                VSDMessageResource.getString("DNZZVC001E.title"), 
                MessageFormat.format(messageDetails,fillInsMOName));
            VSDDialogErrorMessage errorDialog = 
                new VSDDialogErrorMessage(this,errorInfo);
            errorDialog.show();
            return false;
        }
        
//      Send a command to verify if the license is valid
        Command getVsdLicenseInfoCMD = 
            ZvmCenterCommands.getGetVsdLicenseInfoCmd();
        // Set from the first output parameter of a successful license command; the check after the
        // try block stops the task when it is false.
        Boolean licenseValid = false;
        
        // When the command factory returns no command, the else branch shows DNZZVC013E and stops.
        if(getVsdLicenseInfoCMD != null)
        {    
            VSDCommandHandler cmd = new VSDCommandHandler();
        
            try 
            {
                // Blocking send with this frame as second argument; if it returns true but the
                // return code is nonzero, the dialog is built from the command itself rather than
                // from a message ID.
                retcode = cmd.sendSyncCommand(getVsdLicenseInfoCMD, this);
                if (retcode == false)
                {
                    return false;
                }                    
                else if(getVsdLicenseInfoCMD.ReturnCode() != 0)
                {
                    VSDDialogErrorMessage errorDialog = 
                        new VSDDialogErrorMessage(this,getVsdLicenseInfoCMD);
                    errorDialog.show();
                    return false;
                }
                else
                {
                    // Output parameter 0 carries the license flag as a Boolean.
                    licenseValid = 
                        (Boolean) getVsdLicenseInfoCMD.GetObjectFromOutputParm(0);
                }
            } 
            catch(ObjectStreamException e) 
            {
                // Both catch blocks show the command code as decimal text, e.g. code 1234 becomes
                // "1234" in the message; they differ only in message ID.
                log.error( "[VSDEUI]: " , e );
                String fillIns[] = {new Long(getVsdLicenseInfoCMD.CommandCode()).toString()};
                String messageDetails = 
                    VSDMessageResource.getString("DNZZVC014E.message");
                ErrorInformation errorInfo = new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC014E",
                    VSDMessageResource.getString("DNZZVC014E.header"),
                    VSDMessageResource.getString("DNZZVC014E.title"),
                    MessageFormat.format(messageDetails, fillIns));
                VSDDialogErrorMessage errorDialog = 
                    new VSDDialogErrorMessage(this,errorInfo);
                errorDialog.show();
                return false;
            } 
            catch(ClassNotFoundException e) 
            {
                log.error( "[VSDEUI]: " , e );
                String fillIns[] = {new Long(getVsdLicenseInfoCMD.CommandCode()).toString()};
                String messageDetails = 
                    VSDMessageResource.getString("DNZZVC015E.message");
                ErrorInformation errorInfo = new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC015E",
                    VSDMessageResource.getString("DNZZVC015E.header"),
                    VSDMessageResource.getString("DNZZVC015E.title"),
                    MessageFormat.format(messageDetails, fillIns));
                VSDDialogErrorMessage errorDialog = 
                    new VSDDialogErrorMessage(this,errorInfo);
                errorDialog.show();
                return false;
            }
            // Reached only after a successful send with return code 0; a false flag is logged and
            // shown as DNZZVC016E, and the task stops.
            if(!licenseValid.booleanValue())
            {
                ErrorInformation errorInfo = new ErrorInformation(
                    Locale.getDefault(),
                    "DNZZVC016E",
                    VSDMessageResource.getString("DNZZVC016E.header"),
                    VSDMessageResource.getString("DNZZVC016E.title"),
                    VSDMessageResource.getString("DNZZVC016E.message"));
                
                log.error(errorInfo.toString());
                
                VSDDialogErrorMessage errorDialog = 
                    new VSDDialogErrorMessage(this, errorInfo);
                errorDialog.show();

                return false;
            }
        }
        else
        {
            // No license command could be built: show DNZZVC013E and stop.
            ErrorInformation errorInfo = new ErrorInformation(
                Locale.getDefault(),
                "DNZZVC013E",
                VSDMessageResource.getString("DNZZVC013E.header"),
                VSDMessageResource.getString("DNZZVC013E.title"),
                VSDMessageResource.getString("DNZZVC013E.message"));
            VSDDialogErrorMessage errorDialog = 
                new VSDDialogErrorMessage(this,errorInfo);
            errorDialog.show();
            return false;
        }
        
//      If managed object is not accessible -> error -> stop task
        if (((TWGConManagedObject) targetObject).isAccessDenied() == true)
        {
//          Display error message (unable to drag and drop target due to security)
            StringBuffer dragTaskErrorTitle = new StringBuffer();
            // Access is checked only after the license; the title joins the drag-task error title,
            // the separator and the task title with single spaces.
            dragTaskErrorTitle.append(NLSUtilities.getNLSString(
                ivViewResourcesBundleName,ivViewResources,"DragTaskErrorTitle"))
                .append(" ")
                .append(NLSUtilities.getNLSString(
                    ivViewResourcesBundleName,ivViewResources,"TWGTitleSeparator")
                )
                .append(" ")
                .append(VSDConsoleResource.getString("TaskTitle","z/VM Virtual Server Deployment"));

            log.debug("[VSDEUI.pInit()]: TWGConManagedObject.isAccessDenied() returned true. Managed object is locked.");
            // The console utility shows the secured-target error with that title, and the task
            // stops.
            TWGConsoleUtilities.dragTaskError("TaskTargetIsSecured",
                dragTaskErrorTitle.toString());
            return false;
        }            
            
        // Requested at the fixed version "1.0", the same literal the returned version must match.
        Command getServerVersionCMD = 
            ZvmCenterCommands.getGetCurrentServerVersionCmd(
                "1.0"
                );
            
        if(getServerVersionCMD != null)
        {
            VSDCommandHandler cmd = new VSDCommandHandler();
        
            retcode = cmd.sendSyncCommand(getServerVersionCMD, this);
            if (retcode == false) return false;
            else
            {
                try 
                {
                    // A nonzero return code shows the command's own error and stops.
                    if(getServerVersionCMD.ReturnCode() != 0)
                    {
                        VSDDialogErrorMessage errorDialog = 
                            new VSDDialogErrorMessage(this,getServerVersionCMD);
                        errorDialog.show();
                        return false;
                    }
                    else
                    {
                        currentServerVersion = 
                            (String) getServerVersionCMD.GetObjectFromOutputParm(0);
                        // Comparison is exact string equality, so "1.00" fails; the message gets
                        // the returned and expected versions as {0} and {1}.
                        if(!currentServerVersion.equals("1.0"))
                        {
                            String messageDetails = 
                                VSDMessageResource.getString(
                                    "DNZZVC003E.message");
                            String fillIns [] = 
                                {currentServerVersion,"1.0"};
                            ErrorInformation errorInfo = new ErrorInformation(
                                Locale.getDefault(),
                                "DNZZVC003E",
                                VSDMessageResource.getString("DNZZVC003E.header"),
                                VSDMessageResource.getString("DNZZVC003E.title"),
                                MessageFormat.format(messageDetails,fillIns));
                            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this,errorInfo);
                            errorDialog.show();
                            return false;
                        }
                    }
                } 
                catch(ObjectStreamException e) 
                {
                    // Both catch blocks log the message ID followed by its header, then show the
                    // command code as decimal text.
                    log.error(
                        "DNZZVC004E" + VSDMessageResource.getString("DNZZVC004E.header") , e );
                    String fillIns[] = {new Long(getServerVersionCMD.CommandCode()).toString()};
                    String messageDetails = VSDMessageResource.getString("DNZZVC004E.message");
                    ErrorInformation errorInfo = new ErrorInformation(
                        Locale.getDefault(),
                        "DNZZVC004E",
                        VSDMessageResource.getString("DNZZVC004E.header"),
                        VSDMessageResource.getString("DNZZVC004E.title"),
                        MessageFormat.format(messageDetails, fillIns));
                    VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this,errorInfo);
                    errorDialog.show();
                    return false;
                } 
                catch(ClassNotFoundException e) 
                {
                    log.error(
                        "DNZZVC005E" + VSDMessageResource.getString("DNZZVC005E.header") , e );
                    String fillIns[] = {new Long(getServerVersionCMD.CommandCode()).toString()};
                    String messageDetails = VSDMessageResource.getString("DNZZVC005E.message");
                    ErrorInformation errorInfo = new ErrorInformation(
                        Locale.getDefault(),
                        "DNZZVC005E",
                        VSDMessageResource.getString("DNZZVC005E.header"),
                        VSDMessageResource.getString("DNZZVC005E.title"),
                        MessageFormat.format(messageDetails, fillIns));
                    VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this,errorInfo);
                    errorDialog.show();
                    return false;
                }
            }
        }
        else
        {
            // No server version command could be built: show DNZZVC002E and stop.
            ErrorInformation errorInfo = new ErrorInformation(
                Locale.getDefault(),
                "DNZZVC002E",
                VSDMessageResource.getString("DNZZVC002E.header"),
                VSDMessageResource.getString("DNZZVC002E.title"),
                VSDMessageResource.getString("DNZZVC002E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this,errorInfo);
            errorDialog.show();
            return false;
        }
    
        // Asks, at version "1.0" and for this object ID, which version the task should run in.
        Command getVersionToRunInCMD = 
            ZvmCenterCommands.getGetVersionToRunInCmd(
                "1.0",managedObjectID
                );
            
        if(getVersionToRunInCMD != null)
        {
            VSDCommandHandler cmd = new VSDCommandHandler();
        
            retcode = cmd.sendSyncCommand(getVersionToRunInCMD, this);
            if (retcode == false) 
            {
                return false;
            }
            else
            {
                try 
                {
                    if(getVersionToRunInCMD.ReturnCode() != 0)
                    {
                        VSDDialogErrorMessage errorDialog = 
                            new VSDDialogErrorMessage(this,getVersionToRunInCMD);
                        errorDialog.show();
                        return false;
                    }
                    else
                    {
                        // Stored for the mismatch check below and for building the system list
                        // command.
                        currentRunningVersion =
                            (String) getVersionToRunInCMD.GetObjectFromOutputParm(0);
                    }
                } 
                catch(ObjectStreamException e) 
                {
                    log.error(
                        "DNZZVC007E" + VSDMessageResource.getString("DNZZVC007E.header") , e );
                    String fillIns[] = {new Long(getVersionToRunInCMD.CommandCode()).toString()};
                    String messageDetails = VSDMessageResource.getString("DNZZVC007E.message");
                    ErrorInformation errorInfo = new ErrorInformation(
                        Locale.getDefault(),
                        "DNZZVC007E",
                        VSDMessageResource.getString("DNZZVC007E.header"),
                        VSDMessageResource.getString("DNZZVC007E.title"),
                        MessageFormat.format(messageDetails, fillIns));
                    VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this,errorInfo);
                    errorDialog.show();
                    return false;
                } 
                catch(ClassNotFoundException e) 
                {
                    log.error(
                        "DNZZVC008E" + VSDMessageResource.getString("DNZZVC008E.header") , e );
                    String fillIns[] = {new Long(getVersionToRunInCMD.CommandCode()).toString()};
                    String messageDetails = VSDMessageResource.getString("DNZZVC008E.message");
                    ErrorInformation errorInfo = new ErrorInformation(
                        Locale.getDefault(),
                        "DNZZVC008E",
                        VSDMessageResource.getString("DNZZVC008E.header"),
                        VSDMessageResource.getString("DNZZVC008E.title"),
                        MessageFormat.format(messageDetails, fillIns));
                    VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this,errorInfo);
                    errorDialog.show();
                    return false;
                }
            }
        }
        else
        {
            ErrorInformation errorInfo = new ErrorInformation(
                Locale.getDefault(),
                "DNZZVC006E",
                VSDMessageResource.getString("DNZZVC006E.header"),
                VSDMessageResource.getString("DNZZVC006E.title"),
                VSDMessageResource.getString("DNZZVC006E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this,errorInfo);
            errorDialog.show();
            return false;
        }

        // A mismatch does not stop the task: DNZZVC012I is shown and work continues, e.g. server
        // "1.0" with running "0.9" shows both values and the list command is built at "0.9".
        if(!currentRunningVersion.equals(currentServerVersion))
        {
            String fillIns[] = {currentServerVersion,currentRunningVersion};
            String messageDetails = VSDMessageResource.getString("DNZZVC012I.message");
            ErrorInformation errorInfo = new ErrorInformation(
                Locale.getDefault(),
                "DNZZVC012I",
                VSDMessageResource.getString("DNZZVC012I.header"),
                VSDMessageResource.getString("DNZZVC012I.title"),
                MessageFormat.format(messageDetails, fillIns));
            System.out.println(errorInfo);
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this, errorInfo);
            errorDialog.show();
        }

        // Built with the running version and object ID, so the server-version check above does not
        // fix this command's version.
        Command getBaseZvmSystemInfoCMD =
            VSDCommands.getZvmSystem_GetListCmd(currentRunningVersion, managedObjectID);
            
        if(getBaseZvmSystemInfoCMD != null)
        {
            VSDCommandHandler cmd = new VSDCommandHandler();
        
            retcode = cmd.sendSyncCommand(getBaseZvmSystemInfoCMD, this);
            if (retcode == false) 
            {
                return false;
            }
            else
            {
                try 
                {
                    if(getBaseZvmSystemInfoCMD.ReturnCode() != 0)
                    {
                        VSDDialogErrorMessage errorDialog = 
                            new VSDDialogErrorMessage(this,getBaseZvmSystemInfoCMD);
                        errorDialog.show();
                        return false;
                    }
                    else
                    {
                        // Output parameter 0 is the base system set that buildView gives to the
                        // navigation panel.
                        zVMSystemBaseInformation =
                            (NameDescriptionAndInstanceNameSet) 
                                getBaseZvmSystemInfoCMD.GetObjectFromOutputParm(0);
                    }
                } 
                catch(ObjectStreamException e) 
                {
                    log.error(
                        "DNZZVC010E" + VSDMessageResource.getString("DNZZVC010E.header") , e );
                    String fillIns[] = {new Long(getBaseZvmSystemInfoCMD.CommandCode()).toString()};
                    String messageDetails = VSDMessageResource.getString("DNZZVC010E.message");
                    ErrorInformation errorInfo = new ErrorInformation(
                        Locale.getDefault(),
                        "DNZZVC010E",
                        VSDMessageResource.getString("DNZZVC010E.header"),
                        VSDMessageResource.getString("DNZZVC010E.title"),
                        MessageFormat.format(messageDetails, fillIns));
                    VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this,errorInfo);
                    errorDialog.show();
                    return false;
                } 
                catch(ClassNotFoundException e) 
                {
                    log.error(
                        "DNZZVC011E" + VSDMessageResource.getString("DNZZVC011E.header") , e );
                    String fillIns[] = {new Long(getBaseZvmSystemInfoCMD.CommandCode()).toString()};
                    String messageDetails = VSDMessageResource.getString("DNZZVC011E.message");
                    ErrorInformation errorInfo = new ErrorInformation(
                        Locale.getDefault(),
                        "DNZZVC011E",
                        VSDMessageResource.getString("DNZZVC011E.header"),
                        VSDMessageResource.getString("DNZZVC011E.title"),
                        MessageFormat.format(messageDetails, fillIns));
                    VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this,errorInfo);
                    errorDialog.show();
                    return false;
                }
            }
        }
        else
        {
            // No system list command could be built: show DNZZVC009E and stop.
            ErrorInformation errorInfo = new ErrorInformation(
                Locale.getDefault(),
                "DNZZVC009E",
                VSDMessageResource.getString("DNZZVC009E.header"),
                VSDMessageResource.getString("DNZZVC009E.title"),
                VSDMessageResource.getString("DNZZVC009E.message"));
            VSDDialogErrorMessage errorDialog = new VSDDialogErrorMessage(this,errorInfo);
            errorDialog.show();
            return false;
        }
                
        // Reached only when all four commands succeeded and both versions and the base information
        // are set.
        return true;
    }

    /**
     * Runs the base cleanup, then closes the command channel through a static handler method
     * rather than any handler instance created in pInit; the null checks let cleanup run when the
     * help context or help menu was never set up.
     */
    public void pCleanUp() 
    {
//      Stops the current task and closes the session.

        super.pCleanUp();

        //close the communication channel
        VSDCommandHandler.closeServiceNode();

        if (getHelpContext() != null) {
            getHelpContext().removeHelp(returnPanel);
        }

        if (helpMenu != null) {
            helpMenu.pCleanUp();
        }
    }
    
    /**
     * Starts at 860 by 520 and replaces any dimension larger than the screen with the screen
     * dimension minus 6, e.g. on a 800 by 600 screen the result is 794 by 520.
     */
    public Dimension getFrameSize() 
    {
        Dimension initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        if (initSize.width > screenSize.width) {
            initSize.width = screenSize.width-6;
        }
        if (initSize.height > screenSize.height) {
            initSize.height = screenSize.height-6;
        }
        return initSize;
    }

    /**
     * With cancel type 4 or an unmodified action menu, closing is allowed at once; otherwise the
     * user must confirm.
     */
    public boolean verifyOnClose(int cancelType) 
    {
//      Make sure it is ok to close this task:
//      if the configuration was changed, ask for confirmation.
        if ((cancelType != 4) && (actionMenu.isModified()))
        {
        // Parent null; the header text is the dialog message and the title text is its title.
        int iSaveValue = JOptionPane.showConfirmDialog(null,
            VSDMessageResource.getString("DNZZVC050C.header"), 
            VSDMessageResource.getString("DNZZVC050C.title"),
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.WARNING_MESSAGE);
    
            // Only OK (0) allows closing; Cancel or closing the dialog window gives a nonzero
            // value and keeps the task open.
            if (iSaveValue != 0) {
                return false;
            }
        }
        return true;
    }
   
//  Builds the main contents of the task view.

    public Container buildView() 
    {
        // BorderLayout lets the split pane fill the whole panel.
        returnPanel = new JPanel();
        returnPanel.setLayout(new BorderLayout());
    
        // Created first from the base system data set by pInit, so the menus and observers below
        // can attach to it.
        navigation = new VSDNavigation(this, zVMSystemBaseInformation);       
    
//      Creates menu bar (includes menu titles)
        menuBar = new JMenuBar();
    
//      Links menu bar components to classes defining corresponding behavior
        buttonBarMenu = new VSDButtonBarMenu(this);
        // Action and help menus receive the frame; the edit menu is built without it.
        actionMenu = new VSDMenuAction(this);
        editMenu = new VSDMenuEdit();
        helpMenu = new VSDMenuHelp(this);
    
//      Adds menu bar items to the menu bar
        menuBar.add(actionMenu);
        menuBar.add(editMenu);
        menuBar.add(helpMenu);
        // Menus are added in action, edit, help order, which is the order they appear.
        setJMenuBar(menuBar);
    
//      Creates split pane area which is used to display the 
//      navigation tree and the object/task panels
        splitPane = new VSDSplitpane(JSplitPane.HORIZONTAL_SPLIT);
    
//      Adds popup (displayed when the user right clicks on the object tree) 
//      behavior to the following components :
//          navigation tree :
        VSDPopupMenuAction popupActionMenu = new VSDPopupMenuAction(this);
        // Both trees use the same adapter class and share one popup menu instance, so right clicks
        // on either tree show the same actions.
        navigation.getTemplateTree().addMouseListener(new VSDNavigationPopupAdapter(popupActionMenu, navigation));
        navigation.getObjectTree().addMouseListener(new VSDNavigationPopupAdapter(popupActionMenu, navigation));

//      Observe the tree for changes
        navigation.addObserver(popupActionMenu);
        // Popup, action menu and button bar all observe navigation so their enabled state follows
        // the tree selection.
        navigation.addObserver(actionMenu);
        navigation.addObserver(buttonBarMenu);

//      Add the VSDNavigation panel to left side of the view's main split pane
        splitPane.setLeftComponent(navigation);

//      Set the initial right side panel of the view's main split pane
        splitPane.setRightComponent(new JPanel());

//      Set the initial split between left and right side of the main split pane
        splitPane.setDividerLocation(250);

//      Add the main split pane to the view
        returnPanel.add(splitPane, BorderLayout.CENTER);

//      Registers the main help id for the view.
        if (getHelpContext() != null) {
            // Main help ID registered first; the observer below replaces it with the selected
            // node's help ID.
            getHelpContext().addHelp(returnPanel, "VSDTaskHelp.main");
        }

//      Create a observer to keep track of the current tree node selection. This observer is used 
//      to keep track of the current help panel's id. 
//      The help context object is set to this id when the selection changes.
        navigation.addObserver(new Observer()
            {
                // Casts the notification argument to VSDTreeNode, so navigation must pass a tree
                // node whenever it notifies; any other argument throws ClassCastException.
                public void update (Observable navigation, Object selectedNode)
                {
//                  Move help observer when user selects different navigation tree node
                    if (getHelpContext() != null)
                    {
                        // Re-registers the panel with the selected node's help ID, so the help
                        // shown follows the current selection.
                        getHelpContext().addHelp(returnPanel,((VSDTreeNode) selectedNode).getHelpID());
                    }
                }
            });

//      Return the view panel
        return returnPanel;
    }

    /**
     * Version chosen by pInit, or null if pInit stopped before the version-to-run command.
     */
    public String getCurrentRunningVersion()
    {
        return currentRunningVersion;
    }

    /**
     * Object ID captured in pInit, or 0 before it runs.
     */
    public long getManagedObjectID()
    {
        return managedObjectID;
    }
        
    /**
     * Hide, clean up and dispose happen in that order only when verifyOnClose allows closing; a
     * refused close leaves the frame as it was.
     */
    public void doExit() {
        if (verifyOnClose(VSDEUI_SHUTDOWN)) {
            // if the above verifyOnClose() invokes a user-interface dialog
            // the dialog must have been disposed 
            // prior to calling the code below.
            setVisible(false);
            pCleanUp();
            dispose();
        }
    }

    /**
     * Null until buildView has run.
     */
    public VSDNavigation getNavigation() 
    {
        return navigation;
    }
    
    /**
     * Moves focus to the selected tree if it lacks it, then disables the frame while the right
     * side is replaced and re-enables it afterwards.
     */
    public void setContent(JComponent content)
    {
        JTree tree = navigation.getSelectedTree();
        if ((tree != null) && (! tree.isFocusOwner()))
        {
            tree.requestFocus();
        }
        
        this.setEnabled(false);
//      Adds the button bar menu to all object and task panels
        content.add(buttonBarMenu, BorderLayout.SOUTH);
        splitPane.setRightComponent(content);

        this.setEnabled(true);
    }

    /**
     * Returns null before buildView; afterwards the right component, which starts as an empty
     * JPanel until setContent replaces it.
     */
    public Component getContent() 
    {
        if (splitPane == null)
        {
            return null;
        }        
        return splitPane.getRightComponent();
    }

}
