package io.sentry

import parser.ResponseParser

/** The SDK's remote repository: b is the API manager (the instance's query/interceptor holder), c the response parser. */
class G0_2(@JvmField val b: Any) {
    @JvmField
    val c: ResponseParser = ResponseParser()
}
