/*
 * Maps layout resource ids and root-view tag strings to the binding classes for this module's
 * data-bound layouts, and also answers binding-variable name and dependency queries from the
 * data-binding runtime. A static table turns each R.layout id into a local index from 1 to 49.
 * getDataBinder switches on that index, checks that the root view carries the matching
 * "layout/<name>_0" tag, and constructs the corresponding BindingImpl around it. getLayoutId works
 * in the reverse direction, turning such a tag back into the R.layout id through a second table.
 * All lookup tables are filled once in static initializers and are only read afterwards.
 */
package fr.valnodor.aoc2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.databinding.ActivityAdressMapBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityBasketBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityBasketCodepromosBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityBasketOfferConditionsBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityClickAndCollectBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityClickAndCollectSearchingBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityCollectionPointBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityCollectionPointSearchingBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityCookieBannerBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityFilterBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityFilterBrandCriteriaBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityFilterCategoryCriteriaBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityFilterPriceCriteriaBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityFilterSimpleCriteriaBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityHomeCardsBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityInspirationBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityKlarnaBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityLocationListSelectorBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityOnboardingBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityPreferredBrandBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityProductDetailsBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityProductSetBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityProductsListBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityPromoBannerDetailsBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityShareWishlistBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityShopBindingImpl;
import fr.valnodor.aoc2.databinding.ActivitySortListBindingImpl;
import fr.valnodor.aoc2.databinding.ActivitySplashBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityStoreBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityStoreDetailsBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityStoreSearchingBindingImpl;
import fr.valnodor.aoc2.databinding.ActivitySubCategoriesBindingImpl;
import fr.valnodor.aoc2.databinding.ActivityWishlistProductsBindingImpl;
import fr.valnodor.aoc2.databinding.CustomBlackToolbarBindingImpl;
import fr.valnodor.aoc2.databinding.CustomBlackToolbarBlackBindingImpl;
import fr.valnodor.aoc2.databinding.CustomFilterCriteriaToolbarBindingImpl;
import fr.valnodor.aoc2.databinding.CustomFilterToolbarBindingImpl;
import fr.valnodor.aoc2.databinding.CustomPackstationPointItemViewBindingImpl;
import fr.valnodor.aoc2.databinding.CustomRelayPointItemViewBindingImpl;
import fr.valnodor.aoc2.databinding.CustomTextScheduleViewBindingImpl;
import fr.valnodor.aoc2.databinding.CustomTransparentToolbarBindingImpl;
import fr.valnodor.aoc2.databinding.CustomWhiteToolbarBindingImpl;
import fr.valnodor.aoc2.databinding.CustomWhiteToolbarNoIconsBindingImpl;
import fr.valnodor.aoc2.databinding.CustomWhiteToolbarTextEndBindingImpl;
import fr.valnodor.aoc2.databinding.Dsp1ActivityBindingImpl;
import fr.valnodor.aoc2.databinding.FragmentBasketFilledBindingImpl;
import fr.valnodor.aoc2.databinding.FragmentCollectionPointListBindingImpl;
import fr.valnodor.aoc2.databinding.FragmentCollectionPointMapBindingImpl;
import fr.valnodor.aoc2.databinding.RnActivityPurchaseHistoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three listings must name the same 49 layouts: the index constants, INTERNAL_LAYOUT_ID_LOOKUP
 * with the switch cases, and InnerLayoutIdLookup. A layout with a lookup entry but no case falls
 * out of the switch and yields null. A layout with a case but no lookup entry is never reached. A
 * layout missing from InnerLayoutIdLookup makes getLayoutId return 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1, not 0, because getDataBinder treats 0 as "not found".
   * SparseIntArray.get returns 0 for a missing key, so an index of 0 could not be told apart from
   * an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYADRESSMAP = 1;

  private static final int LAYOUT_ACTIVITYBASKET = 2;

  private static final int LAYOUT_ACTIVITYBASKETCODEPROMOS = 3;

  private static final int LAYOUT_ACTIVITYBASKETOFFERCONDITIONS = 4;

  private static final int LAYOUT_ACTIVITYCLICKANDCOLLECT = 5;

  private static final int LAYOUT_ACTIVITYCLICKANDCOLLECTSEARCHING = 6;

  private static final int LAYOUT_ACTIVITYCOLLECTIONPOINT = 7;

  private static final int LAYOUT_ACTIVITYCOLLECTIONPOINTSEARCHING = 8;

  private static final int LAYOUT_ACTIVITYCOOKIEBANNER = 9;

  private static final int LAYOUT_ACTIVITYFILTER = 10;

  private static final int LAYOUT_ACTIVITYFILTERBRANDCRITERIA = 11;

  private static final int LAYOUT_ACTIVITYFILTERCATEGORYCRITERIA = 12;

  private static final int LAYOUT_ACTIVITYFILTERPRICECRITERIA = 13;

  private static final int LAYOUT_ACTIVITYFILTERSIMPLECRITERIA = 14;

  private static final int LAYOUT_ACTIVITYHOMECARDS = 15;

  private static final int LAYOUT_ACTIVITYINSPIRATION = 16;

  private static final int LAYOUT_ACTIVITYKLARNA = 17;

  private static final int LAYOUT_ACTIVITYLOCATIONLISTSELECTOR = 18;

  private static final int LAYOUT_ACTIVITYONBOARDING = 19;

  private static final int LAYOUT_ACTIVITYPREFERREDBRAND = 20;

  private static final int LAYOUT_ACTIVITYPRODUCTDETAILS = 21;

  private static final int LAYOUT_ACTIVITYPRODUCTSET = 22;

  private static final int LAYOUT_ACTIVITYPRODUCTSLIST = 23;

  private static final int LAYOUT_ACTIVITYPROMOBANNERDETAILS = 24;

  private static final int LAYOUT_ACTIVITYSHAREWISHLIST = 25;

  private static final int LAYOUT_ACTIVITYSHOP = 26;

  private static final int LAYOUT_ACTIVITYSORTLIST = 27;

  private static final int LAYOUT_ACTIVITYSPLASH = 28;

  private static final int LAYOUT_ACTIVITYSTORE = 29;

  private static final int LAYOUT_ACTIVITYSTOREDETAILS = 30;

  private static final int LAYOUT_ACTIVITYSTORESEARCHING = 31;

  private static final int LAYOUT_ACTIVITYSUBCATEGORIES = 32;

  private static final int LAYOUT_ACTIVITYWISHLISTPRODUCTS = 33;

  /**
   * Indices 34 to 44 cover the custom_* toolbar and item-view layouts. They go through the same
   * lookup, tag check and construction as the activity layouts, and each needs its own tag.
   */
  private static final int LAYOUT_CUSTOMBLACKTOOLBAR = 34;

  private static final int LAYOUT_CUSTOMBLACKTOOLBARBLACK = 35;

  private static final int LAYOUT_CUSTOMFILTERCRITERIATOOLBAR = 36;

  private static final int LAYOUT_CUSTOMFILTERTOOLBAR = 37;

  private static final int LAYOUT_CUSTOMPACKSTATIONPOINTITEMVIEW = 38;

  private static final int LAYOUT_CUSTOMRELAYPOINTITEMVIEW = 39;

  private static final int LAYOUT_CUSTOMTEXTSCHEDULEVIEW = 40;

  private static final int LAYOUT_CUSTOMTRANSPARENTTOOLBAR = 41;

  private static final int LAYOUT_CUSTOMWHITETOOLBAR = 42;

  private static final int LAYOUT_CUSTOMWHITETOOLBARNOICONS = 43;

  private static final int LAYOUT_CUSTOMWHITETOOLBARTEXTEND = 44;

  private static final int LAYOUT_DSP1ACTIVITY = 45;

  /**
   * Fragment layouts take 46 to 48. The numbering follows the alphabetical order of the layout
   * names and only has to stay unique and positive, since no code here does arithmetic on it.
   */
  private static final int LAYOUT_FRAGMENTBASKETFILLED = 46;

  private static final int LAYOUT_FRAGMENTCOLLECTIONPOINTLIST = 47;

  private static final int LAYOUT_FRAGMENTCOLLECTIONPOINTMAP = 48;

  /**
   * 49 is the highest index and equals the number of layouts, matching the capacity 49 given to
   * both INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_RNACTIVITYPURCHASEHISTORY = 49;

  /**
   * Translates R.layout resource ids into the dense 1..49 indices that serve as switch labels.
   * Case labels must be constant expressions, which these literal-initialized static finals are. A
   * lookup is a binary search over the array's sorted keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Runs once during class initialization, before any method of this class can read the table.
    // Each put pairs one resource id with its index; a repeated resource id would overwrite the
    // earlier entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_adress_map, LAYOUT_ACTIVITYADRESSMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_basket, LAYOUT_ACTIVITYBASKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_basket_codepromos, LAYOUT_ACTIVITYBASKETCODEPROMOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_basket_offer_conditions, LAYOUT_ACTIVITYBASKETOFFERCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_click_and_collect, LAYOUT_ACTIVITYCLICKANDCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_click_and_collect_searching, LAYOUT_ACTIVITYCLICKANDCOLLECTSEARCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection_point, LAYOUT_ACTIVITYCOLLECTIONPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection_point_searching, LAYOUT_ACTIVITYCOLLECTIONPOINTSEARCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cookie_banner, LAYOUT_ACTIVITYCOOKIEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter, LAYOUT_ACTIVITYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_brand_criteria, LAYOUT_ACTIVITYFILTERBRANDCRITERIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_category_criteria, LAYOUT_ACTIVITYFILTERCATEGORYCRITERIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_price_criteria, LAYOUT_ACTIVITYFILTERPRICECRITERIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_simple_criteria, LAYOUT_ACTIVITYFILTERSIMPLECRITERIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_cards, LAYOUT_ACTIVITYHOMECARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspiration, LAYOUT_ACTIVITYINSPIRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_klarna, LAYOUT_ACTIVITYKLARNA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_list_selector, LAYOUT_ACTIVITYLOCATIONLISTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preferred_brand, LAYOUT_ACTIVITYPREFERREDBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_details, LAYOUT_ACTIVITYPRODUCTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_set, LAYOUT_ACTIVITYPRODUCTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_products_list, LAYOUT_ACTIVITYPRODUCTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_promo_banner_details, LAYOUT_ACTIVITYPROMOBANNERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_wishlist, LAYOUT_ACTIVITYSHAREWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop, LAYOUT_ACTIVITYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sort_list, LAYOUT_ACTIVITYSORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store, LAYOUT_ACTIVITYSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_details, LAYOUT_ACTIVITYSTOREDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_searching, LAYOUT_ACTIVITYSTORESEARCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sub_categories, LAYOUT_ACTIVITYSUBCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wishlist_products, LAYOUT_ACTIVITYWISHLISTPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_black_toolbar, LAYOUT_CUSTOMBLACKTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_black_toolbar_black, LAYOUT_CUSTOMBLACKTOOLBARBLACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_filter_criteria_toolbar, LAYOUT_CUSTOMFILTERCRITERIATOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_filter_toolbar, LAYOUT_CUSTOMFILTERTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_packstation_point_item_view, LAYOUT_CUSTOMPACKSTATIONPOINTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_relay_point_item_view, LAYOUT_CUSTOMRELAYPOINTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_text_schedule_view, LAYOUT_CUSTOMTEXTSCHEDULEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_transparent_toolbar, LAYOUT_CUSTOMTRANSPARENTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_white_toolbar, LAYOUT_CUSTOMWHITETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_white_toolbar_no_icons, LAYOUT_CUSTOMWHITETOOLBARNOICONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_white_toolbar_text_end, LAYOUT_CUSTOMWHITETOOLBARTEXTEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dsp1_activity, LAYOUT_DSP1ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_basket_filled, LAYOUT_FRAGMENTBASKETFILLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection_point_list, LAYOUT_FRAGMENTCOLLECTIONPOINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection_point_map, LAYOUT_FRAGMENTCOLLECTIONPOINTMAP);
    // The last put stores index 49, the largest value in the table, so every value it holds lies
    // in 1..49 and passes the > 0 test in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rn_activity_purchase_history, LAYOUT_RNACTIVITYPURCHASEHISTORY);
  }

  /**
   * Builds the binding for a single-root layout: it looks up the local index, requires a tag on
   * the root view, then compares that tag with the one expected for the layout and constructs its
   * BindingImpl with the given component and view. It returns null for any layoutId absent from
   * the lookup. Example: R.layout.activity_basket maps to 2, and a root tagged
   * "layout/activity_basket_0" yields an ActivityBasketBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId reads back as 0 here, which the next check turns into a null result
    // without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts listed in this class, so views of other layouts may be
      // untagged without error.
      final Object tag = view.getTag();
      if(tag == null) {
        // A listed layout whose root has no tag fails with a RuntimeException rather than the
        // IllegalArgumentException used below. Callers that catch only IllegalArgumentException
        // will not catch this case.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the same string InnerLayoutIdLookup maps back to
      // this layout. equals is called on the string literal, so a non-String tag object simply
      // compares unequal instead of failing a cast.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADRESSMAP: {
          if ("layout/activity_adress_map_0".equals(tag)) {
            return new ActivityAdressMapBindingImpl(component, view);
          }
          // A mismatched tag ends in this exception rather than a null return, and the message
          // echoes the received tag. Examples are "layout/activity_adress_map_1" or the tag of
          // another layout.
          throw new IllegalArgumentException("The tag for activity_adress_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASKET: {
          if ("layout/activity_basket_0".equals(tag)) {
            return new ActivityBasketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_basket is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASKETCODEPROMOS: {
          if ("layout/activity_basket_codepromos_0".equals(tag)) {
            return new ActivityBasketCodepromosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_basket_codepromos is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASKETOFFERCONDITIONS: {
          if ("layout/activity_basket_offer_conditions_0".equals(tag)) {
            return new ActivityBasketOfferConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_basket_offer_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLICKANDCOLLECT: {
          if ("layout/activity_click_and_collect_0".equals(tag)) {
            return new ActivityClickAndCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_click_and_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLICKANDCOLLECTSEARCHING: {
          if ("layout/activity_click_and_collect_searching_0".equals(tag)) {
            return new ActivityClickAndCollectSearchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_click_and_collect_searching is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTIONPOINT: {
          if ("layout/activity_collection_point_0".equals(tag)) {
            return new ActivityCollectionPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTIONPOINTSEARCHING: {
          if ("layout/activity_collection_point_searching_0".equals(tag)) {
            return new ActivityCollectionPointSearchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection_point_searching is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOOKIEBANNER: {
          if ("layout/activity_cookie_banner_0".equals(tag)) {
            return new ActivityCookieBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cookie_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILTER: {
          if ("layout/activity_filter_0".equals(tag)) {
            return new ActivityFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILTERBRANDCRITERIA: {
          if ("layout/activity_filter_brand_criteria_0".equals(tag)) {
            return new ActivityFilterBrandCriteriaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_brand_criteria is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILTERCATEGORYCRITERIA: {
          if ("layout/activity_filter_category_criteria_0".equals(tag)) {
            return new ActivityFilterCategoryCriteriaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_category_criteria is invalid. Received: " + tag);
        }
        // The price, brand, category and simple criteria layouts each have their own index and
        // tag. A root tagged for one criteria layout but passed with another's layoutId fails
        // here.
        case  LAYOUT_ACTIVITYFILTERPRICECRITERIA: {
          if ("layout/activity_filter_price_criteria_0".equals(tag)) {
            return new ActivityFilterPriceCriteriaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_price_criteria is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILTERSIMPLECRITERIA: {
          if ("layout/activity_filter_simple_criteria_0".equals(tag)) {
            return new ActivityFilterSimpleCriteriaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_simple_criteria is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMECARDS: {
          if ("layout/activity_home_cards_0".equals(tag)) {
            return new ActivityHomeCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSPIRATION: {
          if ("layout/activity_inspiration_0".equals(tag)) {
            return new ActivityInspirationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inspiration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKLARNA: {
          if ("layout/activity_klarna_0".equals(tag)) {
            return new ActivityKlarnaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_klarna is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCATIONLISTSELECTOR: {
          if ("layout/activity_location_list_selector_0".equals(tag)) {
            return new ActivityLocationListSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_list_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREFERREDBRAND: {
          if ("layout/activity_preferred_brand_0".equals(tag)) {
            return new ActivityPreferredBrandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preferred_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTDETAILS: {
          if ("layout/activity_product_details_0".equals(tag)) {
            return new ActivityProductDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_details is invalid. Received: " + tag);
        }
        // activity_product_set and activity_products_list are separate layouts with indices 22 and
        // 23. Their tags differ only in a few letters, and each is matched as a whole string.
        case  LAYOUT_ACTIVITYPRODUCTSET: {
          if ("layout/activity_product_set_0".equals(tag)) {
            return new ActivityProductSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTSLIST: {
          if ("layout/activity_products_list_0".equals(tag)) {
            return new ActivityProductsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_products_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROMOBANNERDETAILS: {
          if ("layout/activity_promo_banner_details_0".equals(tag)) {
            return new ActivityPromoBannerDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_promo_banner_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREWISHLIST: {
          if ("layout/activity_share_wishlist_0".equals(tag)) {
            return new ActivityShareWishlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_wishlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOP: {
          if ("layout/activity_shop_0".equals(tag)) {
            return new ActivityShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSORTLIST: {
          if ("layout/activity_sort_list_0".equals(tag)) {
            return new ActivitySortListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sort_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTORE: {
          if ("layout/activity_store_0".equals(tag)) {
            return new ActivityStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTOREDETAILS: {
          if ("layout/activity_store_details_0".equals(tag)) {
            return new ActivityStoreDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_store_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTORESEARCHING: {
          if ("layout/activity_store_searching_0".equals(tag)) {
            return new ActivityStoreSearchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_store_searching is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBCATEGORIES: {
          if ("layout/activity_sub_categories_0".equals(tag)) {
            return new ActivitySubCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sub_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWISHLISTPRODUCTS: {
          if ("layout/activity_wishlist_products_0".equals(tag)) {
            return new ActivityWishlistProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wishlist_products is invalid. Received: " + tag);
        }
        // The match is on the whole string, not a prefix. A root inflated as custom_black_toolbar
        // but tagged "layout/custom_black_toolbar_black_0" is therefore rejected here.
        case  LAYOUT_CUSTOMBLACKTOOLBAR: {
          if ("layout/custom_black_toolbar_0".equals(tag)) {
            return new CustomBlackToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_black_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMBLACKTOOLBARBLACK: {
          if ("layout/custom_black_toolbar_black_0".equals(tag)) {
            return new CustomBlackToolbarBlackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_black_toolbar_black is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMFILTERCRITERIATOOLBAR: {
          if ("layout/custom_filter_criteria_toolbar_0".equals(tag)) {
            return new CustomFilterCriteriaToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_filter_criteria_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMFILTERTOOLBAR: {
          if ("layout/custom_filter_toolbar_0".equals(tag)) {
            return new CustomFilterToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_filter_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMPACKSTATIONPOINTITEMVIEW: {
          if ("layout/custom_packstation_point_item_view_0".equals(tag)) {
            return new CustomPackstationPointItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_packstation_point_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMRELAYPOINTITEMVIEW: {
          if ("layout/custom_relay_point_item_view_0".equals(tag)) {
            return new CustomRelayPointItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_relay_point_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTEXTSCHEDULEVIEW: {
          if ("layout/custom_text_schedule_view_0".equals(tag)) {
            return new CustomTextScheduleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_text_schedule_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTRANSPARENTTOOLBAR: {
          if ("layout/custom_transparent_toolbar_0".equals(tag)) {
            return new CustomTransparentToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_transparent_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMWHITETOOLBAR: {
          if ("layout/custom_white_toolbar_0".equals(tag)) {
            return new CustomWhiteToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_white_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMWHITETOOLBARNOICONS: {
          if ("layout/custom_white_toolbar_no_icons_0".equals(tag)) {
            return new CustomWhiteToolbarNoIconsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_white_toolbar_no_icons is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMWHITETOOLBARTEXTEND: {
          if ("layout/custom_white_toolbar_text_end_0".equals(tag)) {
            return new CustomWhiteToolbarTextEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_white_toolbar_text_end is invalid. Received: " + tag);
        }
        case  LAYOUT_DSP1ACTIVITY: {
          if ("layout/dsp1_activity_0".equals(tag)) {
            return new Dsp1ActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dsp1_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASKETFILLED: {
          if ("layout/fragment_basket_filled_0".equals(tag)) {
            return new FragmentBasketFilledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_basket_filled is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLECTIONPOINTLIST: {
          if ("layout/fragment_collection_point_list_0".equals(tag)) {
            return new FragmentCollectionPointListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collection_point_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLECTIONPOINTMAP: {
          if ("layout/fragment_collection_point_map_0".equals(tag)) {
            return new FragmentCollectionPointMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collection_point_map is invalid. Received: " + tag);
        }
        // This is the last case. A positive index with no case would fall through the switch to
        // the null return, so a new layout also needs a case here next to its lookup entries.
        case  LAYOUT_RNACTIVITYPURCHASEHISTORY: {
          if ("layout/rn_activity_purchase_history_0".equals(tag)) {
            return new RnActivityPurchaseHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rn_activity_purchase_history is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layoutIds missing from the lookup. Every index from 1 to 49 has a case above
    // that either returns or throws, so a mapped layout never gets here.
    return null;
  }

  /**
   * Overload for bindings built from several root views. It returns null for a null or empty array
   * and for any layoutId missing from the lookup. For the 49 mapped layouts it reads the first
   * view's tag and throws if that tag is null. Otherwise it also returns null, since no branch
   * here constructs a binding from several roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the length before indexing keeps views[0] from throwing
    // ArrayIndexOutOfBoundsException on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the tags of views[1] and later are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root-view tag into its R.layout id. Null
   * and unknown tags both give 0, the same not-found value the SparseIntArray lookup uses.
   * Example: "layout/activity_shop_0" returns R.layout.activity_shop, and passing that id through
   * INTERNAL_LAYOUT_ID_LOOKUP gives 26.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching InnerLayoutIdLookup, so that nested class is not
    // initialized for this call.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys initializes that nested class and fills its
    // map. The 49 entries are therefore built on first use of getLayoutId, not when this class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields a null Integer. It is turned into 0 here, because unboxing null for the
    // int return would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a binding-variable id to its name through InnerBrLookup. Only ids 0 ("_all") and 1
   * ("viewModel") are known. SparseArray.get returns null for any other id, and that null is
   * passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of two other packages: the androidx base-adapters mapper and a second
   * package's DataBinderMapperImpl. A new ArrayList holding fresh instances is built on every
   * call, so a caller's changes to the returned list do not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.torrarel.paymentsdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding-variable names keyed by id, read by convertBrIdToString and never modified
   * afterwards. As a nested static class it is initialized on first use, which is the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. Each key must match, character for character, the
   * literal checked in the corresponding getDataBinder case. Otherwise a tag accepted there would
   * map to 0 here, or a tag found here would be rejected there.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

    static {
      // Each key is "layout/" plus the layout name plus "_0". The value is the R.layout id itself,
      // not the local 1..49 index, so getLayoutId hands back resource ids.
      sKeys.put("layout/activity_adress_map_0", R.layout.activity_adress_map);
      sKeys.put("layout/activity_basket_0", R.layout.activity_basket);
      sKeys.put("layout/activity_basket_codepromos_0", R.layout.activity_basket_codepromos);
      sKeys.put("layout/activity_basket_offer_conditions_0", R.layout.activity_basket_offer_conditions);
      sKeys.put("layout/activity_click_and_collect_0", R.layout.activity_click_and_collect);
      sKeys.put("layout/activity_click_and_collect_searching_0", R.layout.activity_click_and_collect_searching);
      sKeys.put("layout/activity_collection_point_0", R.layout.activity_collection_point);
      sKeys.put("layout/activity_collection_point_searching_0", R.layout.activity_collection_point_searching);
      sKeys.put("layout/activity_cookie_banner_0", R.layout.activity_cookie_banner);
      sKeys.put("layout/activity_filter_0", R.layout.activity_filter);
      sKeys.put("layout/activity_filter_brand_criteria_0", R.layout.activity_filter_brand_criteria);
      sKeys.put("layout/activity_filter_category_criteria_0", R.layout.activity_filter_category_criteria);
      sKeys.put("layout/activity_filter_price_criteria_0", R.layout.activity_filter_price_criteria);
      sKeys.put("layout/activity_filter_simple_criteria_0", R.layout.activity_filter_simple_criteria);
      sKeys.put("layout/activity_home_cards_0", R.layout.activity_home_cards);
      sKeys.put("layout/activity_inspiration_0", R.layout.activity_inspiration);
      sKeys.put("layout/activity_klarna_0", R.layout.activity_klarna);
      sKeys.put("layout/activity_location_list_selector_0", R.layout.activity_location_list_selector);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/activity_preferred_brand_0", R.layout.activity_preferred_brand);
      sKeys.put("layout/activity_product_details_0", R.layout.activity_product_details);
      sKeys.put("layout/activity_product_set_0", R.layout.activity_product_set);
      sKeys.put("layout/activity_products_list_0", R.layout.activity_products_list);
      sKeys.put("layout/activity_promo_banner_details_0", R.layout.activity_promo_banner_details);
      sKeys.put("layout/activity_share_wishlist_0", R.layout.activity_share_wishlist);
      sKeys.put("layout/activity_shop_0", R.layout.activity_shop);
      sKeys.put("layout/activity_sort_list_0", R.layout.activity_sort_list);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_store_0", R.layout.activity_store);
      sKeys.put("layout/activity_store_details_0", R.layout.activity_store_details);
      sKeys.put("layout/activity_store_searching_0", R.layout.activity_store_searching);
      sKeys.put("layout/activity_sub_categories_0", R.layout.activity_sub_categories);
      sKeys.put("layout/activity_wishlist_products_0", R.layout.activity_wishlist_products);
      sKeys.put("layout/custom_black_toolbar_0", R.layout.custom_black_toolbar);
      sKeys.put("layout/custom_black_toolbar_black_0", R.layout.custom_black_toolbar_black);
      sKeys.put("layout/custom_filter_criteria_toolbar_0", R.layout.custom_filter_criteria_toolbar);
      sKeys.put("layout/custom_filter_toolbar_0", R.layout.custom_filter_toolbar);
      sKeys.put("layout/custom_packstation_point_item_view_0", R.layout.custom_packstation_point_item_view);
      sKeys.put("layout/custom_relay_point_item_view_0", R.layout.custom_relay_point_item_view);
      sKeys.put("layout/custom_text_schedule_view_0", R.layout.custom_text_schedule_view);
      sKeys.put("layout/custom_transparent_toolbar_0", R.layout.custom_transparent_toolbar);
      sKeys.put("layout/custom_white_toolbar_0", R.layout.custom_white_toolbar);
      sKeys.put("layout/custom_white_toolbar_no_icons_0", R.layout.custom_white_toolbar_no_icons);
      sKeys.put("layout/custom_white_toolbar_text_end_0", R.layout.custom_white_toolbar_text_end);
      sKeys.put("layout/dsp1_activity_0", R.layout.dsp1_activity);
      sKeys.put("layout/fragment_basket_filled_0", R.layout.fragment_basket_filled);
      sKeys.put("layout/fragment_collection_point_list_0", R.layout.fragment_collection_point_list);
      sKeys.put("layout/fragment_collection_point_map_0", R.layout.fragment_collection_point_map);
      // The 49th entry. The initial capacity of 49 is only a sizing hint, so entries beyond it
      // still work: the HashMap resizes itself, as does the SparseIntArray.
      sKeys.put("layout/rn_activity_purchase_history_0", R.layout.rn_activity_purchase_history);
    }
  }
}
