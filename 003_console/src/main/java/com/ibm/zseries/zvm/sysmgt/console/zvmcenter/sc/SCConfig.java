package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.tivoli.twg.console.TWGTaskFrame;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * A message window to show the process in progress, with Proceed, Stop,
 * Close and Help buttons.
 *
 */
public class SCConfig extends TWGTaskFrame {
    
    /**
     * Indicates Operation Proceed
     */
    public static final int B_PROCEED = 0;
    /**
     * Indicates Operation Stop.
     */
    public static final int B_STOP = 1;
    /**
     * Indicates Operation Close
     */
    public static final int B_CLOSE = 2;
    
    /**
     * Indicates Wants help
     */
    public static final int B_HELP = 3;
    
    /**
     * Buttons panel
     */
    private ButtonsPanel buttonsPanel;

    /**
     * Current frame
     */
    private SCConfig me;

    /**
     * Message detailed message
     */
    private JLabel message;

    /**
     * Progress panel
     */
    private ProgressPanel progressPanel;

    /**
     * Progress descriptor
     */
    private ProgressDescriptor desc;
    
    /**
     * Title
     */
    private String originalTitle;

    /**
     * Indicates a question to the user is being displayed.
     */
    private boolean inQuestion = false;

    /**
     * Operation ended (completed, with error or canceled)
     */
    private boolean completed = false;
    
    /**
     * Data model.
     */
    private SCDataModel dataModel;

    /**
     * Creates an interruptable progress window.
     */  	
    public SCConfig(SCDataModel dataModel, String title) {
    	
        // The two-argument form is always interruptable: Stop starts enabled.
        this(dataModel, title, true);
    }

    /**
     * Allows for a customized setup over what is the default.
     */  	
    public SCConfig(SCDataModel dataModel, // Data model 
    				String title,          // Title
					boolean interruptable) // Whether the Stop button is enabled 
    {
        super(true);
        
        /*
         * Show a title in this frame
         */
        
        setTitle(title);

        this.dataModel = dataModel;
        
        // Set the window icon
        setIconImage(LeftPanel.SERVER_COMPLEX_ICON.getImage());
        
        // Start to show a status indicator at the status bar
        startStatusIndicator();
        
        setStatusText(SCResource.getString("SCConfig.Working", "Working"));
        
        originalTitle = title;
        
        me = this; 

        /*
         * Action listeners for the 'Close' and 'Stop' buttons
         */
        ActionListener closeListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                progressPanel.close();
            }
        };

        ActionListener stopListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // While userWantsToStop() is waiting, Stop is ignored here. Its press is returned
                // to that method instead of setting the cancel flag.
                if (!inQuestion)
                {
                    // Don't ask more than one question to the user 
                    // at a time
                    setStatusText(SCResource.getString("SCConfig.,_stopping", "Stopping"));
                    // Cancelling only sets the flag on the progress panel; the running operation
                    // has to check it. Stop is then disabled so cancellation is requested only
                    // once.
                    progressPanel.setCancelled(true);
                    buttonsPanel.setButtonEnabled(SCConfig.B_STOP, 
                                                  false);                        
                }
            }
        };
        
        /*
         * Initialize the buttons panel
         */
        buttonsPanel = 
                new ButtonsPanel(new String[] {
                        		 		      SCResource.getString("SCConfig.Proceed", "Proceed"),
                        		 		      SCResource.getString("SCConfig.Stop", "Stop"),
                                              SCResource.getString("SCConfig.Close", "Close"),
                                              SCResource.getString("SCMenuBar.help", "Help")},
                                 new ActionListener[] {null, 
                                                       stopListener, 
                                                       closeListener,
                                                       null},
                                 false, true, false);
        
        /*
         * Enable buttons accordingly
         */
        buttonsPanel.setEnabled(new boolean[] {false, interruptable, false, true});
        
        // Button and listener array positions must follow the B_PROCEED, B_STOP, B_CLOSE and
        // B_HELP index order. Help has no listener.
        buttonsPanel.ignoreButton(SCConfig.B_HELP);

        PrintLog.debug("SCConfig " + (interruptable ? "Interruptable" : "") + " Dialog created on thread " 
        			   + Thread.currentThread().getName()); 

        // The window opens 200 pixels right of and below the parent frame's top-left corner.
        setLocation(dataModel.getParentFrame().getX() + 200, 
                    dataModel.getParentFrame().getY() + 200);
        
        /*
         *  By default, prevent this dialog from being closed
         */
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        
        /*
         * Start with a new progress panel
         */
        progressPanel = new ProgressPanel(title, buttonsPanel);
        
        // The descriptor is keyed by this progress panel, so each SCConfig has its own descriptor.
        desc = new ProgressDescriptor(ProgressPanel.getSNName(), 
                                      progressPanel.getKey()); 
        
        getContentPane().add(progressPanel);
        
        /*
         * Resize the SCConfig frame
         */
        pack();
        
        /*
         * Enabled help
         */
        initHelp();
        
        // Shown last, after content, size and help are all in place.
        setVisible(true);
    }

    /**
     * Called when an operation failed because of a negative RC
     */
  	public void operationFailureRC(String message, String failureString)
  	{
        PrintLog.debug("SCConfig.operationFailureRC");
        
        // Restore the cursor
  		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  		
  		// A null or blank failure string leaves just the message. Example: "Copy failed" and "RC
  		// 8" give "Copy failed: RC 8".
  		if ((failureString != null) && (failureString.trim().length() > 0))
  		{
  		    completeWithErrorAndWait(message + ": " + failureString);
  		}
  		else 
  		{
  		    completeWithErrorAndWait(message);
  		}
  	}
  	
  	/**
  	 * Called when an operation failed because of an Exception
  	 */
  	public void operationFailureEX(String message, Throwable t)
  	{
        PrintLog.debug("SCConfig.operationFailureEX");

        // Restore the cursor
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		// t must not be null. If it has no message, the report ends in ": null".
		completeWithErrorAndWait(message + ": " + t.getMessage());  	  		
  	}

    /**
     * Enables or disables the Close button, and the Stop button oppositely
     */ 	
    private void enableOkButton(boolean bool)
    {
        // Close and Stop are always set to opposite states.
        buttonsPanel.setButtonEnabled(SCConfig.B_CLOSE, bool);
        buttonsPanel.setButtonEnabled(SCConfig.B_STOP, !bool);
        // Only the completed state resets the status, the indicator and the title. Passing false
        // changes just the buttons.
        if (bool) {
            setStatusText(SCResource.getString("SCConfig.Ready", "Ready"));
            // Stop showing the status indicator at the status bar
            stopStatusIndicator();
            // Restore the dialog's title
            setTitle(originalTitle);
        }
    }

    /**
     * Returns the progress descriptor
     * @return Progress descriptor
     */
    public ProgressDescriptor getProgressDescriptor() 
    {
        PrintLog.debug("SCConfig getProgressDescriptor() ");
        return desc;
    }
    
    /**
     * Returns the progress panel
     * @return Progress panel
     */
    public ProgressPanel getProgressPanel()
    {
        PrintLog.debug("SCConfig getProgressPanel() ");
        return progressPanel;
    }

    /**
     * Asks the user whether to proceed after an inconsistency was found.
     * Returns true unless <tt>B_PROCEED</tt> was pressed.
     */ 
    public boolean userWantsToStop(String reason)
    {
        // True by default
        boolean result = true;

        // Prevent further questions from going through
        inQuestion = true;
        
        /*
         * Stop the status indicator
         */
        stopStatusIndicator();
        setStatusText(SCResource.getString("SCConfig.Waiting_for_user", "Waiting for user input"));
 
        // This message uses type 0, unlike the type 1 default of addMessage(shortMessage,
        // detailedMessage).
        progressPanel.addMessage((short) 0, 
                                 SCResource.getString("SCConfig.Would_you_like",
                                         "Inconsistency found. Would you like to proceed anyway?"), 
                                 reason);
        
        // Proceed and Stop are enabled and Close is disabled while the question is open.
        buttonsPanel.setEnabled(new boolean[] {true, true, false});
        
        // Any button other than Proceed, including Stop, counts as a request to stop.
        result = (buttonsPanel.blockUntilPressed(0L) != B_PROCEED) ? true : false;
        
        // Disable Proceed and Stop; Close only when stopping
        buttonsPanel.setEnabled(new boolean[] {false, false, result});
        
        /*
         * Restart the status indicator
         */
        startStatusIndicator();
        // The status text reports whether the operation is stopping or continuing.
        setStatusText(result ? 
                        SCResource.getString("SCConfig.,_stopping", "Stopping") :
                        SCResource.getString("SCConfig.Working", "Working"));
        
        // Allow future questions to be asked
        inQuestion = false;
        
        return result;
    }

    /**
     * Waits for a button to be pressed, and returns which
     * one through the respective SCConfig constants.
     */
    public int blockUntilPressed()
    {
        /*
         * Ready. Stop the status indicator
         */
        stopStatusIndicator();
        setStatusText(SCResource.getString("SCConfig.Ready", "Ready"));
        // The returned index matches the B_ constants.
        int result = buttonsPanel.blockUntilPressed(0L);
        
        startStatusIndicator();
        setStatusText(SCResource.getString("SCConfig.Working", "Working"));
        
        return result;
    }
	
    /**
     * Used to add a progress operation sub-message.
     */
    public void addMessage(String shortMessage, String detailedMessage)
    {
    	// Sub-messages default to type 1.
    	addMessage((short) 1, shortMessage, detailedMessage);
    }
    
    /**
     * Add a new message
     * @param type Type of the message
     * @param shortMessage Short message
     * @param detailedMessage Detailed message
     */
    public void addMessage(short type, String shortMessage, String detailedMessage)
    {
    	progressPanel.addMessage(type,shortMessage,detailedMessage);
    }
    
    /**
     * Just waits for indication from the user that s/he wants to continue with the screen
     */
    public void completeAndWait()
    {
        completeAndWait((String)null);
    }

    /**
     * Just waits for indication from the user that s/he wants to continue with the screen
     */
    public void completeAndWait(String report)
    {
    	completeAndWait("completed", report);
    }

    /**
     * Waits for the user to click on Close once the operation has ended with an
     * abnormal condition, e.g.: because of an exception. 
     */  	
    public void completeWithErrorAndWait(String report)
    {
        PrintLog.debug("SCConfig.completeWithErrorAndWait " + report);
        
    	completeAndWait("failed", report);
    }

    /**
     * Called to indicate the user that the operation has finished.
     * @param type "completed" or "failed"
     */  	
    private void completeAndWait(String type, String report)
    {
        PrintLog.debug("SCConfig.completeAndWait " + type + " " + report);

    	// Later calls only log, because the window has already been hidden and disposed.
    	if (!completed)
    	{
	        if ((report != null) && (report.trim().length() > 0))
	        {
		    	// If any error was recorded, the report is marked "failed" even when type is
		    	// "completed".
		    	progressPanel.addLastReport(report,
				    						progressPanel.hadErrors() ? 
												"failed" : 
												type,
											SCResource.getString("SCConfig.Process_completed,_please",
													"Process completed. Please review the report below"));
	        }
	        else
	        {
	        	// Without a report, a recorded error still changes the text and forces the
	        	// "failed" state.
	        	if (progressPanel.hadErrors())
    			{
    				progressPanel.addLastReport(SCResource.getString("SCConfig.review_errors",
    												"Please navigate to the red line(s) to view the error details"), 
						    					"failed", 
    											SCResource.getString("SCConfig.Process_completed_with_errors",
    												"Process completed with some error(s)"));
    			}
	        	else
                {
    				progressPanel.addLastReport(null, 
						    					type,
												SCResource.getString("SCConfig.Process_completed,_press",
													"Process completed. Click the 'Close' button to continue"));
                }
	        }
	
	    	// Close is enabled, Stop is not
	    	enableOkButton(true);
	        
	        PrintLog.debug("SCConfig.completeAndWait before blockUntilPressed");
	        // Blocks until the user presses an enabled button, normally Close.
	        blockUntilPressed();
	        PrintLog.debug("SCConfig.completeAndWait after blockUntilPressed");
	
	        completed = true;
	        
	        // Teardown order is hide, remove help, then dispose, so help is removed before the
	        // window is released.
	        setVisible(false);
            /*
             * Disable help
             */
            doneHelp();
            dispose();
    	}
    	else
    	{
            PrintLog.debug("SCConfig.completeAndWait the SCConfig instance is already completed!");
    	}    		
    }
  
    /*
     * Add help support to this class's root pane
     */
    public void initHelp() 
    {
       // The parent frame must be an SCTaskFrame or the cast throws. With no data model or no
       // frame, no help is registered.
       if (dataModel != null)
        {
           // Get the main client frame
           SCTaskFrame tf = (SCTaskFrame) dataModel.getParentFrame();
               
           if (tf != null) 
           {
               tf.addHelp (getRootPane(), "ProgressIndication");
               tf.addHelp (buttonsPanel.getButton(SCConfig.B_HELP), "ProgressIndication");
           }
        }
    }

    /*
     * Removes help support to this class's root pane
     */
    public void doneHelp() 
    {
       if (dataModel != null)
        {
           // Get the main client frame
           SCTaskFrame tf = (SCTaskFrame) dataModel.getParentFrame();
               
           if (tf != null)
           {
               // This removes the same two entries that initHelp() registered.
               tf.removeHelp (getRootPane());
               tf.removeHelp (buttonsPanel.getButton(SCConfig.B_HELP));
           }
        }
    }  
}
