/*
 * Gives typed access to one promo-code row of item_promo_code: its name, status icon, status text
 * and delete button, under a LinearLayout root. inflate inflates the row, adds it to a parent if
 * asked, and passes the root to bind, which finds each of the four children by id in turn. A
 * missing view breaks out of the labeled block with id still naming it. The method then throws
 * instead of returning a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.valnodor.aoc2.R;
import java.util.Objects;

/**
 * Binding for item_promo_code: one code of the basket, its status and its delete button.
 */
public final class ItemPromoCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deletePromoCodeButton;

  @NonNull
  public final TextView promoCodeNameTextView;

  @NonNull
  public final ImageView promoCodeStatus;

  @NonNull
  public final TextView promoCodeStatusText;

  private ItemPromoCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deletePromoCodeButton,
      @NonNull TextView promoCodeNameTextView,
      @NonNull ImageView promoCodeStatus,
      @NonNull TextView promoCodeStatusText) {
    this.rootView = rootView;
    this.deletePromoCodeButton = deletePromoCodeButton;
    this.promoCodeNameTextView = promoCodeNameTextView;
    this.promoCodeStatus = promoCodeStatus;
    this.promoCodeStatusText = promoCodeStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoCodeBinding bind(@NonNull View rootView) {
    // A null view fails here, with a message naming rootView, before any lookup.
    Objects.requireNonNull(rootView, "rootView");
    // The first id that the view lacks is named in the exception.
    int id;
    missingId: {
      id = R.id.delete_promo_code_button;
      ImageView deletePromoCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePromoCodeButton == null) {
        break missingId;
      }

      id = R.id.promo_code_name_text_view;
      TextView promoCodeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeNameTextView == null) {
        break missingId;
      }

      id = R.id.promo_code_status;
      ImageView promoCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeStatus == null) {
        break missingId;
      }

      id = R.id.promo_code_status_text;
      TextView promoCodeStatusText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeStatusText == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed. The root cast throws
      // ClassCastException if the row's root is not a LinearLayout.
      return new ItemPromoCodeBinding((LinearLayout) rootView, deletePromoCodeButton, promoCodeNameTextView, promoCodeStatus, promoCodeStatusText);
    }
    // For example, a row lacking promo_code_status fails the third lookup. id then holds that id,
    // the message ends with its full resource name, and the later promo_code_status_text is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
