/*
 * Declares the typed handle for the cookie banner screen: public fields for the description text
 * and the three consent buttons, plus a bindable view model slot. A caller gets an instance from
 * one of the static inflate or bind factories. Each of them ends in the data binding library with
 * the activity_cookie_banner layout id, and the library returns the concrete subclass that has
 * found the views and filled these fields. The factories without a component argument pass
 * DataBindingUtil's default component.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.ui.cookiebanner.CookieBannerActivityViewModelImpl;

/**
 * Base binding for activity_cookie_banner. It exposes the three consent buttons, the description and
 * the view model variable.
 */
public abstract class ActivityCookieBannerBinding extends ViewDataBinding {
  /**
   * Final, so it is fixed once the subclass constructor has run and cannot be replaced later.
   */
  @NonNull
  public final Button btnCookieAcceptAll;

  @NonNull
  public final Button btnCookieManageSettings;

  @NonNull
  public final Button btnCookieRefuseAll;

  @NonNull
  public final TextView tvBannerDescription;

  /**
   * Protected so the concrete subclass can write it in setViewModel. getViewModel reads it back
   * and returns null until a model is set.
   */
  @Bindable
  protected CookieBannerActivityViewModelImpl mViewModel;

  /**
   * The subclass passes in the views it has already found by id, and the base class only stores
   * them.
   */
  protected ActivityCookieBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCookieAcceptAll, Button btnCookieManageSettings, Button btnCookieRefuseAll, TextView tvBannerDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCookieAcceptAll = btnCookieAcceptAll;
    this.btnCookieManageSettings = btnCookieManageSettings;
    this.btnCookieRefuseAll = btnCookieRefuseAll;
    this.tvBannerDescription = tvBannerDescription;
  }

  public abstract void setViewModel(@Nullable CookieBannerActivityViewModelImpl viewModel);

  @Nullable
  public CookieBannerActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ActivityCookieBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCookieBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCookieBannerBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.activity_cookie_banner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCookieBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCookieBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCookieBannerBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.activity_cookie_banner, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_cookie_banner instead of inflating a new one.
   */
  public static ActivityCookieBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCookieBannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCookieBannerBinding)bind(component, view, fr.valnodor.aoc2.R.layout.activity_cookie_banner);
  }
}
