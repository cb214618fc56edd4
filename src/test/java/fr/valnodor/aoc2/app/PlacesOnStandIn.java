/*
 * A Robolectric shadow of Places.createClient that returns a dynamic proxy of PlacesClient. The
 * proxy answers only findAutocompletePredictions and the three Object methods; every other call
 * throws. A prediction request becomes an HTTP GET to the geocoding endpoint of StandInServer on
 * localhost, and each result's "formatted_address" becomes one prediction, in the order the
 * results come.
 */
package fr.valnodor.aoc2.app;

import android.content.Context;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import valnodor.standin.StandInServer;

/**
 * Google's Places servers, for the tests (robolectric.properties applies this shadow): the Places
 * SDK asks them, over gRPC, for the predictions of what the user types. Here the client that
 * Places.createClient gives takes them from the backend stand-in's places (those that its geocoding
 * finds for the words typed, in the countries asked).
 */
@Implements(Places.class)
public class PlacesOnStandIn {

    @Implementation
    public static PlacesClient createClient(Context context) {
        // A Proxy over the PlacesClient interface, so no class has to implement the whole
        // interface.
        return (PlacesClient) Proxy.newProxyInstance(PlacesClient.class.getClassLoader(), new Class<?>[]{PlacesClient.class}, (self, method, args) -> {
            switch (method.getName()) {
                case "findAutocompletePredictions":
                    // Tasks.forResult gives a task that is already complete, so the caller's
                    // listeners get the predictions without any waiting.
                    return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions((FindAutocompletePredictionsRequest) args[0])));
                // Identity-based equals and hashCode keep the proxy usable in collections and in
                // comparisons.
                case "equals": return self == args[0];
                case "hashCode": return System.identityHashCode(self);
                case "toString": return "Places client on the stand-in";
            }
            // Any other client method fails loudly and names the method that was called.
            throw new UnsupportedOperationException(method.getName());
        });
    }

    private static List<AutocompletePrediction> predictions(FindAutocompletePredictionsRequest request) throws IOException {
        // Only the first country is sent: ["SA"] adds "&components=country:SA", and an empty list
        // adds nothing.
        String countries = request.getCountries().isEmpty() ? "" : "&components=country:" + request.getCountries().get(0);
        URL url = new URL("http://localhost:" + StandInServer.PORT + "/geocoding/maps/api/geocode/json?key=places&address="
                + URLEncoder.encode(request.getQuery(), "UTF-8") + countries);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        // try-with-resources closes the connection's stream; an IOException reaches the caller
        // through the proxy.
        try (InputStream answer = url.openStream()) {
            for (JsonElement result : JsonParser.parseString(new String(answer.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("results")) {
                String text = result.getAsJsonObject().get("formatted_address").getAsString();
                // The address becomes both the prediction's id and its full text.
                predictions.add(AutocompletePrediction.builder(text).setFullText(text).build());
            }
        }
        return predictions;
    }
}
