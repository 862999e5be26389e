/*
 * Opens the calendar with a stay from today to tomorrow and finds day cells by walking the
 * laid-out RecyclerView, where each month title is followed by its days. Tests tap cells, then
 * check the day labels and the result code and dates the activity sets. Dates are relative to
 * LocalDate.now(), so the expected holiday is worked out at run time rather than fixed.
 */
package com.elrevex.atourlife.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.MonthDay;
import java.util.Arrays;

import static com.elrevex.atourlife.activity.hotel.Views.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCalendarActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    /**
     * Read once per test instance, so every date within a test is computed from the same day.
     */
    private final LocalDate today = LocalDate.now();

    @Test
    public void checkInThenCheckOutReturnsEveryDateOfTheStayAndHolidaysAreNamed() {
        SelectCalendarActivity activity = start();
        // the stand-in's next holiday after the stay the screen opened with (they are at most four months apart)
        LocalDate holiday = null;
        String name = null;
        for (String[] day : new String[][]{{"01-01", "元旦"}, {"02-14", "情人节"}, {"05-01", "劳动节"}, {"06-01", "儿童节"},
                {"10-01", "国庆节"}, {"12-25", "圣诞节"}}) {
            // Each holiday is placed in this year and moved to next year unless it falls after
            // tomorrow, the end of the opening stay; the earliest result is expected. A holiday
            // falling on tomorrow is therefore taken in next year.
            LocalDate date = MonthDay.parse("--" + day[0]).atYear(today.getYear());
            date = date.isAfter(today.plusDays(1)) ? date : date.plusYears(1);
            if (holiday == null || date.isBefore(holiday)) {
                holiday = date;
                name = day[1];
            }
        }
        LocalDate next = holiday;
        String expected = name;
        // The label is polled rather than read once, because it shows only after setup has
        // returned.
        api.await(() -> expected.equals(label(activity, next)));

        // The first tap marks check-in and leaves the screen open; the second tap, on a later day,
        // completes the stay.
        cell(activity, today.plusDays(7)).performClick();
        assertEquals("入住", label(activity, today.plusDays(7)));
        assertFalse(activity.isFinishing());
        cell(activity, today.plusDays(10)).performClick();

        // The result carries code 101 and every date from check-in through check-out inclusive, so
        // days 7 to 10 give four dates.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(today.plusDays(7).toString(), today.plusDays(8).toString(), today.plusDays(9).toString(),
                today.plusDays(10).toString()), shadowOf(activity).getResultIntent().getStringArrayListExtra("dates"));
    }

    @Test
    public void anEarlierDayMovesTheCheckInAndBackKeepsTheDates() {
        SelectCalendarActivity activity = start();
        cell(activity, today.plusDays(7)).performClick();
        // A tap on a day before the current check-in moves the check-in there instead of ending
        // the stay.
        cell(activity, today.plusDays(3)).performClick();
        assertEquals("入住", label(activity, today.plusDays(3)));
        assertNotEquals("入住", label(activity, today.plusDays(7)));

        activity.onBackPressed();
        // Back still sets a result, with code 317.
        assertEquals(317, shadowOf(activity).getResultCode());
    }

    private SelectCalendarActivity start() {
        Intent intent = new Intent()
                .putExtra("start_time", today.toString())
                .putExtra("end_time", today.plusDays(1).toString());
        return Robolectric.buildActivity(SelectCalendarActivity.class, intent).setup().get();
    }

    /** The day's cell, found under its month's title. */
    private static View cell(SelectCalendarActivity activity, LocalDate date) {
        // The RecyclerView is laid out 1080 wide and 60000 tall so that enough months are bound as
        // children to be searched.
        RecyclerView calendar = layout((RecyclerView) activity.findViewById(R.id.calendar_recycler), 1080, 60000);
        String month = date.getYear() + "年" + date.getMonthValue() + "月";
        // inMonth turns true at the wanted month's title and false at any other, so a day number
        // matches only inside that month.
        boolean inMonth = false;
        for (int i = 0; i < calendar.getChildCount(); i++) {
            View child = calendar.getChildAt(i);
            TextView title = child.findViewById(R.id.calendar_month_title);
            TextView day = child.findViewById(R.id.calendar_day_num);
            if (title != null) {
                inMonth = month.contentEquals(title.getText());
            } else if (inMonth && String.valueOf(date.getDayOfMonth()).contentEquals(day.getText())) {
                return child;
            }
        }
        // Fails the test when the day is not among the bound children.
        throw new AssertionError("no cell for " + date);
    }

    private static String label(SelectCalendarActivity activity, LocalDate date) {
        return ((TextView) cell(activity, date).findViewById(R.id.calendar_day_label)).getText().toString();
    }
}
