/*
 * Binds the loading layout: two TextViews for a title and a subtitle and an ImageView, all
 * required under a LinearLayout root. bind checks them in that order and throws for the first one
 * absent.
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
 * View binding of the payment SDK's layout norbrsdk_loading: the views that its screen looks up.
 */
public final class NorbrsdkLoadingBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView loadingFragmentTitle;

  @NonNull
  public final android.widget.TextView loadingFragmentSubtitle;

  /**
   * A plain ImageView; this binding starts no animation on it.
   */
  @NonNull
  public final android.widget.ImageView loadingLoaderImg;

  /**
   * Private; each argument has passed bind's null check.
   */
  private NorbrsdkLoadingBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.TextView loadingFragmentTitle,
      @NonNull android.widget.TextView loadingFragmentSubtitle,
      @NonNull android.widget.ImageView loadingLoaderImg) {
    this.rootView = rootView;
    this.loadingFragmentTitle = loadingFragmentTitle;
    this.loadingFragmentSubtitle = loadingFragmentSubtitle;
    this.loadingLoaderImg = loadingLoaderImg;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorbrsdkLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorbrsdkLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand. With attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.norbrsdk_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorbrsdkLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches beneath the root's children, so the root's own ID is never matched
      // here.
      id = R.id.loading_fragment_title;
      android.widget.TextView loadingFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingFragmentTitle == null) {
        break missingId;
      }

      id = R.id.loading_fragment_subtitle;
      android.widget.TextView loadingFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.loading_loader_img;
      android.widget.ImageView loadingLoaderImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingLoaderImg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NorbrsdkLoadingBinding((android.widget.LinearLayout) rootView, loadingFragmentTitle, loadingFragmentSubtitle, loadingLoaderImg);
    }
    // For example, a layout missing only loading_loader_img reaches here with id =
    // R.id.loading_loader_img, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
