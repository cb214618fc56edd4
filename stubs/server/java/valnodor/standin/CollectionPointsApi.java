// Stand-in for the pickup point services that the app reaches through its settings: the pickup
// service (PICKUP_BASE, under /pickup/: relay points searched by address or asked by type and id,
// packstations near a point), the same-day locker service (Ecocea, /pickup/lockers/search) and
// DHL's postfinder (a SOAP service, under /dhl/). Points are seeded from stubs/server/data.json
// ("collectionPoints"); an address is placed on the map by the places of "storeLocator". Each
// search answers the points within SEARCH_RADIUS_KM of the point or address, nearest first, with
// their distance in metres.
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class CollectionPointsApi {

    static final double SEARCH_RADIUS_KM = 30;

    private final JsonObject points;
    private final JsonArray places;

    CollectionPointsApi(JsonObject data) {
        this.points = data.getAsJsonObject("collectionPoints");
        this.places = data.getAsJsonObject("storeLocator").getAsJsonArray("places");
        // The settings name the services by path; the app needs them absolute.
        JsonObject apps = data.getAsJsonObject("settings").getAsJsonObject("app");
        for (String country : apps.keySet()) {
            JsonObject app = apps.getAsJsonObject(country);
            for (String key : List.of("PICKUP_BASE", "PICKUP_BASE_PACKSTATION")) {
                if (app.has(key) && app.get(key).getAsString().startsWith("/")) {
                    app.addProperty(key, "http://localhost:" + StandInServer.PORT + app.get(key).getAsString());
                }
            }
        }
    }

    Answer answer(Request request) {
        List<String> path = request.path;
        if (path.equals(List.of("pickup", "packstations")) && request.method.equals("GET")) {
            return packstations(request);
        }
        if (path.equals(List.of("pickup", "pr", "search")) && request.method.equals("POST")) {
            return relayPoints(request.json());
        }
        if (path.equals(List.of("pickup", "lockers", "search")) && request.method.equals("POST")) {
            return lockers(request.json());
        }
        if (path.get(0).equals("dhl") && request.method.equals("POST")) {
            return dhl(request.body);
        }
        return Answer.fault(404, "NotFound", "No such resource");
    }

    /** packstations?relative_point=lat,lng&per_page=n: {"items": [...]}. */
    private Answer packstations(Request request) {
        String[] point = request.query.getOrDefault("relative_point", "").split(",");
        if (point.length != 2) {
            return Answer.fault(400, "InvalidRequest", "relative_point must be latitude,longitude");
        }
        double latitude = Double.parseDouble(point[0].trim());
        double longitude = Double.parseDouble(point[1].trim());
        int perPage = Integer.parseInt(request.query.getOrDefault("per_page", "26"));
        JsonArray items = new JsonArray();
        near(points.getAsJsonArray("packstations"), latitude, longitude, null, null).stream().limit(perPage).forEach(found -> {
            JsonObject station = found.point;
            JsonObject item = new JsonObject();
            item.add("name", station.get("name"));
            JsonObject location = new JsonObject();
            location.add("latitude", station.get("latitude"));
            location.add("longitude", station.get("longitude"));
            item.add("location", location);
            JsonObject address = new JsonObject();
            address.add("line1", station.get("line1"));
            address.add("line2", station.get("line2"));
            item.add("address", address);
            JsonObject details = new JsonObject();
            details.add("city", station.get("city"));
            details.add("post_code", station.get("postCode"));
            item.add("address_details", details);
            item.addProperty("distance", found.metres);
            items.add(item);
        });
        JsonObject body = new JsonObject();
        body.add("items", items);
        return Answer.ok(body);
    }

    /**
     * pr/search: {"country", "types", "address"} gives the relay points of those types near the
     * address; {"country", "type", "id"} gives the point with that id if it is of that type.
     */
    private Answer relayPoints(JsonObject body) {
        JsonArray pickups = new JsonArray();
        if (body.has("id") && !body.get("id").isJsonNull()) {
            String type = string(body, "type");
            for (JsonElement element : points.getAsJsonArray("relayPoints")) {
                JsonObject point = element.getAsJsonObject();
                if (point.get("id").getAsString().equals(body.get("id").getAsString())
                        && (type == null || point.get("type").getAsString().equals(type))) {
                    pickups.add(rendered(point, null, "pickupDayAndHours"));
                }
            }
        } else {
            JsonObject place = place(string(body, "address"), string(body, "country"));
            if (place == null) {
                return Answer.fault(404, "AddressNotFound", "No place for the address " + string(body, "address"));
            }
            near(points.getAsJsonArray("relayPoints"), place.get("lat").getAsDouble(), place.get("lng").getAsDouble(),
                    string(body, "country"), types(body)).forEach(found -> pickups.add(rendered(found.point, found.metres, "pickupDayAndHours")));
        }
        JsonObject answer = new JsonObject();
        answer.add("pickups", pickups);
        return Answer.ok(answer);
    }

    /** lockers/search {"country", "address", "types"}: the lockers of those types near the address. */
    private Answer lockers(JsonObject body) {
        JsonObject place = place(string(body, "address"), string(body, "country"));
        if (place == null) {
            return Answer.fault(404, "AddressNotFound", "No place for the address " + string(body, "address"));
        }
        JsonArray lockers = new JsonArray();
        near(points.getAsJsonArray("lockers"), place.get("lat").getAsDouble(), place.get("lng").getAsDouble(),
                string(body, "country"), types(body)).forEach(found -> lockers.add(rendered(found.point, found.metres, "lockerDayAndHours")));
        JsonObject answer = new JsonObject();
        answer.add("lockers", lockers);
        return Answer.ok(answer);
    }

    private static final Pattern LATITUDE = Pattern.compile("<latitude>\\s*([-0-9.]+)\\s*</latitude>");
    private static final Pattern LONGITUDE = Pattern.compile("<longitude>\\s*([-0-9.]+)\\s*</longitude>");

    /** DHL's getPackstationsByCoordinate (SOAP): the packstations near the envelope's location. */
    private Answer dhl(String envelope) {
        Matcher latitude = LATITUDE.matcher(envelope);
        Matcher longitude = LONGITUDE.matcher(envelope);
        if (!envelope.contains("getPackstationsByCoordinate") || !latitude.find() || !longitude.find()) {
            return Answer.fault(400, "InvalidRequest", "Not a getPackstationsByCoordinate envelope");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns2:getPackstationsByCoordinateResponse xmlns:ns2=\"http://postfinder.dpag.de/webservice\">");
        for (Near found : near(points.getAsJsonArray("dhlPackstations"), Double.parseDouble(latitude.group(1)),
                Double.parseDouble(longitude.group(1)), null, null)) {
            JsonObject station = found.point;
            xml.append("<packstation><packstationId>").append(text(station, "packstationId")).append("</packstationId>")
                    .append("<distance>").append(found.metres).append("</distance>")
                    .append("<location><latitude>").append(text(station, "latitude")).append("</latitude><longitude>")
                    .append(text(station, "longitude")).append("</longitude></location>")
                    .append("<address><street>").append(text(station, "street")).append("</street><streetNo>")
                    .append(text(station, "streetNo")).append("</streetNo><zip>").append(text(station, "zip"))
                    .append("</zip><city>").append(text(station, "city")).append("</city><country>")
                    .append(text(station, "country")).append("</country></address><timeinfos>");
            for (JsonElement hour : station.getAsJsonArray("hours")) {
                JsonObject time = hour.getAsJsonObject();
                xml.append("<timeinfo><dayTo>").append(text(time, "dayTo")).append("</dayTo><timeFrom>")
                        .append(text(time, "timeFrom")).append("</timeFrom><timeTo>").append(text(time, "timeTo"))
                        .append("</timeTo></timeinfo>");
            }
            xml.append("</timeinfos></packstation>");
        }
        xml.append("</ns2:getPackstationsByCoordinateResponse></soap:Body></soap:Envelope>");
        return Answer.xml(xml.toString());
    }

    private static final class Near {
        final JsonObject point;
        final long metres;

        Near(JsonObject point, long metres) {
            this.point = point;
            this.metres = metres;
        }
    }

    /** The points of the country and types within the radius of the position, nearest first. */
    private static List<Near> near(JsonArray all, double latitude, double longitude, String country, List<String> types) {
        List<Near> found = new ArrayList<>();
        for (JsonElement element : all) {
            JsonObject point = element.getAsJsonObject();
            if (country != null && point.has("countryCode") && !point.get("countryCode").getAsString().equalsIgnoreCase(country)) continue;
            if (types != null && point.has("type") && !types.contains(point.get("type").getAsString())) continue;
            double km = StoresApi.distanceKm(latitude, longitude, point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble());
            if (km <= SEARCH_RADIUS_KM) {
                found.add(new Near(point, Math.round(km * 1000)));
            }
        }
        found.sort(Comparator.comparingLong(near -> near.metres));
        return found;
    }

    /** A relay point or locker as the services give it: its values as text, its hours under the given name. */
    private static JsonObject rendered(JsonObject point, Long metres, String hoursName) {
        JsonObject rendered = new JsonObject();
        for (String key : point.keySet()) {
            if (key.equals("hours") || key.equals("type")) continue;
            rendered.addProperty(key, point.get(key).getAsString());
        }
        if (metres != null) rendered.addProperty("distance", String.valueOf(metres));
        rendered.add(hoursName, point.get("hours"));
        return rendered;
    }

    /** The place whose name holds every word of the address (in the country, if given), or null. */
    private JsonObject place(String address, String country) {
        if (address == null || address.isBlank()) return null;
        String[] words = address.toLowerCase(Locale.ROOT).split("[\\s,]+");
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            if (country != null && !place.get("country").getAsString().equalsIgnoreCase(country)) continue;
            String name = place.get("name").getAsString().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                if (!word.isEmpty() && !name.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) return place;
        }
        return null;
    }

    private static List<String> types(JsonObject body) {
        if (!body.has("types") || !body.get("types").isJsonArray()) return null;
        List<String> types = new ArrayList<>();
        body.getAsJsonArray("types").forEach(type -> types.add(type.getAsString()));
        return types;
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static String text(JsonObject object, String key) {
        return object.get(key).getAsString().replace("&", "&amp;").replace("<", "&lt;");
    }
}
