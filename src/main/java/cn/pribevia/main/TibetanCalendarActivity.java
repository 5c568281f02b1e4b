/*
 * Shows a month grid of calendar days fetched from the server, plus a detail panel for the
 * selected day. The text in tv_title is the only input to each request: initView, the today button
 * and the date dialog each write it and then call getData, which sends it as yearmonth.
 * calendarBeans is shared by reference with CalendarAdapter, so getData and clearData change it in
 * place and then notify the adapter. Tapping a cell, or loading a list that marks a current day,
 * sets the adapter's selection and fills the detail texts from that CalendarBean.
 */
package cn.pribevia.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.base.BaseActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.MyDialog;
import cn.pribevia.utils.ScreenUtils;
import cn.pribevia.weight.divider.GridDividerItemDecoration7_1;
import cn.pribevia.weight.wheelview.NumericWheelAdapter;
import cn.pribevia.weight.wheelview.WheelView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 藏历
 * cn.pribevia.main
 *
 */
public class TibetanCalendarActivity extends BaseActivity {
    /**
     * Used as the context for the views, dialogs and adapters created here.
     */
    private Activity activity;
    /**
     * Created once and never replaced, because the adapter keeps this same list instance.
     */
    private List<CalendarBean> calendarBeans = new ArrayList<>();
    private CalendarAdapter calendarAdapter;

    @BindView(R.id.tv_title)
    TextView tv_title;                  //标题
    @BindView(R.id.rv_calendar)
    RecyclerView rv_calendar;           //日历
    @BindView(R.id.tv_bo_date)
    TextView tv_bo_date;                //藏历日期
    @BindView(R.id.tv_date)
    TextView tv_date;                   //阳历
    @BindView(R.id.tv_date_old)
    TextView tv_date_old;               //阴历
    @BindView(R.id.tv_jieri)
    TextView tv_jieri;                  //节日
    @BindView(R.id.tv_jieri_source)
    TextView tv_jieri_source;           //节日来源


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_tibetan_calendar);
        activity = this;
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);
        ImmersionBar.with(this)
                .fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(android.R.color.white)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        View layout_top = findViewById(R.id.layout_top);
        // The top padding equals the status bar height, because the bar setup above does not fit
        // the content to the system windows.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);

        initView();
    }

    private void initView() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // %02d turns month 3 into 03; one is added to the month because Calendar.MONTH counts
        // January as 0.
        tv_title.setText(String.format(Locale.CHINA, "%4d-%02d-%02d", year, month, day));
        setOnClick();

        // The grid wraps every seven entries into a new row.
        rv_calendar.setLayoutManager(new GridLayoutManager(activity, 7));
        rv_calendar.addItemDecoration(new GridDividerItemDecoration7_1(activity));
        // The lambda reads calendarAdapter only when a cell is tapped, and by then the field has
        // been assigned.
        calendarAdapter = new CalendarAdapter(activity, this.calendarBeans, (view, position) -> {
            // Selecting first repaints the grid; the detail texts are then filled from the tapped
            // entry, and null or empty values show as empty text.
            calendarAdapter.setChoose(position);
            CalendarBean item = calendarBeans.get(position);
            if (item != null) {
                tv_bo_date.setText(TextUtils.isEmpty(item.bo_date) ? "" : item.bo_date);
                tv_date.setText(TextUtils.isEmpty(item.solar_date) ? "" : item.solar_date);
                tv_date_old.setText(TextUtils.isEmpty(item.lunar_date) ? "" : item.lunar_date);
                // The tv_jieri and tv_jieri_source lines keep their fixed prefix even when the
                // value is empty.
                tv_jieri.setText("\u0f51\u0f74\u0f66\u0f0b\u0f46\u0f7a\u0f53\u0f0d\uff1a" + (TextUtils.isEmpty(item.bo_jieri) ? "" : item.bo_jieri));
                tv_jieri_source.setText("\u0f44\u0f7c\u0f0b\u0f66\u0fa4\u0fb2\u0f7c\u0f51\u0f0d\uff1a" + (TextUtils.isEmpty(item.bo_source) ? "" : item.bo_source));
            }
        });
        rv_calendar.setAdapter(calendarAdapter);

        // Runs after the adapter is set, because the success callback notifies the adapter and
        // selects through it.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        // The whole title text, year-month-day, is sent under the yearmonth key.
        params.put("yearmonth", tv_title.getText().toString());
        RestClient.builder()
                .url("api/Calendar/list")
                .params(params)
                .success(response -> {
                    //解析数据
                    BaseListResponse<CalendarBean> beanInfo = JSON.parseObject(response, new TypeReference<BaseListResponse<CalendarBean>>() {
                    });

                    // The list is cleared even when data is null, so a response without data
                    // empties the grid.
                    calendarBeans.clear();
                    if (beanInfo.getData() != null) {
                        calendarBeans.addAll(beanInfo.getData());
                    }
                    // Notifying before the loop makes the grid show the new list even when no
                    // entry is marked as today.
                    calendarAdapter.notifyDataSetChanged();

                    // Each entry with is_curr_day "1" is selected and shown in turn, so when
                    // several are marked the last one stays selected; when none is marked, the
                    // previous selection index remains.
                    for (int i = 0; i < calendarBeans.size(); i++) {
                        CalendarBean item = calendarBeans.get(i);
                        if (item != null) {
                            String is_curr_day = TextUtils.isEmpty(item.is_curr_day) ? "0" : item.is_curr_day;
                            if (is_curr_day.equals("1")) {
                                calendarAdapter.setChoose(i);
                                tv_bo_date.setText(TextUtils.isEmpty(item.bo_date) ? "" : item.bo_date);
                                tv_date.setText(TextUtils.isEmpty(item.solar_date) ? "" : item.solar_date);
                                tv_date_old.setText(TextUtils.isEmpty(item.lunar_date) ? "" : item.lunar_date);
                                tv_jieri.setText("\u0f51\u0f74\u0f66\u0f0b\u0f46\u0f7a\u0f53\u0f0d\uff1a" + (TextUtils.isEmpty(item.bo_jieri) ? "" : item.bo_jieri));
                                tv_jieri_source.setText("\u0f44\u0f7c\u0f0b\u0f66\u0fa4\u0fb2\u0f7c\u0f51\u0f0d\uff1a" + (TextUtils.isEmpty(item.bo_source) ? "" : item.bo_source));
                            }
                        }
                    }
                })
                .error((code, msg) -> {
                    // Both error and failure empty the grid and the detail panel instead of
                    // keeping the previous month.
                    clearData();
                })
                .failure(() -> {
                    clearData();
                }).build().get();
    }

    /**
     * Leaves choose unchanged; with an empty list, no cell uses it.
     */
    private void clearData() {
        calendarBeans.clear();
        calendarAdapter.notifyDataSetChanged();
        tv_bo_date.setText("");
        tv_date.setText("");
        tv_date_old.setText("");
        tv_jieri.setText("");
        tv_jieri_source.setText("");
    }

    /**
     * 设置监听
     */
    private void setOnClick() {
        //返回
        findViewById(R.id.iv_back).setOnClickListener(view -> AppUtils.finishActivity(activity));
        //返回今天
        findViewById(R.id.iv_today).setOnClickListener(view -> {
            // Recomputes today on every tap rather than reusing the date taken in initView.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            tv_title.setText(String.format(Locale.CHINA, "%4d-%02d-%02d", year, month, day));
            // getData reads the new title text, so setText must come first.
            getData();
        });
        //时间选择
        tv_title.setOnClickListener(view -> showDate());
    }


    /**
     * 时间选择
     */
    private void showDate() {
        View view = getLayoutInflater().inflate(R.layout.dialog_calendar, null);
        Dialog dialog = MyDialog.myCenterDialog(activity, view);

        WheelView wv1 = view.findViewById(R.id.wv1);
        WheelView wv2 = view.findViewById(R.id.wv2);
        WheelView wv3 = view.findViewById(R.id.wv3);
        TextView tv_back_today = view.findViewById(R.id.tv_back_today);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        //标题  选择日期
        TextView tv1 = view.findViewById(R.id.tv1);
        tv1.setText(getResources().getString(R.string.choose_date));
        //返回今天
        tv_back_today.setText(getResources().getString(R.string.back_today));
        //确定
        tv_confirm.setText(getResources().getString(R.string.confirm));

        // Today is captured once here; the back-today button resets the wheels to these values,
        // not to the time of its tap.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // 年
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(activity, 1900, year);
        numericWheelAdapter1.setLabel(getResources().getString(R.string.year));
        // Year wheel items run from 1900 to this year, so index i means year 1900 + i; the change
        // and confirm handlers rely on this offset.
        wv1.setViewAdapter(numericWheelAdapter1);
        // 月
        wv2.setCyclic(true);
        // Month items are 1 to 12 shown as two digits, so index i means month i + 1.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(activity, 1, 12, "%02d");
        numericWheelAdapter2.setLabel(getResources().getString(R.string.month));
        wv2.setViewAdapter(numericWheelAdapter2);
        wv2.setCyclic(true);
        // 日
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(activity, 1, getDay(year, month), "%02d");
        numericWheelAdapter3.setLabel(getResources().getString(R.string.day));
        // The day wheel starts with the length of the current month, taken from getDay.
        wv3.setViewAdapter(numericWheelAdapter3);
        wv3.setCyclic(true);

        //设置初识数据
        wv1.setCurrentItem(year - 1900);
        // The month and day wheels are 0-based, hence the minus one.
        wv2.setCurrentItem(month - 1);
        wv3.setCurrentItem(day - 1);

        // 可见条数
        wv1.setVisibleItems(3);
        wv2.setVisibleItems(3);
        wv3.setVisibleItems(3);
        // 添加change事件
        wv1.addChangingListener((wheel, oldValue, newValue) -> {
            //二月的天数随年份变化
            int y = wv1.getCurrentItem() + 1900;
            // Only February depends on the year, so the day wheel is rebuilt only while month 2 is
            // shown; for example, moving from 1900 to 1904 changes its count from 28 to 29.
            int m = wv2.getCurrentItem() + 1;
            switch (m) {
                case 2:
                    NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(activity, 1, getDay(y, m), "%02d");
                    numericWheelAdapter4.setLabel(getResources().getString(R.string.day));
                    wv3.setViewAdapter(numericWheelAdapter4);
                    wv3.setCyclic(true);
                    break;
            }
        });
        // 添加change事件
        wv2.addChangingListener((wheel, oldValue, newValue) -> {
            int y = wv1.getCurrentItem() + 1900;
            int m = wv2.getCurrentItem() + 1;
            // Any month change rebuilds the day wheel with that month's length.
            NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(activity, 1, getDay(y, m), "%02d");
            numericWheelAdapter4.setLabel(getResources().getString(R.string.day));
            wv3.setViewAdapter(numericWheelAdapter4);
            wv3.setCyclic(true);
        });
        // 添加change事件
        wv3.addChangingListener((wheel, oldValue, newValue) -> {
        });
        //返回今天
        tv_back_today.setOnClickListener(view1 -> {
            wv1.setCurrentItem(year - 1900);
            wv2.setCurrentItem(month - 1);
            wv3.setCurrentItem(day - 1);
        });
        //确定
        tv_confirm.setOnClickListener(view1 -> {
            dialog.dismiss();

            // Indices map back by the same offsets: year + 1900, month + 1, day + 1.
            int y = wv1.getCurrentItem() + 1900;
            int m = wv2.getCurrentItem() + 1;
            int d = wv3.getCurrentItem() + 1;
            String data = String.format(Locale.CHINA, "%4d-%02d-%02d", y, m, d);
            tv_title.setText(data);
            // The new title is set before getData, so the request loads the chosen date's list.
            getData();

            dialog.cancel();
        });
    }

    /**
     * 获取每月天
     *
     * @param year
     * @param month
     * @return
     */
    private int getDay(int year, int month) {
        int day = 30;
        // Gregorian leap rule: 1904 and 2000 are leap years, but 1900 is not, because it is
        // divisible by 100 but not by 400.
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = isLeapYear ? 29 : 28;
                break;
            // Months 4, 6, 9 and 11, and any other value, get 30.
            default:
                day = 30;
                break;
        }
        return day;
    }
}
