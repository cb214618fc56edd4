/*
 * Backs the review form's React Native JS. onViewReady parses the reviews' initial data from the
 * params, then builds the React Native view, whose data is the product master id and the product.
 * On every call, performAction reads the product master id, the stored customer id and the dynamic
 * passkey. It then loads the form, submits the JS fields, or uploads a photo file as a multipart
 * JPEG. ProductReviewsRepository answers through this object: a response goes to the callback it
 * was given, an error sends {"HasErrors": true} through the last kept callback, and
 * onAnyProductReviews hides the wait overlay.
 */
package fr.valnodor.aoc2.ui.productdetails.writereview;

import android.app.Application;
import android.net.Uri;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.productsdetails.ProductReviewsRepository;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.data.productsdetails.local.RNReviewsInitialData;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.productdetails.productreviews.RNProductReviewsCoordinatorImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The review form: its JS loads the form (REVIEWS_LOAD_FORM), uploads a photo picked on the device
 * (REVIEWS_UPLOAD_PHOTO {"uri"}) and submits the fields (REVIEWS_SUBMIT {field: value}); each
 * answer is BazaarVoice's JSON, sent back as it is. The review is the customer's (their id).
 */
public class RNProductWriteReviewActivityViewModelImpl extends RNBaseActivityViewModelImpl<RNProductReviewsCoordinatorImpl>
        implements RNProductWriteReviewActivityViewModel, ProductReviewsRepository.ReviewsCallBack {

    private static final String TAG = RNProductWriteReviewActivityViewModelImpl.class.getSimpleName();
    private final ProductReviewsRepository productReviewsRepository;
    private final Aoc2SharedPreferences aoc2SharedPreferences;
    private final Gson gson = new Gson();
    /**
     * Null until onViewReady runs; performAction and getRNData both read it, so they rely on
     * onViewReady having run first.
     */
    private RNReviewsInitialData rnReviewsInitialData;

    public RNProductWriteReviewActivityViewModelImpl(Application application,
                                                     ProductReviewsRepository productReviewsRepository,
                                                     RNProductReviewsCoordinatorImpl coordinator,
                                                     SettingsConfigurationRepository settingsConfigurationRepository,
                                                     MarketConfig marketConfig,
                                                     Aoc2SharedPreferences aoc2SharedPreferences,
                                                     SiteConfigurationRepository siteConfigurationRepository) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
        this.productReviewsRepository = productReviewsRepository;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
    }

    @Override
    public void onViewReady(String rnReviewsInitialDataJson) {
        super.onViewReady();
        rnReviewsInitialData = gson.fromJson(rnReviewsInitialDataJson, RNReviewsInitialData.class);
        setRNViewBundle();
    }

    @Override
    public void performAction(String actionName, String params, Callback bridgeCallback) {
        // Kept so that onErrorProductReviews can answer the latest JS call.
        bridgeHandler = bridgeCallback;
        String productMasterId = rnReviewsInitialData.getProductMasterId();
        // The customer id and the passkey are read from shared preferences again for each action.
        String userId = aoc2SharedPreferences.getCustomerId();
        String passkey = aoc2SharedPreferences.getBazarVoiceDynamicPasskey();
        if (RNActionNames.REVIEWS_LOAD_FORM.getActionName().equals(actionName)) {
            productReviewsRepository.loadWriteReviewForm(this, productMasterId, userId, passkey, bridgeCallback);
        } else if (RNActionNames.REVIEWS_SUBMIT.getActionName().equals(actionName)) {
            // The JS sends flat field-to-value pairs, and every value is read as a string.
            Map<String, String> formFields = gson.fromJson(params, new TypeToken<Map<String, String>>() {
            }.getType());
            productReviewsRepository.submitReview(this, productMasterId, userId, formFields, passkey, bridgeCallback);
        } else if (RNActionNames.REVIEWS_UPLOAD_PHOTO.getActionName().equals(actionName)) {
            Map<String, String> photo = gson.fromJson(params, new TypeToken<Map<String, String>>() {
            }.getType());
            File file = new File(Uri.parse(photo.get("uri")).getPath());
            // Sent as the form part "photo", under the file's own name, and always typed as JPEG.
            MultipartBody.Part part = MultipartBody.Part.createFormData("photo", file.getName(),
                    RequestBody.create(file, MediaType.parse("image/jpeg")));
            // Only the upload shows the overlay; onAnyProductReviews hides it.
            showWaitBlack(true);
            productReviewsRepository.uploadReviewPhoto(this, part, userId, passkey, bridgeCallback);
        }
    }

    @Override
    public void pop() {
        coordinator.onBackPressed(this);
    }

    @Override
    protected Object getRNData() {
        Map<String, Object> map = new HashMap<>();
        // The JS gets the master id under "productId", not a variant id.
        map.put("productId", rnReviewsInitialData.getProductMasterId());
        map.put("product", rnReviewsInitialData.getProduct());
        return map;
    }

    @Override
    protected String getRNScreenName() {
        return "reviews.form";
    }

    @Override
    public void onReceivedProductReviews(String responseJson, Callback bridgeCallback) {
        // The response JSON is passed on untouched, through the callback that came with the
        // request.
        bridgeCallback.invoke(responseJson);
    }

    @Override
    public void onErrorProductReviews(Throwable e) {
        Aoc2Log.e(TAG, "review form call failed: " + e);
        // The JS gets a fixed error body rather than the exception, which is only logged.
        bridgeHandler.invoke("{\"HasErrors\": true}");
    }

    @Override
    public void onAnyProductReviews() {
        // Hides the overlay when a repository call reports back; for a load or a submit, no
        // overlay was shown here.
        showWaitBlack(false);
    }
}
