/*
 * Wraps the authentication layout: its root LinearLayout and one required ImageView,
 * authenticationSchemeLogo. A screen gets an instance from inflate or bind. When the view is
 * absent, bind throws instead of returning a partial binding.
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
 * View binding of the payment SDK's layout norbrsdk_authentication_fragment: the views that its screen looks up.
 */
public final class NorbrsdkAuthenticationFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView authenticationSchemeLogo;

  /**
   * Private, so bind is the only caller, and the ImageView it receives has already passed bind's
   * null check.
   */
  private NorbrsdkAuthenticationFragmentBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageView authenticationSchemeLogo) {
    this.rootView = rootView;
    this.authenticationSchemeLogo = authenticationSchemeLogo;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorbrsdkAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorbrsdkAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attachToParent is true, and addView attaches it
    // afterwards. A given parent still supplies the root's layout parameters. With attachToParent
    // true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.norbrsdk_authentication_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorbrsdkAuthenticationFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.authentication_scheme_logo;
      android.widget.ImageView authenticationSchemeLogo = ViewBindings.findChildViewById(rootView, id);
      if (authenticationSchemeLogo == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new NorbrsdkAuthenticationFragmentBinding((android.widget.LinearLayout) rootView, authenticationSchemeLogo);
    }
    // id still holds the ID whose lookup failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
