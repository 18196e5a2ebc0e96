/*
 * Collects a car-use application (car, departure time, start and destination, reason) and sends it
 * as an ApplyUseCarReq. onCreate reads preset values from the launching intent and wires up the
 * views. In the ordinary flow, the time must be chosen from a five-day picker in five-minute
 * steps, and the route cost is estimated. Otherwise the time is fixed to the moment the screen
 * opened. Picking a car or an endpoint returns through onActivityResult, which starts an
 * asynchronous driving-route search; its distance, or a straight-line fallback, feeds a
 * GetEstimatedCostReq. Both server replies come back in onResponseSuccess, keyed by tag. Shared
 * fields such as startTime, selCarId and the coordinates are checked by CheckParam before every
 * submit.
 */
package com.briberix.app.activities;

import android.app.Activity;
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
import android.view.View;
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

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.bean.PickerViewData;
import com.briberix.app.bean.TimeBean;
import com.briberix.app.gaodehelper.AMapUtil;
import com.briberix.app.http.Req.user.ApplyUseCarReq;
import com.briberix.app.http.Req.user.GetEstimatedCostReq;
import com.briberix.app.http.Res.user.ApplyUseCarRes;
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

//cf_activity_personal_apply_car2.xml
public class PersonalApplyCarActivity2 extends BaseActivity implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    @BindView(R.id.back) ImageView back;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.apply_car_type_tv) TextView applyCarTypeTv;
    @BindView(R.id.apply_car_date_tv) TextView applyCarDateTv;
    @BindView(R.id.apply_car_reason_number_tv) TextView applyCarReasonNumberTv;
    @BindView(R.id.apply_car_submit_btn) ImageView applyCarSubmitBtn;
    @BindView(R.id.apply_car_reason_et) EditText applyCarReasonEt;
    @BindView(R.id.ll_start)LinearLayout llStart;
    @BindView(R.id.ll_end) LinearLayout llEnd;
    @BindView(R.id.estimate_layout) LinearLayout estimateLayout;
    @BindView(R.id.ll_trip) LinearLayout llTrip;
    @BindView(R.id.start) TextView start;
    @BindView(R.id.end) TextView end;
    @BindView(R.id.estimate_distance) TextView estimateDistance;
    @BindView(R.id.estimate_fee) TextView estimateFee;
    @BindView(R.id.car_time) ImageView carTime;
    @BindView(R.id.apply_car_date_rl) RelativeLayout applyCarDateRl;

    /**
     * Id of the chosen car. 0 means none is chosen, and CheckParam rejects the submit in that
     * case.
     */
    long selCarId = 0;
    /**
     * Expected distance in kilometres. It comes from the intent, and later from the route search
     * or the straight-line fallback. It is sent both in the cost request and in the application.
     */
    float expectKm = 0;
    float expectCost = 0;
    /**
     * Departure time in epoch milliseconds. In the ordinary flow it starts at 0 and is only set by
     * the picker, so a submit is blocked until a time is chosen.
     */
    long startTime;
    private String mDate;
    private String mTime;
    /**
     * Only used for the initial display text. The value actually sent is startTime.
     */
    private String mDateTime;

    /**
     * Always reset to 0 here and whenever an endpoint is re-picked, so every application is sent
     * with historyId 0.
     */
    long historyId;
    /**
     * A coordinate of 0 means "not set". searchRouteResult checks the longitudes and CheckParam
     * checks endLat.
     */
    double startLon = 0;
    double startLat = 0;
    double endLon = 0;
    double endLat = 0;
    private boolean isOrdinary;
    private boolean isDefault;
    /**
     * Multiplier applied to the server cost when isDefault is true. It defaults to 1 when the
     * intent does not supply it.
     */
    private float unitprice;
    String carNo;
    String startAddr;
    String endAddr;

    Context mContext;
    private String mlocationCity;

    OptionsPickerView pvOptions;
    private SimpleDateFormat sdf;
    private ArrayList<TimeBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();
    /**
     * Maps each picker day index (0 to 4) to that day as a yyyy/MM/dd string. getCustomDateStr
     * fills it, and the picker callback reads it to build the parseable timestamp.
     */
    private HashMap<Integer,String> mFormatDateMap = new HashMap<>();

    /**
     * Created only by initRoute, which runs only in the ordinary flow.
     */
    private RouteSearch mRouteSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_apply_car2);
        ButterKnife.bind(this);
        // ADJUST_PAN shifts the window so the reason field stays visible above the keyboard,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("申请用车");

        Intent intent = getIntent();
        // The ordinary flag decides the whole mode. It sets the first ApplyUseCarReq argument (0
        // when ordinary, 1 otherwise), whether the time is picked, whether routes are estimated,
        // and what happens after a successful submit.
        isOrdinary=intent.getBooleanExtra("ordinary",false);
        startAddr=intent.getStringExtra("startAddr");
        startLat=intent.getDoubleExtra("startLat",0);
        startLon=intent.getDoubleExtra("startLon",0);
        endAddr=intent.getStringExtra("endAddr");
        endLat=intent.getDoubleExtra("endLat",0);
        endLon=intent.getDoubleExtra("endLon",0);
        expectKm=intent.getFloatExtra("expectKm",0);
        expectCost=intent.getFloatExtra("expectCost",0);
        mlocationCity=intent.getStringExtra("city");//城市

        selCarId=intent.getLongExtra("carId",0);
        carNo=intent.getStringExtra("carNo");
        isDefault=intent.getBooleanExtra("isDefault",false);
        // A missing unitprice extra falls back to 1, so the server cost is passed through mul with
        // a factor of 1.
        unitprice=intent.getFloatExtra("unitprice",1);
        // When no car comes in the intent, the label keeps its layout text until the user picks
        // one (request code 100).
        if(carNo!=null){
            applyCarTypeTv.setText(carNo);
        }

        historyId = 0;
        sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // 获取Calendar实例
        Calendar mCalendar = Calendar.getInstance();
        // Minutes and months are not zero-padded. For example, 9:05 on the 3rd of May reads 5/3
        // 9:5. The text is only shown, never parsed.
        mDate = mCalendar.get(Calendar.YEAR) + "/"
                + (mCalendar.get(Calendar.MONTH) + 1) + "/"
                + mCalendar.get(Calendar.DAY_OF_MONTH)+" ";
        mTime = mCalendar.get(Calendar.HOUR_OF_DAY) + ":"
                + mCalendar.get(Calendar.MINUTE);

        mDateTime = mDate + mTime;
        // The non-ordinary flow departs now. The date row is disabled so this time cannot be
        // changed.
        startTime = System.currentTimeMillis();
        applyCarDateTv.setText(mDateTime);
        applyCarDateRl.setEnabled(false);

        // The ordinary flow clears startTime to force a pick, enables the time row, shows the trip
        // section, and prepares the route search before any endpoint is chosen.
        if(isOrdinary){
            startTime = 0;
            applyCarDateRl.setEnabled(true);
            llTrip.setVisibility(View.VISIBLE);
            carTime.setVisibility(View.VISIBLE);
            start.setText(startAddr);
            applyCarDateTv.setText("请选择");
            title.setText("提交申请");
            // Must run before any endpoint result reaches searchRouteResult, since that method
            // calls mRouteSearch.
            initRoute();
        }

        findViewById(R.id.apply_car_type_rl).setOnClickListener(view -> {
            Intent intent1=new Intent(PersonalApplyCarActivity2.this,PersonalSeleteCarActivity.class);
            startActivityForResult(intent1,100);
        });

        // The submit button and the keyboard send/done action build the same request. Any change
        // to the argument list has to be made in both places.
        applyCarSubmitBtn.setOnClickListener(view -> {
            if(CheckParam()){
                showLoading();
                HttpGet(new ApplyUseCarReq(isOrdinary?0:1, startTime, selCarId, startAddr,startLon, startLat, endAddr, endLon, endLat, expectKm, expectCost, 0, applyCarReasonEt.getText().toString(), historyId));
            }
        });

        // pvOptions is created by initPickerView at the end of onCreate. A click can only come
        // after onCreate returns, so the picker already exists.
        applyCarDateRl.setOnClickListener(view -> {
            pvOptions.show();
        });

        applyCarReasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted toward the 60 shown.
                String str = applyCarReasonEt.getText().toString().trim();
                applyCarReasonNumberTv.setText(str.length() + "/60");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Fires on the IME send or done action, or on an Enter key-down from a hardware keyboard.
        // Returning false lets the editor still run its default handling.
        applyCarReasonEt.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && KeyEvent.ACTION_DOWN == event.getAction())){
                if(CheckParam()){
                    showLoading();
                    HttpGet(new ApplyUseCarReq(isOrdinary?0:1, startTime, selCarId, startAddr,startLon, startLat, endAddr, endLon, endLat, expectKm, expectCost, 0, applyCarReasonEt.getText().toString(), historyId));
                }
            }
            return false;
        });

        back.setOnClickListener(view -> {
            finish();
        });

        // Opens the map picker for the start point (type 1, request 1), centred on the current
        // start coordinates and city. The result lands in onActivityResult case 1.
        llStart.setOnClickListener(view -> {
            Intent intent1=new Intent(PersonalApplyCarActivity2.this,GaoDeMapTestActivity2.class);
            intent1.putExtra("select_address_type",1);
            intent1.putExtra("city",  mlocationCity);
            intent1.putExtra("lon", startLon);
            intent1.putExtra("lat", startLat);
            startActivityForResult(intent1,1);
            overridePendingTransition(R.anim.activity_tab_pay_open, R.anim.activity_stay);
        });

        // The destination picker (type 2, request 2) is also centred on the start coordinates, not
        // on the current destination.
        llEnd.setOnClickListener(view -> {
            Intent intent2=new Intent(PersonalApplyCarActivity2.this,GaoDeMapTestActivity2.class);
            intent2.putExtra("select_address_type",2);
            intent2.putExtra("lon", startLon);
            intent2.putExtra("lat", startLat);
            intent2.putExtra("city",  mlocationCity);
            startActivityForResult(intent2,2);
            overridePendingTransition(R.anim.activity_tab_pay_open, R.anim.activity_stay);
        });

        initPickerView();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. mDate and mTime are only updated here and are
        // not used to compute startTime.
        mDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth+" ";
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        mTime = hourOfDay + ":" + minute;
    }

    /**
     * Checks the fields in a fixed order and shows a toast only for the first one missing: time,
     * then car, then destination (tested through endLat), then a non-empty reason. The start point
     * is not checked here.
     */
    public boolean CheckParam() {
        boolean b = true;
        if(startTime == 0){
            b = false;
            Toast.makeText(PersonalApplyCarActivity2.this, "请选择用车时间", Toast.LENGTH_SHORT).show();
        }else if(selCarId == 0){
            b = false;
            Toast.makeText(PersonalApplyCarActivity2.this, "请选择使用车辆", Toast.LENGTH_SHORT).show();
        }else if(endLat == 0){
            b = false;
            Toast.makeText(PersonalApplyCarActivity2.this, "请选择目的地", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(applyCarReasonEt.getText().toString())){
            b = false;
            Toast.makeText(PersonalApplyCarActivity2.this, "请输入用车理由", Toast.LENGTH_SHORT).show();
        }
        return b;
    }

    /**
     * Does nothing until both longitudes are set. The search is asynchronous, and its result
     * arrives in onDriveRouteSearched.
     */
    public void searchRouteResult(int routeType) {
        if (startLon == 0 || endLon ==0) {
            return ;
        }
        final LatLonPoint mStartPoint = new LatLonPoint(startLat, startLon);//起点，
        final LatLonPoint mEndPoint = new LatLonPoint(endLat, endLon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // Builds a driving query with no waypoints and no avoid areas, using the given strategy.
        // Callers pass RouteSearch.DrivingDefault.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeType, null,
                null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    private void initRoute() {
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Any error code, a null result, or an empty path list falls back to the
                // straight-line distance in getDefaultDistance, so an estimate is still produced.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS ) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            DrivePath drivePath = result.getPaths().get(0);
                            // The first path's distance is in metres. For example, 12345 m is
                            // shown through AMapUtil.getFriendlyLength and stored as expectKm =
                            // 12.345.
                            int dis = (int) drivePath.getDistance();//距离
                            String disStr = AMapUtil.getFriendlyLength(dis);
                            estimateDistance.setText(disStr);

                            expectKm = dis / 1000f;

                            showLoading();
                            // Unlike the fallback, this path requests a cost even when selCarId is
                            // still 0. When isDefault is true, car id 0 is always sent.
                            HttpGet(new GetEstimatedCostReq(isDefault? 0:selCarId, expectKm));
                        }else{
                            getDefaultDistance();
                        }
                    }else{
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

    private void getDefaultDistance() {
        // Util computes the straight-line figure twice: once as the number stored in expectKm and
        // once as display text.
        expectKm= Util.getDistanceString1(startLon, startLat, endLon, endLat);
        estimateDistance.setText(Util.getDistanceString(startLon, startLat, endLon, endLat));
        // The cost is only requested once a car is chosen. Otherwise the car choice in case 100
        // triggers it later, because expectKm is then non-zero.
        if(selCarId != 0){
            showLoading();
            HttpGet(new GetEstimatedCostReq(isDefault? 0:selCarId, expectKm));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case  100://用户选车
                // data is only read after RESULT_OK. A cancelled picker leaves the previous car in
                // place.
                if(resultCode==Activity.RESULT_OK){
                    GetCanApplyCarListRes.CarItem carInfo= (GetCanApplyCarListRes.CarItem) data.getSerializableExtra("carInfo");
                    if(carInfo!=null){
                        selCarId = carInfo.id;
                        applyCarTypeTv.setText(""+carInfo.platenumber);
                        // Re-estimates only if a distance is already known. The cost depends on
                        // both the car and expectKm.
                        if(expectKm != 0){
                            showLoading();
                            HttpGet(new GetEstimatedCostReq(isDefault? 0:selCarId, expectKm));
                        }
                    }
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Address, longitude and latitude from the map picker replace the start point.
                    // The route is then searched again, which does nothing until the destination
                    // also has a longitude.
                    startAddr = data.getStringExtra("extra_address_content");
                    startLon = data.getDoubleExtra("extra_address_longitude", 0);
                    startLat = data.getDoubleExtra("extra_address_latitude", 0);
                    historyId = 0;
                    start.setText(startAddr);
                    searchRouteResult(RouteSearch.DrivingDefault);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    endAddr = data.getStringExtra("extra_address_content");
                    endLon = data.getDoubleExtra("extra_address_longitude", 0);
                    endLat = data.getDoubleExtra("extra_address_latitude", 0);
                    historyId = 0;
                    end.setText(endAddr);
                    // Re-running the search here updates both the distance and, through the
                    // callback, the fee.
                    searchRouteResult(RouteSearch.DrivingDefault);
                }
                break;
        }

    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // The loading dialog is closed first for every tag. This matches the showLoading call made
        // before each HttpGet.
        dismissLoading();
        switch (tag){
            case "ApplyUseCarReq":
                //处理 自己提交 用车申请返回 结果
                ApplyUseCarRes.ApplyUseCarEty entity= (ApplyUseCarRes.ApplyUseCarEty) response.getReturnObject();
                // Success is recognised only by resultCode 1000. Any other code shows the entity's
                // msg, and "" + msg shows "null" if the message is absent.
                if(resultCode==1000){
                    // The ordinary flow only confirms and closes. The other flow opens
                    // PersonalNavigationActivity with the new application id and closes this
                    // screen, so back does not return here.
                    if(isOrdinary){
                        UtilDialog.showNormalToast("您的用车申请已经提交，请耐心等候审批");
                        finish();
                    } else{
                        Intent intent1_01=new Intent(PersonalApplyCarActivity2.this,PersonalNavigationActivity.class);
                        intent1_01.putExtra("id",entity.id);
                        startActivity(intent1_01);
                        finish();
                    }
                }else {

                    Toast.makeText(PersonalApplyCarActivity2.this,entity.msg+"", Toast.LENGTH_SHORT).show();
                }

                break;
            case "GetEstimatedCostReq":
                GetEstimatedCostRes.GetEstimatedCostEty estimatedCostEty = (GetEstimatedCostRes.GetEstimatedCostEty) response.getReturnObject();
                // A reply with any code other than 1000 leaves the previous expectCost and fee
                // text unchanged.
                if(resultCode == 1000){
                    expectCost = isDefault? mul(unitprice,estimatedCostEty.cost) : estimatedCostEty.cost;
                    // Formats to one decimal place. For example, a cost of 12.34 is displayed as
                    // ¥12.3, while expectCost keeps the full value that is submitted later.
                    DecimalFormat df = new DecimalFormat("0.0");
                    String fee = df.format(expectCost);
                    estimateFee.setText("¥" + fee);
                }
                break;
        }
    }

    /**
     * Builds a linked three-column picker (day, hour, minute) whose lists must stay index-aligned.
     * Day i uses options2Items.get(i) for hours, and options3Items.get(i).get(hourIndex) for
     * minutes.
     */
    private void initPickerView() {
        pvOptions = new OptionsPickerView<>(this);

        // Each getCustomDateStr call also fills mFormatDateMap for its index. These five calls
        // must run before any selection is made.
        options1Items.add(new TimeBean(getCustomDateStr(0)));
        options1Items.add(new TimeBean(getCustomDateStr(1)));
        options1Items.add(new TimeBean(getCustomDateStr(2)));
        options1Items.add(new TimeBean(getCustomDateStr(3)));
        options1Items.add(new TimeBean(getCustomDateStr(4)));

        // Day 0 (today) lists only the hours from now on. Days 1 to 4 list all 24 hours.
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


        ArrayList<ArrayList<IPickerViewData>> options3Items_06 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_07 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_08 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_09 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_10 = new ArrayList<>();

        // Today's minute table comes from getmD2, which has one row per remaining hour, matching
        // getTodayHourData row for row. The other days get 24 rows of 12 minutes each.
        ArrayList<ArrayList<IPickerViewData>> options3Items_01 = getmD2();
        ArrayList<ArrayList<IPickerViewData>> options3Items_02 = getmD();
        ArrayList<ArrayList<IPickerViewData>> options3Items_03 = getmD();
        ArrayList<ArrayList<IPickerViewData>> options3Items_04 = getmD();
        ArrayList<ArrayList<IPickerViewData>> options3Items_05 = getmD();

        options3Items.add(options3Items_01);
        options3Items.add(options3Items_02);
        options3Items.add(options3Items_03);
        options3Items.add(options3Items_04);
        options3Items.add(options3Items_05);

        // The final true links the columns, so changing the day or hour reloads the dependent
        // lists.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle(" ");

        pvOptions.setCyclic(false, false, false);
        // Preselects the earliest slot offered: today, the first remaining hour, and the first
        // remaining minute.
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The display text reuses the picker labels, for example the day label, then the
                // hour label, then the minute label.
                String tx = options1Items.get(options1).getPickerViewText()
                        + " "
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                // Builds a string matching sdf ("yyyy/MM/dd HH:mm"). The hour suffix is replaced
                // by a colon and the minute suffix is dropped, so hour 9 with minute 15 on day
                // index 1 becomes mFormatDateMap.get(1) + " 9:15".
                String formatStr = mFormatDateMap.get(options1) + " "
                        + options2Items.get(options1).get(option2).replace("点", ":")
                        + options3Items.get(options1).get(option2).get(options3).getPickerViewText().replace("分","");

                // Util.getTimeStamp parses formatStr with sdf. The result becomes startTime, which
                // unblocks CheckParam.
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
                DebugFlag.logBugTracer("startTime: "+startTime+" formatStr: "+formatStr);

                applyCarDateTv.setText(tx);

            }
        });
    }

    /**
     * Returns the label for the date pos days from today, and records the same date as yyyy/MM/dd
     * in mFormatDateMap under pos.
     */
    private String getCustomDateStr(int pos) {

        String dateString = null;
        Date date = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add rolls over month and year ends. For example, pos 2 on the 31st gives the
        // 2nd of the next month.
        c.add(Calendar.DATE, pos);
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). It is compared as a string below, and
        // pos 0 always gets the "today" label instead.
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));

        if(pos == 0){
            mWay = " 今天";
        }else if("1".equals(mWay)){
            mWay = " 星期日";
        }else if("2".equals(mWay)){
            mWay = " 星期一";
        }else if("3".equals(mWay)){
            mWay = " 星期二";
        }else if("4".equals(mWay)){
            mWay = " 星期三";
        }else if("5".equals(mWay)){
            mWay = " 星期四";
        }else if("6".equals(mWay)){
            mWay = " 星期五";
        }else if("7".equals(mWay)){
            mWay = " 星期六";
        }
        dateString = mMonth + "月" + mDay + "日"+mWay;
        date = c.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        mFormatDateMap.put(pos,formatter.format(date));
        return dateString;
    }

    /**
     * One row of 12 five-minute entries for each of the 24 hours. It is used for days that have
     * not started yet.
     */
    private ArrayList<ArrayList<IPickerViewData>> getmD(){
        ArrayList<ArrayList<IPickerViewData>> d = new ArrayList<>();
        for(int i = 0; i < 24; i++){
            d.add(getMinData());
        }
        return d ;
    }

    private ArrayList<ArrayList<IPickerViewData>> getmD2(){
        int currentHour = currentHour();
        // After minute 55, no five-minute slot is left in the current hour, so the list starts at
        // the next hour. For example, at 14:57 the hours run from 15 to 23, giving 9 rows. Before
        // 23:00 this check must match getTodayHourData.
        if(currentHour < 23 && currentMin() > 55){
            currentHour ++;
        }
        int forCount = 24 - currentHour;
        ArrayList<ArrayList<IPickerViewData>> d = new ArrayList<>();
        for(int i = 0; i < forCount; i++){
            // Only the first row, the current or next hour, is trimmed. Later hours of today get
            // all 12 entries.
            if(i == 0){
                d.add(getTodyMinData());
            }else{
                d.add(getMinData());
            }
        }
        return d ;
    }

    private ArrayList<String> getTodayHourData(){
        int currentHour = currentHour();
        if(currentHour < 23 && currentMin() > 55){
            currentHour ++;
        }
        ArrayList<String> lists = new ArrayList<>();
        for(int i = currentHour; i < 24; i++){
            lists.add(i + "点");
        }
        return lists;
    }

    private ArrayList<String> getHourData(){
        ArrayList<String> lists = new ArrayList<>();
        for(int i = 0; i < 24; i++){
            lists.add(i + "点");
        }
        return lists;
    }

    /**
     * Minute labels 0, 5, ..., 55, each followed by the minute suffix that the picker callback
     * strips off.
     */
    private ArrayList<IPickerViewData> getMinData(){
        ArrayList<IPickerViewData> a1 = new ArrayList<>();
        for(int i = 0; i < 12; i ++){
            a1.add(new PickerViewData((i * 5) + "分"));
        }
        return a1;
    }

    /**
     * Skips the slots that are already past. The start index is the first multiple of five not
     * earlier than the current minute. Minute 7 gives index 2 (10 minutes), minute 10 also gives
     * 10, and minute 0 keeps the full list. After minute 55 the index stays 0, which fits the next
     * hour that getmD2 moves to.
     */
    private ArrayList<IPickerViewData> getTodyMinData(){
        int currentMin1 = currentMin();
        int start = 0;
        if(currentMin1 > 0 && currentMin1 <= 5){
            start = 1;
        }else if(currentMin1 > 5 && currentMin1 <= 10){
            start = 2;
        }else if(currentMin1 > 10 && currentMin1 <= 15){
            start = 3;
        }else if(currentMin1 > 15 && currentMin1 <= 20){
            start = 4;
        }else if(currentMin1 > 20 && currentMin1 <= 25){
            start = 5;
        }else if(currentMin1 > 25 && currentMin1 <= 30){
            start = 6;
        }else if(currentMin1 > 30 && currentMin1 <= 35){
            start = 7;
        }else if(currentMin1 > 35 && currentMin1 <= 40){
            start = 8;
        }else if(currentMin1 > 40 && currentMin1 <= 45){
            start = 9;
        }else if(currentMin1 > 45 && currentMin1 <= 50){
            start = 10;
        }else if(currentMin1 > 50 && currentMin1 <= 55){
            start = 11;
        }
        ArrayList<IPickerViewData> a1 = new ArrayList<>();
        for(int i = start; i < 12; i ++){
            a1.add(new PickerViewData((i * 5) + "分"));
        }
        return a1;
    }

    /**
     * Each call reads the clock anew, so the separate calls in the hour and minute builders take
     * their own readings.
     */
    private int currentMin(){
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    private int currentHour(){
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // The back key first closes an open time picker. Only when the picker is closed does it
        // reach the default handling that leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && pvOptions.isShowing()) {
            pvOptions.dismiss();
            isHandled = true;
        }
        if (!isHandled) {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }
}
