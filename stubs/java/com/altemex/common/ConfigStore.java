// Stand-in for the speech engine's option-name registry (com.altemex.common, not in the tree):
// keeps each registered name-to-code table under its type.
package com.altemex.common;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    private static final Map<String, Map<String, Integer>> tables = new HashMap<String, Map<String, Integer>>();

    public static synchronized void register(String type, Map<String, Integer> table) {
        tables.put(type, table);
    }
}
