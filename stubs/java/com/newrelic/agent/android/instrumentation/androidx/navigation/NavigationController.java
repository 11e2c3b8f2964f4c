// Stand-in for New Relic's agent (monitoring service, not served): its navigation wrappers just
// call the NavController.
package com.newrelic.agent.android.instrumentation.androidx.navigation;

import androidx.navigation.NavController;

public class NavigationController {
    public static boolean navigateUp(NavController controller) {
        return controller.navigateUp();
    }

    public static boolean popBackStack(NavController controller) {
        return controller.popBackStack();
    }

    /** Navigation tracing switches, under the names the app calls (d: destinations, b: back stack). */
    static volatile boolean destinationsTraced;
    static volatile boolean backStackTraced;

    public static void d(boolean enabled) {
        destinationsTraced = enabled;
    }

    public static void b(boolean enabled) {
        backStackTraced = enabled;
    }
}
