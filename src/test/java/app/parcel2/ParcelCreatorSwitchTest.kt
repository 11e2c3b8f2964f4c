package app.parcel2

import android.content.Intent
import android.os.Parcel
import androidx.activity.result.ActivityResult
import app.internal.SafeParcelWriter
import com.google.android.gms.auth.TokenData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParcelCreatorSwitchTest {
    private fun read(kind: Int, write: (Parcel) -> Unit): Any {
        val parcel = Parcel.obtain()
        write(parcel)
        parcel.setDataPosition(0)
        return ParcelCreatorSwitch(kind).createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun readsActivityResultsAndSafeParcels() {
        val result = read(0) { ActivityResult(7, Intent("done")).writeToParcel(it, 0) } as ActivityResult
        assertEquals(7, result.resultCode)
        assertEquals("done", result.data!!.action)

        val token = read(27) {
            val start = SafeParcelWriter.beginObjectHeader(it, 20293)
            SafeParcelWriter.writeHeader(it, 1, 4); it.writeInt(1)
            SafeParcelWriter.writeString(it, 2, "secret", false)
            SafeParcelWriter.writeHeader(it, 4, 4); it.writeInt(1)
            SafeParcelWriter.finishObjectHeader(it, start)
        } as TokenData
        assertEquals("secret", token.accessToken)
        assertEquals(true, token.isCached)
        assertEquals(null, token.expiresAtS)
        assertEquals(TokenData::class.java, ParcelCreatorSwitch(27).newArray(1).javaClass.componentType)
    }
}
