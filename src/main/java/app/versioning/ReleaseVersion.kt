package app.versioning

/** A major.minor.patch release version. */
data class ReleaseVersion(val major: Int, val minor: Int, val patch: Int)
