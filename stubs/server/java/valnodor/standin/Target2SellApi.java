// Stand-in for Target2Sell, the recommendation service (under /target2sell/): user/indexes?uEM=
// gives the ranking of a customer known by the gateway's encrypted e-mail: the brands that the
// customer's online orders hold, the most bought first. An unknown customer has none.
package valnodor.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class Target2SellApi {

    private final JsonObject data;

    Target2SellApi(JsonObject data) {
        this.data = data;
    }

    Answer answer(Request request) {
        if (!request.path.equals(List.of("target2sell", "user", "indexes"))) {
            return Answer.fault(404, "NotFound", "No such resource");
        }
        String encryptedEmail = request.query.getOrDefault("uEM", "");
        String customerId = null;
        for (JsonElement element : data.getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            if (AccountApi.encryptedEmail(customer.get("email").getAsString()).equals(encryptedEmail)) {
                customerId = customer.get("id").getAsString();
            }
        }
        Map<String, Integer> quantities = new TreeMap<>();
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!order.get("customerId").getAsString().equals(customerId)) continue;
            for (JsonElement line : order.getAsJsonArray("items")) {
                String brand = brand(line.getAsJsonObject().get("productId").getAsString());
                quantities.merge(brand, line.getAsJsonObject().get("quantity").getAsInt(), Integer::sum);
            }
        }
        JsonObject body = new JsonObject();
        if (!quantities.isEmpty()) {
            body.addProperty("indexes", quantities.entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .map(Map.Entry::getKey).collect(Collectors.joining("|")));
        }
        return Answer.ok(body);
    }

    private String brand(String productId) {
        for (JsonElement element : data.getAsJsonArray("catalogue")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(productId)) {
                return element.getAsJsonObject().getAsJsonObject("brand").get("id").getAsString();
            }
        }
        return "";
    }
}
