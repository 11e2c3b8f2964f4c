// Stand-in for New Relic BitmapFactory instrumentation (agent not served): passes through, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package com.newrelic.agent.android.instrumentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapFactoryInstrumentation {
    @JvmStatic
    fun decodeFile(path: String, options: BitmapFactory.Options?): Bitmap? = BitmapFactory.decodeFile(path, options)

    @JvmStatic
    fun decodeFile(path: String): Bitmap? = BitmapFactory.decodeFile(path)

    @JvmStatic
    fun decodeResource(res: android.content.res.Resources, id: Int): Bitmap? = BitmapFactory.decodeResource(res, id)

    @JvmStatic
    fun decodeByteArray(data: ByteArray, offset: Int, length: Int): Bitmap? = BitmapFactory.decodeByteArray(data, offset, length)

    @JvmStatic
    fun decodeStream(stream: java.io.InputStream?): Bitmap? = BitmapFactory.decodeStream(stream)
}
