// Stand-in for ExoPlayer's DataSourceInputStream, a fragment of an outside library that the project's InAppActionHandler holds.
package datasource

import java.io.FilterInputStream
import java.io.InputStream

class SourceInputStream(input: InputStream) : FilterInputStream(input)
