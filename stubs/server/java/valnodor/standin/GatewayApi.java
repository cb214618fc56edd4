// Stand-in for the shop's API gateway (see StandInServer): the gateway's endpoints, under
// /<environment>/. Commerce (OCAPI shop API) at s/<site>/dw/shop/<version>/..., the settings
// service at settings/v1/... and the cards content at cards/v1/...; baskets, product lists and
// stores are ShopApi's. Every call but customers/auth needs the access token that customers/auth
// issued, unexpired, else it is answered 401.
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class GatewayApi {

    private static final int PAGE_SIZE = 10;

    private final JsonObject data;
    private final Tokens tokens;
    private final AccountApi account;
    private final ShopApi shopApi;
    private final Set<String> guests = ConcurrentHashMap.newKeySet();
    private final AtomicInteger guestCount = new AtomicInteger();
    private final CatalogueApi catalogue;
    private final StoresApi stores;

    GatewayApi(JsonObject data, Tokens tokens) {
        this.data = data;
        this.tokens = tokens;
        this.account = new AccountApi(data, this::customer, this::product);
        this.catalogue = new CatalogueApi(data);
        this.stores = new StoresApi(data);
        this.shopApi = new ShopApi(data, catalogue::details);
    }

    Answer answer(Request request) {
        List<String> path = request.path;
        if (path.get(0).equals("acs")) return shopApi.checkout().acs(request);
        if (!data.getAsJsonObject("environments").has(path.get(0)) || path.size() < 3) {
            return Answer.fault(404, "NotFoundException", "No such resource");
        }
        // Only the dw segment is checked; the API name and version segments after it are skipped
        // unread, whereas OCAPI refuses versions it does not support.
        if (path.get(1).equals("s") && path.size() >= 6 && path.get(3).equals("dw")) {
            return shop(request, path.get(2), path.subList(6, path.size()));
        }
        if (path.get(1).equals("hub")) {
            return account.hub(request, path.subList(2, path.size()));
        }
        if (path.get(1).equals("notifyme")) return catalogue.notifyMe(request, path.subList(3, path.size()));
        Tokens.Customer customer = customer(request);
        if (customer == null) {
            return unauthorized();
        }
        if (path.get(1).equals("settings")) {
            return settings(request, path.get(path.size() - 1));
        }
        if (path.get(1).equals("cards")) {
            return cards(request, path.subList(3, path.size()));
        }
        return Answer.fault(404, "NotFoundException", "No such resource");
    }

    private Answer shop(Request request, String site, List<String> path) {
        if (!data.getAsJsonObject("sites").has(site) || path.isEmpty()) {
            return Answer.fault(404, "SiteNotFoundException", "No site " + site);
        }
        if (path.equals(List.of("customers", "auth")) && request.method.equals("POST")) {
            return authenticate(request);
        }
        Answer checkoutAnswer = shopApi.checkout().answer(request, site, path, customer(request));
        if (checkoutAnswer != null) return checkoutAnswer;
        Answer accountAnswer = account.shop(request, path);
        if (accountAnswer != null) {
            return accountAnswer;
        }
        Tokens.Customer customer = customer(request);
        if (customer == null) {
            return unauthorized();
        }
        Answer storesAnswer = stores.answer(request, path);
        if (storesAnswer != null) return storesAnswer;
        Answer catalogueAnswer = catalogue.answer(request, site, path);
        if (catalogueAnswer != null) return catalogueAnswer;
        if (path.equals(List.of("custom_objects", "OcapiConfigs", "SiteConfigs"))) {
            return Answer.ok(data.getAsJsonObject("sites").get(site));
        }
        if (path.get(0).equals("customers") && path.size() >= 2) {
            if (!path.get(1).equals(customer.id)) {
                return Answer.fault(403, "CustomerAccessException", "The token is not the token of customer " + path.get(1));
            }
            if (path.size() == 2 && "getoffers".equals(request.query.get("action"))) {
                return customerOffers(customer);
            }
            if (path.size() == 3 && path.get(2).equals("orders")) {
                return orders(customer, request.query.get("start"));
            }
        }
        if (path.equals(List.of("promotions"))) {
            return campaignOffers(request.query.get("campaign_id"));
        }
        if (path.size() == 2 && path.get(0).equals("products")) {
            JsonObject product = product(path.get(1));
            if (product == null) {
                return Answer.fault(404, "ProductNotFoundException", "No product " + path.get(1));
            }
            product.add("currency", data.getAsJsonObject("sites").getAsJsonObject(site).get("currency"));
            return Answer.ok(product);
        }
        Answer shop = shopApi.answer(request, data.getAsJsonObject("sites").getAsJsonObject(site).get("currency").getAsString(), path, customer);
        return shop != null ? shop : Answer.fault(404, "NotFoundException", "No such resource");
    }

    /**
     * customers/auth: {"type": "guest"} makes a new guest customer; {"type": "credentials"} checks
     * the Basic Authorization header against the customers. The tokens come back in the
     * Authorization and X-SF-CC-Gateway-Authorization headers.
     */
    private Answer authenticate(Request request) {
        String type = request.json().has("type") ? request.json().get("type").getAsString() : "";
        JsonObject body = new JsonObject();
        String token;
        if (type.equals("guest")) {
            String id = "guest-" + guestCount.incrementAndGet();
            guests.add(id);
            token = tokens.issue(id, true);
            body.addProperty("customer_id", id);
            body.addProperty("auth_type", "guest");
        } else if (type.equals("credentials")) {
            JsonObject customer = customerByCredentials(request.header("Authorization"));
            if (customer == null) {
                return Answer.fault(401, "InvalidCredentialsException", "Unknown e-mail or wrong password");
            }
            token = tokens.issue(customer.get("id").getAsString(), false);
            body.addProperty("customer_id", customer.get("id").getAsString());
            body.addProperty("auth_type", "registered");
            body.addProperty("email", customer.get("email").getAsString());
            account.addProfile(body, customer);
        } else {
            return Answer.fault(400, "InvalidAuthTypeException", "Unknown authentication type " + type);
        }
        return Answer.ok(body).header("Authorization", "Bearer " + token).header("X-SF-CC-Gateway-Authorization", token)
                .header("x-jwt-auth", token);
    }

    private JsonObject customerByCredentials(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        if (colon < 0) {
            return null;
        }
        for (JsonElement element : data.getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            if (customer.get("email").getAsString().equalsIgnoreCase(credentials.substring(0, colon))
                    && customer.get("password").getAsString().equals(credentials.substring(colon + 1))) {
                return customer;
            }
        }
        return null;
    }

    /** The customer of the request's Bearer token; a guest must be one made by this server. */
    private Tokens.Customer customer(Request request) {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        Tokens.Customer customer = tokens.verify(authorization.substring(7).trim());
        return customer == null || (customer.guest && !guests.contains(customer.id)) ? null : customer;
    }

    private static Answer unauthorized() {
        return Answer.fault(401, "InvalidAccessTokenException", "A valid access token is required");
    }

    /** The customer's offers: those made for the customer, and the preferred brand's offer. */
    private Answer customerOffers(Tokens.Customer customer) {
        JsonArray offers = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject();
            if (offer.has("customers") && offer.getAsJsonArray("customers").contains(new JsonPrimitive(customer.id))) {
                offers.add(offer(offer));
            }
        }
        JsonObject body = new JsonObject();
        body.add("c_offers", offers);
        JsonObject account = customerById(customer.id);
        if (account != null && account.has("preferredBrand")) {
            JsonObject preferred = new JsonObject();
            preferred.addProperty("preferredBrandId", account.get("preferredBrand").getAsString());
            body.add("c_preferredBrand", preferred);
        }
        return Answer.ok(body);
    }

    /** promotions?campaign_id=: the offers of a campaign, which guests see. */
    private Answer campaignOffers(String campaignId) {
        JsonArray offers = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject();
            if (offer.has("campaign") && offer.get("campaign").getAsString().equals(campaignId)) {
                offers.add(offer(offer));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("_type", "promotion_result");
        body.addProperty("count", offers.size());
        body.addProperty("total", offers.size());
        body.add("data", offers);
        return Answer.ok(body);
    }

    private static JsonObject offer(JsonObject offer) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", offer.get("id").getAsString());
        answer.addProperty("title", offer.get("title").getAsString());
        if (offer.has("welcomeGift")) answer.add("welcomeGiftID", offer.get("welcomeGift"));
        return answer;
    }

    /** customers/{id}/orders?start=: a page of the customer's orders, newest first. */
    private Answer orders(Tokens.Customer customer, String startParameter) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("orders")) {
            if (element.getAsJsonObject().get("customerId").getAsString().equals(customer.id)) {
                orders.add(element.getAsJsonObject());
            }
        }
        orders.sort((a, b) -> b.get("validationDate").getAsString().compareTo(a.get("validationDate").getAsString()));
        int start = startParameter == null ? 0 : Integer.parseInt(startParameter);
        JsonArray page = new JsonArray();
        for (JsonObject order : orders.subList(Math.min(start, orders.size()), Math.min(start + PAGE_SIZE, orders.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("order_no", order.get("orderNo").getAsString());
            item.addProperty("c_validationDate", order.get("validationDate").getAsString());
            double total = 0;
            for (JsonElement line : order.getAsJsonArray("items")) {
                JsonObject product = product(line.getAsJsonObject().get("productId").getAsString());
                // The order total is recomputed from the catalogue's current prices times the
                // quantities, not taken from the order as OCAPI's stored order_total is.
                total += product.get("c_price").getAsDouble() * line.getAsJsonObject().get("quantity").getAsInt();
            }
            item.addProperty("order_total", total);
            page.add(item);
        }
        JsonObject body = new JsonObject();
        // The version is always 21.3, whatever version the request path named; OCAPI answers with
        // the version that was requested.
        body.addProperty("_v", "21.3");
        body.addProperty("type", "customer_order_result");
        body.addProperty("count", page.size());
        body.add("data", page);
        // next is a bare start=N query, or an empty string on the last page; OCAPI gives the next
        // page's full URL and leaves next out when there is none.
        body.addProperty("next", start + PAGE_SIZE < orders.size() ? "start=" + (start + PAGE_SIZE) : "");
        body.addProperty("start", start);
        body.addProperty("total", orders.size());
        return Answer.ok(body);
    }

    /** products/{id}: the catalogue's product, with its brand as c_brand, in the site's currency. */
    private JsonObject product(String id) {
        for (JsonElement element : data.getAsJsonArray("catalogue")) {
            JsonObject product = element.getAsJsonObject();
            if (product.get("id").getAsString().equals(id)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("id", id);
                answer.addProperty("name", product.get("name").getAsString());
                answer.add("c_brand", product.get("brand"));
                answer.addProperty("c_price", product.get("price").getAsDouble());
                return answer;
            }
        }
        return null;
    }

    private JsonObject customerById(String id) {
        for (JsonElement element : data.getAsJsonArray("customers")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * settings/v1/application/218/version/{id}: the app configuration (COUNTRY-CONFIG-01), the
     * local configuration by language (COUNTRY_language-LOCALE-01) or the wordings
     * (language-WORDING-01), as one entry of keys for each locale.
     */
    private Answer settings(Request request, String id) {
        JsonObject settings = data.getAsJsonObject("settings");
        JsonArray entries = new JsonArray();
        if (id.endsWith("-CONFIG-01")) {
            JsonObject app = settings.getAsJsonObject("app").getAsJsonObject(id.substring(0, id.length() - 10));
            if (app == null) return Answer.fault(404, "ConfigNotFoundException", "No configuration " + id);
            // The hub's base (the onboarding's pictures too) is given absolute, on this host and environment.
            app = app.deepCopy();
            app.addProperty("HUB_URL_BASE", "http://" + request.header("Host") + "/" + request.path.get(0) + "/" + app.get("HUB_URL_BASE").getAsString());
            entries.add(entry(null, app));
        } else if (id.endsWith("-LOCALE-01")) {
            String country = id.substring(0, id.indexOf('_') < 0 ? 0 : id.indexOf('_'));
            JsonObject local = settings.getAsJsonObject("local").getAsJsonObject(country);
            if (local == null) return Answer.fault(404, "ConfigNotFoundException", "No configuration " + id);
            local.keySet().forEach(language -> entries.add(entry(language, local.getAsJsonObject(language))));
        } else if (id.endsWith("-WORDING-01")) {
            String language = id.substring(0, id.length() - 11);
            JsonObject wording = settings.getAsJsonObject("wording").getAsJsonObject(language);
            if (wording == null) return Answer.fault(404, "ConfigNotFoundException", "No configuration " + id);
            entries.add(entry(language, wording));
        } else {
            return Answer.fault(404, "ConfigNotFoundException", "No configuration " + id);
        }
        JsonObject body = new JsonObject();
        body.add("dataResponse", entries);
        return Answer.ok(body);
    }

    private static JsonObject entry(String locale, JsonObject values) {
        JsonArray keys = new JsonArray();
        values.keySet().forEach(key -> {
            JsonObject pair = new JsonObject();
            pair.addProperty("key", key);
            pair.addProperty("value", values.get(key).getAsString());
            keys.add(pair);
        });
        JsonObject entry = new JsonObject();
        entry.addProperty("locale", locale);
        entry.add("keys", keys);
        return entry;
    }

    /**
     * cards/v1/bin/widget/aoc?country=&locale=&date=yyyyMMddHHmm: the home cards of the country
     * shown on that date, in the locale. cards/v1/content/widget/app_of_cards/{country}/{locale}/
     * triggers/{name}/{name}.data.json: a trigger card (welcome, sign in, loyalty).
     */
    private Answer cards(Request request, List<String> path) {
        if (path.equals(List.of("bin", "widget", "aoc"))) {
            String country = request.query.getOrDefault("country", "");
            String locale = request.query.getOrDefault("locale", "en");
            String day = request.query.getOrDefault("date", "").length() >= 8 ? request.query.get("date").substring(0, 8) : "";
            JsonArray children = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("cards")) {
                JsonObject card = element.getAsJsonObject();
                if (card.getAsJsonArray("countries").contains(new JsonPrimitive(country))
                        && day.compareTo(card.get("from").getAsString()) >= 0 && day.compareTo(card.get("to").getAsString()) <= 0) {
                    children.add(card(card, locale));
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("id", "aoc-" + country + "-" + locale);
            body.addProperty("type", "cards");
            body.add("children", children);
            return Answer.ok(body);
        }
        if (path.size() == 8 && path.subList(0, 3).equals(List.of("content", "widget", "app_of_cards")) && path.get(5).equals("triggers")) {
            JsonObject trigger = data.getAsJsonObject("triggers").getAsJsonObject(path.get(6));
            if (trigger == null || !path.get(7).equals(path.get(6) + ".data.json")) {
                return Answer.fault(404, "NotFoundException", "No trigger " + path.get(6));
            }
            JsonObject card = trigger.deepCopy();
            card.addProperty("id", path.get(6));
            card.addProperty("template", "template a");
            return Answer.ok(card(card, path.get(4)));
        }
        return Answer.fault(404, "NotFoundException", "No such resource");
    }

    /** A card in the app's shape: its texts, image and link with its button's label as child nodes. */
    private static JsonObject card(JsonObject card, String locale) {
        String title = inLocale(card.getAsJsonObject("titles"), locale);
        JsonArray children = new JsonArray();
        children.add(node("titre", "content", title));
        if (card.has("image")) children.add(node("asset", "source", card.get("image").getAsString()));
        if (card.has("sku")) children.add(node("sku_pid", "content", card.get("sku").getAsString()));
        if (card.has("link")) {
            JsonObject action = node("call-to-action", "url", card.get("link").getAsString());
            action.addProperty("content", inLocale(card.getAsJsonObject("buttons"), locale));
            children.add(action);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", card.get("id").getAsString());
        answer.addProperty("template", card.get("template").getAsString());
        answer.addProperty("countdown", "false");
        answer.addProperty("locked", "");
        answer.addProperty("title", title);
        answer.addProperty("type", "card");
        answer.add("children", children);
        return answer;
    }

    /** A text by locale: the locale's, else the English one. */
    private static String inLocale(JsonObject texts, String locale) {
        return (texts.has(locale) ? texts.get(locale) : texts.get("en")).getAsString();
    }

    private static JsonObject node(String id, String field, String value) {
        JsonObject node = new JsonObject();
        node.addProperty("id", id);
        node.addProperty(field, value);
        return node;
    }
}
