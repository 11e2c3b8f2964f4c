package app.internal

import com.moengage.firebase.MoEFireBaseHelper

@Suppress("FunctionName")
fun getInstance(): MoEFireBaseHelper {
    // The second read inside the lock stops two threads from both creating an instance.
    return MoEFireBaseHelper.b ?: synchronized(MoEFireBaseHelper::class.java) {
        MoEFireBaseHelper.b ?: MoEFireBaseHelper(0).also { MoEFireBaseHelper.b = it }
    }
}
