package app.bridge2

import app.result.ResultHolder
import bridge.DataMapBuilder

/**
 * Makes event data from a block that fills a [DataMapBuilder]; the block runs on first read.
 */
internal object ResultBridge {
    fun create(block: (DataMapBuilder) -> Any?): ResultHolder<Map<String, Any?>> =
        ResultHolder { DataMapBuilder().also { block(it) }.data }
}
