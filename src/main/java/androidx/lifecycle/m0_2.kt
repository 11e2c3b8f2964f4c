package androidx.lifecycle

/** A log line of the SDK's repository layer, chosen by kind, about the given values. */
class m0_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any? = null) : () -> String {
    override fun invoke(): String = when (kind) {
        5 -> "Core_ResponseParser parseConfigApiResponse() : "
        8 -> "Core_ApiManager reportAdd() : Report sent, response: " + (a as? rest.SuccessResponse)?.data
        9 -> "Core_ApiManager reportAdd() : Report failed, code: " + (a as? rest.ErrorResponse)?.code
        else -> "Core : $a"
    }
}
