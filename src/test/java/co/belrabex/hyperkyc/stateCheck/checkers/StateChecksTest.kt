package co.belrabex.hyperkyc.stateCheck.checkers

import android.app.Application
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateChecksTest {
    @Test
    fun noFridaOrXposedOnRobolectricDevice() {
        assertFalse(Check2.isCheck2Positive())
    }

    @Test
    fun installedRootManagerIsFlagged() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        assertTrue(Check1.isCheck1Positive(context))
    }
}
