package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.common.nls.ErrorNLSResource;
import com.tivoli.twg.engine.AttributeHintList;
import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGActiveConsole;
import com.tivoli.twg.engine.TWGImageSet;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectActionListener;
import com.tivoli.twg.engine.TWGManagedObjectFactory;
import com.tivoli.twg.engine.TWGMofInstanceOf;
import com.tivoli.twg.engine.TWGObjectDestroyException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.TWGString;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * Factory responsible for creating zVM ManagedObjects in the TWGReg.
 */
public class ZvmManagedObjectFactory extends TWGManagedObjectFactory {

	/**
	 * Each Class is cached in a static field and looked up only when that field is null. The
	 * fields at the end of the class have no initializer, so the values assigned here are not
	 * reset. A missing class fails class loading with NoClassDefFoundError.
	 */
	public static final String CLASSNAME = (ZvmManagedObjectFactory.zvmManagedObjectFactoryClass == null
			  ? (ZvmManagedObjectFactory.zvmManagedObjectFactoryClass = classForName("com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObjectFactory"))
			  : ZvmManagedObjectFactory.zvmManagedObjectFactoryClass).getName(),
			  MO_CLASSNAME = (ZvmManagedObjectFactory.zvmManagedObjectClass == null
			  ? (ZvmManagedObjectFactory.zvmManagedObjectClass = classForName("com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject"))
			  : ZvmManagedObjectFactory.zvmManagedObjectClass).getName();

	/**
	 * Singleton for the ZvmManagedObjectFactory
	 */
	private static ZvmManagedObjectFactory factory = null;

	/**
	 * Returns whichever instance was constructed last, or null if none has been constructed.
	 */
	static ZvmManagedObjectFactory getInstance() {
		return factory;
	}

	/**
	 * Thread to process the Discovery messages
	 */
	private ZvmSystemDiscovery discovery = null;

	/**
	 * Indicates if this is the active system to processing topology messages
	 */
	private boolean activeTopoProcessing = false;

	/**
	 * Image source to display associated with all ZvmManagedObjects.
	 */
	private static final String[] IMAGE_SET = {
	/* 32x32 Image Sets */
	"/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_32ind.gif",
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_32on.gif",
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_32of.gif",
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_32one.gif",
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_32ofe.gif",
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_32unl.gif",
			   /* 16x16 Image Sets */
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_16ind.gif",
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_16on.gif",
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_16of.gif",
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_16one.gif",
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_16ofe.gif",
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystem_16unl.gif"
	};

	private static final String[] FILTER_SET = {
	/* Filter Image Sets */
	"/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystemGroup_16.gif",
			  "/com/ibm/zseries/zvm/sysmgt/common/zvmcenter/icons/ZvmSystemGroup_32.gif"

	};

	private static final String NLS_ERR_BUNDLE =
			  "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.resources.ZvmManagedObjectErrorResource";

	private static final Log log = LogFactory.getLog();

	/**
	 * Creates the factory for the zVM managed object class.
	 *
	 * @throws ClassNotFoundException
	 *           Unlikely error caused by static initialization of the factory
	 */
	public ZvmManagedObjectFactory() throws ClassNotFoundException {
		this(MO_CLASSNAME);
	}

	public ZvmManagedObjectFactory(final String moClassName)
			  throws ClassNotFoundException {
		super(moClassName);
		// The singleton is published before the rest of construction finishes.
		factory = this;

		activeTopoProcessing = false;

		discovery = new ZvmSystemDiscovery();
		SetDiscoverySupported(true);
		setPingType(1);
		setAddObjectClassname(
					      "com.ibm.zseries.zvm.sysmgt.console.zvmmanagedobject.ZvmManagedObjectCreationDialog");
		setEditObjectClassname(null);

		/*
		 * Attempt to set the image set.
		 */
		try {
			// If either lookup throws, the catch blocks below leave the default images in place
			// and construction continues.
			TWGImageSet zVMImageSet = TWGImageSet.FindImageSet(IMAGE_SET);
			TWGImageSet zVMFilterImageSet = TWGImageSet.FindImageSet(FILTER_SET);

			setImageSet(zVMImageSet.PersistID());
			setFilterImageSet(zVMFilterImageSet.PersistID());
		} catch (TWGPersistentObjectSaveException e) {
			// currently no action required
		} catch (InvalidObjectIDException e) {
			// currently no action required
		}

		setName("ZvmManagedObjectFactory.name",
			       "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.resources.ZvmManagedObjectResource");
	}

	/**
	 * Marks this factory as processing topology.
	 */
	protected void Activate() {
		// Repeated calls leave the flag unchanged, so Activate and Deactivate can be called in any
		// order.
		if (activeTopoProcessing == false) {
			activeTopoProcessing = true;
		}
	}

	/**
	 * Marks this factory as no longer processing topology.
	 */
	protected void Deactivate() {
		if (activeTopoProcessing == true) {
			activeTopoProcessing = false;
		}
	}

	/**
	 * Starts the discovery thread.
	 */
	public void StartDiscoveryPass() {
		discovery.start();
	}

	/**
	 * Returns 2 for zVM managed objects and 3 for any other managed object.
	 */
	public byte instanceOf(TWGMofInstanceOf mofInstanceOf, TWGManagedObject mo) {
		if (mo instanceof ZvmManagedObject) {
			return 2;
		} else {
			return 3;
		}
	}

	/**
	 * Returns an AttributeHintList with the correct keys.
	 *
	 * @return AttributeHintList with correct keys but no values
	 */
	public static AttributeHintList getZvmMOAttributeHintList() {
		return ZvmAttributeHintListHelper.newAttributeHintList();
	}

	/**
	 * Add a new instance of <code>ZvmManagedObject</code> based on the
	 * <code>AttributeHintList</code> supplied.
	 *
	 * @param ahl
	 *          <code>AttributeHintList</code> to create this <code>ZvmManagedObject</code> based on.
	 * @see ZvmAttributeHintListHelper
	 */
	public static final void addZvmManagedObject(final AttributeHintList ahl) {
		try {
			// trap for exception thrown in 
			// ZvmAttributeHintListHelper.validateDiscovered(ahl)
			addZvmMO(ahl);
		} catch (IllegalArgumentException iae) {
			// The exception message is used as the message key in the error bundle, so validation
			// messages must be keys in that bundle.
			log.error(ErrorNLSResource.getMessage(NLS_ERR_BUNDLE, iae.getMessage()));
			log.error(
				 ErrorNLSResource.getMessage(NLS_ERR_BUNDLE,
							     "DNZZIS015I",
							     new String[] { ZvmAttributeHintListHelper.formatToString(ahl) }));
		}
	} 

	/**
	 * Adds a zVM MO based on the AttributeHintList passed in. The AttributeHintList is first
	 * validated; if a matching MO already exists it is updated, otherwise a new one is created.
	 *
	 * @param ahl
	 *          <code>AttributeHintList</code>
	 * @throws IllegalArgumentException
	 *           if validation of the <code>AttributeHintList</code> to be loaded fails.
	 */
	private static void addZvmMO(final AttributeHintList ahl)
			  throws IllegalArgumentException {

		// Validation runs before the CIMOM attributes are added, so a list that fails validation
		// is left unmodified.
		ZvmAttributeHintListHelper.validateDiscovered(ahl);

		// validation OK, set the CIMOM specific attributes
		ZvmAttributeHintListHelper.setCIMOMAttributes(ahl);
		log.debug(
			  ErrorNLSResource.getMessage(NLS_ERR_BUNDLE,
						      "DNZZIS016I",
						      new String[] { ZvmAttributeHintListHelper.formatToString(ahl) }));

		/*
		 * Check if zVM MO already exists, if not add it.
		 */
		ZvmManagedObject lookup = ZvmManagedObject.findByKey(ahl);
		ZvmManagedObject.dump();

		// A new MO is created only when no MO with the same key exists. Otherwise the existing one
		// is updated in place, and the update path never raises a duplicate error.
		if (lookup == null) {
			ZvmManagedObject newZVM = new ZvmManagedObject(ahl);

			log.debug("[ZvmManagedObjectFactory.addZvmMO(..)] create MO: " + newZVM);
			// The access result is only logged by DiscoveryRAActionListener. A failed request does
			// not remove the new MO here.
			newZVM.requestAccess("root",
					     "",
					     "",
					     new DiscoveryRAActionListener());

			TWGActiveConsole.objectUpdated(newZVM);
			log.debug(ZvmManagedObject.dump());
		} else {
			lookup.updateFromDiscovery(ahl);
			log.debug("[ZvmManagedObjectFactory.addZvmMO(..)] update MO: " + lookup);

			log.info(
				 ErrorNLSResource.getMessage(NLS_ERR_BUNDLE, "DNZZIS017I", new String[] { lookup.getZvmSystemKey() }));
		}
	} 

	/**
	 * Creates an MO from positional command parameters. Every path ends with one reply code:
	 * DNZZDC150I on creation, DNZZDC151E for a duplicate, DNZZDC154E if validation fails,
	 * DNZZDC152E for a stream error, and DNZZDC153E for a missing class. The exception is when
	 * adding the reply itself fails, in which case no reply is added.
	 */
	public static final void addZvmManagedObject(final Command cmd) {
		try {
			// input parameters, absolute ordering:
			// 0: CIMOM IP address
			// 1: CIMOM Port
			// 2: zVMSystemName
			// 3: zVMSystemCSName
			// 4: zVMSystemVersion
			// 5: profile version

			String cimomAddress = (String) cmd.GetObjectFromInputParm(0);
			// Each parameter is cast to String. A non-String parameter throws ClassCastException,
			// which no handler here catches.
			String cimomPort = (String) cmd.GetObjectFromInputParm(1);
			String zvmName = (String) cmd.GetObjectFromInputParm(2);
			String zvmCSName = (String) cmd.GetObjectFromInputParm(3);
			String zvmVersion = (String) cmd.GetObjectFromInputParm(4);
			String profileVersion = (String) cmd.GetObjectFromInputParm(5);

			AttributeHintList data = getZvmMOAttributeHintList();

			// set the fixed attribute hint list fields
			data.setAttributeValue("slp-url",
					       new TWGString("service:management-software.IBM:zvm-management-agent-https" + "://"
									+ cimomAddress
									+ ":"
									+ cimomPort));
			data.setAttributeValue("zVMAHLHelper-SLPTemplateVersion",
					       new TWGString("0.1"));
			data.setAttributeValue(ZvmManagedObjectConstants.ATTRIB_ZVMSYSTEM_NAME,
					       new TWGString(zvmName));
			data.setAttributeValue(ZvmManagedObjectConstants.ATTRIB_ZVMSYSTEM_CSNAME,
					       new TWGString(zvmCSName));
			data.setAttributeValue(ZvmManagedObjectConstants.ATTRIB_ZVMSYSTEM_VERSION,
					       new TWGString(zvmVersion));
			data.setAttributeValue(ZvmManagedObjectConstants.ATTRIB_PROFILE_VERSION,
					       new TWGString(profileVersion));

			// The command path checks for duplicates itself. An existing MO gets DNZZDC151E and is
			// not updated, unlike the discovery path.
			ZvmManagedObject mo = ZvmManagedObject.findByKey(data);

			// check if this is a duplicate
			if (mo != null) {
				cmd.AddObjectAsOutputParm("DNZZDC151E");
			} else {
				log.debug(
					  "[ZvmManagedObjectFactory.addZvmManagedObject( Command )]: Create MO from command data");
				// addZvmMO validates again and may throw IllegalArgumentException, which becomes
				// DNZZDC154E below.
				addZvmMO(data);
				// NotSerializableException is an ObjectStreamException. If adding this reply
				// fails, control goes to the DNZZDC152E handler.
				cmd.AddObjectAsOutputParm("DNZZDC150I");
			}
		} catch (IllegalArgumentException iae) {
			log.debug(
				  "[ZvmManagedObjectFactory.addZvmManagedObject( Command )]: validation error: " + iae.getMessage());
			try {
				cmd.AddObjectAsOutputParm("DNZZDC154E");
			} catch (NotSerializableException e) {
			}
		} catch (ObjectStreamException ose) {
			try {
				cmd.AddObjectAsOutputParm("DNZZDC152E");
			} catch (NotSerializableException nse) {
			}
		} catch (ClassNotFoundException cnfe) {
			try {
				cmd.AddObjectAsOutputParm("DNZZDC153E");
			} catch (NotSerializableException nse) {
			}
		}
	}

	/**
	 * Remove this <code>ZvmManagedObject</code>.
	 */
	static final void removeZvmManagedObject(final ZvmManagedObject zvmMO)
			  throws TWGObjectDestroyException {
		zvmMO.Destroy();
	}

	/**
	 * Returns a String array containing the names of the classes this factory supports.
	 * 
	 * @return String array containing the names of the classes this factory supports.
	 */
	public static final String[] getClassesToRegister() {
		// The managed object class is listed before the factory class.
		return new String[] { MO_CLASSNAME, CLASSNAME };
	}

	/**
	 * Loads the named class, rethrowing a missing class as <code>NoClassDefFoundError</code>.
	 */
	static Class classForName(final String className) {
		// Turns the checked exception into an Error so that the static initializers above can call
		// this method.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class zvmManagedObjectFactoryClass, zvmManagedObjectClass;

	/**
	 * A <code>TWGManagedObjectActionListener</code> implementation use to listen for action results
	 * from <code>TWGManagedObject.requestAccess(.., ..)</code>.
	 * 
	 */

	private static class DiscoveryRAActionListener implements TWGManagedObjectActionListener {
		/**
		 * mo may be null, so the log line guards it before calling getName.
		 */
		public void actionResultNofication(final TWGManagedObject mo,
						   final Object req_id_obj,
						   final int result) {
			log.debug(
				  "[DiscoveryRAActionListener]: Discovery RA result=[" + result + "] mo=[" + (mo != null? mo.getName() : "null") + "]");
		}
	}
}
