package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SrvcpxExtensionFileReader;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDCommandHandler;
import com.tivoli.twg.console.TWGHelpContext;
import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.engine.TWGConManagedObject;
import com.tivoli.twg.engine.TWGConObject;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.LongValueSet;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ObjectStreamException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Task frame for exactly one z/VM managed object. pInit checks the target and builds the SCPanel,
 * then buildView wraps that panel and installs the menu bar and help.
 */
public class SCTaskFrame extends TWGTaskFrame implements  ActionListener { 

	protected TWGHelpContext helpContext;
	
	private SCMenuBar ourMenuBar;

	private SCPanel srvcpxPanelTask = null;	
	private JPanel highPanel;		
	
	private long zvmMoid;
	private String zvmManagedObjectName;	
	private String currentServerVersion;


    /** 
    * The version of the z/VM Center Extension
    */ 
   static private final String ZVM_CENTER_EXTENSION_VERSION = "1.0";	
	
	
	/**
	 * These are not final: getFrameSize lowers them to the screen size, and the lowered values
	 * stay for every later frame.
	 */
	private static int INITIAL_WIDTH = 800; 
	private static int INITIAL_HEIGHT = 470; 


   // Heights for small and extra large font:
   private static final int SMALL_FONT_HEIGHT = 14; 
   /**
    * Font heights outside 14..38 are clamped to this range before sizing.
    */
   private static final int EXTRA_LARGE_FONT_HEIGHT = 38; 
   
	public SCTaskFrame()	{
		super(true);
		setStatusText(SCResource.getString("SCMenuBar.ready", "Ready"));
		PrintLog.debug("SCTaskFrame.constructor ....") ;
		
		/**
		* Add this object as a component listener so we will be notified when
		* we are resized. 
		*/
		addComponentListener(this);
		// Calling this here also clamps INITIAL_WIDTH and INITIAL_HEIGHT to the screen.
		getFrameSize();
	}


	/**
	 * Returning false stops the task. The checks run in order: exactly one target, a managed
	 * object, then unless bypassed the state, access and license. The panel is built only after
	 * all of them pass.
	 */
	public boolean pInit()	{
		
		super.pInit();
		
		Image img = LeftPanel.SERVER_COMPLEX_ICON.getImage();
		setIconImage(img);
		
		// determine and keep track of:
		//   - the the moid for which this task was invoked
		//   - the name of that object
		//   - fail immediately if for some reason more than 1 target was specified 
		
		LongValueSet moidSet = getTaskActivator().getMoid();
        // Zero or several selected objects both end the task.
        if ( moidSet.Length() == 0) {
            PrintLog.debug("SCTaskFrame.pInit invoked with no ZVM target! Exiting  ...") ;
            return false;
        }
        else if ( moidSet.Length() > 1) {
            PrintLog.debug("SCTaskFrame.pInit invoked with more than one ZVM target! Exiting  ...") ;
            return false;
        }
        zvmMoid = moidSet.GetValue(0);
        
        TWGConObject targetObject = TWGConObject.FindObject(zvmMoid);
		// The casts below rely on this check. A null from FindObject also fails instanceof and
		// ends the task.
		if (targetObject instanceof TWGConManagedObject) {
			// we can proceed normally
		} else {
			 return false;
		}

		String mapFile = getTaskActivator().getTask().getHelpTopicsMapping();
		helpContext = new TWGHelpContext(getTaskActivator().getMainConsole(),mapFile);
		
		zvmManagedObjectName = ((TWGConManagedObject)targetObject).getName();		
		String dialogTitle = SCResource.getString("SCTaskFrame.server_complex_management", "z/VM Server Complexes: ");  
		setTitle(SCMessageResource.formatMessage(dialogTitle, zvmManagedObjectName));
      
		// before doing anything more let's check some conditions

        boolean on_line_bypass = SrvcpxExtensionFileReader.bypassFunctionality("ON_LINE_BYPASS"); 
        // The ON_LINE_BYPASS setting skips the state, access and license checks together.
        if(!on_line_bypass) {
		    // 0. is the associated z/VM On-Line? If not, let the admin know and bail out ...

			PrintLog.debug("SCTaskFrame.pInit() about to check if the target z/VM is on line ..."); 
			long zvmState  =  ((TWGConManagedObject)targetObject).getState();        
	        // Only state 5 lets the task go on. Every other state shows DNZZSC124I and stops.
	        if (zvmState != 5) {
	            // hey, the associated z/VM is not on line, let the admin know and bailout
	            SCMessageResource.showMessageDialog("DNZZSC124I", ((TWGConManagedObject)(targetObject)).getName(), JOptionPane.INFORMATION_MESSAGE); 
	            return false;
	        } else {
	            // the associated z/VM looks OK, now check if we are denied access to this managed object
	            if (((TWGConManagedObject)targetObject).isAccessDenied()) {
	                SCMessageResource.showMessageDialog("DNZZSC130I", ((TWGConManagedObject)targetObject).getName(), JOptionPane.INFORMATION_MESSAGE);
	                return false;
	            }
	            // 1. is the SC feature active? If not, let the admin know and bail out ...
	            Boolean licenseValid;
	            Command getVsdLicenseInfoCMD = ZvmCenterCommands.getGetScLicenseInfoCmd();
	            licenseValid = Boolean.FALSE;

	            // With no license command available, the task stops with DNZZSC013E before
	            // anything is sent.
	            if (getVsdLicenseInfoCMD == null){
	                SCMessageResource.showMessageDialog("DNZZSC013E", null, JOptionPane.ERROR_MESSAGE);
	                return false;
	            } 
	            try{
	                // When sending fails, the task stops without a further dialog from this
	                // method.
	                if (!(new VSDCommandHandler()).sendSyncCommand(getVsdLicenseInfoCMD, this)){
	                    return false;
	                }
	                if (getVsdLicenseInfoCMD.ReturnCode() != 0){
	                    SCMessageResource.showMessageDialog("DNZZSC014E", null, JOptionPane.ERROR_MESSAGE);
	                    return false;
	                }
	                 // Output parameter 0 is read as the Boolean license flag.
	                 licenseValid = (Boolean) getVsdLicenseInfoCMD.GetObjectFromOutputParm(0);
	            } catch (ObjectStreamException e){
	            	PrintLog.error("Sending getLisence command failed",e);
	            	SCMessageResource.showMessageDialog("DNZZSC014E", Long.toString(getVsdLicenseInfoCMD.CommandCode()), JOptionPane.ERROR_MESSAGE);
	            	return false;
	            } catch (ClassNotFoundException e){
	            	PrintLog.error(e);
	            	SCMessageResource.showMessageDialog("DNZZSC015E", Long.toString(getVsdLicenseInfoCMD.CommandCode()), JOptionPane.ERROR_MESSAGE);
	            	return false;
	            }
	            if (!licenseValid) {
	            	SCMessageResource.showMessageDialog("DNZZSC016E", null, JOptionPane.ERROR_MESSAGE);
	            	return false;
	            }
	        }
            } else {   
                PrintLog.debug("SCTaskFrame.pInit() z/VM is on line is by passed ...");
            }
	    return  buildSCPanel();        
    }
	
	/**
	 * unregisterView uses the panel, so it runs before help is removed and before the superclass
	 * cleanup.
	 */
	public void pCleanUp()	{
		PrintLog.debug("SCTaskFrame.pCleanUp");
		
		unregisterView();
		removeHelp(highPanel);
		super.pCleanUp();		
	} 
	
	
	
	/**

	 * This method closes our ServiceNode on the server side   

	 */
	private void unregisterView()	{
		PrintLog.debug("SCTaskFrame.unregisterView for " + this);
		// This needs srvcpxPanelTask set, which only happens when pInit got as far as
		// buildSCPanel.
		SCDataModel	theDataModel = srvcpxPanelTask.getSCDataModel();
		theDataModel.closeServiceNodeAtServerSide();
		PrintLog.debug("SCTaskFrame.unregisterView completed ");
	}
	 
 
   /**
    * Removes help from a component
    *
    * @param comp the component to remove from
    */
   public void removeHelp(JComponent comp)
   {

      try {
         // Help errors are logged and never propagated, so cleanup continues.
         TWGHelpContext hc = getHelpContext();
         if (hc != null && comp != null) {  
            hc.removeHelp(comp);
         }
      }
      catch (Throwable t) {
         PrintLog.error("removing help caught exception", t); 
      }

   }

/**
   * Computes the initial size of this taskframe from the font height and the screen size.
   * @returns a dimension for the size to set the frame on start up to be.
   */

   public Dimension getFrameSize() {

      JLabel newLabel = new JLabel();
      FontMetrics fm = newLabel.getFontMetrics(newLabel.getFont());
/*
Since we will be setting the initial height of the frame based on fontheight
passed in and the two min/max fontheights, we need the actual screen size of the
 system the console is running on to ensure we do not exceed the screen "bounds".
*/         
      int fontHeight = fm.getHeight();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

      PrintLog.debug("SCTaskFrame.getFrameSize fm.getHeight = " + fontHeight);
      
      if(fontHeight < SMALL_FONT_HEIGHT)
         fontHeight = SMALL_FONT_HEIGHT;
      if(fontHeight > EXTRA_LARGE_FONT_HEIGHT)
         fontHeight = EXTRA_LARGE_FONT_HEIGHT;
         
      // Handles very small video card settings
      
      if(INITIAL_HEIGHT > screenSize.height)
      	INITIAL_HEIGHT = screenSize.height;
      if(INITIAL_WIDTH > screenSize.width)
      	INITIAL_WIDTH = screenSize.width;
         
      // This maps the font height to 0..100 percent of the gap between the initial size and the
      // screen size. With font 26 on a 1280x1024 screen: 100*12/24 = 50, width 800+50*480/100 =
      // 1040, height 470+50*554/100 = 747. Font 14 gives 800x470, and font 38 gives the full
      // screen.
      int percentage = 100 * (fontHeight - SMALL_FONT_HEIGHT) / (EXTRA_LARGE_FONT_HEIGHT - SMALL_FONT_HEIGHT);
      int width = INITIAL_WIDTH + (percentage * (screenSize.width -    INITIAL_WIDTH)/100);
      int height = INITIAL_HEIGHT + (percentage * (screenSize.height - INITIAL_HEIGHT)/100); 
      Dimension initSize = new Dimension(width, height);
      
      PrintLog.debug("SCTaskFrame.getFrameSize returns  " + initSize) ;
      
      return initSize;
   } // end getFrameSize()

	public boolean verifyOnClose(int cancelType) { 
		// The close is always accepted.
		boolean verifyOnClose = true;
		 
		 // nothing at this time
		
		return verifyOnClose;
	}

   
   
    private boolean buildSCPanel() 	{
    	// The panel is built once. Later calls keep the existing panel and report success.
    	if (srvcpxPanelTask == null) {

    		// a unique ID for the left hand 'panel preferences' - namely the divider location.
    		String uniqueID = getPreferenceKey() + ".Group";
    	
    		try {
    			srvcpxPanelTask = new SCPanel(this, zvmMoid, uniqueID, zvmManagedObjectName, this);
    		}	catch	(Exception ex)	{
    			PrintLog.error("Took an exception while trying to create the srvcpxPanelTask!" + ex);
    			return false;
    		}    		    		
    	}
    	return true;
	}	
   
   /**
    * This expects buildSCPanel to have succeeded, since the panel is added as is.
    */
   public Container	buildView() {
	   
	   	PrintLog.debug("SCTaskFrame.buildView starts ...") ;
	   	
	   	highPanel = new JPanel();
		highPanel.setLayout(new BorderLayout());
		highPanel.add(BorderLayout.CENTER, srvcpxPanelTask);

		ourMenuBar = new SCMenuBar(srvcpxPanelTask, this, zvmMoid);
		setJMenuBar(ourMenuBar);

		addHelp(highPanel,	"SCTaskHelp.main");
		
		PrintLog.debug("SCTaskFrame.buildView ends") ;
		
		return highPanel;
	}


	public void actionPerformed(ActionEvent evt)	{
		// Any action delivered to this listener cancels the task.
		consoleCancel();
	}

	public SCPanel getSrvcpxPanelTask() {
		return srvcpxPanelTask;
	}

	
	/**
	 * Adds help from a component
	 *
	 * @param comp the component to add help to
	 * @param id   the id of the help
	 */
	public void addHelp(JComponent comp, String id )
	{

		try {
			TWGHelpContext hc = getHelpContext();
			if (hc != null && comp != null && id != null) {  
				hc.addHelp(comp,id);
			}
		}
		catch (Throwable t) {
			PrintLog.error("adding help caught exception", t); 
		}

	}
	
	public SCMenuBar getOurMenuBar()	{
		return ourMenuBar;
	}
}
