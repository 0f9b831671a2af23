/* Stand-in for the CSJ bridge's ValueSet (com.bykv.vk.openvk.api.proto), which no registry serves: an immutable int-keyed value map. */
package com.bykv.vk.openvk.api.proto;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ValueSet {
    private final Map<Integer, Object> values;

    public ValueSet(Map<Integer, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public boolean containsKey(int key) {
        return values.containsKey(key);
    }

    public Object objectValue(int key) {
        return values.get(key);
    }

    public int size() {
        return values.size();
    }
}
