/*
 * Fetches a product's set looks, and the main details of one look, from the web service and passes
 * the results to UI callbacks. Each public entry point stores its callback in a field and then
 * starts an RxJava chain. The chain runs the network call and the remote-to-local conversion on
 * the io scheduler and delivers results on the Android main thread. Both chains call their "any"
 * hook after an error and after completion, so a listener can end its loading state in one place.
 */
package fr.valnodor.aoc2.ui.productdetails.productset;

import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.network.products.ProductSetServiceCall;
import fr.valnodor.aoc2.data.productsetlook.local.LocalProductSetLook;
import fr.valnodor.aoc2.data.productsetlook.remote.RemoteProductSetLook;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.Aoc2Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import javax.annotation.Nonnull;

public class ProductSetRepository extends BaseSimpleRepository<ProductSetServiceCall, RemoteProductSetLook> {

    private static final String TAG = ProductSetRepository.class.getSimpleName();
    private final ProductSetServiceCall productSetLooksServiceCall;
    private final Aoc2SharedPreferences aoc2SharedPreferences;
    /**
     * Set by loadProductSetLooks before each request and read by the observer as events arrive, so
     * a second call replaces the listener that an earlier, still-running request reports to.
     */
    private ProductSetLooksCallBack productSetLooksCallBack;
    private ProductSetLookDetailsCallBack productSetLookDetailsCallBack;

    public ProductSetRepository(ProductSetServiceCall productSetLooksServiceCall,
                                Aoc2SharedPreferences aoc2SharedPreferences) {
        super(productSetLooksServiceCall);
        this.productSetLooksServiceCall = productSetLooksServiceCall;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
    }

    public void loadProductSetLooks(ProductSetLooksCallBack productSetLooksCallBack, String productId) {
        this.productSetLooksCallBack = productSetLooksCallBack;
        getProductSetLooks(productId);
    }

    public void loadProductSetLookDetailsFromWS(ProductSetLookDetailsCallBack productSetLookDetailsCallBack, String id, Boolean isReloading) {
        this.productSetLookDetailsCallBack = productSetLookDetailsCallBack;
        loadProductSetLookDetailsFromWS(id, isReloading);
    }

    /**
     * Flattens the remote item list so onNext fires once per look, each converted through a fresh
     * LocalProductSetLook built with the shared preferences. An empty list gives no
     * onReceivedProductSetLooks calls, only the two completion callbacks.
     */
    private void getProductSetLooks(String productId) {
        productSetLooksServiceCall
                .getProductSetLooksById(productId)
                .subscribeOn(Schedulers.io())
                .map(RemoteProductSetLook::getRemoteProductSetItems)
                .flatMapIterable(list -> list)
                .map(item -> new LocalProductSetLook(aoc2SharedPreferences).fromRemoteProductSetLookItem(item))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalProductSetLook>() {
                    @Override
                    public void onSubscribe(@Nonnull Disposable d) {
                        Aoc2Log.d(TAG, "ProductSetLookRepository onSubscribe");
                    }

                    @Override
                    public void onNext(@Nonnull LocalProductSetLook localProductSetLook) {
                        Aoc2Log.d(TAG, "ProductSetLookRepository onNext ");
                        productSetLooksCallBack.onReceivedProductSetLooks(localProductSetLook);
                    }

                    @Override
                    public void onError(@Nonnull Throwable e) {
                        Aoc2Log.e(TAG, "ProductSetLookRepository onError");
                        // The error is reported first, then the "any" hook, as on completion, so
                        // that hook runs once per request whatever the outcome.
                        productSetLooksCallBack.onErrorProductSetLooks(e);
                        productSetLooksCallBack.onAnyProductSetLooks();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "ProductSetLookRepository onComplete");
                        // Every look has already gone through onNext when this runs; the "any"
                        // hook comes before the all-loaded callback.
                        productSetLooksCallBack.onAnyProductSetLooks();
                        productSetLooksCallBack.onCompletedLoadingAllProductSetLooks();
                    }
                });
    }

    /**
     * isReloading must be non-null because it is unboxed inside the map step. An exception thrown
     * by the conversion reaches onError just like a network failure.
     */
    private void loadProductSetLookDetailsFromWS(String id, Boolean isReloading) {

        productSetLooksServiceCall.getProductSetLookMainDetailsByVariantId(id)
                .subscribeOn(Schedulers.io())
                .map(remoteProductDetailsMainDetails -> {
                    LocalProductMainDetails localProductMainDetails = new LocalProductMainDetails(remoteProductDetailsMainDetails, aoc2SharedPreferences);
                    String defaultImage = localProductMainDetails.getDefaultImageUrl();
                    // On a first load with a known default image, the image list is cut to that
                    // one URL, so a product with five gallery images shows only its default image.
                    // When reloading, the list built by LocalProductMainDetails is kept.
                    if (!isReloading && defaultImage != null) {
                        localProductMainDetails.setProductDetailsImagesUrls(Arrays.asList(defaultImage));
                    }
                    return localProductMainDetails;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalProductMainDetails>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "ProductSetLookRepository onSubscribe");
                    }

                    @Override
                    public void onNext(@Nonnull LocalProductMainDetails localProductMainDetails) {
                        Aoc2Log.d(TAG, "ProductSetLookRepository onNext ");
                        productSetLookDetailsCallBack.onReceivedProductSetLookDetails(localProductMainDetails);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "ProductSetLookRepository onError");
                        productSetLookDetailsCallBack.onErrorProductSetLookDetails(e);
                        productSetLookDetailsCallBack.onAnyProductSetLookDetails();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "ProductDetailsRepository onComplete");
                        // There is no separate completed callback on this stream; the "any" hook
                        // is the only signal of success.
                        productSetLookDetailsCallBack.onAnyProductSetLookDetails();
                    }
                });
    }

    /**
     * Receives one onReceivedProductSetLooks per look, then either onErrorProductSetLooks or
     * onCompletedLoadingAllProductSetLooks, with onAnyProductSetLooks on both paths.
     */
    public interface ProductSetLooksCallBack {

        void onReceivedProductSetLooks(LocalProductSetLook localProductSetLook);

        void onAnyProductSetLooks();

        void onErrorProductSetLooks(Throwable throwable);

        void onCompletedLoadingAllProductSetLooks();

    }

    /**
     * Receives the loaded details, or the error on failure, and then onAnyProductSetLookDetails
     * after either outcome.
     */
    public interface ProductSetLookDetailsCallBack {

        void onReceivedProductSetLookDetails(LocalProductMainDetails localProductMainDetails);

        void onAnyProductSetLookDetails();

        void onErrorProductSetLookDetails(Throwable throwable);

    }
}
