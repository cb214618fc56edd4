// Stand-in for DQE, the data quality service that the register and profile forms call (under
// /dqe/): e-mail and phone number checks, city suggestions by postal code and street address
// suggestions, computed from the data's "dqe" rules and places.
package valnodor.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class DqeApi {

    private final JsonObject dqe;

    DqeApi(JsonObject data) {
        this.dqe = data.getAsJsonObject("dqe");
    }

    Answer answer(Request request) {
        String service = request.path.size() == 2 ? request.path.get(1) : "";
        String country = request.query.getOrDefault("Pays", "");
        switch (service) {
            case "DQEEMAILLOOKUP":
                return Answer.ok(email(request.query.getOrDefault("Email", "")));
            case "TEL":
                return Answer.ok(phone(request.query.getOrDefault("Tel", ""), country));
            case "CP":
                return Answer.ok(cities(request.query.getOrDefault("CodePostal", ""), country));
            case "SINGLEV2":
                return Answer.ok(addresses(request.query.getOrDefault("Adresse", ""), country));
            default:
                return Answer.fault(404, "NotFound", "No DQE service " + service);
        }
    }

    /** IdError 00: deliverable; 01: not an e-mail address; 04: a disposable address's domain. */
    private JsonObject email(String email) {
        String code = "00";
        if (!email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {
            code = "01";
        } else {
            String domain = email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT);
            for (JsonElement disposable : dqe.getAsJsonArray("disposableDomains")) {
                if (disposable.getAsString().equals(domain)) code = "04";
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("IdError", code);
        body.addProperty("eMail", email);
        return body;
    }

    /**
     * IdError 1: a mobile number of the country (with or without its prefix or national 0), given
     * back in international form; 0: not one.
     */
    private JsonObject phone(String phone, String country) {
        JsonObject rules = country(country);
        String digits = phone.replaceAll("[^0-9+]", "").replaceFirst("^00", "+");
        String international = null;
        if (rules != null) {
            String prefix = rules.get("phonePrefix").getAsString();
            String national = digits.startsWith("+" + prefix) ? digits.substring(prefix.length() + 1)
                    : digits.startsWith(prefix) && digits.length() > prefix.length() + 8 ? digits.substring(prefix.length())
                    : digits.replaceFirst("^0", "");
            if (national.matches(rules.get("mobile").getAsString())) international = "+" + prefix + national;
        }
        JsonObject body = new JsonObject();
        body.addProperty("IdError", international == null ? "0" : "1");
        body.addProperty("Tel", international == null ? phone : international);
        body.addProperty("Pays", rules == null ? country : rules.get("iso2").getAsString());
        return body;
    }

    /** The country's cities whose postal code starts with the code given, numbered from 1. */
    private JsonObject cities(String zipCode, String country) {
        JsonObject body = new JsonObject();
        for (JsonObject place : places(country)) {
            if (!zipCode.isEmpty() && place.get("zip").getAsString().startsWith(zipCode)) {
                JsonObject city = new JsonObject();
                city.add("CodePostal", place.get("zip"));
                city.add("Localite", place.get("city"));
                body.add(String.valueOf(body.size() + 1), city);
            }
        }
        return body;
    }

    /** "12 olaya": the country's streets with every word of the address, with its number. */
    private JsonObject addresses(String address, String country) {
        List<String> words = new ArrayList<>(Arrays.asList(address.trim().toLowerCase(Locale.ROOT).split("\\s+")));
        String number = !words.isEmpty() && words.get(0).matches("[0-9]+") ? words.remove(0) : "";
        JsonObject body = new JsonObject();
        for (JsonObject place : places(country)) {
            for (JsonElement street : place.getAsJsonArray("streets")) {
                String name = street.getAsString();
                if (words.isEmpty() || !words.stream().allMatch(word -> name.toLowerCase(Locale.ROOT).contains(word))) continue;
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("Numero", number);
                suggestion.addProperty("Voie", name);
                suggestion.add("CodePostal", place.get("zip"));
                suggestion.add("Localite", place.get("city"));
                suggestion.addProperty("Adresse", (number + " " + name).trim());
                body.add(String.valueOf(body.size() + 1), suggestion);
            }
        }
        return body;
    }

    /** The country's rules, by its ISO 3166 two- or three-letter code. */
    private JsonObject country(String code) {
        for (JsonElement element : dqe.getAsJsonArray("countries")) {
            JsonObject country = element.getAsJsonObject();
            if (country.get("iso2").getAsString().equalsIgnoreCase(code) || country.get("iso3").getAsString().equalsIgnoreCase(code)) {
                return country;
            }
        }
        return null;
    }

    private List<JsonObject> places(String code) {
        JsonObject country = country(code);
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement element : dqe.getAsJsonArray("places")) {
            if (country != null && element.getAsJsonObject().get("country").getAsString().equals(country.get("iso2").getAsString())) {
                places.add(element.getAsJsonObject());
            }
        }
        return places;
    }
}
