// Stand-in for the realtime-database client's CompoundWrite tree (obfuscated fragment of an outside
// library): nodes by path; insert gives a new tree.
package tree;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import snapshot.Node;

public final class ImmutableTree {
    public static final ImmutableTree EMPTY = new ImmutableTree(new LinkedHashMap<>());

    private final Map<Path, Node> nodes;

    public final Set<Map.Entry<Path, Node>> children;

    private ImmutableTree(Map<Path, Node> nodes) {
        this.nodes = nodes;
        this.children = nodes.entrySet();
    }

    public ImmutableTree insert(Path path, Node node) {
        Map<Path, Node> copy = new LinkedHashMap<>(nodes);
        copy.put(path, node);
        return new ImmutableTree(copy);
    }
}
