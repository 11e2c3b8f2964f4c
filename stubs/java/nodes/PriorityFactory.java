// Stand-in for the realtime-database client's PriorityUtilities (obfuscated fragment of an outside
// library): a priority node of a value; a null value gives null.
package nodes;

import snapshot.Node;

public final class PriorityFactory {
    private PriorityFactory() {
    }

    public static Node createPriority(Object path, Object priority) {
        return priority == null ? null : NodeFactory.create(priority, null);
    }
}
