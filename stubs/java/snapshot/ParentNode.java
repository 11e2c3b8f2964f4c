// Stand-in for the realtime-database client's ChildrenNode (obfuscated fragment of an outside
// library): a node whose children a visitor walks.
package snapshot;

public interface ParentNode extends Node {
    void forEachChild(tree.ResolveVisitor visitor, boolean includePriority);
}
