package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard;

import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The parent class of all wizard step controller. User must extend this class and implement his own step controller for every page of his wizard.
 * User must register the controller into the wizard in right order.
 */
public abstract class AbstractStepController extends Observable
{
     /**
      * Created on the first getPanel() call if no panel was set, so getPanel() never returns null.
      */
     private JComponent panel = null;
     private String panelID = null;
     private String name = null;
     private String headline = null;
     private String descr = null;
     private int level = 0;                        //indent level in TOC
     private Wizard wizard = null;
     /**
      * Starts dirty so the first gotoStep() to this step calls resetPanel(); addController()
      * overwrites this value with its own flag.
      */
     private boolean dirty = true;


    /**
     * Create a controller handling step behaviour.
     *
     * @param wiz        wizard the step belongs to.
     * @param panelID    a unique identifier for step. (If id is 'null' then classname will be used.)
     * @param name       step name used in navigation panel.
     * @param headline   headline displayed above step panel.
     * @param descr      step description used for tooltip in TOC.
     * @param level      treeview indent level of step in navigation panel.
     */
    public AbstractStepController(Wizard wiz, String panelID, String name, String headline, String descr, int level)
    {
        // With a null id every instance of the same subclass gets the same id, and the wizard's
        // lookup by id always finds the first one added.
        if(panelID == null)
        {
            panelID = getClass().getName();
        }
        wizard = wiz;
        this.panelID = panelID;
        this.name = name;
        this.headline = headline;
        this.descr = descr;
        this.level = level;
    }

    /**
     * Called before the wizard try to show the GUI of the controller.
     *
     */
    public void show()
    {
        // gotoStep() registers the wizard as observer just before calling show(), so this
        // notification makes the wizard refresh the buttons for the new step.
        setChanged();
        notifyObservers();
    }

    /**
     * Called when the controller will be hidden soon.
     *
     */
    public void hide()
    {
    }

    /**
     * Returns a flag if the controller allow to finish the wizard now. This controller disable the wizard finish button the the result is false.
     *
     */
    public boolean canFinish()
    {
        // The default keeps the finish button disabled; a step that may finish must override this.
        return false;
    }

     /**
      * Called when wizard try to finish the wizard directly. If this controller doesn't allow to finish the wizard then return false.
      * All informations entered using the controller GUI must be valid and the target GUI must not be displayed. The returned flag of canFinish()
      * was true before calling this method.
      *
      */
     public abstract boolean finish();


    /**
     * Return the unique panel id of controller.
     *
     */
    public String getPanelID()
    {
        return panelID;
     }

     /**
      *  Get the step description.
      *
      */
     public String getDescr()
     {
         return descr;
     }

     /**
      * Set the description of controller.
      *
      * @param descr description of controller, may be used for tooltip of step.
      *
      */
     public void setDescr(String descr)
     {
         this.descr = descr;
         // Setters notify observers so the button state is recomputed. Only the current step has
         // the wizard as observer, because gotoStep() removes the observers of the step it leaves.
         setChanged();
         notifyObservers();
     }

     /**
      * Returns the headline of controller.
      *
      */
     public String getHeadline()
     {
         return headline;
     }

     /**
     * Set the headline of controller.
     *
     */
     public void setHeadline(String headline)
     {
         this.headline = headline;
         setChanged();
         notifyObservers();
     }

     /**
     * Returns the treeview level of controller in navigation panel.
     *
     */
     public int getLevel()
     {
         return level;
     }

     /**
     * Set the treeview level of controller in navigation panel.
     * Level 0 is a top level.
     *
     */
     public void setLevel(int level)
     {
         this.level = level;
         setChanged();
         notifyObservers();
     }

     /**
     * Returns the name of controller
     *
     */
     public String getName()
     {
         return name;
     }

     /**
     * Set the name of controller.
     *
     */
     public void setName(String name)
     {
         this.name = name;
         setChanged();
         notifyObservers();
     }

     /**
     * Returns the panel id of the next panel the wizard ahould be go - If return null then the next button will be disabled and the finish button is only enabled.
     *
     */
     public abstract  String getNextPanelID();

     /**
      * Returns the identifier which will be used for context sensitive help (null if this feature is disabled)
      *
      */
      public abstract String getHelpID();

      /**
      * Returns the button patterns of wizard frame if this controller handle the GUI (heuristic calculation of buttons).
      *
      */
     public int getButtonPatterns()
     {
        // The single-step check must come first, because a lone step is both first and last. A
        // controller that is not registered is neither first nor last and gets back/next/cancel.
        if(wizard.getStepCount() == 1)
        {
            return Wizard.BUTTON_HELP_FINISH_CANCEL;
        }
        else if(wizard.isFirst(this))
        {
            return Wizard.BUTTON_HELP_NEXT_CANCEL;
        }
        else if(wizard.isLast(this))
        {
            return Wizard.BUTTON_HELP_BACK_FINISH_CANCEL;
        }
        else
        {
            return Wizard.BUTTON_HELP_BACK_NEXT_CANCEL;
        }
     }

     /**
     * Returns the button status (enabled/disabled) of wizard frame.
     *
     */
     public int getButtonStatus()
     {
         // Cancel is always enabled. The other bits come from the hooks; e.g. next id set, back id
         // null, canFinish() false, help id null gives 0x0001 | 0x0004 = 0x0005.
         int status  = Wizard.BUTTON_CANCEL;

         if(getNextPanelID() != null)
         {
            status |= Wizard.BUTTON_NEXT;
         }
        if(getBackPanelID() != null)
        {
            status |= Wizard.BUTTON_BACK;
        }
        if(canFinish())
        {
            status |= Wizard.BUTTON_FINISH;
        }
        if(getHelpID() != null)
        {
            status |= Wizard.BUTTON_HELP;
        }
        return status;
     }

     /**
     * Returns the panel id of back panel. If return null then back button is disabled.
     *
     */
     public abstract String getBackPanelID();

     /**
     * Returns the JComponent of controller.
     *
     */
     public JComponent getPanel()
     {
         if(panel == null)
         {
             panel = new JPanel();
         }
         return panel;
     }

     /**
      * Sets the panel of controller. (the GUI which is displayed in wizard's main panel)
      *
      */
     public void setPanel(JComponent panel)
     {
         this.panel = panel;
         setChanged();
         notifyObservers();
     }

     /**
      * Called by the wizard when the information of controller has been loaded. The GUI must display all data coming from the wizard controller.
      *
      */
     public abstract boolean resetPanel();

     /**
      * Returns true if the controller must be reset.
      *
      */
     public boolean isDirty()
     {
         return dirty;
     }

     /**
      * Flags the controller to be reset the next time the wizard want to show this controller. The controller will be flag dirty when it was inserted into the wizard.
      *
      */
     public void setDirty(boolean dirty)
     {
         // Unlike the other setters, this does not notify observers; it only takes effect on the
         // next gotoStep() to this step.
         this.dirty = dirty;
     }

     /**
     * Returns the wizard of controller.
     *
     */
     public Wizard getWizard()
     {
         return wizard;
     }

     /**
     * Returns the wizard frame of controller.
     *
     */
     public WizardFrame getFrame()
     {
         return wizard.getFrame();
     }

     /**
     * Return the string representation.
     *
     */
     public String toString()
     {
         return new StringBuffer().append(getClass().getName()).append(" [").append(panelID).append("]").toString();
     }
}
