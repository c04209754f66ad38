/*
 * Shows a staff member's income: four totals as text (today, week, month, overall) and two line
 * charts, one of seven daily points and one of a month of points. onCreateView binds the views,
 * styles both charts once, and then calls requestData, which posts to "staff/tongji/amount"
 * asynchronously. On a reply whose error is "0", the callback writes the totals, refills the four
 * shared point lists and the month's first and last dates, and then draws both charts from them.
 * The two load methods only read that state, so they must run after the lists are filled. Replies
 * that arrive once the fragment is no longer added are dropped.
 */
package com.dorronor.waimaistaff.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeCountFragment extends Fragment {

    @BindView(R.id.line_chart_week)
    LineChart mLineChart;
    @BindView(R.id.line_chart_month)
    LineChart mLineChartMonth;

    @BindView(R.id.income_today_money)
    TextView incomeTodayMoney;
    @BindView(R.id.income_month_money)
    TextView incomeMonthMoney;
    @BindView(R.id.income_week_money)
    TextView incomeWeekMoney;
    @BindView(R.id.income_total_money)
    TextView incomeTotalMoney;

    /**
     * The week values, paired by index with the labels in mWeekDataXs: point k is drawn at x index
     * k with label k.
     */
    private ArrayList<Float> mWeekDataYs = new ArrayList<>();
    private ArrayList<String> mWeekDataXs = new ArrayList<>();

    /**
     * The month values: one per month key, each paired with a "." label in mMonthDataXs.
     */
    private ArrayList<Float> mMonthDataYs = new ArrayList<>();
    private ArrayList<String> mMonthDataXs = new ArrayList<>();

    private boolean isPrepared = false;
    private boolean mHasLoadedOnce = false;

    /**
     * The first and last month keys with their first five characters dropped. They form the month
     * line's legend label.
     */
    private String firstDate;
    private String lastDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_incomecount, null);
        // Binding must come before initView, because setLineChart styles the bound chart fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setLineChart(mLineChart);
        setLineChart(mLineChartMonth);
        isPrepared = true;
        // This runs on every view creation, so a recreated view fetches its data again.
        requestData();
    }

    @SuppressWarnings("unchecked")
    private void loadLineChartMonthData(LineChart chartView) {
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < mMonthDataYs.size(); i++) {
            entries.add(new Entry(mMonthDataYs.get(i), i));
        }
        // x,y轴的数据集合
        LineDataSet lineDataSet = new LineDataSet(entries, firstDate + getString(R.string.到) + lastDate);

        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleSize(3f);// 显示的圆形大小
        lineDataSet.setDrawCircles(false);// 不画圆

        lineDataSet.setDrawCubic(true);
        lineDataSet.setColor(getResources().getColor(R.color.colorTheme));// 显示颜色
        lineDataSet.setHighLightColor(Color.RED);

        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextColor(Color.GREEN);
        lineDataSet.setValueTextSize(14f);

        lineDataSets.add(lineDataSet);
        LineData data = new LineData(mMonthDataXs, lineDataSets);
        chartView.setData(data);
        // Sweeps the line in from left to right over 6000 ms each time data is set.
        chartView.animateX(6000);
        // Allowing an unlimited visible y range and moving to y 0 keeps the whole left-axis range
        // on screen, because zoom and touch are off.
        chartView.setVisibleYRangeMaximum(Float.MAX_VALUE, YAxis.AxisDependency.LEFT);
        chartView.moveViewToY(0, YAxis.AxisDependency.LEFT);
    }

    /**
     * Styles a chart independently of its data: there is no touch, scaling or double-tap zoom, the
     * x axis sits at the bottom with grid lines, the legend text size is 10 and its form size 14.
     */
    private void setLineChart(LineChart chartView) {
        chartView.setBackgroundColor(Color.WHITE);
        chartView.setDrawGridBackground(true);
        chartView.setGridBackgroundColor(Color.WHITE);// 表格颜色
        chartView.setTouchEnabled(false);
        chartView.setDoubleTapToZoomEnabled(false);// 双击不放大
        chartView.setScaleEnabled(false);// 不允许缩放
        chartView.setDoubleTapToZoomEnabled(false);//双击屏幕是否递进或者递出
        chartView.setAutoScaleMinMaxEnabled(false);

        // x轴属性
        XAxis xAxis = chartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(true);
        // 缩小x轴的距离
        xAxis.setSpaceBetweenLabels(1);

        Legend l = chartView.getLegend();
        l.setTextSize(10f);
        // 设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        l.setFormSize(14f);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setForm(Legend.LegendForm.CIRCLE);
        // Only this last setForm call takes effect, so the legend shows a line form.
        l.setForm(Legend.LegendForm.LINE);


        YAxis leftYAxis = chartView.getAxisLeft();
        leftYAxis.setTextSize(14f);
        // Six y labels are requested but not forced, so the chart may round them to even steps.
        leftYAxis.setLabelCount(6, false);//设置控件格子
        // 设置Y轴数值的位置
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        YAxis rightYAxis = chartView.getAxisRight();
        rightYAxis.setDrawAxisLine(true);
        // The right axis draws its line but no numbers, so values are read from the left axis
        // only.
        rightYAxis.setDrawLabels(false);
    }

    /**
     * 显示折线图表
     */
    @SuppressWarnings("unchecked")
    private void loadLineChartData(LineChart chartView) {
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        ArrayList<Entry> mLinedata = new ArrayList<>();
        for (int i = 0; i < mWeekDataYs.size(); i++) {
            mLinedata.add(new Entry(mWeekDataYs.get(i), i));
        }

        // x,y轴的数据集合
        LineDataSet lineDataSet = new LineDataSet(mLinedata, "dataLine");
        // 设置曲线样式
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleSize(3f);// 显示的圆形大小
        lineDataSet.setCircleColor(getResources().getColor(R.color.colorTheme));// 显示颜色
        lineDataSet.setColor(getResources().getColor(R.color.colorTheme));// 显示颜色
        lineDataSet.setHighLightColor(Color.RED);

        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextColor(Color.GREEN);
        lineDataSet.setValueTextSize(14f);

        lineDataSets.add(lineDataSet);
        LineData data = new LineData(mWeekDataXs, lineDataSets);
        chartView.setData(data);
        chartView.animateX(6000);
        chartView.setVisibleYRangeMaximum(Float.MAX_VALUE, YAxis.AxisDependency.LEFT);
        chartView.moveViewToY(0, YAxis.AxisDependency.LEFT);
    }

    public void requestData() {
        JSONObject param = new JSONObject();
        // The body parameter is an empty JSON object serialized to a string; the endpoint takes no
        // filters.
        final Call<StaffResponse> myCall = HttpUtils.requestData("staff/tongji/amount", param.toString());
        myCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // A reply after the screen was left has nothing to draw on.
                if (!isAdded()) {
                    return;
                }
                try {
                    // For an unsuccessful HTTP status, Retrofit gives a null body, and the
                    // NullPointerException on the next line is handled by the catch below.
                    final StaffResponse staffResponse = response.body();
                    // An error value of "0" means success; any other value sends the server's
                    // message to the snackbar.
                    if (staffResponse.error.equals("0")) {
                        mHasLoadedOnce = true;
                        // A recreated view requests again: the points of the last load go first.
                        mWeekDataXs.clear();
                        mWeekDataYs.clear();
                        mMonthDataXs.clear();
                        mMonthDataYs.clear();
                        final Data data = staffResponse.data;
                        incomeTodayMoney.setText(data.today_save);
                        incomeWeekMoney.setText(data.week_save);
                        incomeMonthMoney.setText(data.month_save);
                        incomeTotalMoney.setText(data.total_save);
                        // Exactly seven week points are read. A reply with fewer keys or values
                        // throws and ends in the catch block, with the lists only partly refilled.
                        for (int i = 0; i < 7; i++) {
                            // The week labels are the keys with their first five characters
                            // dropped.
                            String weekDate = staffResponse.data.week_detail.key.get(i).substring(5);
                            mWeekDataXs.add(weekDate);
                            mWeekDataYs.add(Float.parseFloat(staffResponse.data.week_detail.value.get(i)));
                        }

                        // The count follows the month keys, and the value at the same index is
                        // read, so the value list must be at least as long.
                        for (int i = 0; i < staffResponse.data.month_detail.key.size(); i++) {
                            if (i == 0) {
                                firstDate = staffResponse.data.month_detail.key.get(i).substring(5);
                            }

                            // With a single key, both firstDate and lastDate come from that one
                            // key.
                            if (i == staffResponse.data.month_detail.key.size() - 1) {
                                lastDate = staffResponse.data.month_detail.key.get(i).substring(5);
                            }

                            // Every month label is "." so the x axis shows no dates; the range
                            // appears in the legend instead.
                            mMonthDataXs.add(".");
                            mMonthDataYs.add(Float.parseFloat(staffResponse.data.month_detail.value.get(i)));
                        }

                        // Drawing happens only after all four lists and both dates are set for
                        // this reply.
                        loadLineChartData(mLineChart);
                        loadLineChartMonthData(mLineChartMonth);
                    } else {
                        SnackUtils.show(mLineChart, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    // Any parse or drawing error shows a generic toast and writes the exception to
                    // the crash file.
                    ToastUtil.show(getActivity(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // A transport failure shows a network message in a snackbar anchored to the week
                // chart.
                SnackUtils.show(mLineChart, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
