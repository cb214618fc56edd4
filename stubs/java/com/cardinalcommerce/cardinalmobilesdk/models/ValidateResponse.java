// Stand-in for the Cardinal Mobile SDK (3-D Secure), which is served from no public registry: a
// plain stand-in, with no challenge screen, that lets the app's payment authentication run.
package com.cardinalcommerce.cardinalmobilesdk.models;

public class ValidateResponse {
    private final CardinalActionCode actionCode;

    public ValidateResponse(CardinalActionCode actionCode) {
        this.actionCode = actionCode;
    }

    public CardinalActionCode getActionCode() {
        return actionCode;
    }
}
