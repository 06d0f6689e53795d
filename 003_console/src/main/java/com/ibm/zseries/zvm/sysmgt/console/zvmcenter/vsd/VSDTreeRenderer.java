/*
 * Renders every tree row with one reused JLabel, so each call resets all of its properties. The
 * text comes from toString, and the tooltip is a VSDTreeNode's description or a localized "n/a"
 * text. Colors follow TWGConsoleColor for the selected and unselected states. VSDTreeNode values
 * get icons sized by font height; any other value gets the look-and-feel default icons.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.tivoli.twg.console.TWGConsoleColor;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class VSDTreeRenderer extends JLabel implements TreeCellRenderer,VSDPanelConstants{
	public Component getTreeCellRendererComponent(
						JTree tree,
						Object value,
						boolean selected,
						boolean expanded,
						boolean leaf,
						int row,
						boolean hasFocus) {
						
		// Reset on every call because the same label is used for all rows.
		setFont(tree.getFont());
		setText(value.toString());
		
		//Set the tooltip text for this cell renderer component.
		if (value instanceof VSDTreeNode) {
			String descr = ((VSDTreeNode) value).getDescription();
			// VSDTreeNode already substitutes "Not Supported" for unsupported descriptions, so
			// this branch catches only null or empty supported ones.
			if (descr == null || descr.length() == 0) 
				descr = VSDConsoleResource.getString("Label.Tree.ToolTip.NotAvailable", "Description: n/a");
			setToolTipText(descr);
		} else {
			setToolTipText(VSDConsoleResource.getString("Label.Tree.ToolTip.NotAvailable", "Description: n/a"));
		}    
		if(selected)
		{
			 setForeground(TWGConsoleColor.getTextHighlightTextColor());
			 setBackground(TWGConsoleColor.getTextHighlightColor());
			 // A JLabel paints its background only when opaque, so only selected rows show the
			 // highlight.
			 setOpaque(true);
		}
		else
		{
			setForeground(TWGConsoleColor.getTableTextColor());
			setBackground(TWGConsoleColor.getTableColor());
			setOpaque(false);
		}		
		
		VSDTreeNode templateInfo = null;
		if (value instanceof VSDTreeNode)
			templateInfo = (VSDTreeNode)value;
		if(templateInfo != null)
		{
			FontMetrics fm = getFontMetrics(getFont());
			// Example: a 16-pixel font height gives small icons, while 32 or more gives large
			// ones.
			boolean useLargeIcon = fm.getHeight() >= 32;
			// Expanded is tested before leaf, so it takes precedence.
			if(expanded)
				setIcon(templateInfo.getOpenIcon(useLargeIcon));
			else if (leaf)
				setIcon(templateInfo.getLeafeIcon(useLargeIcon));
			else
				setIcon(templateInfo.getClosedIcon(useLargeIcon));
		}
		else
		{
			DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();
			if(expanded)
				setIcon(defaultRenderer.getOpenIcon());
			else if (leaf)
				setIcon(defaultRenderer.getLeafIcon());
			else
				setIcon(defaultRenderer.getClosedIcon());
		}
		// Adds 2 pixels above and below each row.
		Border cellBorder = BorderFactory.createEmptyBorder(2,0,2,0);
		setBorder(cellBorder);
		return this;
	}
}
