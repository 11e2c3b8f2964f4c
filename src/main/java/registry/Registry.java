/*
 * Holds two static LinkedHashSet fields, registeredNames and pendingNames, shared across the
 * process; each keeps insertion order and ignores duplicates.
 */
package registry;

import java.util.LinkedHashSet;

public abstract class Registry {
    public static final LinkedHashSet registeredNames = new LinkedHashSet();
    public static final LinkedHashSet pendingNames = new LinkedHashSet();
}
