/*
 * Holds the promotion banner screen's views, its included toolbar binding and the view model
 * reference, and offers static ways to get a binding for that layout. The inflate overloads build
 * a fresh view tree from R.layout.activity_promo_banner_details, and the bind overloads attach a
 * binding to a tree that already exists. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated ones that take it. All of them go through
 * ViewDataBinding, which picks the binding class from the layout id.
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

import fr.valnodor.aoc2.R;

/**
 * Base binding for activity_promo_banner_details: the banner's image and texts, and the toolbar. The Impl class supplies setViewModel.
 */
@SuppressWarnings("unused")
public abstract class ActivityPromoBannerDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivPromoBannerImage;

  @NonNull
  public final android.widget.TextView tvPromoBannerDescription;

  @NonNull
  public final android.widget.TextView tvPromoBannerLegals;

  @NonNull
  public final android.widget.TextView tvPromoBannerTitle;

  @NonNull
  public final CustomBlackToolbarBinding toolbar;

  @Bindable
  protected fr.valnodor.aoc2.ui.promobannerdetail.PromoBannerDetailsActivityViewModelImpl mViewModel;

  protected ActivityPromoBannerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivPromoBannerImage, android.widget.TextView tvPromoBannerDescription, android.widget.TextView tvPromoBannerLegals, android.widget.TextView tvPromoBannerTitle, CustomBlackToolbarBinding toolbar) {
    // _localFieldCount sizes the table of observed fields kept by the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPromoBannerImage = ivPromoBannerImage;
    this.tvPromoBannerDescription = tvPromoBannerDescription;
    this.tvPromoBannerLegals = tvPromoBannerLegals;
    this.tvPromoBannerTitle = tvPromoBannerTitle;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable fr.valnodor.aoc2.ui.promobannerdetail.PromoBannerDetailsActivityViewModelImpl viewModel);

  @Nullable
  public fr.valnodor.aoc2.ui.promobannerdetail.PromoBannerDetailsActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPromoBannerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when given, supplies layout parameters; with attachToRoot set to true the new tree is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPromoBannerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPromoBannerDetailsBinding>inflateInternal(inflater, R.layout.activity_promo_banner_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPromoBannerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form always inflates detached, through the no-parent overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPromoBannerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attach set to false, the tree is returned detached.
    return ViewDataBinding.<ActivityPromoBannerDetailsBinding>inflateInternal(inflater, R.layout.activity_promo_banner_details, null, false, component);
  }

  public static ActivityPromoBannerDetailsBinding bind(@NonNull View view) {
    // Binds a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPromoBannerDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view; the result is cast
    // to this base type.
    return (ActivityPromoBannerDetailsBinding)bind(component, view, R.layout.activity_promo_banner_details);
  }
}
