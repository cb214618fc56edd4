/*
 * Shows a paginated two-column product grid with optional brand banners on top, a sort panel, a
 * filter button and a search bar. onCreate inflates the binding, gets the view model and wires
 * clicks, then runs init, setObservers and setListeners before parsing the JSON in params to pick
 * the highlighted bottom menu item and start loading through onViewReady. The view model pushes
 * state through LiveData: product pages are copied into productsItems, which is handed to the
 * adapter, and loader rows are appended or removed as loading changes. A scroll listener asks for
 * the next page when the last row shows, and slides the sort/filter buttons, bottom menu and
 * search bar out on scroll down and back in on scroll up. onNewIntent parses the new extra and
 * flags a full rebuild of the list for the next page that arrives.
 */
package fr.valnodor.aoc2.ui.productslist;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.network.wishlist.WishListVariantChangeData;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.data.productslist.local.ProductListInfo;
import fr.valnodor.aoc2.data.productslist.remote.SortingOption;
import fr.valnodor.aoc2.databinding.ActivityProductsListBinding;
import fr.valnodor.aoc2.ui.base.decorator.linear.LinearDecorator;
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView;
import fr.valnodor.aoc2.ui.shop.main.search.SearchableActivity;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.SystemUtils;
import fr.valnodor.aoc2.utils.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.koin.android.compat.ViewModelCompat;

/**
 * Screen controller for the list; it is also the update listener of its own fade animator for the
 * back-to-top button.
 */
public class ProductsListActivity extends
    SearchableActivity<ProductsListActivityViewModelImpl> implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "ProductsListActivity";

    private ActivityProductsListBinding activityProductsListBinding;

    private List<Object> productsItems;
    private ProductsAdapter adapter;
    private SortOptionsAdapter sortOptionsAdapter;
    private GridLayoutManager grid;

    private static final int NB_COLUMNS = 2;
    private final boolean shouldAnimateSortFilterButtons = true;
    boolean autoScrollForSortFilterButtons = false;
    private boolean isLoadingMoreItems;

    /**
     * View types 1 and 8 take one column and every other type spans the full row. A type 1 item
     * followed by a type 7 item spans both columns when (position + full spans before it) is even,
     * so it starts a row and fills it alone. Example: position 4 with 2 full spans before gives 6
     * % 2 == 0, so it spans 2.
     */
    private final GridLayoutManager.SpanSizeLookup spanLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int viewType = adapter.getItemViewType(position);
            // Clamps to the last index so the final item is compared with itself instead of
            // reading past the end.
            int nextPosition = position + 1 < adapter.getItems().size() ? position + 1 : position;
            int nextViewType = adapter.getItemViewType(nextPosition);
            if (viewType == 1 || viewType == 8) {
                if (viewType == 1 && nextViewType == 7) {
                    return (position + adapter.getNbFullSpansBeforePosition(position)) % NB_COLUMNS == 0 ? NB_COLUMNS : 1;
                }
                return 1;
            }
            return NB_COLUMNS;
        }
    };

    /**
     * True while a loader row added by addLoaderSection is still in productsItems; stops a second
     * loader being appended.
     */
    private boolean alreadyShowed = false;
    private int itemsCount = 0;
    /**
     * Pixel sizes from dimension resources, filled in init and used in the translation math for
     * the sliding overlays.
     */
    private int buttonsContainerHeight = 0;
    private int bottomMenuHeight = 0;
    private int searchBarHeight = 0;
    private int toolbarHeight = 0;
    private int bannerMarginTop = 0;
    /**
     * Count of banner rows (0, 1 or 2) at the head of productsItems, recomputed each time a full
     * page is loaded.
     */
    private int nbBannersToDisplay = 0;
    private int searchBarBottomMargin = 0;
    private ValueAnimator fadingAnimator = null;

    private boolean hasMore;

    /**
     * Track whether each overlay is in place, so the scroll listener starts each slide animation
     * once per direction rather than on every scroll callback.
     */
    private boolean sortFilterButtonsDisplayed = true;
    private boolean bottomMenuDisplayed = true;
    private boolean searchBarDisplayed = true;

    private int fastAnimDuration = 0;
    /**
     * Cleared when a new page is requested; the first later non-downward scroll callback only sets
     * it, and the slide-in happens on the next one.
     */
    private boolean shouldAnimateOnScrollDown = false;

    /**
     * init can run again from populateProductsList; this flag keeps the item decorations from
     * being added a second time, which would stack extra spacing.
     */
    private boolean oneTimeSetupDone = false;

    LinearLayout searchBar;
    SearchBarView searchBarView;
    LinearLayout backButtonContainer;

    /**
     * Set by onNewIntent so that the next products delivery rebuilds the adapter and grid through
     * init.
     */
    private boolean showMoreProductsRecyclerViewAction = false;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            showMoreProductsRecyclerViewAction = true;

            // Replaces params with the new intent's JSON; buildNewPlp then starts a listing for
            // the parent info parsed from it.
            params = intent.getStringExtra("key:data");
            Gson gson = new Gson();
            ProductListInfo productListInfo = gson.fromJson(params, ProductListInfo.class);
            viewModel.buildNewPlp(this, productListInfo.getProductParentInfo());
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the view model instead of calling super, so the activity is not
        // finished here directly.
        viewModel.onBackRequested();
    }


    @Override
    public void onCustomDialogCanceled() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityProductsListBinding =
            ActivityProductsListBinding.inflate(
                getLayoutInflater());
        setContentView(activityProductsListBinding.getRoot());

        viewModel = ViewModelCompat.getViewModel(this, ProductsListActivityViewModelImpl.class);
        bindCoordinator(viewModel);

        activityProductsListBinding.setViewModel(viewModel);

        searchBar = findViewById(R.id.search_bar_container);
        searchBarView = findViewById(sa.valnodor.sephorasa.R.id.sv_search_bar);
        backButtonContainer = findViewById(R.id.back_button_container);

        searchBarView.setSearchBarListener(viewModel);
        backButtonContainer.setOnClickListener(v -> viewModel.onBackButtonClicked(this));

        activityProductsListBinding.btnFilter.setOnClickListener(v -> {
            viewModel.onFilterButtonClicked();
        });

        activityProductsListBinding.ivBackToTop.setOnClickListener(v -> backToTop());
        activityProductsListBinding.toolbar.toolbarTitle.setOnClickListener(v -> backToTop());

        // init must run before setObservers, because the observers and the scroll listener use
        // adapter and grid, which init creates.
        init();
        setObservers();
        setListeners();

        // set bottom nav to the relevant one depending on the activity
        String data = params;
        Gson gson = new Gson();
        ProductListInfo productListInfo = gson.fromJson(data, ProductListInfo.class);
        configureBottomNavigation(null);
        highlightBottomItem(productListInfo.getActivityAffinity());

        viewModel.deviceUniqueId = SystemUtils.getDeviceUniqueId(getApplicationContext());

        // Loading starts last, after every observer is registered to receive the results.
        viewModel.onViewReady(this, productListInfo.getProductParentInfo());
    }

    @Override
    public void onWishListChanged(WishListVariantChangeData data) {
        super.onWishListChanged(data);
        if (data.getWishListItemToUpdate() != null) {
            // A negative position means the changed variant is not in the list, so nothing is
            // refreshed; otherwise the whole adapter is redrawn, not just that row.
            int position = adapter.getPositionForDefaultVariantId(data.getWishListItemToUpdate().getVariantId());
            if (position >= 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void setObservers() {
        super.setObservers();

        viewModel.productsTitle.observe(this, title -> {
            if (title != null) {
                // Title is upper-cased with the configuration locale before display.
                activityProductsListBinding.toolbar.toolbarTitle.setText(title.toUpperCase(getResources().getConfiguration().locale));
            }
        });

        viewModel.backgroundColor.observe(this, this::setBackgroundColor);

        viewModel.productsListElements.observe(this, this::populateProductsList);

        // Mirrored into a field so the scroll listener does not request another page while one is
        // already loading.
        viewModel.isLoadingMore.observe(this, aBoolean -> isLoadingMoreItems = aBoolean);

        viewModel.showLoadMoreIndicator.observe(this, this::showLoadMoreIndicator);

        viewModel.sortingOptionMutableLiveData.observe(this, this::populateSortingOptionSection);

        viewModel.showSortOptions.observe(this, this::showSortOptionsOnClick);

        viewModel.hasSortOptionSelected.observe(this, this::showSortFilterTicks);

        viewModel.showFirstProductIndex.observe(this, this::showFirstProductIndex);

        viewModel.enableSortFilterButtons.observe(this, this::enableSortFilterButtons);

        viewModel.resultQueryTerm.observe(this, this::showResultsQuery);

        viewModel.recommendations().observe(this, this::recommendations);

        viewModel.loadingRecommendations().observe(this, this::loadingRecommendations);

        viewModel.hasMore.observe(this, aBoolean -> hasMore = aBoolean);

        activityProductsListBinding.rvProductsListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = grid.findLastVisibleItemPosition();
                // Index of the last adapter item, compared with the last visible position below.
                itemsCount = adapter.getItemCount() - 1;

                // dy != 0 skips the onScrolled call RecyclerView makes after a layout pass, so a
                // page is fetched only on a real scroll that reaches the end.
                if (dy != 0 && lastVisibleItem == itemsCount && !isLoadingMoreItems) {
                    shouldAnimateOnScrollDown = false;
                    viewModel.loadMoreProducts();
                }

                //Handle position of filter and sort button when banners are displayed
                if (grid.findFirstVisibleItemPosition() <= nbBannersToDisplay) {
                    // While the first visible row is a banner or the row just after them, any
                    // slide offset is dropped and the buttons are placed relative to the banner
                    // instead.
                    activityProductsListBinding.cvFilterSortButtonsContainer.clearAnimation();
                    activityProductsListBinding.cvFilterSortButtonsContainer.setTranslationY(0);
                    adjustSortFilterPosition();
                } else {
                    // While a programmatic scroll toward the sort buttons is running, overlays are
                    // not animated; the sort panel opens when that scroll goes idle.
                    if (autoScrollForSortFilterButtons) {
                        return;
                    }
                    //Animate buttons on Scroll
                    if (dy > 0) {
                        //on Scroll down
                        if (sortFilterButtonsDisplayed) {
                            sortFilterButtonsDisplayed = false;
                            animateSortFilterButtonsToOut();
                        }
                        if (bottomMenuDisplayed) {
                            bottomMenuDisplayed = false;
                            animateBottomMenuToOut();
                        }
                        if (searchBarDisplayed) {
                            searchBarDisplayed = false;
                            animateSearchBarToOut();
                        }
                    } else {
                        // After a page load the first upward callback only arms the flag, so a
                        // single stray upward event does not bring the overlays back.
                        if (shouldAnimateOnScrollDown) {
                            //On Scroll up
                            if (!sortFilterButtonsDisplayed) {
                                sortFilterButtonsDisplayed = true;
                                animateSortFilterButtonsToIn();
                            }
                            if (!bottomMenuDisplayed) {
                                bottomMenuDisplayed = true;
                                animateBottomMenuToIn();
                            }
                            if (!searchBarDisplayed) {
                                searchBarDisplayed = true;
                                animateSearchBarToIn();
                            }
                        } else {
                            shouldAnimateOnScrollDown = true;
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // At rest the back-to-top button shows unless item 0 is fully visible; a
                        // result of -1 (nothing fully visible) also shows it.
                        int position = grid.findFirstCompletelyVisibleItemPosition();
                        showBackToTop(position != 0);
                        // Completes the flow started in showSortOptionsOnClick: once the list has
                        // scrolled so the buttons are back in view, the sort panel opens.
                        if (autoScrollForSortFilterButtons) {
                            autoScrollForSortFilterButtons = false;
                            openSortPanel(true);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        showBackToTop(false);
                        break;
                }
            }
        });
    }

    private void init() {
        this.fastAnimDuration = getResources().getInteger(R.integer.animation_duration_fast);
        // On a rebuild the list, adapter and grid are all replaced with fresh ones, which drops
        // any rows still held.
        productsItems = new ArrayList<>();
        // The same productsItems list is later changed by populateProductsList and the loader
        // methods, which then call the adapter's notify methods.
        adapter = new ProductsAdapter(this, productsItems, viewModel, wishListViewModel, viewModel);
        adapter.setHasStableIds(true);
        sortOptionsAdapter = new SortOptionsAdapter(viewModel);
        activityProductsListBinding.rvSortOption.setLayoutManager(new LinearLayoutManager(this));
        if (!oneTimeSetupDone) {
            activityProductsListBinding.rvSortOption.addItemDecoration(new LinearDecorator(this));
        }
        activityProductsListBinding.rvSortOption.setAdapter(sortOptionsAdapter);
        grid = new GridLayoutManager(this, NB_COLUMNS);
        // Column widths of each row follow spanLookup, which reads the adapter created above.
        grid.setSpanSizeLookup(spanLookup);

        this.buttonsContainerHeight = this.getResources().getDimensionPixelSize(R.dimen.filter_sort_buttons_layout_height);
        this.bottomMenuHeight = this.getResources().getDimensionPixelSize(R.dimen.nav_bottom_navigation_bar_size);
        this.searchBarHeight = this.getResources().getDimensionPixelSize(R.dimen.search_bar_container_height);
        this.toolbarHeight = this.getResources().getDimensionPixelSize(R.dimen.custom_toolbar_size);
        this.bannerMarginTop = this.getResources().getDimensionPixelSize(R.dimen.sort_filter_margin_top);
        this.searchBarBottomMargin = this.getResources().getDimensionPixelSize(R.dimen.search_bar_margin);
        final int itemSpacingPx = getResources().getDimensionPixelSize(R.dimen.grid_item_spacing);

        if (!oneTimeSetupDone) {
            // Spacing decoration gets the column count, gap and the bottom menu, banner margin and
            // button bar sizes, so the grid leaves room for the overlays.
            activityProductsListBinding.rvProductsListRecyclerView.addItemDecoration(new GridSpacingProductItemDecoration(NB_COLUMNS, itemSpacingPx, 0, bottomMenuHeight, bannerMarginTop, buttonsContainerHeight));
        }

        activityProductsListBinding.rvProductsListRecyclerView.setLayoutManager(grid);
        activityProductsListBinding.rvProductsListRecyclerView.setHasFixedSize(true);
        activityProductsListBinding.rvProductsListRecyclerView.setAdapter(adapter);

        initSearchElements();
        setupSearchAnimationsIds(R.id.products_list_container, R.id.onSearch, R.id.endSearch, R.id.onOpenSort);

        // Starts hidden; onScrollStateChanged shows it once the list rests away from the top.
        showBackToTop(false);
        oneTimeSetupDone = true;
    }

    private void showSortOptionsOnClick(Boolean showSortOptionsButtonPressed) {
        if (showSortOptionsButtonPressed) {
            activityProductsListBinding.rvProductsListRecyclerView.stopScroll();
            // A non-zero translation means the button bar is slid away or offset by a banner; the
            // list is scrolled by that offset first and the panel opens when scrolling goes idle.
            if (activityProductsListBinding.cvFilterSortButtonsContainer.getTranslationY() != 0) {
                autoScrollForSortFilterButtons = true;
                activityProductsListBinding.rvProductsListRecyclerView.smoothScrollBy(0, (int) activityProductsListBinding.cvFilterSortButtonsContainer.getTranslationY());
            } else {
                openSortPanel(true);
            }
        } else {
            openSortPanel(false);
        }
        // The sort button's lower drawable follows the open or closed state of the panel.
        activityProductsListBinding.btnSort.showBottomDrawable(showSortOptionsButtonPressed);
    }

    private void showSortFilterTicks(Boolean sortOptionTick) {
        // Both buttons get their icons when a sort option is selected and lose them otherwise;
        // invalidate forces a redraw.
        if (sortOptionTick) {
            activityProductsListBinding.btnSort.setIcon(ContextCompat.getDrawable(this, R.drawable.tri_icon));
            activityProductsListBinding.btnFilter.setIcon(ContextCompat.getDrawable(this, R.drawable.filter_icon));
        } else {
            activityProductsListBinding.btnSort.setIcon(null);
            activityProductsListBinding.btnFilter.setIcon(null);
        }
        activityProductsListBinding.btnSort.invalidate();
        activityProductsListBinding.btnFilter.invalidate();
    }

    private void setBackgroundColor(int colorId) {
        // colorId is a color resource id resolved here, not a color value.
        activityProductsListBinding.productsListContainer.setBackgroundColor(getResources().getColor(colorId));
    }

    private void showFirstProductIndex(boolean shouldBackToTop) {
        if (shouldBackToTop) {
            activityProductsListBinding.rvProductsListRecyclerView.scrollToPosition(0);
        }
    }

    private void enableSortFilterButtons(final boolean enable) {
        activityProductsListBinding.btnSort.setEnabled(enable);
        activityProductsListBinding.btnFilter.setEnabled(enable);
    }

    @SuppressLint("SetTextI18n")
    private void showResultsQuery(final String searchQuery) {
        searchBarView.setText(searchQuery);
    }

    private void recommendations(final List<List<LocalProductMainDetails>> recommendedProductDetails) {
        // Only the first recommendation list is handed to the adapter; an empty or null list is
        // ignored.
        if (!CollectionUtils.isEmpty(recommendedProductDetails)) {
            adapter.addRecommendation(recommendedProductDetails.get(0), viewModel);
        }
    }

    private void loadingRecommendations(final boolean loadingRecommendations) {
        adapter.showLoadingRecommendations(loadingRecommendations);
    }

    private void populateProductsList(ProductsResponse productsPageResponse) {
        // A reload or a new intent rebuilds adapter and grid before filling, and both flags are
        // cleared so this happens once.
        if (this.getReloadProductsRecyclerViewAction() || showMoreProductsRecyclerViewAction) {
            this.setReloadProductsRecyclerViewAction(false);
            showMoreProductsRecyclerViewAction = false;
            this.init();
        }
        // A one-element page holding the Integer 0 drops the last row instead of replacing the
        // list. Example: [banner, p1, p2, loader] with response [0] becomes [banner, p1, p2].
        if (CollectionUtils.isNotEmpty(this.productsItems) && productsPageResponse.getList().size() == 1
            && Objects.equals(productsPageResponse.getList().get(0), 0)) {
            this.productsItems.remove(this.productsItems.size() - 1);
        } else {
            // Otherwise the list is rebuilt as image banner, then logo banner, then products;
            // nbBannersToDisplay counts how many banners were added.
            this.productsItems.clear();
            this.nbBannersToDisplay = 0;
            if (productsPageResponse.getBrandImageUrl() != null) {
                this.productsItems.add(productsPageResponse.getBrandImageUrl());
                this.nbBannersToDisplay = 1;
            }

            if (productsPageResponse.getBrandLogoUrl() != null) {
                this.productsItems.add(productsPageResponse.getBrandLogoUrl());
                this.nbBannersToDisplay = this.nbBannersToDisplay + 1;
            }

            this.productsItems.addAll(productsPageResponse.getList());
        }

        adapter.notifyDataSetChanged();
        // Repositions the sort/filter buttons against the new banners after the data change.
        adjustSortFilterPosition();
    }

    private void showLoadMoreIndicator(boolean shouldShowLoadMoreIndicator) {
        // A loader row is added only if none is pending, so repeated true values do not stack
        // loaders.
        if (shouldShowLoadMoreIndicator && !alreadyShowed) {
            addLoaderSection();
            alreadyShowed = true;
        } else if (!shouldShowLoadMoreIndicator && alreadyShowed && hasMore) {
            // This removes the loader row, the last entry, when more pages remain. Clearing the
            // flag lets the next request add one.
            int position = productsItems.size() - 1;
            productsItems.remove(position);
            adapter.notifyItemRemoved(position);
            alreadyShowed = false;
        }
    }

    private void populateSortingOptionSection(final List<SortingOption> sortingOptions) {
        sortOptionsAdapter.setItems(getAvailableSortingOptions(sortingOptions));
        sortOptionsAdapter.notifyDataSetChanged();
    }

    private void addLoaderSection() {
        // The ProgressBar object itself is the list entry that stands for the loader row.
        ProgressBar progressBar = new ProgressBar(this);
        productsItems.add(progressBar);
        adapter.notifyItemInserted(productsItems.size() - 1);
    }

    private void backToTop() {
        // Stops any fling first so the smooth scroll to the top is not fought by it.
        activityProductsListBinding.rvProductsListRecyclerView.stopScroll();
        activityProductsListBinding.rvProductsListRecyclerView.smoothScrollToPosition(0);
    }

    private void showBackToTop(final boolean shouldShow) {
        if (shouldShow) {
            // Fades from the current alpha, so reversing direction mid-fade continues from where
            // it is without a jump.
            backToTopAnimation(activityProductsListBinding.ivBackToTop.getAlpha(), 1);
        } else {
            backToTopAnimation(activityProductsListBinding.ivBackToTop.getAlpha(), 0);
        }
    }

    private void backToTopAnimation(float from, float to) {
        // Cancels a running fade so two animators never write alpha at once.
        if (fadingAnimator != null) {
            fadingAnimator.cancel();
        }
        fadingAnimator = ValueAnimator.ofFloat(from, to);
        fadingAnimator.addUpdateListener(this);
        fadingAnimator.setDuration(fastAnimDuration);
        fadingAnimator.start();
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        float animationValue = (float) animation.getAnimatedValue();
        activityProductsListBinding.ivBackToTop.setAlpha(animationValue);
        // The button is GONE at alpha 0, so a fully faded button takes no clicks.
        activityProductsListBinding.ivBackToTop.setVisibility(animationValue == 0 ? View.GONE : View.VISIBLE);
    }

    private void highlightBottomItem(ActivityAffinity activityAffinityEnum) {
        // Only Shop highlights the shop item; any other value, null included, highlights home.
        if (ActivityAffinity.Shop.equals(activityAffinityEnum)) {
            highlightBottomMenuItem(sa.valnodor.sephorasa.R.id.av_shop_bottom_menu_item);
        } else {
            highlightBottomMenuItem(sa.valnodor.sephorasa.R.id.av_home_bottom_menu_item);
        }
    }

    private void adjustSortFilterPosition() {
        // Without banners the translation is left as it is.
        if (nbBannersToDisplay > 0) {

            float newTranslationY = 0f;
            int position = grid.findFirstVisibleItemPosition();

            if (position < nbBannersToDisplay) {
                //Handle position of filter and sort button when banners are displayed
                View bannerView = activityProductsListBinding.rvProductsListRecyclerView.getChildAt(nbBannersToDisplay - position);
                // Offset applies only while that child is still lower than the margin, button bar
                // and twice the search bar margin; otherwise the buttons reset to 0.
                if (bannerView != null && bannerView.getY() > bannerMarginTop + buttonsContainerHeight + (2 * searchBarBottomMargin)) {
                    // Example in pixels: child y 600, toolbar 56, search bar 48, margin 16, button
                    // bar 48 gives 600 - 56 - 48 - 16 + 48 + 20 = 548.
                    newTranslationY = bannerView.getY() - toolbarHeight - searchBarHeight - bannerMarginTop + buttonsContainerHeight + 20;
                }
            }

            activityProductsListBinding.cvFilterSortButtonsContainer.setTranslationY(newTranslationY);
        }
        // Marks the buttons as shown, so the next downward scroll slides them out again.
        sortFilterButtonsDisplayed = true;
    }

    private void animateSortFilterButtonsToOut() {
        // Moves the button bar up by its own height plus the search bar and toolbar, clearing the
        // whole top area.
        ViewUtilsKt.startYTranslationAnimationBy(activityProductsListBinding.cvFilterSortButtonsContainer, -(this.buttonsContainerHeight + searchBarHeight + toolbarHeight), fastAnimDuration, null, null);
    }

    private void animateSortFilterButtonsToIn() {
        ViewUtilsKt.startYTranslationAnimationBy(activityProductsListBinding.cvFilterSortButtonsContainer, 0, fastAnimDuration, null, null);
    }

    private void animateBottomMenuToOut() {
        // Moves the bottom menu down by its own height, off the bottom edge.
        ViewUtilsKt.startYTranslationAnimationBy(activityProductsListBinding.includedBottomNavigation.bottomNavigationBar, bottomMenuHeight, fastAnimDuration, null, null);
    }

    private void animateBottomMenuToIn() {
        ViewUtilsKt.startYTranslationAnimationBy(activityProductsListBinding.includedBottomNavigation.bottomNavigationBar, 0, fastAnimDuration, null, null);
    }

    private void openSortPanel(boolean showSortOptionPanel) {
        if (showSortOptionPanel) {
            // Picks the open or close transition of the container and runs it to its end state.
            activityProductsListBinding.productsListContainer.setTransition(R.id.onOpenSort);
        } else {
            activityProductsListBinding.productsListContainer.setTransition(R.id.onCloseSort);
        }
        activityProductsListBinding.productsListContainer.transitionToEnd();
    }

    private void animateSearchBarToIn() {
        ViewUtilsKt.startYTranslationAnimationBy(searchBar, 0, fastAnimDuration, null, null);
    }

    private void animateSearchBarToOut() {
        // Moves the search bar up by its height plus the toolbar height.
        ViewUtilsKt.startYTranslationAnimationBy(searchBar, -(searchBarHeight + toolbarHeight), fastAnimDuration, null, null);
    }

    private List<SortingOption> getAvailableSortingOptions(final List<SortingOption> sortingOptions) {
        List<SortingOption> supportedSortingOptions = new ArrayList<>();
        for (final SortingOption sortingOption : sortingOptions) {
            // Options without a label are dropped; the rest keep their input order.
            if (sortingOption.getLabel() != null) {
                supportedSortingOptions.add(sortingOption);
            }
        }
        return supportedSortingOptions;
    }

}
