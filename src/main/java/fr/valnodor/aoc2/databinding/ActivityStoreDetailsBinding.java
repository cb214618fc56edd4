/*
 * Declares the abstract data binding for activity_store_details. It exposes each view of the
 * layout as a public final field, among them text rows, expand buttons, action containers, a
 * ViewPager2 with an indicator, and four included layouts held as their own binding objects. A
 * concrete subclass supplies every view through the protected constructor and applies the bindable
 * StoreDetailsActivityViewModelImpl in setViewModel. Callers get instances through the static
 * inflate and bind factories, all keyed to R.layout.activity_store_details.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.pager2indicator.Pager2Indicator;
import fr.valnodor.aoc2.ui.store.details.StoreDetailsActivityViewModelImpl;

public abstract class ActivityStoreDetailsBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier positions other views and draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView btOpenMapDirection;

  @NonNull
  public final LinearLayout callLl;

  /**
   * The binding only holds this indicator; nothing here connects it to vpServicePager.
   */
  @NonNull
  public final Pager2Indicator dotIndicator;

  @NonNull
  public final ImageView expandExceptionalDaysBtn;

  @NonNull
  public final ImageView expandWorkingDaysBtn;

  @NonNull
  public final LinearLayout favoriLl;

  @NonNull
  public final ImageView favoriteStoreIv;

  @NonNull
  public final LinearLayout gotoLl;

  @Nullable
  public final CustomWhiteToolbarBinding include5;

  /**
   * Included layouts are held as binding objects; their inner views are reached through these, not
   * directly on this class.
   */
  @NonNull
  public final BottomBlackButtonLayoutBinding includedBottomButton;

  @NonNull
  public final StoreOopsNoFavoriteStoreBinding includedOops;

  @NonNull
  public final LinearLayout llExceptionalDayLayout;

  @NonNull
  public final LinearLayout llExpandableLayout;

  @NonNull
  public final LinearLayout llIndicatorDayLayout;

  @NonNull
  public final ImageView openCloseIconIndicator;

  @NonNull
  public final TextView openingClosingDaysTitle;

  @NonNull
  public final ConstraintLayout openingHoursDaysCl;

  @NonNull
  public final LinearLayout pagerContainer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAttentionMessage;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCurrentDay;

  /**
   * Day labels and opening-hours fields come in pairs numbered 2 to 7, matched by number. No pair
   * is numbered 1, and tvCurrentDay is a separate field.
   */
  @NonNull
  public final TextView tvDays2;

  @NonNull
  public final TextView tvDays3;

  @NonNull
  public final TextView tvDays4;

  @NonNull
  public final TextView tvDays5;

  @NonNull
  public final TextView tvDays6;

  @NonNull
  public final TextView tvDays7;

  @NonNull
  public final TextView tvExceptionalOpeningsAndClosingDays;

  @NonNull
  public final TextView tvOpeningHours2;

  @NonNull
  public final TextView tvOpeningHours3;

  @NonNull
  public final TextView tvOpeningHours4;

  @NonNull
  public final TextView tvOpeningHours5;

  @NonNull
  public final TextView tvOpeningHours6;

  @NonNull
  public final TextView tvOpeningHours7;

  @NonNull
  public final TextView tvServiceTitle;

  /**
   * The separators and view1 are typed as plain View, so only base View methods are available
   * without a cast.
   */
  @NonNull
  public final View vFourthSeparator;

  @NonNull
  public final View vSecondSeparator;

  @NonNull
  public final View vThirdSeparator;

  @NonNull
  public final View view1;

  /**
   * This binding sets no adapter on the pager.
   */
  @NonNull
  public final ViewPager2 vpServicePager;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected StoreDetailsActivityViewModelImpl mViewModel;

  protected ActivityStoreDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ImageView btOpenMapDirection, LinearLayout callLl, Pager2Indicator dotIndicator,
      ImageView expandExceptionalDaysBtn, ImageView expandWorkingDaysBtn, LinearLayout favoriLl,
      ImageView favoriteStoreIv, LinearLayout gotoLl, CustomWhiteToolbarBinding include5,
      BottomBlackButtonLayoutBinding includedBottomButton, StoreOopsNoFavoriteStoreBinding includedOops,
      LinearLayout llExceptionalDayLayout, LinearLayout llExpandableLayout,
      LinearLayout llIndicatorDayLayout, ImageView openCloseIconIndicator,
      TextView openingClosingDaysTitle, ConstraintLayout openingHoursDaysCl,
      LinearLayout pagerContainer, TextView tvAddress, TextView tvAttentionMessage, TextView tvCity,
      TextView tvCurrentDay, TextView tvDays2, TextView tvDays3, TextView tvDays4, TextView tvDays5,
      TextView tvDays6, TextView tvDays7, TextView tvExceptionalOpeningsAndClosingDays,
      TextView tvOpeningHours2, TextView tvOpeningHours3, TextView tvOpeningHours4,
      TextView tvOpeningHours5, TextView tvOpeningHours6, TextView tvOpeningHours7,
      TextView tvServiceTitle, View vFourthSeparator, View vSecondSeparator, View vThirdSeparator,
      View view1, ViewPager2 vpServicePager) {
    // _localFieldCount is forwarded untouched; it tells ViewDataBinding how many observable fields
    // the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.btOpenMapDirection = btOpenMapDirection;
    this.callLl = callLl;
    this.dotIndicator = dotIndicator;
    this.expandExceptionalDaysBtn = expandExceptionalDaysBtn;
    this.expandWorkingDaysBtn = expandWorkingDaysBtn;
    this.favoriLl = favoriLl;
    this.favoriteStoreIv = favoriteStoreIv;
    this.gotoLl = gotoLl;
    this.include5 = include5;
    this.includedBottomButton = includedBottomButton;
    this.includedOops = includedOops;
    this.llExceptionalDayLayout = llExceptionalDayLayout;
    this.llExpandableLayout = llExpandableLayout;
    this.llIndicatorDayLayout = llIndicatorDayLayout;
    this.openCloseIconIndicator = openCloseIconIndicator;
    this.openingClosingDaysTitle = openingClosingDaysTitle;
    this.openingHoursDaysCl = openingHoursDaysCl;
    this.pagerContainer = pagerContainer;
    this.tvAddress = tvAddress;
    this.tvAttentionMessage = tvAttentionMessage;
    this.tvCity = tvCity;
    this.tvCurrentDay = tvCurrentDay;
    this.tvDays2 = tvDays2;
    this.tvDays3 = tvDays3;
    this.tvDays4 = tvDays4;
    this.tvDays5 = tvDays5;
    this.tvDays6 = tvDays6;
    this.tvDays7 = tvDays7;
    this.tvExceptionalOpeningsAndClosingDays = tvExceptionalOpeningsAndClosingDays;
    this.tvOpeningHours2 = tvOpeningHours2;
    this.tvOpeningHours3 = tvOpeningHours3;
    this.tvOpeningHours4 = tvOpeningHours4;
    this.tvOpeningHours5 = tvOpeningHours5;
    this.tvOpeningHours6 = tvOpeningHours6;
    this.tvOpeningHours7 = tvOpeningHours7;
    this.tvServiceTitle = tvServiceTitle;
    this.vFourthSeparator = vFourthSeparator;
    this.vSecondSeparator = vSecondSeparator;
    this.vThirdSeparator = vThirdSeparator;
    this.view1 = view1;
    this.vpServicePager = vpServicePager;
  }

  /**
   * Null is accepted; the subclass decides whether storing the model marks anything dirty.
   */
  public abstract void setViewModel(@Nullable StoreDetailsActivityViewModelImpl viewModel);

  @Nullable
  public StoreDetailsActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with a null root nothing is
    // attached.
    return ViewDataBinding.<ActivityStoreDetailsBinding>inflateInternal(inflater, R.layout.activity_store_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with the component given explicitly.
    return ViewDataBinding.<ActivityStoreDetailsBinding>inflateInternal(inflater, R.layout.activity_store_details, null, false, component);
  }

  public static ActivityStoreDetailsBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoreDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_store_details layout; the library looks up
    // the binding by that layout id.
    return (ActivityStoreDetailsBinding)bind(component, view, R.layout.activity_store_details);
  }
}
