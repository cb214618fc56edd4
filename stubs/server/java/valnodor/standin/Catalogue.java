// Stand-in for the shop's API gateway (see StandInServer): the shop's catalogue as the catalogue
// endpoints, the reviews and the recommendations read it. A product is the gateway's catalogue
// entry (id, name, brand, price) with its shop details (data "shop.products" by id: categories,
// variants with their stock, a set's products...), or a product of the shop details alone.
// Prices, stock, sales prices (from the promotions) and ratings (from the reviews) are computed
// here from that data.
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalogue {

    static final String ROOT = "root";

    private final JsonObject data;

    Catalogue(JsonObject data) {
        this.data = data;
    }

    private JsonObject shop() {
        return data.getAsJsonObject("shop");
    }

    /** Every product, in catalogue order: the gateway's catalogue first, then the shop's own. */
    List<JsonObject> products() {
        Map<String, JsonObject> products = new LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("catalogue")) {
            JsonObject product = element.getAsJsonObject().deepCopy();
            products.put(product.get("id").getAsString(), product);
        }
        JsonObject details = shop().getAsJsonObject("products");
        for (String id : details.keySet()) {
            JsonObject product = products.computeIfAbsent(id, key -> {
                JsonObject created = new JsonObject();
                created.addProperty("id", key);
                return created;
            });
            JsonObject extra = details.getAsJsonObject(id);
            extra.keySet().forEach(key -> product.add(key, extra.get(key)));
        }
        return new ArrayList<>(products.values());
    }

    JsonObject product(String id) {
        for (JsonObject product : products()) {
            if (product.get("id").getAsString().equals(id)) return product;
        }
        return null;
    }

    /** The product that has this variant, or null. */
    JsonObject masterOf(String variantId) {
        for (JsonObject product : products()) {
            for (JsonObject variant : variants(product)) {
                if (variant.get("id").getAsString().equals(variantId)) return product;
            }
        }
        return null;
    }

    List<JsonObject> variants(JsonObject product) {
        List<JsonObject> variants = new ArrayList<>();
        if (product.has("variants")) {
            product.getAsJsonArray("variants").forEach(variant -> variants.add(variant.getAsJsonObject()));
        }
        return variants;
    }

    JsonObject variant(JsonObject product, String variantId) {
        for (JsonObject variant : variants(product)) {
            if (variant.get("id").getAsString().equals(variantId)) return variant;
        }
        return null;
    }

    boolean isSet(JsonObject product) {
        return product.has("set");
    }

    List<JsonObject> setProducts(JsonObject product) {
        List<JsonObject> products = new ArrayList<>();
        if (isSet(product)) {
            product.getAsJsonArray("set").forEach(id -> products.add(product(id.getAsString())));
        }
        return products;
    }

    boolean isHidden(JsonObject product) {
        return product.has("hideFromSearch") && product.get("hideFromSearch").getAsBoolean();
    }

    /** A variant's own price, else its product's. */
    double price(JsonObject product, JsonObject variant) {
        return variant != null && variant.has("price") ? variant.get("price").getAsDouble() : price(product);
    }

    /** A product's price: its own, the lowest of its variants', or the sum of a set's products'. */
    double price(JsonObject product) {
        if (isSet(product)) {
            double total = 0;
            for (JsonObject item : setProducts(product)) total += price(item);
            return total;
        }
        if (product.has("price")) return product.get("price").getAsDouble();
        double lowest = Double.MAX_VALUE;
        for (JsonObject variant : variants(product)) {
            if (variant.has("price")) lowest = Math.min(lowest, variant.get("price").getAsDouble());
        }
        return lowest == Double.MAX_VALUE ? 0 : lowest;
    }

    /** The promotion that applies to the product, or null. */
    JsonObject promotion(JsonObject product) {
        for (JsonElement element : shop().getAsJsonArray("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            for (JsonElement id : promotion.getAsJsonArray("products")) {
                if (id.getAsString().equals(product.get("id").getAsString())) return promotion;
            }
        }
        return null;
    }

    /** The price less the product's promotion, rounded to the halala; null without a promotion. */
    Double salesPrice(JsonObject product, double price) {
        JsonObject promotion = promotion(product);
        if (promotion == null) return null;
        return Math.round(price * (100 - promotion.get("discountPercent").getAsDouble())) / 100.0;
    }

    /** What the product costs: its sales price when it has one, else its price. */
    double finalPrice(JsonObject product) {
        Double sales = salesPrice(product, price(product));
        return sales != null ? sales : price(product);
    }

    /** Units in stock: the variant's, the sum of the variants', or a set's scarcest product's. */
    int stock(JsonObject product, JsonObject variant) {
        if (variant != null) return variant.get("stock").getAsInt();
        if (isSet(product)) {
            int lowest = Integer.MAX_VALUE;
            for (JsonObject item : setProducts(product)) lowest = Math.min(lowest, stock(item, null));
            return lowest == Integer.MAX_VALUE ? 0 : lowest;
        }
        if (product.has("variants")) {
            int total = 0;
            for (JsonObject item : variants(product)) total += item.get("stock").getAsInt();
            return total;
        }
        return product.has("stock") ? product.get("stock").getAsInt() : 0;
    }

    /** The first variant in stock, else the first variant; null without variants. */
    JsonObject defaultVariant(JsonObject product) {
        List<JsonObject> variants = variants(product);
        for (JsonObject variant : variants) {
            if (variant.get("stock").getAsInt() > 0) return variant;
        }
        return variants.isEmpty() ? null : variants.get(0);
    }

    JsonObject brand(String id) {
        for (JsonElement element : shop().getAsJsonArray("brands")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    String brandId(JsonObject product) {
        return product.getAsJsonObject("brand").get("id").getAsString();
    }

    String brandName(JsonObject product) {
        return product.getAsJsonObject("brand").get("name").getAsString();
    }

    List<JsonObject> brands() {
        List<JsonObject> brands = new ArrayList<>();
        shop().getAsJsonArray("brands").forEach(brand -> brands.add(brand.getAsJsonObject()));
        return brands;
    }

    JsonObject category(String id) {
        for (JsonElement element : shop().getAsJsonArray("categories")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    List<JsonObject> children(String categoryId) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement element : shop().getAsJsonArray("categories")) {
            if (element.getAsJsonObject().get("parent").getAsString().equals(categoryId)) children.add(element.getAsJsonObject());
        }
        return children;
    }

    List<String> categories(JsonObject product) {
        List<String> categories = new ArrayList<>();
        if (product.has("categories")) product.getAsJsonArray("categories").forEach(id -> categories.add(id.getAsString()));
        return categories;
    }

    /** Whether the product is in the category or under it; everything is under the root. */
    boolean isIn(JsonObject product, String categoryId) {
        if (categoryId.isEmpty() || categoryId.equals(ROOT)) return true;
        for (String id : categories(product)) {
            for (String current = id; current != null && !current.equals(ROOT); ) {
                if (current.equals(categoryId)) return true;
                JsonObject category = category(current);
                current = category == null ? null : category.get("parent").getAsString();
            }
        }
        return false;
    }

    /** Whether no product that can be searched is in the category. */
    boolean hasNoProduct(String categoryId) {
        for (JsonObject product : products()) {
            if (!isHidden(product) && isIn(product, categoryId)) return false;
        }
        return true;
    }

    /** The names of the product's first category and of those above it, top first. */
    List<String> breadcrumb(JsonObject product) {
        List<String> names = new ArrayList<>();
        List<String> categories = categories(product);
        for (String current = categories.isEmpty() ? null : categories.get(0); current != null && !current.equals(ROOT); ) {
            JsonObject category = category(current);
            if (category == null) break;
            names.add(0, category.get("name").getAsString());
            current = category.get("parent").getAsString();
        }
        return names;
    }

    /** The product's reviews (by product or master id), as data.json holds them. */
    List<JsonObject> reviews(String productId) {
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("reviews")) {
            if (element.getAsJsonObject().get("productId").getAsString().equals(productId)) reviews.add(element.getAsJsonObject());
        }
        return reviews;
    }

    /** The average rating of the product's reviews, one decimal; null without reviews. */
    Double averageRating(String productId) {
        List<JsonObject> reviews = reviews(productId);
        if (reviews.isEmpty()) return null;
        double sum = 0;
        for (JsonObject review : reviews) sum += review.get("rating").getAsInt();
        return Math.round(sum / reviews.size() * 10) / 10.0;
    }

    /** Whether every word of the term starts a word of the product's name or brand. */
    boolean matches(JsonObject product, String term) {
        String words = " " + (product.get("name").getAsString() + " " + brandName(product)).toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ");
        for (String word : term.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty() && !words.contains(" " + word)) return false;
        }
        return true;
    }

    static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }
}
