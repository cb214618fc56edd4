/*
 * Binds a card row layout: a main LinearLayout, a CVV area LinearLayout and a CVV EditText, all
 * required under a LinearLayout root. bind checks them in that order and throws for the first one
 * missing.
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
 * View binding of the payment SDK's layout norbrsdk_credit_card_item: the views that its screen looks up.
 */
public final class NorbrsdkCreditCardItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout creditCardItemMain;

  /**
   * The area and the input are separate references, so changing the area's visibility does not
   * change the input's own visibility flag.
   */
  @NonNull
  public final android.widget.LinearLayout creditCardItemInputAreaCvv;

  @NonNull
  public final android.widget.EditText cardItemCvvInput;

  /**
   * Private; only bind constructs it, after all three lookups returned non-null.
   */
  private NorbrsdkCreditCardItemBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout creditCardItemMain,
      @NonNull android.widget.LinearLayout creditCardItemInputAreaCvv,
      @NonNull android.widget.EditText cardItemCvvInput) {
    this.rootView = rootView;
    this.creditCardItemMain = creditCardItemMain;
    this.creditCardItemInputAreaCvv = creditCardItemInputAreaCvv;
    this.cardItemCvvInput = cardItemCvvInput;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorbrsdkCreditCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the row's root are dropped. A row meant for a list
    // keeps them only through the three-argument inflate with that list as parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorbrsdkCreditCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added when attachToParent is true; that case needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.norbrsdk_credit_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorbrsdkCreditCardItemBinding bind(@NonNull View rootView) {
    // Holds each ID just before its lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.credit_card_item_main;
      android.widget.LinearLayout creditCardItemMain = ViewBindings.findChildViewById(rootView, id);
      if (creditCardItemMain == null) {
        break missingId;
      }

      id = R.id.credit_card_item_input_area_cvv;
      android.widget.LinearLayout creditCardItemInputAreaCvv = ViewBindings.findChildViewById(rootView, id);
      if (creditCardItemInputAreaCvv == null) {
        break missingId;
      }

      id = R.id.card_item_cvv_input;
      android.widget.EditText cardItemCvvInput = ViewBindings.findChildViewById(rootView, id);
      if (cardItemCvvInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new NorbrsdkCreditCardItemBinding((android.widget.LinearLayout) rootView, creditCardItemMain, creditCardItemInputAreaCvv, cardItemCvvInput);
    }
    // For example, a row with both LinearLayouts but no card_item_cvv_input reaches here with id =
    // R.id.card_item_cvv_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
