// Stand-in for the shop's API gateway (see StandInServer): the commerce API's stores and store
// services, under s/<site>/dw/shop/<version>/. Stores are seeded from stubs/server/data.json
// ("storeLocator": stores with their position, hours, services and stock; services as content
// folders). A search sorts the stores of the country by their distance from the given position; a
// store's details carry its services; with product ids, a store carries its stock of them.
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class StoresApi {

    private static final double EARTH_RADIUS_KM = 6371.0;

    private final JsonObject storeLocator;

    StoresApi(JsonObject data) {
        this.storeLocator = data.getAsJsonObject("storeLocator");
    }

    /** The answer of a request on these resources, or null when the path is not one of them. */
    Answer answer(Request request, List<String> path) {
        if (!request.method.equals("GET")) {
            return null;
        }
        if (path.equals(List.of("stores"))) {
            return search(request);
        }
        if (path.size() == 2 && path.get(0).equals("stores")) {
            JsonObject store = store(path.get(1));
            if (store == null) {
                return Answer.fault(404, "StoreNotFoundException", "No store " + path.get(1));
            }
            JsonObject body = render(store, request.query.get("c_productIds"));
            body.add("c_serviceDetails", serviceDetails(store));
            return Answer.ok(body);
        }
        if (path.equals(List.of("folders", "store-services"))) {
            JsonObject body = new JsonObject();
            body.addProperty("id", "store-services");
            body.add("subfolders", storeLocator.getAsJsonArray("services"));
            return Answer.ok(body);
        }
        return null;
    }

    /**
     * stores?latitude=&longitude=&country_code=&start=&count=: the country's stores nearest first,
     * with their distance in km. With c_productId (ids joined by commas), each store carries its
     * stock of those products, and with c_isCheckout=true only stores that hold all of them come.
     */
    private Answer search(Request request) {
        double latitude = Double.parseDouble(request.query.get("latitude"));
        double longitude = Double.parseDouble(request.query.get("longitude"));
        String country = request.query.get("country_code");
        String products = request.query.get("c_productId");
        boolean checkout = Boolean.parseBoolean(request.query.get("c_isCheckout"));
        int start = Integer.parseInt(request.query.getOrDefault("start", "0"));
        int count = Integer.parseInt(request.query.getOrDefault("count", "20"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : storeLocator.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (country != null && !country.equalsIgnoreCase(store.get("country_code").getAsString())) continue;
            if (checkout && products != null && !holdsAll(store, products)) continue;
            JsonObject rendered = render(store, products);
            rendered.addProperty("distance", Math.round(distanceKm(latitude, longitude,
                    store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble()) * 10) / 10.0);
            rendered.addProperty("distance_unit", "km");
            found.add(rendered);
        }
        found.sort(Comparator.comparingDouble(store -> store.get("distance").getAsDouble()));
        JsonArray page = new JsonArray();
        found.stream().skip(start).limit(count).forEach(page::add);
        JsonObject body = new JsonObject();
        body.addProperty("count", page.size());
        body.addProperty("start", start);
        body.addProperty("total", found.size());
        body.add("data", page);
        return Answer.ok(body);
    }

    /** The store as the API gives it (without the data's own keys), with its stock of the products. */
    private static JsonObject render(JsonObject store, String productIds) {
        JsonObject body = store.deepCopy();
        body.remove("services");
        body.remove("stock");
        if (productIds != null && !productIds.isEmpty()) {
            JsonObject inventory = new JsonObject();
            for (String productId : productIds.split(",")) {
                inventory.addProperty(productId, stock(store, productId));
            }
            body.add("c_storeAvailableInventory", inventory);
        }
        return body;
    }

    private static boolean holdsAll(JsonObject store, String productIds) {
        for (String productId : productIds.split(",")) {
            if (stock(store, productId) == 0) return false;
        }
        return true;
    }

    private static int stock(JsonObject store, String productId) {
        JsonObject stock = store.getAsJsonObject("stock");
        return stock.has(productId) ? stock.get(productId).getAsInt() : 0;
    }

    /** The details of the services that the store offers. */
    private JsonArray serviceDetails(JsonObject store) {
        JsonArray details = new JsonArray();
        for (JsonElement service : store.getAsJsonArray("services")) {
            for (JsonElement folder : storeLocator.getAsJsonArray("services")) {
                if (folder.getAsJsonObject().get("id").getAsString().equals(service.getAsString())) {
                    details.add(folder.getAsJsonObject().get("c_serviceDetail"));
                }
            }
        }
        return details;
    }

    private JsonObject store(String id) {
        for (JsonElement element : storeLocator.getAsJsonArray("stores")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static double distanceKm(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLat = Math.toRadians(latitude2 - latitude1);
        double dLon = Math.toRadians(longitude2 - longitude1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }
}
