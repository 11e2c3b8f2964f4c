// Stand-in for Play transport CreationContext, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package transport

import android.content.Context

class CreationContextFactory(val context: Context, val clock: Any, val info: Any)
