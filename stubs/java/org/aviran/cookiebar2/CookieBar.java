// Stand-in for CookieBar2 (org.aviran.cookiebar2), which no registry serves: a bar with a custom
// layout shown over the top or bottom of an activity until it is dismissed.
package org.aviran.cookiebar2;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class CookieBar {
    private static final String TAG = "org.aviran.cookiebar2.CookieBar";

    private CookieBar() {
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    /** Removes the bar shown over this activity, if any. */
    public static void dismiss(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag(TAG);
        if (bar != null) {
            decor.removeView(bar);
        }
    }

    public interface CustomViewInitializer {
        void initView(View view);
    }

    public static final class Builder {
        private final Activity activity;
        private int customViewResource;
        private CustomViewInitializer customViewInitializer;
        private int position = Gravity.TOP;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCustomView(int layoutResource) {
            customViewResource = layoutResource;
            return this;
        }

        public Builder setCustomViewInitializer(CustomViewInitializer initializer) {
            customViewInitializer = initializer;
            return this;
        }

        public Builder setShiftLayout(ViewGroup layout) {
            return this;
        }

        public Builder setShiftLayoutMargins(int left, int top, int right, int bottom) {
            return this;
        }

        /**
         * Ignored here, as is swipe to dismiss below: the bar stays until dismiss() or the next
         * show(). CookieBar2, by default, hides the bar after its duration and lets the user swipe
         * it away.
         */
        public Builder setEnableAutoDismiss(boolean enable) {
            return this;
        }

        public Builder setSwipeToDismiss(boolean enable) {
            return this;
        }

        public Builder setCookiePosition(int gravity) {
            position = gravity;
            return this;
        }

        /** Shows the bar, in place of one already shown over this activity. */
        public void show() {
            dismiss(activity);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View bar = LayoutInflater.from(activity).inflate(customViewResource, decor, false);
            bar.setTag(TAG);
            if (customViewInitializer != null) {
                customViewInitializer.initView(bar);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, position);
            decor.addView(bar, params);
        }
    }
}
