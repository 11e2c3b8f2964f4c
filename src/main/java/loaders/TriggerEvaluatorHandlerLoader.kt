package loaders

import app.model.ModuleInfo

/**
 * Handler of the trigger evaluator module. The module is built into the app (app.trigger), so the
 * handler is present.
 */
object TriggerEvaluatorHandlerLoader {
    val handler: Lazy<ModuleInfoProvider?> = lazy {
        object : ModuleInfoProvider {
            override fun getModuleInfo(): List<ModuleInfo> = listOf(ModuleInfo("trigger-evaluator", "1.3.2", false))
        }
    }

    val migrationLog: () -> String = { "TriggerEvaluator_1.3.2_TriggerEvaluatorHandler onDatabaseMigration() : " }
}
