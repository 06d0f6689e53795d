package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.menu.VSDPopupMenuAction;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Class <b>VSDNavigationPopupAdapter</b>
 */
public class VSDNavigationPopupAdapter extends MouseAdapter {


   /**
    * Method <b>VSDNavigationPopupAdapter</b>
    *
    * @param popup
    * @param navigation
    */
   public VSDNavigationPopupAdapter(VSDPopupMenuAction popup,
                                    VSDNavigation navigation) {
      this.popup = popup;
      this.navigation = navigation;
   }

   /**
    * Method <b>mousePressed</b>
    *
    * @param e
    * @see java.awt.event.MouseAdapter#mousePressed(MouseEvent)
    */
   public void mousePressed(MouseEvent e) {
      // Both press and release are routed here because which of them reports the popup trigger
      // depends on the platform; showPopup only opens the menu when isPopupTrigger is true.
      showPopup(e);
   }

   /**
    * Method <b>mouseReleased</b>
    *
    * @param e
    * @see java.awt.event.MouseAdapter#mouseReleased(MouseEvent)
    */
   public void mouseReleased(MouseEvent e) {
      showPopup(e);
   }

   /**
    * Method <b>showPopup</b>
    * show popup menu, if trigger event occured
    *
    * @param e
    */
   private void showPopup(MouseEvent e) {
      // Any press or release that is not a popup trigger, such as an ordinary left click, only
      // offers to move focus to the other tree when it hits an empty area of the tree.
      if (e.isPopupTrigger()) {
         popup.setEnabled(true);
         if (e.getComponent() != null &&
             e.getComponent() instanceof JTree &&
             ((JTree) e.getComponent()).contains(e.getX(), e.getY())) {
            VSDTree tree = (VSDTree) e.getComponent();
            TreePath pathForPopup = tree.getPathForLocation(e.getX(), e.getY());
            if (pathForPopup != null) {
               VSDTreeNode sel = (VSDTreeNode) pathForPopup.getLastPathComponent();
               // The node is compared by identity with the tree's selection; full menu items are
               // offered only when the right-clicked node is also the selected one.
               if (sel == (VSDTreeNode) tree.getLastSelectedPathComponent()) {
                  //tree node is selected, all command are possible
                  popup.setItemsContextSensitive(sel);
               } else {
                  //clicked tree node is not the selected one, disable all menu items
                  popup.setItemsDisabled(sel);
               }
            } else {
               // A click below the last row has no path, so the menu is shown empty and focus may
               // pass to the other tree.
               popup.setEmptyPopup();
               handleClickOnEmptyArea(tree);
            }
            popup.show(e.getComponent(), e.getX(), e.getY());
         }
      } else if (((VSDTree) e.getComponent()).getPathForLocation(e.getX(), e.getY()) == null) {
         handleClickOnEmptyArea((VSDTree) e.getComponent());
      }
   }

   /**
    * Method <b>handleClickOnEmptyArea</b>
    * This method handles clicks on empty areas of the trees.
    * An empty area is a drawing space within the available bounds of the
    * tree, at the end of all lists.
    * It has no TreePath associated, but as long the tree is not empty
    * one tree node is selected.
    * This method moves the focus to the other tree of the navigation
    * if that tree has a selection.
    *
    * @param tree
    */
   private void handleClickOnEmptyArea(VSDTree tree) {
      //one of two trees with selection clicked without tree node selected
      //changes focus only if SelectionPath is not empty i.e. a tree node is selected
      if (tree == navigation.templateTree && !navigation.objectTree.isSelectionEmpty()) {
         // Focus only moves when the other tree has a selection, so it never lands on a tree with
         // nothing selected.
         navigation.objectTree.requestFocus();
      } else if (tree == navigation.objectTree && !navigation.templateTree.isSelectionEmpty()) {
         navigation.templateTree.requestFocus();
      }
   }

   private VSDPopupMenuAction popup;

   private VSDNavigation navigation;
}
