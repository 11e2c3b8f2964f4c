/*
 * Replaces server-value placeholders, maps holding a ".sv" key, with concrete values across a node
 * tree: "timestamp" takes the value stored under that key in the placeholder map, and
 * {"increment": n} adds n to the number at that location. resolveTree resolves each top-level
 * entry, resolveNode handles priority, leaf value and children, and resolveServerValue substitutes
 * a single value.
 */
package app.core;

import campaign.CampaignData2;
import nodes.NodeFactory;
import nodes.PriorityFactory;
import snapshot.ChildKey;
import snapshot.Node;
import snapshot.ParentNode;
import sync.SyncHandler;
import timing.TimeProvider;
import tree.ChildResolveContext;
import tree.ImmutableTree;
import tree.Path;
import tree.ResolveVisitor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ServerValueResolver {
    public static HashMap timestampPlaceholders(TimeProvider timeProvider) {
        HashMap hashMap = new HashMap<>();
        hashMap.put("timestamp", timeProvider.currentTimestamp());
        return hashMap;
    }

    /**
     * Rebuilds from the empty tree, inserting each resolved node at its relative path; each node's
     * context is built for path.child(path2).
     */
    public static ImmutableTree resolveTree(ImmutableTree immutableTree, CampaignData2 campaignData2, Path path, HashMap hashMap) {
        ImmutableTree immutableTree2 = ImmutableTree.EMPTY;
        Iterator it = immutableTree.children.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Path path2 = (Path) entry.getKey();
            Node node = (Node) entry.getValue();
            immutableTree2 = immutableTree2.insert(path2, resolveNode(node, new ChildResolveContext(campaignData2, path.child(path2)), hashMap));
        }
        return immutableTree2;
    }

    public static Node resolveNode(Node node, ResolveContext resolveContext, HashMap hashMap) {
        Object value = node.getPriorityNode().getValue();
        // Resolved under the ".priority" child context, so a priority can itself be a placeholder.
        Object resolveServerValue = resolveServerValue(value, resolveContext.child(ChildKey.fromString(".priority")), hashMap);
        if (node.isLeafNode()) {
            Object resolveServerValue2 = resolveServerValue(node.getValue(), resolveContext, hashMap);
            // The same instance is returned when value and priority are unchanged, two null
            // priorities counting as equal; otherwise a new node is built.
            return (resolveServerValue2.equals(node.getValue()) && (resolveServerValue == value || (resolveServerValue != null && value != null && resolveServerValue.equals(value)))) ? node : NodeFactory.create(resolveServerValue2, PriorityFactory.createPriority(null, resolveServerValue));
        }
        // Returned as is, without the resolved priority.
        if (node.isEmpty()) {
            return node;
        }
        ParentNode parentNode = (ParentNode) node;
        SyncHandler syncHandler = new SyncHandler(parentNode);
        parentNode.forEachChild(new ResolveVisitor(resolveContext, hashMap, syncHandler), false);
        // The node left in syncHandler.result gets the resolved priority only when its priority
        // node differs.
        return ((Node) syncHandler.result).getPriorityNode().equals(resolveServerValue) ? (Node) syncHandler.result : ((Node) syncHandler.result).withPriority(PriorityFactory.createPriority(null, resolveServerValue));
    }

    public static Object resolveServerValue(Object value, ResolveContext resolveContext, HashMap hashMap) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map map = (Map) value;
        if (!map.containsKey(".sv")) {
            return value;
        }
        Object serverValue = map.get(".sv");
        Object resolved = null;
        if (serverValue instanceof String) {
            String name = (String) serverValue;
            if ("timestamp".equals(name) && hashMap.containsKey(name)) {
                resolved = hashMap.get(name);
            }
        } else if (serverValue instanceof Map) {
            Map operation = (Map) serverValue;
            if (operation.containsKey("increment")) {
                Object delta = operation.get("increment");
                if (delta instanceof Number) {
                    Number number = (Number) delta;
                    resolved = number;
                    // The delta alone is the result unless the current node is a numeric leaf;
                    // e.g. incrementing by 5 where a string is stored yields 5.
                    Node existing = resolveContext.currentNode();
                    if (existing.isLeafNode() && existing.getValue() instanceof Number) {
                        Number current = (Number) existing.getValue();
                        // Long addition only when neither side is a Double or Float; e.g. 3 + 4
                        // gives the long 7, 3 + 0.5 the double 3.5.
                        if (!(resolved instanceof Double) && !(resolved instanceof Float) && !(current instanceof Double)
                                && !(current instanceof Float)) {
                            long longDelta = number.longValue();
                            long longCurrent = current.longValue();
                            // E.g. Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE; both XORs with sum
                            // are negative, so their AND is negative and the double sum is taken.
                            long sum = longDelta + longCurrent;
                            // falls back to a double sum when the long addition overflows
                            if (((longDelta ^ sum) & (longCurrent ^ sum)) >= 0L) {
                                resolved = sum;
                            } else {
                                resolved = current.doubleValue() + number.doubleValue();
                            }
                        } else {
                            resolved = current.doubleValue() + number.doubleValue();
                        }
                    }
                }
            }
        }
        // Unknown names, a missing "timestamp" entry, no "increment" key or a non-numeric delta
        // leave resolved null, returning the placeholder map itself.
        if (resolved == null) {
            return value;
        }
        return resolved;
    }
}
