/* Stand-in for the CosmoCalendar library (com.applikeysolutions.cosmocalendar, not served by any
 * registry): only the members this app calls. */
package com.applikeysolutions.cosmocalendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.model.Day;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

/**
 * A month calendar in a dialog: "<" / ">" change the month, tapping days selects them according
 * to the selection type, and "确定" hands the selected days (earliest first) to the
 * {@link OnDaysSelectionListener} and closes the dialog.
 *
 * <p>Selection types: 0 one day, 1 any number of days, 2 a range (first tap its start, second tap
 * its end; every day in between is selected), 3 none.
 */
public class CalendarDialog extends Dialog {

    private static final int SINGLE = 0;
    private static final int MULTIPLE = 1;
    private static final int RANGE = 2;

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView mMonthTitle;
    private final TextView[] mDayCells = new TextView[42];
    private final long[] mCellDays = new long[42];
    private final Calendar mMonth;
    /** Selected days as millis at local midnight (MULTIPLE / SINGLE). */
    private final TreeSet<Long> mSelected = new TreeSet<>();
    private Long mRangeStart;
    private Long mRangeEnd;
    private int mSelectionType = SINGLE;
    private OnDaysSelectionListener mListener;

    public CalendarDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMonth = midnight(Calendar.getInstance());
        mMonth.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(12), dp(12), dp(12), dp(12));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = cell("<");
        mMonthTitle = cell("");
        TextView next = cell(">");
        header.addView(previous, new LinearLayout.LayoutParams(dp(48), dp(40)));
        header.addView(mMonthTitle, new LinearLayout.LayoutParams(0, dp(40), 1f));
        header.addView(next, new LinearLayout.LayoutParams(dp(48), dp(40)));
        root.addView(header);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMonth.add(Calendar.MONTH, -1);
                render();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMonth.add(Calendar.MONTH, 1);
                render();
            }
        });

        root.addView(row(WEEK_DAYS));
        for (int week = 0; week < 6; week++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int d = 0; d < 7; d++) {
                final int index = week * 7 + d;
                TextView day = cell("");
                day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayTapped(mCellDays[index]);
                    }
                });
                mDayCells[index] = day;
                line.addView(day, new LinearLayout.LayoutParams(0, dp(40), 1f));
            }
            root.addView(line);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        TextView cancel = cell("取消");
        TextView confirm = cell("确定");
        cancel.setTextColor(0xFF057DFF);
        confirm.setTextColor(0xFF057DFF);
        buttons.addView(cancel, new LinearLayout.LayoutParams(dp(72), dp(44)));
        buttons.addView(confirm, new LinearLayout.LayoutParams(dp(72), dp(44)));
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onDaysSelected(selectedDays());
                }
            }
        });

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        render();
    }

    /** 0 one day, 1 several days, 2 a range, 3 none; clears what was selected. */
    public void setSelectionType(int selectionType) {
        mSelectionType = selectionType;
        mSelected.clear();
        mRangeStart = null;
        mRangeEnd = null;
        render();
    }

    public void setOnDaysSelectionListener(OnDaysSelectionListener listener) {
        mListener = listener;
    }

    private void onDayTapped(long day) {
        switch (mSelectionType) {
            case SINGLE:
                mSelected.clear();
                mSelected.add(day);
                break;
            case MULTIPLE:
                if (!mSelected.remove(day)) {
                    mSelected.add(day);
                }
                break;
            case RANGE:
                if (mRangeStart == null || mRangeEnd != null) {
                    mRangeStart = day;
                    mRangeEnd = null;
                } else if (day < mRangeStart) {
                    mRangeEnd = mRangeStart;
                    mRangeStart = day;
                } else {
                    mRangeEnd = day;
                }
                break;
            default:
                return;
        }
        render();
    }

    private boolean isSelected(long day) {
        if (mSelectionType == RANGE) {
            if (mRangeStart == null) {
                return false;
            }
            long end = mRangeEnd == null ? mRangeStart : mRangeEnd;
            return day >= mRangeStart && day <= end;
        }
        return mSelected.contains(day);
    }

    /** The selected days, earliest first. */
    private List<Day> selectedDays() {
        List<Day> days = new ArrayList<>();
        if (mSelectionType == RANGE) {
            if (mRangeStart != null) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(mRangeStart);
                long end = mRangeEnd == null ? mRangeStart : mRangeEnd;
                while (c.getTimeInMillis() <= end) {
                    days.add(new Day(c));
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        } else {
            for (long millis : mSelected) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(millis);
                days.add(new Day(c));
            }
        }
        return days;
    }

    private void render() {
        mMonthTitle.setText(mMonth.get(Calendar.YEAR) + "年" + (mMonth.get(Calendar.MONTH) + 1) + "月");
        Calendar c = (Calendar) mMonth.clone();
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        int month = mMonth.get(Calendar.MONTH);
        for (int i = 0; i < mDayCells.length; i++) {
            long day = c.getTimeInMillis();
            mCellDays[i] = day;
            TextView cell = mDayCells[i];
            cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            boolean inMonth = c.get(Calendar.MONTH) == month;
            boolean selected = isSelected(day);
            cell.setSelected(selected);
            cell.setBackgroundColor(selected ? 0xFF057DFF : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : (inMonth ? Color.BLACK : 0xFFBBBBBB));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private LinearLayout row(String[] texts) {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(LinearLayout.HORIZONTAL);
        for (String text : texts) {
            TextView cell = cell(text);
            cell.setTextColor(0xFF888888);
            line.addView(cell, new LinearLayout.LayoutParams(0, dp(32), 1f));
        }
        return line;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cell.setTextColor(Color.BLACK);
        return cell;
    }

    private static Calendar midnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics()));
    }
}
