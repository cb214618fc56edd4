/*
 * Typed holder for R.layout.wait_translucent_black_overlay_white_spinner_layout, whose root
 * LinearLayout is the only view it exposes, as llWhiteProgressBarContainer. inflate creates the
 * tree and bind wraps it without any child lookup.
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

public final class WaitTranslucentBlackOverlayWhiteSpinnerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llWhiteProgressBarContainer;

    private WaitTranslucentBlackOverlayWhiteSpinnerLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llWhiteProgressBarContainer) {
        this.rootView = rootView;
        this.llWhiteProgressBarContainer = llWhiteProgressBarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WaitTranslucentBlackOverlayWhiteSpinnerLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaitTranslucentBlackOverlayWhiteSpinnerLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent. When attachToParent is set, the parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.wait_translucent_black_overlay_white_spinner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaitTranslucentBlackOverlayWhiteSpinnerLayoutBinding bind(@NonNull View rootView) {
        // A null view is rejected here with a NullPointerException whose message is "rootView".
        // After that the same object is cast once for each field, so a root that is not a
        // LinearLayout throws ClassCastException.
        Objects.requireNonNull(rootView, "rootView");

        LinearLayout llWhiteProgressBarContainer = (LinearLayout) rootView;

        return new WaitTranslucentBlackOverlayWhiteSpinnerLayoutBinding(
                (LinearLayout) rootView,
                llWhiteProgressBarContainer);
    }
}
