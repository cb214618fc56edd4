/*
 * Loads pages of products for a category, a brand or a search term through the service call and
 * keeps each key's accumulated pages in a synchronized cache map. Each request maps the response
 * to LocalProductMainDetails on the io scheduler and reports the result to the stored callback on
 * the Android main thread. Two modes share the index offset. Plain mode (applyRefinements false)
 * is cached and keyed by getKeyToUse. Refinement mode keeps one uncached list. loadAll or
 * getProductsListAfterRefinement must run before loadMore or hasMore, since they set the callback,
 * ids, sort and mode those read. A scanned bar code is a separate one-item lookup reported to a
 * ScanCallBack.
 */
package fr.valnodor.aoc2.data.productslist;

import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.brands.BrandsRepository;
import fr.valnodor.aoc2.data.brands.local.LocalBrand;
import fr.valnodor.aoc2.data.network.products.ProductsListServiceCall;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.data.productslist.local.LocalRefinement;
import fr.valnodor.aoc2.data.productslist.remote.BrandBanners;
import fr.valnodor.aoc2.data.productslist.remote.Refinement;
import fr.valnodor.aoc2.data.productslist.remote.RemoteProductListDetails;
import fr.valnodor.aoc2.data.productslist.remote.SortingOption;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.koin.java.KoinJavaComponent;

/**
 * serviceCall, handed to the superclass constructor, is the source of every request made below.
 */
public class ProductsListRepository extends BaseSimpleRepository<ProductsListServiceCall, RemoteProductListDetails> implements ProductsListRepositoryInterface {

    /**
     * Page size sent with every list request; a page holding exactly 20 items is taken as a sign
     * that more may follow.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Default sort key: lastSortString starts at it, the reset methods restore it, and a response
     * selection containing "T2S" is shown as this option.
     */
    private final static String INIT_SORT = "rankoption";

    private static final String TAG = ProductsListRepository.class.getSimpleName();

    /**
     * Offset of the last requested page, stepping by PAGE_SIZE and shared by both modes; after a
     * fresh load and two loadMore calls it is 40.
     */
    public int index = 0;
    /**
     * Total from the last refinement response; refinement-mode loadMore asks for another page only
     * while this exceeds index + PAGE_SIZE.
     */
    private int refinementTotal;
    /**
     * Total passed to the callback; refinement responses always set it, plain responses only while
     * addTotalView is true.
     */
    private int totalProductsValue;
    /**
     * First choice of cache key in getKeyToUse, ahead of brandId and queryTerm.
     */
    String parentId;
    private String brandId;
    private String queryTerm;
    /**
     * Sort sent with load-more and refinement requests; loadProducts compares a requested sort
     * with it to decide whether the cached pages are dropped.
     */
    private String lastSortString = INIT_SORT;

    /**
     * Observers read this field when a response arrives, so a response lands on whichever callback
     * was stored last.
     */
    private LoadProductsCallBack loadProductsCallBack;
    private ScanCallBack scanCallBack;

    /**
     * Returned by getDefaultSort when no ranking is stored, already marked as selected.
     */
    private final SortingOption defaultSortingOption = new SortingOption(INIT_SORT, null, true);

    /**
     * Chooses the branch taken by loadMore and hasMore; getProductsListAfterRefinement sets it,
     * loadAll and resetSortAndRefinement clear it.
     */
    private boolean applyRefinements = false;
    /**
     * hasMore answer in refinement mode, updated only when a non-empty page arrives.
     */
    private boolean sortRefinementHasMore;
    /**
     * While true, a plain response's total overwrites totalProductsValue and the cache entry's
     * productsTotal; loadMore and cache hits clear it so later pages keep the first total.
     */
    private boolean addTotalView;

    private final Aoc2SharedPreferences aoc2SharedPreferences;
    /**
     * Cache of plain-mode results keyed by getKeyToUse; it is written from io-thread map steps and
     * read on the main thread, hence the synchronized wrapper.
     */
    Map<String, LocalRepositoryProduct> localRepositoryProductsMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * The one list used in refinement mode: replaced on a fresh refinement request, appended on
     * load more, and handed to the callback as the same instance each time.
     */
    private final List<LocalProductMainDetails> productsListAfterRefinement;
    /**
     * Refinements from the last refinement response; an empty response list leaves the previous
     * value.
     */
    private List<LocalRefinement> refinements;
    /**
     * Criteria kept so refinement-mode loadMore can request the next page with the same filters.
     */
    private Map<String, String> refinementsCriteria;
    private List<SortingOption> sortingOptions;
    /**
     * Replaced by a new instance in every loadAll; plain responses fill it and both modes pass it
     * to the callback.
     */
    private BrandBanners brandBanners;
    /**
     * True only for the first page after loadAll, so banners come from that page and loadMore does
     * not overwrite them.
     */
    private boolean setBrandBannerUrl;
    /**
     * Used to match a search query against the known brand names.
     */
    private final BrandsRepository brandsRepository;

    public ProductsListRepository(ProductsListServiceCall serviceCall, final Aoc2SharedPreferences aoc2SharedPreferences) {
        super(serviceCall);
        this.aoc2SharedPreferences = aoc2SharedPreferences;
        this.productsListAfterRefinement = new ArrayList<>();
        // Resolved from Koin here rather than passed in; getValue obtains the instance at
        // construction time.
        this.brandsRepository = KoinJavaComponent.<BrandsRepository>inject(BrandsRepository.class).getValue();

    }

    public void setCallback(LoadProductsCallBack loadProductsCallBack) {
        this.loadProductsCallBack = loadProductsCallBack;
    }

    /**
     * Loads the products of a category, a brand or a search term with the default sort,
     * from the local cache when available
     *
     * @param loadProductsCallBack call back to retrieve the data
     * @param parentId             category ID used for the request
     */
    public void loadAll(LoadProductsCallBack loadProductsCallBack, final String parentId, final String brandId, final String query) {
        // The default sort is the stored ranking prefixed with "T2S" if one exists, else
        // "rankoption".
        loadAll(loadProductsCallBack, parentId, brandId, getDefaultSort(), query);
    }

    /**
     * Switches back to plain mode and stores all three ids even when null, so getKeyToUse later
     * picks parentId first, then brandId, then query; with parentId null, brandId "b" and query
     * "x" the key is "b". A fresh BrandBanners and both flags set true make the first page supply
     * the total and banners.
     */
    public void loadAll(LoadProductsCallBack loadProductsCallBack, final String parentId, final String brandId, SortingOption sortOption, final String query) {
        this.loadProductsCallBack = loadProductsCallBack;
        this.parentId = parentId;
        this.brandId = brandId;
        queryTerm = query;
        applyRefinements = false;
        addTotalView = true;
        setBrandBannerUrl = true;
        brandBanners = new BrandBanners();
        // A null sort option passes null, so loadProducts serves the cache or fetches without
        // changing lastSortString.
        loadProducts(sortOption != null ? sortOption.getSortOption() : null);
    }

    /**
     * Loads the product matching a scanned bar code
     *
     * @param barCode the scanned bar code
     */
    @Override
    public void loadScannedProduct(ScanCallBack scanCallBack, String barCode) {
        // Stored before the request because the observer reads the field when the response
        // arrives.
        this.scanCallBack = scanCallBack;
        loadScannedProduct(barCode);
    }

    @Override
    public void getProductsListAfterRefinement(LoadProductsCallBack loadProductsCallBack, final String parentId, final String sortOptions, final String query, Map<String, String> refinements) {
        this.loadProductsCallBack = loadProductsCallBack;
        this.applyRefinements = true;
        this.parentId = parentId;
        this.refinementsCriteria = refinements;
        this.queryTerm = query;
        if (sortOptions != null) {
            lastSortString = sortOptions;
        }

        // false makes the response replace productsListAfterRefinement instead of appending to it.
        getProductsListAfterRefinement(index, refinementsCriteria, false);

    }

    @Override
    public void resetSortAndRefinement() {
        applyRefinements = false;
        index = 0;
        lastSortString = INIT_SORT;
    }

    @Override
    public void clearSearchCache() {
        localRepositoryProductsMap.remove(queryTerm);
        queryTerm = null;
    }

    /**
     * Requests one refinement page at the given offset. The map step records totals, refinements
     * and sort options on the io thread, then onNext on the main thread merges the page into
     * productsListAfterRefinement.
     */
    private void getProductsListAfterRefinement(final int index, Map<String, String> refinementsList, boolean isLoadMoreCalled) {
        serviceCall.getProductsListAfterRefinement(index, PAGE_SIZE, lastSortString, queryTerm, refinementsList)
                .subscribeOn(Schedulers.io()).map(body -> {
                    // A null total leaves both totals at their previous values.
                    if (body.getTotal() != null) {
                        refinementTotal = totalProductsValue = body.getTotal();
                    }
                    final List<Refinement> responseRefinements = body.getRefinements();
                    if (CollectionUtils.isNotEmpty(responseRefinements)) {
                        final List<LocalRefinement> newProductRefinementList = new ArrayList<>();
                        for (Refinement refinement : responseRefinements) {
                            newProductRefinementList.add(new LocalRefinement(refinement));
                        }
                        this.refinements = newProductRefinementList;
                    }
                    sortingOptions = body.getSortingOptions();
                    final String selectedSortingOption = body.getSelectedSortingOption();
                    // Marks exactly the option whose key equals the selection; with selection
                    // "price" and options "rankoption" and "price", only "price" ends up selected.
                    if (StringUtils.isFilled(selectedSortingOption)) {
                        for (SortingOption sortingOption : sortingOptions) {
                            sortingOption.setSelected(selectedSortingOption.equals(sortingOption.getSortOption()));
                        }
                    }

                    List<LocalProductMainDetails> productMainDetailsList = new ArrayList<>();

                    if (body.getRemoteProductListDetails() != null) {
                        for (RemoteProductListDetails remoteProductMainDetails : body.getRemoteProductListDetails()) {
                            productMainDetailsList.add(new LocalProductMainDetails(remoteProductMainDetails, aoc2SharedPreferences));
                        }
                    }

                    return productMainDetailsList;

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LocalProductMainDetails>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "getCategoryProductsAfterRefinement onSubscribe");
                    }

                    @Override
                    public void onNext(final List<LocalProductMainDetails> dbProductMainDetailsList) {
                        Aoc2Log.d(TAG, "getCategoryProductsAfterRefinement onNext ");
                        // Load more appends to the kept list and signals the end of loading; a
                        // fresh request clears the list first.
                        if (isLoadMoreCalled) {
                            productsListAfterRefinement.addAll(dbProductMainDetailsList);
                            loadProductsCallBack.onReceivedProducts(productsListAfterRefinement, sortingOptions, refinements, brandBanners, totalProductsValue);
                            loadProductsCallBack.onMoreLoadingFinished();
                        } else {
                            productsListAfterRefinement.clear();
                            productsListAfterRefinement.addAll(dbProductMainDetailsList);
                            loadProductsCallBack.onReceivedProducts(productsListAfterRefinement, sortingOptions, refinements, brandBanners, totalProductsValue);
                        }
                        // A full page of 20 means more may follow, 7 means none; an empty page
                        // leaves the previous flag.
                        if (!CollectionUtils.isEmpty(dbProductMainDetailsList)) {
                            sortRefinementHasMore = dbProductMainDetailsList.size() == PAGE_SIZE;
                        }
                        // Sent after every outcome, including errors, as the final signal of a
                        // request.
                        loadProductsCallBack.onReceivedProductsAny();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "getCategoryProductsAfterRefinement onError");
                        loadProductsCallBack.onErrorProducts(e);
                        loadProductsCallBack.onReceivedProductsAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "getCategoryProductsAfterRefinement onComplete");
                    }
                });
    }

    /**
     * Loads more products and add them to the list
     */
    public void loadMore(LoadProductsCallBack loadProductsCallBack) {
        // Plain mode next asks for offset index + 20 only while the cached total is larger. With a
        // total of 45: index 20 gives 40, which is fetched; index 40 gives 60, not above 45, so
        // hasMore becomes false and the loading signals end it.
        this.loadProductsCallBack = loadProductsCallBack;
        if (!applyRefinements) {
            final String keyToUse = getKeyToUse();
            if (localRepositoryProductsMap.containsKey(keyToUse)) {
                final int indexPage = index + PAGE_SIZE;

                final LocalRepositoryProduct localRepositoryProduct = Objects.requireNonNull(localRepositoryProductsMap.get(keyToUse));

                if (localRepositoryProduct.productsTotal.intValue() > indexPage) {
                    // Keeps the first page's total and banners while later pages arrive.
                    addTotalView = false;
                    setBrandBannerUrl = false;
                    // Advanced before the request because getProductsFromWS reads the index field
                    // as its offset.
                    index = indexPage;
                    getProductsFromWS(parentId, brandId, true, lastSortString, queryTerm);
                } else {
                    final LocalRepositoryProduct product = Objects.requireNonNull(localRepositoryProductsMap.get(keyToUse));
                    product.hasMore = false;
                    loadProductsCallBack.onMoreLoadingFinished();

                    loadProductsCallBack.onReceivedProductsAny();
                }
            } else {
                // No cached entry for the current key, so nothing is requested and only the final
                // signal is sent.
                Aoc2Log.w(TAG, "loadMore() called with unexpected parentId=" + parentId);

                loadProductsCallBack.onReceivedProductsAny();
            }
        } else {

            // Refinement mode applies the same rule to refinementTotal; the offset is passed
            // directly, so index is updated after the call.
            final int indexPage = index + PAGE_SIZE;

            if (refinementTotal > indexPage) {
                getProductsListAfterRefinement(indexPage, refinementsCriteria, true);
                index = indexPage;
            } else {
                sortRefinementHasMore = false;
                loadProductsCallBack.onMoreLoadingFinished();

                loadProductsCallBack.onReceivedProductsAny();
            }
        }

    }

    /**
     * Only when a non-default sort was in use, drops the cached pages for the current key so the
     * next load fetches them again; index is not touched.
     */
    public void resetSort() {
        if (!INIT_SORT.equals(lastSortString)) {
            this.lastSortString = INIT_SORT;
            String keyToUse = getKeyToUse();
            localRepositoryProductsMap.remove(keyToUse);
        }
    }

    /**
     * knows if the product list has more item to load
     *
     * @return True if method loadMore() should be called
     */
    public boolean hasMore() {
        if (!applyRefinements) {
            String key = getKeyToUse();
            final LocalRepositoryProduct localRepositoryProduct = localRepositoryProductsMap.get(key);

            if (localRepositoryProduct != null) {
                return localRepositoryProduct.hasMore;
            }

            return false;
        } else {
            return sortRefinementHasMore;
        }

    }

    /**
     * A requested sort that differs from lastSortString wins: it is recorded, the cached pages are
     * dropped and page 0 is fetched. Otherwise the cache is checked by parentId, brandId and
     * queryTerm in turn, each on its own, so a cached brandId is served even when a set parentId
     * has no entry. A null sort, or one equal to lastSortString, with no cache hit fetches page 0
     * without updating lastSortString.
     */
    private void loadProducts(String sort) {
        final boolean askSort = sort != null;
        if (askSort && !lastSortString.equals(sort)) {
            this.lastSortString = sort;
            String keyToUse = getKeyToUse();
            localRepositoryProductsMap.remove(keyToUse);
            index = 0;
            getProductsFromWS(parentId, brandId, false, sort, queryTerm);
        } else if (parentId != null && localRepositoryProductsMap.containsKey(parentId)) {
            // Served from the cache, so a later page must not replace the cached total.
            addTotalView = false;
            getProductsFromLocal(parentId);
        } else if (brandId != null && localRepositoryProductsMap.containsKey(brandId)) {
            addTotalView = false;
            getProductsFromLocal(brandId);
        } else if (queryTerm != null && localRepositoryProductsMap.containsKey(queryTerm)) {
            addTotalView = false;
            getProductsFromLocal(queryTerm);
        } else {
            index = 0;
            getProductsFromWS(parentId, brandId, false, sort, queryTerm);
        }
    }

    /**
     * The map step merges the page into the cache entry for getKeyToUse, evaluated on the io
     * thread when the response arrives. It then sets the banners, sort selection and refinements
     * on that entry.
     */
    private void getProductsFromWS(String parentId, String brandId, boolean isLoadMoreCalled, String sort, String query) {
        serviceCall.getProductFromParentIdOrBrandId(parentId, brandId, index, PAGE_SIZE, sort, query).subscribeOn(Schedulers.io()).map(response -> {
            final String brandThumbnail = brandId;
            String keyToUse = getKeyToUse();
            List<LocalProductMainDetails> productMainDetailsList = new ArrayList<>();

            if (response.getRemoteProductListDetails() != null) {
                for (RemoteProductListDetails remoteProductMainDetails : response.getRemoteProductListDetails()) {
                    productMainDetailsList.add(new LocalProductMainDetails(remoteProductMainDetails, aoc2SharedPreferences));
                }
            }

            // An existing entry gets a new list holding the old items followed by the page, so
            // lists already handed to the callback are not changed in place.
            if (localRepositoryProductsMap.containsKey(keyToUse)) {
                final LocalRepositoryProduct localRepositoryProduct = localRepositoryProductsMap.get(keyToUse);
                if (localRepositoryProduct != null && localRepositoryProduct.localProductsMainDetails != null) {
                    final List<LocalProductMainDetails> mergedList = new ArrayList<>(localRepositoryProduct.localProductsMainDetails);
                    mergedList.addAll(productMainDetailsList);
                    localRepositoryProduct.localProductsMainDetails = mergedList;
                }

            } else {
                // A new entry's productsTotal starts as this page's size until a total from the
                // response replaces it.
                localRepositoryProductsMap.put(keyToUse, new LocalRepositoryProduct(productMainDetailsList));
            }
            // Only the first page after loadAll writes the total; load-more pages keep it.
            if (addTotalView && response.getTotal() != null) {
                totalProductsValue = response.getTotal();
                final LocalRepositoryProduct product = localRepositoryProductsMap.get(keyToUse);
                if (product != null) {
                    product.productsTotal = totalProductsValue;
                }
            }

            final List<LocalBrand> brandList = getAllLoadedBrands();
            //search bar
            final String brandQuery;
            // With a query and known brands, brandQuery is the lowercased name of the first brand
            // whose lowercased name equals the query as given, else null. For a brand "Acme",
            // query "acme" gives "acme". Without a query, or with an empty brand list, brandId is
            // used.
            if (query != null) {
                if (CollectionUtils.isNotEmpty(brandList)) {
                    String brandNameFound = null;
                    // The labelled block lets the first match leave the loop at once.
                    brandName:
                    {
                        for (LocalBrand localBrand : brandList) {
                            if (localBrand.getName().toLowerCase(Locale.ROOT).equals(query)) {
                                brandNameFound = localBrand.getName().toLowerCase(Locale.ROOT);
                                break brandName;
                            }
                        }
                    }

                    brandQuery = brandNameFound;
                } else {
                    brandQuery = brandThumbnail;
                }
            } else {
                brandQuery = brandThumbnail;
            }
            // Banners come from the first brand space of the first product. The logo is set only
            // when it is filled and differs from the image, so logo and image both "x" set only
            // the image.
            if (StringUtils.isFilled(brandQuery) && setBrandBannerUrl) {
                if (CollectionUtils.isNotEmpty(response.getRemoteProductListDetails())) {
                    final RemoteProductListDetails remoteProductListDetails = response.getRemoteProductListDetails().get(0);
                    if (CollectionUtils.isNotEmpty(remoteProductListDetails.getBrandSpace())) {
                        final String brandLogo = remoteProductListDetails.getBrandSpace().get(0).getBrandApplicationLogo();
                        final String brandImage = remoteProductListDetails.getBrandSpace().get(0).getBrandApplicationImage();
                        if (StringUtils.isFilled(brandLogo)) {
                            if (!Objects.equals(brandLogo, brandImage)) {
                                brandBanners.setBrandLogo(StringUtils.checkUrl(StringUtils.formatUrl(brandLogo)));
                            }
                        }
                        if (StringUtils.isFilled(brandImage)) {
                            brandBanners.setBrandImage(StringUtils.checkUrl(StringUtils.formatUrl(brandImage)));
                        }
                    }
                }
                // Banners are kept on the entry whose key equals brandQuery, so later cache hits
                // for that brand or search return them.
                if (brandBanners.getBrandImage() != null || brandBanners.getBrandLogo() != null) {
                    if (CollectionUtils.isNotEmpty(localRepositoryProductsMap)) {
                        final LocalRepositoryProduct localRepositoryProduct = localRepositoryProductsMap.get(brandQuery);
                        if (localRepositoryProduct != null) {
                            localRepositoryProduct.brandBanners = brandBanners;
                        }
                    }
                }
            }

            // A selection containing "T2S" anywhere is shown as the default option.
            String selectedSortingOption = response.getSelectedSortingOption();
            if (selectedSortingOption != null && isT2SRankingOption(selectedSortingOption)) {
                selectedSortingOption = INIT_SORT;
            }
            if (selectedSortingOption != null && selectedSortingOption.length() > 0) {
                for (SortingOption sortingOption : response.getSortingOptions()) {
                    sortingOption.setSelected(selectedSortingOption.equals(sortingOption.getSortOption()));
                }
            }
            // Sorting options and non-empty refinements are stored on the entry so
            // getProductsFromLocal can replay them.
            final LocalRepositoryProduct localRepositoryProduct = CollectionUtils.getMapValue(localRepositoryProductsMap, keyToUse);
            if (localRepositoryProduct != null) {
                localRepositoryProduct.sortingOptions = response.getSortingOptions();
            }

            List<LocalRefinement> productRefinementList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(response.getRefinements())) {
                for (Refinement refinement : response.getRefinements()) {
                    productRefinementList.add(new LocalRefinement(refinement));
                }
                if (localRepositoryProduct != null) {
                    localRepositoryProduct.refinements = productRefinementList;
                }
            }
            return productMainDetailsList;

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<LocalProductMainDetails>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Aoc2Log.d(TAG, "getProductsFromWS onSubscribe");
            }

            @Override
            public void onNext(List<LocalProductMainDetails> localProducts) {
                Aoc2Log.d(TAG, "getProductsFromWS onNext ");
                String s = getKeyToUse();
                final LocalRepositoryProduct localRepositoryProduct = localRepositoryProductsMap.get(s);

                if (localRepositoryProduct != null) {
                    // More remains only after a full page and a total above 20: total 45 with 20
                    // items gives true, total 20 with 20 items gives false.
                    localRepositoryProduct.hasMore = localProducts.size() == PAGE_SIZE && localRepositoryProduct.productsTotal > PAGE_SIZE;

                    // The whole accumulated list for the key is delivered, not only the new page.
                    loadProductsCallBack.onReceivedProducts(localRepositoryProduct.localProductsMainDetails, localRepositoryProduct.sortingOptions, localRepositoryProduct.refinements, brandBanners, totalProductsValue);
                }
                if (isLoadMoreCalled) {
                    loadProductsCallBack.onMoreLoadingFinished();
                }
            }

            @Override
            public void onError(Throwable e) {
                Aoc2Log.e(TAG, "getProductsFromWS onError");
                loadProductsCallBack.onErrorProducts(e);
                // onReceivedProductsAny is sent from onError here and from onComplete on success,
                // not from onNext.
                loadProductsCallBack.onReceivedProductsAny();
            }

            @Override
            public void onComplete() {
                Aoc2Log.d(TAG, "getProductsFromWS onComplete");
                loadProductsCallBack.onReceivedProductsAny();
            }
        });
    }

    /**
     * One-item lookup with the bar code as query, no ids, offset 0 and no sort; the cache and
     * index are not touched. An empty result becomes an empty LocalProductMainDetails, so
     * onScanProductReceived is called even when nothing matched.
     */
    private void loadScannedProduct(String query) {
        serviceCall.getProductFromParentIdOrBrandId(null, null, 0, 1, null, query).subscribeOn(Schedulers.io()).map(response -> {
            if (!CollectionUtils.isEmpty(response.getRemoteProductListDetails())) {
                return new LocalProductMainDetails(response.getRemoteProductListDetails().get(0), aoc2SharedPreferences);
            } else {
                return new LocalProductMainDetails();
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LocalProductMainDetails>() {
            @Override
            public void onSubscribe(Disposable d) {
                Aoc2Log.d(TAG, "loadScannedProduct onSubscribe");
            }

            @Override
            public void onNext(LocalProductMainDetails localProductMainDetails) {
                Aoc2Log.d(TAG, "loadScannedProduct onNext ");
                scanCallBack.onScanProductReceived(localProductMainDetails);
                scanCallBack.onScanAny();
            }

            @Override
            public void onError(Throwable e) {
                scanCallBack.onScannedProductError(e);
                scanCallBack.onScanAny();
            }

            @Override
            public void onComplete() {
                Aoc2Log.d(TAG, "loadScannedProduct onComplete");
            }
        });
    }

    /**
     * Key order is parentId, then brandId, then queryTerm; with all three null the key is null.
     */
    private String getKeyToUse() {
        String keyToUse = null;
        if (parentId != null) {
            keyToUse = parentId;
        } else if (brandId != null) {
            keyToUse = brandId;

        } else if (queryTerm != null) {
            keyToUse = queryTerm;

        }

        return keyToUse;
    }

    /**
     * Builds the sort key by prefixing the stored ranking with "T2S"; without a stored ranking the
     * shared default option is returned.
     */
    private SortingOption getDefaultSort() {
        if (aoc2SharedPreferences.getT2sRanking() != null) {
            return new SortingOption("T2S" + aoc2SharedPreferences.getT2sRanking(), null, true);
        }
        return defaultSortingOption;
    }

    private List<LocalBrand> getAllLoadedBrands() {
        return brandsRepository.getAllBrands();
    }

    /**
     * Matches "T2S" anywhere in the option, not only as a prefix.
     */
    private boolean isT2SRankingOption(String sortOption) {
        return sortOption.contains("T2S");
    }

    /**
     * Cached state for one key: the accumulated products, total, more flag, sort options,
     * refinements and banners that a cache hit replays.
     */
    class LocalRepositoryProduct {
        List<LocalProductMainDetails> localProductsMainDetails;
        Integer productsTotal;
        boolean hasMore;
        List<SortingOption> sortingOptions;
        List<LocalRefinement> refinements;
        BrandBanners brandBanners;

        LocalRepositoryProduct(List<LocalProductMainDetails> localProductsMainDetails) {
            this.localProductsMainDetails = localProductsMainDetails;
            this.productsTotal = localProductsMainDetails.size();
            this.brandBanners = new BrandBanners();
        }
    }

    /**
     * Replays the cached state with no network call; hasMore keeps the entry's flag. The final
     * signal is sent even when the entry is missing.
     */
    private void getProductsFromLocal(String keyToUse) {
        final LocalRepositoryProduct localRepositoryProduct = localRepositoryProductsMap.get(keyToUse);
        if (localRepositoryProduct != null) {
            List<LocalProductMainDetails> localProducts = localRepositoryProduct.localProductsMainDetails;
            int totalProductsValue = localRepositoryProduct.productsTotal;
            BrandBanners brandBanners = localRepositoryProduct.brandBanners;
            List<LocalRefinement> refinements = localRepositoryProduct.refinements;
            List<SortingOption> sortingOptions = localRepositoryProduct.sortingOptions;
            loadProductsCallBack.onReceivedProducts(localProducts, sortingOptions, refinements, brandBanners, totalProductsValue);
        }
        loadProductsCallBack.onReceivedProductsAny();
    }


    /**
     * Called on the main thread. onReceivedProducts comes first, onMoreLoadingFinished follows for
     * load-more requests, and onReceivedProductsAny is the last signal of a request.
     */
    public interface LoadProductsCallBack {
        // loaded products are available
        void onReceivedProducts(List<LocalProductMainDetails> localProductMainDetailsList, final List<SortingOption> sortingOptionsList, final List<LocalRefinement> refinements, BrandBanners brandBanners, int totalProductsValue);

        // when loading more data is finished
        void onMoreLoadingFinished();

        // It may returns products cached locally or an error in case of webservice problems
        void onReceivedProductsAny();

        // If product webservice fail
        void onErrorProducts(Throwable throwable);
    }

    /**
     * onScanAny follows either the product or the error.
     */
    public interface ScanCallBack {
        // see the product after scan
        void onScanProductReceived(LocalProductMainDetails localProduct);

        // If scanned product webservice fail
        void onScannedProductError(Throwable throwable);

        // Whatever loaded positive or negative response
        void onScanAny();
    }


}
