package app.chat.ui

import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The time step of a scheduled send: a time less than 30 seconds ahead is refused with the code's own message. */
@RunWith(RobolectricTestRunner::class)
class ScheduleRuleTest {
    private fun pick(minutesAhead: Int): List<Long> {
        val picked = ArrayList<Long>()
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, minutesAhead) }
        FutureTimeSetListener(ApplicationProvider.getApplicationContext(), { picked += it },
            at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
            .onTimeSet(null, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
        return picked
    }

    @Test fun aPastOrTooNearTimeIsRefusedAndALaterOneTaken() {
        assertEquals(emptyList<Long>(), pick(-5))
        assertEquals("Pick a time in the future", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Long>(), pick(0))
        val later = pick(10).single()
        // The picked minute, seconds and milliseconds zeroed.
        assertEquals(0L, later % 60_000)
        assertEquals(true, later > System.currentTimeMillis() + 9 * 60_000)
    }
}
