/*
 * Binds the view tree of the product text section layout without data binding. inflate builds the
 * tree, and bind checks that the one required TextView is present before wrapping it together with
 * the root. The root must be a LinearLayout, since bind casts it.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;

/**
 * View binding of the product text section screen: its root and the section's text.
 */
public final class ActivityProductDetailsSimpleTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContentText;

  private ActivityProductDetailsSimpleTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContentText) {
    this.rootView = rootView;
    this.tvContentText = tvContentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailsSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailsSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_product_details_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailsSimpleTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing required view.
    int id;
    missingId: {
      id = R.id.tv_content_text;
      TextView tvContentText = ViewBindings.findChildViewById(rootView, id);
      if (tvContentText == null) {
        break missingId;
      }

      // Reached only when the view exists; the cast fails if the root is not a LinearLayout.
      return new ActivityProductDetailsSimpleTextBinding((LinearLayout) rootView, tvContentText);
    }
    // Turns the numeric id into its resource name, so the exception names the missing view instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
