package co.belrabex.hyperkyc.ui.models

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** State of a network call as the screens show it. */
sealed class NetworkUIState<out T> {
    object Loading : NetworkUIState<Nothing>()

    data class Success<T>(val data: T) : NetworkUIState<T>()

    /** The server answered with a failure; [reason] says which. */
    data class Failed(val reason: String?) : NetworkUIState<Nothing>()

    /** The server could not be reached. */
    object NetworkFailure : NetworkUIState<Nothing>()
}

/** Loading, then the [call]'s data, or its failure: [NetworkUIState.NetworkFailure] when the server was not reached. */
fun <T> networkUIStateFlow(call: suspend () -> T): Flow<NetworkUIState<T>> = flow {
    emit(NetworkUIState.Loading)
    emit(
        runCatching { call() }.fold(
            { NetworkUIState.Success(it) },
            {
                if (it is ConnectException || it is UnknownHostException || it is SocketTimeoutException) {
                    NetworkUIState.NetworkFailure
                } else {
                    NetworkUIState.Failed(it.message)
                }
            }
        )
    )
}
