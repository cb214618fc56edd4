// Stand-in for the Cardinal Mobile SDK (3-D Secure), which is served from no public registry: a
// plain stand-in, with no challenge screen, that lets the app's payment authentication run.
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalUiType {
    NATIVE, HTML, BOTH
}
