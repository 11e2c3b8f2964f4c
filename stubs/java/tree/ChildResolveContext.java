// Stand-in for the realtime-database client's deferred value provider (obfuscated fragment of an
// outside library): the sync tree's node at a path.
package tree;

import app.core.ResolveContext;
import campaign.CampaignData2;
import snapshot.ChildKey;
import snapshot.Node;

public final class ChildResolveContext extends ResolveContext {
    private final CampaignData2 syncTree;
    private final Path path;

    public ChildResolveContext(CampaignData2 syncTree, Path path) {
        this.syncTree = syncTree;
        this.path = path;
    }

    @Override
    public ResolveContext child(ChildKey childKey) {
        return new ChildResolveContext(syncTree, path.child(new Path(childKey.key)));
    }

    @Override
    public Node currentNode() {
        return syncTree.calcCompleteEventCache(path);
    }
}
