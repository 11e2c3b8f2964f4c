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
}
