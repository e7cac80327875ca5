/*
 * Shows a date picker and a time picker. SaveBtn joins their values into one Calendar, formats it
 * as text in the device's default locale, and finishes with result code 6 carrying that text. The
 * pickers are looked up in onCreate, so SaveBtn relies on onCreate having run first.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and time for a date line in a chat and answers result code 6 with it as "GetDate".
 */
public class DateActivity extends AppCompatActivity {
    DatePicker datePicker;
    TimePicker timePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);
        datePicker = findViewById(R.id.datePicker);
        timePicker = findViewById(R.id.timePicker);
    }

    public void SaveBtn(View v) {
        Calendar calendar = Calendar.getInstance();
        // DatePicker months are zero-based, as Calendar's are, so getMonth passes straight
        // through. Seconds and milliseconds keep the current time's values, which the format then
        // drops.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        Intent i = new Intent();
        // The h and a fields turn the 24-hour picker value into 12-hour form, so hour 14 and
        // minute 7 print as "2:07 PM". The month prints as its short name in the default locale.
        i.putExtra("GetDate", new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault()).format(calendar.getTime()));
        setResult(6, i);
        finish();
    }
}
