// Stand-in for a tag/level logger's levels, a fragment of an outside library that the project's InAppActionHandler holds.
package logsetup

enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE
}
