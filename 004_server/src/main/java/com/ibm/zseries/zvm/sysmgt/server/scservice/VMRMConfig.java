/*
 * Stores a text configuration in a single file, vmrm.config, in the engine's temporary data
 * directory. updateConfig replaces the whole file with the given buffer, and queryConfig reads it
 * back line by line.
 */
package com.ibm.zseries.zvm.sysmgt.server.scservice;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.tivoli.twg.libs.TWGEnvironment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class VMRMConfig
{
  /**
   * The path is computed once, when the class loads.
   */
  public static final String VMRM_FILE_PATH = TWGEnvironment.getTempDataDirectory()+File.separator+"vmrm.config";

  public void updateConfig(StringBuffer upd_buf) throws Exception
  {
    // A FileWriter without append truncates any existing file, so each update replaces the
    // previous contents.
    BufferedWriter bw = new BufferedWriter(new FileWriter(VMRM_FILE_PATH));
    bw.write(upd_buf.toString());
    bw.close();
  }

  public String queryConfig() throws FileNotFoundException
  {
      try
      {
    	  File f = new File(VMRM_FILE_PATH);
    	  BufferedReader br = new BufferedReader(new FileReader(f));

    	  String  line= null;
    	  // The buffer is sized from the file length in bytes, cast to int.
    	  StringBuffer buf = new StringBuffer((int) f.length());
    	  while ((line=br.readLine())!=null)
    	  {
    		  // Every line gets "\n" again, so CRLF line ends come back as LF, and a final line
    		  // without a newline gains one.
    		  buf.append(line+"\n");
    	  }
    	  br.close();
    	  return buf.toString();
      }
      catch(IOException ex)
      {
        // Any IOException, including a missing file, is logged and its text returned as the result
        // instead of being thrown.
        PrintLog.debug(" Got an IO Exception !!!"+ex);
        ex.printStackTrace();

        return ex.toString();
      }
  }
}
