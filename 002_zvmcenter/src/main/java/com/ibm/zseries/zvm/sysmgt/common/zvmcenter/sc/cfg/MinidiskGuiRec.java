/*
 * Holds one minidisk entry: a Linux mount point, the owning VM user ID, user and owner device
 * numbers kept as hexadecimal strings, and read-only and detachable flags. recordIsDefined
 * validates the fields through checkAlphaNum for the user ID and checkHexaValue, then validValue,
 * for both device numbers. equals builds on that check, so two undefined records compare equal.
 * getVector and getMinidisk pass the fields on as a six-element row or as a Minidisk.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;

import java.io.Serializable;
import java.util.Vector;

public class MinidiskGuiRec implements Serializable {

    static final long serialVersionUID = 9876545L;

    private String linuxMountPoint;
    private String ownerVMUID;

    // the next two fields are represented in hexa
    private String userDeviceNumber;
    private String ownerDeviceNumber;

    private Boolean miniReadOnly;

    // the next two fields are used when checking hexadecimal value
    private static final int MIN_HEXA = 0x00000000;
    /**
     * Parses to 65535, so a device number is valid only from 0 through FFFF; for example 0191
     * passes but 10000 does not.
     */
    private static final int MAX_HEXA = Integer.parseInt("FFFF", 16);

    private Boolean detachable;

    private static String NO_GOAL_INT_VALUE = ""; // marks a non-defined value

    // ****************************************************************************

    // constructor
    public MinidiskGuiRec(String linuxMountPoint,
			  String ownerVMUID,
			  String userDeviceNumber,
			  String ownerDeviceNumber,
			  Boolean miniReadOnly,
			  Boolean detachable) {
        // Arguments are stored unchecked, and validity is judged later by recordIsDefined; equals,
        // getMinidisk and the boolean getters unbox or compare the Boolean flags, so those flags
        // must be non-null when reached.
        this.linuxMountPoint = linuxMountPoint;
        this.ownerVMUID = ownerVMUID;
        this.userDeviceNumber = userDeviceNumber;
        this.ownerDeviceNumber = ownerDeviceNumber;
        this.miniReadOnly = miniReadOnly;
        this.detachable = detachable;
    }

    /**
     * Element order is mount point, owner user ID, user device, owner device, read-only,
     * detachable; the flags stay Boolean objects.
     */
    public Vector getVector() {
        Vector data = new Vector(6);
        data.add(linuxMountPoint);
        data.add(ownerVMUID);
        data.add(userDeviceNumber);
        data.add(ownerDeviceNumber);
        data.add(miniReadOnly);
        data.add(detachable);
        return data;
    }

    /**
     * Minidisk receives the user device number before the owner user ID, unlike this constructor,
     * and gets read-only as the string true or false; the detachable flag is not passed.
     */
    public Minidisk getMinidisk() {
        return new Minidisk(linuxMountPoint,
                            userDeviceNumber,
                            ownerVMUID,
                            ownerDeviceNumber,
                            miniReadOnly.booleanValue() ? "true" : "false");
    }

    public String toString() {
        return new StringBuffer().append("[").
	    append("mp=").append(linuxMountPoint).
	    append(" VMUID=").append(ownerVMUID).
	    append(" userDev#=").append(userDeviceNumber).
	    append(" ownerDev#=").append(ownerDeviceNumber).
	    append(" ro=").append(miniReadOnly).
	    append(" detonEx=").append(detachable).
	    append("]").toString();
    }

    public boolean recordIsDefined() {
        return recordIsDefined(linuxMountPoint,
			       ownerVMUID,
			       ownerDeviceNumber,
			       userDeviceNumber);
    }

    public static boolean recordIsDefined(String mountPoint,
					  String vmUid,
					  String ownerNumber,
					  String userNumber) {
        // A record is defined when its mount point is not blank after trimming, its owner user ID
        // has one to eight letters or digits, and both device numbers parse as hex from 0 to FFFF.
        // For example, /data, LINUX01, 0191 and 0200 are defined, but a user device of 1FFFF is
        // not. checkAlphaNum runs without suppressing its dialog, so an invalid user ID here also
        // goes to SCMessageResource.showMessageDialog.
        if ((mountPoint != null) && !mountPoint.trim().equals("") &&
	    (vmUid != null) && !vmUid.equals(NO_GOAL_INT_VALUE) &&
	    checkAlphaNum(vmUid) &&
	    (ownerNumber != null) && !ownerNumber.equals(NO_GOAL_INT_VALUE) &&
	    MinidiskGuiRec.checkHexaValue(ownerNumber) &&
	    (userNumber != null) && !userNumber.equals(NO_GOAL_INT_VALUE) &&
	    MinidiskGuiRec.checkHexaValue(userNumber)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean equals(Object obj) {
        return equals(obj, false);
    }

    /**
     * Undefined records act as one empty value: null or another undefined record matches an
     * undefined this, and a defined record never matches an undefined one. Two defined records
     * match only when every field is equal, skipping detachable if ignoreDetachableFlag is true;
     * an object of another class is logged as an error and never matches.
     */
    public boolean equals(Object obj, boolean ignoreDetachableFlag) {
        if (obj == null) {
            PrintLog.debug(new StringBuffer().append("MinidiskGuiRec.equals\t reason 0 ").
			   append("this.isDefined = ").append(recordIsDefined()).
			   toString());
            return !recordIsDefined();
        }

        if (!(obj instanceof MinidiskGuiRec)) {
            PrintLog.error(new StringBuffer().append("MinidiskGuiRec.equals  ").
			   append("Invalid compared object class: ").
			   append(obj.getClass().getName()).
			   toString());
            return false;
        }

        MinidiskGuiRec obj2 = (MinidiskGuiRec) obj;

        if (!recordIsDefined() && !obj2.recordIsDefined()) {
            PrintLog.debug("MinidiskGuiRec.equals\treturns true reason 1");
            return true;
        }

        if (recordIsDefined() && obj2.recordIsDefined()) {
            if (linuxMountPoint.equals(obj2.linuxMountPoint) &&
		ownerVMUID.equals(obj2.ownerVMUID) &&
		ownerDeviceNumber.equals(obj2.ownerDeviceNumber) &&
		userDeviceNumber.equals(obj2.userDeviceNumber) &&
		miniReadOnly.equals(obj2.miniReadOnly) &&
		(ignoreDetachableFlag ||
		 detachable.equals(obj2.detachable))) {
                PrintLog.debug("MinidiskGuiRec.equals\treturns true reason 3");
                return true;
            } else {
                PrintLog.debug("MinidiskGuiRec.equals\treturns false reason 4");
                return false;
            }
        }

        PrintLog.debug("MinidiskGuiRec.equals\treturns false reason 2");
        return false;
    }

    // accessors for the private member variables

    public String getOwnerVMUID () {
        return ownerVMUID;
    }

    public String getMountPoint() {
        return linuxMountPoint;
    }

    public String getOwnerDeviceNumber() { // return the hexadecimal representation
        return ownerDeviceNumber;
    }

    public String getUserDeviceNumber() { // return the hexadecimal representation
        return userDeviceNumber;
    }

    public boolean getReadOnly() {
        return miniReadOnly.booleanValue();
    }

    public boolean isDetachable() {
        return detachable.booleanValue();
    } 

    // trim() the value parameter, and check validity 
    // check: value != null
    //        value.length() != 0
    //        value.length() <= maxChars
    //        each character is alphanumeric
    public static boolean checkAlphaNum(Object value) {
        return checkAlphaNum(value, 8);
    }

    public static boolean checkAlphaNum(Object value, int maxChars) {
        return checkAlphaNum(value, maxChars, false);
    }

    /**
     * Trims the value, then keeps the first failure as a message number with its fill-ins: null
     * gives DNZZSC102E, empty DNZZSC103E, longer than maxChars DNZZSC104E with the limit, a
     * non-letter-or-digit DNZZSC101E with the untrimmed value, and a non-String DNZZSC105E with
     * its class name. With the default limit of 8, LINUX01 passes and LNX_01 fails at the
     * underscore.
     */
    public static boolean checkAlphaNum(Object value, int maxChars, boolean noPopupDialog) {
	String newValue = null;
	String messageNumber = null;
	Object[] fillIns = null;

        PrintLog.debug(new StringBuffer().append("MinidiskGuiRec.checkAlphaNum(").
		       append(value).append(")").toString());

	if (value == null) {
	    messageNumber = "DNZZSC102E";
	    fillIns = new Object[0];
	}
	else {
	    try {
		newValue = ((String) value).trim();

		if (newValue.length() == 0) {
		    // value can not be empty
		    messageNumber = "DNZZSC103E";
		    fillIns = new Object[0];
		}
		else if (newValue.length() > maxChars) {
		    // value can not be longer than maxChars
		    messageNumber = "DNZZSC104E";
		    fillIns = new Object[1];
		    fillIns[0] = Integer.toString(maxChars);
		}

		// When a length check has already set a message, the loop guard stops before any character
		// is examined, so only one message is reported.
		char[] theChars = newValue.toCharArray();

		for (int index = 0;
		     (index < theChars.length) && (messageNumber == null);
		     index++) {
		    if (!Character.isLetterOrDigit(theChars[index])) {
			// this character is not alphanumeric
			messageNumber = "DNZZSC101E";
			fillIns = new Object[1];
			fillIns[0] = value;
		    }
		}
	    }
	    catch (ClassCastException e) {
		// casting error
		messageNumber = "DNZZSC105E";
		fillIns = new Object[1];
		fillIns[0] = value.getClass().getName();
	    }
	}

        if (messageNumber != null) {
	    // Only the dialog depends on noPopupDialog; the debug log and the false result are the
	    // same either way.
	    if (!noPopupDialog)
		SCMessageResource.
		    showMessageDialog(messageNumber, fillIns, 0);

            PrintLog.debug(new StringBuffer().
			   append("MinidiskGuiRec.checkAlphaNum(").
			   append(value).
			   append(" is NOT valid! ").
			   append("messageNumber is ").
			   append(messageNumber).
			   toString());
            return false;
	}

        PrintLog.debug(new StringBuffer().append("MinidiskGuiRec.checkAlphaNum(").
		       append(value).append(" is valid! ").toString());
        return true;
    }

    // for user device number or owner device number
    public static boolean checkHexaValue(Object value) {
        // A null value passes the cast, and Integer.parseInt then throws NumberFormatException
        // inside validValue, so null yields false.
        String newValue;

	try {
	    newValue = (String) value;
        }
	catch (ClassCastException e) { 
	    return false;
	}

	return validValue(newValue, 16 /* radix*/,
			  MIN_HEXA, MAX_HEXA,
			  false /* show error message*/);
    }

    // the parameter is an integer written in the given basis
    public static boolean validValue(String fieldValue, int basis,
				     int min, int max,
				     boolean showErrorMessage) {
	try {
	    // For example, 0191 in radix 16 gives 401, which is inside 0 to 65535. Unparsable text
	    // throws NumberFormatException, and an out-of-range value such as -5 or 1FFFF (131071)
	    // throws the local Exception; the catch turns both into false.
	    int value = Integer.parseInt(fieldValue, basis);
	    PrintLog.debug(new StringBuffer().
			   append("NumericFieldListener.validValue ").
			   append(fieldValue).append(" is converted into ").
			   append(value).
			   toString());
	    if ((value < min) || (max < value)) {
		throw new Exception(SCResource.getString("NumericFieldListener.wrong_answer",
							 "Wrong answer"));
	    }
	}
	catch (Exception ex) {
	    return false;
	}

	return true;
    }
}
