/*
 * Lets the user pick check-in and check-out dates on a six-month grid and returns the chosen stay.
 * initializationData works out today, the earliest selectable day and any valid preset range. init
 * builds a flat list of month headers, blank cells and days, then shows it in a seven-column grid.
 * Day taps go through onDayClick, which either restarts the choice or completes it and returns the
 * dates. All dates are compared as yyyy-MM-dd strings, whose text order matches date order because
 * every part is zero-padded.
 */
package com.elrevex.atourlife.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.IndexService;
import com.elrevex.atourlife.helper.CalendarHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 选择入住、离店日期
 * 传入 "start_time"、"end_time"（yyyy-MM-dd）；先点入住日，再点离店日，
 * 返回 101 和 "dates"：从入住到离店的每一天（含两端，已排序），共 size - 1 晚；
 * 未选完就返回时为 317（日期不变）
 */
public class SelectCalendarActivity extends BaseActivity {

    /**
     * Result code sent with the "dates" list once a check-out day is picked.
     */
    private static final int RESULT_DATES = 101;
    /**
     * Result code sent when the user backs out without completing a choice.
     */
    private static final int RESULT_NO_CHANGE = 317;

    /** 可选的月份数，从当前月起 */
    private static final int MONTH_COUNT = 6;

    /**
     * View types for the grid; TYPE_EMPTY cells reuse the day layout.
     */
    private static final int TYPE_MONTH = 0;
    private static final int TYPE_DAY = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Both the grid cells and the incoming extras use this pattern, and every string comparison
     * here depends on it.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private TextView tipView;
    private CalendarAdapter adapter;

    /**
     * Filled once by buildItems in date order; adapter positions index into it directly.
     */
    private final List<CalendarItem> items = new ArrayList<>();
    /** 今天 */
    private String today;
    /** 最早可选的一天 */
    private String minDate;
    /** 日历的第一个月（最早可选日所在的月） */
    private Calendar firstMonth;
    /**
     * Null until a check-in day is set. endDate is non-null only while startDate is set and
     * earlier than it.
     */
    private String startDate;
    private String endDate;

    @Override
    protected void initializationData(Intent intent) {
        // today only drives the "今天" label; minDate decides which days can be tapped.
        today = dateFormat.format(Calendar.getInstance().getTime());
        Calendar min = Calendar.getInstance();
        // 与首页一致：凌晨 6 点前，前一天仍可作为入住日
        if (min.get(Calendar.HOUR_OF_DAY) <= 5) {
            min.add(Calendar.DAY_OF_MONTH, -1);
        }
        minDate = dateFormat.format(min.getTime());
        // firstMonth keeps the current clock time, so each day cell's time value falls at that
        // time of day rather than at midnight.
        firstMonth = min;

        String start = intent.getStringExtra("start_time");
        String end = intent.getStringExtra("end_time");
        // A preset check-in earlier than minDate drops the whole preset. A check-out is kept only
        // if it is strictly after check-in, so a zero-night range is discarded.
        if (!StringUtils.isEmpty(start) && start.compareTo(minDate) >= 0) {
            startDate = start;
            if (!StringUtils.isEmpty(end) && end.compareTo(start) > 0) {
                endDate = end;
            }
        }
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.select_calendar_activity;
    }

    @Override
    protected void init() {
        setTitle("选择日期");
        tipView = findViewById(R.id.calendar_tip);
        // Called before the grid exists, so the prompt already matches any preset range.
        updateTip();

        buildItems();
        RecyclerView recyclerView = findViewById(R.id.calendar_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        // Month headers span all seven columns, so each month starts on a new row; blanks and days
        // take one column each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).type == TYPE_MONTH ? 7 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CalendarAdapter();
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is set, because the success callback redraws it.
        loadHolidays();
    }

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller sees 317; a completed choice leaves through returnDates
        // with 101 instead.
        setResult(RESULT_NO_CHANGE);
        super.onBackPressed();
    }

    /**
     * 节假日列表存到 CalendarHelper 读取的位置，日历格子上显示节日名称；取不到时不显示
     */
    private void loadHolidays() {
        RetrofitUtils.create(IndexService.class)
                .GetHolidayList()
                .compose(IoMainTransformer.create(this))
                .subscribe(model -> {
                    // On failure only a stack trace is printed, and cells keep the "今天" label or
                    // an empty one.
                    if (model.isSuccessful() && model.getResult() != null) {
                        getSharedPreferences("AlterSamplesList", MODE_PRIVATE).edit()
                                .putString("alterSampleJson", GsonUtils.toJson(model.getResult()))
                                .apply();
                        adapter.notifyDataSetChanged();
                    }
                }, Throwable::printStackTrace);
    }

    private void buildItems() {
        // Cloned so that firstMonth itself stays on the earliest selectable day.
        Calendar month = (Calendar) firstMonth.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int m = 0; m < MONTH_COUNT; m++) {
            items.add(CalendarItem.month(String.format(Locale.CHINA, "%d年%d月",
                    month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1)));
            // SUNDAY is 1, so weeks start on Sunday. A month whose first day is a Wednesday (value
            // 4) gets three blank cells.
            int blank = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            for (int i = 0; i < blank; i++) {
                items.add(CalendarItem.empty());
            }
            // 28 to 31, depending on the month and leap years.
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            Calendar day = (Calendar) month.clone();
            for (int d = 1; d <= days; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                items.add(CalendarItem.day(dateFormat.format(day.getTime()), day.getTimeInMillis(), d));
            }
            // The clone was set to day 1, so adding a month lands on the first of the next month
            // for the following loop.
            month.add(Calendar.MONTH, 1);
        }
    }

    private void updateTip() {
        // Shows the check-out prompt only midway through a choice. With no start, or with a full
        // range, the next tap sets check-in.
        tipView.setText(startDate != null && endDate == null ? "请选择离店日期" : "请选择入住日期");
    }

    private void onDayClick(String date) {
        // Example: with check-in on the 10th and no check-out, tapping the 12th completes the
        // range. Tapping the 8th, or the 10th itself, restarts the choice with that day as
        // check-in.
        if (startDate != null && endDate == null && date.compareTo(startDate) > 0) {
            endDate = date;
            adapter.notifyDataSetChanged();
            returnDates();
        } else {
            // 重新选入住日（含离店日不晚于入住日的情况）
            startDate = date;
            // Any earlier check-out is dropped, so the first tap replaces a completed preset
            // range.
            endDate = null;
            updateTip();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回入住到离店的每一天
     */
    private void returnDates() {
        // Includes both ends: check-in on the 10th and check-out on the 12th gives three dates,
        // the 10th to the 12th, for two nights.
        ArrayList<String> dates = new ArrayList<>();
        // 格子按日期先后排列
        for (CalendarItem item : items) {
            // Month and blank items carry no date, so the type test must come before the date
            // comparisons.
            if (item.type == TYPE_DAY && item.date.compareTo(startDate) >= 0 && item.date.compareTo(endDate) <= 0) {
                dates.add(item.date);
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("dates", dates);
        setResult(RESULT_DATES, data);
        finish();
    }

    /**
     * One grid cell. Headers set only title; days set date, time and dayOfMonth; blanks carry just
     * the type.
     */
    private static class CalendarItem {
        int type;
        String title;
        String date;
        long time;
        int dayOfMonth;

        static CalendarItem month(String title) {
            CalendarItem item = new CalendarItem();
            item.type = TYPE_MONTH;
            item.title = title;
            return item;
        }

        static CalendarItem empty() {
            CalendarItem item = new CalendarItem();
            item.type = TYPE_EMPTY;
            return item;
        }

        static CalendarItem day(String date, long time, int dayOfMonth) {
            CalendarItem item = new CalendarItem();
            item.type = TYPE_DAY;
            item.date = date;
            item.time = time;
            item.dayOfMonth = dayOfMonth;
            return item;
        }
    }

    private class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The type constants double as RecyclerView view types.
            return items.get(position).type;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_MONTH) {
                return new MonthHolder(inflater.inflate(R.layout.calendar_month_item, parent, false));
            }
            // Blank cells get a DayHolder too, and bind clears their text.
            return new DayHolder(inflater.inflate(R.layout.calendar_day_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CalendarItem item = items.get(position);
            if (holder instanceof MonthHolder) {
                ((MonthHolder) holder).title.setText(item.title);
            } else {
                ((DayHolder) holder).bind(item);
            }
        }
    }

    private static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView title;

        MonthHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.calendar_month_title);
        }
    }

    private class DayHolder extends RecyclerView.ViewHolder {
        final TextView num;
        final TextView label;

        DayHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.calendar_day_num);
            label = itemView.findViewById(R.id.calendar_day_label);
        }

        void bind(CalendarItem item) {
            // Holders are recycled, so every bind first resets the click listener, clickability
            // and colors. Otherwise a reused cell could keep an earlier highlight or stay
            // tappable.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            itemView.setBackgroundColor(ContextCompat.getColor(SelectCalendarActivity.this, R.color.color_white));
            num.setTextColor(ContextCompat.getColor(SelectCalendarActivity.this, R.color.color_222222));
            label.setTextColor(ContextCompat.getColor(SelectCalendarActivity.this, R.color.color_d9a378));
            if (item.type == TYPE_EMPTY) {
                num.setText("");
                label.setText("");
                return;
            }
            num.setText(String.valueOf(item.dayOfMonth));
            String holiday = CalendarHelper.getInstance().getName(item.time);
            // A holiday name wins over "今天"; a day with neither gets an empty label.
            label.setText(!StringUtils.isEmpty(holiday) ? holiday : item.date.equals(today) ? "今天" : "");

            // Days before minDate are greyed and return before a listener is set, so they cannot
            // be picked.
            if (item.date.compareTo(minDate) < 0) {
                num.setTextColor(ContextCompat.getColor(SelectCalendarActivity.this, R.color.color_c4c4c4));
                label.setTextColor(ContextCompat.getColor(SelectCalendarActivity.this, R.color.color_c4c4c4));
                return;
            }
            boolean isStart = item.date.equals(startDate);
            boolean isEnd = item.date.equals(endDate);
            // Check-in and check-out cells get the color_d9a378 background with white text. Their
            // label becomes "入住" or "离店", which hides any holiday name.
            if (isStart || isEnd) {
                itemView.setBackgroundColor(ContextCompat.getColor(SelectCalendarActivity.this, R.color.color_d9a378));
                num.setTextColor(ContextCompat.getColor(SelectCalendarActivity.this, R.color.color_white));
                label.setTextColor(ContextCompat.getColor(SelectCalendarActivity.this, R.color.color_white));
                label.setText(isStart ? "入住" : "离店");
            } else if (startDate != null && endDate != null
                    && item.date.compareTo(startDate) > 0 && item.date.compareTo(endDate) < 0) {
                // Only days strictly between the two ends get the range shade, and only when both
                // ends are set.
                itemView.setBackgroundColor(ContextCompat.getColor(SelectCalendarActivity.this, R.color.calendar_range_bg));
            }
            // Every selectable day stays tappable, including the current ends. Tapping an end
            // sends it to onDayClick, which restarts the choice.
            itemView.setOnClickListener(v -> onDayClick(item.date));
        }
    }
}
