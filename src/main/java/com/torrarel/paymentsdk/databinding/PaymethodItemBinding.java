/*
 * Inflates or wraps the paymethod_item layout and checks that it holds the payment_method_item
 * view. Both inflate overloads end in bind, which either returns a binding holding the root and
 * that child or throws naming the missing id.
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
 * View binding of the payment SDK's layout paymethod_item: the views that its screen looks up.
 */
public final class PaymethodItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout paymentMethodItem;

  private PaymethodItemBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout paymentMethodItem) {
    this.rootView = rootView;
    this.paymentMethodItem = paymentMethodItem;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching is done by hand below. When parent
    // is null, attachToParent must be false, or parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.paymethod_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymethodItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view jump to the shared error path below instead of
    // throwing inline.
    missingId: {
      id = R.id.payment_method_item;
      android.widget.LinearLayout paymentMethodItem = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodItem == null) {
        break missingId;
      }

      // The cast requires the layout's root itself to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new PaymethodItemBinding((android.widget.LinearLayout) rootView, paymentMethodItem);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
