// Stand-in for ExoPlayer's ParsingLoadable.Parser, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package loadable

import android.net.Uri
import datasource.SourceInputStream

interface Parser {
    fun parse(uri: Uri, input: SourceInputStream): Any
}
