// Stand-in for datatransport's Priority (an outside fragment).
package priority

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
