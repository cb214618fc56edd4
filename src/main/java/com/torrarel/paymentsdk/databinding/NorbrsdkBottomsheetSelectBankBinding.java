/*
 * Binds the bank-choice sheet: a title TextView, an ImageView, a RecyclerView and a FrameLayout,
 * each with its own TextView, all required. bind checks them in the order close_bank_title,
 * close_bank_choice_modal, rv_bank_list, btn_confirm_choice, text_confirm_choice. When several are
 * missing, the exception names the earliest in that order.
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
 * View binding of the payment SDK's layout norbrsdk_bottomsheet_select_bank: the views that its screen looks up.
 */
public final class NorbrsdkBottomsheetSelectBankBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView closeBankTitle;

  @NonNull
  public final android.widget.ImageView closeBankChoiceModal;

  /**
   * Only looked up here; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBankList;

  /**
   * btnConfirmChoice is typed as a FrameLayout, which has no text, so any wording goes through the
   * separate textConfirmChoice field.
   */
  @NonNull
  public final android.widget.FrameLayout btnConfirmChoice;

  @NonNull
  public final android.widget.TextView textConfirmChoice;

  /**
   * Private; it is reached only from bind, after all five lookups succeeded.
   */
  private NorbrsdkBottomsheetSelectBankBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.TextView closeBankTitle,
      @NonNull android.widget.ImageView closeBankChoiceModal,
      @NonNull androidx.recyclerview.widget.RecyclerView rvBankList,
      @NonNull android.widget.FrameLayout btnConfirmChoice,
      @NonNull android.widget.TextView textConfirmChoice) {
    this.rootView = rootView;
    this.closeBankTitle = closeBankTitle;
    this.closeBankChoiceModal = closeBankChoiceModal;
    this.rvBankList = rvBankList;
    this.btnConfirmChoice = btnConfirmChoice;
    this.textConfirmChoice = textConfirmChoice;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorbrsdkBottomsheetSelectBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorbrsdkBottomsheetSelectBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand when attachToParent is true. A null parent in
    // that case makes addView throw.
    View root = inflater.inflate(R.layout.norbrsdk_bottomsheet_select_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorbrsdkBottomsheetSelectBankBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and reaches the
    // error message.
    int id;
    missingId: {
      id = R.id.close_bank_title;
      android.widget.TextView closeBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (closeBankTitle == null) {
        break missingId;
      }

      id = R.id.close_bank_choice_modal;
      android.widget.ImageView closeBankChoiceModal = ViewBindings.findChildViewById(rootView, id);
      if (closeBankChoiceModal == null) {
        break missingId;
      }

      id = R.id.rv_bank_list;
      androidx.recyclerview.widget.RecyclerView rvBankList = ViewBindings.findChildViewById(rootView, id);
      if (rvBankList == null) {
        break missingId;
      }

      id = R.id.btn_confirm_choice;
      android.widget.FrameLayout btnConfirmChoice = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmChoice == null) {
        break missingId;
      }

      id = R.id.text_confirm_choice;
      android.widget.TextView textConfirmChoice = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmChoice == null) {
        break missingId;
      }

      // Requires the sheet's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new NorbrsdkBottomsheetSelectBankBinding((android.widget.LinearLayout) rootView, closeBankTitle, closeBankChoiceModal, rvBankList, btnConfirmChoice, textConfirmChoice);
    }
    // getResourceName yields the full package:type/entry name. For example,
    // "com.torrarel.paymentsdk:id/rv_bank_list" when only the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
