// Stand-in for the Dynatrace OneAgent (app monitoring), which no registry serves.
package com.dynatrace.android.agent.conf;

public enum DataCollectionLevel {
    OFF, PERFORMANCE, USER_BEHAVIOR
}
