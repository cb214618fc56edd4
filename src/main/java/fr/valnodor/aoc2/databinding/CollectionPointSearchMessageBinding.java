/*
 * Gives typed access to the collection point search message layout, whose root ConstraintLayout is
 * exposed both through getRoot() and as the container field. The inflate overloads inflate the
 * layout unattached, add it to the parent only on request, and pass the result to bind. bind does
 * no child lookups, so it fails only on a null view or on a root that is not a ConstraintLayout.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.valnodor.aoc2.R;

public final class CollectionPointSearchMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchCollectionPointContainer;

  private CollectionPointSearchMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchCollectionPointContainer) {
    this.rootView = rootView;
    // Set to the same view as rootView, because bind passes the root for both arguments.
    this.clSearchCollectionPointContainer = clSearchCollectionPointContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionPointSearchMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionPointSearchMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collection_point_search_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionPointSearchMessageBinding bind(@NonNull View rootView) {
    // Without this check, a null view would pass the cast silently and be stored in both fields;
    // with it, the call fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container has no id lookup: it is the root view itself.
    ConstraintLayout clSearchCollectionPointContainer = (ConstraintLayout) rootView;

    return new CollectionPointSearchMessageBinding((ConstraintLayout) rootView,
        clSearchCollectionPointContainer);
  }
}
