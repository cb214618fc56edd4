// Stand-in for the Batch SDK (push notifications and in-app messaging), which no registry serves:
// its configuration, holding the API key.
package com.batch.android;

public class Config {
    final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
