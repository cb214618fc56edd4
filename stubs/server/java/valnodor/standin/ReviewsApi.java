// Stand-in for BazaarVoice (product reviews), which cannot be reached from here (see
// StandInServer): its Conversations API's data/reviews.json under /bazaarvoice/, where the app
// config's BV_BASE_URL points (data.json gives the path; the full URL on this server is put in its
// place at start). The reviews are data.json's "reviews"; each answer is computed from
// the request's filters, sort and page, with the product's statistics over all its reviews and
// over the filtered ones. Like BazaarVoice, a refused request is answered 200 with HasErrors.
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class ReviewsApi {

    private static final int DEFAULT_LIMIT = 10;

    private final JsonObject data;
    private final Catalogue catalogue;

    ReviewsApi(JsonObject data) {
        this.data = data;
        this.catalogue = new Catalogue(data);
        JsonObject apps = data.getAsJsonObject("settings").getAsJsonObject("app");
        for (String country : apps.keySet()) {
            for (String key : List.of("BV_BASE_URL", "BV_BASE_URL_STG")) {
                JsonObject app = apps.getAsJsonObject(country);
                if (app.has(key) && app.get(key).getAsString().startsWith("/")) {
                    app.addProperty(key, "http://localhost:" + StandInServer.PORT + app.get(key).getAsString());
                }
            }
        }
    }

    Answer answer(Request request) {
        if (!request.path.equals(List.of("bazaarvoice", "data", "reviews.json")) || !request.method.equals("GET")) {
            return Answer.fault(404, "NotFoundException", "No such resource");
        }
        if (!passkeys().contains(request.query.getOrDefault("passkey", ""))) {
            return errors("ERROR_PARAM_INVALID_API_KEY", "The passkey is invalid");
        }
        String productId = null;
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        for (String filter : parameters(request, "filter")) {
            String[] parts = filter.split(":");
            if (parts.length < 2) return errors("ERROR_PARAM_INVALID_FILTER_ATTRIBUTE", "Invalid filter " + filter);
            String attribute = parts[0].toLowerCase(Locale.ROOT);
            String operator = parts.length == 3 ? parts[1].toLowerCase(Locale.ROOT) : "eq";
            String value = parts[parts.length - 1];
            if (attribute.equals("productid")) {
                productId = value;
            } else if (attribute.equals("rating")) {
                int wanted = Integer.parseInt(value);
                Predicate<JsonObject> rating = compare(operator, wanted);
                if (rating == null) return errors("ERROR_PARAM_INVALID_FILTER_ATTRIBUTE", "Invalid operator " + operator);
                filters.add(rating);
            } else if (attribute.equals("isrecommended")) {
                filters.add(review -> String.valueOf(review.get("recommended").getAsBoolean()).equals(value));
            } else if (attribute.startsWith("contextdatavalue_")) {
                String context = parts[0].substring("contextdatavalue_".length());
                filters.add(review -> review.has(context) && review.get(context).getAsString().equalsIgnoreCase(value));
            } else {
                return errors("ERROR_PARAM_INVALID_FILTER_ATTRIBUTE", "Invalid filter attribute " + parts[0]);
            }
        }
        if (productId == null) return errors("ERROR_PARAM_MISSING_FILTER", "A productId filter is required");
        List<JsonObject> all = catalogue.reviews(productId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject review : all) {
            if (filters.stream().allMatch(filter -> filter.test(review))) found.add(review);
        }
        Comparator<JsonObject> order = order(request.query.getOrDefault("sort", "SubmissionTime:desc"));
        if (order == null) return errors("ERROR_PARAM_INVALID_SORT_ATTRIBUTE", "Invalid sort " + request.query.get("sort"));
        found.sort(order);
        int offset = Integer.parseInt(request.query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(request.query.getOrDefault("limit", String.valueOf(DEFAULT_LIMIT)));
        JsonArray results = new JsonArray();
        for (JsonObject review : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
            results.add(result(review));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Limit", limit);
        answer.addProperty("Offset", offset);
        answer.addProperty("TotalResults", found.size());
        answer.addProperty("Locale", request.query.getOrDefault("locale", ""));
        answer.add("Results", results);
        if (request.query.getOrDefault("include", "").toLowerCase(Locale.ROOT).contains("products")) {
            answer.add("Includes", includes(request, productId, all, found));
        }
        answer.addProperty("HasErrors", false);
        answer.add("Errors", new JsonArray());
        return Answer.ok(answer);
    }

    /** The passkeys that the app configs give (BV_API_KEY, BV_API_KEY_STG). */
    private List<String> passkeys() {
        List<String> passkeys = new ArrayList<>();
        JsonObject apps = data.getAsJsonObject("settings").getAsJsonObject("app");
        for (String country : apps.keySet()) {
            for (String key : List.of("BV_API_KEY", "BV_API_KEY_STG")) {
                if (apps.getAsJsonObject(country).has(key)) passkeys.add(apps.getAsJsonObject(country).get(key).getAsString());
            }
        }
        return passkeys;
    }

    /** Every value of a repeated query parameter, in order. */
    private static List<String> parameters(Request request, String name) {
        List<String> values = new ArrayList<>();
        String query = request.exchange.getRequestURI().getRawQuery();
        if (query == null) return values;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                values.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static Predicate<JsonObject> compare(String operator, int wanted) {
        switch (operator) {
            case "eq": return review -> review.get("rating").getAsInt() == wanted;
            case "neq": return review -> review.get("rating").getAsInt() != wanted;
            case "lt": return review -> review.get("rating").getAsInt() < wanted;
            case "lte": return review -> review.get("rating").getAsInt() <= wanted;
            case "gt": return review -> review.get("rating").getAsInt() > wanted;
            case "gte": return review -> review.get("rating").getAsInt() >= wanted;
            default: return null;
        }
    }

    /** SubmissionTime or Rating, asc or desc (desc when not said). */
    private static Comparator<JsonObject> order(String sort) {
        String[] parts = sort.split(":");
        Comparator<JsonObject> order;
        switch (parts[0].toLowerCase(Locale.ROOT)) {
            case "submissiontime": order = Comparator.comparing(review -> review.get("date").getAsString()); break;
            case "rating": order = Comparator.comparingInt(review -> review.get("rating").getAsInt()); break;
            default: return null;
        }
        return parts.length > 1 && parts[1].equalsIgnoreCase("asc") ? order : order.reversed();
    }

    private static JsonObject result(JsonObject review) {
        JsonObject result = new JsonObject();
        result.addProperty("Id", review.get("id").getAsString());
        result.addProperty("ProductId", review.get("productId").getAsString());
        result.addProperty("Rating", review.get("rating").getAsInt());
        result.addProperty("Title", review.get("title").getAsString());
        result.addProperty("ReviewText", review.get("text").getAsString());
        result.addProperty("UserNickname", review.get("nickname").getAsString());
        result.addProperty("SubmissionTime", review.get("date").getAsString());
        result.addProperty("IsRecommended", review.get("recommended").getAsBoolean());
        JsonObject context = new JsonObject();
        if (review.has("skinType")) {
            JsonObject value = new JsonObject();
            value.addProperty("Id", "skinType");
            value.addProperty("Value", review.get("skinType").getAsString());
            context.add("skinType", value);
        }
        result.add("ContextDataValues", context);
        return result;
    }

    /** The product with its statistics over all its reviews and over the filtered ones. */
    private JsonObject includes(Request request, String productId, List<JsonObject> all, List<JsonObject> found) {
        JsonObject product = new JsonObject();
        product.addProperty("Id", productId);
        JsonObject catalogued = catalogue.product(productId);
        if (catalogued != null) product.addProperty("Name", catalogued.get("name").getAsString());
        if (request.query.getOrDefault("stats", "").equalsIgnoreCase("reviews")) product.add("ReviewStatistics", statistics(all));
        if (request.query.getOrDefault("FilteredStats", "").equalsIgnoreCase("reviews")) product.add("FilteredReviewStatistics", statistics(found));
        JsonObject products = new JsonObject();
        products.add(productId, product);
        JsonObject includes = new JsonObject();
        includes.add("Products", products);
        return includes;
    }

    private static JsonObject statistics(List<JsonObject> reviews) {
        int[] counts = new int[6];
        int recommended = 0;
        double sum = 0;
        for (JsonObject review : reviews) {
            counts[review.get("rating").getAsInt()]++;
            sum += review.get("rating").getAsInt();
            if (review.get("recommended").getAsBoolean()) recommended++;
        }
        JsonArray distribution = new JsonArray();
        for (int rating = 5; rating >= 1; rating--) {
            if (counts[rating] == 0) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("RatingValue", rating);
            entry.addProperty("Count", counts[rating]);
            distribution.add(entry);
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("TotalReviewCount", reviews.size());
        if (!reviews.isEmpty()) statistics.addProperty("AverageOverallRating", Math.round(sum / reviews.size() * 10) / 10.0);
        statistics.addProperty("RecommendedCount", recommended);
        statistics.add("RatingDistribution", distribution);
        return statistics;
    }

    private static Answer errors(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Code", code);
        error.addProperty("Message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject answer = new JsonObject();
        answer.add("Results", new JsonArray());
        answer.addProperty("TotalResults", 0);
        answer.addProperty("HasErrors", true);
        answer.add("Errors", errors);
        return Answer.ok(answer);
    }
}
