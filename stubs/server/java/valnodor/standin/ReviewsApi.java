// Stand-in for BazaarVoice (product reviews), which cannot be reached from here (see
// StandInServer): its Conversations API's data/reviews.json under /bazaarvoice/, where the app
// config's BV_BASE_URL points (data.json gives the path; the full URL on this server is put in its
// place at start). The reviews are data.json's "reviews"; each answer is computed from
// the request's filters, sort and page, with the product's statistics over all its reviews and
// over the filtered ones. Like BazaarVoice, a refused request is answered 200 with HasErrors.
// A review is written through data/submitreview.json (GET: the form's fields for a user and
// product; POST Action=Submit: the fields checked against the form, and the review kept for
// moderation, so it is not listed yet) and data/uploadphoto.json (a review's photo, whose url the
// form's photourl_N field then gives).
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class ReviewsApi {

    private static final int DEFAULT_LIMIT = 10;

    private static final int MIN_REVIEW_TEXT = 20;

    private final JsonObject data;
    private final Catalogue catalogue;
    /** The reviews submitted, waiting for moderation; and the photos uploaded, by url. */
    private final List<JsonObject> submissions = new CopyOnWriteArrayList<>();
    private final List<String> photos = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();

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
        if (request.path.equals(List.of("bazaarvoice", "data", "submitreview.json"))) {
            return request.method.equals("GET") ? form(request) : submit(request);
        }
        if (request.path.equals(List.of("bazaarvoice", "data", "uploadphoto.json")) && request.method.equals("POST")) {
            return uploadPhoto(request);
        }
        if (!request.path.equals(List.of("bazaarvoice", "data", "reviews.json")) || !request.method.equals("GET")) {
            return Answer.fault(404, "NotFoundException", "No such resource");
        }
        // Only the passkey is checked here. BazaarVoice also requires an apiversion parameter on
        // each request, and this stub never looks at it.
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
                // This stub takes only productId, rating, isrecommended and contextdatavalue_
                // filters. Any other attribute that BazaarVoice filters on gets this
                // invalid-attribute error here.
                return errors("ERROR_PARAM_INVALID_FILTER_ATTRIBUTE", "Invalid filter attribute " + parts[0]);
            }
        }
        // BazaarVoice lists reviews across products when no productId filter is given, but this
        // stub refuses such a request.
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
        // Any limit is taken here with no upper bound, unlike BazaarVoice, which refuses a limit
        // above 100.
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
            // Only SubmissionTime and Rating can be sorted on here. Other sort attributes that
            // BazaarVoice offers, such as helpfulness, give null and so an invalid-sort error.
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

    /** The review form's fields: id, type, whether required, and the longest text it takes. */
    private static Map<String, JsonObject> fields() {
        Map<String, JsonObject> fields = new LinkedHashMap<>();
        fields.put("rating", field("rating", "IntegerInput", true, null));
        fields.put("title", field("title", "TextInput", true, 50));
        fields.put("reviewtext", field("reviewtext", "TextAreaInput", true, 10000));
        fields.put("usernickname", field("usernickname", "TextInput", true, 25));
        fields.put("isrecommended", field("isrecommended", "BooleanInput", false, null));
        fields.put("photourl_1", field("photourl_1", "TextInput", false, null));
        return fields;
    }

    private static JsonObject field(String id, String type, boolean required, Integer maxLength) {
        JsonObject field = new JsonObject();
        field.addProperty("Id", id);
        field.addProperty("Type", type);
        field.addProperty("Required", required);
        if (maxLength != null) field.addProperty("MaxLength", maxLength);
        if (id.equals("reviewtext")) field.addProperty("MinLength", MIN_REVIEW_TEXT);
        return field;
    }

    /** A refusal of the user or product, before any field is looked at. */
    private String refusal(Request request) {
        if (!passkeys().contains(request.query.getOrDefault("passkey", ""))) return "The passkey is invalid";
        if (request.query.getOrDefault("UserId", "").isEmpty()) return "A UserId is required to write a review";
        String productId = request.query.get("productId");
        if (productId == null || catalogue.product(productId) == null) return "Unknown product " + productId;
        return null;
    }

    private Answer form(Request request) {
        String refusal = refusal(request);
        if (refusal != null) return errors("ERROR_PARAM_INVALID_PARAMETERS", refusal);
        JsonObject fields = new JsonObject();
        fields().forEach(fields::add);
        JsonObject formData = new JsonObject();
        formData.add("Fields", fields);
        JsonObject answer = new JsonObject();
        answer.add("Data", formData);
        answer.addProperty("HasErrors", false);
        answer.add("Errors", new JsonArray());
        return Answer.ok(answer);
    }

    private Answer submit(Request request) {
        // A POST is accepted here only with Action=Submit. BazaarVoice also takes Action=Preview,
        // which checks the fields without keeping the review.
        if (!"Submit".equals(request.query.get("Action"))) return errors("ERROR_PARAM_INVALID_PARAMETERS", "Action must be Submit");
        String refusal = refusal(request);
        if (refusal != null) return errors("ERROR_PARAM_INVALID_PARAMETERS", refusal);
        JsonObject fieldErrors = new JsonObject();
        for (JsonObject field : fields().values()) {
            String id = field.get("Id").getAsString();
            String value = request.query.getOrDefault(id, "").trim();
            String code = null;
            if (value.isEmpty()) {
                if (field.get("Required").getAsBoolean()) code = "ERROR_FORM_REQUIRED";
            } else if (id.equals("rating") && !value.matches("[1-5]")) {
                code = "ERROR_FORM_INVALID_RATING";
            } else if (id.equals("reviewtext") && value.length() < MIN_REVIEW_TEXT) {
                code = "ERROR_FORM_TOO_SHORT";
            } else if (field.has("MaxLength") && value.length() > field.get("MaxLength").getAsInt()) {
                code = "ERROR_FORM_TOO_HIGH";
            } else if (id.startsWith("photourl") && !photos.contains(value)) {
                code = "ERROR_FORM_INVALID_PHOTO";
            }
            if (code != null) {
                JsonObject error = new JsonObject();
                error.addProperty("Field", id);
                error.addProperty("Code", code);
                fieldErrors.add(id, error);
            }
        }
        JsonObject answer = new JsonObject();
        if (fieldErrors.size() > 0) {
            JsonObject formErrors = new JsonObject();
            formErrors.add("FieldErrors", fieldErrors);
            answer.add("FormErrors", formErrors);
            answer.addProperty("HasErrors", true);
            answer.add("Errors", new JsonArray());
            return Answer.ok(answer);
        }
        JsonObject review = new JsonObject();
        review.addProperty("Id", "sub-" + ids.incrementAndGet());
        review.addProperty("ProductId", request.query.get("productId"));
        review.addProperty("AuthorId", request.query.get("UserId"));
        review.addProperty("Rating", Integer.parseInt(request.query.get("rating")));
        review.addProperty("Title", request.query.get("title"));
        review.addProperty("ReviewText", request.query.get("reviewtext"));
        review.addProperty("UserNickname", request.query.get("usernickname"));
        review.addProperty("ModerationStatus", "SUBMITTED");
        JsonArray reviewPhotos = new JsonArray();
        if (request.query.containsKey("photourl_1")) reviewPhotos.add(request.query.get("photourl_1"));
        review.add("Photos", reviewPhotos);
        submissions.add(review);
        answer.addProperty("SubmissionId", review.get("Id").getAsString());
        answer.add("Review", review);
        answer.addProperty("HasErrors", false);
        answer.add("Errors", new JsonArray());
        return Answer.ok(answer);
    }

    /** The parts of a multipart/form-data body, by name: their headers' content type and their text. */
    private static Map<String, String[]> parts(Request request) {
        Map<String, String[]> parts = new LinkedHashMap<>();
        String type = request.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return parts;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        for (String part : request.body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher contentType = java.util.regex.Pattern.compile("(?i)Content-Type: *([^\r\n;]*)").matcher(headers);
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), new String[] {contentType.find() ? contentType.group(1).trim() : null, content});
        }
        return parts;
    }

    private Answer uploadPhoto(Request request) {
        Map<String, String[]> parts = parts(request);
        String passkey = parts.containsKey("passkey") ? parts.get("passkey")[1] : "";
        if (!passkeys().contains(passkey)) return errors("ERROR_PARAM_INVALID_API_KEY", "The passkey is invalid");
        if (!parts.containsKey("contentType") || !parts.get("contentType")[1].equals("review")) {
            return errors("ERROR_PARAM_INVALID_PARAMETERS", "contentType must be review");
        }
        String[] photo = parts.get("photo");
        if (photo == null || photo[0] == null || !photo[0].startsWith("image/") || photo[1].isEmpty()) {
            return errors("ERROR_PARAM_INVALID_PARAMETERS", "An image is required in the photo part");
        }
        String id = "photo-" + ids.incrementAndGet();
        String url = "http://localhost:" + StandInServer.PORT + "/bazaarvoice/photos/" + id + ".jpg";
        // Only the url is recorded, not the uploaded image, so that submit's photourl check can
        // match it. BazaarVoice keeps the photo itself behind the url it returns.
        photos.add(url);
        JsonObject normal = new JsonObject();
        normal.addProperty("Id", "normal");
        normal.addProperty("Url", url);
        JsonObject sizes = new JsonObject();
        sizes.add("normal", normal);
        JsonObject uploaded = new JsonObject();
        uploaded.addProperty("Id", id);
        uploaded.add("Sizes", sizes);
        JsonObject answer = new JsonObject();
        answer.add("Photo", uploaded);
        answer.addProperty("HasErrors", false);
        answer.add("Errors", new JsonArray());
        return Answer.ok(answer);
    }
}
