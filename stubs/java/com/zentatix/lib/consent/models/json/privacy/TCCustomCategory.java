// Stand-in for the consent SDK's site-defined purpose (the SDK is not served): a purpose of
// assets/privacy.json, which may be mandatory.
package com.zentatix.lib.consent.models.json.privacy;

import com.zentatix.lib.consent.models.json.iab.TCCategory;

public class TCCustomCategory extends TCCategory {
    private final boolean mandatory;

    public TCCustomCategory(String id, String name, String description, boolean mandatory) {
        super(id, name, description);
        this.mandatory = mandatory;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
