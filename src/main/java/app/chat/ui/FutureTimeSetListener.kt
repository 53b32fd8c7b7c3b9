/*
 * Handles a time picked in a TimePickerDialog for a date fixed at construction. The epoch
 * milliseconds are passed on only if they lie more than 30 seconds after now; otherwise a toast is
 * shown.
 */
package app.chat.ui

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker
import android.widget.Toast
import java.util.Calendar

class FutureTimeSetListener(
    @JvmField val context: Context,
    @JvmField val onTimePicked: (Long) -> Unit,
    @JvmField val year: Int,
    @JvmField val month: Int,
    @JvmField val day: Int,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(picker: TimePicker?, hour: Int, minute: Int) {
        val instance = Calendar.getInstance()
        // Calendar months are zero-based, so month must already be in the 0 to 11 range. Seconds
        // and milliseconds are zeroed, so the result falls on the start of the minute.
        instance.set(year, month, day, hour, minute, 0)
        instance.set(Calendar.MILLISECOND, 0)
        val timeInMillis = instance.timeInMillis
        // Require at least 30 seconds in the future
        if (timeInMillis <= System.currentTimeMillis() + 30000) {
            Toast.makeText(context, "Pick a time in the future", Toast.LENGTH_SHORT).show()
        } else {
            onTimePicked(timeInMillis)
        }
    }
}
