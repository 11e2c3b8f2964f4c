package app.core;

import snapshot.ChildKey;
import snapshot.Node;

public abstract class ResolveContext {
    /**
     * Used to step into a child key, such as ".priority".
     */
    public abstract ResolveContext child(ChildKey childKey);

    /**
     * Read by increments as the existing value; null is not handled there.
     */
    public abstract Node currentNode();
}
