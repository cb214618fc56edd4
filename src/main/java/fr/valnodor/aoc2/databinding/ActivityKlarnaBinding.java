/*
 * Gives typed access to the two views of activity_klarna, a KlarnaPaymentView and an authorization
 * button. The layout binds no variable, so there is no view model getter or setter. Every factory
 * resolves fr.valnodor.aoc2.R.layout.activity_klarna by its full path and, when no component is
 * given, uses DataBindingUtil.getDefaultComponent().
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
 * Base binding for activity_klarna: the views that its activity uses; the layout binds no variable.
 */
public abstract class ActivityKlarnaBinding extends ViewDataBinding {
  @NonNull
  public final com.klarna.mobile.sdk.api.payments.KlarnaPaymentView klarnaPaymentView;

  @NonNull
  public final android.widget.Button btnAuthorization;

  /**
   * _localFieldCount is passed straight through to ViewDataBinding. The shown subclass passes 0
   * because nothing in the layout is observed.
   */
  protected ActivityKlarnaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.klarna.mobile.sdk.api.payments.KlarnaPaymentView klarnaPaymentView, android.widget.Button btnAuthorization) {
    super(_bindingComponent, _root, _localFieldCount);
    this.klarnaPaymentView = klarnaPaymentView;
    this.btnAuthorization = btnAuthorization;
  }

  @NonNull
  public static ActivityKlarnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKlarnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater, so with attachToRoot false the view comes back
    // detached.
    return ViewDataBinding.<ActivityKlarnaBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.activity_klarna, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKlarnaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKlarnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityKlarnaBinding>inflateInternal(inflater, fr.valnodor.aoc2.R.layout.activity_klarna, null, false, component);
  }

  /**
   * This is the same lookup as bind(view, component) with the default component. view must be the
   * root of activity_klarna.
   */
  public static ActivityKlarnaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKlarnaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityKlarnaBinding)bind(component, view, fr.valnodor.aoc2.R.layout.activity_klarna);
  }
}
