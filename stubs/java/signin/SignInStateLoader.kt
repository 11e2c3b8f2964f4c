// Stand-in for Play services auth's loader of the sign-in state (play-services-auth is not in the
// build): it waits for the given API clients; here it delivers at once.
package signin

import android.content.Context
import androidx.loader.content.Loader

open class SignInStateLoader(context: Context, val clients: Set<Any>) : Loader<Any?>(context) {
    override fun onStartLoading() {
        deliverResult(null)
    }
}
