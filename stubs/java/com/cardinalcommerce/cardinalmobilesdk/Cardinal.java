// Stand-in for the Cardinal Mobile SDK (3-D Secure), which is served from no public registry: a
// plain stand-in, with no challenge screen, that lets the app's payment authentication run.
// A session starts for any JWT, and a transaction is authenticated without a challenge: the
// transaction's payload comes back as the server JWT.
package com.cardinalcommerce.cardinalmobilesdk;

import android.app.Activity;
import android.content.Context;

import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode;
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class Cardinal {
    private static final Cardinal INSTANCE = new Cardinal();

    private CardinalConfigurationParameters parameters;
    private String consumerSessionId;

    private Cardinal() {
    }

    public static Cardinal getInstance() {
        return INSTANCE;
    }

    public void configure(Context context, CardinalConfigurationParameters parameters) {
        this.parameters = parameters;
    }

    /** Configuration warnings: none, or that configure was never called. */
    public List<String> getWarnings() {
        List<String> warnings = new ArrayList<>();
        if (parameters == null) {
            warnings.add("Cardinal is not configured");
        }
        return warnings;
    }

    public void init(String jwt, CardinalInitService service) {
        if (jwt == null || jwt.isEmpty()) {
            service.onValidated(new ValidateResponse(CardinalActionCode.ERROR), null);
            return;
        }
        consumerSessionId = UUID.randomUUID().toString();
        service.onSetupCompleted(consumerSessionId);
    }

    public void cca_continue(String transactionId, String payload, Activity activity, CardinalValidationListener listener) {
        boolean known = consumerSessionId != null && transactionId != null && !transactionId.isEmpty();
        listener.onValidated(activity, new ValidateResponse(known ? CardinalActionCode.SUCCESS : CardinalActionCode.ERROR), known ? payload : null);
    }
}
