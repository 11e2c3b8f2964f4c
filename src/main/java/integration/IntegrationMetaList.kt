package integration

import app.model.IntegrationMeta
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Per-instance device tracker state: the integrations the app reported and whether the
 * instance's initialisation has run.
 */
internal class IntegrationMetaList {
    val integrationMeta: MutableList<IntegrationMeta> = CopyOnWriteArrayList()
    val state = InitState()

    class InitState {
        @Volatile
        var isInitialised = false
    }
}
