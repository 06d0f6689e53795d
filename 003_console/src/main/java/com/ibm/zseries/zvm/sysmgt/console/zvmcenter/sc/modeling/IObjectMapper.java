package com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.modeling;

import java.util.Map;

/**
 *  Mapper interface for converting between objects and maps.
 */
public interface IObjectMapper {
    
    /**
     * Converts given object to map. Map contains name-value pairs for which value object contains getters and name is its value
     * representation.
     */
    public Map toMap(Object object);
    
    /**
     * Converts Map to object. This method should consider Map.size() for knowing how to treat given the given object. Sometimes the Map
     * obtained as parameter need to be passed through IRule filter if given. This method doesn't fill Map in any way.
     */
    public Object toObject(Map map);
    
    /**
     * Returns FieldID that actual for given mapper implementation. It here for virtual model consistency.
     */
    public FieldID[] getFields();
}
