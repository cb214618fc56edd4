/*
 * Binds R.layout.webview_activity by looking up two children under its ConstraintLayout root: an
 * included toolbar, wrapped in its own CustomWhiteToolbarBinding, and a WebView. inflate produces
 * the tree and bind resolves the children in a fixed order. bind fails with a NullPointerException
 * naming the first absent id. The root is cast only after both children are found.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;

public final class WebviewActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomWhiteToolbarBinding include2;

    @NonNull
    public final WebView webView1;

    private WebviewActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomWhiteToolbarBinding include2, @NonNull WebView webView1) {
        this.rootView = rootView;
        this.include2 = include2;
        this.webView1 = webView1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.webview_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebviewActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.include2;
            View include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }
            // The nested binding is built before webView1 is searched for, so an exception raised
            // while binding the toolbar surfaces even when webView1 is also absent.
            CustomWhiteToolbarBinding binding_include2 = CustomWhiteToolbarBinding.bind(include2);

            id = R.id.webView1;
            WebView webView1 = ViewBindings.findChildViewById(rootView, id);
            if (webView1 == null) {
                break missingId;
            }

            return new WebviewActivityBinding((ConstraintLayout) rootView, binding_include2, webView1);
        }
        // id still holds the constant of the lookup that failed. For example, with the toolbar
        // present and bound but webView1 absent, id is R.id.webView1, and getResourceName turns it
        // into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
