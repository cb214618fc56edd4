/*
 * Holds the views of activity_inspiration, the included bottom navigation binding and a WebView,
 * together with the inspiration view model that a subclass stores. The static factories come in
 * pairs. The forms without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated forms, which call inflateInternal or bind with R.layout.activity_inspiration.
 * getViewModel returns null until setViewModel has stored a model.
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
 * Base binding for activity_inspiration: the bottom navigation include and the web view. The Impl class supplies setViewModel.
 */
@SuppressWarnings("unused")
public abstract class ActivityInspirationBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationLayoutBinding include;

  @NonNull
  public final android.webkit.WebView webView1;

  @Bindable
  protected fr.valnodor.aoc2.ui.inspiration.main.InspirationActivityViewModelImpl mViewModel;

  protected ActivityInspirationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationLayoutBinding include, android.webkit.WebView webView1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.webView1 = webView1;
  }

  public abstract void setViewModel(@Nullable fr.valnodor.aoc2.ui.inspiration.main.InspirationActivityViewModelImpl viewModel);

  @Nullable
  public fr.valnodor.aoc2.ui.inspiration.main.InspirationActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityInspirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInspirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the view is returned
    // unattached.
    return ViewDataBinding.<ActivityInspirationBinding>inflateInternal(inflater, R.layout.activity_inspiration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInspirationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInspirationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent here, so the inflated root view gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityInspirationBinding>inflateInternal(inflater, R.layout.activity_inspiration, null, false, component);
  }

  public static ActivityInspirationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInspirationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of activity_inspiration, whose binding bind looks up
    // by layout id.
    return (ActivityInspirationBinding)bind(component, view, R.layout.activity_inspiration);
  }
}
