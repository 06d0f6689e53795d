/*
 * Builds a Swing panel for discovering z/VM managed objects. An SLP configuration panel sits above
 * a managed-object-factory configuration panel, stacked inside a padded inner panel. The
 * constructor creates the inner panel, runs pInit, then builds the view, so both sub-panels exist
 * before verifyOnClose or dialogEvent reach them. Those two methods hand off to the SLP and MOF
 * sub-panels in turn.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject;

import com.tivoli.twg.engine.TWGConManagedObjectFactory;
import com.tivoli.twg.engine.TWGMOFConfigPanel;
import com.tivoli.twg.engine.slp.TWGSLPConfigPanel;
import com.tivoli.twg.guilibs.TWGCheckPanelInfo;
import com.tivoli.uif.controls.UFDialogEvent;
import com.tivoli.uif.controls.UFDialogListener;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public final class ZvmSystemDiscoveryPanel extends JPanel
  implements TWGCheckPanelInfo, UFDialogListener
{
  public static final String CLASSNAME = "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.ZvmSystemDiscoveryPanel";
  public static final String INSTANCE_NAME = "ibm.zseries.zvmdiscovery";
  private final JPanel mainPanel;
  private TWGSLPConfigPanel slpConfigPanel;
  private ZvmManagedObjectDiscoveryMOFPanel mofPanel;
  static final String ZVM_MO_FACTORY = "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObjectFactory";
  static final String ZVM_MO = "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject";

  public ZvmSystemDiscoveryPanel()
  {
    this.slpConfigPanel = null;
    this.mofPanel = null;

    // Must exist before buildView runs, because buildView sets its layout and adds both sub-panels
    // to it.
    this.mainPanel = new JPanel();
    pInit();
    buildView();
  }

  public boolean pInit()
  {
    return true;
  }

  protected void buildView() {
    // The factory is looked up by the same managed-object class name the MOF panel is built with,
    // and its object ID keys the SLP panel.
    TWGConManagedObjectFactory zvmMOFactory = TWGConManagedObjectFactory.findByMOClass("com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject");
    this.slpConfigPanel = new TWGSLPConfigPanel(zvmMOFactory.ObjectID());
    this.mofPanel = new ZvmManagedObjectDiscoveryMOFPanel();

    // Axis 3 is BoxLayout.PAGE_AXIS, so the SLP row sits above the MOF panel; axis 2 below is
    // LINE_AXIS for the one-row top panel.
    this.mainPanel.setLayout(new BoxLayout(this.mainPanel, 3));
    this.mainPanel.setBorder(new EmptyBorder(15, 15, 15, 15));

    JPanel topPanel = new JPanel();
    topPanel.setLayout(new BoxLayout(topPanel, 2));
    topPanel.setOpaque(false);

    topPanel.add(this.slpConfigPanel);
    this.mainPanel.add(topPanel);
    this.mainPanel.add(this.mofPanel);

    setLayout(new BorderLayout());
    add(this.mainPanel, "Center");

    validate();
  }

  public boolean verifyOnClose() {
    this.slpConfigPanel.verifyOnClose();

    return true;
  }

  public void dialogEvent(UFDialogEvent evt)
  {
    // Only events of type 1 are forwarded to the MOF panel; all others are dropped.
    if (evt.getType() == 1L)
      this.mofPanel.dialogEvent(evt);
  }

  private static class ZvmManagedObjectDiscoveryMOFPanel extends TWGMOFConfigPanel
  {
    public ZvmManagedObjectDiscoveryMOFPanel()
    {
      super("com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject");
    }
  }
}
