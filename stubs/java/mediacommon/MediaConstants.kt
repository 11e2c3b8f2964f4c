// Stand-in for the media player's constants (an outside library's fragment): the nil UUID.
package mediacommon

import java.util.UUID

object MediaConstants {
    @JvmField
    val UUID_NIL: UUID = UUID(0L, 0L)
}
