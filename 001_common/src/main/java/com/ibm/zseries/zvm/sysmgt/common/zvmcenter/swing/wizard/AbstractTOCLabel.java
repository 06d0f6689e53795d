package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard;

import javax.swing.JLabel;

/**
 *  This component is the Label element/renderer of TOC panel and it represents exactly one step in wizard and it's job represent the information about wizard step who it belongs to.
 *
 *
 */
public abstract class AbstractTOCLabel extends JLabel
{
    /**
     * DefaultTOCLabel treats any status other than SELECTED or COMPLETED as DEFAULT, so these
     * values must stay distinct.
     */
    public static final int TOCLABEL_DEFAULT        = 0;
    public static final int TOCLABEL_SELECTED       = 1;
    public static final int TOCLABEL_COMPLETED      = 2;

    /**  Sets the level of tocLabel element in tree representation. */
    public abstract void setLevel(int level);

    /** Sets the status - one of the following constants: TOCLABEL_DEFAULT,TOCLABEL_SELECTED,TOCLABEL_COMPLETED.*/
    public abstract void setStatus(int status);

    /** Sets the stepname which should be displayed.*/
    public abstract void setStepName(String stepName);

    /** Sets the tooltip text of TOC label. */
    public abstract void setTooltip(String stepDescr);
}
