/*
 * Exposes R.layout.wait_translucent_gray_overlay_black_spinner_layout through a typed holder whose
 * llBlackProgressBarContainer is the root LinearLayout itself, not a child. Both inflate overloads
 * funnel into bind, so every instance is built by bind.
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

public final class WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llBlackProgressBarContainer;

    private WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding(@NonNull LinearLayout rootView,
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
    public static WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root without LayoutParams from its XML layout_*
        // attributes. Callers that need those attributes should use the three-argument overload
        // with the intended container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wait_translucent_gray_overlay_black_spinner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding bind(@NonNull View rootView) {
        // bind performs no child search, so it succeeds on any non-null LinearLayout, including
        // one not inflated from this layout. Other view types throw ClassCastException at the cast
        // below.
        Objects.requireNonNull(rootView, "rootView");

        LinearLayout llBlackProgressBarContainer = (LinearLayout) rootView;

        return new WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding(
                (LinearLayout) rootView,
                llBlackProgressBarContainer);
    }
}
