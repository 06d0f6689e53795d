/*
 * Turns managed-object events from the TWG engine into callbacks on registered discovery
 * listeners. The events are client-service additions and removals for one service name, online and
 * offline state changes, and object creation, change and destruction. Each event that passes the
 * filters is wrapped in a BatchProcessor and put on a shared static QueueBatch, so the listeners
 * run off the engine's calling thread. Listeners are kept in a static table from IMOIdentifier to
 * a list, guarded by locking that table. The constructor must run before any callback, because it
 * creates the queue and subscribes this object; terminateListener unsubscribes and empties the
 * table.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCConstants;
import com.ibm.zseries.zvm.sysmgt.server.scservice.AgentInvoker;
import com.tivoli.twg.engine.TWGClientServiceListener;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectLifeCycleListener;
import com.tivoli.twg.engine.TWGManagedObjectStateListener;
import com.tivoli.twg.engine.TWGNativeManagedObject;
import com.tivoli.twg.libs.QueueBatch;
import com.tivoli.twg.libs.QueueElement;
import com.tivoli.twg.tier.TieredManagedObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;

public class SCDiscoveryListener
implements TWGClientServiceListener, 
	TWGManagedObjectStateListener,
	TWGManagedObjectLifeCycleListener,
	SCConstants {

	/**
	 * Static and shared by every instance, yet each constructor overwrites it, so the name
	 * filtered on in clientServiceAdded and clientServiceRemoved, and unsubscribed in
	 * terminateListener, is the one from the last construction.
	 */
	protected static String agentServiceName;
	/**
	 * Created only by the first constructor call and then reused; every enqueue in the callbacks
	 * depends on it being non-null.
	 */
	private static QueueBatch queue;
	
	//
	// interface
	//

	public interface IMOIdentifier {
		/**
		 * Called under the listenersLists lock, once for each registered identifier on every
		 * queued event, to pick which listener lists receive that event.
		 */
		boolean fits(TWGManagedObject mo);
	}

	/**
	 * All callbacks run from BatchProcessor.process on the queue's thread, except
	 * extractDataOfDeletedObject. That one runs in the BatchProcessor constructor, on the thread
	 * reporting the destruction, before the event is queued.
	 */
	public interface IDiscoveryListener {
		void extractDataOfDeletedObject(TWGManagedObject mo);
		void onObjectChanged(TWGManagedObject mo);
		void onBroughtOnLine(TWGManagedObject nmo);
		void onAccessGranted(TWGManagedObject mo);
		void onObjectDestroyed();
		void onObjectCreated(TWGManagedObject mo);
		void onServiceRemoved(TWGManagedObject mo);
		void onServiceAdded(TWGManagedObject mo);
		void onTakenOffLine(TWGManagedObject nmo);
	}

	/**
	 * Gives every callback an empty body, so a listener overrides only the events it cares about.
	 */
	public static class DiscoveryAdapter implements IDiscoveryListener {
		public void onBroughtOnLine(TWGManagedObject nmo) {
		}
		public void onTakenOffLine(TWGManagedObject nmo) {
		}
		public void onServiceAdded(TWGManagedObject mo) {
		}
		public void onObjectDestroyed() {
		}
		public void onObjectCreated(TWGManagedObject mo) {
		}
		public void onServiceRemoved(TWGManagedObject mo) {
		}
		public void onAccessGranted(TWGManagedObject mo) {
		}
		public void extractDataOfDeletedObject(TWGManagedObject mo) {
		}
		public void onObjectChanged(TWGManagedObject mo) {
		}
	}
	
	/*
	 * --------------------------------
	 * ---------- FIELDS --------------
	 * --------------------------------
	 */
	
	/**
	 * map<IMOIdentifier => List of IDiscoveryListener>
	 */
	private static Hashtable listenersLists = new Hashtable();
	
	/*
	 * --------------------------------
	 * ---------- CTOR ----------------
	 * --------------------------------
	 */

	/**
	 * constructor.
	 */
	public SCDiscoveryListener() {
		this("NativeMO.SCAgentToServerSN");
	}
	
	/**
	 * @param agentServiceName the name of the client service whose
	 * addition and removal is listened for
	 */
	public SCDiscoveryListener(String agentServiceName) {
		log(true, "SCDiscoveryListener", null, false);
		this.agentServiceName = agentServiceName;
		
		// A later instance keeps the existing queue, so events already waiting from an earlier
		// instance are still delivered.
		if (queue == null)
			queue = new QueueBatch("SCDiscoveryQueue");

		// Registers the built-in adapter for zLinux objects before subscribing, so the first
		// events delivered already have a listener. Apart from logging, its access-granted and
		// service-added callbacks query the VM ID through linuxFound.
		addListener(SCLGS_IDENTIFIER, 
			new DiscoveryAdapter() {
				public void onBroughtOnLine(TWGManagedObject nmo) {
					SCDiscoveryListener.log(true, "DA: brought online", nmo, true);
				}
				public void onObjectCreated(TWGManagedObject lgsMO) {
					SCDiscoveryListener.log(true, "DA: brought online", lgsMO, true);
				}
				public void onServiceRemoved(TWGManagedObject lgsMO) {
					SCDiscoveryListener.log(true, "DA: service removed", lgsMO, true);
				}
				public void onTakenOffLine(TWGManagedObject nmo) {
					SCDiscoveryListener.log(true, "DA: taken offline", nmo, true);
				}
				private void linuxFound(String msg, TWGManagedObject lgsMO) {
					SCDiscoveryListener.log(true, "DA: LGS!!! " + msg, lgsMO, true);
					try {
						// A null result is logged as a queued request; otherwise the ids are
						// logged as a list. Any Throwable is caught and logged, so a failed query
						// never reaches the caller.
						String[] ids = AgentInvoker.getVMID(lgsMO, false);
						if (ids == null) {
							SCDiscoveryListener.log(true, "DA: LGS QUERIED: request queued", lgsMO, false);
						} else {
							SCDiscoveryListener.log(true, "DA: LGS QUERIED: " + java.util.Arrays.asList(ids), lgsMO, false);
						}
					} catch (Throwable e) {
						PrintLog.error("DA: Failed querying VMID or notifying Factory of new LGS", e);
					}
				}
				public void onAccessGranted(TWGManagedObject lgsMO) {
					linuxFound("ACCESS GRANTED", lgsMO);
				}
				public void onServiceAdded(TWGManagedObject lgsMO) {
					linuxFound("SERVICE ADDED", lgsMO);
				}
				public void onObjectChanged(TWGManagedObject lgsMO) {
					try {
						if ( ! AgentInvoker.isMOSCzLinux(lgsMO, true)) {
							linuxFound("MO CHANGED INTO zLinux", lgsMO);
						}
					} catch (Throwable t) {
						PrintLog.error("DA: failed object change notification", t);
					}
				}
			});
		
		// Register the client service subscriber.
		TWGManagedObject.registerClientServiceSubscriber(agentServiceName, this);
		// Subscription comes last so that the queue and the built-in adapter exist before the
		// engine can call back.
		TWGManagedObject.RegisterLifeCycleListener(this);

		log(false, "SCDiscoveryListener", null, false);
	}

	/**
	 * Listeners that share an identifier share one list. Keys are matched by the identifier's
	 * equals and hashCode, which for the anonymous identifiers here is identity, so removeListener
	 * needs the same instance. Adding one listener twice stores it twice, but getInterested's
	 * HashSet delivers each event to it only once.
	 */
	public static void addListener(IMOIdentifier identifier, IDiscoveryListener listener) {
		synchronized (listenersLists) {
			LinkedList listeners = (LinkedList) listenersLists.get(identifier);
			if (listeners == null) {
				listeners = new LinkedList();
				listenersLists.put(identifier, listeners);
			}
			listeners.add(listener);
			listenersLists.notifyAll();
		}
	}

	/**
	 * Removes only the first matching entry. A list left empty is dropped, so getInterested no
	 * longer calls fits for that identifier. An unknown identifier does nothing.
	 */
	public static void removeListener(IMOIdentifier identifier, IDiscoveryListener listener) {
		synchronized (listenersLists) {
			LinkedList listeners = (LinkedList) listenersLists.get(identifier);
			if (listeners != null) {
				listeners.remove(listener);
				//purge
				if (listeners.size() == 0) listenersLists.remove(identifier);
			}
			listenersLists.notifyAll();
		}
	}
	
	/**
	 * Stop the listener, remove the subscriptions
	 * and drop all registered discovery listeners.
	 */
	public void terminateListener() {
		log(true, "SCDiscoveryListener terminating", null, false);
		TWGManagedObject.unregisterClientServiceSubscriber(agentServiceName, this);
		TWGManagedObject.UnregisterLifeCycleListener(this);
		synchronized (listenersLists) {
			// Clearing the table also drops the built-in zLinux adapter. Events already queued
			// still reach the listener sets captured when they were enqueued.
			listenersLists.clear();
		}
		log(false, "SCDiscoveryListener terminating", null, false);
	}
	
	/*
	 * --------------------------------
	 * ---------- METHODS -------------
	 * --------------------------------
	 */
	
	// TWGClientServiceListener interface methods

	/**
	 * Called when a client service is added to a managed object.
	 */
	public void clientServiceAdded(String serviceName, TWGManagedObject nmo) {
		log(true, "SCDiscoveryListener.clientServiceAdded service = " + serviceName, nmo, false);
		// Only the service name stored in agentServiceName is queued; other services are just
		// logged.
		if (agentServiceName.equals(serviceName)) 
		    queue.enqueue(new BatchProcessor(nmo, BatchProcessor.ET_SERVICE_ADDED));
		log(false, "SCDiscoveryListener.clientServiceAdded = " + serviceName, nmo, false);
	}
	
	/**
	 * Called when a client service is removed from a managed object.
	 */
	public void clientServiceRemoved(String serviceName, TWGManagedObject nmo) {
		log(true, "SCDiscoveryListener.clientServiceRemoved", nmo, false);

		if (agentServiceName.equals(serviceName)) 
		    queue.enqueue(new BatchProcessor(nmo, BatchProcessor.ET_SERVICE_REMOVED));
		log(false, "SCDiscoveryListener.clientServiceRemoved", nmo, false);
	}
	
	// TWGManagedObjectStateListener

	/**
	 * Invoked when a managed Object changes states.
	 */
	public void managedObjectStateChange(TWGManagedObject nmo, int oldState, int newState) {
		log(true, "SCDiscoveryListener.managedObjectStateChange", nmo, false);
		// Repeated reports of the same state are ignored. Only the normal-offline (3) and
		// normal-online (5) values queue an event; every other value is only logged with its name.
		if (oldState != newState) {
			String newStateName = null;
			switch (newState) {
				case 2:
					newStateName = "MOSTATE_ERROR_OFFLINE";
					break;
				case 4:
					newStateName = "MOSTATE_ERROR_ONLINE";
					break;
				case 1:
					newStateName = "MOSTATE_INDETERMINATE";
					break;
				case -1:
					newStateName = "MOSTATE_INVALID_OBJECT";
					break;
				case 3:
					try {
					// Enqueue failures are logged here so that the state name is still logged
					// below.
					queue.enqueue(new BatchProcessor(nmo, BatchProcessor.ET_OFFLINE));
					} catch (Exception e) {
						PrintLog.error(e);
					}
					newStateName = "MOSTATE_NORMAL_OFFLINE";
					break;
				case 5:
					try {
					queue.enqueue(new BatchProcessor(nmo, BatchProcessor.ET_ONLINE));
					} catch (Exception e) {
						PrintLog.error(e);
					}
					newStateName = "MOSTATE_NORMAL_ONLINE";
					break;
				case 0:
					newStateName = "MOSTATE_UNKNOWN";
					break;
				case 6:
					newStateName = "MOSTATE_UNLICENSED";
					break;
				default:
					newStateName = "really unknown";
					break;
			}
			log(true, 
				"oldState: " + oldState +
				", newState: " + newState +
				", new state name: " + newStateName
				, nmo, false
			);
		}
		log(false, "SCDiscoveryListener.managedObjectStateChange", nmo, false);
	}

	// TWGManagedObjectLifeCycleListener

	public void managedObjectChanged(TWGManagedObject nmo, int reason) {
		log(true, "SCDiscoveryListener.managedObjectChanged", nmo, false);
		// Only native or tiered managed objects are considered; others are logged and ignored.
		if (
			nmo instanceof TWGNativeManagedObject || 
			nmo instanceof TieredManagedObject)
		{
			// reason 4: access granted
			if (reason == 4) {
				// Access granted is queued only if the object is not still access-denied when the
				// callback arrives.
				if ( ! nmo.isAccessDenied()) {
					log(true, "SCDiscoveryListener.managedObjectChanged: ACCESS GRANTED", nmo, false);
					queue.enqueue(new BatchProcessor(nmo, BatchProcessor.ET_ACCESS_GRANTED));
				}
			} else {
				//any other reason is treated as an operating system change
				if ( ! nmo.isAccessDenied()) {
					log(true, "SCDiscoveryListener.managedObjectChanged: OS CHANGED", nmo, false);
					queue.enqueue(new BatchProcessor(nmo, BatchProcessor.ET_OBJECT_CHANGED));
				} else {
					log(true, "SCDiscoveryListener.managedObjectChanged: unknown change reason '" +
							reason + "', not queueing.", nmo, false);
				}
			}
		}
		log(false, "SCDiscoveryListener.managedObjectChanged", nmo, false);
	}

	/**
	 * Invoked when a managed Object object is created.
	 */
	public void managedObjectCreated(TWGManagedObject nmo) {
		log(true, "SCDiscoveryListener.managedObjectCreated", nmo, false);
		if (
			nmo instanceof TWGNativeManagedObject || 
			nmo instanceof TieredManagedObject)
		{
			queue.enqueue(new BatchProcessor(nmo, BatchProcessor.ET_OBJECT_CREATED));
		}
		log(false, "SCDiscoveryListener.managedObjectCreated", nmo, false);
	}

	/**
	 * Invoked when a managed Object object is destroyed.
	 */
	public void managedObjectDestroyed(TWGManagedObject nmo) {
		log(true, "SCDiscoveryListener.managedObjectDestroyed", nmo, false);
		if (
				nmo instanceof TWGNativeManagedObject || 
				nmo instanceof TieredManagedObject
		)
			queue.enqueue(new BatchProcessor(nmo, BatchProcessor.ET_OBJECT_DESTROYED));
		
		log(false, "SCDiscoveryListener.managedObjectDestroyed", nmo, false);
	}

	public static void log(boolean entry, String string, TWGManagedObject mo, boolean printFullNMO) {
		// For example, log(true, "x", null, false) writes " -> x for unknown (null)"; an entry
		// flag of false writes " <- " instead.
		PrintLog.debug((entry? " -> " : " <- ") + string + " for " + (mo == null ? "unknown (null)" : mo.getName()));
	}
	
	/**
	 * Platform line separator used by mo2string.
	 */
	static String eol = System.getProperty("line.separator");
	
	/**
	 * With full false it returns just the object name. With full true it returns a line separator,
	 * then the name, "[", one tab-indented id = 'value' line per attribute (values read in English
	 * locale), and "]". Any Exception yields its message instead, which may be null.
	 */
	public static String mo2string(TWGManagedObject obj, boolean full) {
		try {
			AgentInvoker.isMOSCzLinux(obj);
			StringBuffer sb = new StringBuffer(obj.getName());
			if ( ! full) return sb.toString();
			sb.append('[' + eol);
			String[] attributeIDList = obj.getAttributeIDList();
			for (int i = 0; i < attributeIDList.length; i++) {
				String id = attributeIDList[i];
				sb.append('\t')
					.append(id)
					.append(" = '")
					.append(obj.getAttributeValue(id, Locale.ENGLISH))
					.append('\'')
					.append(eol);
			}
			sb.append(']');
			sb.append(eol);
			return 
				eol + 
				sb.toString();
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	/**
	 * Null-safe: a null object never fits. Otherwise the answer comes from
	 * AgentInvoker.isMOSCzLinux with false as its second argument.
	 */
	public static final IMOIdentifier SCLGS_IDENTIFIER = new IMOIdentifier() {
		public boolean fits(TWGManagedObject mo) {
			if (
				mo!=null &&
					AgentInvoker.isMOSCzLinux(mo, false)
			) {
				return true;
			}
			return false;
		}
	};
	
	/**
	 * decouples the processing from the TWG receiver thread.
	 * batch instructions for a single element from queue
	 */
	private static class BatchProcessor implements QueueElement {

		private TWGManagedObject lgsMO;
		private Set listeners;
		private int eventType;
		
		/**
		 * process switches on these values; any other value logs "unknown event type" once per
		 * interested listener.
		 */
		public static final int 
			ET_ONLINE = 0,
			ET_OFFLINE = 1,
			ET_SERVICE_ADDED = 2,
			ET_SERVICE_REMOVED = 4,
			ET_OBJECT_CREATED = 5,
			ET_OBJECT_DESTROYED = 6,
			ET_ACCESS_GRANTED = 7,
			ET_OBJECT_CHANGED = 8;		
		
		public BatchProcessor(TWGManagedObject lgsMO, int eventType) {
			this.lgsMO = lgsMO;
			this.eventType = eventType;
			// The recipient set is fixed here, when the event is enqueued. Listeners added or
			// removed before the event is processed do not change who receives it.
			this.listeners = getInterested(lgsMO);
			
			// data of a destroyed object has to be taken before it is gone
			if (eventType == ET_OBJECT_DESTROYED) {
				// Runs on the caller's thread inside queue.enqueue(new ...). An exception from a
				// listener here leaves this loop and escapes to managedObjectDestroyed's caller,
				// and the event is then not queued.
				for (Iterator it = listeners.iterator(); it.hasNext();) {
					IDiscoveryListener listener = (IDiscoveryListener) it.next();
					listener.extractDataOfDeletedObject(lgsMO);
				}
			}
		}
		
		public void process(int qType) {
			//call discovery listeners
			for (Iterator it = listeners.iterator(); it.hasNext();) {
				IDiscoveryListener listener = (IDiscoveryListener) it.next();
				try {
					switch (eventType) {
						case ET_OFFLINE: {
							listener.onTakenOffLine(lgsMO);
							break;
						}
						case ET_ONLINE: {
							listener.onBroughtOnLine(lgsMO);
							break;
						}
						case ET_SERVICE_ADDED: {
							listener.onServiceAdded(lgsMO);							
							break;
						}
						case ET_SERVICE_REMOVED: {
							listener.onServiceRemoved(lgsMO);
							break;
						}
						case ET_OBJECT_CREATED: {
							listener.onObjectCreated(lgsMO);
							break;
						}
						case ET_OBJECT_DESTROYED: {
							// Gets no object, because the object may already be gone; listeners
							// use what they stored in extractDataOfDeletedObject.
							listener.onObjectDestroyed();
							break;
						}
						case ET_ACCESS_GRANTED: {
							listener.onAccessGranted(lgsMO);
							break;
						}
						case ET_OBJECT_CHANGED: {
							listener.onObjectChanged(lgsMO);
							break;
						}
						default:
							PrintLog.error("unknown event type: " + eventType);
					}
				} catch (Throwable e) {
					PrintLog.error(e);
				}
			}
			
		}
	}
	
	private static Set getInterested(TWGManagedObject eventSource) {
		// Builds a new set, so later changes to the registry cannot affect an event already built.
		// A listener registered under two identifiers that both fit appears only once.
		HashSet result = new HashSet();
		synchronized (listenersLists) {
			for (Iterator it = listenersLists.keySet().iterator(); it.hasNext();) {
				IMOIdentifier identifier = (IMOIdentifier) it.next();
				// fits runs while the lock is held, so a slow identifier delays addListener,
				// removeListener and every other event.
				if (identifier.fits(eventSource)) {
					result.addAll((Collection) listenersLists.get(identifier));
				}
			}
		}
		return result;
	}
}
