/*
 * Wraps an inflated bottom navigation bar so callers get typed references to its six
 * BottomNavItemView entries, its inner LinearLayout and its ConstraintLayout root, without
 * repeated lookups. Both inflate overloads end in bind, and bind can also be called on a view that
 * is already inflated. bind looks up each required child by id in a fixed order and stops at the
 * first one that is absent, throwing an error that names that id. The holder is built only when
 * every lookup succeeds, and its fields never change after that.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.bottomnav.BottomNavItemView;

public final class BottomNavigationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavItemView avHomeBottomMenuItem;

  @NonNull
  public final BottomNavItemView avInspirationBottomMenuItem;

  @NonNull
  public final BottomNavItemView avProfileBottomMenuItem;

  @NonNull
  public final BottomNavItemView avShopBottomMenuItem;

  @NonNull
  public final BottomNavItemView avStoreBottomMenuItem;

  @NonNull
  public final BottomNavItemView avWishListBottomMenuItem;

  /**
   * Same object as rootView: bind casts the root view itself into this field instead of looking it
   * up by id.
   */
  @NonNull
  public final ConstraintLayout bottomNavigationBar;

  @NonNull
  public final LinearLayout llBottomNavigation;

  private BottomNavigationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavItemView avHomeBottomMenuItem,
      @NonNull BottomNavItemView avInspirationBottomMenuItem,
      @NonNull BottomNavItemView avProfileBottomMenuItem,
      @NonNull BottomNavItemView avShopBottomMenuItem,
      @NonNull BottomNavItemView avStoreBottomMenuItem,
      @NonNull BottomNavItemView avWishListBottomMenuItem,
      @NonNull ConstraintLayout bottomNavigationBar, @NonNull LinearLayout llBottomNavigation) {
    this.rootView = rootView;
    this.avHomeBottomMenuItem = avHomeBottomMenuItem;
    this.avInspirationBottomMenuItem = avInspirationBottomMenuItem;
    this.avProfileBottomMenuItem = avProfileBottomMenuItem;
    this.avShopBottomMenuItem = avShopBottomMenuItem;
    this.avStoreBottomMenuItem = avStoreBottomMenuItem;
    this.avWishListBottomMenuItem = avWishListBottomMenuItem;
    this.bottomNavigationBar = bottomNavigationBar;
    this.llBottomNavigation = llBottomNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, even when attachToParent is true, and is then added
    // by hand. This way bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_navigation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      // Lookups run in this order, and "id" holds the id being checked. If both the home and the
      // shop items are absent, the block is left at the home check, so the error names the home
      // item.
      id = sa.valnodor.sephorasa.R.id.av_home_bottom_menu_item;
      BottomNavItemView avHomeBottomMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (avHomeBottomMenuItem == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.av_inspiration_bottom_menu_item;
      BottomNavItemView avInspirationBottomMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (avInspirationBottomMenuItem == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.av_profile_bottom_menu_item;
      BottomNavItemView avProfileBottomMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (avProfileBottomMenuItem == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.av_shop_bottom_menu_item;
      BottomNavItemView avShopBottomMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (avShopBottomMenuItem == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.av_store_bottom_menu_item;
      BottomNavItemView avStoreBottomMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (avStoreBottomMenuItem == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.av_wish_list_bottom_menu_item;
      BottomNavItemView avWishListBottomMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (avWishListBottomMenuItem == null) {
        break missingId;
      }

      // The root is cast with no id check, so a root of another type fails with ClassCastException
      // rather than the missing-view error.
      ConstraintLayout bottomNavigationBar = (ConstraintLayout) rootView;

      id = R.id.ll_bottom_navigation;
      LinearLayout llBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llBottomNavigation == null) {
        break missingId;
      }

      return new BottomNavigationLayoutBinding((ConstraintLayout) rootView, avHomeBottomMenuItem,
          avInspirationBottomMenuItem, avProfileBottomMenuItem, avShopBottomMenuItem,
          avStoreBottomMenuItem, avWishListBottomMenuItem, bottomNavigationBar, llBottomNavigation);
    }
    // Converts the integer id back to its resource name, so the message identifies the first
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
