// Stand-in for the realtime-database client's sync tree (obfuscated fragment of an outside library):
// the node held at a path.
package campaign;

import snapshot.Node;
import tree.Path;

public interface CampaignData2 {
    Node calcCompleteEventCache(Path path);
}
