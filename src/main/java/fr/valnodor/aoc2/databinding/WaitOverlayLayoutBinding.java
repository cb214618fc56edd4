/*
 * Wraps R.layout.wait_overlay_layout, whose root LinearLayout is also exposed as
 * llBlackProgressBarContainer. inflate produces the tree and bind only type-checks and wraps it,
 * so both paths yield the same kind of object.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.valnodor.aoc2.R;

import java.util.Objects;

public final class WaitOverlayLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llBlackProgressBarContainer;

    private WaitOverlayLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llBlackProgressBarContainer) {
        this.rootView = rootView;
        this.llBlackProgressBarContainer = llBlackProgressBarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WaitOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has nothing to build LayoutParams from, so layout_*
        // attributes on the root are ignored until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaitOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wait_overlay_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaitOverlayLayoutBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // Both fields end up referencing this one root. A root of another type throws
        // ClassCastException, while a null root was already rejected with a NullPointerException
        // whose message is "rootView".
        LinearLayout llBlackProgressBarContainer = (LinearLayout) rootView;

        return new WaitOverlayLayoutBinding((LinearLayout) rootView, llBlackProgressBarContainer);
    }
}
