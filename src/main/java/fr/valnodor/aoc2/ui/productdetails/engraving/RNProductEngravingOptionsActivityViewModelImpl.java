/*
 * Handles the ADD_TO_BASKET requests that the engraving screen's React Native JS sends.
 * performAction looks up the variant's line in the remote basket: if there is one, engrave patches
 * it at once; if not, the variant is added, and its engravings wait in pendingVariantId and
 * pendingEngraves. onBasketSynchronized then serves two rounds. The first, after the add, clears
 * the pending engravings and patches the new line; the next answers the JS with {"result":
 * "success"}. Failures clear the pending state, hide the wait overlay and answer {"result":
 * "error"} with the message, and onAny hides the overlay only when no patch is still pending.
 */
package fr.valnodor.aoc2.ui.productdetails.engraving;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import fr.valnodor.aoc2.data.basket.BasketRepository;
import fr.valnodor.aoc2.data.basket.local.LocalBasket;
import fr.valnodor.aoc2.data.basket.remote.BasketItem;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl;

/**
 * The engraving options of a product: its JS shows the product (the params) and adds engraved units
 * with ADD_TO_BASKET {"productId": variant id, "engraves": [...]}. Each engraving is one unit of the
 * variant's basket line: a line without it is added first, then its engravings are set with their
 * units (the line's own ones are kept).
 */
public class RNProductEngravingOptionsActivityViewModelImpl extends RNBaseActivityViewModelImpl<ShopCoordinatorImpl>
        implements RNProductEngravingOptionsActivityViewModel, BasketRepository.BasketRepositoryCallBack {

    private final BasketRepository basketRepository;
    private final Gson gson = new Gson();
    /**
     * The product JSON from the params, parsed again each time getRNData builds the data.
     */
    private String productJson;
    /** The engravings waiting for their new basket line. */
    private JsonArray pendingEngraves;
    /**
     * Read only while pendingEngraves is set, to find the line that the add created.
     */
    private String pendingVariantId;

    public RNProductEngravingOptionsActivityViewModelImpl(Application application,
                                                          ShopCoordinatorImpl coordinator,
                                                          BasketRepository basketRepository,
                                                          SettingsConfigurationRepository settingsConfigurationRepository,
                                                          MarketConfig marketConfig,
                                                          SiteConfigurationRepository siteConfigurationRepository) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
        this.basketRepository = basketRepository;
    }

    @Override
    public void onViewReady(String params) {
        super.onViewReady();
        productJson = params;
        setRNViewBundle();
    }

    @Override
    public void performAction(String actionName, String params, Callback bridgeCallback) {
        // Kept for the basket callbacks, which answer the JS later through it.
        bridgeHandler = bridgeCallback;
        if (RNActionNames.ADD_TO_BASKET.getActionName().equals(actionName)) {
            JsonObject request = JsonParser.parseString(params).getAsJsonObject();
            String variantId = request.get("productId").getAsString();
            JsonArray engraves = request.getAsJsonArray("engraves");
            // Covers the whole add-and-patch sequence; onAny and the failure handler hide it.
            showWaitBlack(true);
            // A null remote basket counts as no line, so the variant is added first.
            BasketItem line = basketRepository.getRemoteBasket() == null ? null
                    : basketRepository.getRemoteBasket().getBasketItemByVariantId(variantId);
            if (line == null) {
                pendingVariantId = variantId;
                pendingEngraves = engraves;
                basketRepository.addProductToBasket(variantId, null, this);
            } else {
                // A null quantity counts as 0. Example: a line of 2 units that gets 3 engravings
                // is patched to 5 units.
                engrave(line, engraves, line.getQuantity() == null ? 0 : line.getQuantity());
            }
        }
    }

    /** Sets the line's engravings (its own then the new ones) with a unit for each new one. */
    private void engrave(BasketItem line, JsonArray engraves, int quantityBefore) {
        JsonArray all = new JsonArray();
        // Existing details may be a bare array or an object holding an "engraves" array. Example:
        // existing [A] with new [B, C] gives {"engraves": [A, B, C]}.
        if (line.getEngraveDetails() != null && !line.getEngraveDetails().isEmpty()) {
            JsonElement existing = JsonParser.parseString(line.getEngraveDetails());
            all.addAll(existing.isJsonArray() ? existing.getAsJsonArray() : existing.getAsJsonObject().getAsJsonArray("engraves"));
        }
        all.addAll(engraves);
        JsonObject engravingDetails = new JsonObject();
        engravingDetails.add("engraves", all);
        // The line is addressed by its getProductId value, and its quantity grows by one for each
        // new engraving.
        basketRepository.patchEngravingsByBasketItemId(line.getProductId(), quantityBefore + engraves.size(),
                gson.toJson(engravingDetails), this);
    }

    @Override
    public void onBasketSynchronized(LocalBasket localBasket) {
        // Pending engravings mean this sync follows the add, so the new line is patched instead of
        // answering the JS.
        if (pendingEngraves != null) {
            JsonArray engraves = pendingEngraves;
            // Cleared before patching, so the sync that follows the patch reaches the success
            // answer.
            pendingEngraves = null;
            // The new line's unit is the first engraved one.
            engrave(basketRepository.getRemoteBasket().getBasketItemByVariantId(pendingVariantId), engraves, 0);
            // Returning here leaves the JS waiting until the patch's own sync answers it.
            return;
        }
        // Reached after a patch on an existing line, or on the second sync for a new one.
        Map<String, String> responseMap = new HashMap<>();
        responseMap.put("result", "success");
        bridgeHandler.invoke(gson.toJson(responseMap));
    }

    @Override
    public void onBasketSynchronizationFailed(String message) {
        // Dropping the pending engravings makes a later sync answer success instead of patching.
        pendingEngraves = null;
        showWaitBlack(false);
        Map<String, String> responseMap = new HashMap<>();
        responseMap.put("result", "error");
        responseMap.put("message", message);
        bridgeHandler.invoke(gson.toJson(responseMap));
    }

    @Override
    public void onFault(HttpErrorFault fault) {
        // HTTP faults take the same error path, with the raw error body as the message.
        onBasketSynchronizationFailed(fault.getRawErrorString());
    }

    @Override
    public void onAny() {
        // While engravings wait for the sync that follows the add, the overlay stays up for the
        // patch.
        if (pendingEngraves == null) {
            showWaitBlack(false);
        }
    }

    @Override
    public void pop() {
        // The JS pop goes back through the shop coordinator.
        coordinator.onBackPressed(this);
    }

    @Override
    protected Object getRNData() {
        Map<String, Object> map = new HashMap<>();
        // Parsed into a JSON tree rather than passed on as a string; with no params the product is
        // null.
        map.put("product", productJson == null ? null : JsonParser.parseString(productJson));
        return map;
    }

    @Override
    protected String getRNScreenName() {
        return "shop.engravingOptions";
    }
}
