/*
 * Binds a single-view layout: one required LinearLayout, idealItem, under a LinearLayout root.
 * bind throws when idealItem is not found.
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
 * View binding of the payment SDK's layout norbrsdk_ideal_item: the views that its screen looks up.
 */
public final class NorbrsdkIdealItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout idealItem;

  /**
   * Private; bind calls it only with a non-null idealItem.
   */
  private NorbrsdkIdealItemBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout idealItem) {
    this.rootView = rootView;
    this.idealItem = idealItem;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorbrsdkIdealItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorbrsdkIdealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.norbrsdk_ideal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorbrsdkIdealItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // idealItem must be a descendant of the root, because the lookup does not match the root
      // view itself.
      id = R.id.ideal_item;
      android.widget.LinearLayout idealItem = ViewBindings.findChildViewById(rootView, id);
      if (idealItem == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another type throws ClassCastException.
      return new NorbrsdkIdealItemBinding((android.widget.LinearLayout) rootView, idealItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
