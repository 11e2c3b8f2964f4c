// Stand-in for the realtime-database client's NodeUtilities (obfuscated fragment of an outside
// library): a leaf node of a value and a priority.
package nodes;

import snapshot.Node;

public final class NodeFactory {
    private NodeFactory() {
    }

    public static Node create(final Object value, final Node priority) {
        return new Node() {
            @Override
            public Node getPriorityNode() {
                return priority;
            }

            @Override
            public Object getValue() {
                return value;
            }

            @Override
            public boolean isLeafNode() {
                return true;
            }

            @Override
            public boolean isEmpty() {
                return value == null;
            }

            @Override
            public Node withPriority(Node newPriority) {
                return create(value, newPriority);
            }
        };
    }
}
