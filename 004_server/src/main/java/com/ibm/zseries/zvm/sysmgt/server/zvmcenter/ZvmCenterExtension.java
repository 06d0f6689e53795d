package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObjectConstants;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObjectFactory;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.association.ZvmAssociation;
import com.tivoli.twg.engine.TWGClassInitException;
import com.tivoli.twg.engine.TWGConfigPanelBeans;
import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;

import java.util.MissingResourceException;

/**
 * 
 * The purpose of this class is to register the classes associated with the z/VM
 * Center Extension. In this class, we create a z/VM Center task and a 
 * Virtual Server Deployment task instance, if they do not exist yet.
 * 
 * It also sets up the z/VM System Discovery Panel and the logical
 * associations of the z/VM managed objects.
 * 
 * <P><B>Relationship to other classes</B></P>
 * ZvmCenterExtension is a subclass of the TWGExtension class.
 * 
 * @see com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants
 * @see com.tivoli.twg.engine.TWGExtension
 * @see com.tivoli.twg.engine.TWGTask
 */

public class ZvmCenterExtension extends TWGExtension
	implements ZvmCenterConstants, ZvmManagedObjectConstants
{
	/**
	 * Logging facility
	 */
	private static final Log log = LogFactory.getLog();
	
	/**
	 * The constructor for ZvmCenterExtension.
	 */
	public ZvmCenterExtension()
	{	
		// Calling getInstance here runs ZvmCenterLicense's static initializer, so the license file
		// is read once, when this extension is constructed.
		log.entry("ZvmCenterExtension()");
        
		// Initialize the singleton instance of the ZvmCenterLicense class.
		ZvmCenterLicense license = ZvmCenterLicense.getInstance();

		// Both flags come from the one license property and code, so this line always reports them
		// with the same value.
		log.info("z/VM Center Task License Information:"
			+ " VSD=" + license.isVSDTaskLicensed()
			+ " SC=" + license.isSCTaskLicensed());
		
		log.exit("ZvmCenterExtension()");
	}

    /**
	 * Registers the classes of the z/VM managed objects and associations.
	 */
	public void InitClassRegistration() 
			throws TWGExtensionInitException
	{
		log.entry("ZvmCenterExtension.InitClassRegistration()");
		String c = null;
		
		try
		{
			// Managed object classes are registered before association classes. The first
			// ClassNotFoundException from either list stops registration, and names registered
			// before it stay registered.
			registerClasses(ZvmManagedObjectFactory.getClassesToRegister());
            registerClasses(ZvmAssociation.getClassesToRegister());
            
        }
        catch(ClassNotFoundException e1)
        { 
			log.error("ZvmCenterExtension.InitClassRegistration(): Class '" +
				c + "' not found: " + e1);
 
			// Rethrown as TWGExtensionInitException so a missing class fails InitClassRegistration
			// instead of being only logged.
			throw new TWGExtensionInitException(
				  "Class '" + c + "' not found: " + e1);
        }
        
		log.exit("ZvmCenterExtension.InitClassRegistration()");
    }

    /**
	 * Creates the task instances and the discovery panel bean.
	 */
	public void InitClassInstances() 
		throws TWGExtensionInitException
	{
		// Each step checks for existing state first, so a repeated start does not duplicate
		// anything. Tasks are looked up by task id and the panel bean by its key.
		log.entry("ZvmCenterExtension.InitClassInstances()");
		
		// If a z/VM Center task does not exist, create and 
		// initialize it.
		if (!TWGTask.isTaskID("ZvmCenter|ZvmCenterTask"))
		{
			// The new task object is not kept; constructing it is all this step does. A missing
			// properties resource or a creation failure aborts the method, so later steps do not
			// run.
			try{
				new TWGDefaultTask("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/ZvmCenterTask.properties");
			}
			catch(MissingResourceException e){
				e.printStackTrace(); 
				log.error("Error creating zVMCenter Task: Caught MissingResourceException");
				throw new TWGExtensionInitException("Error creating zVMCenter Task: MissingResourceException");
			}
			catch(TWGTaskCreationException e){
				e.printStackTrace();
				log.error("Error creating zVMCenter Task: TWGTaskCreationException");

				throw new TWGExtensionInitException("Error creating zVMCenter Task: TWGTaskCreationException");

			}

		}

		// If a z/VM Center VSD task does not exist, create and 
		// initialize it.
		if (!TWGTask.isTaskID("ZvmCenter|ZvmCenterVirtualServerDeploymentTask"))
		{
			try
			{
				new TWGDefaultTask("com/ibm/zseries/zvm/sysmgt/common/zvmcenter/vsd/ZvmCenterVirtualServerDeploymentTask.properties");
			}
			catch(MissingResourceException e)
			{
				e.printStackTrace(); 
				log.error("Error creating zVMCenter Virtual Server Deployment Task: MissingResourceException");
				 
				throw new TWGExtensionInitException("Error creating zVMCenter Virtual Server Deployment Task: MissingResourceException");
			}
			catch(TWGTaskCreationException e){ 
				log.error("Error creating zVMCenter Virtual Server Deployment Task: TWGTaskCreationException");

				throw new TWGExtensionInitException("Error creating zVMCenter Virtual Server Deployment Task: TWGTaskCreationException");
            }
            
		}
		
        // Set (or replace) the ResourceBundle context for the Discovery Panel.
        try {
            // check for an existing discovery panel object by id
            TWGConfigPanelBeans bean =
                TWGConfigPanelBeans.getConfigPanelBeans("ibm.zseries.zvmdiscovery");
            
            // Only a missing bean is built from scratch. An existing bean keeps its stored
            // settings and only gets the preferred flag set. The bean is saved on both paths.
            if (bean == null) {
                String tabId[] =  { "ZvmManagedObjectFactory.name" };
                String beanClass[] =   { "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.ZvmSystemDiscoveryPanel"
                };
                bean = new TWGConfigPanelBeans("ibm.zseries.zvmdiscovery", 400,
                    "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.resources.ZvmManagedObjectResource",
                    tabId, beanClass, true);
                    
            } else {
                bean.setDiscoveryPanelPreferred(true);
            }

            //Save the bean
            bean.save();
            log.debug("[ZvmCenterExtension.InitClassInstances()] Discovery Panel bean: "+bean.toString());
        } catch (TWGPersistentObjectSaveException tose) {
            // A failed save is rethrown with its cause attached, so the panel failure ends
            // initialization.
            log.error("[ZvmCenterExtension.InitClassInstances()] DiscoveryPanel init failed"+tose);
            throw new TWGExtensionInitException("Initialization of z/VM System Discovery Panel failed.",tose);
        }
        
		log.exit("ZvmCenterExtension.InitClassInstances()");
	}

    /**
	 * Completes the initialization after the call to InitClassInstances().
	 */
	public void InitCompletion()
    {
		log.entry("ZvmCenterExtension.InitCompletion()");
		
		// Creates any missing logical associations.
		try{
			// Association failures are only logged. InitCompletion declares no exception, so
			// startup goes on without the missing associations.
			ZvmAssociation.initializeAssociation();
		}
		catch(TWGPersistentObjectSaveException e){
			log.error("InitCompletion: Error creating Associations",e);
		}
		catch(TWGClassInitException e){
			log.error("InitCompletion: Error creating Associations",e);
		
		}
		
		log.exit("ZvmCenterExtension.InitCompletion()");
    }

    /**
     * Pairs with the initializeAssociation call in InitCompletion. TermComplete has nothing more
     * to do.
     */
    public void TermBegin(){
		log.entry("ZvmCenterExtension.TermBegin()");

		ZvmAssociation.terminateAssociation();
		
		log.exit("ZvmCenterExtension.TermBegin()");
    }

    public void TermComplete(){
    }

    /**
	 * Adds a list of classes as needing registration.
	 * @param cnames an array of classnames to register 
	 */
	private final void registerClasses(String[] cnames)
		throws ClassNotFoundException{
		// A null list is treated as empty. Names are registered in array order.
		if (cnames == null) return;
		for (int i = 0; i < cnames.length; ++i) {
			RegisterClass(cnames[i]);
		}
	}
}
