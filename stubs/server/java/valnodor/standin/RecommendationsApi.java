// Stand-in for Target2Sell's recommendations, which cannot be reached from here (see
// StandInServer): POST /1.1/json/Q/{cid}/{locale} with the page (pID), its items (iID, ids joined
// with "|") and the customer (cID). The blocks are ranked from the catalogue (see Catalogue): on a
// product page the products of the same top category, then of the same brand; on the basket page
// those of the basket's top categories; elsewhere the best rated. Only products that can be
// searched and ordered are recommended, never the page's own, best rated first (then catalogue
// order), at most MAX_PER_BLOC in a block.
package valnodor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class RecommendationsApi {

    private static final int MAX_PER_BLOC = 6;
    private static final int PRODUCT_PAGE = 1200;
    private static final int CART_PAGE = 1600;

    private final Catalogue catalogue;

    RecommendationsApi(JsonObject data) {
        this.catalogue = new Catalogue(data);
    }

    /** Whether the path is a recommendations request: {version}/json/{filter}/{cid}/{locale}. */
    static boolean serves(List<String> path) {
        return path.size() == 5 && path.get(1).equals("json");
    }

    Answer answer(Request request) {
        if (!request.method.equals("POST")) return Answer.fault(405, "MethodNotAllowed", "POST only");
        JsonObject body = request.json();
        String cid = request.path.get(3);
        if (body.has("cID") && !body.get("cID").getAsString().equals(cid)) {
            return Answer.fault(400, "InvalidCustomerIdException", "The body's cID is not " + cid);
        }
        if (!body.has("pID")) return Answer.fault(400, "MissingPageIdException", "pID is required");
        int page = body.get("pID").getAsInt();
        Set<String> items = new LinkedHashSet<>();
        if (body.has("iID")) {
            for (String id : body.get("iID").getAsString().split("\\|")) {
                JsonObject product = productOf(id);
                if (product != null) items.add(product.get("id").getAsString());
            }
        }
        JsonArray blocs = new JsonArray();
        if (page == PRODUCT_PAGE && !items.isEmpty()) {
            JsonObject product = catalogue.product(items.iterator().next());
            Set<String> topCategories = topCategories(List.of(product));
            List<String> similar = ranked(p -> !items.contains(id(p)) && !topCategories(List.of(p)).isEmpty()
                    && topCategories.containsAll(topCategories(List.of(p))), List.of());
            blocs.add(bloc(page + "-similar", "You may also like", similar));
            String brandId = catalogue.brandId(product);
            blocs.add(bloc(page + "-brand", "More from " + catalogue.brandName(product),
                    ranked(p -> !items.contains(id(p)) && catalogue.brandId(p).equals(brandId), similar)));
        } else if (page == CART_PAGE && !items.isEmpty()) {
            List<JsonObject> basket = new ArrayList<>();
            items.forEach(id -> basket.add(catalogue.product(id)));
            Set<String> topCategories = topCategories(basket);
            blocs.add(bloc(page + "-complete", "Complete your basket",
                    ranked(p -> !items.contains(id(p)) && topCategories(List.of(p)).stream().anyMatch(topCategories::contains), List.of())));
        } else {
            blocs.add(bloc(page + "-top", "Best rated", ranked(p -> !items.contains(id(p)), List.of())));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("blocs", blocs);
        return Answer.ok(answer);
    }

    private JsonObject productOf(String id) {
        JsonObject product = catalogue.product(id);
        return product != null ? product : catalogue.masterOf(id);
    }

    private static String id(JsonObject product) {
        return product.get("id").getAsString();
    }

    /** The ids of the categories at the top of the products' categories. */
    private Set<String> topCategories(List<JsonObject> products) {
        Set<String> tops = new LinkedHashSet<>();
        for (JsonObject product : products) {
            for (String current : catalogue.categories(product)) {
                JsonObject category = catalogue.category(current);
                while (category != null && !category.get("parent").getAsString().equals(Catalogue.ROOT)) {
                    category = catalogue.category(category.get("parent").getAsString());
                }
                if (category != null) tops.add(category.get("id").getAsString());
            }
        }
        return tops;
    }

    /** The products that can be recommended and that the rule keeps, best rated first, leaving out some. */
    private List<String> ranked(Predicate<JsonObject> rule, List<String> leftOut) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject product : catalogue.products()) {
            if (!catalogue.isHidden(product) && catalogue.stock(product, null) > 0 && !leftOut.contains(id(product)) && rule.test(product)) {
                kept.add(product);
            }
        }
        kept.sort(Comparator.comparingDouble((JsonObject p) -> {
            Double rating = catalogue.averageRating(id(p));
            return rating == null ? 0 : rating;
        }).reversed());
        List<String> ids = new ArrayList<>();
        for (JsonObject product : kept.subList(0, Math.min(MAX_PER_BLOC, kept.size()))) ids.add(id(product));
        return ids;
    }

    private static JsonObject bloc(String id, String title, List<String> productIds) {
        JsonArray products = new JsonArray();
        for (String productId : productIds) {
            JsonObject product = new JsonObject();
            product.addProperty("iID", productId);
            products.add(product);
        }
        JsonObject bloc = new JsonObject();
        bloc.addProperty("id", id);
        bloc.addProperty("title", title);
        bloc.add("rs", products);
        return bloc;
    }
}
