// Stand-in for the realtime-database client's child visitor of resolveNode (obfuscated fragment of
// an outside library): keeps the context, placeholders and the holder of the rebuilt node.
package tree;

import app.core.ResolveContext;
import java.util.HashMap;
import sync.SyncHandler;

public final class ResolveVisitor {
    public final ResolveContext context;
    public final HashMap placeholders;
    public final SyncHandler holder;

    public ResolveVisitor(ResolveContext context, HashMap placeholders, SyncHandler holder) {
        this.context = context;
        this.placeholders = placeholders;
        this.holder = holder;
    }
}
