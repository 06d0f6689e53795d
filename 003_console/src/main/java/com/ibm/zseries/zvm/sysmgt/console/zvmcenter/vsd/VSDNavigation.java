/*
 * Builds a split pane that holds two trees, the object tree and the template tree, and mediates
 * selection, expansion and collapse between them and the main frame. When the selection changes,
 * the previously selected editable node is checked first. Unsaved legal edits prompt save, discard
 * or cancel, illegal edits prompt discard or cancel, and cancelling restores the old selection.
 * The new node's content is then shown directly or loaded by an asynchronous display or list
 * command, whose handler feeds the result to the node, sets the frame's content and notifies
 * observers. Expanding a listable node reloads its children, and collapsing over an edited node
 * repeats the save checks and can veto the collapse.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDBorderlessScrollPane;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDHeadingLabel;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.tivoli.twg.guilibs.TWGSplitPane;
import com.tivoli.twg.libs.Command;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
* This class creates the navigation component holding the object tree and the template tree.
*/
public class VSDNavigation 
	extends TWGSplitPane
	implements VSDConstants
{
	private static final Log log =LogFactory.getLog();
	/**
	 * Read only for the first-time flag.
	 */
	private static VSDProperties vsdProperties = VSDProperties.getInstance();
	protected VSDEUI mainFrame;
	public VSDObjectTree objectTree;
	protected VSDTemplateTree templateTree;

	private NameDescriptionAndInstanceNameSet zVMSystemBaseInformation;
	/**
	 * Alias of this, for use inside inner classes where this means the listener.
	 */
	protected VSDNavigation navigationPanel = this;
	/**
	 * Observers added through addObserver receive the node whose content was just shown or whose
	 * editing state changed.
	 */
	protected InternalObservable observable = new InternalObservable(this);

	public VSDBorderlessScrollPane objTreeScrollPan;
	/**
	* Create a VSDNavigation object, and add two trees(we call them as object tree and template tree in later).
	*/
	public VSDNavigation(VSDEUI mainFrame,
		NameDescriptionAndInstanceNameSet zVMSystemBaseInformation)
	{
		super(1);
		this.mainFrame = mainFrame;
		this.zVMSystemBaseInformation = zVMSystemBaseInformation;
		// The object tree must be built here, before it is used below; buildObjectTree assigns the
		// objectTree field.
		add("North", buildObjectTree());
		add("South", buildTemplateTree());
		// Clearing first makes the selection that follows a real change, so the selection listener
		// fires for it.
		objectTree.clearSelection();
		// On first use, the root row is expanded and row 1, the root's first child, is selected;
		// otherwise the root row itself is selected.
		if(isFirstTime())
		{
			objectTree.expandRow(0);
			objectTree.setSelectionRow(1);
		}else
		{
			objectTree.setSelectionRow(0);
		}
	}
	/**
	 * To check if the first time property is set to TRUE
	 */
	private boolean isFirstTime()
	{
		boolean isFirstTime = false;
		try{
			if(vsdProperties != null){
				// Any value other than exactly "TRUE" (case-sensitive) gives false, and so does a
				// missing property; an exception is printed and also leaves false.
				String value = vsdProperties.getProperty("ZvmCenterVSD.ZvmVirtualServer.VSDFirstTime","FALSE");	
				if(value.equals("TRUE")){
					isFirstTime = true;
				}	
			}
		}catch(Exception e)
		{
			e.printStackTrace();	
		}
		return isFirstTime;
	}
	public VSDObjectTree getObjectTree(){
		return objectTree;
	}
	public VSDTemplateTree getTemplateTree(){
		return templateTree;
	}
	
	/**
	* This method builds the object tree.
	*/
	private JPanel buildObjectTree()
	{
		JPanel treePane = new JPanel();
		treePane.setLayout(new BorderLayout());

		// Each tree gets its own listener instances, but all of them route through the same save
		// checks and selectNewTreeNode.
		objectTree = new VSDObjectTree(zVMSystemBaseInformation, this);
		objectTree.addTreeSelectionListener(
			new NavigationTreesSelectionListener());
		objectTree.addTreeExpansionListener(
			new NavigationTreesExpansionListener());
		objectTree.addTreeWillExpandListener(
			new NavigationTreesWillExpandListener());
		//Get the translated word "z/VM system" and set it as the title of the object tree.
        JLabel header =new VSDHeadingLabel(VSDConsoleResource.getString("Label.ZvmSystem", "z/VM System"));
		treePane.add(header, BorderLayout.NORTH);
		 objTreeScrollPan =new VSDBorderlessScrollPane(objectTree);
		treePane.add(objTreeScrollPan, BorderLayout.CENTER);
		return treePane;
	}

	/**
	* This method builds the template tree.
	*/
	private JPanel buildTemplateTree()
	{
		JPanel treePane = new JPanel();
		treePane.setLayout(new BorderLayout());
		// Same wiring as the object tree, so a selection in either tree passes through the same
		// checks.
		templateTree = new VSDTemplateTree(zVMSystemBaseInformation, this);
		templateTree.addTreeSelectionListener(
			new NavigationTreesSelectionListener());
		templateTree.addTreeExpansionListener(
			new NavigationTreesExpansionListener());
		templateTree.addTreeWillExpandListener(
			new NavigationTreesWillExpandListener());
		
		//Get the translated World "Provisioning Resources" and set it as the title of the template tree.
        JLabel header =new VSDHeadingLabel(VSDConsoleResource.getString("Label.ProvisioningResources", "Provisioning Resources"));
		treePane.add(header, BorderLayout.NORTH);
		treePane.add(new VSDBorderlessScrollPane(templateTree),
			BorderLayout.CENTER);
		return treePane;
	}

	/**
	* This class handles node select actions.
	*/
	private class NavigationTreesSelectionListener
		implements TreeSelectionListener
	{
		/**
		 * Reset and refilled on every event by updateOldTreeOrNode; they describe the selection
		 * from before the change.
		 */
		private JTree oldSelectedTree;
		private VSDTreeNode oldSelectedNode;

		public void valueChanged(TreeSelectionEvent e)
		{
			JTree newSelectedTree = (JTree)e.getSource();
			// When no component owns keyboard focus, the new selection is removed and not acted
			// on, so no content is loaded.
			if(isFocusLost()) 
			{
				if (newSelectedTree.getSelectionPath() != null) 
				{
					newSelectedTree.
						removeSelectionPath(newSelectedTree.getSelectionPath());
				}
				return;
			}
			// Deselection events, where nothing is newly selected, need no handling.
			if (newSelectedTree.getLastSelectedPathComponent() == null)
				return;
			oldSelectedTree = null;
			oldSelectedNode = null;

			updateOldTreeOrNode(e, newSelectedTree);

			// Only editable nodes can hold unsaved edits; any other old node goes straight to
			// loading the new one.
			if(oldSelectedNode != null && 
			   oldSelectedNode instanceof VSDEditableTreeNode)
			{
				// Changed and legal: Yes saves and then moves, No discards and moves, and Cancel
				// or closing the dialog stays.
				if(((VSDEditableTreeNode)oldSelectedNode).hasChanged() &&
				   ((VSDEditableTreeNode)oldSelectedNode).isLegal())
				{
					int action = JOptionPane.showConfirmDialog(
						mainFrame, 
						((VSDEditable)oldSelectedNode).
						getSaveCommandWarningPanelMessage(),
						((VSDEditable)oldSelectedNode).
						getSaveCommandWarningPanelTitle(),
						JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE);
					if(action == JOptionPane.YES_OPTION)
					{
						// The save runs asynchronously, and only SaveCommandHandler loads the new
						// node after a successful save, so this method returns here.
						Command cmd = ((VSDEditable)oldSelectedNode).getSaveCommand(
							mainFrame.getCurrentRunningVersion(),
							mainFrame.getManagedObjectID());
						mainFrame.setStatusText(((VSDEditable)oldSelectedNode).getSaveCommandInfoText());
						new SaveCommandHandler(newSelectedTree, oldSelectedNode).
							sendAsyncCommand(cmd, mainFrame);
						return;
					}else if(action == JOptionPane.NO_OPTION)
					{
						//discard the changes and select the new node
					}else
					{
						// Within one tree, the selection is put back on the old node with this
						// listener detached, so the restore does not re-enter valueChanged. Across
						// trees, the new tree's selection is cleared and the old tree keeps its
						// own.
						if(oldSelectedTree == newSelectedTree)
						{
							oldSelectedTree.
								removeTreeSelectionListener(this);
							oldSelectedTree.
								setSelectionPath(new TreePath(
								oldSelectedNode.getPath()));
							oldSelectedTree.
								addTreeSelectionListener(this);
						}else
						{
							newSelectedTree.setEnabled(false);
							newSelectedTree.clearSelection();
							newSelectedTree.setEnabled(true);	
						}
						// Moves focus off the trees to the content panel and on to its next
						// component, or to the frame when no content is shown.
						if(mainFrame.getContent() != null)
						{
							mainFrame.
								getContent().requestFocus();
							mainFrame.
								getContent().transferFocus();
						}
						else
						{
							mainFrame.requestFocus();	
						}
						return;
					}
				}else
				{
					// Illegal edits cannot be saved, so the only choices are OK to discard or
					// Cancel to stay; an unchanged legal node falls through with no prompt.
					if(!((VSDEditableTreeNode)oldSelectedNode).isLegal())
					{
						int action = JOptionPane.showConfirmDialog(
							mainFrame, 
							((VSDEditable)oldSelectedNode).
							getDiscardChangesWarningPanelMessage(),
							((VSDEditable)oldSelectedNode).
							getDiscardChangesWarningPanelTitle(), 
							JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE);
							
						// Anything but OK, including closing the dialog, keeps the old node as in
						// the cancel case above.
						if(action != JOptionPane.OK_OPTION)
						{
							if(oldSelectedTree == newSelectedTree)
							{
								oldSelectedTree.
									removeTreeSelectionListener(this);
								oldSelectedTree.
									setSelectionPath(new TreePath(oldSelectedNode.getPath()));
								oldSelectedTree.
									addTreeSelectionListener(this);
							}else
							{
								newSelectedTree.setEnabled(false);
								newSelectedTree.clearSelection();
								newSelectedTree.setEnabled(true);
							}
							if(mainFrame.getContent() != null)
							{
								mainFrame.
								getContent().requestFocus();
								mainFrame.
								getContent().transferFocus();
							}
							else
								mainFrame.requestFocus();
							
							return;
						}
					}
				}
			}
			selectNewTreeNode(newSelectedTree);
		}
		/**
		 * Update old selection tree and tree node.
		 */
		private void updateOldTreeOrNode(TreeSelectionEvent e, JTree newSelectedTree)
		{
			// Within one tree, the event carries the previous lead path. When it is null, the
			// previous selection may sit in the other tree, so that tree's current selection,
			// possibly null, is taken as the old node.
			if (e.getOldLeadSelectionPath() != null)
			{
				oldSelectedTree = newSelectedTree;
				oldSelectedNode = 
					(VSDTreeNode)e.getOldLeadSelectionPath
					().getLastPathComponent();
			}else
			{
				// Exactly one of these branches runs, since the new tree is either the template
				// tree or not.
				if(newSelectedTree != templateTree)
				{
					oldSelectedTree = templateTree;
					oldSelectedNode =
						(VSDTreeNode)oldSelectedTree.
						getLastSelectedPathComponent();
				}
				else if(newSelectedTree != objectTree)
				{
					oldSelectedTree = objectTree;
					oldSelectedNode =
						(VSDTreeNode)oldSelectedTree.
						getLastSelectedPathComponent();
				}	
			}
		}
		/**
		 * Judge if current focus is in no component.
		 * @return boolean<code>true<code> if current
		 * focus is in no component
		 */
		private boolean isFocusLost()
		{
			// getFocusOwner returns null when no component of this application holds keyboard
			// focus.
			if(KeyboardFocusManager.getCurrentKeyboardFocusManager().
				getFocusOwner() == null)
			{
				return true;
			}else
			{
				return false;
			}
		}
	}
	/**
	 * Select new tree node.
	 * @param newSelectedTree the newly tree that user selected.
	 */
	void selectNewTreeNode(JTree newSelectedTree)
	{
		// Called once the save checks pass, or after a successful save; it decides how the new
		// node's content is loaded.
		VSDTreeNode newSelectedNode =
			(VSDTreeNode)newSelectedTree.getLastSelectedPathComponent();
		if(newSelectedNode == null)
		{
			return;
		}
		// Clearing the other tree fires that tree's listener, which returns at once because that
		// tree then has no selection.
		clearOldSelection(newSelectedTree);
		// Editable nodes report later edits through update, which calls notifyMenus on this panel.
		if(newSelectedNode instanceof VSDEditable)
		{
			((VSDEditable)newSelectedNode).setListener(navigationPanel);
		}

        Command displayCommand;
        // Displayable is checked before listable, so a node that is both always runs its display
        // command; a node that is neither shows its existing panel.
        if(newSelectedNode instanceof VSDDisplayable)
        {
            displayCommand = ((VSDDisplayable)newSelectedNode).getDisplayCommand(
                mainFrame.getCurrentRunningVersion(),
                mainFrame.getManagedObjectID());
    		mainFrame.setStatusText(((VSDDisplayable)newSelectedNode).
    			getDisplayCommandInfoText());
        }else if(newSelectedNode instanceof VSDListable)
        {
            // An expanded node was listed when it expanded, so its existing panel is reused
            // without another command.
            if(newSelectedTree.isExpanded(new TreePath(newSelectedNode.getPath())))
            {
                mainFrame.setContent(newSelectedNode.getPanel());
                observable.setChangedAndNotify(newSelectedNode);
                return;
            }
 			displayCommand = ((VSDListable)newSelectedNode).getListCommand(
                mainFrame.getCurrentRunningVersion(),
                mainFrame.getManagedObjectID());
			mainFrame.setStatusText(((VSDListable)newSelectedNode).
				getListCommandInfoText());
        }else
        {
            mainFrame.setContent(newSelectedNode.getPanel());
        	observable.setChangedAndNotify(newSelectedNode);
        	return;
        }			
        // The handler sets the content and notifies observers once the command completes, whether
        // it succeeded or not.
        new SelectCommandHandler(newSelectedNode).
            sendAsyncCommand(displayCommand, mainFrame);
	}

	/**
	 * Clear old selected tree.
	 * @param newSelectedTree <code>JTree</code> instance.
	 */
	private void clearOldSelection(JTree newSelectedTree)
	{
		// Only the other tree is cleared, and only when it holds a selection.
		if(newSelectedTree == objectTree && 
			templateTree.isSelectionEmpty() == false)
		{
			templateTree.clearSelection();
		}else if(newSelectedTree == templateTree && 
			objectTree.isSelectionEmpty() == false)
		{
			objectTree.clearSelection();
		}
	}

	/**
	* This class handles save command actions.
	*/
	private class SaveCommandHandler extends VSDCommandHandler
	{
		private JTree selectedTree;
		private VSDTreeNode oldSelectedNode;

		public SaveCommandHandler(JTree selectedTree, 
			VSDTreeNode oldSelectedNode)
		{
			this.selectedTree = selectedTree;
			this.oldSelectedNode = oldSelectedNode;
		}

		public void run()
		{
			// On failure the saved node gets no data back and the new selection is not loaded.
			if(commandSuccessful)
			{
				// The first output element is handed back to the saved node as its refreshed
				// display data.
				if(oldSelectedNode instanceof VSDDisplayable)
					((VSDDisplayable)oldSelectedNode).passDisplayCommandResult(outputResult[0]);
				else
				{
					log.debug("[VSDNavigation.SaveCommandHandler.run()]: ");
					log.debug("oldSelectedNode is not instanceof VSDDisplayable!");
					log.debug("oldSelectedNode.getName()           : " +
						oldSelectedNode.getName());
					log.debug("oldSelectedNode.getClass().getName(): " +
						oldSelectedNode.getClass().getName());
				}
				// For a collapse, setActivNode has already made the collapsed node the selection,
				// so that node is the one loaded.
				selectNewTreeNode(selectedTree);
			}
		}
	}
	/**
	* This class handles select command actions.
	*/
	private class SelectCommandHandler extends VSDCommandHandler
	{
		private VSDTreeNode selectedNode;

		public SelectCommandHandler(VSDTreeNode selectedNode)
		{
			this.selectedNode = selectedNode;
		}

		public void run()
		{
			if(commandSuccessful)
			{
				// Any node that is not displayable is treated as listable here, matching the two
				// kinds for which selectNewTreeNode sends this handler.
				if(selectedNode instanceof VSDDisplayable)
					((VSDDisplayable)selectedNode).passDisplayCommandResult(outputResult[0]);
				else
					((VSDListable)selectedNode).passListCommandResult(outputResult[0]);
			}else
			{
				// Failure hands null to the node in place of data.
				if(selectedNode instanceof VSDDisplayable)
					((VSDDisplayable)selectedNode).passDisplayCommandResult(null);
				else
					((VSDListable)selectedNode).passListCommandResult(null);
			}
			// The content is set and observers are notified on both success and failure.
			mainFrame.setContent(selectedNode.getPanel());
			observable.setChangedAndNotify(selectedNode);
		}
	}
	/**
	* This class handles node expand actions.
	*/
	private class NavigationTreesExpansionListener
		implements TreeExpansionListener
	{
		public void treeExpanded(TreeExpansionEvent event)
		{
			JTree currentTree = (JTree)event.getSource();
			TreePath pathToExpanded = event.getPath();
			if(pathToExpanded.getLastPathComponent() instanceof VSDTreeNode)
			{
				VSDTreeNode expandedTreeNode = 
					(VSDTreeNode)pathToExpanded.getLastPathComponent();
				// A listable node that is itself selected is skipped, since selecting it while
				// collapsed already ran its list command.
				if(expandedTreeNode instanceof VSDListable
					&& !currentTree.isPathSelected(pathToExpanded))
				{
					// Old children are removed and the model is told at once, so the tree shows
					// the node empty until ExpandCommandHandler fills it.
					expandedTreeNode.removeAllChildren();
					((DefaultTreeModel)currentTree.getModel()).
						nodeStructureChanged(expandedTreeNode);
			        Command cmd = ((VSDListable)expandedTreeNode).getListCommand(
				        mainFrame.getCurrentRunningVersion(),
				        mainFrame.getManagedObjectID());
					mainFrame.setStatusText(((VSDListable)expandedTreeNode).
						getListCommandInfoText());
					new ExpandCommandHandler(
							expandedTreeNode, (JTree)event.getSource()).
						sendAsyncCommand(cmd, mainFrame);
				}
			}
		}

		public void treeCollapsed(TreeExpansionEvent e)
		{
			
		}
	}
	/**
	* This class handles node collapse actions.
	*/
	private class NavigationTreesWillExpandListener
		implements TreeWillExpandListener
	{
		public void treeWillExpand(TreeExpansionEvent e)
			throws ExpandVetoException
		{
			
		}

		/**
		 * Collapsing hides the selected row when that row lies under the collapsed node, so the
		 * same save and discard checks as for selection run here, and Cancel vetoes the collapse.
		 */
		public void treeWillCollapse(TreeExpansionEvent e)
			throws ExpandVetoException
		{
			JTree currentTree = (JTree)e.getSource();
			VSDTreeNode oldSelectedNode = null;
			VSDTreeNode collapsedTreeNode = null;
			TreePath pathToCollapsed = e.getPath();
			if(pathToCollapsed.getLastPathComponent() instanceof VSDTreeNode)
				collapsedTreeNode = 
					(VSDTreeNode)pathToCollapsed.getLastPathComponent();
			oldSelectedNode = (VSDTreeNode)
				currentTree.getLastSelectedPathComponent();

			if(oldSelectedNode != null && 
			   oldSelectedNode instanceof VSDEditableTreeNode)
			{
				boolean found = false;
				// The selected node's path runs from the root to the node itself. Example: with
				// root, A, B selected, collapsing A or B sets found; collapsing a node off that
				// path leaves the selection visible, so no prompt is shown.
				TreeNode tn[] = oldSelectedNode.getPath();
				for(int i=0; i<tn.length; i++)
				{
					if(tn[i].equals(collapsedTreeNode))
					{
						found = true;
						break;
					}
				}
				
				if(!found)
					return;
				if(((VSDEditableTreeNode)oldSelectedNode).hasChanged() &&
				   ((VSDEditableTreeNode)oldSelectedNode).isLegal())
				{
					int action = JOptionPane.showConfirmDialog(
						mainFrame, 
						((VSDEditable)oldSelectedNode).
						getSaveCommandWarningPanelMessage(),
						((VSDEditable)oldSelectedNode).
						getSaveCommandWarningPanelTitle(),
						JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE);
					if(action == JOptionPane.YES_OPTION)
					{
						Command cmd = ((VSDEditable)oldSelectedNode).getSaveCommand(
							mainFrame.getCurrentRunningVersion(),
							mainFrame.getManagedObjectID());
						mainFrame.setStatusText(((VSDEditable)oldSelectedNode).
							getSaveCommandInfoText());
						// Moves the selection to the collapsed node without firing listeners, so
						// the save handler later loads that node.
						setActivNode(currentTree, collapsedTreeNode);
						new SaveCommandHandler(currentTree, oldSelectedNode).
							sendAsyncCommand(cmd, mainFrame);
						return;
					}else if(action == JOptionPane.NO_OPTION)
					{
						// No: the collapse goes ahead, and the edits are not saved.
						return;
					}else
					{
						// Throwing the veto keeps the node expanded.
						throw new ExpandVetoException(e);
					}
				}else
				{
					if(!((VSDEditableTreeNode)oldSelectedNode).isLegal())
					{
						int action = JOptionPane.showConfirmDialog(
							mainFrame, 
							((VSDEditable)oldSelectedNode).
							getDiscardChangesWarningPanelMessage(),
							((VSDEditable)oldSelectedNode).
							getDiscardChangesWarningPanelTitle(), 
							JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE);
						
						if(action != JOptionPane.OK_OPTION){
							throw new ExpandVetoException(e);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Every selection listener is detached while the selection moves and the node's subtree is
	 * reloaded, so the move raises no prompt and loads nothing; the listeners are then re-added in
	 * their original order.
	 */
	public void setActivNode(JTree currentTree, VSDTreeNode collapsedTreeNode){
		javax.swing.event.TreeSelectionListener[] tsl = 
			currentTree.getTreeSelectionListeners();
		for(int i=0; i<tsl.length; i++)
		{
			currentTree.removeTreeSelectionListener(tsl[i]);
		}
		currentTree.setSelectionPath(
			new TreePath(collapsedTreeNode.getPath()));
		((DefaultTreeModel)currentTree.getModel()).
			reload(collapsedTreeNode);
		for(int i=0; i<tsl.length; i++)
		{
			currentTree.addTreeSelectionListener(tsl[i]);
		}
	}
	
	/**
	* Get the current selected tree.
	*/
	public JTree getSelectedTree()
	{
		// The object tree wins when both trees have a selection; null is returned when neither has
		// one.
		if(objectTree != null && objectTree.getSelectionCount() > 0)
			return objectTree;
		else if(templateTree != null && templateTree.getSelectionCount() > 0)
			return templateTree;
		else return null;
	}
	/**
	* This class handles expand command actions.
	*/
	private class ExpandCommandHandler extends VSDCommandHandler
	{
		private VSDTreeNode expandedNode;
		private JTree currentUsedTree;

		public ExpandCommandHandler(VSDTreeNode expandedNode, JTree currentUsedTree)
		{
			this.expandedNode = expandedNode;
			this.currentUsedTree = currentUsedTree;
		}

		public void run()
		{
			// Failure hands null to the node, and the tree is still refreshed.
			if(commandSuccessful)
				((VSDListable)expandedNode).passListCommandResult(outputResult[0]);
			else
				((VSDListable)expandedNode).passListCommandResult(null);
			((DefaultTreeModel)
				currentUsedTree.getModel()).
				nodeStructureChanged(expandedNode);

			// A node that still has no children after listing is collapsed again, so it shows as
			// an empty branch.
			if(expandedNode.getChildCount() == 0)
				currentUsedTree.collapsePath(new TreePath(expandedNode.getPath()));
			Object currentSelectedNode = currentUsedTree.getLastSelectedPathComponent();
			// The content is refreshed only if the expanded node is still selected when the list
			// returns; otherwise the content of a later selection stays.
			if (currentSelectedNode == expandedNode)
			{
                mainFrame.setContent(expandedNode.getPanel());
            }
		}
	}

	/**
	* Notify the observers that the given node has changed.
	*/
	public void notifyMenus(VSDTreeNode node)
	{
		// Called by editable nodes from update when their panel reports a change.
		observable.setChangedAndNotify(node);
	}

	/**
	* An <code>Observable</code> used to notify the <code>Observer</code>s
	* of this navigation panel.
	*/
	private static class InternalObservable extends Observable
	{
		private final VSDNavigation navigation;

		private InternalObservable(VSDNavigation navigation)
		{
			this.navigation = navigation;
		}

		/**
		* Mark this object as changed and notify all <code>Observer</code>s.
		*/
		public void setChangedAndNotify(Object arg)
		{
			// setChanged must come first, because Observable.notifyObservers does nothing unless
			// the changed flag is set; it clears the flag afterwards.
			setChanged();
			notifyObservers(arg);
		}
	}

	public void addObserver(Observer o)
	{
		// Observers receive the VSDTreeNode passed to setChangedAndNotify as the argument of
		// update.
		observable.addObserver(o);
	}
}
