// Stand-in for the Dynatrace OneAgent (app monitoring), which no registry serves: the hooks that
// its build plug-in calls. Nothing is monitored.
package com.dynatrace.android.callback;

import android.app.Application;
import android.view.View;

public final class Callback {
    private Callback() {
    }

    public static void onCreate(Application application) {
    }

    public static void onClick_ENTER(View view) {
    }

    public static void onClick_EXIT() {
    }
}
