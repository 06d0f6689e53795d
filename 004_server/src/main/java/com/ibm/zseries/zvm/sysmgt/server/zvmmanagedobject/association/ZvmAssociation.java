package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.association;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.common.nls.ErrorNLSResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmvserver.ZvmVirtualServerConstants;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGAssociation;
import com.tivoli.twg.engine.TWGClassInitException;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectSet;
import com.tivoli.twg.engine.TWGObjectDestroyException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGRelationship;
import com.tivoli.twg.engine.TWGRelationshipSet;
import com.tivoli.twg.libs.IntValueSet;

import java.util.Enumeration;

/**
 * 
 * Creates and manages the z/VM-hierarchy defined as a TWGAssociation
 * 
 * <p>
 * <b> Relationship Hierarchy </b>
 * 
 * <ul>
 * <li>Root</li>
 * <li>Base</li>
 * <li>z/VM-system (key: e.g. zvm1.example)</li>
 * <li>z/VM-system-&gt;MAP</li>
 * <li>z/VM-system-&gt;VServer</li>
 * <li>LPAR</li>
 * <li>Unknown z/VM (with its -&gt;MAP and -&gt;VServer relations)</li>
 * </ul>
 * <p>
 */
public class ZvmAssociation extends TWGAssociation implements
		ZvmCenterConstants, ZvmVirtualServerConstants {

	/**
	 * Used in getClassesToRegister.
	 */
	public static final String CLASS_NAME = ZvmAssociation.class.getName();

	/**
	 * identification string of the association
	 * 
	 */
	protected static final String ASSOC_ID = "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.association.zVM_Association";

	/**
	 * name for localization of the association
	 */
	protected static final String ASSOC_ID_NAME = "ZvmManagedObject.assoc.zVMAssociation";

	/**
	 * nomenclature string of this zVM association
	 */
	protected static final String ASSOC_NLS_BUNDLE = "com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.resources.ZvmManagedObjectResource";

	/**
	 * error nomenclature string of this zVM association
	 */
	protected static final String ASSOC_ERR_BUNDLE = "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource";

	/**
	 * anchor for position within the context menu
	 */
	private static final int ASSOC_MENU_WEIGHT = -2147483558;

	// /////////////////////////////////////////
	// Relationship identification strings
	// /////////////////////////////////////////
	private static final String REL_ROOT = "ZvmManagedObject.assoc.zVMAssociation.relation.root";

	/**
	 * These strings are both relationship IDs used for lookup and resource keys for names.
	 * Changing one means existing relationships with the old ID are no longer found.
	 */
	private static final String REL_BASE = "ZvmManagedObject.assoc.zVMAssociation.relation.base";

	private static final String REL_MAP = "ZvmManagedObject.assoc.zVMAssociation.relation.map";

	private static final String REL_VSERVER = "ZvmManagedObject.assoc.zVMAssociation.relation.vserver";

	private static final String REL_LPAR = "ZvmManagedObject.assoc.zVMAssociation.relation.lpar";

	/**
	 * Also used as a system name for the unknown branch, giving IDs such as
	 * "<REL_UNKNOWN_ZVM>->MAP".
	 */
	private static final String REL_UNKNOWN_ZVM = "ZvmManagedObject.assoc.zVMAssociation.relation.UnknownZVM";

	private static final String REL_UNKNOWN_VSERVER = "ZvmManagedObject.assoc.zVMAssociation.relation.UnknownVServer";

	private static final Log log = LogFactory.getLog();

	/**
	 * 
	 * Initializes the Managed Object Association class. If necessary, the new
	 * class is generated and saved to persistency.
	 * 
	 * @throws TWGPersistentObjectSaveException
	 * @throws TWGClassInitException
	 */

	public static void initializeAssociation()
			throws TWGPersistentObjectSaveException, TWGClassInitException {

		log.entry("ZvmAssociation.initializeDefault()");

		// writes new data to persistency
		ZvmAssociationData.initializeDefault();
		// Both run on every call, even when the association class already exists.
		ZvmAssociationDataListener.initializeListener();

		// gets (or, if non-existing, creates and saves) the association class
		ZvmAssociation instance = (ZvmAssociation) findByIDString(ASSOC_ID);
		// Created only when no association with ASSOC_ID exists, so repeated initialization never
		// duplicates it. The name and weight of an existing one are not updated.
		if (instance == null) {
			log.debug("New z/VM managed object association created.");

			ZvmAssociation assoc = new ZvmAssociation();
			assoc.setIDString(ASSOC_ID);
			assoc
					.setName(ASSOC_ID_NAME, ASSOC_NLS_BUNDLE);
			assoc.setMenuWeight(ASSOC_MENU_WEIGHT);

			// saves the association class
			assoc.save();
		}

		log.exit("ZvmAssociation.initializeDefault()");
	}

	/**
	 * Terminates the Association by terminating the association data
	 * listener.
	 */
	public static void terminateAssociation() {
		ZvmAssociationDataListener.terminateListener();
	}

	/**
	 * 
	 * Organizes the TWGRelationship Set for new and changed objects
	 * 
	 * @param rel
	 *            TWGRelationshipSet
	 * @param add_set
	 *            IntValueSet
	 * @param chg_set
	 *            IntValueSet
	 * @param mos
	 *            TWGManagedObjectSet
	 */
	public void evaluateNewAndChangedObjects(TWGRelationshipSet rel,
			IntValueSet add_set, IntValueSet chg_set, TWGManagedObjectSet mos) {

		String method = "ZvmAssociation.evaluateNewAndChangedObjects(rel, add_set, chg_set, mos)";
		log.entry(method);

		ZvmAssociationData associationData = ZvmAssociationData.getInstance();

		// Skip when ZvmAssociationData instance is not available
		if (associationData == null) {
			// With no association data the relationship set is left unchanged.
			log
					.error(ErrorNLSResource
							.getMessage(ASSOC_ERR_BUNDLE, "DNZZDC110E"));
			return;
		}

		try {
			// get the base relation and remove all links to the changed
			// objects
			TWGRelationship base = getBase(rel);
			// Links to changed objects are removed first, and the objects are then re-linked
			// below. A changed object therefore moves to its new place instead of appearing twice.
			rel.removeAllLinksToManagedObjectList(chg_set);

			// collect all new and changed objects to evaluate
			IntValueSet evalMoIDSet = new IntValueSet(add_set);
			// The evaluation set is the union of added and changed IDs.
			evalMoIDSet.InsertSet(chg_set);

			// z/VM systems form the first level below the base
			setupZMORelationship(rel, base, evalMoIDSet);

			// link each evaluated object below its matching relation
			int moid = -1;
			// This loop runs after setupZMORelationship, so the ->MAP and ->VServer relations of
			// systems in the same batch already exist when their guests are linked.
			for (int i = 0; i < evalMoIDSet.Length(); i++) {
				moid = evalMoIDSet.GetValue(i);

				if (associationData.isMAP(moid)
						|| associationData.isZVMGuest(moid)) {

					TWGRelationship rs = null;
					String relID = null;

					// MAP object or z/VM guest: find the z/VM system it
					// belongs to
					ZvmManagedObject zvmMO = findZVM(associationData
							.get(moid));

					if (zvmMO != null) {

						// MAP objects are linked twice, under ->MAP and under ->VServer of the
						// same system.
						if (associationData.isMAP(moid)) {
							relID = getMAPRelationshipName(zvmMO.getName());
							rs = rel.findRelationshipByID(relID);

							// add network object to the MAP Object appropriate
							// relation
							addDownLink(rs, moid);
						}
						// for all objects (network and VServer) use the same
						// VServer appropriate relation name
						relID = getVSRelationshipName(zvmMO.getName());
						// If no relation with this ID exists, rs is null and addDownLink adds
						// nothing.
						rs = rel.findRelationshipByID(relID);
					} else {
						// no zVM can be associated with this object -> put
						// it to a the unknown zVM MAP object
						if (associationData.isMAP(moid)) {
							rs = rel
									.findRelationshipByID(getMAPRelationshipName(REL_UNKNOWN_ZVM));
							// add network object to the MAP Object appropriate
							// relation
							addDownLink(rs, moid);
						}
						rs = rel
								.findRelationshipByID(getVSRelationshipName(REL_UNKNOWN_ZVM));

						// Looked up only to name the object in the error message.
						TWGManagedObject mo = TWGManagedObject
								.getManagedObjectByID(moid);
						log
								.error(ErrorNLSResource
										.getMessage(ASSOC_ERR_BUNDLE,
												"DNZZDC111E", new String[] {
														mo.getName(),
														associationData
																.get(moid) }));
					}

					// for all objects (network and VServer) use the same
					// VServer appropriate relation name
					addDownLink(rs, moid);
				} else {
					// is the object an z/OS LPAR system?
					if (associationData.isNativeLPARSystem(moid)) {
						// The LPAR relation hangs directly below root, as a sibling of base, not
						// below base.
						TWGRelationship rs = getRelation(rel, REL_LPAR,
								REL_LPAR, getRoot(rel));
						addDownLink(rs, moid);
					}
				}
			}
		} catch (InvalidObjectIDException ioide) {
			log
					.error(ErrorNLSResource
							.getMessage(ASSOC_ERR_BUNDLE, "DNZZDC112E",
									new String[] { ioide.getMessage() }));
		}

		log.exit(method);
	}

	/**
	 * Saves a downlink object to a relationship. If the relationship object is
	 * null, no downlink can be added so the method returns quietly.
	 * 
	 * @param rs
	 *            z/VM relationship
	 * @param oid
	 *            object id
	 */
	private static void addDownLink(TWGRelationship rs, long oid) {
		// A null relationship is skipped, so a missing relation never stops the loop.
		if (rs != null) {
			rs.AddDownLink(oid);
		}
	}

	/**
	 * 
	 * Sets up the complete relationship that exists from the zVM and its
	 * subordinates
	 * 
	 * @param rel
	 *            TWGRelationshipSet
	 * @param parent
	 *            relationship
	 * 
	 */
	private void setupZMORelationship(TWGRelationshipSet rel,
			TWGRelationship parent, IntValueSet evalSet)
			throws InvalidObjectIDException {

		for (int i = 0; i < evalSet.Length(); i++) {
			TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(evalSet
					.GetValue(i));

			if (mo instanceof ZvmManagedObject) {
				String name = mo.getName();
				// A system's relation is keyed by its name, so two systems with the same name
				// share one relation. An existing relation is not linked to the new object.
				TWGRelationship rs = rel.findRelationshipByID(name);

				if (rs == null) {
					rs = new TWGRelationship(parent, rel, name);
					rs.setIsAObject(mo);
				}

				// network devices
				getRelation(rel, getMAPRelationshipName(name), REL_MAP, rs);

				// OK and then the VServers or guests
				getRelation(rel, getVSRelationshipName(name), REL_VSERVER, rs);
			}
		}

		// catch all the unknown guests and create the additional object for it
		TWGRelationship rs = getRelation(rel, REL_UNKNOWN_ZVM,
				REL_UNKNOWN_ZVM, getBase(rel));

		// network devices
		getRelation(rel, getMAPRelationshipName(REL_UNKNOWN_ZVM),
				REL_MAP, rs);

		// OK and then the VServers or guests
		getRelation(rel, getVSRelationshipName(REL_UNKNOWN_ZVM),
				REL_VSERVER, rs);
	}

	/**
	 * This utility method will create a MAP relationship name for given zVM
	 * managed object name. This name will always have ->MAP appended.
	 * 
	 * @param zvmMOName
	 *            The name of the zVM system from which is to be generated the
	 *            MAP extension.
	 * @return the MAP relationship name
	 */
	private String getMAPRelationshipName(String zvmMOName) {
		StringBuffer rel_id = new StringBuffer();
		// Example: "zvm1" gives "zvm1->MAP".
		rel_id.append(zvmMOName).append("->MAP");
		return rel_id.toString();
	}

	/**
	 * This utility method will create a VServer relationship name for given zVM
	 * managed object name. This name will always have ->VServer appended.
	 * 
	 * @param zvmMOName
	 *            The name of the zVM system from which is to be generated the
	 *            VServer extension.
	 * @return the VServer relationship name
	 */

	private String getVSRelationshipName(String zvmMOName) {
		StringBuffer rel_id = new StringBuffer();
		// Example: "zvm1" gives "zvm1->VServer".
		rel_id.append(zvmMOName).append("->VServer");
		return rel_id.toString();
	}

	/**
	 * get or create the one and only root object for getting all the
	 * definitions connected.
	 * 
	 * @param rel
	 *            TWGRelationshipSet
	 * @return TWGRelationship
	 * @throws InvalidObjectIDException
	 */
	private TWGRelationship getRoot(TWGRelationshipSet rel)
			throws InvalidObjectIDException {
		TWGRelationship root = rel.findRelationshipByID(REL_ROOT);

		if (root == null) {
			// Root is the only relation created with a null parent.
			root = new TWGRelationship(null, rel, REL_ROOT);
		}

		return root;
	}

	/**
	 * This will create/find the base relation.
	 * 
	 * @param rel
	 * @return the base relation
	 * @throws InvalidObjectIDException
	 */

	private TWGRelationship getBase(TWGRelationshipSet rel)
			throws InvalidObjectIDException {
		TWGRelationship root = getRoot(rel);
		return getRelation(rel, REL_BASE, REL_BASE, root);
	}

	/**
	 * Generic relationships get and/or instantiate routine.
	 * 
	 * @param rel_id
	 *            String
	 * @param rel_name
	 *            String
	 * @param parent
	 *            TWGRelationship
	 * @return TWGRelationship
	 * @throws InvalidObjectIDException
	 */
	private TWGRelationship getRelation(TWGRelationshipSet rel, String rel_id,
			String rel_name, TWGRelationship parent)
			throws InvalidObjectIDException {

		TWGRelationship rs = rel.findRelationshipByID(rel_id);

		if (rs == null) {
			// The name is set only when the relation is created; an existing relation keeps its
			// name. rel_name is a key into ASSOC_NLS_BUNDLE.
			rs = new TWGRelationship(parent, rel, rel_id);

			rs.setName(rel_name, ASSOC_NLS_BUNDLE);
		}

		return rs;
	}

	/**
	 * 
	 * Gets the first z/VM system matching the given name.
	 * 
	 * @param csName
	 *            the name of the (matching) guest
	 * @return the zVM System if found, or null, if no matching zVM system can
	 *         be found
	 */
	private final ZvmManagedObject findZVM(String csName) {
		Enumeration enumCSNames = ZvmManagedObject.findByCSName(csName);
		// Only the first matching key is used; further matches are ignored.
		if (enumCSNames.hasMoreElements()) {
			String element = (String) enumCSNames.nextElement();
			// A null result makes the caller file the object under the unknown z/VM.
			return ZvmManagedObject.findByKey(element);
		}

		// no matching zVM found
		return null;
	}

	/**
	 * This will override the delete operation for this class so that the
	 * association data is released as well.
	 * 
	 * @see com.tivoli.twg.engine.TWGManagedObject#Delete()
	 */
	public void Delete() {
		// The association data need to be released
		ZvmAssociationData associationData = ZvmAssociationData.getInstance();
		if (associationData != null) {
			// Association data is released before the association itself.
			associationData.Delete();
		}
		super.Delete();
	}

	/**
	 * This will override the destroy operation for this class so that the
	 * association data is destroyed as well.
	 * 
	 * @see com.tivoli.twg.engine.TWGManagedObject#Destroy()
	 */
	public void Destroy() throws TWGObjectDestroyException {
		// The association data need to be released
		ZvmAssociationData associationData = ZvmAssociationData.getInstance();
		if (associationData != null) {
			associationData.Destroy();
		}
		super.Destroy();
	}

	public static final String[] getClassesToRegister() {
		// The data class is listed before the association class.
		return new String[] { ZvmAssociationData.CLASS_NAME, CLASS_NAME };
	}
}
