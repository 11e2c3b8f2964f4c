// Stand-in for the push SDK's general config value (outside library): the ten values the project
// passes, kept as given.
package push

class DismissInfo(
    val name: String,
    val flag1: Boolean,
    val flag2: Boolean,
    val flag3: Boolean,
    val flag4: Boolean,
    val flag5: Boolean,
    val limit: Int,
    val retention: Long,
    val value: String,
    val flag6: Boolean,
)
