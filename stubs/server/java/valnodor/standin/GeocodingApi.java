// Stand-in for Google's geocoding API (maps/api/geocode/json), which the app reaches through its
// geocoding host setting (under /geocoding/). Places are seeded from stubs/server/data.json
// ("storeLocator" places). address=: the places of the asked country whose name holds every word
// of the address; latlng=: the place nearest to the position. Answers in Google's shape (results
// with geometry and address components, status OK or ZERO_RESULTS).
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class GeocodingApi {

    private final JsonArray places;

    GeocodingApi(JsonObject data) {
        this.places = data.getAsJsonObject("storeLocator").getAsJsonArray("places");
    }

    Answer answer(Request request) {
        if (!request.path.equals(List.of("geocoding", "maps", "api", "geocode", "json"))) {
            return Answer.fault(404, "NotFound", "No such resource");
        }
        // Any non-empty key is accepted; Google's service also answers REQUEST_DENIED for keys
        // that are not valid.
        if (request.query.get("key") == null || request.query.get("key").isEmpty()) {
            return Answer.ok(status("REQUEST_DENIED"));
        }
        List<JsonObject> found;
        if (request.query.containsKey("address")) {
            String country = country(request.query.get("components"));
            // Places match only when each address word is a substring of their name; Google
            // geocodes the address itself.
            String[] words = request.query.get("address").toLowerCase(Locale.ROOT).split("[\\s,]+");
            found = places().stream()
                    .filter(place -> country == null || place.get("country").getAsString().equalsIgnoreCase(country))
                    .filter(place -> {
                        String name = place.get("name").getAsString().toLowerCase(Locale.ROOT);
                        for (String word : words) {
                            if (!word.isEmpty() && !name.contains(word)) return false;
                        }
                        return true;
                    })
                    .collect(Collectors.toList());
        } else if (request.query.containsKey("latlng")) {
            String[] position = request.query.get("latlng").split(",");
            double latitude = Double.parseDouble(position[0].trim());
            double longitude = Double.parseDouble(position[1].trim());
            // Reverse geocoding gives at most the one nearest place, where Google can return
            // several results; a malformed latlng throws here instead of giving INVALID_REQUEST.
            found = places().stream()
                    .min(Comparator.comparingDouble(place -> StoresApi.distanceKm(latitude, longitude,
                            place.get("lat").getAsDouble(), place.get("lng").getAsDouble())))
                    .map(List::of).orElse(List.of());
        } else {
            return Answer.ok(status("INVALID_REQUEST"));
        }
        JsonObject body = status(found.isEmpty() ? "ZERO_RESULTS" : "OK");
        JsonArray results = body.getAsJsonArray("results");
        found.forEach(place -> results.add(result(place)));
        return Answer.ok(body);
    }

    private List<JsonObject> places() {
        return StreamSupport.stream(places.spliterator(), false).map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    /** "country:SA" gives SA. */
    private static String country(String components) {
        if (components == null) return null;
        // The whole remainder is taken as the country, so Google's pipe-separated filters such as
        // country:SA|postal_code:... are not split.
        return components.startsWith("country:") ? components.substring("country:".length()) : null;
    }

    private static JsonObject status(String status) {
        JsonObject body = new JsonObject();
        body.add("results", new JsonArray());
        body.addProperty("status", status);
        return body;
    }

    private static JsonObject result(JsonObject place) {
        JsonObject location = new JsonObject();
        location.add("lat", place.get("lat"));
        location.add("lng", place.get("lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        geometry.addProperty("location_type", "APPROXIMATE");
        JsonArray components = new JsonArray();
        if (place.has("streetNumber")) components.add(component(place.get("streetNumber").getAsString(), place.get("streetNumber").getAsString(), "street_number"));
        if (place.has("street")) components.add(component(place.get("street").getAsString(), place.get("street").getAsString(), "route"));
        components.add(component(place.get("city").getAsString(), place.get("city").getAsString(), "locality"));
        if (place.has("postalCode")) components.add(component(place.get("postalCode").getAsString(), place.get("postalCode").getAsString(), "postal_code"));
        components.add(component(place.get("countryName").getAsString(), place.get("country").getAsString(), "country"));
        JsonObject result = new JsonObject();
        result.add("address_components", components);
        result.addProperty("formatted_address", place.get("name").getAsString());
        result.add("geometry", geometry);
        return result;
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", longName);
        component.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        component.add("types", types);
        return component;
    }
}
