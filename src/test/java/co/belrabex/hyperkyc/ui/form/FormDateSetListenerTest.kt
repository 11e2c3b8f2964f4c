package co.belrabex.hyperkyc.ui.form

import android.app.Application
import org.robolectric.RuntimeEnvironment
import android.view.ContextThemeWrapper
import com.google.android.material.R
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormDateSetListenerTest {
    @Test
    fun pickedDateIsStoredAndShownInTheField() {
        val calendar = Calendar.getInstance()
        val date = FormFragment.Date("yyyy-MM-dd")
        val field = TextInputEditText(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
        )

        FormDateSetListener(calendar, date, field).onDateSet(null, 2024, Calendar.MARCH, 5)

        assertEquals("2024-03-05", field.text.toString())
        assertEquals(calendar.timeInMillis, date.value)
    }
}
