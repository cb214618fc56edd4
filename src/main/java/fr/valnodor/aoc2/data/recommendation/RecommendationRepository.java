/*
 * Chains two kinds of request: one for the page's recommendation blocks, then, block by block, one
 * for the main details of that block's product ids. Each block becomes a list of
 * LocalProductMainDetails in recommendation order. Products of prohibited brands and products the
 * shop did not return are left out, empty lists are dropped, and the rest are gathered into one
 * list. On the main thread, the callback gets either onReceivedRecommendations or
 * onErrorReceivingRecommendations, and each is followed by onAny.
 */
package fr.valnodor.aoc2.data.recommendation;

import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.network.products.ProductDetailsServiceCall;
import fr.valnodor.aoc2.data.network.recommendation.RecommendationsRecoServiceCall;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.RemoteProductDetailsMainDetails;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.data.recommendation.local.RecommendationsBody;
import fr.valnodor.aoc2.data.recommendation.remote.MainRecommendations;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.Aoc2Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Loads Target2Sell's recommendations for a page, then the products of each block from the shop,
 * in Target2Sell's order. Products of a prohibited brand (by id or name, lower case) are left out,
 * and so is a block left empty. Callbacks come on the Android main thread.
 */
public class RecommendationRepository extends BaseSimpleRepository<RecommendationsRecoServiceCall, MainRecommendations> {

    private static final String TAG = "RecommendationRepository";

    private final ProductDetailsServiceCall productDetailsServiceCall;
    private final Aoc2SharedPreferences aoc2SharedPreferences;

    public RecommendationRepository(final RecommendationsRecoServiceCall serviceCall,
                                    final ProductDetailsServiceCall productDetailsServiceCall,
                                    final Aoc2SharedPreferences aoc2SharedPreferences) {
        super(serviceCall);
        this.productDetailsServiceCall = productDetailsServiceCall;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
    }

    public void loadRecommendations(final RecommendationCallBack callBack, final RecommendationsBody recommendationsBody,
                                    final List<String> prohibitedBrandsRecommendationsList) {
        // A null prohibited list counts as empty, so isProhibited never receives null.
        final List<String> prohibitedBrands = prohibitedBrandsRecommendationsList != null ? prohibitedBrandsRecommendationsList : Collections.emptyList();
        // Null blocs become no blocks, so toList still emits and the callback receives an empty
        // list rather than an error.
        serviceCall.getT2sRecommendations(recommendationsBody)
                .subscribeOn(Schedulers.io())
                .flatMapIterable(recommendations -> recommendations.getBlocs() != null ? recommendations.getBlocs() : Collections.<MainRecommendations.Bloc>emptyList())
                .concatMap(bloc -> {
                    // Null ids are skipped. Duplicate ids are kept, and each copy adds the
                    // matching product again.
                    final List<String> productIds = new ArrayList<>();
                    if (bloc.getProducts() != null) {
                        for (MainRecommendations.RecommendedProduct product : bloc.getProducts()) {
                            if (product.getProductId() != null) {
                                productIds.add(product.getProductId());
                            }
                        }
                    }
                    // A block without ids sends no request, and its empty list is dropped by the
                    // filter below.
                    if (productIds.isEmpty()) {
                        return Observable.just(Collections.<LocalProductMainDetails>emptyList());
                    }
                    // concatMap runs the per-block requests one after another, so the blocks keep
                    // the recommendation answer's order. Any failed request fails the whole load,
                    // with no partial blocks.
                    return productDetailsServiceCall.getProductsMainDetailsByIds(productIds).map(products -> {
                        final List<LocalProductMainDetails> blocProducts = new ArrayList<>();
                        // The requested ids form the outer loop and the response the inner one,
                        // which keeps the recommended order whatever order the shop answers in.
                        // Example: ids [p1, p2, p3] and answer [p3, p1], with p1 of brand "BrandX"
                        // and prohibited list ["brandx"]. p1 is skipped, p2 has no match, so the
                        // block is [p3].
                        for (String productId : productIds) {
                            // Null data matches nothing, so the block ends empty and is filtered
                            // out.
                            for (RemoteProductDetailsMainDetails product : products.getData() != null ? products.getData() : Collections.<RemoteProductDetailsMainDetails>emptyList()) {
                                if (productId.equals(product.getId())) {
                                    final LocalProductMainDetails localProduct = new LocalProductMainDetails(product, aoc2SharedPreferences);
                                    if (!isProhibited(localProduct, prohibitedBrands)) {
                                        blocProducts.add(localProduct);
                                    }
                                }
                            }
                        }
                        return blocProducts;
                    });
                })
                .filter(blocProducts -> !blocProducts.isEmpty())
                .toList()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<List<LocalProductMainDetails>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "loadRecommendations onSubscribe");
                    }

                    // toList emits once, so onReceivedRecommendations is called at most once per
                    // load.
                    @Override
                    public void onNext(List<List<LocalProductMainDetails>> blocs) {
                        callBack.onReceivedRecommendations(blocs);
                        callBack.onAny();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "loadRecommendations onError");
                        callBack.onErrorReceivingRecommendations();
                        callBack.onAny();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete only logs, because onAny has already been called from onNext.
                        Aoc2Log.d(TAG, "loadRecommendations onComplete");
                    }
                });
    }

    /**
     * Only the product side is lower-cased, with Locale.US so the result does not depend on the
     * device language. List entries are compared as they are, so an entry "Dior" never matches.
     */
    private static boolean isProhibited(final LocalProductMainDetails product, final List<String> prohibitedBrands) {
        return (product.getBrandId() != null && prohibitedBrands.contains(product.getBrandId().toLowerCase(Locale.US)))
                || (product.getBrand() != null && prohibitedBrands.contains(product.getBrand().toLowerCase(Locale.US)));
    }

    public interface RecommendationCallBack {

        void onReceivedRecommendations(List<List<LocalProductMainDetails>> localProductMainDetailsListRecommendationsBlocs);

        void onErrorReceivingRecommendations();

        void onAny();
    }
}
