/*
 * Loads the brand list from the categories service and reports it, together with a category
 * banner, to a single callback. The remote chain runs on the IO scheduler: it stores the banner,
 * flattens the categories, keeps those marked for the mobile menu that have products, maps them to
 * brands sorted by name, and delivers the result on the Android main thread. The resulting list is
 * cached in a field so loadAll can answer again without a network call, while
 * loadAllBrandsFromRemote always fetches. The callback is kept in a field, so only the most recent
 * caller receives the results of a fetch still in flight.
 */
package fr.valnodor.aoc2.data.brands;

import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.brands.local.LocalBrand;
import fr.valnodor.aoc2.data.categories.local.LocalBanner;
import fr.valnodor.aoc2.data.model.categories.Category;
import fr.valnodor.aoc2.data.network.categories.CategoriesServiceCall;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BrandsRepository extends BaseSimpleRepository<CategoriesServiceCall, Category> {
    private static final String TAG = "BrandsRepository";
    private BrandRepositoryCallBack brandRepositoryCallBack;
    /**
     * Null until the first successful fetch; it acts as the cache for loadAll.
     */
    List<LocalBrand> allBrands;

    /**
     * Written inside the first map of the fetch, so it is set before the brand list reaches the
     * callback.
     */
    private LocalBanner bannerUrl;

    public interface BrandRepositoryCallBack {
        void onAllBrands(List<LocalBrand> localBrandList, LocalBanner bannerUrl);
        void onErrorAllBrands(Throwable throwable);

        /**
         * Called after both the success and the error callback, so a caller can end a loading
         * state in one place.
         */
        void onAny();
    }

    public BrandsRepository(final CategoriesServiceCall serviceCall) {
        super(serviceCall);
    }

    public void loadAll(final BrandRepositoryCallBack brandRepositoryCallBack) {
        this.brandRepositoryCallBack = brandRepositoryCallBack;
        loadAllBrands();
    }

    public void loadAllBrandsFromRemote(final BrandRepositoryCallBack brandRepositoryCallBack) {
        this.brandRepositoryCallBack = brandRepositoryCallBack;
        fetchAllBrands();
    }

    public List<LocalBrand> getAllBrands() {
        return allBrands;
    }

    /**
     * A cached list is returned together with the banner from the last successful fetch, and onAny
     * follows just as it does for a fetch.
     */
    private void loadAllBrands() {
        if (allBrands != null) {
            brandRepositoryCallBack.onAllBrands(allBrands, bannerUrl);
            brandRepositoryCallBack.onAny();
        } else {
            fetchAllBrands();
        }
    }

    private void fetchAllBrands() {
        serviceCall.getBrands()
                .subscribeOn(Schedulers.io())
                .map(brandsResponse -> {
                        bannerUrl = new LocalBanner(
                                StringUtils.formatUrl(brandsResponse.getCAppCategoryBanner()),
                                brandsResponse.getCAppCategoryBannerURL() );
                    return brandsResponse.getCategories();
                })
                .flatMapIterable(it -> it)
                .filter(category -> (Boolean.TRUE.equals(category.getCShowInMobileMenu()) && Boolean.FALSE.equals(category.getHasNoProduct())))
                .toList()
                .toObservable()
                .map(categoryList -> {
                    List<LocalBrand> localBrandList = new ArrayList<>();
                    for (Category category : categoryList) {
                        LocalBrand localBrand = new LocalBrand(category);
                        localBrandList.add(localBrand);
                    }
                    Collections.sort(localBrandList, new BrandsComparator());
                    return localBrandList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LocalBrand>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "getBrands onSubscribe");
                    }

                    @Override
                    public void onNext(List<LocalBrand> localBrandList) {
                        Aoc2Log.d(TAG, "getBrands onNext ");
                        // The cache is only updated on success; an error keeps any earlier list.
                        allBrands = localBrandList;
                        brandRepositoryCallBack.onAllBrands(localBrandList, bannerUrl);
                        brandRepositoryCallBack.onAny();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "getBrands onError");
                        brandRepositoryCallBack.onErrorAllBrands(e);
                        brandRepositoryCallBack.onAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "getBrands onComplete");
                    }
                });
    }

    /**
     * Sorts case-insensitively by name, so "adidas" comes before "Zeta" although lowercase letters
     * sort after uppercase in plain string order.
     */
    static class BrandsComparator implements Comparator<LocalBrand> {
        @Override
        public int compare(LocalBrand c1, LocalBrand c2) {
            return c1.getName().compareToIgnoreCase(c2.getName());
        }
    }
}
