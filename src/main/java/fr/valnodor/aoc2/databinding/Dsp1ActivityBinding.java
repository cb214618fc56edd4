/*
 * Declares the binding for dsp1_activity, which holds its one WebView, and the static factories
 * that create it. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * dsp1_activity layout id, and every bind overload ends in ViewDataBinding.bind. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for dsp1_activity: the views that its activity uses; the layout binds no variable.
 */
public abstract class Dsp1ActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.webkit.WebView dsp1WebView;

  protected Dsp1ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.webkit.WebView dsp1WebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dsp1WebView = dsp1WebView;
  }

  @NonNull
  public static Dsp1ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Dsp1ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Dsp1ActivityBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.dsp1_activity, root, attachToRoot, component);
  }

  @NonNull
  public static Dsp1ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Dsp1ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root is returned detached, with no parent whose
    // layout params it could take, so the caller must add it.
    return ViewDataBinding.<Dsp1ActivityBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.dsp1_activity, null, false, component);
  }

  public static Dsp1ActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Dsp1ActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a dsp1_activity layout.
    return (Dsp1ActivityBinding)bind(component, view, fr.valnodor.aoc2.R.layout.dsp1_activity);
  }
}
