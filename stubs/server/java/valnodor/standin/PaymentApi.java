// Stand-in for the Torrarel payment platform that the app's payment SDK calls (see StandInServer
// and the SDK's ApiHelper), under /torrarel/<prod|sandbox>/v1/: card tokens (POST tokens, PUT
// tokens/{token}), card numbers' schemes (GET bins/{number}) and orders' payments (GET
// orders/{number}: status pending, with the redirect_url of the customer's page, paid or
// refused). The app's key on each platform and the card schemes are the "checkout" data of
// stubs/server/data.json. The tokens it issues are kept in the data's "torrarelTokens", where the
// gateway stand-in (CheckoutApi) checks the cards that the app pays with; the payments are the
// data's "torrarelOrders", which CheckoutApi makes when the order is placed (a billing service,
// it pays only when a test has set StandInServer.paying).
package valnodor.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.Map;
import java.util.UUID;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class PaymentApi {

    private final JsonObject checkout;
    private final JsonObject tokens = new JsonObject();
    private final JsonObject payments = new JsonObject();

    PaymentApi(JsonObject data) {
        this.checkout = data.getAsJsonObject("checkout");
        data.add("torrarelTokens", tokens);
        data.add("torrarelOrders", payments);
    }

    Answer answer(Request request) {
        java.util.List<String> path = request.path;
        if (path.size() < 4 || !checkout.getAsJsonObject("torrarelApiKeys").has(path.get(1)) || !path.get(2).equals("v1")) {
            return Answer.fault(404, "NotFoundException", "No such resource");
        }
        String resource = path.get(3);
        String key = path.size() == 5 ? path.get(4) : null;
        if (resource.equals("bins") && key != null && request.method.equals("GET")) {
            String scheme = scheme(key);
            if (scheme == null) return result(404, "100404", "Unknown card number");
            JsonObject body = new JsonObject();
            body.addProperty("bin_scheme_name", scheme);
            body.addProperty("card_type", "credit");
            return Answer.ok(body);
        }
        if (!checkout.getAsJsonObject("torrarelApiKeys").get(path.get(1)).getAsString().equals(request.header("x-api-key"))) {
            return result(401, "100401", "Unknown API key");
        }
        synchronized (tokens) {
            if (resource.equals("tokens") && key == null && request.method.equals("POST")) {
                return createToken(request.json());
            }
            if (resource.equals("tokens") && key != null && request.method.equals("PUT")) {
                JsonObject issued = tokens.getAsJsonObject(key);
                if (issued == null) return result(404, "100404", "Unknown token");
                if (!cvv(request.json())) return result(400, "100003", "The security code is not valid");
                return token(key, issued, "900001", "Token updated");
            }
        }
        if (resource.equals("orders") && key != null && request.method.equals("GET")) {
            JsonObject payment = payments.getAsJsonObject(key);
            if (payment == null) return result(404, "100404", "Unknown order");
            JsonObject body = payment.deepCopy();
            body.addProperty("order_id", key);
            body.add("result", code("900000", "Order found"));
            return Answer.ok(body);
        }
        return Answer.fault(404, "NotFoundException", "No such resource");
    }

    /**
     * tokens POST {card_number, expiry_month, expiry_year, cvv, token_type}: a valid number that
     * has not expired gets a token; a "recurring" token is kept for later payments.
     */
    private Answer createToken(JsonObject card) {
        String number = card.has("card_number") ? card.get("card_number").getAsString() : "";
        String scheme = scheme(number);
        if (!CheckoutApi.luhn(number) || scheme == null) return result(400, "100001", "The card number is not valid");
        try {
            int year = card.get("expiry_year").getAsInt();
            if (YearMonth.of(year < 100 ? 2000 + year : year, card.get("expiry_month").getAsInt()).isBefore(YearMonth.now())) {
                return result(400, "100002", "The card has expired");
            }
        } catch (RuntimeException e) {
            return result(400, "100002", "The expiry date is not valid");
        }
        if (!cvv(card)) return result(400, "100003", "The security code is not valid");
        JsonObject issued = new JsonObject();
        issued.addProperty("scheme", scheme);
        issued.addProperty("last4", number.substring(number.length() - 4));
        issued.addProperty("bin", number.substring(0, 6));
        issued.addProperty("recurring", card.has("token_type") && card.get("token_type").getAsString().equals("recurring"));
        String token = "tok_" + UUID.randomUUID().toString().replace("-", "");
        tokens.add(token, issued);
        return token(token, issued, "900000", "Card tokenized");
    }

    private static Answer token(String token, JsonObject issued, String code, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.add("bin_scheme_name", issued.get("scheme"));
        body.add("result", code(code, description));
        return Answer.ok(body);
    }

    private static boolean cvv(JsonObject card) {
        return card.has("cvv") && card.get("cvv").getAsString().matches("\\d{3,4}");
    }

    /** The scheme of a card number, by its longest known prefix; null when none is known. */
    private String scheme(String number) {
        String scheme = null;
        int longest = 0;
        for (Map.Entry<String, JsonElement> prefix : checkout.getAsJsonObject("cardSchemes").entrySet()) {
            if (number.startsWith(prefix.getKey()) && prefix.getKey().length() > longest) {
                scheme = prefix.getValue().getAsString();
                longest = prefix.getKey().length();
            }
        }
        return scheme;
    }

    private static JsonObject code(String code, String description) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("description", description);
        return result;
    }

    /** A refusal in the platform's shape: {"result": {"code", "description"}}. */
    private static Answer result(int status, String code, String description) {
        JsonObject body = new JsonObject();
        body.add("result", code(code, description));
        return new Answer(status, body);
    }
}
