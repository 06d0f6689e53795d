package com.ibm.zseries.zvm.sysmgt.server.vsdservice.versioning;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

import java.util.StringTokenizer;

/**
 * Major/minor version definition
 *
 */
public class MajorMinorVersion{
	
	/**
	 * Both constructors overwrite these, so -1 never survives construction.
	 */
	private int major = -1;
	private int minor = -1;
	
	/**
	 * Creates a Major Minor version object 
	 */
	public MajorMinorVersion(int majorVersion, int minorVersion){
		major = majorVersion;
		minor = minorVersion;
	}
		
	/**
	 * Creates a Major Minor version object from a String representation
	 * 
	 * @throws UnconvertableVersionException
	 */
	public MajorMinorVersion( String version ) throws UnconvertableVersionException{
		// Empty tokens are skipped, so "1..2" counts as two tokens. A third token is allowed but
		// ignored: "1.2.3" gives major 1, minor 2.
		StringTokenizer st = new StringTokenizer( version, "." );
		if ( st.countTokens() != 2 && st.countTokens() != 3 ){
			String [] errorMsgFillIns = { version }; 
			throw new UnconvertableVersionException( new NLSMessage( "DNZZSM200E", errorMsgFillIns ) );
		}
		
		try {
			String majorSV = st.nextToken().trim();
			// A token of only blanks, such as " .2", fails here with its own code rather than as a
			// number format error.
			if ( majorSV.length() == 0 ){
				String [] errorMsgFillIns = { version }; 
				throw new UnconvertableVersionException( new NLSMessage( "DNZZSM201E", errorMsgFillIns ) );
			}
			// parseInt accepts a sign, so "-1.0" gives major -1.
			major = Integer.parseInt( majorSV );
		}catch (NumberFormatException e ){
			String [] errorMsgFillIns = { version, e.getMessage() }; 
			throw new UnconvertableVersionException( new NLSMessage( "DNZZSM202E", errorMsgFillIns ) );
		}
		
		try {
			String minorSV = st.nextToken().trim();
			if ( minorSV.length() == 0 ){
				String [] errorMsgFillIns = { version }; 
				throw new UnconvertableVersionException( new NLSMessage( "DNZZSM203E", errorMsgFillIns ) );
			}
			minor = Integer.parseInt( minorSV );		
		}catch (NumberFormatException e){
			String [] errorMsgFillIns = { version, e.getMessage() }; 
			throw new UnconvertableVersionException( new NLSMessage( "DNZZSM204E", errorMsgFillIns ) );
		}
	}
		
	public int getMajor(){
		return major;
	}	
	
	public int getMinor(){
		return minor;
	}
	
	public String toString(){
		return new StringBuffer().append(major).append(".").append(minor).toString();
	}
	
	/**
	 * Returns true if the major versions are equal and this object's minor version is
	 * greater or equal to the passed in minor version, or if this object's major version
	 * is exactly one higher than the passed in major version
	 * 
	 * @param mmV MajorMinorVersion object
	 * @return true or false
	 */
	public boolean compatibleWith( MajorMinorVersion mmV ){
		
		// A null argument is never compatible.
		if ( mmV != null ){
			// if the major versions are the same then just compare minor versions
			if ( this.getMajor() == mmV.getMajor() ){
				// Examples: 1.3 is compatible with 1.2 but not with 1.4. 2.0 is compatible with
				// 1.9. 3.0 is not compatible with 1.x.
				if ( this.getMinor() >= mmV.getMinor() )
					return true;
			} else if ( (this.getMajor() - 1) == mmV.getMajor() ){
				// a major version is compatible with the major version directly below it
				return true;
			}
		}
		
		return false;
	}
}
