// Stand-in for the shop's API gateway (see StandInServer): the catalogue endpoints of the commerce
// API (s/<site>/dw/shop/<version>/...): categories, product search with its refinements and
// sorting, search suggestions, the popular searches, products (details, several at once,
// availability, a set's products); and the gateway's notify-me service (notifyme/v1/register),
// which keeps back-in-stock alerts in memory. Each answer is computed from the request and the
// catalogue (see Catalogue).
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class CatalogueApi {

    private static final int DEFAULT_PAGE_SIZE = 25;
    private static final String IMAGES = "https://www.store-sa.example/products/";
    private static final double[] PRICE_BOUNDS = {0, 100, 250, 500, 1000};

    private final JsonObject data;
    private final Catalogue catalogue;
    private final Set<String> notifyMeRegistrations = ConcurrentHashMap.newKeySet();

    CatalogueApi(JsonObject data) {
        this.data = data;
        this.catalogue = new Catalogue(data);
    }

    /** The answer to a commerce API path (after the version) that is the catalogue's, else null. */
    Answer answer(Request request, String site, List<String> path) {
        String currency = data.getAsJsonObject("sites").getAsJsonObject(site).get("currency").getAsString();
        switch (path.get(0)) {
            case "categories":
                return path.size() == 2 ? category(path.get(1), levels(request)) : null;
            case "product_search":
                return path.size() == 1 ? search(request, currency) : null;
            case "search_suggestion":
                return path.size() == 1 ? suggestions(request.query.getOrDefault("q", ""), currency) : null;
            case "content":
                if (path.size() != 2) return null;
                return path.get(1).equals("search-suggestions-popular") ? popularSearches() : content(path.get(1));
            case "products":
                Answer answer = products(path, currency);
                if (answer != null && answer.status == 200 && path.size() == 2 && request.query.containsKey("c_storeId")) {
                    addStoreStock(answer.body.getAsJsonObject(), path.get(1), request.query.get("c_storeId"));
                }
                return answer;
            default:
                return null;
        }
    }

    private static int levels(Request request) {
        // Any number of levels is accepted here, and addChildren recurses that deep, unlike the
        // commerce API, which allows only 0 to 2 levels for a category.
        return Integer.parseInt(request.query.getOrDefault("levels", "1"));
    }

    // ---------------------------------------------------------------- categories

    /**
     * categories/{id}?levels=: the category and its children down to that many levels. The
     * brands category's children are the brands. A category holds products when a product that
     * can be searched is in it or under it.
     */
    private Answer category(String id, int levels) {
        if (id.equals("brands")) {
            JsonObject brands = new JsonObject();
            brands.addProperty("id", "brands");
            brands.addProperty("name", "Brands");
            addBanner(brands, data.getAsJsonObject("shop").getAsJsonObject("brandsBanner"));
            JsonArray children = new JsonArray();
            for (JsonObject brand : catalogue.brands()) {
                JsonObject child = new JsonObject();
                child.addProperty("id", brand.get("id").getAsString());
                child.addProperty("name", brand.get("name").getAsString());
                child.addProperty("parent_category_id", "brands");
                child.addProperty("c_showInMobileMenu", true);
                child.addProperty("c_hasNoProduct", brandProducts(brand.get("id").getAsString()) == 0);
                children.add(child);
            }
            brands.add("categories", children);
            return Answer.ok(brands);
        }
        JsonObject category = id.equals(Catalogue.ROOT) ? null : catalogue.category(id);
        if (category == null && !id.equals(Catalogue.ROOT)) {
            return Answer.fault(404, "CategoryNotFoundException", "No category " + id);
        }
        JsonObject answer = id.equals(Catalogue.ROOT) ? rootCategory() : category(category);
        addChildren(answer, id, levels);
        return Answer.ok(answer);
    }

    private JsonObject rootCategory() {
        JsonObject root = new JsonObject();
        root.addProperty("id", Catalogue.ROOT);
        root.addProperty("name", "Shop");
        addBanner(root, data.getAsJsonObject("shop").getAsJsonObject("rootBanner"));
        return root;
    }

    private static void addBanner(JsonObject category, JsonObject banner) {
        category.addProperty("c_appCategoryBanner", banner.get("image").getAsString());
        category.addProperty("c_appCategoryBannerURL", banner.get("link").getAsString());
    }

    private JsonObject category(JsonObject category) {
        String id = category.get("id").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("name", category.get("name").getAsString());
        answer.addProperty("parent_category_id", category.get("parent").getAsString());
        if (category.has("image")) answer.addProperty("thumbnail", category.get("image").getAsString());
        answer.addProperty("c_showInMobileMenu", true);
        answer.addProperty("c_showInCategoryFilter", true);
        answer.addProperty("c_hasNoProduct", catalogue.hasNoProduct(id));
        answer.addProperty("c_inspiration", category.has("inspiration") && category.get("inspiration").getAsBoolean());
        if (category.has("landingPage")) {
            answer.addProperty("c_showInAocLP", true);
            answer.addProperty("c_webViewLink", category.get("landingPage").getAsString());
        }
        if (category.has("hiddenIn")) answer.add("c_hideForCrossborderCountries", category.get("hiddenIn"));
        return answer;
    }

    private void addChildren(JsonObject answer, String id, int levels) {
        if (levels <= 0) return;
        List<JsonObject> children = catalogue.children(id);
        if (children.isEmpty()) return;
        JsonArray array = new JsonArray();
        for (JsonObject child : children) {
            JsonObject childAnswer = category(child);
            addChildren(childAnswer, child.get("id").getAsString(), levels - 1);
            array.add(childAnswer);
        }
        answer.add("categories", array);
    }

    private int brandProducts(String brandId) {
        int count = 0;
        for (JsonObject product : catalogue.products()) {
            if (!catalogue.isHidden(product) && catalogue.brandId(product).equals(brandId)) count++;
        }
        return count;
    }

    // ---------------------------------------------------------------- product search

    /**
     * product_search?q=&refine_N=attribute=value1|value2&sort=&start=&count=: the products that
     * match the term and every refinement, sorted, one page of them; with the refinements that
     * narrow these products further (categories under the one asked, brands, price ranges) and the
     * sorting options. Products hidden from search are never found.
     */
    private Answer search(Request request, String currency) {
        String term = request.query.get("q");
        String categoryId = null;
        Map<String, String[]> refinements = new LinkedHashMap<>();
        for (Map.Entry<String, String> parameter : request.query.entrySet()) {
            if (!parameter.getKey().startsWith("refine_")) continue;
            String refinement = parameter.getValue();
            int eq = refinement.indexOf('=');
            if (eq < 0) return Answer.fault(400, "InvalidRefinementException", "No value in refinement " + refinement);
            String attribute = refinement.substring(0, eq);
            String[] values = refinement.substring(eq + 1).split("\\|");
            if (attribute.equals("cgid")) categoryId = values[0];
            if (keeps(catalogue.products().get(0), attribute, values) == null) return Answer.fault(400, "InvalidRefinementException", "Unknown refinement attribute " + attribute);
            refinements.put(attribute, values);
        }
        List<JsonObject> found = matching(term, refinements, null);
        String sort = request.query.getOrDefault("sort", "rankoption");
        Comparator<JsonObject> order = order(sort);
        if (order == null) return Answer.fault(400, "InvalidSortingOptionException", "Unknown sorting option " + sort);
        found.sort(order);
        int start = Integer.parseInt(request.query.getOrDefault("start", "0"));
        // The page size is taken as given, with no upper bound, unlike the commerce API's product
        // search, which caps count at 200.
        int count = Integer.parseInt(request.query.getOrDefault("count", String.valueOf(DEFAULT_PAGE_SIZE)));
        JsonArray hits = new JsonArray();
        for (JsonObject product : found.subList(Math.min(start, found.size()), Math.min(start + count, found.size()))) {
            hits.add(hit(product, currency));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("_type", "product_search_result");
        answer.addProperty("count", hits.size());
        answer.addProperty("start", start);
        answer.addProperty("total", found.size());
        if (term != null) answer.addProperty("query", term);
        answer.add("hits", hits);
        answer.add("refinements", refinements(found, categoryId == null || categoryId.isEmpty() ? Catalogue.ROOT : categoryId,
                matching(term, refinements, "c_brand"), matching(term, refinements, "price")));
        answer.add("sorting_options", sortingOptions());
        answer.addProperty("selected_sorting_option", sort);
        return Answer.ok(answer);
    }

    /**
     * The products that can be searched, match the term and every refinement but the one on the
     * attribute left out (null: none is left out).
     */
    private List<JsonObject> matching(String term, Map<String, String[]> refinements, String leftOut) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : catalogue.products()) {
            if (catalogue.isHidden(product) || (term != null && !catalogue.matches(product, term))) continue;
            boolean kept = true;
            for (Map.Entry<String, String[]> refinement : refinements.entrySet()) {
                if (!refinement.getKey().equals(leftOut)) kept &= keeps(product, refinement.getKey(), refinement.getValue());
            }
            if (kept) found.add(product);
        }
        return found;
    }

    /** Whether the product has one of the values of the attribute; null for an unknown attribute. */
    private Boolean keeps(JsonObject product, String attribute, String[] values) {
        switch (attribute) {
            case "htype":
            case "c_productCountriesEnabled":
                return true;
            case "orderable_only":
                return !values[0].equals("true") || catalogue.stock(product, null) > 0;
            case "c_hideFromSearch":
                return String.valueOf(catalogue.isHidden(product)).equals(values[0]);
            case "cgid":
                for (String value : values) if (catalogue.isIn(product, value)) return true;
                return false;
            case "c_brand":
                for (String value : values) if (catalogue.brandId(product).equals(value)) return true;
                return false;
            case "price":
                double price = catalogue.finalPrice(product);
                for (String value : values) {
                    String[] range = value.replace("(", "").replace(")", "").split("\\.\\.");
                    if (price >= Double.parseDouble(range[0]) && price < Double.parseDouble(range[1])) return true;
                }
                return false;
            default:
                return null;
        }
    }

    /** The order of a sorting option; a ranking option of Target2Sell (T2S...) keeps the shop's rank. */
    private Comparator<JsonObject> order(String sort) {
        if (sort.equals("rankoption") || sort.startsWith("T2S")) return (a, b) -> 0;
        switch (sort) {
            case "price-low-to-high":
                return Comparator.comparingDouble(catalogue::finalPrice);
            case "price-high-to-low":
                return Comparator.comparingDouble(catalogue::finalPrice).reversed();
            case "best-ratings":
                return Comparator.comparingDouble((JsonObject p) -> {
                    Double rating = catalogue.averageRating(p.get("id").getAsString());
                    return rating == null ? 0 : rating;
                }).reversed();
            default:
                return null;
        }
    }

    private static JsonArray sortingOptions() {
        JsonArray options = new JsonArray();
        String[][] all = {{"rankoption", "Our selection"}, {"price-low-to-high", "Price: low to high"},
                {"price-high-to-low", "Price: high to low"}, {"best-ratings", "Best ratings"}};
        for (String[] option : all) {
            JsonObject sortingOption = new JsonObject();
            sortingOption.addProperty("id", option[0]);
            sortingOption.addProperty("label", option[1]);
            options.add(sortingOption);
        }
        return options;
    }

    /**
     * The categories under the one searched that the products have; the brands and the price
     * ranges that the products matching the other refinements have (several brands or ranges can
     * be chosen at once, so choosing one keeps the others on offer).
     */
    private JsonArray refinements(List<JsonObject> products, String categoryId, List<JsonObject> anyBrand, List<JsonObject> anyPrice) {
        Map<String, Integer> categories = new LinkedHashMap<>();
        Map<String, String> categoryNames = new LinkedHashMap<>();
        for (JsonObject child : catalogue.children(categoryId)) {
            String id = child.get("id").getAsString();
            for (JsonObject product : products) {
                if (catalogue.isIn(product, id)) categories.merge(id, 1, Integer::sum);
            }
            categoryNames.put(id, child.get("name").getAsString());
        }
        Map<String, Integer> brands = new LinkedHashMap<>();
        Map<String, String> brandNames = new LinkedHashMap<>();
        Map<String, Integer> prices = new LinkedHashMap<>();
        Map<String, String> priceLabels = new LinkedHashMap<>();
        for (JsonObject product : anyBrand) {
            brands.merge(catalogue.brandId(product), 1, Integer::sum);
            brandNames.put(catalogue.brandId(product), catalogue.brandName(product));
        }
        for (JsonObject product : anyPrice) {
            double price = catalogue.finalPrice(product);
            for (int i = 0; i + 1 < PRICE_BOUNDS.length; i++) {
                if (price >= PRICE_BOUNDS[i] && price < PRICE_BOUNDS[i + 1]) {
                    String value = "(" + (int) PRICE_BOUNDS[i] + ".." + (int) PRICE_BOUNDS[i + 1] + ")";
                    prices.merge(value, 1, Integer::sum);
                    priceLabels.put(value, (int) PRICE_BOUNDS[i] + " - " + (int) PRICE_BOUNDS[i + 1]);
                }
            }
        }
        JsonArray refinements = new JsonArray();
        if (!categories.isEmpty()) refinements.add(refinement("cgid", "Category", categories, categoryNames));
        if (!brands.isEmpty()) refinements.add(refinement("c_brand", "Brand", brands, brandNames));
        if (!prices.isEmpty()) refinements.add(refinement("price", "Price", prices, priceLabels));
        return refinements;
    }

    private static JsonObject refinement(String attribute, String label, Map<String, Integer> hits, Map<String, String> labels) {
        JsonArray values = new JsonArray();
        hits.forEach((value, count) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("value", value);
            entry.addProperty("label", labels.get(value));
            entry.addProperty("hit_count", count);
            values.add(entry);
        });
        JsonObject refinement = new JsonObject();
        refinement.addProperty("attribute_id", attribute);
        refinement.addProperty("label", label);
        refinement.add("values", values);
        return refinement;
    }

    /** A product as a search lists it. */
    private JsonObject hit(JsonObject product, String currency) {
        String id = product.get("id").getAsString();
        JsonObject hit = new JsonObject();
        hit.addProperty("product_id", id);
        hit.addProperty("product_name", product.get("name").getAsString());
        hit.addProperty("currency", currency);
        hit.add("c_brand", product.get("brand"));
        hit.add("c_image_groups", images(id));
        addPrices(hit, product, null);
        addPromotionFlag(hit, product);
        List<JsonObject> variants = catalogue.variants(product);
        if (!variants.isEmpty()) {
            hit.addProperty("c_variantsCount", variants.size());
            hit.addProperty("c_defaultVariantId", catalogue.defaultVariant(product).get("id").getAsString());
            double highest = 0;
            for (JsonObject variant : variants) highest = Math.max(highest, catalogue.price(product, variant));
            if (highest > catalogue.price(product)) hit.addProperty("c_minPrice", catalogue.price(product));
        }
        if (product.has("template")) hit.addProperty("c_variationTemplate", product.get("template").getAsString());
        if (catalogue.isSet(product)) {
            hit.addProperty("c_isProductSet", true);
            hit.addProperty("c_productSetCount", catalogue.setProducts(product).size());
            hit.addProperty("c_totalPrice", catalogue.price(product));
        }
        hit.addProperty("c_engrave", product.has("engrave") && product.get("engrave").getAsBoolean());
        addRating(hit, id);
        JsonObject itemCategory = new JsonObject();
        itemCategory.add("breadcrumbLabel", Catalogue.strings(catalogue.breadcrumb(product)));
        hit.add("c_item_category", itemCategory);
        hit.add("c_warehouseStock", warehouseStock(catalogue.stock(product, null)));
        JsonObject brand = catalogue.brand(catalogue.brandId(product));
        if (brand != null && brand.has("logo")) {
            JsonObject space = new JsonObject();
            space.addProperty("brandApplicationLogo", brand.get("logo").getAsString());
            space.addProperty("brandApplicationImage", brand.get("image").getAsString());
            JsonArray spaces = new JsonArray();
            spaces.add(space);
            hit.add("c_brandSpace", spaces);
        }
        return hit;
    }

    /** c_price (and price), and c_salesPrice when the product's promotion lowers it. */
    private void addPrices(JsonObject answer, JsonObject product, JsonObject variant) {
        double price = catalogue.price(product, variant);
        answer.addProperty("price", price);
        answer.addProperty("c_price", price);
        Double sales = catalogue.salesPrice(product, price);
        if (sales != null) answer.addProperty("c_salesPrice", sales);
    }

    /** A promoted product's flag: a dynamic flag with its discount ("-20%"). */
    private void addPromotionFlag(JsonObject answer, JsonObject product) {
        JsonObject promotion = catalogue.promotion(product);
        if (promotion == null) return;
        String discount = "-" + promotion.get("discountPercent").getAsInt() + "%";
        JsonObject flag = new JsonObject();
        flag.addProperty("type", "dynamic");
        flag.addProperty("priority", 1);
        flag.addProperty("text1", discount);
        flag.addProperty("textAoc", discount);
        flag.addProperty("backgroundAoc", "#C62828");
        flag.addProperty("textColorAoc", "#FFFFFF");
        JsonArray flags = new JsonArray();
        flags.add(flag);
        answer.add("c_productFlags", flags);
    }

    private void addRating(JsonObject answer, String productId) {
        Double rating = catalogue.averageRating(productId);
        if (rating != null) {
            answer.addProperty("c_bvAverageRating", rating);
            answer.addProperty("c_bvReviewCount", catalogue.reviews(productId).size());
        }
    }

    private static JsonArray images(String id) {
        JsonObject image = new JsonObject();
        image.addProperty("link", IMAGES + id + ".jpg");
        image.addProperty("dis_base_link", IMAGES + id + ".jpg");
        JsonArray images = new JsonArray();
        images.add(image);
        JsonObject group = new JsonObject();
        group.addProperty("view_type", "large");
        group.add("images", images);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    private static JsonObject warehouseStock(int stock) {
        JsonObject warehouse = new JsonObject();
        warehouse.addProperty("status", stock > 0 ? "IN_STOCK" : "OUT_OF_STOCK");
        warehouse.addProperty("deliveryMsg", stock > 0 ? "Delivered in 2 to 4 days" : "Out of stock online");
        return warehouse;
    }

    // ---------------------------------------------------------------- suggestions

    /**
     * search_suggestion?q=: the brands, categories and products (at most 5) whose names have
     * words that start with the term's words, and as related phrases the names of the found
     * products' categories.
     */
    private Answer suggestions(String term, String currency) {
        JsonArray brands = new JsonArray();
        for (JsonObject brand : catalogue.brands()) {
            int products = brandProducts(brand.get("id").getAsString());
            if (products > 0 && startsWords(brand.get("name").getAsString(), term)) {
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("id", brand.get("id").getAsString());
                suggestion.addProperty("name", brand.get("name").getAsString());
                suggestion.addProperty("productsCount", products);
                brands.add(suggestion);
            }
        }
        JsonArray categories = new JsonArray();
        for (JsonElement element : data.getAsJsonObject("shop").getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            String id = category.get("id").getAsString();
            int products = 0;
            for (JsonObject product : catalogue.products()) {
                if (!catalogue.isHidden(product) && catalogue.isIn(product, id)) products++;
            }
            if (products > 0 && startsWords(category.get("name").getAsString(), term)) {
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("id", id);
                suggestion.addProperty("name", category.get("name").getAsString());
                JsonObject parent = catalogue.category(category.get("parent").getAsString());
                if (parent != null) suggestion.addProperty("parent_category_name", parent.get("name").getAsString());
                suggestion.addProperty("c_productsCount", products);
                categories.add(suggestion);
            }
        }
        JsonArray products = new JsonArray();
        Set<String> phrases = new LinkedHashSet<>();
        for (JsonObject product : catalogue.products()) {
            if (catalogue.isHidden(product) || !catalogue.matches(product, term)) continue;
            if (products.size() < 5) {
                String id = product.get("id").getAsString();
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("product_id", id);
                suggestion.addProperty("product_name", product.get("name").getAsString());
                suggestion.addProperty("currency", currency);
                suggestion.add("c_brand", product.get("brand"));
                suggestion.add("c_image_groups", images(id));
                double price = catalogue.price(product);
                suggestion.addProperty("c_price", price);
                Double sales = catalogue.salesPrice(product, price);
                if (sales != null) suggestion.addProperty("c_salesPrice", sales);
                suggestion.addProperty("c_isProductSet", catalogue.isSet(product));
                products.add(suggestion);
            }
            List<String> breadcrumb = catalogue.breadcrumb(product);
            if (!breadcrumb.isEmpty()) phrases.add(breadcrumb.get(breadcrumb.size() - 1).toLowerCase(Locale.ROOT));
        }
        JsonArray suggestedPhrases = new JsonArray();
        for (String phrase : phrases) {
            JsonObject suggestedPhrase = new JsonObject();
            suggestedPhrase.addProperty("phrase", phrase);
            suggestedPhrase.addProperty("exact_match", phrase.equalsIgnoreCase(term));
            suggestedPhrases.add(suggestedPhrase);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("_type", "suggestion_result");
        answer.addProperty("search_phrase", term);
        answer.add("brand_suggestions", suggestions("c_brandsDetails", brands));
        answer.add("category_suggestions", suggestions("categories", categories));
        JsonObject productSuggestions = suggestions("products", products);
        productSuggestions.add("suggested_phrases", suggestedPhrases);
        answer.add("product_suggestions", productSuggestions);
        return Answer.ok(answer);
    }

    private static JsonObject suggestions(String name, JsonArray values) {
        JsonObject suggestions = new JsonObject();
        suggestions.add(name, values);
        return suggestions;
    }

    private static boolean startsWords(String name, String term) {
        String words = " " + name.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ");
        for (String word : term.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty() && !words.contains(" " + word)) return false;
        }
        return !term.isBlank();
    }

    /** content/search-suggestions-popular: the popular searches that find at least one product. */
    private Answer popularSearches() {
        JsonArray terms = new JsonArray();
        for (JsonElement element : data.getAsJsonObject("shop").getAsJsonArray("popularSearches")) {
            for (JsonObject product : catalogue.products()) {
                if (!catalogue.isHidden(product) && catalogue.matches(product, element.getAsString())) {
                    terms.add(element.getAsString());
                    break;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", "search-suggestions-popular");
        answer.add("c_popularSearches", terms);
        return Answer.ok(answer);
    }

    // ---------------------------------------------------------------- banners

    /**
     * content/{id}: the PLP banners' index (the app config's PLP_BANNER_INDEX), which lists the
     * banners shown in product lists (those with lists or searches to show in), a banner, or the
     * offers page's beauty deals banner.
     */
    private Answer content(String id) {
        JsonArray banners = data.getAsJsonObject("shop").getAsJsonArray("banners");
        JsonObject apps = data.getAsJsonObject("settings").getAsJsonObject("app");
        for (String country : apps.keySet()) {
            JsonElement index = apps.getAsJsonObject(country).get("PLP_BANNER_INDEX");
            if (index != null && index.getAsString().equals(id)) {
                JsonArray ids = new JsonArray();
                for (JsonElement banner : banners) {
                    if (banner.getAsJsonObject().has("showIn") || banner.getAsJsonObject().has("searches")) {
                        ids.add(banner.getAsJsonObject().get("id"));
                    }
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("id", id);
                answer.add("c_contentAssetIDs", ids);
                return Answer.ok(answer);
            }
        }
        for (JsonElement element : banners) {
            JsonObject banner = element.getAsJsonObject();
            if (!banner.get("id").getAsString().equals(id)) continue;
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            answer.add("c_brandMissionTitle", banner.get("title"));
            if (banner.has("text")) answer.add("c_brandMissionContent", banner.get("text"));
            answer.add("c_categorySliderImage", banner.get("image"));
            answer.add("c_categorySliderLink", banner.get("link"));
            answer.add("c_startDate", banner.get("start"));
            answer.add("c_endDate", banner.get("end"));
            if (banner.has("showIn")) answer.add("c_contentProductIDs", banner.get("showIn"));
            if (banner.has("searches")) answer.add("c_popularSearchSuggestions", banner.get("searches"));
            if (banner.has("slots")) answer.add("c_categorySliderID", banner.get("slots"));
            return Answer.ok(answer);
        }
        JsonObject offersBanner = data.getAsJsonObject("shop").getAsJsonObject("offersBanner");
        if (offersBanner != null && offersBanner.get("id").getAsString().equals(id)) return Answer.ok(offersBanner);
        return Answer.fault(404, "ContentNotFoundException", "No content asset " + id);
    }

    // ---------------------------------------------------------------- products

    /**
     * products/{id}, products/({id},{id}...) (unknown ids left out), products/{id}/availability and
     * products/{id}/set_products. An id is a product's or a variant's: a variant is answered with
     * its own id, prices and stock and its product's other details.
     */
    private Answer products(List<String> path, String currency) {
        String ids = path.size() >= 2 ? path.get(1) : "";
        if (path.size() == 2 && ids.startsWith("(")) {
            JsonArray found = new JsonArray();
            // Any number of ids is answered here, unlike the commerce API, which takes at most 24
            // ids in one products request.
            for (String id : ids.substring(1, ids.length() - (ids.endsWith(")") ? 1 : 0)).split(",")) {
                JsonObject details = details(id.trim(), currency);
                if (details != null) found.add(details);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("_type", "product_result");
            answer.addProperty("count", found.size());
            answer.add("data", found);
            answer.addProperty("total", found.size());
            return Answer.ok(answer);
        }
        JsonObject details = path.size() >= 2 ? details(ids, currency) : null;
        if (path.size() == 2) {
            return details == null ? Answer.fault(404, "ProductNotFoundException", "No product " + ids) : Answer.ok(details);
        }
        if (path.size() == 3 && (path.get(2).equals("availability") || path.get(2).equals("set_products"))) {
            if (details == null) return Answer.fault(404, "ProductNotFoundException", "No product " + ids);
            if (path.get(2).equals("set_products") && !details.has("set_products")) {
                return Answer.fault(400, "ProductNotASetException", "Product " + ids + " is not a set");
            }
            return Answer.ok(details);
        }
        return null;
    }

    /**
     * With a click and collect store (c_storeId, a store of storeLocator), the product's delivery
     * availability carries that store's stock of it (the variant's, else its master's).
     */
    private void addStoreStock(JsonObject details, String id, String storeId) {
        for (JsonElement element : data.getAsJsonObject("storeLocator").getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (!store.get("id").getAsString().equals(storeId)) continue;
            JsonObject stock = store.getAsJsonObject("stock");
            JsonObject master = catalogue.product(id) == null ? catalogue.masterOf(id) : null;
            String stockId = stock.has(id) || master == null ? id : master.get("id").getAsString();
            int quantity = stock.has(stockId) ? stock.get(stockId).getAsInt() : 0;
            JsonObject current = new JsonObject();
            current.addProperty("status", quantity > 0 ? "IN_STOCK" : "OUT_OF_STOCK");
            current.addProperty("quantity", quantity);
            current.addProperty("selectedStoreId", storeId);
            current.add("selectedStoreName", store.get("name"));
            details.getAsJsonObject("c_deliveryAvailabilityData").add("currentStoreStock", current);
        }
    }

    /** A product's or a variant's details, or null. */
    JsonObject details(String id, String currency) {
        JsonObject product = catalogue.product(id);
        JsonObject variant = null;
        if (product == null) {
            product = catalogue.masterOf(id);
            if (product == null) return null;
            variant = catalogue.variant(product, id);
        }
        String productId = product.get("id").getAsString();
        List<JsonObject> variants = catalogue.variants(product);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("name", product.get("name").getAsString());
        answer.addProperty("currency", currency);
        answer.addProperty("brand", catalogue.brandName(product));
        answer.add("c_brand", product.get("brand"));
        JsonObject type = new JsonObject();
        if (catalogue.isSet(product)) type.addProperty("set", true);
        else if (variant != null) type.addProperty("variant", true);
        else if (!variants.isEmpty()) type.addProperty("master", true);
        else type.addProperty("item", true);
        answer.add("type", type);
        JsonObject master = new JsonObject();
        master.addProperty("master_id", productId);
        answer.add("master", master);
        addPrices(answer, product, variant);
        int stock = catalogue.stock(product, variant);
        JsonObject inventory = new JsonObject();
        inventory.addProperty("orderable", stock > 0);
        inventory.addProperty("ats", stock);
        answer.add("inventory", inventory);
        JsonObject availability = new JsonObject();
        availability.add("warehouseStock", warehouseStock(stock));
        availability.addProperty("availableInAllStoresStock", stock > 0);
        answer.add("c_deliveryAvailabilityData", availability);
        answer.add("image_groups", images(id));
        addRating(answer, productId);
        JsonObject itemCategory = new JsonObject();
        itemCategory.add("breadcrumbLabel", Catalogue.strings(catalogue.breadcrumb(product)));
        answer.add("c_item_category", itemCategory);
        answer.addProperty("c_engrave", product.has("engrave") && product.get("engrave").getAsBoolean());
        answer.addProperty("c_enableClickCollect", !catalogue.isSet(product));
        addPromotionFlag(answer, product);
        if (product.has("marketingBanner")) answer.add("c_marketingBannerIDAOC", product.get("marketingBanner"));
        // The product's text sections (c_ingredients, c_tips...), under the answer's own names in the data.
        for (String key : product.keySet()) if (key.startsWith("c_")) answer.add(key, product.get(key));
        JsonObject brand = catalogue.brand(catalogue.brandId(product));
        if (brand != null && brand.has("logo")) answer.addProperty("c_brandApplicationLogo", brand.get("logo").getAsString());
        if (!variants.isEmpty()) {
            JsonObject shown = variant != null ? variant : catalogue.defaultVariant(product);
            answer.addProperty("c_defaultVariantId", shown.get("id").getAsString());
            answer.addProperty("c_variantName", shown.get("name").getAsString());
            answer.add("c_defaultVariantImageGroups", images(shown.get("id").getAsString()));
            answer.addProperty("c_variationTemplate", product.get("template").getAsString());
            answer.add("variants", variants(product));
            answer.add("c_variantInfo", variantInfo(product));
        }
        JsonObject promotion = catalogue.promotion(product);
        if (promotion != null) {
            JsonObject banner = new JsonObject();
            banner.add("promotion_id", promotion.get("id"));
            banner.add("callout_msg", promotion.get("title"));
            for (String key : List.of("title", "description", "legals", "endDate")) {
                if (promotion.has(key)) banner.add(key, promotion.get(key));
            }
            JsonArray promotions = new JsonArray();
            promotions.add(banner);
            answer.add("c_productPromotions", promotions);
        }
        if (catalogue.isSet(product)) {
            JsonArray items = new JsonArray();
            for (JsonObject item : catalogue.setProducts(product)) items.add(setItem(item, currency));
            answer.add("set_products", items);
        }
        return answer;
    }

    private JsonArray variants(JsonObject product) {
        JsonArray variants = new JsonArray();
        for (JsonObject variant : catalogue.variants(product)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("product_id", variant.get("id").getAsString());
            entry.addProperty("orderable", variant.get("stock").getAsInt() > 0);
            entry.addProperty("price", catalogue.price(product, variant));
            JsonObject values = new JsonObject();
            values.addProperty("displayName", variant.get("name").getAsString());
            entry.add("variation_values", values);
            variants.add(entry);
        }
        return variants;
    }

    /** Each variant's swatch (shades), image, prices, promotion flag and price per 100 ml. */
    private JsonArray variantInfo(JsonObject product) {
        JsonArray info = new JsonArray();
        boolean shades = "color".equals(product.get("template").getAsString());
        for (JsonObject variant : catalogue.variants(product)) {
            String id = variant.get("id").getAsString();
            JsonObject entry = new JsonObject();
            entry.addProperty("product_id", id);
            if (shades) entry.addProperty("swatchImage", IMAGES + "swatches/" + id + ".png");
            entry.addProperty("image", IMAGES + id + ".jpg");
            double price = catalogue.price(product, variant);
            entry.addProperty("c_price", price);
            Double sales = catalogue.salesPrice(product, price);
            if (sales != null) entry.addProperty("c_salesPrice", sales);
            addPromotionFlag(entry, product);
            if (variant.has("per100ml")) {
                entry.addProperty("c_pricePerUnit", variant.get("per100ml").getAsDouble());
                entry.addProperty("c_pricePerQuantityUnit", "100 ml");
            }
            info.add(entry);
        }
        return info;
    }

    /** A product of a set, as the set lists it. */
    private JsonObject setItem(JsonObject product, String currency) {
        String id = product.get("id").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", product.get("name").getAsString());
        item.addProperty("currency", currency);
        item.addProperty("brand", catalogue.brandName(product));
        item.addProperty("c_brand", catalogue.brandId(product));
        addPrices(item, product, null);
        JsonObject type = new JsonObject();
        type.addProperty(catalogue.variants(product).isEmpty() ? "item" : "master", true);
        item.add("type", type);
        int stock = catalogue.stock(product, null);
        JsonObject inventory = new JsonObject();
        inventory.addProperty("orderable", stock > 0);
        inventory.addProperty("ats", stock);
        item.add("inventory", inventory);
        JsonObject availability = new JsonObject();
        availability.add("warehouseStock", warehouseStock(stock));
        item.add("c_deliveryAvailabilityData", availability);
        item.add("c_image_groups", images(id));
        JsonObject shown = catalogue.defaultVariant(product);
        if (shown != null) {
            item.addProperty("c_default_variant_id", shown.get("id").getAsString());
            item.addProperty("c_default_variant_name", shown.get("name").getAsString());
            item.addProperty("c_variantsCount", catalogue.variants(product).size());
            item.addProperty("c_variationTemplate", product.get("template").getAsString());
        }
        item.addProperty("c_engrave", product.has("engrave") && product.get("engrave").getAsBoolean());
        return item;
    }

    // ---------------------------------------------------------------- notify me

    /**
     * notifyme/v1/register (POST {email, productId, country}): registers the e-mail for the
     * product's or variant's return in stock. The Authorization header is the country's notify-me
     * token (app config NOTIFY_ME_TOKEN). 409 when the e-mail is already registered for it, 400
     * when it is in stock or the e-mail is not one.
     */
    Answer notifyMe(Request request, List<String> path) {
        if (!path.equals(List.of("register")) || !request.method.equals("POST")) {
            return Answer.fault(404, "NotFoundException", "No such resource");
        }
        JsonObject body = request.json();
        String country = body.has("country") ? body.get("country").getAsString().split("_")[0] : "";
        JsonObject app = data.getAsJsonObject("settings").getAsJsonObject("app").getAsJsonObject(country);
        if (app == null || !app.has("NOTIFY_ME_TOKEN") || !app.get("NOTIFY_ME_TOKEN").getAsString().equals(request.header("Authorization"))) {
            return Answer.fault(401, "InvalidNotifyMeTokenException", "A valid notify-me token is required");
        }
        String email = body.has("email") ? body.get("email").getAsString() : "";
        String id = body.has("productId") ? body.get("productId").getAsString() : "";
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Answer.fault(400, "InvalidEmailException", "Not an e-mail: " + email);
        }
        JsonObject product = catalogue.product(id);
        JsonObject variant = null;
        if (product == null && (product = catalogue.masterOf(id)) != null) variant = catalogue.variant(product, id);
        if (product == null) {
            return Answer.fault(404, "ProductNotFoundException", "No product " + id);
        }
        if (catalogue.stock(product, variant) > 0) {
            return Answer.fault(400, "ProductInStockException", "Product " + id + " is in stock");
        }
        if (!notifyMeRegistrations.add(email.toLowerCase(Locale.ROOT) + "|" + id)) {
            return Answer.fault(409, "AlreadyRegisteredException", email + " is already registered for " + id);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("email", email);
        answer.addProperty("productId", id);
        answer.addProperty("registered", true);
        return Answer.ok(answer);
    }
}
