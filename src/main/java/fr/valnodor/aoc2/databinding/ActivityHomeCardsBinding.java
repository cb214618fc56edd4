/*
 * Declares the typed view fields and the view-model holder for the activity_home_cards layout,
 * plus the static entry points that create such a binding. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those hand the layout id to the
 * library's inflateInternal or bind, which returns a concrete subclass such as
 * ActivityHomeCardsBindingImpl, where setViewModel is implemented.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.ui.homecards.main.HomeCardsActivityViewModelImpl;

public abstract class ActivityHomeCardsBinding extends ViewDataBinding {
  @NonNull
  public final fr.valnodor.aoc2.ui.custom.cards.SwipeCardLayout swipeCardCardLayout;

  @NonNull
  public final CustomBlackToolbarBinding toolbar;

  /**
   * This is written by the subclass's setViewModel and returned by getViewModel; it stays null
   * until a view model is set.
   */
  @Bindable
  protected HomeCardsActivityViewModelImpl mViewModel;

  protected ActivityHomeCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      fr.valnodor.aoc2.ui.custom.cards.SwipeCardLayout swipeCardCardLayout,
      CustomBlackToolbarBinding toolbar) {
    // _localFieldCount is the number of observable local fields the subclass handles in
    // onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeCardCardLayout = swipeCardCardLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(
      @Nullable fr.valnodor.aoc2.ui.homecards.main.HomeCardsActivityViewModelImpl viewModel);

  @Nullable
  public fr.valnodor.aoc2.ui.homecards.main.HomeCardsActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHomeCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; a null root leaves it
    // unattached.
    return ViewDataBinding.<ActivityHomeCardsBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.activity_home_cards, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityHomeCardsBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.activity_home_cards, null, false, component);
  }

  public static ActivityHomeCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeCardsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_home_cards layout; the library's result is
    // cast to this type.
    return (ActivityHomeCardsBinding)bind(component, view, fr.valnodor.aoc2.R.layout.activity_home_cards);
  }
}
