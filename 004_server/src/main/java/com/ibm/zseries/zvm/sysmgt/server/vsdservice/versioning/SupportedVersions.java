package com.ibm.zseries.zvm.sysmgt.server.vsdservice.versioning;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

/**
 * Versions and their associations supported by this server.
 * 
 *
 */
public class SupportedVersions{

	/*
	 * Each entry: zvmcenter major, zvmcenter minor, cbc major, cbc minor
	 */
	private static final int[][] supportedMajorMinorVersionArray= {{1, 0, 1, 1}};
	// indicates version of unsupported version
	public final static int UNSUPPORTED_VERSION = -1;
	
	// order of versions in the supportedVersionArray
	private final static int MAJOR_VERSION_INDEX = 0;
	/**
	 * Every lookup uses these indexes, so each table row must hold exactly four ints. Rows that
	 * are null or have another length are skipped everywhere, so they never affect a result.
	 */
	private final static int MINOR_VERSION_INDEX = 1;
	private final static int MAJOR_CBC_VERSION_INDEX = 2;
	private final static int MINOR_CBC_VERSION_INDEX = 3;
	
	/**
	 * minimum major version the zvmcenter component of this server supports
	 * @return zvmcenter version major minor
	 */
	public static int getMinSupportedMajorZvmCenterVersion(){
		// With the current table {1,0,1,1} this returns 1. It returns UNSUPPORTED_VERSION when no
		// row is usable.
		return getMinSupportedMajorVersion(MAJOR_VERSION_INDEX);
	}

	/**
	 * minimum major version the cbc component of this server supports
	 * @return cbc version major minor
	 */
	public static int getMinSupportedMajorCbCVersion(){
		return getMinSupportedMajorVersion(MAJOR_CBC_VERSION_INDEX);
	}
	
	/**
	 * maximum major version the zvmcenter component of this server supports
	 * @return zvmcenter version major minor
	 */
	public static int getMaxSupportedMajorZvmCenterVersion(){
		return getMaxSupportedMajorVersion(MAJOR_VERSION_INDEX);
	}

	/**
	 * maximum major version the cbc component of this server supports
	 * @return cbc version major minor
	 */
	public static int getMaxSupportedMajorCbCVersion(){
		return getMaxSupportedMajorVersion(MAJOR_CBC_VERSION_INDEX);
	}
	
	/**
	 * minimum version the zvmcenter component of this server supports for the 
	 * passed in major zvmcenter version
	 * @param majorVersion for which the minimum version is requested
	 * @return minimum version supported
	 */
	public static int getMinSupportedMinorZvmCenterVersionOfMajorZvmCenterVersion( int majorVersion ){
		// With the current table, major 1 gives 0 and any other major gives UNSUPPORTED_VERSION.
		return getMinSupportedMinorVersionOfMajorVersion( majorVersion, MAJOR_VERSION_INDEX, MINOR_VERSION_INDEX );
	}

	/**
	 * minimum version the cbc component of this server supports for the 
	 * passed in major cbc version
	 * @param majorVersion for which the minimum version is requested
	 * @return minimum version supported
	 */
	public static int getMinSupportedMinorCbCVersionOfMajorCbCVersion( int majorVersion ){
		return getMinSupportedMinorVersionOfMajorVersion( majorVersion, MAJOR_CBC_VERSION_INDEX, MINOR_CBC_VERSION_INDEX );
	}
	
	/**
	 * maximum version the zvmcenter component of this server supports for the 
	 * passed in major zvmcenter version
	 * @param majorVersion for which the maximun version is requested
	 * @return maximum version supported
	 */
	public static int getMaxSupportedMinorZvmCenterVersionOfMajorZvmCenterVersion( int majorVersion ){
		return getMaxSupportedMinorVersionOfMajorVersion( majorVersion, MAJOR_VERSION_INDEX, MINOR_VERSION_INDEX );
	}
	
	/**
	 * maximum version the cbc component of this server supports for the 
	 * passed in major cbc version
	 * @param majorVersion for which the maximun version is requested
	 * @return maximum version supported
	 */
	public static int getMaxSupportedMinorCbCVersionOfMajorCbCVersion( int majorVersion ){
		return getMaxSupportedMinorVersionOfMajorVersion( majorVersion, MAJOR_CBC_VERSION_INDEX, MINOR_CBC_VERSION_INDEX );
	}
	
	/**
	 * returns the maximum major version supported by the cbc component of this 
	 * server that is lower than that specified by the user input
	 * @param majorVersion for which one lower major version is desired
	 * @return one lower major version supported by the cbc component
	 */
	public static int getOneLowerMaxSupportedMajorCbCVersionOfMajorCbCVersion( int majorVersion ){
		// With the current table, 2 gives 1. A value of 1 or lower gives UNSUPPORTED_VERSION
		// because no row is lower.
		return getOneLowerMaxSupportedMajorVersionOfMajorVersion( majorVersion, MAJOR_CBC_VERSION_INDEX );
	}
	
	/**
	 * maximum minor cbc version supported for the given major cbc version that
	 * does not exceed the given minor cbc version
	 * 
	 * @param majorVersion
	 * @param minorVersion
	 * @return minor cbc version, or UNSUPPORTED_VERSION if none
	 */
	public static int getMaxSupportedMinorCbCVersionOfMajorMinorCbCVersion( int majorVersion, int minorVersion ){
		
		// -1 equals UNSUPPORTED_VERSION and is returned when no row qualifies.
		int maxSupportedMinorVersion = -1;
		
		for(int i=0;i<supportedMajorMinorVersionArray.length;i++){
			if( supportedMajorMinorVersionArray[i] == null ) continue;
			if( supportedMajorMinorVersionArray[i].length != 4 ) continue;

			if( supportedMajorMinorVersionArray[i][MAJOR_CBC_VERSION_INDEX] == majorVersion ){
				// A row counts only if it beats the best so far and does not exceed the requested
				// minor. Example: cbc 1.5 gives 1, while cbc 1.0 gives -1 because the only row
				// needs minor 1.
				if( maxSupportedMinorVersion < supportedMajorMinorVersionArray[i][MINOR_CBC_VERSION_INDEX] ){
					if ( minorVersion >= supportedMajorMinorVersionArray[i][MINOR_CBC_VERSION_INDEX]){
						maxSupportedMinorVersion = supportedMajorMinorVersionArray[i][MINOR_CBC_VERSION_INDEX];
					}
				}
			}
		}		
		return maxSupportedMinorVersion;
	}
	
	/**
	 * maps the given (supported) CbC version to the ZvmCenter version supported by this server
	 * @param cbcVersion
	 * @return
	 * @throws VersionNotSupported if the given CbC version is not supported by this server.
	 */
	public static MajorMinorVersion getSupportedMajorMinorZvmCenterVersionFromMajorMinorCbCVersion( MajorMinorVersion cbcVersion ) throws VersionNotSupported{
		
		for(int i=0;i<supportedMajorMinorVersionArray.length;i++){
			if( supportedMajorMinorVersionArray[i] == null ) continue;
			if( supportedMajorMinorVersionArray[i].length != 4 ) continue;

			// Both parts must match exactly, with no compatibility range. Cbc 1.1 maps to
			// zvmcenter 1.0, and cbc 1.2 ends in VersionNotSupported.
			if( supportedMajorMinorVersionArray[i][MAJOR_CBC_VERSION_INDEX] == cbcVersion.getMajor() &&
				supportedMajorMinorVersionArray[i][MINOR_CBC_VERSION_INDEX] == cbcVersion.getMinor() ){
				return new MajorMinorVersion( supportedMajorMinorVersionArray[i][MAJOR_VERSION_INDEX], supportedMajorMinorVersionArray[i][MINOR_VERSION_INDEX] );
			}
		}
		
		String [] errorMsgFillIns = { cbcVersion == null ?
									  "null" : cbcVersion.toString() };
		throw new VersionNotSupported( new NLSMessage( "DNZZSL411E", errorMsgFillIns ) );
	}
	
	// looks for the minimum major version supported starting from
	// the passed in index into each supportedVersionsArray
	private static int getMinSupportedMajorVersion(int indexOfMajorVersion){
		// The sentinel check lets the first usable row set the starting minimum. Without it, -1
		// would always be the smallest value and would be returned unchanged.
		int minMajorVersion = UNSUPPORTED_VERSION;

		for(int i=0;i<supportedMajorMinorVersionArray.length;i++){
			if( supportedMajorMinorVersionArray[i] == null ) continue;
			if( supportedMajorMinorVersionArray[i].length != 4 ) continue;

			if(minMajorVersion > supportedMajorMinorVersionArray[i][indexOfMajorVersion] ||
			   minMajorVersion == UNSUPPORTED_VERSION){
				minMajorVersion = supportedMajorMinorVersionArray[i][indexOfMajorVersion];
			}
		}		
		return minMajorVersion;
	}

	// looks for the maximum major version supported starting from
	// the passed in index into each supportedVersionsArray
	private static int getMaxSupportedMajorVersion(int indexOfMajorVersion){
		// Starting at -1 means any non-negative entry replaces it. -1 is returned only when no row
		// is usable.
		int maxMajorVersion = UNSUPPORTED_VERSION;
		
		for(int i=0;i<supportedMajorMinorVersionArray.length;i++){
			if( supportedMajorMinorVersionArray[i] == null ) continue;
			if( supportedMajorMinorVersionArray[i].length != 4 ) continue;
			
			if( maxMajorVersion < supportedMajorMinorVersionArray[i][indexOfMajorVersion] ){
				maxMajorVersion = supportedMajorMinorVersionArray[i][indexOfMajorVersion];
			}
		}		
		return maxMajorVersion;
	}

	// returns the minimum minor version associated with the passed in major version supported
	// starting from the passed in index into each supportedVersionsArray
	private static int getMinSupportedMinorVersionOfMajorVersion(int majorVersion, int indexOfMajorVersion, int indexOfMinorVersion ){
		// Uses the same first-row sentinel rule as getMinSupportedMajorVersion, but counts only
		// rows whose major matches.
		int minMinorVersion = UNSUPPORTED_VERSION;
		
		for(int i=0;i<supportedMajorMinorVersionArray.length;i++){
			if( supportedMajorMinorVersionArray[i] == null ) continue;
			if( supportedMajorMinorVersionArray[i].length != 4 ) continue;
			
			if( supportedMajorMinorVersionArray[i][indexOfMajorVersion] == majorVersion ){
				if( minMinorVersion > supportedMajorMinorVersionArray[i][indexOfMinorVersion] ||
						minMinorVersion == UNSUPPORTED_VERSION ){
					minMinorVersion = supportedMajorMinorVersionArray[i][indexOfMinorVersion];
				}
			}
		}		
		return minMinorVersion;
	}

	// returns the maximum minor version associated with the passed in major version supported
	// starting from the passed in index into each supportedVersionsArray
	private static int getMaxSupportedMinorVersionOfMajorVersion(int majorVersion, int indexOfMajorVersion, int indexOfMinorVersion ){
		int maxMinorVersion = UNSUPPORTED_VERSION;
		
		for(int i=0;i<supportedMajorMinorVersionArray.length;i++){
			if( supportedMajorMinorVersionArray[i] == null ) continue;
			if( supportedMajorMinorVersionArray[i].length != 4 ) continue;
			
			if( supportedMajorMinorVersionArray[i][indexOfMajorVersion] == majorVersion ){
				if( maxMinorVersion < supportedMajorMinorVersionArray[i][indexOfMinorVersion] ){
					maxMinorVersion = supportedMajorMinorVersionArray[i][indexOfMinorVersion];
				}
			}
		}		
		return maxMinorVersion;
	}
	
	// returns the highest major version at indexOfMajorVersion that is lower than majorVersion
	private static int getOneLowerMaxSupportedMajorVersionOfMajorVersion( int majorVersion, int indexOfMajorVersion ){
		// The candidate must be strictly below majorVersion, so an equal major never counts.
		int oneLowerMaxMajorVersion = UNSUPPORTED_VERSION;
		
		for(int i=0;i<supportedMajorMinorVersionArray.length;i++){
			if( supportedMajorMinorVersionArray[i] == null ) continue;
			if( supportedMajorMinorVersionArray[i].length != 4 ) continue;
			
			if( oneLowerMaxMajorVersion < supportedMajorMinorVersionArray[i][indexOfMajorVersion] ){
				if(majorVersion > supportedMajorMinorVersionArray[i][indexOfMajorVersion] ){
					oneLowerMaxMajorVersion = supportedMajorMinorVersionArray[i][indexOfMajorVersion];
				}
			}
		}		
		return oneLowerMaxMajorVersion;
	}
	
	// calculates the maximum CbC client version supported for a given ZvmCenter version
	public static MajorMinorVersion getMaximumCbCProfileVersionFromZvmCenterVersion( MajorMinorVersion zvmCenterMmv ){
		
		// Both values start as UNSUPPORTED_VERSION so that a version with no matching row ends in
		// null.
		int cbcProfileMaxMajorVersion = UNSUPPORTED_VERSION;
		int cbcProfileMaxMinorVersion = UNSUPPORTED_VERSION;
		
		for(int i=0;i<supportedMajorMinorVersionArray.length;i++){
			if( supportedMajorMinorVersionArray[i] == null ) continue;
			if( supportedMajorMinorVersionArray[i].length != 4 ) continue;

			// Only rows whose zvmcenter version matches exactly are considered. With the current
			// table, 1.0 gives cbc 1.1.
			if( zvmCenterMmv.getMajor() == supportedMajorMinorVersionArray[i][MAJOR_VERSION_INDEX] &&
				zvmCenterMmv.getMinor() == supportedMajorMinorVersionArray[i][MINOR_VERSION_INDEX] &&
				cbcProfileMaxMajorVersion <= supportedMajorMinorVersionArray[i][MAJOR_CBC_VERSION_INDEX] ){
				
				cbcProfileMaxMajorVersion = supportedMajorMinorVersionArray[i][MAJOR_CBC_VERSION_INDEX];
				
				if ( cbcProfileMaxMinorVersion < supportedMajorMinorVersionArray[i][MINOR_CBC_VERSION_INDEX] ){
					cbcProfileMaxMinorVersion = supportedMajorMinorVersionArray[i][MINOR_CBC_VERSION_INDEX];
				}
			}
		}
		
		// Null, not an exception, signals that the zvmcenter version is not in the table. Callers
		// must check for it.
		if ( cbcProfileMaxMajorVersion == UNSUPPORTED_VERSION ||
			 cbcProfileMaxMinorVersion == UNSUPPORTED_VERSION ){
			
			return null;
		}
		
		return new MajorMinorVersion( cbcProfileMaxMajorVersion, cbcProfileMaxMinorVersion );
	}
}
