/*
 * A single load runs the service call on an IO thread, filters and converts the categories there,
 * then hands the result to the stored callback on the main thread through deliver. State is shared
 * across calls: mainCategories doubles as the cache flag, while inspirationCategories and banner
 * are written in the mapping step before mainCategories is set in onNext, so once mainCategories
 * is non-null deliver can rely on inspirationCategories being non-null too. The success path and
 * the error path both end with onAny.
 */
package fr.valnodor.aoc2.data.categories;

import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.categories.local.LocalBanner;
import fr.valnodor.aoc2.data.categories.local.LocalCategory;
import fr.valnodor.aoc2.data.model.categories.Category;
import fr.valnodor.aoc2.data.network.categories.CategoriesServiceCall;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the top categories of the shop: those shown in the mobile menu that hold products, split
 * into the main and the inspiration categories, and the banner above them. The result is kept in
 * memory; callbacks come on the Android main thread.
 */
public class CategoriesRepository extends BaseSimpleRepository<CategoriesServiceCall, Category> {

    private static final String TAG = "CategoriesRepository";

    /**
     * Held as a field so the asynchronous observer reports to whichever callback the latest
     * loadAll set, not the one that was current when the fetch began.
     */
    private CallBack callBack;
    /**
     * Null until the first successful fetch; loadAll uses it as the sign that the cache is filled.
     */
    private List<LocalCategory> mainCategories;
    private List<LocalCategory> inspirationCategories;
    private LocalBanner banner;

    public CategoriesRepository(final CategoriesServiceCall serviceCall) {
        super(serviceCall);
    }

    /** Serves the loaded categories, or loads them; the latest callback gets the result. */
    public void loadAll(final CallBack callBack) {
        this.callBack = callBack;
        if (mainCategories != null) {
            deliver();
        } else {
            // A loadAll made while a fetch is still running starts a second fetch, since the cache
            // is only set when a fetch finishes.
            fetchAllCategories();
        }
    }

    private void fetchAllCategories() {
        serviceCall.getAllCategories()
                .subscribeOn(Schedulers.io())
                .map(root -> {
                    final List<LocalCategory> main = new ArrayList<>();
                    final List<LocalCategory> inspiration = new ArrayList<>();
                    if (root.getCategories() != null) {
                        for (Category category : root.getCategories()) {
                            // A category is kept only if it is explicitly flagged for the mobile
                            // menu and not flagged as empty; a null flag counts as not shown for
                            // the first test and as having products for the second.
                            if (Boolean.TRUE.equals(category.getCShowInMobileMenu()) && !Boolean.TRUE.equals(category.getHasNoProduct())) {
                                (Boolean.TRUE.equals(category.getCInspiration()) ? inspiration : main).add(new LocalCategory(category));
                            }
                        }
                    }
                    // Written on the IO thread before the main list is returned, so both are
                    // already set by the time onNext stores mainCategories.
                    inspirationCategories = inspiration;
                    // A blank or missing banner image gives no banner, and deliver then skips
                    // onCategoriesBannerUrl.
                    banner = StringUtils.isFilled(root.getCAppCategoryBanner())
                            ? new LocalBanner(StringUtils.formatUrl(root.getCAppCategoryBanner()), root.getCAppCategoryBannerURL())
                            : null;
                    return main;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LocalCategory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "getAllCategories onSubscribe");
                    }

                    @Override
                    public void onNext(List<LocalCategory> localCategories) {
                        Aoc2Log.d(TAG, "getAllCategories onNext");
                        mainCategories = localCategories;
                        deliver();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "getAllCategories onError");
                        // The cache stays empty after an error, so the next loadAll fetches again.
                        callBack.onErrorCategories(e);
                        callBack.onAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "getAllCategories onComplete");
                    }
                });
    }

    /** The banner first, then the main categories, then the inspiration ones if there are any. */
    private void deliver() {
        if (banner != null) {
            callBack.onCategoriesBannerUrl(banner);
        }
        callBack.onMainCategories(mainCategories);
        // The main list is always reported, even when empty, but an empty inspiration list is not.
        if (!inspirationCategories.isEmpty()) {
            callBack.onInspirationCategories(inspirationCategories);
        }
        callBack.onAny();
    }

    public interface CallBack {

        void onMainCategories(List<LocalCategory> mainCategories);

        void onInspirationCategories(List<LocalCategory> inspirationCategories);

        void onCategoriesBannerUrl(LocalBanner categoriesBannerUrl);

        void onErrorCategories(Throwable throwable);

        void onAny();
    }
}
