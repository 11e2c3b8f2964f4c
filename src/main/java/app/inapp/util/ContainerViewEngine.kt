package app.inapp.util

/** Builds the container view of a native in-app; [tag] prefixes its log lines. */
open class ContainerViewEngine {
    val tag: String = "InApp_8.7.1_ContainerViewEngine"
}
