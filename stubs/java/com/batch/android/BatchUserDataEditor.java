// Stand-in for the Batch SDK (push notifications and in-app messaging), which no registry serves:
// a set of changes to the installation's user, applied together by save().
package com.batch.android;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BatchUserDataEditor {
    private boolean identifierChanged;
    private String identifier;
    private final Map<String, Object> attributes = new HashMap<>();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        this.identifierChanged = true;
        this.identifier = identifier;
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, Date value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, long value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, int value) {
        attributes.put(key, (long) value);
        return this;
    }

    /**
     * Here save() only copies the changes into the in-memory fields of Batch.User, and does
     * nothing unless Batch.optedIn; the Batch SDK also sends them to Batch's servers.
     */
    public void save() {
        if (!Batch.optedIn) {
            return;
        }
        synchronized (Batch.User.attributes) {
            if (identifierChanged) {
                Batch.User.identifier = identifier;
            }
            for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
                if (attribute.getValue() == null) {
                    Batch.User.attributes.remove(attribute.getKey());
                } else {
                    Batch.User.attributes.put(attribute.getKey(), attribute.getValue());
                }
            }
        }
    }
}
