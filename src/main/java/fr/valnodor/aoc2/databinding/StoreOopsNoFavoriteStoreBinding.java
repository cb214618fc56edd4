/*
 * Gives typed access to the store_oops_no_favorite_store layout, whose ConstraintLayout root is
 * the only view kept. inflate inflates it against the optional parent, adds it when attachToParent
 * is true, and passes it to bind. bind checks for null and casts, with no lookup by id.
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
 * Binding for store_oops_no_favorite_store: the message shown on the store details when there is
 * no favourite store. Only the root is used.
 */
public final class StoreOopsNoFavoriteStoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private StoreOopsNoFavoriteStoreBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreOopsNoFavoriteStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. A true attachToParent needs a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.store_oops_no_favorite_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreOopsNoFavoriteStoreBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new StoreOopsNoFavoriteStoreBinding((ConstraintLayout) rootView);
    }
}
