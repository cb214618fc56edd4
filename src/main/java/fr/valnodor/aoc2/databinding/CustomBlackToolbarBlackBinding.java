/*
 * Holds the black toolbar's seven views and a BaseBottomNavigationActivityViewModel variable for a
 * data-bound layout. Unlike the other bindings in this package, it declares no static inflate or
 * bind factory. A concrete subclass supplies setViewModel, and this class only stores the views
 * and returns the variable.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModel;
import fr.valnodor.aoc2.ui.custom.badgeimageview.BadgeImageIntView;

/** Data-bound black toolbar (layout custom_black_toolbar_black): its views and the view model. */
public abstract class CustomBlackToolbarBlackBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayoutToolbarContainer;

  @NonNull
  public final LinearLayout llForCookie;

  /**
   * A project view type that shows a badge, used for the toolbar's end button.
   */
  @NonNull
  public final BadgeImageIntView toolbarEndButtonBlack;

  @NonNull
  public final ImageView toolbarLogoBlack;

  @NonNull
  public final TextView toolbarTitleBlack;

  @NonNull
  public final Toolbar toolbarTopBlack;

  @NonNull
  public final ImageView toolbarUpButtonBlack;

  /**
   * Typed as the base bottom-navigation view model, so a value of any subtype can be set.
   */
  @Bindable
  protected BaseBottomNavigationActivityViewModel mViewModel;

  /**
   * Every view argument is stored as given. _localFieldCount is passed through to size the base
   * class's observed-field table.
   */
  protected CustomBlackToolbarBlackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayoutToolbarContainer, LinearLayout llForCookie,
      BadgeImageIntView toolbarEndButtonBlack, ImageView toolbarLogoBlack, TextView toolbarTitleBlack,
      Toolbar toolbarTopBlack, ImageView toolbarUpButtonBlack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayoutToolbarContainer = linearLayoutToolbarContainer;
    this.llForCookie = llForCookie;
    this.toolbarEndButtonBlack = toolbarEndButtonBlack;
    this.toolbarLogoBlack = toolbarLogoBlack;
    this.toolbarTitleBlack = toolbarTitleBlack;
    this.toolbarTopBlack = toolbarTopBlack;
    this.toolbarUpButtonBlack = toolbarUpButtonBlack;
  }

  /**
   * The subclass implements this. The base class only declares the variable.
   */
  public abstract void setViewModel(@Nullable BaseBottomNavigationActivityViewModel viewModel);

  @Nullable
  public BaseBottomNavigationActivityViewModel getViewModel() {
    // Null until setViewModel has stored a value.
    return mViewModel;
  }
}
