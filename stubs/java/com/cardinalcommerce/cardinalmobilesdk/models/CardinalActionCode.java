// Stand-in for the Cardinal Mobile SDK (3-D Secure), which is served from no public registry: a
// plain stand-in, with no challenge screen, that lets the app's payment authentication run.
package com.cardinalcommerce.cardinalmobilesdk.models;

/** The outcome of a validation. */
public enum CardinalActionCode {
    SUCCESS, NOACTION, FAILURE, ERROR, CANCEL, TIMEOUT;

    public String getString() {
        return name();
    }
}
