/*
 * Runs the two-page shop screen (categories, then brands) with a tab strip and a search bar,
 * opening on the page named by the shopType key of the JSON in params and sending one tracking
 * event per page shown. Pages come from ShopTabsPagerAdapter; on each selection every page is told
 * whether it now has focus, which the brands page uses to load its list once. The brands list
 * reports its vertical scroll through onRecyclerViewScroll, which plays the MotionLayout scroll-up
 * or scroll-down transition once per change of direction. A transition only starts while
 * canRunTransition is true, and the listener set in setListeners clears it at transition start and
 * sets it again on completion.
 */
package fr.valnodor.aoc2.ui.shop.main;

import android.os.Bundle;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.valnodor.aoc2.databinding.ActivityShopBinding;
import fr.valnodor.aoc2.ui.ViewPagerControls;
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams;
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView;
import fr.valnodor.aoc2.ui.shop.main.search.SearchableActivity;

import org.koin.android.compat.ViewModelCompat;

import sa.valnodor.sephorasa.R;

public class ShopActivity extends SearchableActivity<ShopActivityViewModelImpl>
    implements ViewPager.OnPageChangeListener, ShopViewPagerScrollListener {

  /**
   * Pager positions; they match the order of TAB_TITLES and getItem in ShopTabsPagerAdapter, where
   * categories is 0 and brands is 1.
   */
  private static final int BY_CATEGORIES_INDEX = 0;
  private static final int BY_BRANDS_INDEX = 1;
  /**
   * Device touch slop in pixels, set in onCreate; it stays 0 until then, so any nonzero scroll
   * would count.
   */
  private int SCROLL_THRESHOLD;
  private ShopTabsPagerAdapter adapter;
  private ActivityShopBinding activityShopBinding;
  /**
   * With the next flag, lets each direction's transition run once until the other direction has
   * run.
   */
  private boolean isScrollUpAnimationAlreadyRun = false;
  private boolean isScrollDownAnimationAlreadyRun = false;
  /**
   * False while a MotionLayout transition is playing, so scroll events cannot start another one
   * midway.
   */
  private boolean canRunTransition = true;
  LinearLayout backButtonContainer;
  SearchBarView searchBarView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Default tracking for the categories page; it is replaced below only when brands is
    // requested.
    trackingParams = new TrackingParams("home shop", "shop");
    activityShopBinding = ActivityShopBinding.inflate(getLayoutInflater());
    setContentView(activityShopBinding.getRoot());
    toolbarShowStartIcon(false);
    SCROLL_THRESHOLD = ViewConfiguration.get(this).getScaledTouchSlop();
    viewModel = ViewModelCompat.getViewModel(this, ShopActivityViewModelImpl.class);
    bindCoordinator(viewModel);
    activityShopBinding.setViewModel(viewModel);
    searchBarView = findViewById(R.id.sv_search_bar);
    backButtonContainer = findViewById(fr.valnodor.aoc2.R.id.back_button_container);
    searchBarView.setSearchBarListener(viewModel);

    backButtonContainer.setOnClickListener(v -> viewModel.onBackButtonClicked(ShopActivity.this));

    adapter = new ShopTabsPagerAdapter(this, getSupportFragmentManager(),
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    activityShopBinding.shopPager.setAdapter(adapter);

    // Only shopType is read; a missing key or another value keeps page 0 and the shop tracking,
    // and Gson's getAsJsonObject throws if params is not a JSON object.
    if (params != null) {
      final JsonObject jsonObject = new JsonParser().parse(params)
          .getAsJsonObject();
      final JsonElement shopType = jsonObject.get("shopType");
      final String shopTypeString = shopType != null ? shopType.getAsString() : null;
      if ("by_brands".equals(shopTypeString)) {
        activityShopBinding.shopPager.setCurrentItem(BY_BRANDS_INDEX);
        trackingParams = new TrackingParams("home brands", "brands");
      } else if ("by_categories".equals(shopTypeString)) {
        activityShopBinding.shopPager.setCurrentItem(BY_CATEGORIES_INDEX);
      }
    }
    // This event covers the first page; the page listener is added only afterwards, so the
    // setCurrentItem calls above fire no second event.
    trackRealtimeNavigationEvent(trackingParams);
    activityShopBinding.shopPager.addOnPageChangeListener(this);
    // The page shown first gets its focus as a page selected later does, once the pager has made it.
    activityShopBinding.shopPager.post(() -> pageAt(activityShopBinding.shopPager.getCurrentItem()).onFocusChanged(true));
    // Tab labels come from the adapter's getPageTitle, one tab per page.
    activityShopBinding.tabLayout.setupWithViewPager(activityShopBinding.shopPager);
    initSearchElements();
    setupSearchAnimationsIds(fr.valnodor.aoc2.R.id.shop_container, fr.valnodor.aoc2.R.id.onSearch,
        fr.valnodor.aoc2.R.id.endSearch, fr.valnodor.aoc2.R.id.onScrollUp);

    setObservers();
    setListeners();
    setToolbarTitleKey(fr.valnodor.aoc2.R.string.header_pages_shop_title);
    configureBottomNavigation(R.id.av_shop_bottom_menu_item);
    viewReady();
    setToolbarTitleKey(fr.valnodor.aoc2.R.string.header_pages_shop_title);
  }

  @Override
  public void setListeners() {
    super.setListeners();
    activityShopBinding.shopContainer.setTransitionListener(new MotionLayout.TransitionListener() {
      @Override
      public void onTransitionStarted(final MotionLayout motionLayout, final int startId,
          final int endId) {
        canRunTransition = false;
      }

      @Override
      public void onTransitionChange(final MotionLayout motionLayout, final int startId,
          final int endId,
          final float progress) {

      }

      @Override
      public void onTransitionCompleted(final MotionLayout motionLayout, final int id) {
        canRunTransition = true;
      }

      @Override
      public void onTransitionTrigger(final MotionLayout motionLayout, final int triggerId,
          final boolean positive,
          final float progress) {

      }
    });
  }

  @Override
  public void onPageSelected(final int position) {
    if (position == BY_CATEGORIES_INDEX) {
      trackRealtimeNavigationEvent(
          new TrackingParams("home shop", "shop"));
    } else {
      trackRealtimeNavigationEvent(
          new TrackingParams("home brands", "brands"));
    }
    // Each page learns its own focus; selecting 1 sends false to page 0 and true to page 1.
    for (int i = 0; i < adapter.getCount(); i++) {
      pageAt(i).onFocusChanged(i == position);
    }
    viewModel.onPageSelected(position);
  }

  /**
   * Returns the page at the given position, taking it from the fragment manager when the adapter
   * has not made it itself, as after a restore.
   */
  private ViewPagerControls pageAt(final int position) {
    Object page = adapter.getFragmentAt(position);
    if (page == null) {
      // FragmentPagerAdapter commits its fragment transaction in finishUpdate, so instantiateItem
      // is wrapped by startUpdate and finishUpdate as PagerAdapter expects.
      adapter.startUpdate(activityShopBinding.shopPager);
      page = adapter.instantiateItem(activityShopBinding.shopPager, position);
      adapter.finishUpdate(activityShopBinding.shopPager);
    }
    // Throws ClassCastException if a page does not implement ViewPagerControls.
    return (ViewPagerControls) page;
  }

  @Override
  public void onPageScrolled(final int position, final float positionOffset,
      final int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(final int state) {

  }

  @Override
  public void onResume() {
    super.onResume();
    viewModel.onResume();
  }

  /**
   * RecyclerView dy is positive when the list moves towards its end; say the slop is 8, then dy 12
   * runs onScrollUp, a further dy 15 does nothing, and dy -10 runs onScrollDown, while any dy from
   * -8 to 8 is ignored.
   */
  @Override
  public void onRecyclerViewScroll(int dy) {
    if (canRunTransition) {
      if (dy > SCROLL_THRESHOLD) {
        if (!isScrollUpAnimationAlreadyRun) {
          activityShopBinding.shopContainer.setTransition(fr.valnodor.aoc2.R.id.onScrollUp);
          activityShopBinding.shopContainer.transitionToEnd();
          // Clearing the other flag lets the opposite transition run on the next strong reverse
          // scroll.
          isScrollUpAnimationAlreadyRun = true;
          isScrollDownAnimationAlreadyRun = false;
        }
      } else if (dy < -SCROLL_THRESHOLD) {
        if (!isScrollDownAnimationAlreadyRun) {
          activityShopBinding.shopContainer.setTransition(fr.valnodor.aoc2.R.id.onScrollDown);
          activityShopBinding.shopContainer.transitionToEnd();
          isScrollDownAnimationAlreadyRun = true;
          isScrollUpAnimationAlreadyRun = false;
        }
      }
    }
  }

  @Override
  public void onCustomDialogCanceled() {

  }
}
