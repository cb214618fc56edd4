/*
 * Gives typed access to the close button, reset text and title of the custom_filter_toolbar
 * layout, and builds or binds that layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.custom_filter_toolbar, and each bind overload ends
 * in the base bind with that id. The concrete binding made for that layout comes back cast to this
 * type. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones, so both paths share one body.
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
 * Binding base for custom_filter_toolbar: the filter screen's title, its close and reset buttons.
 */
public abstract class CustomFilterToolbarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivFilterClose;

  @NonNull
  public final android.widget.TextView tvFilterReset;

  @NonNull
  public final android.widget.TextView tvFilterTitle;

  /**
   * Stores the views the subclass picked out of the inflated tree. _localFieldCount is how many
   * observable fields the base should watch; the shown subclass passes 0.
   */
  protected CustomFilterToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivFilterClose, android.widget.TextView tvFilterReset, android.widget.TextView tvFilterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFilterClose = ivFilterClose;
    this.tvFilterReset = tvFilterReset;
    this.tvFilterTitle = tvFilterTitle;
  }

  /**
   * With attachToRoot true the new toolbar is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static CustomFilterToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; the three-argument form forwards here with the default
   * one.
   */
  @NonNull
  @Deprecated
  public static CustomFilterToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomFilterToolbarBinding>inflateInternal(inflater, R.layout.custom_filter_toolbar, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and no attach, so the returned root has no parent and no parent layout
   * parameters.
   */
  @NonNull
  public static CustomFilterToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomFilterToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomFilterToolbarBinding>inflateInternal(inflater, R.layout.custom_filter_toolbar, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_filter_toolbar, since the base bind looks it up by
   * that layout id.
   */
  @NonNull
  public static CustomFilterToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomFilterToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomFilterToolbarBinding)bind(component, view, R.layout.custom_filter_toolbar);
  }
}
