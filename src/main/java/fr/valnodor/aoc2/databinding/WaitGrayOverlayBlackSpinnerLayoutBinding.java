/*
 * Wraps an inflated wait_gray_overlay_black_spinner_layout, whose root must be a LinearLayout.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent only when
 * asked, and then go through bind. bind casts the root and stores that one view twice, as getRoot
 * and as llBlackProgressBarContainer.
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

/**
 * Binding for wait_gray_overlay_black_spinner_layout. The root is the only bound view, exposed
 * again as llBlackProgressBarContainer.
 */
public final class WaitGrayOverlayBlackSpinnerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llBlackProgressBarContainer;

    private WaitGrayOverlayBlackSpinnerLayoutBinding(@NonNull LinearLayout rootView,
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
    public static WaitGrayOverlayBlackSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaitGrayOverlayBlackSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's own root, which is then attached by hand.
        View root = inflater.inflate(R.layout.wait_gray_overlay_black_spinner_layout, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaitGrayOverlayBlackSpinnerLayoutBinding bind(@NonNull View rootView) {
        // A null view fails here with the message "rootView".
        Objects.requireNonNull(rootView, "rootView");

        // A root of any other type throws a ClassCastException.
        LinearLayout llBlackProgressBarContainer = (LinearLayout) rootView;

        return new WaitGrayOverlayBlackSpinnerLayoutBinding((LinearLayout) rootView,
                llBlackProgressBarContainer);
    }
}
