package com.ibm.zseries.zvm.sysmgt.server.vsdservice.dataxchangeconverter;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCIMOperations;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling.BasicCbCAndCIMNames;

import java.util.ArrayList;
import java.util.Enumeration;

import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;

/**  Convert ManagedElement and CIMInstance into NameAndInstanceNameSet */
public class CIM_NameDescriptionInstanceNameConverter extends BasicCIMOperations
{
    /**
     * Converts the enumeration object path and its properties into a CIM
     * Name and Object reference combination.
     *
     * @param  instanceName         naming property into a CIM object path.
     * @param  instance             the instance property into a CIM instance.
     *
     * @return                      a converted NameDescriptionAndInstanceNameSet.
     *
     * @throws ParameterException   if a parameter is illegal.
     */
    public static NameDescriptionAndInstanceNameSet convertToNameAndInstanceNameSet(
        CIMObjectPath   instanceName,
        CIMInstance     instance) throws ParameterException {

        // Index 0 of the shared property list feeds the first constructor argument and index 1
        // feeds the third, with the object reference between them. Reordering that constant swaps
        // the two strings in every set.
        NameDescriptionAndInstanceNameSet nameDescriptionAndInstanceNameSet =
            new NameDescriptionAndInstanceNameSet(
                getStringValue( instance.getProperty(
                    BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION[0])),
                getObjectReferenceFromCIMObjectPath(instanceName),
                getStringValue( instance.getProperty(
                    BasicCbCAndCIMNames.PROPERTY_LIST_ELEMENTNAME_DESCRIPTION[1])));
        return nameDescriptionAndInstanceNameSet;
    }

    /**
     * Converts the enumeration of CIM instances into a list of
     * NameAndInstanceNameSet objects.
     * 
     * 
     * @param enumCIMInstances the enumeration of CIM instances
     * @return a list of converted NameDescriptionAndInstanceNameSet objects.
     * @throws ParameterException if a parameter is illegal.
     */
    public static ArrayList convertToArrayListOfNameDescriptionAndInstanceNameSet(Enumeration enumCIMInstances ) throws ParameterException {

        // An empty enumeration gives an empty list, and order is kept. A ParameterException on any
        // element propagates and drops the sets already built.
        ArrayList nameDescriptionAndInstanceNameList = new ArrayList();
        for( ; enumCIMInstances.hasMoreElements();) {
            // Elements must be CIMInstances; any other type fails the cast.
            CIMInstance instance = (CIMInstance)enumCIMInstances.nextElement();
            CIMObjectPath instanceName = getCOPfromInstance(instance);

            NameDescriptionAndInstanceNameSet nameDescriptionAndInstanceNameSet =
                convertToNameAndInstanceNameSet(instanceName, instance);
            nameDescriptionAndInstanceNameList.add(nameDescriptionAndInstanceNameSet);
        }
        return nameDescriptionAndInstanceNameList;
    }
}
