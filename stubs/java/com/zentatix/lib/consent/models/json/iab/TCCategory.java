// Stand-in for the consent SDK's purpose category (the SDK is not served): a purpose of
// assets/privacy.json.
package com.zentatix.lib.consent.models.json.iab;

public class TCCategory {
    public final String id;
    public final String name;
    public final String description;

    public TCCategory(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }
}
