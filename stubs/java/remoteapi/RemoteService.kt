// Stand-in for Play services service proxy, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package remoteapi

import android.os.Parcel

interface RemoteService {
    val descriptor: String
    fun transactOneway(parcel: Parcel, code: Int)
}
