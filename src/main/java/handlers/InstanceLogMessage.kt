package handlers

/** Log texts of the per-instance in-app state. */
object InstanceLogMessage {
    val repositoryAttached: () -> String = { "InApp_8.7.1_InAppManager attachRepository() : Repository attached" }
}
