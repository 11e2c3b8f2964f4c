/*
 * Holds a fixed two-entry map from prefixed action keys to their alias key names, built with
 * mapOf.
 */
package app.actions;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class ActionKeys {

    public static final Map<String, String> actionAliases = MapsKt.mapOf(
            new Pair<>("moe_isDefaultAction", "isDefaultAction"),
            new Pair<>("moe_navAction", "clickedAction")
    );
}
