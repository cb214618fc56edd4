/*
 * Gives the splash screen typed access to its root ConstraintLayout and its Lottie animation view,
 * plus a slot for the splash view model. The static inflate and bind factories all end in the
 * library's inflateInternal or bind, keyed on R.layout.activity_splash. The forms without a
 * component argument supply DataBindingUtil.getDefaultComponent(). The concrete subclass
 * implements setViewModel, so this class only holds and returns the variable.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import fr.valnodor.aoc2.ui.splash.SplashActivityViewModelImpl;

/**
 * Base binding for activity_splash. It exposes the root layout, the splash animation and the view
 * model variable.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final LottieAnimationView splashAnimationView;

  /**
   * Null until setViewModel stores a value. getViewModel returns it unchanged.
   */
  @Bindable
  protected SplashActivityViewModelImpl mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootConstraintLayout, LottieAnimationView splashAnimationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootConstraintLayout = rootConstraintLayout;
    this.splashAnimationView = splashAnimationView;
  }

  public abstract void setViewModel(@Nullable SplashActivityViewModelImpl viewModel);

  @Nullable
  public SplashActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies the layout parameters.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the result is detached and gets no layout parameters from a container. The
    // caller attaches getRoot() itself.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.activity_splash, null, false, component);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an activity_splash layout.
    return (ActivitySplashBinding)bind(component, view, fr.valnodor.aoc2.R.layout.activity_splash);
  }
}
