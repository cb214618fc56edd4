/*
 * Typed access to activity_preferred_brand. It holds a black toolbar and a bottom black button as
 * included bindings, a header TextView, and a RecyclerView of brands next to a LetterScroller. The
 * subclass's setViewModel stores the PreferredBrandActivityViewModelImpl variable, and
 * getViewModel returns it, or null until one is set. Each inflate and bind overload resolves
 * R.layout.activity_preferred_brand, and the ones without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.letterscroller.LetterScroller;
import fr.valnodor.aoc2.ui.myoffers.preferedbrand.PreferredBrandActivityViewModelImpl;

/**
 * Base binding for R.layout.activity_preferred_brand: the toolbar, the header text, the brands
 * list with its letter scroller and the bottom button. The Impl subclass supplies setViewModel.
 */
public abstract class ActivityPreferredBrandBinding extends ViewDataBinding {
  @NonNull
  public final BottomBlackButtonLayoutBinding include;

  @NonNull
  public final LetterScroller lsBrandLetterScroller;

  @NonNull
  public final RecyclerView rvBrandsList;

  @NonNull
  public final CustomBlackToolbarBinding toolbar;

  @NonNull
  public final TextView tvPreferredbrandHeader;

  @Bindable
  protected PreferredBrandActivityViewModelImpl mViewModel;

  /**
   * The subclass passes the views and included bindings in alphabetical order of field name.
   */
  protected ActivityPreferredBrandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomBlackButtonLayoutBinding include,
      LetterScroller lsBrandLetterScroller, RecyclerView rvBrandsList,
      CustomBlackToolbarBinding toolbar, TextView tvPreferredbrandHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.lsBrandLetterScroller = lsBrandLetterScroller;
    this.rvBrandsList = rvBrandsList;
    this.toolbar = toolbar;
    this.tvPreferredbrandHeader = tvPreferredbrandHeader;
  }

  public abstract void setViewModel(@Nullable PreferredBrandActivityViewModelImpl viewModel);

  @Nullable
  public PreferredBrandActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPreferredBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreferredBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root, while false keeps it unattached.
    return ViewDataBinding.<ActivityPreferredBrandBinding>inflateInternal(inflater, R.layout.activity_preferred_brand, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreferredBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreferredBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the root view is inflated detached.
    return ViewDataBinding.<ActivityPreferredBrandBinding>inflateInternal(inflater, R.layout.activity_preferred_brand, null, false, component);
  }

  /**
   * view must be the root of activity_preferred_brand, and the default component is used.
   */
  public static ActivityPreferredBrandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreferredBrandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning this layout's binding for the view.
    return (ActivityPreferredBrandBinding)bind(component, view, R.layout.activity_preferred_brand);
  }
}
