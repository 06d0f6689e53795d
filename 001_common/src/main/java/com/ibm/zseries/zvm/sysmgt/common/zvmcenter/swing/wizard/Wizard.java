package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.tivoli.twg.console.TWGTaskFrame;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * This class is able to open up a wizard window (frame) when the line <i>start()</i> is executed. The wizard logic is an automat implementation,
 * which controls the data flow and panel transitions by using the wizard panel controller of every added step.
 *
 */
public class Wizard implements Observer
{

	private static final Log log = LogFactory.getLog();
	
     //constants used for getButtonPatterns()
     public static final int BUTTON_CANCEL           = 0x0001;
     public static final int BUTTON_BACK             = 0x0002;
     public static final int BUTTON_NEXT             = 0x0004;
     public static final int BUTTON_FINISH           = 0x0008;
     public static final int BUTTON_HELP             = 0x0010;

     /**
      * Composite patterns are ORs of the single bits; e.g. BUTTON_HELP_BACK_NEXT_CANCEL is 0x0010
      * | 0x0002 | 0x0004 | 0x0001 = 0x0017.
      */
     public static final int BUTTON_NEXT_CANCEL      = ( BUTTON_CANCEL | BUTTON_NEXT);
     public static final int BUTTON_HELP_NEXT_CANCEL = ( BUTTON_HELP | BUTTON_NEXT_CANCEL);

     public static final int BUTTON_FINISH_CANCEL    = ( BUTTON_CANCEL | BUTTON_FINISH);
     public static final int BUTTON_HELP_FINISH_CANCEL = ( BUTTON_HELP | BUTTON_FINISH_CANCEL);

     public static final int BUTTON_BACK_NEXT_CANCEL = ( BUTTON_CANCEL | BUTTON_BACK |BUTTON_NEXT);
     public static final int BUTTON_HELP_BACK_NEXT_CANCEL = ( BUTTON_HELP | BUTTON_BACK_NEXT_CANCEL);

     public static final int BUTTON_BACK_FINISH_CANCEL = ( BUTTON_CANCEL | BUTTON_BACK|BUTTON_FINISH);
     public static final int BUTTON_HELP_BACK_FINISH_CANCEL = ( BUTTON_HELP | BUTTON_BACK_FINISH_CANCEL);

     public static final int BUTTON_NEXT_FINISH_CANCEL=( BUTTON_CANCEL | BUTTON_NEXT|BUTTON_FINISH);
     public static final int BUTTON_HELP_NEXT_FINISH_CANCEL=(BUTTON_HELP | BUTTON_NEXT_FINISH_CANCEL);

     public static final int BUTTON_BACK_NEXT_FINISH_CANCEL=( BUTTON_CANCEL | BUTTON_BACK|BUTTON_NEXT|BUTTON_FINISH);
     public static final int BUTTON_HELP_BACK_NEXT_FINISH_CANCEL=( BUTTON_HELP | BUTTON_BACK_NEXT_FINISH_CANCEL);

     private TWGTaskFrame twgTaskFrame = null;            // The parent task frame of the wizard.
     private Vector stepVector = null;                    // All Steps
     private WizardFrame wizFrame = null;                   // The GUI to display wizard steps
     private AbstractTOCLabel tocLabelTemplate = null;    // The cell renderer for navigation frame
     private Step currentStep = null;                     // The current step which is displayed in content panel.


     /**
     * This  class keeps the reference to a controller and a TOCLabel at same time.
     *
     */
     private final class Step
     {
         private AbstractStepController stepController = null;
         private AbstractTOCLabel tocLabel = null;

         protected Step(AbstractStepController stepController)
         {
             this.stepController = stepController;
         }

         protected AbstractStepController getStepController()
         {
             return stepController;
         }

         protected String getID()
         {
             return stepController.getPanelID();
         }
         protected AbstractTOCLabel getTOCLabel()
         {
             if(tocLabel == null)
             {
                 try
                 {
                     // Creates a new label of the template's runtime class through its no-argument
                     // constructor; if that fails for any reason, a DefaultTOCLabel is used
                     // instead.
                     tocLabel = (AbstractTOCLabel) getTOCLabelRenderer().getClass().newInstance();
                 }
                 catch(Exception e)
                 {
                     e.printStackTrace();
                     tocLabel = new DefaultTOCLabel();
                 }
                 // Name, description and level are copied only when the label is created; later
                 // changes on the controller do not reach this label.
                 tocLabel.setStepName(stepController.getName());
                 tocLabel.setTooltip(stepController.getDescr());
                 tocLabel.setLevel(stepController.getLevel());
             }
             return tocLabel;
         }

         protected void setTocLabel(AbstractTOCLabel tocLabel)
         {
             this.tocLabel = tocLabel;
         }
     }

    /**
     * Creates a wizard framework.
     *
     * @param parent  the task frame that contains the wizard
     */
     public Wizard(TWGTaskFrame parent)
     {
        this.twgTaskFrame = parent;
        stepVector = new Vector();
        tocLabelTemplate = new DefaultTOCLabel();
        wizFrame = new WizardFrame(this);
     }

     /**
      * Removes all settings and registered steps from wizard before.
      *
      */
     public void removeAll()
     {
         currentStep = null;
         stepVector.clear();
         wizFrame.resetFrame();
     }

     /**
      * Adds a new step to wizard. The step position in TOC panel depends on the added order
      *
      * @param stepCtrl a reference to a step controller.
      * @param dirty flag
      */
     public void addController(AbstractStepController stepCtrl, boolean dirty)
     {
        // The given flag replaces whatever dirty state the controller already had.
        stepCtrl.setDirty(dirty);
        // Ids are not checked for duplicates; a lookup by id always returns the first matching
        // step.
        stepVector.addElement(new Step(stepCtrl));
     }

     /**
      * Adds a new step to wizard. The step position in TOC panel depends on the added order
      *
      * @param stepCtrl a reference to a step controller
      */
     public void addController(AbstractStepController stepCtrl)
     {
        addController(stepCtrl,true);
     }

     /**
      * Returns current step count of wizard.
      *
      */
     public int getStepCount()
     {
         return stepVector.size();
     }

     /**
      * Returns the TOCLabel of a certain step. The position of step depends on the added step order by using addController()
      * @param stepID position of step which should be renderer.
      */
     public AbstractTOCLabel getTOCLabel(int stepID)
     {
        // Only indexes past the end return null; a negative index reaches Vector.get(), which
        // throws.
        if(stepID >= stepVector.size())
        {
            return null;
        }

        Step s = (Step) stepVector.get(stepID);

        return s.getTOCLabel();
     }

     /**
      * Returns the Stepcontroller of a certain step. The position of step depends on the added step order by using addController()
      * @param stepID position of step which should be renderer.
      */
     public AbstractStepController getController(int stepID)
     {
        if(stepID >= stepVector.size())
        {
            return null;
        }
        return ((Step)stepVector.get(stepID)).stepController;
     }

     private Step findStep(String stepID)
     {
         // A null id skips the loop and returns null. compareTo() == 0 means the strings are
         // exactly equal.
         for(int i = 0; i<stepVector.size() && stepID != null; i++)
         {
             String id = ((Step) stepVector.get(i)).getID();
             if(id.compareTo(stepID) == 0)
             {
                 return (Step) stepVector.get(i);
             }
         }
         log.debug("[Wizard.findStep()]: stepID not found: "+stepID);
         return null;
     }

     private int findIndex(AbstractStepController stepCtrl)
     {
        for(int i = 0; i<stepVector.size(); i++)
        {
            // Matches by identity, not by equals().
            if(stepCtrl == ((Step) stepVector.get(i)).getStepController())
            {
                return i;
            }
        }
        System.err.println(getClass().getName()+" findIndex("+stepCtrl+"): NOT FOUND");
        // With -1, isFirst() is false and isLast() is true only for an empty wizard.
        return -1;
     }

     /**
      * Returns the controller of a certain (content) panel.
      *
      * @param stepID  the unique id of a wizard step (controller.getPanelID()).
      */
     public AbstractStepController getController(String stepID)
     {
         Step step = findStep(stepID);
         if(step == null)
         {
             return null;
         }
         return step.stepController;
     }

     /**
      * Returns the controller of the current step displayed in GUI. Returns null if there is no wizard running.
      *
      */
     public AbstractStepController getCurrentController()
     {
         if(currentStep == null)
         {
             return null;
         }
         return currentStep.stepController;
     }

     /**
      * Sets the current displayed step to another step of the wizard.
      *
      * @param stepID target id of the new controller to display next.
      */
     public boolean gotoStep(String stepID)
     {
         System.out.println("Wizard.gotoStep("+stepID+")");
         Step step = findStep(stepID);
         if(step == null)
         {
             return false;
         }
         // The previous step is hidden and loses its observers, so only the current controller's
         // notifications drive the buttons.
         if(currentStep != null)
         {
                currentStep.getStepController().hide();
                currentStep.getStepController().deleteObservers();
         }
         currentStep = step;
         // A dirty step reloads its data into the panel before the content panel is rebuilt, and
         // is marked clean so that returning to it later keeps the entered data.
         if(currentStep.getStepController().isDirty())
         {
            currentStep.getStepController().resetPanel();
            currentStep.getStepController().setDirty(false);
            wizFrame.initContentPanel();
         }

         // The observer is added and the frame is given the controller before show(), so the
         // notification from show() reaches update() and sets the buttons.
         step.getStepController().addObserver(this);
         wizFrame.setCurrentStepController(currentStep.getStepController());
         step.getStepController().show();
         return true;
     }

     /**
      * Forces the wizard to reset a certain step.
      *
      * @param stepID  target id of the new controller where the panel has to be rebuild.  The next time this controller becomes the current active controller,
      *  this controller rebuild its panel.
      */
     public boolean resetStep(String stepID)
     {
         // For the current step, going to it again rebuilds the panel at once. This runs hide(),
         // resetPanel() and show() on the same controller.
         if(currentStep != null && currentStep.getID().compareTo(stepID) == 0)
         {
             currentStep.getStepController().setDirty(true);
             return gotoStep(stepID);    //the current step is rebuilt at once
         }
         Step step = findStep(stepID);
         if(step == null)
         {
             return false;
         }
         step.getStepController().setDirty(true);
         return true;
     }

     /**
      * Switches the next panel in wizard.
      *
      */
     public boolean next()
     {
         // Only valid while a step is current; with no current step, getCurrentController() is
         // null.
         String id = getCurrentController().getNextPanelID();
         if(id == null)
         {
             System.err.println("Unable to go next panel id 'null'.");
             return false;
         }
         return gotoStep(id);
     }

     /**
      * Switches the previous panel in wizard. This method does not affect the data in panels.
      *
      */
     public boolean back()
     {
         String id = getCurrentController().getBackPanelID();
         if(id == null)
         {
             log.debug("[Wizard.findStep()]: Unable to go back panel id 'null'.");
             return false;
         }
         return gotoStep(id);
     }

     /**
      * Cancel the wizard.
      *
      */
     public void cancel()
     {
        quit();
    }

     /**
      * Finish the wizard.  Before this method can execute its functionality it calls the active controller method to do final operation.
      *
      */
    public boolean finish()
     {
      try
      {
          // If the controller refuses to finish, or throws, the frame stays open and false is
          // returned.
          if(!getCurrentController().finish())
          {
              return false;
           }
           quit();
      }
      catch(Exception e)
      {
          e.printStackTrace();
          return false;
      }
      return true;
     }

     /**
      * Quit without asking user.
      *
      */
     public void quit()
     {
         // Detaches the wizard from the current controller; currentStep itself is kept.
         if(currentStep != null)
         {
            currentStep.getStepController().deleteObservers();
         }
         wizFrame.closeFrame();
     }

     /**
      * Returns true if this controller is the first controller of wizard.
      *
      * @param ctrl   the controller to check.
      */
     public boolean isFirst(AbstractStepController ctrl)
     {
         if(findIndex(ctrl)==0)
         {
            return true;
         }
        return false;
     }

     /**
      * Returns true if this controller is the last controller of wizard.
      *
      * @param ctrl   the controller to check.
      */
     public boolean isLast(AbstractStepController ctrl)
     {
         if(findIndex(ctrl) == stepVector.size() -1)
         {
            return true;
         }
        return false;
     }

     /**
      * Method must be called to open up the wizard GUI.
      *
      */
     public boolean start()
     {
        // An empty wizard is never opened.
        if(stepVector.size()==0)
        {
            return false;
        }
        // The TOC is built before the frame is shown, and the first step is entered only after the
        // frame is visible and the content panel is initialised.
        wizFrame.initTOCPanel();
        wizFrame.show();
        wizFrame.setVisible(true);
        wizFrame.initContentPanel();
        gotoStep(((Step) stepVector.get(0)).getID());  //goto first step in wizard
        return true;
    }

    /**
     * Returns the renderer template for the navigation panel.
     *
     */
    public AbstractTOCLabel getTOCLabelRenderer()
    {
        return tocLabelTemplate;
    }

    /**
     * Sets the renderer for navigationpanel. The default renderer is DefaultTOCLabel.
     *
     */
    public void setTOCLabelRenderer(AbstractTOCLabel stepLabel)
    {
        this.tocLabelTemplate = stepLabel;
        // Dropping the cached labels makes each step create a new label from the new template when
        // the TOC is rebuilt below.
        for(int i = 0; i<stepVector.size(); i++)
        {
            ((Step) stepVector.get(i)).setTocLabel(null); //delete all generated TOCLabels
        }
        wizFrame.initTOCPanel();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public void update(Observable observable, Object arg)
    {
        // Notifications that arrive while no step is current are ignored. The button state is
        // always read from the current controller, whichever observable sent the notification.
        if(getCurrentController() == null)
        {
           return;
        }
        wizFrame.showButtons(getCurrentController().getButtonPatterns());
        wizFrame.enableButtons(getCurrentController().getButtonStatus());
    }

     public WizardFrame getFrame()
     {
        return wizFrame;
    }

    protected TWGTaskFrame getTwgTaskFrame()
    {
        return twgTaskFrame;
    }
}
