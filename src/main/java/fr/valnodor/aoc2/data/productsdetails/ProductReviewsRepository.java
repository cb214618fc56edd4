/*
 * Sends BazaarVoice review requests through the inherited serviceCall and returns each answer as a
 * raw JSON string. loadProductReviews wires its own Observer, while the form, submit and photo
 * calls share answer, which keeps the same order: the JSON or the error goes to ReviewsCallBack,
 * then onAnyProductReviews. The bridge callback is never called here; it travels with the JSON to
 * onReceivedProductReviews so the receiver can reply to the screen that asked. toRnError turns any
 * failure into an RnError with a code and a message.
 */
package fr.valnodor.aoc2.data.productsdetails;

import com.facebook.react.bridge.Callback;

import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.network.ErrorBodyReader;
import fr.valnodor.aoc2.data.network.products.ProductReviewsServiceCall;
import fr.valnodor.aoc2.utils.Aoc2Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;

/**
 * Loads a product's reviews from BazaarVoice as the JSON text the React Native screens read,
 * handing it back with the bridge callback of the screen that asked. Callbacks come on the
 * Android main thread.
 */
public class ProductReviewsRepository extends BaseSimpleRepository<ProductReviewsServiceCall, String> {

    private static final String TAG = "ProductReviewsRepository";

    public ProductReviewsRepository(final ProductReviewsServiceCall serviceCall) {
        super(serviceCall);
    }

    /**
     * Offset, sort order and filters go to the request unchanged; this method applies no default
     * for a null.
     */
    public void loadProductReviews(final ReviewsCallBack reviewsCallBack,
                                   final String productMasterId,
                                   final Integer offset,
                                   final String orderBy,
                                   final List<String> filtersArray,
                                   final String bazarVoicePasskey,
                                   final Callback bridgeCallback) {
        serviceCall.getProductReviewsById(productMasterId, offset, orderBy, filtersArray, bazarVoicePasskey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "loadProductReviews onSubscribe");
                    }

                    @Override
                    public void onNext(String responseJson) {
                        // bridgeCallback is passed back untouched, so the JSON reaches the screen
                        // that asked even when several loads overlap.
                        reviewsCallBack.onReceivedProductReviews(responseJson, bridgeCallback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "loadProductReviews onError");
                        // The error comes before the end step, the same order that answer keeps.
                        reviewsCallBack.onErrorProductReviews(e);
                        reviewsCallBack.onAnyProductReviews();
                    }

                    @Override
                    public void onComplete() {
                        reviewsCallBack.onAnyProductReviews();
                    }
                });
    }

    /** The review form (its fields and their rules) for this user and product. */
    public void loadWriteReviewForm(final ReviewsCallBack reviewsCallBack, final String productMasterId, final String userId,
                                    final String bazarVoicePasskey, final Callback bridgeCallback) {
        // Form, submit and upload all reuse onReceivedProductReviews, so the receiver gets each
        // answer as JSON text whatever the request.
        answer(serviceCall.getProductWriteReviewFormById(productMasterId, userId, bazarVoicePasskey), reviewsCallBack, bridgeCallback);
    }

    /** Submits the review's form fields (rating, title, text, nickname, photo urls...). */
    public void submitReview(final ReviewsCallBack reviewsCallBack, final String productMasterId, final String userId,
                             final Map<String, String> formFields, final String bazarVoicePasskey, final Callback bridgeCallback) {
        answer(serviceCall.submitProductReviewByProductId(productMasterId, userId, formFields, bazarVoicePasskey), reviewsCallBack, bridgeCallback);
    }

    /** Uploads a review's photo; the answer holds the url that the review's form then refers to. */
    public void uploadReviewPhoto(final ReviewsCallBack reviewsCallBack, final MultipartBody.Part photo, final String userId,
                                  final String bazarVoicePasskey, final Callback bridgeCallback) {
        // Each text value becomes its own form part; a null userId or passkey gives a null part
        // instead of an empty one.
        answer(serviceCall.uploadPhotoProductReview(photo, text(userId), text("review"), text("5.4"), text(bazarVoicePasskey)),
                reviewsCallBack, bridgeCallback);
    }

    private static RequestBody text(String value) {
        // MultipartBody.FORM sets the part's media type to multipart/form-data.
        return value == null ? null : RequestBody.create(value, MultipartBody.FORM);
    }

    private void answer(Observable<String> call, final ReviewsCallBack reviewsCallBack, final Callback bridgeCallback) {
        // doFinally runs after the downstream's onError or completion, and also if the
        // subscription is disposed, so onAnyProductReviews comes once, after the result or the
        // error.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(reviewsCallBack::onAnyProductReviews)
                .subscribe(responseJson -> reviewsCallBack.onReceivedProductReviews(responseJson, bridgeCallback),
                        reviewsCallBack::onErrorProductReviews);
    }

    /**
     * A failed reviews request as the reviews screens answer their JS: the HTTP code and the fault
     * body's status message when present; otherwise code 0 and the throwable's own message.
     */
    public static RnError toRnError(Throwable e) {
        // 0 marks a failure that carried no HTTP answer, such as a timeout.
        int code = 0;
        // May be null when the throwable has no message.
        String message = e.getMessage();
        if (e instanceof HttpException) {
            HttpException serverException = (HttpException) e;
            code = serverException.code();
            // Reads the fault body of the HTTP answer; a missing fault, or one without arguments,
            // keeps the exception's own message.
            HttpErrorFault faultDetails = ErrorBodyReader.getErrorFault(serverException);
            if (faultDetails != null && faultDetails.getFault() != null
                    && faultDetails.getFault().getArguments() != null) {
                // For example, a 400 answer whose fault arguments hold a status message gives code
                // 400 with that message.
                message = faultDetails.getFault().getArguments().getStatusMessage();
            }
        }
        // Every failure is typed INTERNAL, whatever its code.
        return new RnError(code, message, RnError.Type.INTERNAL);
    }

    public interface ReviewsCallBack {

        void onReceivedProductReviews(String responseJson, Callback bridgeCallback);

        void onErrorProductReviews(Throwable e);

        void onAnyProductReviews();
    }
}
