/*
 * Gives typed access to the views of the two-button dialog layout: an image, cancel and action
 * containers with their labels, and the title and message texts, all under a ConstraintLayout
 * root. Both inflate methods build the view tree and pass it to bind. bind looks up every child by
 * ID and throws if any is absent, so a returned instance always has all seven views set.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;

public final class Aoc2DialogTwoBtnBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDialog;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llDoAction;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDoAction;

  private Aoc2DialogTwoBtnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDialog,
      @NonNull LinearLayout llCancel, @NonNull LinearLayout llDoAction, @NonNull TextView tvCancel,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvDoAction) {
    this.rootView = rootView;
    this.btnDialog = btnDialog;
    this.llCancel = llCancel;
    this.llDoAction = llDoAction;
    this.tvCancel = tvCancel;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDoAction = tvDoAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Aoc2DialogTwoBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Aoc2DialogTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the root itself is returned, then adds it by hand
    // only when asked; attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.aoc2_dialog_two_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Aoc2DialogTwoBtnBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // view that was not found; lookups run in field order.
    missingId: {
      id = R.id.btn_dialog;
      ImageView btnDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_do_action;
      LinearLayout llDoAction = ViewBindings.findChildViewById(rootView, id);
      if (llDoAction == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_do_action;
      TextView tvDoAction = ViewBindings.findChildViewById(rootView, id);
      if (tvDoAction == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new Aoc2DialogTwoBtnBinding((ConstraintLayout) rootView, btnDialog, llCancel,
          llDoAction, tvCancel, tvDialogMessage, tvDialogTitle, tvDoAction);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
