/*
 * Wraps the views of R.layout.store_search_message in a typed holder so callers need no lookups.
 * inflate builds the view tree and hands it to bind, which wraps an existing tree. The single
 * exposed container is the root itself, not a child.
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

public final class StoreSearchMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clSearchStoresContainer;

    private StoreSearchMessageBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout clSearchStoresContainer) {
        this.rootView = rootView;
        this.clSearchStoresContainer = clSearchStoresContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreSearchMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreSearchMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout attributes become LayoutParams for that
        // parent. Attachment is left to the explicit addView below, so attachToParent true with a
        // null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.store_search_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreSearchMessageBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // No child lookup happens here: the container field is the root itself, so a root that is
        // not a ConstraintLayout throws ClassCastException.
        ConstraintLayout clSearchStoresContainer = (ConstraintLayout) rootView;

        return new StoreSearchMessageBinding((ConstraintLayout) rootView, clSearchStoresContainer);
    }
}
