/*
 * Gives typed access to the empty_wishlist_oops layout. Its root ConstraintLayout is the only view
 * held, stored both as the root and as clWishlistOopsContainer. The inflate overloads inflate the
 * layout, add it to a parent if asked, and hand the root to bind, which looks nothing up by id and
 * only casts.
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

import java.util.Objects;

/**
 * Binding for empty_wishlist_oops: the notice of an empty wish list, its root being the
 * container that the screen shows.
 */
public final class EmptyWishlistOopsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clWishlistOopsContainer;

    private EmptyWishlistOopsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clWishlistOopsContainer) {
        this.rootView = rootView;
        this.clWishlistOopsContainer = clWishlistOopsContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyWishlistOopsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyWishlistOopsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with attachToRoot false lets the root take the parent's layout params
        // while leaving the adding to the next step. When attachToParent is true, parent must not
        // be null, or addView fails.
        View root = inflater.inflate(R.layout.empty_wishlist_oops, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyWishlistOopsBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        ConstraintLayout clWishlistOopsContainer = (ConstraintLayout) rootView;
        return new EmptyWishlistOopsBinding((ConstraintLayout) rootView, clWishlistOopsContainer);
    }
}
