/*
 * Renders one wizard step in the navigation panel as a label whose icon, underlining, indent and
 * tooltip follow the step's status, level and description. The constructor and updateUI both
 * reapply the console colours and load 16- or 32-pixel icons according to font height. Each setter
 * stores its value and redraws through updateLabel, which relies on the icons having been loaded
 * first.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.wizard;

import com.tivoli.twg.console.TWGConsoleColor;

import java.awt.FontMetrics;

import javax.swing.ImageIcon;

/**
 * Default step label of navigation panel.
 *
 */
public class DefaultTOCLabel extends AbstractTOCLabel
{
    private static final String ICON_SELECTED =  "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/swing/wizard/icons/Selected_16.gif";
    private static final String ICON_SELECTED_LARGE =  "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/swing/wizard/icons/Selected_32.gif";
    private static final String ICON_COMPLETED =  "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/swing/wizard/icons/Completed_16.gif";
    private static final String ICON_COMPLETED_LARGE =  "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/swing/wizard/icons/Completed_32.gif";
    private static final String ICON_DEFAULT =  "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/swing/wizard/icons/Default_16.gif";
    private static final String ICON_DEFAULT_LARGE =  "com/ibm/zseries/zvm/sysmgt/common/zvmcenter/swing/wizard/icons/Default_32.gif";


    private String stepName = "<unknown name>";
    private String stepDescr = "<unknown descr>";

    private int status = TOCLABEL_DEFAULT;
    private int level = 0;
    private ImageIcon selIcon = null;
    private ImageIcon comIcon = null;
    private ImageIcon defIcon = null;

    /**
     * Create a default navigation step label (default renderer for wizard).
     */
    public DefaultTOCLabel()
    {
        super();
        // Opaque is required so the highlight background set in updateAppearance is actually
        // painted, since a JLabel is transparent by default.
        setOpaque(true);
        updateAppearance();
    }

    private void updateAppearance()
    {
        setBackground(TWGConsoleColor.getTextHighlightColor());
        setForeground(TWGConsoleColor.getTextHighlightTextColor());
        FontMetrics fm = getFontMetrics(getFont());

        // A font line height of 32 pixels or more loads the large icon set; anything smaller loads
        // the 16-pixel set.
        if(fm.getHeight() >= 32)
        {
            selIcon = new ImageIcon(ClassLoader.getSystemResource(ICON_SELECTED_LARGE));
            comIcon = new ImageIcon(ClassLoader.getSystemResource(ICON_COMPLETED_LARGE));
            defIcon = new ImageIcon(ClassLoader.getSystemResource(ICON_DEFAULT_LARGE));
        }
        else
        {
            selIcon = new ImageIcon(ClassLoader.getSystemResource(ICON_SELECTED));
            comIcon = new ImageIcon(ClassLoader.getSystemResource(ICON_COMPLETED));
            defIcon = new ImageIcon(ClassLoader.getSystemResource(ICON_DEFAULT));
        }
        updateLabel();
    }

    public void setStatus(int status)
    {
        this.status = status;
        updateLabel();
    }

    public void setLevel(int level)
    {
        this.level = level;
        updateLabel();
    }

    public void setTooltip(String stepDescr)
    {
        this.stepDescr = stepDescr;
        updateLabel();
    }

    public void setStepName(String stepName)
    {
        this.stepName = stepName;
        updateLabel();
    }

    private void updateLabel()
    {
        // Indent is expressed as extra gap between icon and text: 4 pixels plus one default-icon
        // width per level, so level 2 with a 16-pixel-wide icon gives 4+16+16 = 36.
        int gap = 4;    //delta
        for(int i=0; i<level;i++)
        {
            gap += defIcon.getIconWidth();
        }
        setIconTextGap(gap);

        // Only the selected step is underlined, via HTML text; completed and default steps differ
        // just by icon, and any unknown status falls through to the default icon.
        if(status == TOCLABEL_SELECTED)
        {
            setIcon(selIcon);
            setText("<html><body><u>"+stepName+"</u></body></html>");
        }
        else if(status == TOCLABEL_COMPLETED)
        {
            setIcon(comIcon);
            setText(stepName);
        }
        else    //default
        {
            setIcon(defIcon);
            setText(stepName);
        }
        setToolTipText(stepDescr);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.JComponent#updateUI()
     */
    public void updateUI()
    {
        super.updateUI();
        // Reapplying the appearance after a look-and-feel change refreshes the colours and may
        // switch icon size if the font changed.
        updateAppearance();
    }
}
