/*
 * Holds the views of the onboarding screen: a background image, a ViewPager with its
 * PagerIndicator and an opaque blocker view, the connection and "not now" buttons, and a Group
 * with country and locale views. The OnboardingActivityViewModelImpl is the layout's one variable.
 * The subclass stores it, and getViewModel reads it back, returning null until one is set. Every
 * factory resolves fr.valnodor.aoc2.R.layout.activity_onboarding. The forms without a component
 * forward DataBindingUtil.getDefaultComponent() to the deprecated ones, which call inflateInternal
 * or bind.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.ui.custom.pagerindicator.PagerIndicator;
import fr.valnodor.aoc2.ui.onboarding.OnboardingActivityViewModelImpl;

/**
 * Base binding for activity_onboarding: the background image and pager, the log-in and later
 * buttons, the locale settings and the view model variable.
 */
public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  /**
   * Its click is wired by the subclass's bindings. In the shown Impl, the click calls the view
   * model's onClickOnConnection.
   */
  @NonNull
  public final Button buttonConnection;

  @NonNull
  public final Button buttonNotNow;

  @NonNull
  public final PagerIndicator dotIndicator;

  /**
   * As a ConstraintLayout Group, setting its visibility applies to every view it references. Those
   * views are listed in the layout rather than here.
   */
  @NonNull
  public final Group groupLocaleConfig;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCountry;

  /**
   * This is the layout's root view, and the Impl passes its mapped slot 0 here.
   */
  @NonNull
  public final ConstraintLayout onboardingContent;

  @NonNull
  public final ImageView onboardingImageBackground;

  /**
   * It is typed as a plain View, so only generic View calls are available on it without a cast.
   */
  @NonNull
  public final View onboardingPagerOpaqueBlocker;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView tvChangeLocationAndLocale;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvLocale;

  @Bindable
  protected OnboardingActivityViewModelImpl mViewModel;

  /**
   * The parameters follow the alphabetical order of the fields, which is the order in which the
   * Impl passes its mapped slots.
   */
  protected ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonConnection,
      Button buttonNotNow,
      PagerIndicator dotIndicator,
      Group groupLocaleConfig,
      ImageView ivArrow,
      ImageView ivCountry,
      ConstraintLayout onboardingContent,
      ImageView onboardingImageBackground,
      View onboardingPagerOpaqueBlocker,
      ViewPager pager,
      TextView tvChangeLocationAndLocale,
      TextView tvCountry,
      TextView tvLocale) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConnection = buttonConnection;
    this.buttonNotNow = buttonNotNow;
    this.dotIndicator = dotIndicator;
    this.groupLocaleConfig = groupLocaleConfig;
    this.ivArrow = ivArrow;
    this.ivCountry = ivCountry;
    this.onboardingContent = onboardingContent;
    this.onboardingImageBackground = onboardingImageBackground;
    this.onboardingPagerOpaqueBlocker = onboardingPagerOpaqueBlocker;
    this.pager = pager;
    this.tvChangeLocationAndLocale = tvChangeLocationAndLocale;
    this.tvCountry = tvCountry;
    this.tvLocale = tvLocale;
  }

  public abstract void setViewModel(@Nullable OnboardingActivityViewModelImpl viewModel);

  @Nullable
  public OnboardingActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the view stays unattached.
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.activity_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is detached inflation: there is no parent and so no container layout parameters.
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.activity_onboarding, null, false, component);
  }

  /**
   * It uses the default component, and view must be the onboarding root.
   */
  public static ActivityOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that bind finds this layout's binding for the view.
    return (ActivityOnboardingBinding)bind(component, view, fr.valnodor.aoc2.R.layout.activity_onboarding);
  }
}
