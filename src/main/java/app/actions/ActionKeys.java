package app.actions;

import kotlin.Pair;
import kotlin.collections.O_2;

public abstract class ActionKeys {

    /**
     * Each pair maps a prefixed action key to its unprefixed name.
     */
    public static final Object actionAliases = O_2.g(
            new Pair<>("moe_isDefaultAction", "isDefaultAction"),
            new Pair<>("moe_navAction", "clickedAction")
    );
}
