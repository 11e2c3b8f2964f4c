package app.kyc.offline

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OfflineKycViewModelTest {

    @Test
    fun aadhaarNumberIsCheckedWithVerhoeffAndCaptchaNeedsFiveCharacters() {
        val viewModel = OfflineKycViewModel()

        viewModel.aadhaarNumber.set("234123412346")
        assertTrue(viewModel.isAadhaarValid.get())
        assertEquals("", viewModel.aadhaarError.get())

        // One changed digit breaks the check digit.
        viewModel.aadhaarNumber.set("234123412347")
        assertFalse(viewModel.isAadhaarValid.get())
        assertEquals("Enter valid aadhaar number.", viewModel.aadhaarError.get())

        viewModel.captchaCode.set("a1b2")
        assertEquals("Enter captcha code.", viewModel.captchaError.get())
        viewModel.captchaCode.set("a1b2c")
        assertEquals("", viewModel.captchaError.get())
    }
}
