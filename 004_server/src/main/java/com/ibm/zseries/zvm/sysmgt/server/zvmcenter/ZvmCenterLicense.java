package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.tivoli.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * <P><B><U>Purpose</U></B></P>
 * 
 * ZvmCenterLicense is the singleton class that manages access to the
 * license information associated with the zVM Center suite of applications.
 * 
 * <P><B>Theory of Operation</B></P>
 * 
 * The static initializer loads the properties file containing license information
 * if the file exists in the prod data directory.  
 * 
 * Subsequent uses of the class operate from this license information held in
 * memory.
 */

final class ZvmCenterLicense {


	/**
	 * name of the properties file that contains the z/VM Center task license(s)
	 * located in the prod data directory.
	 */
	private static final String LICENSE_PROPERTIES_FILE = "ZvmCenter.properties";

	/**
	 * property entry pertaining to the VSD and SC function of the z/VM Center.
	 */
	private static final String VSD_SC_LIC_PROPERTY = "VSDandSC.Task.License";

	/**
	 * Both the VSD and SC function are activated by this license code.
	 */
	private static final String VSD_SC_LIC = "D0A1D086D09C";	

    /** 
     * static reference to the singleton instance of this class. 
     */
	private static ZvmCenterLicense instance = null;
	
	/**
	 * JAVA properties object that holds the license information for the 
	 * entire z/VM Center extension.
	 */
	private static Properties license	= new Properties();

	/**
	 * Logging facility
	 */
	private static final Log log = LogFactory.getLog();

	/**
	 * Static initializer. 
	 * Loads the license file.
	 */
	static
	{
		// This runs once, when the class is initialized. Later changes to the license file are not
		// picked up while the class stays loaded.
		loadLicenseProperties();
	}

    /**
     * Constructor.
     */
     private ZvmCenterLicense(){
     }

    /**
     * The getInstance() method gets the single instance of the class. If the
	 * instance does not exist, then  the instance is created.
     */
	public static ZvmCenterLicense getInstance(){
		if (instance == null){
			instance = new ZvmCenterLicense();

		}
		
		return instance;
	}

	
	/**
	 * this method determines if the task suite has a license for the "VSD" task.  
	 * A boolean value is returned to indicate whether or not the license exists for
	 * the VSD function of the z/VM Center.
	 * 
	 * returns true if a license is available.
	 */
	public boolean isVSDTaskLicensed(){				
		// A missing file or missing entry yields the default value, which never equals the license
		// code, so the answer is false. The match is exact and case-sensitive.
		return VSD_SC_LIC.equals( license.getProperty(VSD_SC_LIC_PROPERTY, "unlicensed") );
	} 
	
	/**
	 * this method determines if the task suite has a license for the 
	 * "Server Complex" task.  A boolean value is returned to indicate whether or 
	 * not the license exists for the SC function of the z/VM Center.
     * 
	 * @return boolean - true if a license is available.
	 */
	public boolean isSCTaskLicensed(){
		// Same property and code as isVSDTaskLicensed, so both methods always return the same
		// answer.
		return VSD_SC_LIC.equals( license.getProperty(VSD_SC_LIC_PROPERTY, "unlicensed") );
	}
	
	/**
     * This private method loads the zVM center license properties file once,
     * when the class is initialized.
     */
     private static final void loadLicenseProperties()
     {
        // A file that is absent or unreadable is normal. It is logged at info level and leaves the
        // properties empty.
        File licFile
        	= new File(TWGEnvironment.getProdDataDirectory(),
                       LICENSE_PROPERTIES_FILE);
                       
        // Check to ensure the file exists before creating a stream from it.
        if (licFile.exists() && licFile.canRead())
        {
			FileInputStream fis = null;

        	try {            
				fis = new FileInputStream(licFile);
				// Read errors are logged and not rethrown, so class initialization still completes
				// and the license checks use whatever the properties hold.
				license.load(fis);
                
			}
            catch (FileNotFoundException fne)
            {
                // This can still happen if the file disappears between the exists check and the
                // open.
                log.debug("[ZvmCenterLicense.loadLicenseProperties]: The"
                		+ " license file could not be found. ["
                        + fne.getMessage() + "]");
            }
			catch (IOException ioe)
			{
				log.error("[ZvmCenterLicense.loadLicenseProperties]: An IO error"
						+ " while reading the license file ["
						+ ioe.getMessage() + "]");
			}

			finally
			{
				// Close failures are ignored, because the load has already either completed or
				// failed by this point.
				if (fis != null) {
					try {
						fis.close();

					} catch (Exception e) {}

				}
            }	
        }
        else
        {
            log.info("[ZvmCenterLicense.loadLicenseProperties]: No license file"
            		+ " available.");
        }
    }        
} // end, class ZvmCenterLicense
