// Stand-in for the realtime-database client's Node (obfuscated fragment of an outside library): a
// value with a priority, a leaf or a parent of children.
package snapshot;

public interface Node {
    Node getPriorityNode();

    Object getValue();

    boolean isLeafNode();

    boolean isEmpty();

    Node withPriority(Node priority);
}
