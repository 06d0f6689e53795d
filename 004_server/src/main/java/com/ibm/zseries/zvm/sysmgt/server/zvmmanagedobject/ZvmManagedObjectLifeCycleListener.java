/*
 * Every callback body is empty, so a registered instance accepts notifications without touching
 * the managed object or the attribute id it receives.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectLifeCycleListener;

/**
 * Private implementation of <code>TWGManagedObjectLifeCycleListener</code> that ignores all
 * life cycle events.
 */

final class ZvmManagedObjectLifeCycleListener implements
		  TWGManagedObjectLifeCycleListener {

	public void managedObjectCreated(final TWGManagedObject twgmo) {
	}

	public void managedObjectDestroyed(final TWGManagedObject twgmo) {
	}

	public void managedObjectChanged(final TWGManagedObject twgmo,
					 final int attribId) {
	}
}
