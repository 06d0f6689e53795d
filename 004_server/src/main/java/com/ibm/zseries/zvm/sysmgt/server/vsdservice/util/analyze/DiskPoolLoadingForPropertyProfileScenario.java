/*
 * Recognizes provider messages whose component, return code and reason code equal one of six fixed
 * triples, using the matching rules of AnalyzeScenario.
 */
package com.ibm.zseries.zvm.sysmgt.server.vsdservice.util.analyze;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;

import java.util.ArrayList;

public class DiskPoolLoadingForPropertyProfileScenario extends AnalyzeScenario {

	private static final ArrayList defindedScenarios = new ArrayList();

	public DiskPoolLoadingForPropertyProfileScenario(){
		super(defindedScenarios);
		defindedScenarios.add(new Scenario("CIMVM", "400", "6"));		
		defindedScenarios.add(new Scenario("CIMVM", "400", "7"));		
		defindedScenarios.add(new Scenario("VMCLN", "1", "1"));		
		defindedScenarios.add(new Scenario("VMCLN", "5", "1"));		
		defindedScenarios.add(new Scenario("VMAPI", "120", "0"));		
		defindedScenarios.add(new Scenario("VMAPI", "192", "0"));
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.zseries.zvm.sysmgt.server.vsdservice.util.analyze.AnalyzeScenario#match(com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException.CbCErrorMessageElement)
	 */
	public boolean match(CbCProviderException.CbCErrorMessageElement cbcErrME) {
		// The built scenario has only these three fields set. An element with COMP "cimvm", RC
		// "400" and RS "6" matches the first entry because the comparison ignores case. An element
		// with no reason code matches nothing, since every entry sets all three fields.
		return match(new Scenario(cbcErrME.getComponent(), cbcErrME.getReturnCode(), cbcErrME.getReasonCode()));		
	}



}
