// Stand-in for the shop's API gateway (see StandInServer), account side: registration, password
// reset and change, the customer's profile, communication choices and address book, web session
// cookies, order details and in-store orders, order parcel tracking and the loyalty hub. Customers'
// credentials are the data's "customers", their profiles (in the API's names) its "accounts";
// registration adds to both, in memory. The address form's suggestions are its "addressObjects".
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.Instant;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class AccountApi {

    /** The profile fields that a customer may change, as the API names them. */
    private static final Set<String> PROFILE_FIELDS = Set.of("first_name", "last_name", "c_lastName2", "c_civility", "gender",
            "birthday", "c_phonePrefix", "phone_mobile", "c_isSubscribedByEmail", "c_isSubscribedByTextMessage",
            "c_isSubscribedByMail", "c_favStoreId");
    private static final Set<String> ADDRESS_FIELDS = Set.of("address_id", "first_name", "last_name", "address1", "address2",
            "city", "postal_code", "country_code", "phone", "c_isContactAddress");

    private final JsonObject data;
    private final Function<Request, Tokens.Customer> customerOf;
    private final Function<String, JsonObject> product;

    /** customerOf: the customer of a request's token (null without a valid one); product: a catalogue product. */
    AccountApi(JsonObject data, Function<Request, Tokens.Customer> customerOf, Function<String, JsonObject> product) {
        this.data = data;
        this.customerOf = customerOf;
        this.product = product;
    }

    /** The commerce API's account endpoints (path after the API version); null for any other path. */
    Answer shop(Request request, List<String> path) {
        String method = request.method;
        if (path.equals(List.of("PackagesCustomer", "RESULT")) && method.equals("POST")) {
            return tracking(request);
        }
        boolean handled = path.equals(List.of("customers")) && method.equals("POST")
                || path.equals(List.of("customers", "password_reset")) && method.equals("POST")
                || path.size() == 2 && path.get(0).equals("customers") && method.equals("PATCH")
                || path.size() >= 3 && path.get(0).equals("customers") && (path.get(2).equals("addresses") || path.get(2).equals("password"))
                || path.equals(List.of("sessions")) && method.equals("POST")
                || path.size() == 2 && path.get(0).equals("orders")
                || path.size() == 2 && path.get(0).equals("instore-orders")
                || path.size() == 2 && path.get(0).equals("content") && contents().has(path.get(1))
                || path.size() == 3 && path.get(0).equals("custom_objects") && data.getAsJsonObject("addressObjects").has(path.get(1));
        if (!handled) {
            return null;
        }
        Tokens.Customer customer = customerOf.apply(request);
        if (customer == null) {
            return Answer.fault(401, "InvalidAccessTokenException", "A valid access token is required");
        }
        switch (path.get(0)) {
            case "customers":
                if (path.size() == 1) return register(request.json());
                if (path.get(1).equals("password_reset")) return resetPassword(request.json());
                if (customer.guest || !path.get(1).equals(customer.id)) {
                    return Answer.fault(403, "CustomerAccessException", "The token is not the token of customer " + path.get(1));
                }
                String code = request.query.get("c_verificationCode");
                if (path.size() == 2 && code != null && !code.equals(string(data.getAsJsonObject("smsCodes"), request.query.getOrDefault("c_dataId", "")))) {
                    return refused(400, "OptinProviderVerificationResponse", "The verification code is not the one sent by SMS");
                }
                if (path.size() == 2) return updateProfile(customer.id, request.json());
                if (path.get(2).equals("password")) return changePassword(customer.id, request.json());
                return addresses(request, customer.id, path.subList(3, path.size()));
            case "sessions":
                return noContent().header("Set-Cookie", "dwsid=" + UUID.randomUUID() + "; Path=/; HttpOnly");
            case "orders":
                return order(customer, path.get(1));
            case "instore-orders":
                return instoreOrders(customer, path.get(1));
            case "custom_objects":
                return addressObject(path.get(1), path.get(2));
            default:
                return Answer.ok(content(path.get(1)));
        }
    }

    /** The loyalty hub (path after hub/): customers/{card number}, the card's holder. */
    Answer hub(Request request, List<String> path) {
        if (customerOf.apply(request) == null) {
            return Answer.fault(401, "InvalidAccessTokenException", "A valid access token is required");
        }
        if (path.size() != 2 || !path.get(0).equals("customers")) {
            return Answer.fault(404, "NotFoundException", "No such resource");
        }
        JsonObject card = find(data.getAsJsonArray("loyaltyCards"), "cardNumber", path.get(1));
        if (card == null) {
            return refused(404, "LoyaltyCardNotFound", "No loyalty card " + path.get(1));
        }
        for (String id : accounts().keySet()) {
            if (card.get("cardNumber").equals(accounts().getAsJsonObject(id).get("c_valnodorCardNumber"))) {
                return refused(400, "CustomerAlreadyExists", "The card " + path.get(1) + " already has an account");
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("label", "Success");
        JsonObject body = new JsonObject();
        body.add("result", result);
        body.add("data", card.deepCopy());
        return Answer.ok(body);
    }

    /** Adds the customer's profile to the credentials login's answer. */
    void addProfile(JsonObject body, JsonObject customer) {
        profile(customer).entrySet().forEach(entry -> body.add(entry.getKey(), entry.getValue()));
    }

    /** The e-mail as the gateway encrypts it for Target2Sell: SHA-256 of the lower-case address, in hex. */
    static String encryptedEmail(String email) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(email.toLowerCase().getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * customers (POST): {"customer": {...}, "password": "..."}. The e-mail must be free and the
     * password at least 8 characters with a letter and a digit.
     */
    private Answer register(JsonObject body) {
        JsonObject fields = body.has("customer") ? body.getAsJsonObject("customer") : new JsonObject();
        String email = string(fields, "email");
        String password = string(body, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            return refused(400, "InvalidCustomerInformationException", "A valid e-mail is required");
        }
        Answer refusal = passwordRefusal(password);
        if (refusal != null) return refusal;
        synchronized (data) {
            if (customerByEmail(email) != null) {
                return refused(400, "CustomerAlreadyExists", "A customer with the e-mail " + email + " already exists");
            }
            JsonObject customer = new JsonObject();
            customer.addProperty("id", String.format("c%04d", data.getAsJsonArray("customers").size() + 1));
            customer.addProperty("email", email);
            customer.addProperty("password", password);
            data.getAsJsonArray("customers").add(customer);
            JsonObject account = new JsonObject();
            copyFields(fields, account, PROFILE_FIELDS);
            account.add("addresses", new JsonArray());
            accounts().add(customer.get("id").getAsString(), account);
            return Answer.ok(profile(customer));
        }
    }

    /** customers/password_reset: {"identification": e-mail, "type": "email"}; the customer must exist. */
    private Answer resetPassword(JsonObject body) {
        String login = string(body, "identification");
        if (login == null || customerByEmail(login) == null) {
            return refused(404, "CustomerNotFoundException", "No customer with the login " + login);
        }
        return noContent();
    }

    /**
     * customers/{id} (PATCH): the profile fields given (null removes one), the preferred brand (a
     * brand of the catalogue) and the e-mail, which needs the password (c_password) and must be free.
     * One with an SMS code (c_verificationCode) needs the code sent for its c_dataId (data's smsCodes).
     */
    private Answer updateProfile(String id, JsonObject body) {
        synchronized (data) {
            JsonObject customer = find(data.getAsJsonArray("customers"), "id", id);
            if (body.has("c_preferredBrand") && !body.get("c_preferredBrand").isJsonNull()) {
                String brand = body.get("c_preferredBrand").getAsString();
                boolean known = false;
                for (JsonElement product : data.getAsJsonArray("catalogue")) {
                    known |= product.getAsJsonObject().getAsJsonObject("brand").get("id").getAsString().equals(brand);
                }
                if (!known) return refused(400, "InvalidBrandException", "No brand " + brand);
            }
            if (body.has("email")) {
                String email = string(body, "email");
                if (!customer.get("password").getAsString().equals(string(body, "c_password"))) {
                    return refused(400, "InvalidPasswordException", "The password is not the customer's");
                }
                JsonObject other = customerByEmail(email);
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}") || other != null && other != customer) {
                    return refused(400, "CustomerAlreadyExists", "The e-mail " + email + " cannot be used");
                }
                customer.addProperty("email", email);
            }
            if (body.has("c_preferredBrand")) {
                if (body.get("c_preferredBrand").isJsonNull()) customer.remove("preferredBrand");
                else customer.add("preferredBrand", body.get("c_preferredBrand"));
            }
            copyFields(body, account(id), PROFILE_FIELDS);
            return Answer.ok(profile(customer));
        }
    }

    /** customers/{id}/password (PUT): {"current_password", "password"}. */
    private Answer changePassword(String id, JsonObject body) {
        synchronized (data) {
            JsonObject customer = find(data.getAsJsonArray("customers"), "id", id);
            if (!customer.get("password").getAsString().equals(string(body, "current_password"))) {
                return refused(400, "InvalidPasswordException", "The current password is wrong");
            }
            Answer refusal = passwordRefusal(string(body, "password"));
            if (refusal != null) return refusal;
            customer.addProperty("password", string(body, "password"));
            return Answer.ok(profile(customer));
        }
    }

    /** customers/{id}/addresses[/{address id}]: list (count, start), add, update, delete. */
    private Answer addresses(Request request, String id, List<String> rest) {
        synchronized (data) {
            JsonArray addresses = account(id).getAsJsonArray("addresses");
            if (rest.isEmpty() && request.method.equals("GET")) {
                int start = Integer.parseInt(request.query.getOrDefault("start", "0"));
                int count = Integer.parseInt(request.query.getOrDefault("count", "25"));
                JsonArray page = new JsonArray();
                for (int i = start; i < Math.min(start + count, addresses.size()); i++) page.add(addresses.get(i));
                JsonObject body = new JsonObject();
                body.addProperty("_v", "21.3");
                body.addProperty("_type", "customer_address_result");
                body.addProperty("count", page.size());
                body.add("data", page);
                body.addProperty("start", start);
                body.addProperty("total", addresses.size());
                return Answer.ok(body);
            }
            if (rest.isEmpty() && request.method.equals("POST")) {
                JsonObject address = new JsonObject();
                copyFields(request.json(), address, ADDRESS_FIELDS);
                String addressId = string(address, "address_id");
                if (addressId == null || find(addresses, "address_id", addressId) != null) {
                    return refused(400, "InvalidCustomerAddressException", "The address needs an id of its own");
                }
                Answer refusal = addressRefusal(address);
                if (refusal != null) return refusal;
                addresses.add(address);
                return Answer.ok(address);
            }
            JsonObject address = rest.size() == 1 ? find(addresses, "address_id", rest.get(0)) : null;
            if (address == null) {
                return refused(404, "CustomerAddressNotFoundException", "No address " + String.join("/", rest));
            }
            if (request.method.equals("DELETE")) {
                addresses.remove(address);
                return noContent();
            }
            if (request.method.equals("PATCH")) {
                // The address changed keeps the required fields, and an id that no other address has.
                JsonObject changed = address.deepCopy();
                copyFields(request.json(), changed, ADDRESS_FIELDS);
                JsonObject other = find(addresses, "address_id", String.valueOf(string(changed, "address_id")));
                if (string(changed, "address_id") == null || other != null && other != address) {
                    return refused(400, "InvalidCustomerAddressException", "The address needs an id of its own");
                }
                Answer refusal = addressRefusal(changed);
                if (refusal != null) return refusal;
                copyFields(request.json(), address, ADDRESS_FIELDS);
                return Answer.ok(address);
            }
            return Answer.fault(405, "MethodNotAllowedException", request.method);
        }
    }

    /** The refusal of an address without one of the fields that the backend requires (blank is missing). */
    private static Answer addressRefusal(JsonObject address) {
        for (String field : List.of("address1", "city", "country_code")) {
            if (string(address, field) == null || string(address, field).isBlank()) {
                return refused(400, "InvalidCustomerAddressException", "The address needs " + field);
            }
        }
        return null;
    }

    /**
     * custom_objects/{type}/{key}: the address form's suggestions, the data's "addressObjects"
     * (RomaniaCities by county, TurkeyCities by city, MiddleEastCities by market-city).
     */
    private Answer addressObject(String type, String key) {
        JsonObject objects = data.getAsJsonObject("addressObjects").getAsJsonObject(type);
        if (!objects.has(key)) {
            return refused(404, "CustomObjectNotFoundException", "No " + type + " " + key);
        }
        JsonObject body = objects.getAsJsonObject(key).deepCopy();
        body.addProperty("_type", "custom_object");
        body.addProperty("object_type", type);
        body.addProperty("key_property", key);
        return Answer.ok(body);
    }

    /** orders/{order no}: one of the customer's orders, with its items and total (another's: 403). */
    private Answer order(Tokens.Customer customer, String orderNo) {
        JsonObject order = find(data.getAsJsonArray("orders"), "orderNo", orderNo);
        if (order == null) {
            return refused(404, "OrderNotFoundException", "No order " + orderNo);
        }
        if (!order.get("customerId").getAsString().equals(customer.id)) {
            return refused(403, "CustomerAccessException", "Order " + orderNo + " is not the token's customer's");
        }
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = this.product.apply(line.get("productId").getAsString());
            JsonObject item = new JsonObject();
            item.add("product_id", line.get("productId"));
            item.add("product_name", product.get("name"));
            item.add("quantity", line.get("quantity"));
            item.addProperty("price", product.get("c_price").getAsDouble() * line.get("quantity").getAsInt());
            total += item.get("price").getAsDouble();
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("_type", "order");
        body.addProperty("order_no", orderNo);
        body.add("c_validationDate", order.get("validationDate"));
        body.addProperty("status", "completed");
        body.add("product_items", items);
        body.addProperty("order_total", total);
        return Answer.ok(body);
    }

    /** instore-orders/{card number}: the tickets of the customer's own loyalty card. */
    private Answer instoreOrders(Tokens.Customer customer, String cardNumber) {
        JsonObject account = customer.guest ? null : accounts().getAsJsonObject(customer.id);
        if (account == null || !cardNumber.equals(string(account, "c_valnodorCardNumber"))) {
            return Answer.fault(403, "CustomerAccessException", "The card " + cardNumber + " is not the customer's");
        }
        JsonArray tickets = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("instoreOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (!order.get("cardNumber").getAsString().equals(cardNumber)) continue;
            JsonArray products = new JsonArray();
            double amount = 0;
            for (JsonElement line : order.getAsJsonArray("items")) {
                JsonObject product = this.product.apply(line.getAsJsonObject().get("productId").getAsString());
                JsonObject item = new JsonObject();
                item.add("Sku", product.get("id"));
                item.add("Label", product.get("name"));
                item.add("Quantity", line.getAsJsonObject().get("quantity"));
                amount += product.get("c_price").getAsDouble() * line.getAsJsonObject().get("quantity").getAsInt();
                products.add(item);
            }
            JsonObject ticket = new JsonObject();
            ticket.add("TicketNumber", order.get("ticket"));
            ticket.add("Date", order.get("date"));
            ticket.add("Store", order.get("store"));
            ticket.addProperty("Amount", amount);
            ticket.add("Products", products);
            tickets.add(ticket);
        }
        JsonObject status = new JsonObject();
        status.addProperty("Code", "0");
        JsonObject body = new JsonObject();
        body.add("Data", tickets);
        body.add("Return", status);
        return Answer.ok(body);
    }

    /**
     * PackagesCustomer/RESULT: {"orderNumber"}, with the app's welcome track token (the app
     * configuration's WELCOME_TRACK_TOKEN). The parcel leaves a day after the order's validation
     * and is delivered three days after it.
     */
    private Answer tracking(Request request) {
        String token = data.getAsJsonObject("settings").getAsJsonObject("app").getAsJsonObject("SA").get("WELCOME_TRACK_TOKEN").getAsString();
        if (!("Bearer " + token).equals(request.header("Authorization"))) {
            return Answer.fault(401, "InvalidAccessTokenException", "The tracking token is required");
        }
        String orderNo = string(request.json(), "orderNumber");
        JsonObject order = orderNo == null ? null : find(data.getAsJsonArray("orders"), "orderNo", orderNo);
        if (order == null) {
            return refused(404, "OrderNotFoundException", "No order " + orderNo);
        }
        Instant validated = Instant.parse(order.get("validationDate").getAsString());
        JsonArray events = new JsonArray();
        String[] steps = {"validated", "shipped", "delivered"};
        int[] days = {0, 1, 3};
        String status = steps[0];
        for (int i = 0; i < steps.length; i++) {
            Instant at = validated.plus(Duration.ofDays(days[i]));
            if (at.isAfter(Instant.now())) break;
            JsonObject event = new JsonObject();
            event.addProperty("date", at.toString());
            event.addProperty("status", steps[i]);
            events.add(event);
            status = steps[i];
        }
        JsonObject body = new JsonObject();
        body.addProperty("orderNumber", orderNo);
        body.addProperty("parcelNumber", "PK" + orderNo.replaceAll("\\D", ""));
        body.addProperty("status", status);
        body.add("events", events);
        return Answer.ok(body);
    }

    /** The customer document: id, e-mail (the login), the profile and the preferred brand. */
    private JsonObject profile(JsonObject customer) {
        String id = customer.get("id").getAsString();
        JsonObject body = new JsonObject();
        body.addProperty("_type", "customer");
        body.addProperty("customer_id", id);
        body.add("email", customer.get("email"));
        body.add("login", customer.get("email"));
        account(id).entrySet().stream().filter(entry -> !entry.getKey().equals("addresses"))
                .forEach(entry -> body.add(entry.getKey(), entry.getValue()));
        body.addProperty("c_encryptedEmail", encryptedEmail(customer.get("email").getAsString()));
        if (customer.has("preferredBrand")) body.add("c_preferredBrand", customer.get("preferredBrand"));
        return body;
    }

    private static Answer noContent() {
        return new Answer(204, JsonNull.INSTANCE);
    }

    private static Answer passwordRefusal(String password) {
        if (password == null || password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            return refused(400, "InvalidCustomerInformationException", "The password needs 8 characters with a letter and a digit");
        }
        return null;
    }

    /** A fault with the arguments that the app shows: {"statusCode", "statusMessage"}. */
    private static Answer refused(int status, String statusCode, String message) {
        Answer answer = Answer.fault(status, statusCode, message);
        JsonObject arguments = new JsonObject();
        arguments.addProperty("statusCode", statusCode);
        arguments.addProperty("statusMessage", message);
        answer.body.getAsJsonObject().getAsJsonObject("fault").add("arguments", arguments);
        return answer;
    }

    private static void copyFields(JsonObject from, JsonObject to, Set<String> fields) {
        for (String field : fields) {
            if (!from.has(field)) continue;
            if (from.get(field) instanceof JsonNull) to.remove(field);
            else to.add(field, from.get(field));
        }
    }

    private JsonObject accounts() {
        return data.getAsJsonObject("accounts");
    }

    /** The customer's profile, made empty for a customer without one. */
    private JsonObject account(String id) {
        if (!accounts().has(id)) {
            JsonObject account = new JsonObject();
            account.add("addresses", new JsonArray());
            accounts().add(id, account);
        }
        return accounts().getAsJsonObject(id);
    }

    private JsonObject contents() {
        return data.getAsJsonObject("contents");
    }

    /** content/{id}: a content asset of the shop. */
    private JsonObject content(String id) {
        JsonObject content = contents().getAsJsonObject(id).deepCopy();
        content.addProperty("_type", "content");
        content.addProperty("id", id);
        return content;
    }

    private JsonObject customerByEmail(String email) {
        for (JsonElement element : data.getAsJsonArray("customers")) {
            if (element.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) return object;
        }
        return null;
    }

    private static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }
}
