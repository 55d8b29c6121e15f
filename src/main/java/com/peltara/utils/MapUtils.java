package com.peltara.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class with methods dealing with maps
 *
 */
public class MapUtils {

    private static Integer defaultValue = 1;

    /**
     * Iterates over the supplied map looking for a matching value and returns the key if found.
     * @param map - the map to search
     * @param value - the value to match
     * @return the key or null if not found
     */
    public static Object findKeyByValue(HashMap map, Object value){
        for(Object obj : map.entrySet()){
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>)obj;
            // Returns the first match in HashMap iteration order, which is unspecified when
            // several keys share the value; a null value throws.
            if(value.equals(entry.getValue())){
                return entry.getKey();
            }
        }

        return null;
    }

}
