// Stand-in for a Play services result-callback binder (outside code): a Binder that keeps its completion source.
package app.remote

import android.os.Binder
import app.tasks.CompletionSource

class ResultCallbackStub(@JvmField val completion: CompletionSource) : Binder()
