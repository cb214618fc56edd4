// Stand-in for the Cardinal Mobile SDK (3-D Secure), which is served from no public registry: a
// plain stand-in, with no challenge screen, that lets the app's payment authentication run.
// A session starts for any JWT. A transaction's challenge is answered by the card's bank, the
// backend stand-in's 3-D Secure service (acs/challenge/{transaction id} on the gateway host, the
// system property valnodor.gateway.host): a billing service, it refuses unless a test sets it to
// pay. An authenticated transaction's payload comes back as the server JWT.
package com.cardinalcommerce.cardinalmobilesdk;

import android.app.Activity;
import android.content.Context;

import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode;
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidationListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    /** The bank's answer to the challenge (blocking: the app continues off the main thread). */
    public void cca_continue(String transactionId, String payload, Activity activity, CardinalValidationListener listener) {
        CardinalActionCode code = CardinalActionCode.ERROR;
        try {
            URL bank = new URL(System.getProperty("valnodor.gateway.host", "http://localhost:8089/") + "acs/challenge/"
                    + URLEncoder.encode(transactionId, StandardCharsets.UTF_8.name()));
            HttpURLConnection connection = (HttpURLConnection) bank.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() == 200) {
                String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                code = CardinalActionCode.valueOf(new org.json.JSONObject(answer).getString("ActionCode"));
            }
        } catch (IOException | org.json.JSONException | RuntimeException e) {
            // The bank cannot be reached or answers nothing readable: an error.
        }
        listener.onValidated(activity, new ValidateResponse(code), code == CardinalActionCode.SUCCESS ? payload : null);
    }
}
