// Stand-in for the ship-from-store service (see StandInServer), which finds the store that can
// deliver a basket from its own stock: under /shipfromstore/, POST shipFromStore/v2/stores/search.
// Its stores, their stock and their delivery slots are the "checkout.shipFromStore" data of
// stubs/server/data.json.
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class ShipFromStoreApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private final JsonObject shipFromStore;

    ShipFromStoreApi(JsonObject data) {
        shipFromStore = data.getAsJsonObject("checkout").getAsJsonObject("shipFromStore");
    }

    /**
     * stores/search {"eligibleStore": {deliveryType, countryCode, timeZone, productIds,
     * customerContact: {address: {city, countryCode}}}}: the first store of the customer's city
     * that delivers that way and has every product in stock (a product listed twice needs two),
     * with its slots on the next days in the customer's time zone.
     */
    Answer answer(Request request) {
        if (!request.path.subList(1, request.path.size()).equals(List.of("shipFromStore", "v2", "stores", "search"))
                || !request.method.equals("POST")) {
            return Answer.fault(404, "NotFoundException", "No such resource");
        }
        JsonObject eligible = request.json().getAsJsonObject("eligibleStore");
        JsonObject address = eligible.getAsJsonObject("customerContact").getAsJsonObject("address");
        String city = address.has("city") ? address.get("city").getAsString() : "";
        String country = eligible.has("countryCode") ? eligible.get("countryCode").getAsString() : "";
        Map<String, Integer> wanted = new HashMap<>();
        for (JsonElement productId : eligible.getAsJsonArray("productIds")) {
            wanted.merge(productId.getAsString(), 1, Integer::sum);
        }
        for (JsonElement element : shipFromStore.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            JsonObject stock = store.getAsJsonObject("stock");
            boolean inStock = wanted.entrySet().stream()
                    .allMatch(line -> stock.has(line.getKey()) && stock.get(line.getKey()).getAsInt() >= line.getValue());
            if (store.get("countryCode").getAsString().equals(country) && store.get("city").getAsString().equalsIgnoreCase(city)
                    && eligible.has("deliveryType") && store.getAsJsonArray("deliveryTypes").contains(eligible.get("deliveryType"))
                    && inStock) {
                ZoneId zone = eligible.has("timeZone") ? ZoneId.of(eligible.get("timeZone").getAsString()) : ZoneId.of("UTC");
                JsonObject body = new JsonObject();
                body.add("storeCode", store.get("storeCode"));
                body.add("storeName", store.get("name"));
                body.add("timeSlots", timeSlots(LocalDate.now(zone)));
                return Answer.ok(body);
            }
        }
        return Answer.fault(404, "NoEligibleStoreException", "No store of " + city + " can deliver these products");
    }

    /** The slots of the next days; a store picks an order some hours before its slot starts. */
    private JsonArray timeSlots(LocalDate today) {
        JsonArray days = new JsonArray();
        int pickingHours = shipFromStore.get("pickingHoursBefore").getAsInt();
        for (int day = 1; day <= shipFromStore.get("days").getAsInt(); day++) {
            LocalDate date = today.plusDays(day);
            JsonArray slots = new JsonArray();
            for (JsonElement element : shipFromStore.getAsJsonArray("slots")) {
                JsonArray hours = element.getAsJsonArray();
                LocalTime start = LocalTime.parse(hours.get(0).getAsString());
                JsonObject slot = new JsonObject();
                slot.addProperty("pickingLimitDate", LocalDateTime.of(date, start).minusHours(pickingHours).toString());
                slot.add("startHour", hours.get(0));
                slot.add("endHour", hours.get(1));
                slots.add(slot);
            }
            JsonObject timeSlot = new JsonObject();
            timeSlot.addProperty("date", date.format(DAY));
            timeSlot.add("slots", slots);
            days.add(timeSlot);
        }
        return days;
    }
}
