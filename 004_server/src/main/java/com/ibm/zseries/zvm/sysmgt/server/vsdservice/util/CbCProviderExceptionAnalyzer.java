/*
 * Checks whether any message in a CbCProviderException's error message stack matches a given
 * AnalyzeScenario, and stops at the first message that matches.
 */
package com.ibm.zseries.zvm.sysmgt.server.vsdservice.util;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.util.analyze.AnalyzeScenario;

import java.util.ArrayList;
import java.util.Iterator;

public class CbCProviderExceptionAnalyzer {
	
	private CbCProviderException ex = null;
	
	
	public CbCProviderExceptionAnalyzer(CbCProviderException ex) {
		super();
		this.ex = ex;
	}
	
	/**
	 * Returns false when no exception was given or its stack is empty; each element is handed to
	 * the scenario's own match.
	 */
	public boolean analyze(AnalyzeScenario scenario){
		if(ex!=null){
			ArrayList errorStack =  ex.getCbCErrorMessageStack();
			Iterator errorMEIter = errorStack.iterator();
			while(errorMEIter.hasNext()){
				CbCProviderException.CbCErrorMessageElement cbcErrME = (CbCProviderException.CbCErrorMessageElement)errorMEIter.next();
				if(scenario.match(cbcErrME))
					return true;
			} 
		}
		return false;
	}

}
