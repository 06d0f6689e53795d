/*
 * Shows a list of z/VM disk pools on the left and the read-only details of the selected pool on
 * the right, as one step of a wizard. A caller hands in the pools through setZvmDiskPools, which
 * fills the list and enables it. Picking an entry fires the list listener, which calls
 * setSelectedDiskPool to fill the disabled fields and then notifies the inherited
 * internalObservable, so the wizard can check isLegal again. The list holds ListItem wrappers, so
 * the selection, the pool lookup and the shown text all go through that wrapper. An entry without
 * a pool is shown as "<default>" and clears the fields.
 */
package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.wizard;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.converter.MemoryConverter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDPanelConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.swing.VSDTextField;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDEditableComponentPanel;
import com.tivoli.twg.console.TWGConsoleColor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Panel displaying the values of the selected z/VM Disk Pool.
 */
public class VSDSubPanelSelectDiskPool extends VSDEditableComponentPanel implements VSDPanelConstants
{

   /**
    * The name, space, default and description components below are created disabled in build and
    * are only written by setSelectedDiskPool, so the user reads them but never edits them.
    */
   private VSDTextField elementName = null;
   private JLabel elementNameLabel = null;

   private VSDTextField maxAllocatableSpace = null;
   private JLabel maxAllocatableSpaceLabel = null;

   private VSDTextField remainingManagedSpace = null;
   private JLabel remainingManagedSpaceLabel = null;

   private VSDTextField totalManagedSpace = null;
   private JLabel totalManagedSpaceLabel = null;

   private JCheckBox isDefaultDiskPool = null;
   private JLabel isDefaultDiskPoolLabel = null;

   private JTextArea description = null;
   private JLabel descriptionLabel = null;

   /**
    * Holds ListItem wrappers, never raw pools; each cast of a selected value or model element to
    * ListItem relies on that.
    */
   private JList diskPoolList = null;

   /**
    * The list last given to setZvmDiskPools, returned as is by getZvmDiskPools; the shown entries
    * are built from it once, so later changes to this list only show after setZvmDiskPools is
    * called again.
    */
   private ArrayList zvmDiskPools = null;


   /**
    * Constructor for VSDSubPanelSelectDiskPool that sets up the gui
    */
   public VSDSubPanelSelectDiskPool()
   {
      // build creates every component that the other methods use, so it has to run before any of
      // them.
      build();
   }


   /**
    * Updates the appearance of this panel after the lnf change.
    */
   private void updateAppearance()
   {
      setBackground(TWGConsoleColor.getMenuColor());
   }


   /**
    * Calls super first so the new look and feel installs its defaults, then puts the console menu
    * colour back, because the look and feel would otherwise replace the background.
    */
   public void updateUI( )
   {
      super.updateUI();
      updateAppearance();
   }


   /**
    * Draws the physical gui for the sub panel.
    */
   private void build()
   {
      setBorder(null);
      setLayout(new BorderLayout());
      updateAppearance();

      // properties panel
      JPanel propsPanel = new JPanel()
      {
         // Reports the minimum size as the preferred size, so the BorderLayout centre asks only
         // for the room the grid needs at its smallest.
         public Dimension getPreferredSize()
         {
            return super.getMinimumSize();
         }
      };

      // Labels go in grid column 0, anchored to the top right so they line up against their
      // fields.
      GridBagConstraints column0 = new GridBagConstraints();
      column0.gridx = 0;
      column0.anchor = GridBagConstraints.NORTHEAST;

      GridBagConstraints column1 = new GridBagConstraints();
      // Fields go in grid column 2, anchored top left; weightx 0.5 lets this column take a share
      // of any extra width.
      column1.gridx = 2;
      column1.anchor = GridBagConstraints.NORTHWEST;
      column1.weightx = 0.5;

      // Minimum column widths: columns 1, 3 and 5 hold nothing and act as 10, 30 and 10 pixel
      // gaps, so each label sits 10 pixels left of its field.
      int[] colWith = { 0, 10, 0, 30, 0, 10 };
      // Content rows are 0, 2, 4, 6, 8 and 10, with 10-pixel empty rows between them; that is why
      // each field advances row by 2, and six rows of content need these eleven entries.
      int[] rowHight = { 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0 };

      GridBagLayout gridbag = new GridBagLayout();
      gridbag.columnWidths = colWith;
      gridbag.rowHeights = rowHight;
      propsPanel.setLayout(gridbag);

      propsPanel.setBorder(BorderFactory.createEmptyBorder(15, 15,
                                                           15, 15));

      int row = 0;

      // Name
      elementNameLabel = new JLabel(VSDConsoleResource.getString("Label.Common.Name",
                                                                 "Name"));

      elementNameLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Name.ToolTip.DiskPool"
                                                                   , "Name of the DiskPool"));
                                                                  
      column0.gridy = row;
      gridbag.setConstraints(elementNameLabel, column0);
      propsPanel.add(elementNameLabel);

      elementName = new VSDTextField(15);
      elementName.setEnabled(false);

      column1.gridy = row;
      gridbag.setConstraints(elementName, column1);
      propsPanel.add(elementName);

      elementNameLabel.setLabelFor(elementName);
      row += 2;

      // MaxAllocatableSpace
      maxAllocatableSpaceLabel = new JLabel(VSDConsoleResource.getString("Label.DiskPoolInformation.MaxAllocSpace",
                                                                         "Max. Allocatable Space"));

      maxAllocatableSpaceLabel.setToolTipText(VSDConsoleResource.getString("Label.DiskPoolInformation.MaxAllocSpace.ToolTip",
                                                                           "Max. Allocatable Space"));
                                                                          
      column0.gridy = row;
      gridbag.setConstraints(maxAllocatableSpaceLabel, column0);
      propsPanel.add(maxAllocatableSpaceLabel);

      maxAllocatableSpace = new VSDTextField(15);
      maxAllocatableSpace.setEnabled(false);
                                                                         
      column1.gridy = row;
      gridbag.setConstraints(maxAllocatableSpace, column1);
      propsPanel.add(maxAllocatableSpace);

      maxAllocatableSpaceLabel.setLabelFor(maxAllocatableSpace);
      row += 2;

      // RemainingManagedSpace
      remainingManagedSpaceLabel = new JLabel(VSDConsoleResource.getString("Label.DiskPoolInformation.RemainingSpace",
                                                                           "Remaining Managed Space"));

      remainingManagedSpaceLabel.setToolTipText(VSDConsoleResource.getString("Label.DiskPoolInformation.RemainingSpace.ToolTip"
                                                                             , "Remaining Managed Space"));
                                                                            
      column0.gridy = row;
      gridbag.setConstraints(remainingManagedSpaceLabel, column0);
      propsPanel.add(remainingManagedSpaceLabel);

      remainingManagedSpace = new VSDTextField(15);
      remainingManagedSpace.setEnabled(false);

      column1.gridy = row;
      gridbag.setConstraints(remainingManagedSpace, column1);
      propsPanel.add(remainingManagedSpace);

      remainingManagedSpaceLabel.setLabelFor(remainingManagedSpace);
      row += 2;

      // TotalManagedSpace
      totalManagedSpaceLabel = new JLabel(VSDConsoleResource.getString("Label.DiskPoolInformation.TotalSpace",
                                                                       "Total Managed Space"));

      totalManagedSpaceLabel.setToolTipText(VSDConsoleResource.getString("Label.DiskPoolInformation.TotalSpace.ToolTip",
                                                                         "Total Managed Space"));
                                                                        
      column0.gridy = row;
      gridbag.setConstraints(totalManagedSpaceLabel, column0);
      propsPanel.add(totalManagedSpaceLabel);

      totalManagedSpace = new VSDTextField(15);
      totalManagedSpace.setEnabled(false);
                                                                       
      column1.gridy = row;
      gridbag.setConstraints(totalManagedSpace, column1);
      propsPanel.add(totalManagedSpace);

      totalManagedSpaceLabel.setLabelFor(totalManagedSpace);
      row += 2;
      
      // IsDefaultDiskPool
      isDefaultDiskPoolLabel = new JLabel(VSDConsoleResource.getString("Label.DiskPoolInformation.DefaultDiskPool",
                                                                       "Default Disk Pool"));

      isDefaultDiskPoolLabel.setToolTipText(VSDConsoleResource.getString("Label.DiskPoolInformation.DefaultDiskPool.ToolTip",
                                                                         "Default Disk Pool"));
                                                                        
      column0.gridy = row;
      gridbag.setConstraints(isDefaultDiskPoolLabel, column0);
      propsPanel.add(isDefaultDiskPoolLabel);

      isDefaultDiskPool = new JCheckBox();
      isDefaultDiskPool.setEnabled(false);
                                                                       
      column1.gridy = row;
      gridbag.setConstraints(isDefaultDiskPool, column1);
      propsPanel.add(isDefaultDiskPool);

      isDefaultDiskPoolLabel.setLabelFor(isDefaultDiskPool);
      row += 2;

      // Description
      descriptionLabel = new JLabel(VSDConsoleResource.getString("Label.Common.Description",
                                                                 "Description"));

      descriptionLabel.setToolTipText(VSDConsoleResource.getString("Label.Common.Description.ToolTip",
                                                                   "Description field"));
                                                               
      column0.gridy = row;
      gridbag.setConstraints(descriptionLabel, column0);
      propsPanel.add(descriptionLabel);

      description = new JTextArea();
      description.setLineWrap(true);
      description.setWrapStyleWord(true);
      description.setEnabled(false);
      description.setRows(5);

      JScrollPane descriptionScrollPane = new JScrollPane(description);
      descriptionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

      column1.gridy = row;
      // setConstraints copies the constraints it is given, so changing column1 here leaves the
      // earlier rows as they were. REMAINDER, weighty 1.0 and fill BOTH let the description take
      // all the leftover width and height.
      column1.gridwidth = GridBagConstraints.REMAINDER;
      column1.weighty = 1.0;
      column1.fill = GridBagConstraints.BOTH;
      gridbag.setConstraints(descriptionScrollPane, column1);
      propsPanel.add(descriptionScrollPane);

      descriptionLabel.setLabelFor(description);

      add(propsPanel, BorderLayout.CENTER);

      // selection panel
      JPanel selectionPanel = new JPanel();
      selectionPanel.setBorder(BorderFactory.createEmptyBorder(15,
                                                               15, 15, 15));
      selectionPanel.setLayout(new BorderLayout());

      JPanel listPanel = new JPanel();
      listPanel.setLayout(new BorderLayout());
      listPanel.setBorder(BorderFactory.createEmptyBorder(0, 0,
                                                          0, 15));

      // Starts with a single pool-less entry, shown as "<default>", until real pools arrive.
      Vector data = new Vector();
      data.addElement(new ListItem(null));
      diskPoolList = new JList(data);
      diskPoolList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
     
      // Stays disabled until setZvmDiskPools receives a non-null list.
      diskPoolList.setEnabled(false);

      diskPoolList
         .addListSelectionListener(new javax.swing.event.ListSelectionListener()
         {
            public void valueChanged(javax.swing.event.ListSelectionEvent e)
            {
               // Skips the interim events sent while a selection is still being dragged, so the
               // fields and observers update once per final choice.
               if (!e.getValueIsAdjusting())
               {
                  ListItem item = (ListItem) diskPoolList
                     .getSelectedValue();

                  // Choosing the "<default>" entry passes a null pool, which clears the detail
                  // fields.
                  setSelectedDiskPool((item == null ? null : item.pool));
                  // Observers are notified after the fields are refreshed, so any isLegal check
                  // they run sees the new selection.
                  internalObservable.setChangedAndNotify();
               }
            }
         });


      JLabel listLabel = new JLabel(VSDConsoleResource.getString("Label.AvailableDiskPools",
                                                                 "Available Disk Pools"));

      listLabel.setLabelFor(diskPoolList);

      listLabel.setToolTipText(VSDConsoleResource.getString("Label.AvailableDiskPools.ToolTip",
                                                            "Available Disk Pools"));
                                                         
      listPanel.add(listLabel, BorderLayout.NORTH);
      listPanel.add(new JScrollPane(diskPoolList), BorderLayout.CENTER);

      selectionPanel.add(listPanel, BorderLayout.CENTER);
      selectionPanel.add(new JSeparator(SwingConstants.VERTICAL),
                         BorderLayout.EAST);

      add(selectionPanel, BorderLayout.WEST);
   }


   /**
    * Returns the list of z/VM Disk Pools.
    * @return the list of z/VM Disk Pools.
    */
   protected ArrayList getZvmDiskPools()
   {
      return zvmDiskPools;
   }


   /**
    * Set the list of z/VM Disk Pools. This replaces any previous list.
    * @param zvmDiskPools the list of z/VM Disk Pools.
    */
   protected void setZvmDiskPools(ArrayList zvmDiskPools)
   {
      this.zvmDiskPools = zvmDiskPools;

      // This removes child components of the list, not its entries; the entries are only replaced
      // by setListData below.
      diskPoolList.removeAll();
      // With a null list the fields are cleared and the list is disabled, and no new entries are
      // set.
      if (this.zvmDiskPools == null)
      {
         setSelectedDiskPool(null);
         diskPoolList.setEnabled(false);

         return;
      }

      //
      // Add the <default> entry if there are no zVM disk pools
      //

      //
      // Add the disk pools from the list passed in.
      //
      Vector data = new Vector();
      // An empty pool list still yields one selectable "<default>" entry, so the user can always
      // pick something once the list is enabled.
      if( zvmDiskPools.size()==0)
         data.addElement(new ListItem(null));

      // One entry per pool, in list order; an element that is not a ZVMDiskPoolInformation fails
      // the cast with a ClassCastException.
      for (int i = 0; i < zvmDiskPools.size(); i++)
      {
         data.addElement(new ListItem((ZVMDiskPoolInformation) zvmDiskPools
            .get(i)));
      }
      // Installing new data drops the old selection, so no pool is selected until the user or
      // setSelectedDiskPool picks one.
      diskPoolList.setListData(data);

      diskPoolList.setEnabled(true);
   }


   /**
    * Checks to see if the panel is ready to go to the next page.
    * @return true if the panel is ready to advance to the next one.
    */
   public boolean isLegal()
   {
      // Checks the selected ListItem, not its pool, so the "<default>" entry counts as a legal
      // choice. For example, with an empty pool list and "<default>" picked, this returns true
      // while getSelectedDiskPool returns null.
      if (diskPoolList == null || diskPoolList.getSelectedValue() == null)
         return false;

      return true;
   }

   /**
    * Returns the selected z/VM Disk Pool. This pool will be one of the z/VM
    * Disk Pools passed into {@link #setZvmDiskPools}.
    * @return the selected pool.
    */
   protected ZVMDiskPoolInformation getSelectedDiskPool()
   {
      if (diskPoolList == null)
         return null;
      // The selected value is a ListItem wrapper; its pool is null for the "<default>" entry.
      ListItem sel = (ListItem) diskPoolList.getSelectedValue();
      return (sel == null ? null : sel.pool);
   }


   /**
    * Locates the corresponding ListItem object for the disk pool.
    * @param diskPool the disk pool to look for.
    * @return the matching list item, or null if none is found.
    */
   private ListItem findSelected(final ZVMDiskPoolInformation diskPool)
   {
      if (diskPool == null || diskPoolList == null)
         return null;

      ListModel model = diskPoolList.getModel();
      // Linear scan over the current list model; the list holds only a few pools.
      for (int i = 0; i < model.getSize(); i++)
      {
         ListItem item = (ListItem) model.getElementAt(i);
         // Compares by identity, so only the exact object that was passed to setZvmDiskPools
         // matches; an equal copy of a pool returns null.
         if (item.pool == diskPool)
            return item;
      }

      return null;
   }

   /**
    * Selects the given disk pool in the list of disk pools and shows its
    * values. The disk pool should be a value passed in through
    * {@link #setZvmDiskPools} or returned from {@link #getSelectedDiskPool}.
    * If it is null or not in the list, the displayed values are cleared.
    * @param diskPool
    *            the new selected disk pool.
    */
   protected void setSelectedDiskPool(final ZVMDiskPoolInformation diskPool)
   {
      ListItem entry = null;

      // Short-circuit order matters: findSelected runs, and entry is assigned, only when both the
      // pool and the list are non-null. When no match is found, the fields are cleared but the
      // list selection is left as it was.
      if ((diskPool == null || diskPoolList == null)
         || (entry = findSelected(diskPool)) == null)
      {
         elementName.setText("");
         maxAllocatableSpace.setText("");
         remainingManagedSpace.setText("");
         totalManagedSpace.setText("");
         isDefaultDiskPool.setSelected(false);
         description.setText("");
         
         return;
      }

      // Selects the matching entry and scrolls it into view.
      diskPoolList.setSelectedValue(entry, true);

      //
      // Refresh display
      //
      if (diskPool != null)
      {
         // Each attribute follows the same rule: show its value if the pool reports it as
         // supported, otherwise show the localized "Not Supported" text.
         if (diskPool.elementNameIsSupported())
            elementName.setText(diskPool.getElementName());
         else
            elementName.setText(VSDConsoleResource.getString("Value.NotSupported",
               "Not Supported"));
         
         if (diskPool.maxAllocatableSpaceIsSupported())
            maxAllocatableSpace.setText(MemoryConverter.getStringWithUnit(diskPool
                                            .getMaxAllocatableSpace()));
         else
            maxAllocatableSpace.setText(VSDConsoleResource.getString("Value.NotSupported",
                                                                     "Not Supported"));
         
         if (diskPool.remainingManagedSpaceIsSupported())
            remainingManagedSpace.setText(MemoryConverter.getStringWithUnit(diskPool
                                            .getRemainingManagedSpace()));
         else
            remainingManagedSpace.setText(VSDConsoleResource.getString("Value.NotSupported",
                                                                     "Not Supported"));
         
         if (diskPool.totalManagedSpaceIsSupported())
            totalManagedSpace.setText(MemoryConverter.getStringWithUnit(diskPool.
                                                                        getTotalManagedSpace()));
         else
            totalManagedSpace.setText(VSDConsoleResource.getString("Value.NotSupported",
                                                                   "Not Supported"));
         
         if ( diskPool != null)
            isDefaultDiskPool.setSelected(diskPool.isDefaultDiskPool());
         else
            isDefaultDiskPool.setSelected(false);
         
         // The description area is filled the same way, with its own supported check.
         if ( diskPool.descriptionIsSupported())
            description.setText(diskPool.getDescription());
         else
            description.setText(
               VSDConsoleResource.getString("Value.NotSupported","Not Supported"));
      }      
   }

   /**
    * A small internal class to wrap around an object to use for selections.
    */
   private class ListItem
   {
      /**
       * Null marks the "<default>" placeholder entry.
       */
      protected ZVMDiskPoolInformation pool = null;


      public ListItem(ZVMDiskPoolInformation pool)
      {
         this.pool = pool;
      }


      /**
       * JList shows each entry through toString, so this text is what the user sees in the list.
       */
      public String toString()
      {
         if (pool == null)
            return "<default>";

         return pool.getElementName();
      }
   }
}
