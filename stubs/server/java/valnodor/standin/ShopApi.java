// Stand-in for the shop's API gateway (see StandInServer): the commerce API's baskets, a
// customer's baskets and product lists (wish lists), and stores, under s/<site>/dw/shop/<version>/.
// Baskets, lists, coupons and stores are seeded from stubs/server/data.json (baskets, productLists,
// coupons, stores) and kept in memory; a basket's lines (products or variants) are priced from the catalogue.
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

/**
 * Answers commerce requests by their path's first segment (baskets, customers, stores) and gives
 * null for any path it does not handle, so the caller can try other handlers; the whole answer
 * method is synchronized, so baskets and lists change under one lock. A basket is found and its
 * owner checked against the token's customer (403 otherwise) before any of its sub-paths run. One
 * counter numbers new baskets, lines, coupons, lists and list items, each with its own prefix. The
 * basket map is shared with the CheckoutApi built here, and render hands each basket body to
 * checkout.decorate before promotions reads the body's c_applicableShippingMethods, which render
 * does not set itself, so that order must stay.
 */
final class ShopApi {

    private final JsonObject data;
    /** Basket id to basket: {"id", "owner", "lines": [{"id", "productId", "quantity"}], "coupons": [{"id", "code"}]}. */
    private final Map<String, JsonObject> baskets = new ConcurrentHashMap<>();
    /** Customer id to lists: {"id", "type", "created", "items": [{"id", "productId"}]}. */
    private final Map<String, JsonArray> productLists = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    /** A product's details as the catalogue renders them (id, currency), for a list's pages. */
    private final BiFunction<String, String, JsonObject> productDetails;
    private final CheckoutApi checkout;
    private final Catalogue catalogue;

    ShopApi(JsonObject data, BiFunction<String, String, JsonObject> productDetails) {
        this.data = data;
        this.productDetails = productDetails;
        this.catalogue = new Catalogue(data);
        for (JsonElement basket : data.getAsJsonArray("baskets")) {
            baskets.put(basket.getAsJsonObject().get("id").getAsString(), basket.getAsJsonObject().deepCopy());
        }
        data.getAsJsonObject("productLists").entrySet()
                .forEach(lists -> productLists.put(lists.getKey(), lists.getValue().getAsJsonArray().deepCopy()));
        checkout = new CheckoutApi(data, baskets, this, this::render);
    }

    /** The checkout's endpoints on these baskets. */
    CheckoutApi checkout() {
        return checkout;
    }

    /** The answer of a request on these resources, or null when the path is not one of them. */
    synchronized Answer answer(Request request, String currency, List<String> path, Tokens.Customer customer) {
        String method = request.method;
        if (path.get(0).equals("baskets")) {
            if (path.size() == 1) {
                return method.equals("POST") ? Answer.ok(render(newBasket(customer.id), currency)) : null;
            }
            JsonObject basket = baskets.get(path.get(1));
            if (basket == null) {
                return Answer.fault(404, "BasketNotFoundException", "No basket " + path.get(1));
            }
            if (!basket.get("owner").getAsString().equals(customer.id)) {
                return Answer.fault(403, "BasketAccessException", "The basket is not the basket of customer " + customer.id);
            }
            return basket(request, basket, path.subList(2, path.size()), currency);
        }
        if (path.get(0).equals("customers") && path.size() >= 3) {
            if (path.get(2).equals("baskets") && path.size() == 3 && method.equals("GET")) {
                JsonArray owned = new JsonArray();
                baskets.values().stream().filter(b -> b.get("owner").getAsString().equals(customer.id))
                        .forEach(b -> owned.add(render(b, currency)));
                JsonObject body = new JsonObject();
                body.add("baskets", owned);
                body.addProperty("total", owned.size());
                return Answer.ok(body);
            }
            if (path.get(2).equals("product_lists")) {
                return productLists(request, productLists.computeIfAbsent(customer.id, id -> new JsonArray()), path.subList(3, path.size()), currency);
            }
            return null;
        }
        if (path.get(0).equals("stores") && path.size() == 2 && method.equals("GET")) {
            for (JsonElement store : data.getAsJsonArray("stores")) {
                if (store.getAsJsonObject().get("id").getAsString().equals(path.get(1))) {
                    return Answer.ok(store);
                }
            }
            return Answer.fault(404, "StoreNotFoundException", "No store " + path.get(1));
        }
        return null;
    }

    private JsonObject newBasket(String owner) {
        JsonObject basket = new JsonObject();
        basket.addProperty("id", "bsk-" + ids.incrementAndGet());
        basket.addProperty("owner", owner);
        basket.add("lines", new JsonArray());
        basket.add("coupons", new JsonArray());
        baskets.put(basket.get("id").getAsString(), basket);
        return basket;
    }

    /**
     * baskets/{id} GET; baskets/{id}/items POST [{product_id, quantity}] (added to the line of the
     * same product), PATCH and DELETE items/{item id}; baskets/{id}/coupons POST {code}.
     */
    private Answer basket(Request request, JsonObject basket, List<String> path, String currency) {
        JsonArray lines = basket.getAsJsonArray("lines");
        if (path.isEmpty() && request.method.equals("GET")) {
            return Answer.ok(render(basket, currency));
        }
        if (path.size() == 1 && path.get(0).equals("items") && request.method.equals("POST")) {
            // An unknown product refuses the whole request: no line is added.
            for (JsonElement element : JsonParser.parseString(request.body).getAsJsonArray()) {
                String productId = element.getAsJsonObject().get("product_id").getAsString();
                if (product(productId) == null) {
                    return Answer.fault(400, "ProductNotFoundException", "No product " + productId);
                }
            }
            for (JsonElement element : JsonParser.parseString(request.body).getAsJsonArray()) {
                String productId = element.getAsJsonObject().get("product_id").getAsString();
                int quantity = element.getAsJsonObject().get("quantity").getAsInt();
                JsonObject line = find(lines, "productId", productId);
                if (line != null) {
                    line.addProperty("quantity", line.get("quantity").getAsInt() + quantity);
                } else {
                    line = new JsonObject();
                    line.addProperty("id", "itm-" + ids.incrementAndGet());
                    line.addProperty("productId", productId);
                    line.addProperty("quantity", quantity);
                    lines.add(line);
                }
            }
            return Answer.ok(render(basket, currency));
        }
        if (path.size() == 2 && path.get(0).equals("items")) {
            JsonObject line = find(lines, "id", path.get(1));
            if (line == null) {
                return Answer.fault(404, "BasketItemNotFoundException", "No item " + path.get(1));
            }
            if (request.method.equals("PATCH")) {
                line.addProperty("quantity", request.json().get("quantity").getAsInt());
            } else if (request.method.equals("DELETE")) {
                lines.remove(line);
            } else {
                return null;
            }
            return Answer.ok(render(basket, currency));
        }
        if (path.size() == 1 && path.get(0).equals("coupons") && request.method.equals("POST")) {
            String code = request.json().get("code").getAsString();
            if (find(data.getAsJsonArray("coupons"), "code", code) == null) {
                return Answer.fault(400, "InvalidCouponCodeException", "Coupon " + code + " is not valid");
            }
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", "cpn-" + ids.incrementAndGet());
            coupon.addProperty("code", code);
            basket.getAsJsonArray("coupons").add(coupon);
            return Answer.ok(render(basket, currency));
        }
        return null;
    }

    /** A basket in the API's shape: its lines priced from the catalogue, its coupons and total. */
    private JsonObject render(JsonObject basket, String currency) {
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement element : basket.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = product(line.get("productId").getAsString());
            int quantity = line.get("quantity").getAsInt();
            double price = product.get("price").getAsDouble();
            JsonObject item = new JsonObject();
            item.addProperty("item_id", line.get("id").getAsString());
            item.addProperty("product_id", line.get("productId").getAsString());
            item.addProperty("product_name", product.get("name").getAsString());
            item.addProperty("quantity", quantity);
            item.addProperty("price", price * quantity);
            item.addProperty("c_price", price);
            item.addProperty("currency", currency);
            item.add("c_brand", product.get("brand"));
            JsonObject inventory = new JsonObject();
            inventory.addProperty("stock_level", product.get("stock").getAsInt());
            item.add("inventory", inventory);
            items.add(item);
            total += price * quantity;
        }
        JsonArray coupons = new JsonArray();
        String statusMessage = null;
        for (JsonElement element : basket.getAsJsonArray("coupons")) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("coupon_item_id", element.getAsJsonObject().get("id").getAsString());
            coupon.addProperty("code", element.getAsJsonObject().get("code").getAsString());
            coupons.add(coupon);
            statusMessage = find(data.getAsJsonArray("coupons"), "code", coupon.get("code").getAsString()).get("statusMessage").getAsString();
        }
        JsonObject body = new JsonObject();
        body.addProperty("basket_id", basket.get("id").getAsString());
        body.addProperty("currency", currency);
        body.add("product_items", items);
        body.add("coupon_items", coupons);
        body.add("c_couponStatusMessage", statusMessage == null ? JsonNull.INSTANCE : new JsonPrimitive(statusMessage));
        body.addProperty("product_total", total);
        // The loyalty programme's points for this basket: one point per whole unit of the products' total.
        body.addProperty("c_loyaltyPointPotentiallyGained", Math.floor(total));
        checkout.decorate(basket, body);
        promotions(body, total);
        return body;
    }

    /**
     * The basket's promotions as the basket screen shows them: an order price adjustment for each
     * coupon that takes a share off the products, and the lowest total from which one of the
     * basket's shipping methods is free.
     */
    private void promotions(JsonObject body, double productTotal) {
        JsonObject rules = data.getAsJsonObject("checkout");
        JsonObject discounts = rules.getAsJsonObject("couponDiscounts");
        JsonArray adjustments = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("coupon_items")) {
            String code = element.getAsJsonObject().get("code").getAsString();
            if (!discounts.has(code)) continue;
            double percentage = discounts.get(code).getAsDouble();
            JsonObject discount = new JsonObject();
            discount.addProperty("type", "percentage");
            discount.addProperty("percentage", percentage);
            JsonObject adjustment = new JsonObject();
            adjustment.addProperty("coupon_code", code);
            adjustment.addProperty("item_text", "Coupon " + code);
            adjustment.addProperty("price", -Math.round(productTotal * percentage) / 100.0);
            adjustment.add("applied_discount", discount);
            adjustments.add(adjustment);
        }
        body.add("order_price_adjustments", adjustments);
        Double freeFrom = null;
        for (JsonElement element : body.getAsJsonArray("c_applicableShippingMethods")) {
            JsonObject method = find(rules.getAsJsonArray("shippingMethods"), "id", element.getAsJsonObject().get("id").getAsString());
            if (method != null && method.has("freeFrom") && (freeFrom == null || method.get("freeFrom").getAsDouble() < freeFrom)) {
                freeFrom = method.get("freeFrom").getAsDouble();
            }
        }
        if (freeFrom != null) body.addProperty("c_freeShippingAmount", freeFrom);
    }

    /**
     * customers/{id}/product_lists GET (the lists with their items) and POST {type}; a list's
     * items GET (a page: start, count, each item with its product), POST {product_id} and DELETE
     * items/{item id}.
     */
    private Answer productLists(Request request, JsonArray lists, List<String> path, String currency) {
        if (path.isEmpty()) {
            if (request.method.equals("GET")) {
                JsonArray rendered = new JsonArray();
                lists.forEach(list -> rendered.add(renderList(list.getAsJsonObject())));
                JsonObject body = new JsonObject();
                body.addProperty("count", rendered.size());
                body.add("data", rendered);
                return Answer.ok(body);
            }
            if (request.method.equals("POST")) {
                JsonObject list = new JsonObject();
                list.addProperty("id", "lst-" + ids.incrementAndGet());
                list.addProperty("type", request.json().has("type") ? request.json().get("type").getAsString() : "wish_list");
                list.addProperty("created", Instant.now().toString());
                list.add("items", new JsonArray());
                lists.add(list);
                return Answer.ok(renderList(list));
            }
            return null;
        }
        JsonObject list = find(lists, "id", path.get(0));
        if (list == null) {
            return Answer.fault(404, "CustomerProductListNotFoundException", "No product list " + path.get(0));
        }
        JsonArray items = list.getAsJsonArray("items");
        if (path.size() == 2 && path.get(1).equals("items") && request.method.equals("GET")) {
            int start = request.query.containsKey("start") ? Integer.parseInt(request.query.get("start")) : 0;
            int count = request.query.containsKey("count") ? Integer.parseInt(request.query.get("count")) : items.size();
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(items.size(), start + count); i++) {
                JsonObject item = renderItem(items.get(i).getAsJsonObject());
                item.add("product", productDetails.apply(item.get("product_id").getAsString(), currency));
                page.add(item);
            }
            JsonObject body = new JsonObject();
            body.addProperty("start", start);
            body.addProperty("count", page.size());
            body.addProperty("total", items.size());
            body.add("data", page);
            return Answer.ok(body);
        }
        if (path.size() == 2 && path.get(1).equals("items") && request.method.equals("POST")) {
            String productId = request.json().get("product_id").getAsString();
            if (product(productId) == null) {
                return Answer.fault(400, "ProductNotFoundException", "No product " + productId);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", "lit-" + ids.incrementAndGet());
            item.addProperty("productId", productId);
            items.add(item);
            return Answer.ok(renderItem(item));
        }
        if (path.size() == 3 && path.get(1).equals("items") && request.method.equals("DELETE")) {
            JsonObject item = find(items, "id", path.get(2));
            if (item == null) {
                return Answer.fault(404, "CustomerProductListItemNotFoundException", "No item " + path.get(2));
            }
            items.remove(item);
            return new Answer(204, JsonNull.INSTANCE);
        }
        return null;
    }

    private static JsonObject renderList(JsonObject list) {
        JsonArray items = new JsonArray();
        list.getAsJsonArray("items").forEach(item -> items.add(renderItem(item.getAsJsonObject())));
        JsonObject body = new JsonObject();
        body.addProperty("id", list.get("id").getAsString());
        body.addProperty("type", list.get("type").getAsString());
        body.addProperty("creation_date", list.get("created").getAsString());
        body.add("customer_product_list_items", items);
        return body;
    }

    private static JsonObject renderItem(JsonObject item) {
        JsonObject body = new JsonObject();
        body.addProperty("id", item.get("id").getAsString());
        body.addProperty("product_id", item.get("productId").getAsString());
        return body;
    }

    /**
     * A product or a variant that the catalogue serves, as a basket line shows it: the product's
     * name and brand, its own price and stock; null for an id that the catalogue does not serve.
     */
    private JsonObject product(String id) {
        JsonObject product = catalogue.product(id);
        JsonObject master = product != null ? product : catalogue.masterOf(id);
        if (master == null) return null;
        JsonObject variant = product != null ? null : catalogue.variant(master, id);
        JsonObject line = new JsonObject();
        line.add("name", master.get("name"));
        line.add("brand", master.get("brand"));
        line.addProperty("price", catalogue.price(master, variant));
        line.addProperty("stock", catalogue.stock(master, variant));
        return line;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
