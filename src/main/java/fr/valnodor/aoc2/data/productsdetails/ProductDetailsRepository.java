/*
 * Builds product page data from RxJava requests and hands it to callback interfaces. Each public
 * method subscribes its request on the io scheduler, observes it on the main thread and routes the
 * outcome to a callback: the result or the error first, then an any call once the request is over.
 * The product page merges two or three requests with zip into one LocalFullProductDetails and
 * converts the raw details into local models with the shared preferences. No subscription is kept,
 * so nothing in this class cancels a running request.
 */
package fr.valnodor.aoc2.data.productsdetails;

import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.network.products.ProductDetailsServiceCall;
import fr.valnodor.aoc2.data.network.products.ProductNotifyMeServiceCall;
import fr.valnodor.aoc2.data.productsdetails.local.LocalFullProductDetails;
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductAvailability;
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductSecondaryDetails;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CDeliveryAvailabilityData;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.RemoteProductDetailsMainDetails;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.Aoc2Log;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;

import retrofit2.HttpException;

/**
 * Loads a product page: the main and secondary details (of a product or of a set) and, for a
 * product, its availability at home and in the favourite store, into one LocalFullProductDetails.
 * Also loads the beauty board and registers back-in-stock alerts. Callbacks come on the Android
 * main thread.
 */
public class ProductDetailsRepository extends BaseSimpleRepository<ProductDetailsServiceCall, RemoteProductDetailsMainDetails> {

    private static final String TAG = "ProductDetailsRepository";

    /**
     * Used only by submitToBeNotifiedUserEmail; the product requests go through the inherited
     * serviceCall.
     */
    private final ProductNotifyMeServiceCall productNotifyMeServiceCall;
    /**
     * Passed into every local model built from the page's main and secondary details.
     */
    private final Aoc2SharedPreferences aoc2SharedPreferences;

    public ProductDetailsRepository(final ProductDetailsServiceCall serviceCall,
                                    final ProductNotifyMeServiceCall productNotifyMeServiceCall,
                                    final Aoc2SharedPreferences aoc2SharedPreferences) {
        super(serviceCall);
        this.productNotifyMeServiceCall = productNotifyMeServiceCall;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
    }

    /**
     * The three requests run together; the page comes when all have answered, and fails if one
     * fails. A set has no availability of its own.
     */
    public void loadProduct(final FullProductCallback callback, final String productId, final boolean isProductSet) {
        // Built once and given to a single zip, so the main details are fetched once per call.
        final Observable<RemoteProductDetailsMainDetails> main = serviceCall.getProductMainDetailsById(productId);
        final Observable<LocalFullProductDetails> full;
        // A set's page pairs the main details with the set details, and its availability slot is
        // null.
        if (isProductSet) {
            full = Observable.zip(main, serviceCall.getProductSetSecondaryDetailsById(productId),
                    (mainDetails, secondaryDetails) -> new LocalFullProductDetails(
                            new LocalProductMainDetails(mainDetails, aoc2SharedPreferences),
                            new LocalProductSecondaryDetails(secondaryDetails, aoc2SharedPreferences),
                            null));
        } else {
            // zip waits for one item from each source before building the page; if a source
            // completes with no item, the zip completes with no page and the callback gets only
            // onAnyFullProductDetails.
            full = Observable.zip(main, serviceCall.getProductSecondaryDetailsById(productId), serviceCall.getProductAvailabilityById(productId),
                    (mainDetails, secondaryDetails, availability) -> new LocalFullProductDetails(
                            new LocalProductMainDetails(mainDetails, aoc2SharedPreferences),
                            new LocalProductSecondaryDetails(secondaryDetails, aoc2SharedPreferences),
                            getAvailability(availability.getCDeliveryAvailabilityData(), mainDetails.getCPrice())));
        }
        // The requests start on the io scheduler and the callbacks run on the main thread, so
        // callbacks can update the UI.
        full.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalFullProductDetails>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "loadProduct onSubscribe");
                    }

                    @Override
                    public void onNext(LocalFullProductDetails localFullProductDetails) {
                        Aoc2Log.d(TAG, "loadProduct onNext");
                        // Called once per built page; completion then adds the any call.
                        callback.onReceivedFullProductDetails(localFullProductDetails);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "loadProduct onError");
                        // The error is the first one any of the zipped requests raised; zip then
                        // disposes the other requests.
                        callback.onErrorFullProductDetails(e);
                        callback.onAnyFullProductDetails();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after a delivered page or after an empty zip, never after an error.
                        callback.onAnyFullProductDetails();
                    }
                });
    }

    /** A price counts as valid only when present and not 0. */
    private static LocalProductAvailability getAvailability(final CDeliveryAvailabilityData deliveryAvailabilityData, final Double price) {
        // A missing availability block leaves the page without availability, the same as a set.
        if (deliveryAvailabilityData == null) {
            return null;
        }
        // Writes into the given object before wrapping it: a price of 12.5 sets validPrice to
        // true, while null, 0.0 or -0.0 set it to false.
        deliveryAvailabilityData.setValidPrice(price != null && price != 0.0);
        return new LocalProductAvailability(deliveryAvailabilityData);
    }

    public void loadBeautyBoardData(final BeautyBoardCallback callback, final String url) {
        // The beauty board answer is passed on as an untyped Object, and its shape is left to the
        // callback.
        serviceCall.loadBeautyBoardData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "loadBeautyBoardData onSubscribe");
                    }

                    @Override
                    public void onNext(Object beautyBoardList) {
                        // Each item goes to the callback, and onComplete then ends with the any
                        // call.
                        callback.onLoadBeautyBoardDataSuccess(beautyBoardList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "loadBeautyBoardData onError");
                        callback.onLoadBeautyBoardDataError(e);
                        callback.onLoadBeautyBoardDataAny();
                    }

                    @Override
                    public void onComplete() {
                        callback.onLoadBeautyBoardDataAny();
                    }
                });
    }

    /** An e-mail already registered for the variant is answered 409 (Conflict). */
    public void submitToBeNotifiedUserEmail(final NotifyMeCallBack callback, final String variantId, final String email) {
        // A Completable: success is its completion, with no value to pass on.
        productNotifyMeServiceCall.submitNotifyMeOnProductAvailability(variantId, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "submitToBeNotifiedUserEmail onSubscribe");
                    }

                    @Override
                    public void onComplete() {
                        callback.onNotifyMeSuccess();
                        callback.onAnyNotifyMe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "submitToBeNotifiedUserEmail onError");
                        // Only an HTTP 409 counts as already registered; other HTTP codes and
                        // network failures such as timeouts go to the generic error.
                        if (e instanceof HttpException && ((HttpException) e).code() == HttpURLConnection.HTTP_CONFLICT) {
                            callback.onNotifyMeAlreadyRegisteredError(e);
                        } else {
                            callback.onNotifyMeGenericError(e);
                        }
                        // The end step runs after either branch, as onComplete does after success.
                        callback.onAnyNotifyMe();
                    }
                });
    }

    /**
     * These calls come in the same order as the other callbacks: onReceived or onError, then
     * onAny.
     */
    public interface FullProductCallback {

        void onReceivedFullProductDetails(LocalFullProductDetails localFullProductDetails);

        void onErrorFullProductDetails(Throwable throwable);

        void onAnyFullProductDetails();
    }

    public interface BeautyBoardCallback {

        void onLoadBeautyBoardDataSuccess(Object beautyBoardList);

        void onLoadBeautyBoardDataError(Throwable throwable);

        void onLoadBeautyBoardDataAny();
    }

    public interface NotifyMeCallBack {

        void onNotifyMeSuccess();

        void onNotifyMeGenericError(Throwable throwable);

        /**
         * Called instead of onNotifyMeGenericError, never together with it.
         */
        void onNotifyMeAlreadyRegisteredError(Throwable throwable);

        void onAnyNotifyMe();
    }
}
