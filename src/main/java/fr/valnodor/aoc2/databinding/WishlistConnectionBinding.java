/*
 * Binds R.layout.wishlist_connection, exposing its ConstraintLayout root twice (getRoot and
 * wishlistConnectionView) plus four children: two text views and two Material buttons. inflate
 * builds the tree and passes it to bind. bind looks the children up in a fixed order and stops at
 * the first absent one. The lookups draw ids from two different R classes, so the layout must
 * carry ids from both for bind to succeed.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.valnodor.aoc2.R;

public final class WishlistConnectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout wishlistConnectionView;

    @NonNull
    public final TextView wishlistContentTextView;

    @NonNull
    public final MaterialButton wishlistSignInButton;

    @NonNull
    public final MaterialButton wishlistSignUpButton;

    @NonNull
    public final TextView wishlistTitleTextView;

    private WishlistConnectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout wishlistConnectionView,
            @NonNull TextView wishlistContentTextView,
            @NonNull MaterialButton wishlistSignInButton,
            @NonNull MaterialButton wishlistSignUpButton,
            @NonNull TextView wishlistTitleTextView) {
        this.rootView = rootView;
        this.wishlistConnectionView = wishlistConnectionView;
        this.wishlistContentTextView = wishlistContentTextView;
        this.wishlistSignInButton = wishlistSignInButton;
        this.wishlistSignUpButton = wishlistSignUpButton;
        this.wishlistTitleTextView = wishlistTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WishlistConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WishlistConnectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, a null parent throws NullPointerException at addView, after
        // the inflation work has already been done.
        View root = inflater.inflate(R.layout.wishlist_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WishlistConnectionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException rather than a missing-view error.
            ConstraintLayout wishlistConnectionView = (ConstraintLayout) rootView;

            id = R.id.wishlistContentTextView;
            // findChildViewById returns its result typed by the assignment, so a view with this id
            // but of another class throws ClassCastException here instead of reaching the null
            // check.
            TextView wishlistContentTextView = ViewBindings.findChildViewById(rootView, id);
            if (wishlistContentTextView == null) {
                break missingId;
            }

            // Both button ids come from sa.valnodor.sephorasa.R while the text views use
            // fr.valnodor.aoc2.R. A view is found only if its id in the inflated layout equals the
            // constant read here.
            id = sa.valnodor.sephorasa.R.id.wishlistSignInButton;
            MaterialButton wishlistSignInButton = ViewBindings.findChildViewById(rootView, id);
            if (wishlistSignInButton == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.wishlistSignUpButton;
            MaterialButton wishlistSignUpButton = ViewBindings.findChildViewById(rootView, id);
            if (wishlistSignUpButton == null) {
                break missingId;
            }

            // The title is looked up last. If several views are absent, only the first in the
            // order content, sign-in, sign-up, title is reported, because each break skips all
            // later lookups.
            id = R.id.wishlist_title_text_view;
            TextView wishlistTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (wishlistTitleTextView == null) {
                break missingId;
            }

            return new WishlistConnectionBinding((ConstraintLayout) rootView,
                    wishlistConnectionView, wishlistContentTextView, wishlistSignInButton,
                    wishlistSignUpButton, wishlistTitleTextView);
        }
        // Example: with the content text view present but the sign-in button absent, id holds the
        // sign-in constant at the break. The exception message then reads "Missing required view
        // with ID: " followed by that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
