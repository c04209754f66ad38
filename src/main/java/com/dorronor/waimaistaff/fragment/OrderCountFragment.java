/*
 * Shows order statistics as four totals in text views and two line charts, one with seven daily
 * points and one with a longer run of points. When the view is created, the six views are bound,
 * both charts get the same styling, and a request to the order statistics path is sent. On a
 * successful reply the totals are written and the reply's key and value lists are turned into the
 * shared label and point lists. The two load methods then build each chart from those lists.
 * Failed requests or replies show a snackbar or a toast instead.
 */
package com.dorronor.waimaistaff.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields marked with BindView must stay non-private, because the binder class assigns them
 * directly and its unbinder sets them back to null.
 */
public class OrderCountFragment extends Fragment {
    @BindView(R.id.line_chart_week)
    LineChart mLineChart;
    @BindView(R.id.line_chart_month)
    LineChart mLineCharMonth;
    @BindView(R.id.tv_today_order)
    TextView tvTodayOrder;
    @BindView(R.id.tv_month_order)
    TextView tvMonthOrder;
    @BindView(R.id.tv_week_order)
    TextView tvWeekOrder;
    @BindView(R.id.tv_total_order)
    TextView tvTotalOrder;
    private boolean isPrepared = false;
    private boolean mHasLoadedOnce = false;
    /**
     * Week chart labels and values: index i of one list belongs with index i of the other, and
     * both are refilled on each successful reply.
     */
    private ArrayList<Float> mWeekDataYs = new ArrayList<>();
    private ArrayList<String> mWeekDataXs = new ArrayList<>();
    /**
     * Month chart values; its labels are filled with one placeholder per point, so no dates appear
     * under the month line.
     */
    private ArrayList<Float> mMonthDataYs = new ArrayList<>();
    private ArrayList<String> mMonthDataXs = new ArrayList<>();
    /**
     * Text from index 5 on of the last and first month keys, used only in the month legend; with
     * no month keys in a reply they keep their previous values, null before any load.
     */
    private String lastDate;
    private String firstDate;

    List<Items> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_count, null);
        // Binding must come before initView, since setLineChart and the reply handler use the
        // bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setLineChart(mLineChart);
        setLineChart(mLineCharMonth);
        isPrepared = true;
        // The request is sent each time the view is created, so a recreated view fetches the data
        // again.
        requestData();
    }

    /**
     * 设置表格样式
     *
     * @param mLineChart
     */
    private void setLineChart(LineChart mLineChart) {
        mLineChart.setBackgroundColor(Color.WHITE);//设置表格背景色
        mLineChart.setDrawGridBackground(true);  //设置显示表格
        mLineChart.setGridBackgroundColor(Color.WHITE);
        mLineChart.setTouchEnabled(false);   //设置是否可以触摸
        //设置缩放
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setAutoScaleMinMaxEnabled(false);


        //折线图 x和y轴均有
        XAxis xAxis = mLineChart.getXAxis();
        //x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //x轴可用
        xAxis.setEnabled(true);
        //线条
        xAxis.setDrawGridLines(true);
        //设置所有x轴文字显示
        xAxis.setSpaceBetweenLabels(1);
        //设置折线图图例的显示
        Legend legend = mLineChart.getLegend();
        legend.setTextSize(10f);  //设置字体大小
        legend.setFormSize(14f);  //设置图例形状的大小
        // Each setForm call replaces the one before, so the legend ends up with the LINE form.
        legend.setForm(Legend.LegendForm.SQUARE);   //正方形
        legend.setForm(Legend.LegendForm.CIRCLE);   //圆形
        legend.setForm(Legend.LegendForm.LINE);    //线条

        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setTextSize(14f);   //设置文字大小
        //y轴Lable的个数
        yAxis.setLabelCount(6, false);
        //是否在图表内部
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // The right axis draws its line but no labels, so values are read only from the left axis.
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        //这一部有不显示y轴文字
        rightAxis.setDrawLabels(false);
    }

    /**
     * Builds the month chart from mMonthDataYs and mMonthDataXs, which must hold the same number
     * of items, and sets the left axis maximum from the largest value.
     */
    private void loadLineChartMonthData(LineChart mLineChart) {
        ArrayList<LineDataSet> dataSets = null;
        LineDataSet lineDataSet = null;
        ArrayList<Entry> entry = new ArrayList<Entry>();
        Float yVals = null;
        //这里获取y轴最大值
        int maxYValue = 0;
        for (int i = 0; i < mMonthDataYs.size(); i++) {
            yVals = mMonthDataYs.get(i);
            // The cast drops the fraction, so 7.9 counts as 7 toward the axis maximum.
            maxYValue = Math.max(maxYValue, (int) yVals.floatValue());
            // The x index is the list position, which pairs the point with the label at that
            // position in mMonthDataXs.
            entry.add(new Entry(yVals, i));
        }

        // The legend joins firstDate, the R.string.到 text and lastDate with no spaces.
        lineDataSet = new LineDataSet(entry, firstDate + getString(R.string.到) + lastDate);

        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleSize(3f);
        //是否显示圆点
        lineDataSet.setDrawCircles(false);
        //是否画曲线样式
        lineDataSet.setDrawCubic(true);
        lineDataSet.setColor(getResources().getColor(R.color.colorTheme));
        lineDataSet.setHighLightColor(Color.RED);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextColor(Color.GREEN);
        lineDataSet.setValueTextSize(14f);
        dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        LineData lineData = new LineData(mMonthDataXs, dataSets);
        mLineChart.setData(lineData);

        YAxis axis = mLineChart.getAxisLeft();
        // Integer division leaves room above the top point: a maximum of 12 gives (12/5+1)*6 = 18,
        // while a maximum of 0 or 4 gives 6.
        axis.setAxisMaxValue((maxYValue/5+1)*6);
        // The line is drawn in from the left over 6000 milliseconds.
        mLineChart.animateX(6000);
        mLineChart.moveViewToY(0f, YAxis.AxisDependency.LEFT);
    }

    /**
     * Same steps as the month chart, but for the week lists: circles in the theme color mark each
     * point, the legend label is fixed, and setDrawCubic is not called, so the library default
     * applies.
     */
    private void loadLineChartData(LineChart mLineChart) {
        ArrayList<LineDataSet> dataSets = null;
        LineDataSet lineDataSet = null;
        ArrayList<Entry> entry = new ArrayList<Entry>();
        //实际数据 y轴上的数值
        Float yVals = null;
        //这里获取y轴最大值
        int maxYValue = 0;
        for (int i = 0; i < mWeekDataYs.size(); i++) {
            yVals = mWeekDataYs.get(i);
            // intValue truncates like the cast in the month method, so 3.6 counts as 3.
            maxYValue = Math.max(maxYValue, yVals.intValue());
            //Entry 构造方法中
            //第一个Y轴的值
            entry.add(new Entry(yVals, i));
        }

        //设置一条线
        lineDataSet = new LineDataSet(entry, "dataLine");
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleSize(3f);
        lineDataSet.setCircleColor(getResources().getColor(R.color.colorTheme));
        lineDataSet.setColor(getResources().getColor(R.color.colorTheme));
        lineDataSet.setHighLightColor(Color.RED);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextColor(Color.GREEN);
        lineDataSet.setValueTextSize(14f);


        dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        //构建显示的数据
        LineData lineData = new LineData(mWeekDataXs, dataSets);
        mLineChart.setData(lineData);

        YAxis axis = mLineChart.getAxisLeft();
        // Same formula as the month chart: a top value of 25 gives (25/5+1)*6 = 36.
        axis.setAxisMaxValue((maxYValue/5+1)*6);
        //从x轴进入的动画
        mLineChart.animateX(6000);

        mLineChart.moveViewToY(0f, YAxis.AxisDependency.LEFT);
    }


    /**
     * Sends an empty JSON object to the order statistics path, and the callback handles the reply
     * later; the charts keep their current data until it arrives.
     */
    public void requestData() {
        HttpUtils.requestData("staff/tongji/order", new JSONObject().toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // A reply after the screen was left has nothing to draw on.
                if (!isAdded()) {
                    return;
                }
                // Any exception in this block, such as a null body, a list shorter than expected
                // or a non-numeric value, ends in a toast and a crash record saved by
                // Utils.saveCrashInfo2File.
                try {
                    StaffResponse staffResponse = response.body();
                    // Only an error code of "0" counts as success; any other code shows the
                    // reply's message in a snackbar anchored to the week chart, and the lists stay
                    // as they were.
                    if (staffResponse.error.equals("0")) {
                        mHasLoadedOnce = true;
                        // A recreated view requests again: the points of the last load go first.
                        mWeekDataXs.clear();
                        mWeekDataYs.clear();
                        mMonthDataXs.clear();
                        mMonthDataYs.clear();
                        //本周概况
                        Data data = staffResponse.data;

                        tvTodayOrder.setText(data.today_orders);
                        tvWeekOrder.setText(data.week_orders);
                        tvMonthOrder.setText(data.month_orders);
                        tvTotalOrder.setText(data.total_orders);
                        // Exactly seven week entries are read, so week_arr needs at least seven
                        // keys and seven values; fewer throw and fall into the catch.
                        for (int i = 0; i < 7; i++) {
                            String value = staffResponse.data.week_arr.key.get(i);
                            // Keeps the key from index 5 on as the label; a key shorter than five
                            // characters throws.
                            value = value.substring(5);
                            mWeekDataXs.add(value);
                            mWeekDataYs.add(Float.parseFloat(staffResponse.data.week_arr.value.get(i)));
                        }
                        // The loop runs over the key list's length, so the month value list must
                        // be at least as long.
                        for (int i = 0; i < staffResponse.data.month_arr.key.size(); i++) {
                            if (i==0){
                                firstDate=staffResponse.data.month_arr.key.get(i);
                                firstDate=firstDate.substring(5);
                            }
                            if (i==staffResponse.data.month_arr.key.size()-1){
                                // These logs read the last three keys, so they are left out for a
                                // month list with fewer than three entries.
                                if (i >= 2) {
                                    Log.e("123123123", "onResponse1: "+staffResponse.data.month_arr.key.get(staffResponse.data.month_arr.key.size()-1).substring(5) );
                                    Log.e("123123123", "onResponse2: "+staffResponse.data.month_arr.key.get(staffResponse.data.month_arr.key.size()-2).substring(5) );
                                    Log.e("123123123", "onResponse3: "+staffResponse.data.month_arr.key.get(staffResponse.data.month_arr.key.size()-3).substring(5) );
                                }
                                lastDate=staffResponse.data.month_arr.key.get(i);
                                lastDate=lastDate.substring(5);
                            }
                                // Every month point gets the same "." label, so the date range
                                // shows only in the legend.
                                mMonthDataXs.add(".");

                            mMonthDataYs.add(Float.parseFloat(staffResponse.data.month_arr.value.get(i)));
                        }
                        // Charts are rebuilt only after all lists are filled, so an exception
                        // partway leaves both charts showing the previous data.
                        loadLineChartData(mLineChart);
                        loadLineChartMonthData(mLineCharMonth);
                    } else {
                        SnackUtils.show(mLineChart, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // A network failure shows a snackbar on the week chart and leaves the lists and
                // charts unchanged.
                SnackUtils.show(mLineChart, getString(R.string.网络出了点小问题), null);
            }
        });
    }


}
