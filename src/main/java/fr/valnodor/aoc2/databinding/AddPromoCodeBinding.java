/*
 * Looks up the promo code row's three child views once and keeps them in final fields, so callers
 * need no repeated lookups. inflate always inflates without attaching, adds the root to parent
 * itself when asked, and then hands the root to bind. bind checks each required id in turn and
 * either builds the binding or throws. The root must be a LinearLayout, since bind casts it.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import fr.valnodor.aoc2.R;
import java.util.Objects;

/**
 * Binding for add_promo_code: the promo code field and its add button.
 */
public final class AddPromoCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot(). The cast in bind fixes its type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button promoCodeAddButton;

  @NonNull
  public final TextInputEditText promoCodeEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private AddPromoCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button promoCodeAddButton,
      @NonNull TextInputEditText promoCodeEditText,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.promoCodeAddButton = promoCodeAddButton;
    this.promoCodeEditText = promoCodeEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the returned view is the layout's own root and not
    // parent. Parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.add_promo_code, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPromoCodeBinding bind(@NonNull View rootView) {
    // A null root fails here, with the message rootView, before any lookup runs.
    Objects.requireNonNull(rootView, "rootView");
    // The first id that the view lacks is named in the exception.
    int id;
    // Each failed lookup leaves the labeled block with id still holding the id just tried, so the
    // code after the block knows which view is missing.
    missingId: {
      id = R.id.promo_code_add_button;
      // Searches the descendants of rootView for the id.
      Button promoCodeAddButton = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeAddButton == null) {
        break missingId;
      }

      id = R.id.promo_code_edit_text;
      TextInputEditText promoCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeEditText == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new AddPromoCodeBinding((LinearLayout) rootView, promoCodeAddButton, promoCodeEditText, textInputLayout);
    }
    // Turns the numeric id into its full resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
