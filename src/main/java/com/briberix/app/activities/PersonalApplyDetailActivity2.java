/*
 * Runs a screen that re-submits an earlier car-use application, loaded by the "id" intent extra,
 * after the user adjusts its start, destination, car, time and reason. The map picker and car
 * picker return their choices through onActivityResult, and each new point starts a driving-route
 * search. The route distance, or a straight-line fallback, feeds an estimated-cost request, and
 * all server replies meet in onResponseSuccess, which writes the shared fields that the submit
 * request later reads. A five-day, hour and minute cascade picker sets startTime, and a successful
 * submit also cancels the original record and closes the screen.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.core.AMapException;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.bean.PickerViewData;
import com.briberix.app.bean.TimeBean;
import com.briberix.app.gaodehelper.AMapUtil;
import com.briberix.app.http.Req.user.ApplyUseCarReq;
import com.briberix.app.http.Req.user.CancelRecordReq;
import com.briberix.app.http.Req.user.GetApplyUseCarDetailReq;
import com.briberix.app.http.Req.user.GetEstimatedCostReq;
import com.briberix.app.http.Res.user.ApplyUseCarRes;
import com.briberix.app.http.Res.user.GetApplyUseCarDetailRes;
import com.briberix.app.http.Res.user.GetCanApplyCarListRes;
import com.briberix.app.http.Res.user.GetEstimatedCostRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.DebugFlag;
import com.briberix.app.util.Util;
import com.briberix.app.util.UtilDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class PersonalApplyDetailActivity2 extends BaseActivity implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.car_time)
    ImageView carTime;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.end)
    TextView end;
    @BindView(R.id.ll_end)
    LinearLayout llEnd;
    @BindView(R.id.ll_trip)
    LinearLayout llTrip;
    @BindView(R.id.estimate_distance)
    TextView estimateDistance;
    @BindView(R.id.estimate_fee)
    TextView estimateFee;
    @BindView(R.id.estimate_layout)
    LinearLayout estimateLayout;
    @BindView(R.id.apply_car_date_tv)
    TextView applyCarDateTv;
    @BindView(R.id.apply_car_date_rl)
    RelativeLayout applyCarDateRl;
    @BindView(R.id.apply_car_type_tv)
    TextView applyCarTypeTv;
    @BindView(R.id.apply_car_reason_et)
    EditText applyCarReasonEt;
    @BindView(R.id.apply_car_reason_number_tv)
    TextView applyCarReasonNumberTv;
    @BindView(R.id.bt_sure)
    ImageView btSure;

    /**
     * Set in onCreate from nowhere in this class and not read by any method here.
     */
    Context mContext;
    /**
     * Zero means no car chosen yet; CheckParam blocks submission on zero, and cost requests from
     * getDefaultDistance are skipped while it is zero.
     */
    long selCarId = 0;
    /**
     * Epoch milliseconds of the chosen use time, sent in ApplyUseCarReq; defaults to the moment
     * the screen opens until the picker replaces it.
     */
    long startTime;
    /**
     * Trip distance in kilometres, from the route result, the straight-line fallback or the loaded
     * record; a non-zero value lets a car change trigger a new cost estimate.
     */
    float expectKm = 0;
    /**
     * Estimated fee sent with the application; overwritten by each successful GetEstimatedCostReq
     * reply.
     */
    float expectCost = 0;
    /**
     * Reset to zero whenever a start or end point is picked; nothing in this class sends it.
     */
    long historyId;
    /**
     * Created in initRoute before any search; searchRouteResult depends on it being non-null.
     */
    private RouteSearch mRouteSearch;
    String carNo;
    /**
     * Coordinates use 0 as "not set": searchRouteResult needs both longitudes non-zero and
     * CheckParam treats endLat of 0 as no destination.
     */
    double startLon = 0;
    double startLat = 0;
    double endLon = 0;
    double endLat = 0;
    String startAddr;
    String endAddr;
    /**
     * mDate and mTime are combined only once in onCreate for the initial label; later
     * picker-listener updates do not reach startTime.
     */
    private String mDate;
    private String mTime;
    private String mDateTime;

    /**
     * Passed to the map picker as "city" but never assigned in this class, so the extra carries
     * whatever the field holds.
     */
    private String mlocationCity;
    OptionsPickerView pvOptions;
    /**
     * When true, cost requests send car id 0 and the returned cost is combined with unitprice
     * through mul.
     */
    private boolean isDefault;
    private float unitprice;
    /**
     * Pattern "yyyy/MM/dd HH:mm" matches the string built in the picker listener, for example
     * "<date> 8:25".
     */
    private SimpleDateFormat sdf;

    // 日期选择器所要的数据
    private ArrayList<TimeBean> options1Items = new ArrayList<>();
    /**
     * Second picker level: one hour list per day, index-aligned with options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Third picker level: per day, per hour, the minute list; each day's outer size must equal
     * that day's hour-list size or the cascade indexes go out of range.
     */
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();
    /**
     * Maps picker day index 0..4 to its "yyyy/MM/dd" string; filled as a side effect of
     * getCustomDateStr and read when an option is chosen.
     */
    private HashMap<Integer, String> mFormatDateMap = new HashMap<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_apply_detail2);
        ButterKnife.bind(this);
        // Pan mode keeps the reason field visible above the keyboard without resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        // Price and default flag are copied once; later changes in the application object are not
        // seen by this screen.
        unitprice = CustomApplication.getInstance().unitprice;
        isDefault = CustomApplication.getInstance().isDefault();
        historyId = 0;
        sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        //设置申请 时间
        final Calendar mCalendar = Calendar.getInstance();
        // Month is zero-based in Calendar, hence +1; fields are not zero-padded, so 9:05 shows as
        // "9:5".
        mDate = mCalendar.get(Calendar.YEAR) + "/"
                + (mCalendar.get(Calendar.MONTH) + 1) + "/"
                + mCalendar.get(Calendar.DATE) + " ";// 日期
        mTime = mCalendar.get(Calendar.HOUR_OF_DAY) + ":"
                + mCalendar.get(Calendar.MINUTE);// 时间
        mDateTime = mDate + mTime;

        // Pre-filled with the current instant so CheckParam passes the time check even if the
        // picker is never used.
        startTime = System.currentTimeMillis();
        applyCarDateTv.setText(mDateTime);
        // The route search listener must exist before any point is picked, so this runs before
        // listeners that can trigger searches.
        initRoute();
        // Loads the earlier application; its reply fills car, addresses, coordinates, distance and
        // fee so the user can resubmit unchanged.
        HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id", 0)));

        findViewById(R.id.apply_car_type_rl).setOnClickListener(view -> {
            Intent intent = new Intent(PersonalApplyDetailActivity2.this, PersonalSeleteCarActivity.class);
            // Request code 100 is handled in onActivityResult, which reads a "carInfo"
            // serializable extra.
            startActivityForResult(intent, 100);
        });
        btSure.setOnClickListener(view -> {
            if (CheckParam()) {
                showLoading();
                // The same submit request is built in the editor-action handler; both read the
                // shared fields at tap time, so any change to the argument list must be made in
                // both places.
                HttpGet(new ApplyUseCarReq(0, startTime, selCarId, startAddr, startLon,
                        startLat, endAddr, endLon, endLat, expectKm, expectCost, 0, applyCarReasonEt.getText().toString(), 0));
            }

        });
        applyCarDateRl.setOnClickListener(view -> {
            // pvOptions is built by initPickerView at the end of onCreate, before any click can
            // arrive.
            pvOptions.show();
        });

        applyCarReasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counter uses the trimmed length, so leading or trailing spaces are not counted;
                // the "/60" limit is only displayed, not enforced here.
                String input = applyCarReasonEt.getText().toString().trim();
                applyCarReasonNumberTv.setText(input.length() + "/60");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        applyCarReasonEt.setOnEditorActionListener((v, actionId, event) -> {
            // && binds tighter than ||, so SEND or DONE match on their own, while the Enter-key
            // branch needs a non-null key-down event; IME actions often deliver a null event.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || event != null
                    && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && KeyEvent.ACTION_DOWN == event.getAction()) {
                if (CheckParam()) {
                    showLoading();
                    HttpGet(new ApplyUseCarReq(0, startTime, selCarId, startAddr, startLon,
                            startLat, endAddr, endLon, endLat, expectKm, expectCost, 0, applyCarReasonEt.getText().toString(), 0));
                }
            }
            // Returning false leaves the keyboard's default action to run as well.
            return false;
        });
        back.setOnClickListener(view -> finish());

        llStart.setOnClickListener(view -> {
            Intent intent1 = new Intent(this, GaoDeMapTestActivity2.class);
            // Type 1 marks a start-point pick; the result comes back under request code 1.
            intent1.putExtra("select_address_type", 1);
            intent1.putExtra("city", mlocationCity);
            intent1.putExtra("lon", startLon);
            intent1.putExtra("lat", startLat);

            startActivityForResult(intent1, 1);

            PersonalApplyDetailActivity2.this.overridePendingTransition(R.anim.activity_tab_pay_open, R.anim.activity_stay);

        });

        llEnd.setOnClickListener(view -> {
            Intent intent2 = new Intent(this, GaoDeMapTestActivity2.class);
            // Type 2 marks a destination pick; the start coordinates are passed as the map's
            // centre, and the result comes back under request code 2.
            intent2.putExtra("select_address_type", 2);
            intent2.putExtra("lon", startLon);
            intent2.putExtra("lat", startLat);
            intent2.putExtra("city", mlocationCity);
            startActivityForResult(intent2, 2);

            PersonalApplyDetailActivity2.this.overridePendingTransition(R.anim.activity_tab_pay_open, R.anim.activity_stay);
        });

        // Must run before the date row can be tapped, since that handler calls pvOptions.show().
        initPickerView();

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only updates mDate; nothing here copies it into startTime or the label.
        mDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth + " ";
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        mTime = (hourOfDay + ":" + minute);
    }

    public boolean CheckParam() {
        // Checks run in a fixed order and only the first missing item is toasted: time, car,
        // destination, reason.
        boolean bRet = false;
        if (startTime == 0) {
            Toast.makeText(this, "请选择用车时间", Toast.LENGTH_SHORT).show();
        } else if (selCarId == 0) {
            Toast.makeText(this, "请选择使用车辆", Toast.LENGTH_SHORT).show();
        } else if (endLat == 0) {
            // Only the destination latitude is tested; a start point is not required by this
            // check.
            Toast.makeText(this, "请选择目的地", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(applyCarReasonEt.getText().toString())) {
            Toast.makeText(this, "请输入用车理由", Toast.LENGTH_SHORT).show();

        } else {
            bRet = true;
        }

        return bRet;
    }

    public void searchRouteResult(int mode) {
        // Does nothing until both ends have a non-zero longitude, so picking only one point starts
        // no search.
        if (startLon != 0 && endLon != 0) {
            LatLonPoint mStartPoint = new LatLonPoint(startLat, startLon);// 起点，
            LatLonPoint mEndPoint = new LatLonPoint(endLat, endLon);// 终点，


            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);

            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路

            // Asynchronous; the result arrives in onDriveRouteSearched registered by initRoute.
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询


        }
    }

    private void initRoute() {
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // 1000 is the success code here; any other code, a null result or an empty path
                // list falls back to getDefaultDistance.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            // Only the first proposed path is used for distance and cost.
                            final DrivePath drivePath = result.getPaths().get(0);

                            int dis = (int) drivePath.getDistance();

                            String disStr = AMapUtil.getFriendlyLength(dis);
                            estimateDistance.setText(disStr);
                            // Distance arrives in metres: 12345 m becomes 12.345 km for the cost
                            // request.
                            expectKm = (float) dis / 1000;
                            showLoading();
                            // Unlike getDefaultDistance, this request is sent even when no car is
                            // selected yet, in which case a non-default user sends car id 0.
                            HttpGet(new GetEstimatedCostReq(isDefault ? 0 : selCarId, expectKm));
                        } else {
                            getDefaultDistance();
                        }
                    } else {
                        getDefaultDistance();
                    }
                } else {
                    getDefaultDistance();
                }

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }

    /**
     * Straight-line fallback when route planning fails: one Util helper gives the numeric
     * kilometres, another the display text.
     */
    private void getDefaultDistance() {
        expectKm = Util.getDistanceString1(startLon, startLat, endLon, endLat);
        estimateDistance.setText(Util.getDistanceString(startLon, startLat, endLon, endLat));
        // A cost estimate is only requested once a car is chosen; otherwise it waits for the car
        // picker result.
        if (selCarId != 0) {
            showLoading();
            HttpGet(new GetEstimatedCostReq(isDefault ? 0 : selCarId, expectKm));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1:
                if (resultCode == RESULT_OK) {
                    // Coordinates default to 0.0 when the extras are missing, which later reads as
                    // "not set".
                    startAddr = data.getStringExtra("extra_address_content");
                    startLon = data.getDoubleExtra("extra_address_longitude", 0.0);
                    startLat = data.getDoubleExtra("extra_address_latitude", 0.0);


                    historyId = 0;
                    start.setText(startAddr);
                    // Mode 0 is passed as the driving mode; a new search follows every accepted
                    // pick.
                    searchRouteResult(0);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    endAddr = data.getStringExtra("extra_address_content");
                    endLon = data.getDoubleExtra("extra_address_longitude", 0.0);
                    endLat = data.getDoubleExtra("extra_address_latitude", 0.0);


                    historyId = 0;
                    end.setText(endAddr);
                    searchRouteResult(0);
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    // A missing or wrongly typed extra leaves the previous car in place only if
                    // the cast yields null; the cost is refreshed only when a distance is already
                    // known.
                    GetCanApplyCarListRes.CarItem car = (GetCanApplyCarListRes.CarItem) data.getSerializableExtra("carInfo");
                    if (car != null) {
                        selCarId = car.id;
                        applyCarTypeTv.setText("" + car.platenumber);
                        if (expectKm != 0) {
                            showLoading();
                            HttpGet(new GetEstimatedCostReq(isDefault ? 0 : selCarId, expectKm));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse bs, String requestURL, int rc) {
        DecimalFormat fnum;
        String dd;

        // Runs before the switch, so every reply, including unmatched ones, hides the loading
        // indicator.
        dismissLoading();

        switch (requestURL) {
            case "GetApplyUseCarDetailReq":
                // The return object is cast before rc is checked; fields are only read on code
                // 1000.
                GetApplyUseCarDetailRes.GetApplyUseCarDetailEty ety = (GetApplyUseCarDetailRes.GetApplyUseCarDetailEty) bs.getReturnObject();
                if (rc == 1000) {
                    applyCarTypeTv.setText(ety.platenumber);
                    start.setText(ety.startAddr);
                    end.setText(ety.endAddr);
                    // Distance and fee are shown from the stored record, not recalculated, until a
                    // new point or car triggers a search.
                    estimateDistance.setText(ety.gotoreferkm + "km");
                    estimateFee.setText("¥" + ety.gotoreferamount);
                    selCarId = ety.carid;
                    startAddr = ety.startAddr;
                    startLat = ety.startLat;
                    startLon = ety.startLon;
                    endAddr = ety.endAddr;
                    endLat = ety.endLat;
                    endLon = ety.endLon;

                    expectCost = ety.gotoreferamount;
                    expectKm = ety.gotoreferkm;

                }

                break;
            case "ApplyUseCarReq":
                ApplyUseCarRes.ApplyUseCarEty applyUseCarEty = (ApplyUseCarRes.ApplyUseCarEty) bs.getReturnObject();
                if (rc == 1000) {
                    // The old application is cancelled only after the new one is accepted, and the
                    // screen closes without waiting for the cancel reply.
                    HttpGet(new CancelRecordReq(getIntent().getLongExtra("id", 0)));
                    UtilDialog.showNormalToast("您的用车申请已经提交，请耐心等候审批");
                    this.finish();
                } else {
                    // On a non-1000 code the server message from the reply is shown.
                    Toast.makeText(this, "" + applyUseCarEty.msg, Toast.LENGTH_SHORT).show();
                }

                break;
            case "GetEstimatedCostReq":
                GetEstimatedCostRes.GetEstimatedCostEty estimatedCostEty = (GetEstimatedCostRes.GetEstimatedCostEty) bs.getReturnObject();
                if (rc == 1000) {
                    // Default users get a per-unit cost combined with unitprice via mul; others
                    // get the cost as returned.
                    expectCost = isDefault ? mul(unitprice, estimatedCostEty.cost) : estimatedCostEty.cost;
                    // One decimal place: a cost of 23.456 is shown as "¥23.5".
                    fnum = new DecimalFormat("0.0");
                    dd = fnum.format(expectCost);
                    estimateFee.setText("¥" + dd);
                }
                break;

        }
    }

    /**
     * 初始化日期选择器 -*-
     */
    private void initPickerView() {
        // 条件选择器
        pvOptions = new OptionsPickerView<>(this);

        //选项1
        options1Items.add(new TimeBean(getCustomDateStr(0)));
        // Each call records its yyyy/MM/dd string in mFormatDateMap under the same index 0..4 used
        // by the picker.
        options1Items.add(new TimeBean(getCustomDateStr(1)));
        options1Items.add(new TimeBean(getCustomDateStr(2)));
        options1Items.add(new TimeBean(getCustomDateStr(3)));
        options1Items.add(new TimeBean(getCustomDateStr(4)));


        //选项2
        ArrayList<String> options2Items_01 = getTodayHourData();
        ArrayList<String> options2Items_02 = getHourData();
        ArrayList<String> options2Items_03 = getHourData();
        ArrayList<String> options2Items_04 = getHourData();
        ArrayList<String> options2Items_05 = getHourData();
        options2Items.add(options2Items_01);
        options2Items.add(options2Items_02);
        options2Items.add(options2Items_03);
        options2Items.add(options2Items_04);
        options2Items.add(options2Items_05);

        //选项3
        ArrayList<ArrayList<IPickerViewData>> options3Items_01 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_02 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_03 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_04 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_05 = new ArrayList<>();

        // Today's minute lists come from getmD2 so their count matches the shortened hour list;
        // the other days use 24 full lists.
        options3Items_01 = getmD2();
        options3Items_02 = getmD();
        options3Items_03 = getmD();
        options3Items_04 = getmD();
        options3Items_05 = getmD();

        options3Items.add(options3Items_01);
        options3Items.add(options3Items_02);
        options3Items.add(options3Items_03);
        options3Items.add(options3Items_04);
        options3Items.add(options3Items_05);

        // The final true links the three wheels so changing a day or hour reloads the lists below
        // it.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true); // 三级联动选择器
        pvOptions.setTitle(" ");
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Label text keeps the display form, for example "<day label> 8点25分".
                String tx = options1Items.get(options1).getPickerViewText() + " "
                        + options2Items.get(options1)
                        .get(option2)
                        + options3Items.get(options1).get(option2).get(options3)
                        .getPickerViewText();
                // 格式化日期数据  yyyy/MM/dd 8:26



                String formatStr = mFormatDateMap.get(options1) + " " + options2Items.get(options1).get(option2).replace("点", ":")
                        + options3Items.get(options1).get(option2).get(options3).getPickerViewText().replace("分", "");

                // Util.getTimeStamp turns the formatted string into the millisecond value later
                // sent as the use time.
                // A time already past (the lists are built once in onCreate) shows a toast and
                // leaves startTime and the shown text as they were; the slot of the current minute
                // still counts.
                long tempTime = Long.valueOf(Util.getTimeStamp(formatStr, sdf, true));
                if (tempTime + 60 * 1000 <= System.currentTimeMillis()) {
                    UtilDialog.showNormalToast("时间已过期，请重新选择！");
                    return;
                }
                startTime = tempTime;
                Log.d("startTime", String.valueOf(startTime));
                DebugFlag.logBugTracer("startTime: " + startTime + " formatStr: " + formatStr);
                applyCarDateTv.setText(tx);

            }
        });

    }

    /**
     * 获取今天起第 pos 天的日期文字，并记录其 yyyy/MM/dd 格式
     */
    private String getCustomDateStr(int pos) {
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, pos);
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        // Calendar's DAY_OF_WEEK runs 1 for Sunday through 7 for Saturday, which the chain below
        // maps to weekday names.
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));

        // Position 0 is always labelled as today, whatever its weekday.
        if (pos == 0) {
            mWay = " 今天";
        } else if ("1".equals(mWay)) {
            mWay = " 星期日";
        } else if ("2".equals(mWay)) {
            mWay = " 星期一";
        } else if ("3".equals(mWay)) {
            mWay = " 星期二";
        } else if ("4".equals(mWay)) {
            mWay = " 星期三";
        } else if ("5".equals(mWay)) {
            mWay = " 星期四";
        } else if ("6".equals(mWay)) {
            mWay = " 星期五";
        } else if ("7".equals(mWay)) {
            mWay = " 星期六";
        }
        String dateString = mMonth + "月" + mDay + "日" + mWay;


        // The date is re-read after the day offset is applied, so the stored string is the target
        // day, not today.
        date = c.getTime();
        //格式化date
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        mFormatDateMap.put(pos, formatter.format(date));
        return dateString;
    }

    /**
     * 获取三级联动之0-23小时的分钟数据
     */
    private ArrayList<ArrayList<IPickerViewData>> getmD() {
        //3级联动 分钟
        ArrayList<ArrayList<IPickerViewData>> d = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            d.add(getMinData());
        }
        return d;
    }

    /**
     * 获取三级联动之今天剩余小时的分钟数据
     */
    private ArrayList<ArrayList<IPickerViewData>> getmD2() {
        //3级联动分钟
        int curHour = currentHour();
        // After minute 55 no five-minute slot is left in the current hour, so today starts at the
        // next hour unless it is already 23; this must agree with getTodayHourData.
        if (curHour < 23 && currentMin() > 55) {
            curHour++;
        }
        // At 14:30 this gives 10 lists, one per hour 14..23; the first uses today's remaining
        // minutes.
        int length = 24 - curHour;
        ArrayList<ArrayList<IPickerViewData>> d = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if (i == 0) {
                d.add(getTodyMinData());
            } else {
                d.add(getMinData());
            }
        }
        return d;
    }


    /**
     * 获取二级联动数据 当前点之后的小时数
     */

    private ArrayList<String> getTodayHourData() {
        int curHour = currentHour();
        // The hour is not advanced past 23, so at 23:56 the list still starts at 23.
        if (curHour < 23) {
            int min = currentMin();
            if (min > 55) {
                curHour++;
            }
        }
        ArrayList<String> lists = new ArrayList<>();
        for (int i = curHour; i < 24; i++) {
            lists.add(i + "点");
        }
        return lists;
    }

    /**
     * Full day: "0点" through "23点".
     */
    private ArrayList<String> getHourData() {

        ArrayList<String> lists = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            lists.add(i + "点");
        }
        return lists;
    }

    /**
     * 获取三级联动之分钟数据
     */
    private ArrayList<IPickerViewData> getMinData() {

        ArrayList<IPickerViewData> lists = new ArrayList<>();
        // Twelve five-minute slots: 0分, 5分, ... 55分.
        for (int i = 0; i < 12; i++) {
            lists.add(new PickerViewData(i * 5 + "分"));
        }
        return lists;
    }

    /**
     * 获取三级联动今天之分钟数据
     */
    private ArrayList<IPickerViewData> getTodyMinData() {
        ArrayList<IPickerViewData> lists = new ArrayList<>();
        int min = currentMin();

        int cur = 0;
        // Rounds the current minute up to the next five-minute slot: at minute 23 cur is 5, so the
        // list starts at 25分; at minute 0 it starts at 0分, and above 55 cur stays 0 because that
        // case has already moved to the next hour.
        if (min > 0 && min <= 5) {
            cur = 1;
        } else if (min > 5 && min <= 10) {
            cur = 2;
        } else if (min > 10 && min <= 15) {
            cur = 3;
        } else if (min > 15 && min <= 20) {
            cur = 4;
        } else if (min > 20 && min <= 25) {
            cur = 5;
        } else if (min > 25 && min <= 30) {
            cur = 6;
        } else if (min > 30 && min <= 35) {
            cur = 7;
        } else if (min > 35 && min <= 40) {
            cur = 8;
        } else if (min > 40 && min <= 45) {
            cur = 9;
        } else if (min > 45 && min <= 50) {
            cur = 10;
        } else if (min > 50 && min <= 55) {
            cur = 11;
        }

        for (int i = cur; i < 12; i++) {
            lists.add(new PickerViewData(i * 5 + "分"));
        }

        return lists;
    }

    private int currentMin() {
        Calendar ca = Calendar.getInstance();
        return ca.get(Calendar.MINUTE);
    }

    private int currentHour() {
        Calendar mCalendar = Calendar.getInstance();
        return mCalendar.get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        // Back closes an open picker first; only when it is hidden does the normal back handling
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK && pvOptions.isShowing()) {
            pvOptions.dismiss();
            bRet = true;
        } else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }


}
