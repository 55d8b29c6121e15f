package com.peltara.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(JsonBuilder.class);
    
    /**
     * Convenience method that builds a JSONObject with key/value pair members.
     * @param keyValuePairs the List of key value, e.g. "ts" -> "123", "name", "John Doe"
     * @return a JSONObject with the key value pairs as members.
     */
    public static JSONObject buildJson(String... keyValuePairs)
    {
        // Stays null for null input or an odd argument count. For example, ("ts") gives null,
        // while no arguments give an empty object.
        JSONObject json = null;
        
        if (keyValuePairs != null && keyValuePairs.length % 2 == 0)
        {
            json = new JSONObject();
            for (int i = 0; i < keyValuePairs.length; i += 2)
            {
                try
                {
                    // A repeated key replaces the earlier value. A pair that put rejects is logged
                    // and skipped, and the rest are still added.
                    json.put(keyValuePairs[i], keyValuePairs[i + 1]);
                }
                catch (JSONException e)
                {
                    LOG.error("Error building a JSONObject", e);
                }
            }
        }
        
        return json;
    }

}
