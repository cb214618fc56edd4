/*
 * Binds the card-entry form: a card_form container, a row holding two image slots, a body
 * LinearLayout, three EditTexts for number, expiry and CVV, an ImageButton and a Switch. bind
 * resolves these ten IDs in declaration order. It either returns a binding with all ten non-null
 * or throws, naming the first ID that failed. The binding reads and writes no field contents;
 * screens use the public fields directly.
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
 * View binding of the payment SDK's layout norbrsdk_credit_card_form: the views that its screen looks up.
 */
public final class NorbrsdkCreditCardFormBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout cardForm;

  /**
   * The row and its two images are separate references, so the visibility of the row and of each
   * image are set independently.
   */
  @NonNull
  public final android.widget.LinearLayout cardFormItemFlagsImages;

  /**
   * Both image slots must exist in the layout for bind to succeed, whatever the screen later shows
   * in them.
   */
  @NonNull
  public final android.widget.ImageView cardFormItemFlagImage1;

  @NonNull
  public final android.widget.ImageView cardFormItemFlagImage2;

  @NonNull
  public final android.widget.LinearLayout cardFormItemBody;

  /**
   * Plain EditTexts: this binding attaches no input type, filter or text watcher to any of the
   * three inputs.
   */
  @NonNull
  public final android.widget.EditText cardFormItemInputCardNumber;

  @NonNull
  public final android.widget.EditText cardFormItemInputCardExpiryDate;

  @NonNull
  public final android.widget.EditText cardFormItemInputCardCvv;

  @NonNull
  public final android.widget.ImageButton cardFormItemBtnScanner;

  /**
   * The layout's view under card_form_item_save must be an android.widget.Switch. Any other type
   * makes the generic lookup's implicit cast throw ClassCastException inside bind.
   */
  @NonNull
  public final android.widget.Switch cardFormItemSave;

  /**
   * Private; bind passes in only views that passed its null checks.
   */
  private NorbrsdkCreditCardFormBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout cardForm,
      @NonNull android.widget.LinearLayout cardFormItemFlagsImages,
      @NonNull android.widget.ImageView cardFormItemFlagImage1,
      @NonNull android.widget.ImageView cardFormItemFlagImage2,
      @NonNull android.widget.LinearLayout cardFormItemBody,
      @NonNull android.widget.EditText cardFormItemInputCardNumber,
      @NonNull android.widget.EditText cardFormItemInputCardExpiryDate,
      @NonNull android.widget.EditText cardFormItemInputCardCvv,
      @NonNull android.widget.ImageButton cardFormItemBtnScanner,
      @NonNull android.widget.Switch cardFormItemSave) {
    this.rootView = rootView;
    this.cardForm = cardForm;
    this.cardFormItemFlagsImages = cardFormItemFlagsImages;
    this.cardFormItemFlagImage1 = cardFormItemFlagImage1;
    this.cardFormItemFlagImage2 = cardFormItemFlagImage2;
    this.cardFormItemBody = cardFormItemBody;
    this.cardFormItemInputCardNumber = cardFormItemInputCardNumber;
    this.cardFormItemInputCardExpiryDate = cardFormItemInputCardExpiryDate;
    this.cardFormItemInputCardCvv = cardFormItemInputCardCvv;
    this.cardFormItemBtnScanner = cardFormItemBtnScanner;
    this.cardFormItemSave = cardFormItemSave;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorbrsdkCreditCardFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorbrsdkCreditCardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false and added afterwards. A non-null parent still
    // shapes its layout parameters; a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.norbrsdk_credit_card_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorbrsdkCreditCardFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath the root's children, not the root itself. So card_form
      // has to be a descendant, distinct from the root LinearLayout.
      id = R.id.card_form;
      android.widget.LinearLayout cardForm = ViewBindings.findChildViewById(rootView, id);
      if (cardForm == null) {
        break missingId;
      }

      id = R.id.card_form_item_flags_images;
      android.widget.LinearLayout cardFormItemFlagsImages = ViewBindings.findChildViewById(rootView, id);
      if (cardFormItemFlagsImages == null) {
        break missingId;
      }

      id = R.id.card_form_item_flag_image1;
      android.widget.ImageView cardFormItemFlagImage1 = ViewBindings.findChildViewById(rootView, id);
      if (cardFormItemFlagImage1 == null) {
        break missingId;
      }

      id = R.id.card_form_item_flag_image2;
      android.widget.ImageView cardFormItemFlagImage2 = ViewBindings.findChildViewById(rootView, id);
      if (cardFormItemFlagImage2 == null) {
        break missingId;
      }

      id = R.id.card_form_item_body;
      android.widget.LinearLayout cardFormItemBody = ViewBindings.findChildViewById(rootView, id);
      if (cardFormItemBody == null) {
        break missingId;
      }

      id = R.id.card_form_item_input_card_number;
      android.widget.EditText cardFormItemInputCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardFormItemInputCardNumber == null) {
        break missingId;
      }

      id = R.id.card_form_item_input_card_expiry_date;
      android.widget.EditText cardFormItemInputCardExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (cardFormItemInputCardExpiryDate == null) {
        break missingId;
      }

      id = R.id.card_form_item_input_card_cvv;
      android.widget.EditText cardFormItemInputCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (cardFormItemInputCardCvv == null) {
        break missingId;
      }

      id = R.id.card_form_item_btn_scanner;
      android.widget.ImageButton cardFormItemBtnScanner = ViewBindings.findChildViewById(rootView, id);
      if (cardFormItemBtnScanner == null) {
        break missingId;
      }

      id = R.id.card_form_item_save;
      android.widget.Switch cardFormItemSave = ViewBindings.findChildViewById(rootView, id);
      if (cardFormItemSave == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; other root types throw ClassCastException here.
      return new NorbrsdkCreditCardFormBinding((android.widget.LinearLayout) rootView, cardForm, cardFormItemFlagsImages, cardFormItemFlagImage1, cardFormItemFlagImage2, cardFormItemBody, cardFormItemInputCardNumber, cardFormItemInputCardExpiryDate, cardFormItemInputCardCvv, cardFormItemBtnScanner, cardFormItemSave);
    }
    // For example, a layout lacking only card_form_item_btn_scanner passes the first eight lookups
    // and arrives here with id = R.id.card_form_item_btn_scanner. The message then ends with that
    // entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
