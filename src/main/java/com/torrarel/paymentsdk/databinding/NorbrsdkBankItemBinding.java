/*
 * Binds a bank row layout: a required TextView and a required RadioButton under a LinearLayout
 * root. bind looks them up in field order, and the first missing view ends binding with an
 * exception.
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
 * View binding of the payment SDK's layout norbrsdk_bank_item: the views that its screen looks up.
 */
public final class NorbrsdkBankItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView bankItemName;

  @NonNull
  public final android.widget.RadioButton bankItemCheck;

  /**
   * Private; bind calls it only after both lookups returned non-null.
   */
  private NorbrsdkBankItemBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.TextView bankItemName,
      @NonNull android.widget.RadioButton bankItemCheck) {
    this.rootView = rootView;
    this.bankItemName = bankItemName;
    this.bankItemCheck = bankItemCheck;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorbrsdkBankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout parameters from,
    // so layout_ attributes on the row's root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorbrsdkBankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.norbrsdk_bank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorbrsdkBankItemBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw with id left at the failing lookup. For example,
    // a row holding bank_item_name but no bank_item_check reaches the throw with id =
    // R.id.bank_item_check.
    missingId: {
      id = R.id.bank_item_name;
      android.widget.TextView bankItemName = ViewBindings.findChildViewById(rootView, id);
      if (bankItemName == null) {
        break missingId;
      }

      id = R.id.bank_item_check;
      android.widget.RadioButton bankItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (bankItemCheck == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NorbrsdkBankItemBinding((android.widget.LinearLayout) rootView, bankItemName, bankItemCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
