package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc;

import java.util.EventListener;

/**
 * Interface for SC listeners.
 * 
 */
public interface SCListener extends EventListener{
  /**
   * this method is called when a server complex changed
   * @param e - the model event
   */
  public void srvcpxChanged(ModelEvent e);
}
