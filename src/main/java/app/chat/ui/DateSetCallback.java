/*
 * Second step of a date-then-time picker. Once a date is chosen, it opens a time picker whose
 * start values come from the stored calendar. FutureTimeSetListener is given the context, the
 * callback and the picked year, month and day, and the time dialog reports to it.
 */
package app.chat.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetCallback implements DatePickerDialog.OnDateSetListener {

    public final Calendar calendar;
    public final kotlin.jvm.functions.Function1 callback;
    public final Context context;

    public DateSetCallback(Context context, Calendar calendar, ChatScreenActions chatScreenActions) {
        this.context = context;
        this.calendar = calendar;
        this.callback = chatScreenActions;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Context context = this.context;
        FutureTimeSetListener timePickerDialog$OnTimeSetListener = new FutureTimeSetListener(context, this.callback, year, monthOfYear, dayOfMonth);
        Calendar calendar = this.calendar;
        // The picker's clock style follows the device's 24-hour setting for this context.
        new TimePickerDialog(context, timePickerDialog$OnTimeSetListener, calendar.get(11), calendar.get(12), DateFormat.is24HourFormat(context)).show();
    }
}
