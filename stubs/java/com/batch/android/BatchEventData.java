// Stand-in for the Batch SDK (push notifications and in-app messaging), which no registry serves:
// the attributes sent with a tracked event.
package com.batch.android;

import java.util.HashMap;
import java.util.Map;

public class BatchEventData {
    final Map<String, Object> attributes = new HashMap<>();

    public BatchEventData put(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
