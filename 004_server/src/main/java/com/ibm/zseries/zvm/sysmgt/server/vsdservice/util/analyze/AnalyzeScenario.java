package com.ibm.zseries.zvm.sysmgt.server.vsdservice.util.analyze;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the allowed scenarios. match(Scenario) succeeds if any one of them accepts the given
 * scenario.
 */
public abstract class AnalyzeScenario {
	
	private ArrayList scenarios = null;
	
	public AnalyzeScenario(ArrayList scenarios){
		this.scenarios = scenarios;
	}
	
	public abstract boolean match(CbCProviderException.CbCErrorMessageElement cbcErrME);
		
	public boolean match(AnalyzeScenario.Scenario scenario) {
		
		// A null list or a null scenario never matches.
		if(scenario==null || scenarios==null){
			return false;
		}	
		
		Iterator scenariosIter = scenarios.iterator();
		while(scenariosIter.hasNext()){
			Scenario allowedScenario = (Scenario)scenariosIter.next();
			if(matchScenarios(scenario, allowedScenario))
			return true; 
		}
		return false;
	    
	}
	
	/**
	 * A field left null in the allowed scenario accepts any value, while a set field needs an
	 * equal value in the tested scenario. Example: allowed (CIMVM, 400, 6) matches (cimvm, 400, 6)
	 * with any message ID or command.
	 */
	protected boolean matchScenarios(Scenario scenario, Scenario allowedScenario){
		if(allowedScenario==null || scenario==null)
			return false;
		
		if(!simpleStringCompare(scenario.getComponent(), allowedScenario.getComponent()))
				return false;
		if(!simpleStringCompare(scenario.getReturnCode(), allowedScenario.getReturnCode()))
				return false;
		if(!simpleStringCompare(scenario.getReasonCode(), allowedScenario.getReasonCode()))
				return false;
		if(!simpleStringCompare(scenario.getMessageID(), allowedScenario.getMessageID()))
				return false;
		if(!simpleStringCompare(scenario.getCommand(), allowedScenario.getCommand()))
				return false;
		if(!simpleBooleanCompare(scenario.isRootcause(), allowedScenario.isRootcause()))
				return false;
		if(!simpleStringCompare(scenario.getErrorMessage(), allowedScenario.getErrorMessage()))
				return false;
		
		//all fields set in the allowed scenario matched
		return true;		
	}
	
	/**
	 * Strings compare ignoring case. A null tested value fails against a set allowed value.
	 */
	private boolean simpleStringCompare(String scenarionString, String allowedScenarionString){
		if(allowedScenarionString!=null){ //all elements are supported by default
			if(scenarionString!=null){ //only those with value for the attribute value can be matched
				if(allowedScenarionString.equalsIgnoreCase(scenarionString)) //only if the two values are equal, the scenario is a match so far
						return true; 
				} else { // scenarionString==null
						return false;
				}
			} else { //allowedScenarionString==null
				return true;
			}
			return false;
	}
	
	private boolean simpleBooleanCompare(Boolean scenarionBoolean, Boolean allowedScenarionBoolean){
			if(allowedScenarionBoolean!=null){ //all elements are supported by default
				// A null tested value never equals a set allowed value.
				return allowedScenarionBoolean.equals(scenarionBoolean); //only if the two values are equal
			} else { //allowedScenarionBoolean==null
				return true; 
			}
	}	
	
	
	/**
	 * Used both for the tested values and as an allowed pattern, where null fields act as
	 * wildcards.
	 */
	public static class Scenario {
		private String component = null;
		private String returnCode = null;
		private String reasonCode = null;
		private String messageID = null;
		private String command = null; 
		private Boolean rootcause = null;
		private String errorMessage = null;
	
		public Scenario(String component, String returnCode, String reasonCode, String messageID,
			String command, Boolean rootcause, String errorMessage){
			this.component = component;
			this.returnCode = returnCode;
			this.reasonCode = reasonCode;
			this.messageID = messageID;
			this.command = command;
			this.rootcause = rootcause;
			this.errorMessage = errorMessage;
		}

		/**
		 * The remaining fields stay null, so as an allowed pattern only component, return code and
		 * reason code are checked.
		 */
		public Scenario(String component, String returnCode, String reasonCode){
			this(component, returnCode, reasonCode, null, null, null, null);
		}
		
			
			
		/**
		 * Returns the Component.
		 * @return String
		 */
		public String getComponent() {
			return component;
		}

		/**
		 * Returns the Return Code.
		 * @return String
		 */
		public String getReturnCode() {
			return returnCode;
		}

		/**
		 * Returns the Reason Code.
		 * @return String
		 */
		public String getReasonCode() {
			return reasonCode;
		}

		/**
		 * Returns the Message ID.
		 * @return String
		 */
		public String getMessageID() {
			return messageID;
		}
		/**
		 * Returns command.
		 * @return String
		 */
		public String getCommand() {
			return command;
		}
		
		/**
		 * Returns rootcause.
		 * @return Boolean
		 */
		public Boolean isRootcause() {
			return rootcause;
		}
		
		/**
		 * Returns the error message
		 * @return String
		 */
		public String getErrorMessage() {
			return errorMessage;
		}
		
		
		public String toString(){
			StringBuffer buff = new StringBuffer();
			buff.append("Component:'").append(getComponent()).append("'");
			buff.append(" RC:'").append(getReturnCode()).append("'");
			buff.append(" RS:'").append(getReasonCode()).append("'");
			buff.append(" MessageID:'").append(getMessageID()).append("'");
			buff.append(" Rootcause:'").append(isRootcause()).append("'");
			buff.append(" Command:'").append(getCommand()).append("'");
			buff.append(" ErrorMessage:'").append(getErrorMessage()).append("'\n");
			return buff.toString();
		}	


	}
}
