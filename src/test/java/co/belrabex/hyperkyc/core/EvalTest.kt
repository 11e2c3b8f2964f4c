package co.belrabex.hyperkyc.core

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EvalTest {
    @Test
    fun equalityAndConjunctionEvaluate() {
        assertTrue("'IN' == 'IN' && (age != '17' || no)".eval())
        assertFalse("'IN' == 'US' && yes".eval())
    }
}
