// Stand-in for the KYC vendor's Utils (outside code): the file callback hook and the error text.
package co.belrabex.hypersnapsdk.utils

import java.io.File

object Utils {
    fun interface FileOperationCallback {
        fun onFile(file: File)
    }

    @JvmStatic
    fun notifyFile(callback: FileOperationCallback, file: File) {
        callback.onFile(file)
    }

    @JvmStatic
    fun getErrorMessage(throwable: Throwable): String = throwable.message ?: throwable.toString()
}
