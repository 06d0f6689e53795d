/*
 * Creates agent commands for z/VM virtual servers and passes their completion on to shared
 * listeners. Each command gets its own completion callback, which walks the factory's listener
 * list when the command finishes. Listeners registered after a command is created but before it
 * completes are therefore still told. Commands aimed at a managed object are addressed to the
 * virtual server agent on that object's preferred path.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmvserver;

import com.tivoli.twg.engine.TWGNativeManagedObject;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ZvmVirtualServerCommandFactory
  implements ZvmVirtualServerConstants
{
  private List completeListenerList;
  private static ZvmVirtualServerCommandFactory singleton = null;

  public static ZvmVirtualServerCommandFactory getInstance()
  {
    // Created lazily on the first call; the public constructor still allows separate instances
    // with their own listener lists.
    if (singleton == null)
      singleton = new ZvmVirtualServerCommandFactory();
    return singleton;
  }

  public ZvmVirtualServerCommandFactory() {
    this.completeListenerList = Collections.synchronizedList(new ArrayList());
  }

  public Command createCommand(long code) {
    Command cmd = new Command(code, new FactoryCommandCompleteListenerImpl());

    return cmd;
  }

  public Command createCommand(long code, TWGNativeManagedObject mo) {
    Command cmd = createCommand(code);
    cmd.SetDestinationAddress(getAgentIPCPath(mo));

    return cmd;
  }

  public Command createZVMVSInfoCommand(TWGNativeManagedObject dest) {
    return createCommand(CMDCODE_ZVMVSINFO, dest);
  }

  public void registerCommandCompleteListener(CommandCompleteListener ccl)
  {
    this.completeListenerList.add(ccl);
  }

  public boolean unregisterCommandCompleteListener(CommandCompleteListener ccl)
  {
    return this.completeListenerList.remove(ccl);
  }

  private static String getAgentIPCPath(TWGNativeManagedObject mo)
  {
    String path = mo.getPreferredPath();
    // For a preferred path P the result is "P::zVMVirtualServerAgent".
    return new StringBuffer().append(path).append("::").append("zVMVirtualServerAgent").toString();
  }

  private class FactoryCommandCompleteListenerImpl
    implements CommandCompleteListener
  {
    private FactoryCommandCompleteListenerImpl()
    {
    }

    public void CommandComplete(Command cmd)
    {
      // A listener registered twice is called twice, since the list keeps duplicates.
      Iterator iter = ZvmVirtualServerCommandFactory.this.completeListenerList.iterator();
      while (iter.hasNext()) {
        CommandCompleteListener listener = (CommandCompleteListener)iter.next();
        listener.CommandComplete(cmd);
      }
    }
  }
}
