// Stand-in for a context-bound scheduler service, a fragment of an outside library that the project's InAppActionHandler holds.
package scheduling

import android.content.Context

class ContextBoundService(val context: Context, val config: ServiceConfig)
