/*
 * Binds the main sheet layout: a LinearLayout for the pay methods, a TextView for errors, a Button
 * and a FrameLayout for authentication, all required. bind checks them in that order and throws,
 * naming the first one missing.
 */
package com.torrarel.paymentsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarel.paymentsdk.R;

/**
 * View binding of the payment SDK's layout norbrsdk_main_fragment: the views that its screen looks up.
 */
public final class NorbrsdkMainFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout mainFragmentPayMethods;

  /**
   * A TextView, the type that ErrorAlert's constructor takes.
   */
  @NonNull
  public final android.widget.TextView mainFragmentErrors;

  @NonNull
  public final android.widget.Button mainFragmentBtnPay;

  /**
   * Typed as a FrameLayout, so it can serve as a container that other views are placed into.
   */
  @NonNull
  public final android.widget.FrameLayout mainFragmentAuthentication;

  /**
   * Private; bind passes only views that passed its null checks.
   */
  private NorbrsdkMainFragmentBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout mainFragmentPayMethods,
      @NonNull android.widget.TextView mainFragmentErrors,
      @NonNull android.widget.Button mainFragmentBtnPay,
      @NonNull android.widget.FrameLayout mainFragmentAuthentication) {
    this.rootView = rootView;
    this.mainFragmentPayMethods = mainFragmentPayMethods;
    this.mainFragmentErrors = mainFragmentErrors;
    this.mainFragmentBtnPay = mainFragmentBtnPay;
    this.mainFragmentAuthentication = mainFragmentAuthentication;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorbrsdkMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorbrsdkMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true. A given parent still
    // supplies its layout parameters, and the later addView attaches it.
    View root = inflater.inflate(R.layout.norbrsdk_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorbrsdkMainFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged by a break, so the throw reports the failing ID.
    int id;
    missingId: {
      id = R.id.main_fragment_pay_methods;
      android.widget.LinearLayout mainFragmentPayMethods = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentPayMethods == null) {
        break missingId;
      }

      id = R.id.main_fragment_errors;
      android.widget.TextView mainFragmentErrors = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentErrors == null) {
        break missingId;
      }

      id = R.id.main_fragment_btn_pay;
      android.widget.Button mainFragmentBtnPay = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentBtnPay == null) {
        break missingId;
      }

      id = R.id.main_fragment_authentication;
      android.widget.FrameLayout mainFragmentAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentAuthentication == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another type throws ClassCastException.
      return new NorbrsdkMainFragmentBinding((android.widget.LinearLayout) rootView, mainFragmentPayMethods, mainFragmentErrors, mainFragmentBtnPay, mainFragmentAuthentication);
    }
    // For example, a layout missing only main_fragment_btn_pay reaches here with id =
    // R.id.main_fragment_btn_pay, after the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
