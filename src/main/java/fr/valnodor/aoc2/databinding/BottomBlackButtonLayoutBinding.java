/*
 * Binds the bottom bar layout, whose root LinearLayout holds one required MaterialButton. inflate
 * inflates detached, attaches the root to parent when asked, and passes the root to bind. bind
 * finds the button by id and throws NullPointerException naming the id if the button is absent.
 * The root is reachable both through getRoot() and through bottomNavigationBar.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.valnodor.aoc2.R;

import java.util.Objects;

/**
 * Binding for bottom_black_button_layout: the black button along the bottom of a screen.
 */
public final class BottomBlackButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btBottom;

    /** The root, the bar that holds the button. */
    @NonNull
    public final LinearLayout bottomNavigationBar;

    private BottomBlackButtonLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btBottom) {
        this.rootView = rootView;
        this.btBottom = btBottom;
        // Aliases the root, so this field needs no lookup.
        this.bottomNavigationBar = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomBlackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomBlackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so that the returned view is the layout's root, not parent.
        View root = inflater.inflate(R.layout.bottom_black_button_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomBlackButtonLayoutBinding bind(@NonNull View rootView) {
        // A null root fails here, with the message rootView.
        Objects.requireNonNull(rootView, "rootView");
        int id = R.id.bt_bottom;
        // The search covers only the descendants of rootView.
        MaterialButton btBottom = ViewBindings.findChildViewById(rootView, id);
        if (btBottom == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException when the root is not a LinearLayout.
        return new BottomBlackButtonLayoutBinding((LinearLayout) rootView, btBottom);
    }
}
