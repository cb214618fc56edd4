// Stand-in for the Dynatrace OneAgent (app monitoring), which no registry serves: the user's
// privacy choices.
package com.dynatrace.android.agent.conf;

public final class UserPrivacyOptions {
    public final DataCollectionLevel dataCollectionLevel;
    public final boolean crashReportingOptedIn;

    private UserPrivacyOptions(Builder builder) {
        dataCollectionLevel = builder.dataCollectionLevel;
        crashReportingOptedIn = builder.crashReportingOptedIn;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private DataCollectionLevel dataCollectionLevel = DataCollectionLevel.OFF;
        private boolean crashReportingOptedIn;

        public Builder withDataCollectionLevel(DataCollectionLevel level) {
            dataCollectionLevel = level;
            return this;
        }

        public Builder withCrashReportingOptedIn(boolean optedIn) {
            crashReportingOptedIn = optedIn;
            return this;
        }

        public UserPrivacyOptions build() {
            return new UserPrivacyOptions(this);
        }
    }
}
