/*
 * Lets the user pick one history-order filter and returns it to the caller through setResult. The
 * three filters are an order number typed in the search field, a week or month deal-time choice,
 * and a start/end date range. currentEventFrom records which filter is active, and resetViewState
 * clears the other two each time one is chosen, so the filters stay exclusive. On confirm,
 * getSelectsConditions builds a result Intent with the single extra for the active filter; a
 * missing or invalid input is reported by IllegalArgumentException, shown as a toast, and the
 * screen stays open.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dorronor.waimaistaff.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class HistoryOrderFileterActivity extends AppCompatActivity {

    /**
     * Result extra keys; a returned Intent carries exactly one of them.
     */
    public static final String INTENT_RESULT_ORDER_NUM = "orderNum";
    public static final String INTENT_RESULT_DEAL_TIME = "dealTime";
    public static final String INTENT_RESULT_START_END_TIME = "start_EndTime";
    /**
     * Filter-mode codes held in currentEventFrom; the reset code matches no filter in
     * getSelectsConditions.
     */
    private static final int EVENT_FROM_SEARCH = 24;
    private static final int EVENT_FROM_DEAL_TIME = 25;
    private static final int EVENT_FROM_START_END_TIME = 32;
    private static final int EVENT_FROM_RESET = 33;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search_order_num)
    EditText etSearchOrderNum;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Starts at 0, which matches no mode, so confirming before choosing anything raises the
     * choose-a-condition error.
     */
    private int currentEventFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_order_fileter);
        ButterKnife.bind(this);
        // Focusing the order-number field switches to search mode and wipes the week/month and
        // date-range choices.
        etSearchOrderNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetViewState(EVENT_FROM_SEARCH);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.tv_week, R.id.tv_month, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_reset, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // search按钮
            case R.id.iv_search:
                // The search icon submits only in search mode and otherwise does nothing; in
                // search mode it falls through into the confirm branch.
                if (currentEventFrom != EVENT_FROM_SEARCH) {
                    break;
                }
            case R.id.tv_confirm:
                // Each validation failure is an IllegalArgumentException whose message is a
                // user-facing string, so it is toasted and finish() is skipped.
                try {
                    setResult(RESULT_OK, getSelectsConditions());
                    finish();
                } catch (IllegalArgumentException e) {
                    Toast.makeText(HistoryOrderFileterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                selectStartOrEndTime((TextView) view);
                break;
            case R.id.tv_week:
            case R.id.tv_month:
                selectDealTime(view);
                break;
            case R.id.tv_reset:
                resetViewState(EVENT_FROM_RESET);
                break;
        }
    }

    /**
     * 获取已经选择好的条件
     *
     * @return Intent with Result conditions
     */
    private Intent getSelectsConditions() {
        Intent intent = new Intent();
        switch (currentEventFrom) {
            case EVENT_FROM_SEARCH: {
                intent.putExtra(INTENT_RESULT_ORDER_NUM, getSearchCondition());
            }
            break;
            case EVENT_FROM_DEAL_TIME: {
                intent.putExtra(INTENT_RESULT_DEAL_TIME, getDealTimeCondition());
            }
            break;
            case EVENT_FROM_START_END_TIME: {
                HashMap<String, Long> startAndEndTimeCondition = getStartAndEndTimeCondition();
                // Both values are epoch milliseconds joined by an underscore, for example start
                // 1000 and end 5000 give "1000_86405000" after the one-day shift.
                intent.putExtra(INTENT_RESULT_START_END_TIME, startAndEndTimeCondition.get("startTime") + "_" + startAndEndTimeCondition.get("endTime"));
            }
            break;
            default: {
                throw new IllegalArgumentException(getString(R.string.请选择筛选条件));
            }
        }
        return intent;
    }

    private String getSearchCondition() {
        String orderNum = etSearchOrderNum.getText().toString();
        // Only an empty string is rejected; the text is not trimmed, so spaces pass as an order
        // number.
        if (TextUtils.isEmpty(orderNum)) {
            throw new IllegalArgumentException(getString(R.string.请输入单号));
        }
        return orderNum;
    }

    private String getDealTimeCondition() {
        // The chosen option is marked by disabling it; both enabled means nothing is chosen.
        if (tvWeek.isEnabled() && tvMonth.isEnabled()) {
            throw new IllegalArgumentException(getString(R.string.请选择交易时间));
        } else {
            // the selected option is the disabled one
            return !tvWeek.isEnabled() ? "week" : "month";
        }
    }

    private HashMap<String, Long> getStartAndEndTimeCondition() {
        // The tags hold the Date set by the picker; they are null until a date is picked or after
        // a reset.
        Date startTime = (Date) tvStartTime.getTag();
        Date endTime = (Date) tvEndTime.getTag();
        if (startTime == null || endTime == null) {
            throw new IllegalArgumentException(getString(R.string.请选择时间));
        }
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endTime);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startTime);
        // Equal start and end dates pass; only an end before the start is rejected.
        if (endCalendar.before(startCalendar)) {
            throw new IllegalArgumentException(getString(R.string.结束时间要大于开始时间));
        }
        // The end moves forward one calendar day so the range includes the whole end date;
        // normally this adds 86400000 ms.
        endCalendar.add(Calendar.DATE, 1);
        endTime = endCalendar.getTime();
        HashMap<String, Long> map = new HashMap<>();
        map.put("startTime", startTime.getTime());
        map.put("endTime", endTime.getTime());
        return map;
    }

    private void selectDealTime(View textView) {
        // Resetting first re-enables both options and clears the other filters, then the tapped
        // option is disabled to mark it chosen.
        resetViewState(EVENT_FROM_DEAL_TIME);
        textView.setEnabled(false);
        if (textView.getId() == R.id.tv_week)
            tvMonth.setEnabled(true);
        else
            tvWeek.setEnabled(true);
    }

    private void selectStartOrEndTime(final TextView textView) {
        // Search and week/month are cleared but the other date is kept, so start and end can be
        // picked one after the other.
        resetViewState(EVENT_FROM_START_END_TIME);
        TimePickerView pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // The picker opens on today's date; a selection writes the formatted text for display and
        // the Date as the tag that getStartAndEndTimeCondition reads.
        pickerView.setTime(new Date());
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                textView.setText(formatDate(date));
                textView.setTag(date);
            }
        });
        pickerView.show();
    }

    private void resetViewState(int eventFrom) {
        // The mode is stored before clearing; the reset code takes the default branch, clears all
        // three filters and leaves no valid mode.
        currentEventFrom = eventFrom;
        switch (eventFrom) {
            case EVENT_FROM_SEARCH: {
                cleanDealTimeState();
                cleanStartAndEndTimeState();
            }
            break;
            case EVENT_FROM_DEAL_TIME: {
                clearSearchState();
                cleanStartAndEndTimeState();
            }
            break;
            case EVENT_FROM_START_END_TIME: {
                clearSearchState();
                cleanDealTimeState();
            }
            break;
            default: {
                clearSearchState();
                cleanDealTimeState();
                cleanStartAndEndTimeState();
            }
            break;
        }
    }

    private void clearSearchState() {
        etSearchOrderNum.setText("");
        // Clearing focus and hiding the keyboard leaves the search field inactive.
        etSearchOrderNum.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) HistoryOrderFileterActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(etSearchOrderNum.getWindowToken(), 0);
        }
    }

    private void cleanDealTimeState() {
        tvWeek.setEnabled(true);
        tvMonth.setEnabled(true);
    }

    private void cleanStartAndEndTimeState() {
        tvStartTime.setText("");
        tvStartTime.setTag(null);
        tvEndTime.setText("");
        tvEndTime.setTag(null);
    }


    /**
     * 格式化时间
     */
    private String formatDate(@NonNull Date date) {
        // Produces a date such as 2-digit month and day after a 4-digit year; the time of day is
        // not shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }
}
