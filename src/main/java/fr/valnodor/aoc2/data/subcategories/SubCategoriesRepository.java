/*
 * Loads the child categories of a category from a web service, keeps only the entries meant for
 * the mobile menu, and hands them to one stored callback. loadSubCategories picks either the
 * in-memory cache or the network. On the network path each level is filtered with shouldShow,
 * turned into LocalSubCategory nodes by a recursive walk, and closed with a "see all" entry
 * wherever a level has visible children. Successful results are cached by category id and also
 * answer getCategoryNameById. Every load reports one success or one error, followed by onAny.
 */
package fr.valnodor.aoc2.data.subcategories;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.model.subcategories.SubCategory;
import fr.valnodor.aoc2.data.network.categories.CategoriesServiceCall;
import fr.valnodor.aoc2.data.subcategories.local.LocalSubCategory;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.utils.Aoc2Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubCategoriesRepository extends BaseSimpleRepository<CategoriesServiceCall, SubCategory> {

    private static final String TAG = "SubCategoriesRepository";

    /**
     * Last list received from the network; it is the same instance that is stored in the cache.
     */
    private List<LocalSubCategory> subCategories;
    /**
     * Converted lists keyed by the requested category id. Only a success fills an entry, so an id
     * that failed is fetched again on the next load, while a cached id is never fetched again.
     */
    private final Map<String, List<LocalSubCategory>> localSubCategories = new HashMap<>();
    private CallBack callBack;
    private String subCategoryName;

    public SubCategoriesRepository(final CategoriesServiceCall categoriesServiceCall) {
        super(categoriesServiceCall);
    }

    /**
     * The callback goes into a field that is read only when the response arrives; the name is
     * taken when the request starts. A later call therefore also receives the result of any
     * request still in flight.
     */
    public void loadSubCategories(final String subCategoryName, final String subCategoryId, final CallBack callBack) {
        this.callBack = callBack;
        this.subCategoryName = subCategoryName;
        // The cached path calls back synchronously, on the caller's thread and before this method
        // returns; the network path calls back later on the main thread.
        if (localSubCategories.containsKey(subCategoryId)) {
            getSubCategoriesFromLocal(subCategoryId);
        } else {
            getSubCategoriesFromWS(subCategoryId);
        }
    }

    private void getSubCategoriesFromWS(final String subCategoryId) {
        // Copied into a local so that the top-level "see all" row is labelled with the name
        // current when this request began, even if another load replaces the field first.
        final String requestedCategoryName = subCategoryName;
        serviceCall.getSubCategories(subCategoryId)
                .subscribeOn(Schedulers.io())
                .map(SubCategory::getSubCategories)
                .flatMapIterable(subCategories -> subCategories)
                .filter(this::shouldShow)
                .toList()
                .toObservable()
                .map(subCategoryList -> {
                    // Runs before observeOn, so the recursive conversion happens off the main
                    // thread; every kept top-level entry starts at depth 0.
                    final List<LocalSubCategory> result = new ArrayList<>();
                    for (final SubCategory subCategory : subCategoryList) {
                        result.add(getWithCShowInMobileMenuSubCategories(subCategory, 0));
                    }
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LocalSubCategory>>() {

                    @Override
                    public void onSubscribe(final Disposable d) {
                        Aoc2Log.d(TAG, "getSubCategoriesFromWS onSubscribe");
                    }

                    @Override
                    public void onNext(final List<LocalSubCategory> resultCategories) {
                        Aoc2Log.d(TAG, "getSubCategoriesFromWS onNext ");
                        subCategories = resultCategories;
                        // The top-level "see all" row reuses the requested id and name at depth 0;
                        // an empty response therefore yields a list holding only this row.
                        subCategories.add(createSubCategoriesLastElement(subCategoryId, requestedCategoryName, 0, true));
                        if (subCategories != null) {
                            localSubCategories.put(subCategoryId, subCategories);
                        }
                        // Because of observeOn, both callbacks run on the Android main thread.
                        callBack.onReceivedSubCategories(subCategories);
                        callBack.onAny();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Aoc2Log.e(TAG, "getSubCategoriesFromWS onError");
                        // Failures of the service or of the conversion end here, and nothing is
                        // cached for this id.
                        callBack.onErrorSubCategories(e);
                        callBack.onAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "getSubCategoriesFromWS onComplete");
                    }
                });
    }

    private void getSubCategoriesFromLocal(final String subCategoryId) {
        // Hands out the cached list instance itself, so changes a receiver makes to its nodes,
        // such as setCollapsed, are seen again on later loads of the same id.
        final List<LocalSubCategory> localSubCategoryList = localSubCategories.get(subCategoryId);
        callBack.onReceivedSubCategories(localSubCategoryList);
        callBack.onAny();
    }

    /**
     * Builds a "see all" row: a SubCategory carrying a string resource in extraElement plus the id
     * and name of the category it closes. Top-level rows get topCategory, nested rows get
     * parentCategoryName, and the other field stays null.
     */
    private LocalSubCategory createSubCategoriesLastElement(final String subCategoryId, final String subCategoryName,
                                                            final int depth, final boolean isTopLevelCategory) {
        final SubCategory fakeSubCategory = new SubCategory();
        fakeSubCategory.setExtraElement(R.string.categories_see_all);
        fakeSubCategory.setId(subCategoryId);
        fakeSubCategory.setName(subCategoryName);
        final LocalSubCategory localSubCategory = new LocalSubCategory(fakeSubCategory, depth);
        if (isTopLevelCategory) {
            localSubCategory.setTopCategory(subCategoryName);
        } else {
            localSubCategory.setParentCategoryName(subCategoryName);
        }
        return localSubCategory;
    }

    /**
     * Copies a SubCategory and its visible descendants, one depth deeper per level. Example: a
     * depth-0 entry with children A (visible, no child list) and B (hidden) yields children [A at
     * depth 1, "see all" at depth 1]; with no visible child its list stays empty and gets no "see
     * all".
     */
    private LocalSubCategory getWithCShowInMobileMenuSubCategories(final SubCategory subCategory, final int depth) {
        final LocalSubCategory localSubCategory = new LocalSubCategory(subCategory, depth);
        boolean haveAtLeastOneSubCat = false;
        if (subCategory.getSubCategories() != null && !subCategory.getSubCategories().isEmpty()) {
            for (final SubCategory lowerLevelSubcategory : subCategory.getSubCategories()) {
                if (shouldShow(lowerLevelSubcategory)) {
                    if (lowerLevelSubcategory.getSubCategories() != null) {
                        // The add works because LocalSubCategory creates an empty child list
                        // whenever the source list is non-null, which was checked above. A child
                        // whose list is non-null but empty recurses and ends with an empty list.
                        localSubCategory.getSubCategories().add(getWithCShowInMobileMenuSubCategories(lowerLevelSubcategory, depth + 1));
                    } else {
                        localSubCategory.getSubCategories().add(new LocalSubCategory(lowerLevelSubcategory, depth + 1));
                    }
                    haveAtLeastOneSubCat = true;
                }
            }
            if (haveAtLeastOneSubCat) {
                localSubCategory.getSubCategories().add(
                        createSubCategoriesLastElement(subCategory.getId(), subCategory.getName(), depth + 1, false));
            }
        }
        return localSubCategory;
    }

    /**
     * Searches only the first level of each cached list, so deeper ids are not found. Top-level
     * "see all" rows carry the requested id, so a loaded category's own id resolves to the name
     * given when it was loaded. Returns null for a null id or no match.
     */
    public String getCategoryNameById(final String parentCategoryId) {
        if (parentCategoryId != null) {
            for (final Map.Entry<String, List<LocalSubCategory>> entry : localSubCategories.entrySet()) {
                final List<LocalSubCategory> localSubCategories = entry.getValue();
                for (LocalSubCategory localSubCategory : localSubCategories) {
                    if (parentCategoryId.equals(localSubCategory.getId())) {
                        return localSubCategory.getName();
                    }
                }
            }
        }
        return null;
    }

    /**
     * An entry is shown only if it has a name, both flags are exactly TRUE (null counts as false),
     * and the active market is absent from the hide list. A null hide list hides it nowhere.
     * Example: both flags TRUE and a hide list containing the active market gives false.
     */
    private boolean shouldShow(final SubCategory subCategory) {
        return subCategory.getName() != null
                && Boolean.TRUE.equals(subCategory.getCShowInMobileMenu())
                && Boolean.TRUE.equals(subCategory.getCShowInCategoryFilter())
                && (subCategory.getCHideForCrossborderCountries() == null
                || (subCategory.getCHideForCrossborderCountries() != null && !subCategory.getCHideForCrossborderCountries().contains(MarketConfig.getActiveMarket())));
    }

    /**
     * onAny follows each success or error call, giving one place for work common to both outcomes.
     */
    public interface CallBack {

        void onReceivedSubCategories(List<LocalSubCategory> localSubCategories);

        void onErrorSubCategories(Throwable e);

        void onAny();
    }

}
