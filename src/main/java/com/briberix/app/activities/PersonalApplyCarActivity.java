/*
 * Builds and submits a personal car-use application: the user picks a car, a departure time, a
 * start and an end address and a reason, and the screen sends them in one ApplyUseCarReq. Each
 * address or car change feeds a chain that runs as results come back: the new coordinates start an
 * async drive-route search, the route distance (or a fallback distance) fills expectKm, and a cost
 * request then fills expectCost. The departure time comes from a three-level day/hour/minute
 * OptionsPickerView built once in onCreate, which stores the chosen moment in startTime. Loading a
 * past record reuses its addresses and records its id in historyId for the submit.
 */
package com.briberix.app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.briberix.app.R;
import com.briberix.app.bean.PickerViewData;
import com.briberix.app.bean.TimeBean;
import com.briberix.app.dialog.DialogHelper;
import com.briberix.app.gaodehelper.AMapUtil;
import com.briberix.app.http.Req.user.ApplyUseCarReq;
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

/**
 * Holds the form state in plain fields that the click handlers, activity results, route callback
 * and HTTP responses all read and write; a value of 0 in startTime, selCarId, expectKm or a
 * longitude means "not chosen yet".
 */
public class PersonalApplyCarActivity extends BaseActionBarActivity implements View.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    @BindView(R.id.apply_car_type_tv)
    TextView applyCarTypeTv;
    @BindView(R.id.apply_car_type_rl)
    RelativeLayout applyCarTypeRl;
    @BindView(R.id.apply_car_date_tv)
    TextView applyCarDateTv;
    @BindView(R.id.apply_car_date_rl)
    RelativeLayout applyCarDateRl;
    @BindView(R.id.apply_car_departure_tv)
    TextView applyCarDepartureTv;
    @BindView(R.id.apply_car_departure_rl)
    RelativeLayout applyCarDepartureRl;
    @BindView(R.id.apply_car_departure_ll)
    LinearLayout applyCarDepartureLl;
    @BindView(R.id.apply_car_destination_tv)
    TextView applyCarDestinationTv;
    @BindView(R.id.apply_car_destination_rl)
    RelativeLayout applyCarDestinationRl;
    @BindView(R.id.apply_car_destination_ll)
    LinearLayout applyCarDestinationLl;
    @BindView(R.id.apply_car_mileage_tv)
    TextView applyCarMileageTv;
    @BindView(R.id.apply_car_mileage_rl)
    View applyCarMileageRl;
    @BindView(R.id.apply_car_reimbursement_tv)
    TextView applyCarReimbursementTv;
    @BindView(R.id.apply_car_reimbursement_ll)
    LinearLayout applyCarReimbursementLl;
    @BindView(R.id.rlyt_fast_car)
    RelativeLayout rlytFastCar;
    @BindView(R.id.rlyt_wang_fan)
    RelativeLayout rlytWangFan;
    @BindView(R.id.apply_car_reason_et)
    EditText applyCarReasonEt;
    @BindView(R.id.apply_car_reason_number_tv)
    TextView applyCarReasonNumberTv;
    @BindView(R.id.apply_car_submit_btn)
    Button applyCarSubmitBtn;
    @BindView(R.id.rlyt_complete_record)
    RelativeLayout rlytCompleteRecord;
    @BindView(R.id.apply_car_return_btn)
    SwitchCompat applyCarReturnBtn;
    @BindView(R.id.apply_fast_btn)
    SwitchCompat applyFastBtn;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private SimpleDateFormat sdf;
    private String mDate;//日期
    private String mDateTime;//选择时间
    private String mTime;//几点
    /**
     * Departure moment in epoch milliseconds, since the dialog path compares it with
     * System.currentTimeMillis(); CheckParam refuses to submit while it is 0.
     */
    long startTime;
    long selCarId = 0;
    float expectKm = 0;
    float expectCost = 0;
    double startLon = 0, startLat = 0, endLon = 0, endLat = 0;
    String starAddr, endAddr;
    private RouteSearch mRouteSearch;
    //路径规划模式
    private final int mRouteMode = 2;
    /**
     * Id of the completed record the addresses were copied from; it is set on request code 5 and
     * reset to 0 whenever the user picks a new start or end, and it is sent as the last
     * ApplyUseCarReq argument.
     */
    long historyId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_apply_car);
        ButterKnife.bind(this);
        setTitle("申请用车");
        historyId = 0;
        // Pattern shared by both time pickers; every string handed to Util.getTimeStamp with this
        // formatter is built as "year/month/day hour:minute".
        sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Calendar mCalendar = Calendar.getInstance();
        mDate = mCalendar.get(Calendar.YEAR) + "/" + (mCalendar.get(Calendar.MONTH) + 1) + "/" + mCalendar.get(Calendar.DAY_OF_MONTH) + " ";
        mTime = mCalendar.get(Calendar.HOUR_OF_DAY) + ":" + mCalendar.get(Calendar.MINUTE);
        mDateTime = mDate + mTime;
        // Request code 100 ties this launch to the car branch of onActivityResult.
        findViewById(R.id.apply_car_type_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalApplyCarActivity.this, PersonalSeleteCarActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        applyCarDepartureLl.setOnClickListener(this);
        applyCarDestinationLl.setOnClickListener(this);
        applyCarMileageRl.setOnClickListener(this);
        applyCarSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckParam()) {
                    showLoading();
                    // The fast switch and the round-trip switch are sent as 1 or 0; the
                    // coordinates, expectKm and expectCost are whatever the last route and cost
                    // responses left in the fields.
                    HttpGet(new ApplyUseCarReq(applyFastBtn.isChecked() ? 1 : 0, startTime, selCarId,
                            starAddr, startLon, startLat, endAddr, endLon, endLat, expectKm, expectCost,
                            applyCarReturnBtn.isChecked() ? 1 : 0, applyCarReasonEt.getText().toString(), historyId));
                }
            }
        });
        applyCarDateRl.setOnClickListener(this);
        findViewById(R.id.rlyt_complete_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 5 brings back a record id, which onActivityResult turns into a
                // GetApplyUseCarDetailReq.
                startActivityForResult(new Intent(PersonalApplyCarActivity.this, PersonalCompletedRecordActivity.class), 5);
            }
        });
        applyFastBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the fast switch hides the round-trip row and also clears its switch, so
                // a fast request is always submitted with a round-trip flag of 0.
                if (isChecked) {
                    rlytWangFan.setVisibility(View.GONE);
                    applyCarReturnBtn.setChecked(false);
                } else {
                    rlytWangFan.setVisibility(View.VISIBLE);
                }
            }
        });
        applyCarReasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = applyCarReasonEt.getText().toString().trim();
                // The counter shows the trimmed length, so leading or trailing spaces are not
                // counted against the 100.
                applyCarReasonNumberTv.setText(content.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both must run here: the picker lists fill mFormatDateMap, which the select listener
        // reads, and the route listener must be in place before any address result calls
        // searchRouteResult.
        initPickerView();
        initRoute();
    }


    private void initRoute() {
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Only code 1000 with at least one path uses the route distance; every other
                // outcome (other code, null result, null or empty path list) falls back to
                // getDefaultDistance so the mileage and cost still appear.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            DrivePath drivePath = result.getPaths().get(0);
                            int dis = (int) drivePath.getDistance();
                            String disStr = AMapUtil.getFriendlyLength(dis);
                            applyCarMileageTv.setText(disStr);
                            // Distance is in metres and expectKm in kilometres, e.g. a path of
                            // 12345 m gives 12.345 km.
                            expectKm = dis / 1000.0f;
                            // The cost is requested only once a car is chosen; if the car comes
                            // later, the request-code 100 branch sends it because expectKm is then
                            // non-zero.
                            if (selCarId != 0) {
                                showLoading();
                                HttpGet(new GetEstimatedCostReq(selCarId, expectKm));
                            }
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
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
            }
        });
    }

    /**
     * Fallback when the route search gives no path: fills the mileage and expectKm from the two
     * coordinate pairs through Util, then requests the cost under the same car rule as the route
     * callback.
     */
    private void getDefaultDistance() {
        expectKm = Util.getDistanceString1(startLon, startLat, endLon, endLat);
        applyCarMileageTv.setText(Util.getDistanceString(startLon, startLat, endLon, endLat));
        if (selCarId != 0) {
            showLoading();
            HttpGet(new GetEstimatedCostReq(selCarId, expectKm));
        }
    }

    /**
     * Called after each address change; it waits until both ends have a non-zero longitude, so
     * picking only the start does nothing and the search runs once the second end arrives. The
     * answer comes back asynchronously in the listener set up in initRoute.
     */
    public void searchRouteResult(int mode) {
        if (startLon == 0 || endLon == 0) {
            return;
        }
        LatLonPoint mStartPoint = new LatLonPoint(startLat, startLon);
        LatLonPoint mEndPoint = new LatLonPoint(endLat, endLon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // The mode argument is passed through unchanged; the two nulls and the empty string leave
        // out pass points, avoid areas and avoid roads.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Date-time dialog path: the pickers report changes through onDateChanged and onTimeChanged,
     * which rewrite mDate and mTime, and the positive button joins them and keeps the time only if
     * it is not in the past.
     */
    public void calendarSelectDialog() {
        final LinearLayout dateTimeLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_datetime, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
        initDateAndTime(datePicker, timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(this);
        DialogHelper.build(this)
                .setTitle("请选择时间")
                .setView(dateTimeLayout)
                .setOnPositiveListener(new DialogHelper.DialogBtnListener() {

                    @Override
                    public void onClick(DialogInterface dialog) {
                        // mDate and mTime change only through the picker callbacks, so an
                        // untouched picker leaves the values from onCreate or from the last
                        // change.
                        mDateTime = mDate + mTime;
                        long tempThirteenDataLine = Long.valueOf(Util.getTimeStamp(mDateTime, sdf, true));
                        // A past time shows a toast and leaves both startTime and the shown text
                        // as they were.
                        if (tempThirteenDataLine < System.currentTimeMillis()) {
                            UtilDialog.showNormalToast("时间已过期，请重新选择！");
                        } else {
                            startTime = tempThirteenDataLine;
                            applyCarDateTv.setText(mDateTime);
                        }
                    }
                })
                .setOkBtnStr("确定")
                .setOnNegativeListener(null)
                .create().show();
    }

    //将时间调整到系统当前时间
    public void initDateAndTime(DatePicker datePicker, TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        // Passing this as the listener routes later date changes to onDateChanged.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Month is zero-based in DatePicker, hence the +1; the trailing space separates the date
        // from mTime when the two are joined.
        mDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth + " ";
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        mTime = hourOfDay + ":" + minute;
    }

    /**
     * Checks the fields in a fixed order (time, start, end, car, reason) and shows a toast only
     * for the first one missing, returning false so nothing is sent.
     */
    public boolean CheckParam() {
        if (startTime == 0) {
            Toast.makeText(this, "请选择用车时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(starAddr)) {
            Toast.makeText(this, "请选择起始点", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(endAddr)) {
            Toast.makeText(this, "请选择目的地", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (selCarId == 0) {
            Toast.makeText(this, "请选择使用车辆", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(applyCarReasonEt.getText().toString())) {
            Toast.makeText(this, "请输入用车理由", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // -1 is Activity.RESULT_OK; a cancelled picker leaves every field unchanged.
                if (resultCode == -1) {
                    starAddr = data.getStringExtra("extra_address_content");
                    applyCarDepartureTv.setText(starAddr);
                    // A missing extra gives a longitude of 0, which searchRouteResult and the
                    // mileage row treat as "no address".
                    startLon = data.getDoubleExtra("extra_address_longitude", 0);
                    startLat = data.getDoubleExtra("extra_address_latitude", 0);
                    // A hand-picked address no longer matches the copied record, so the link to it
                    // is dropped.
                    historyId = 0;
                    searchRouteResult(mRouteMode);
                }
                break;
            case 2:
                if (resultCode == -1) {
                    endAddr = data.getStringExtra("extra_address_content");
                    applyCarDestinationTv.setText(endAddr);
                    endLon = data.getDoubleExtra("extra_address_longitude", 0);
                    endLat = data.getDoubleExtra("extra_address_latitude", 0);
                    historyId = 0;
                    searchRouteResult(mRouteMode);
                }
                break;
            case 5:
                if (resultCode == -1) {
                    showLoading();
                    // The id is kept in historyId before the detail arrives; the detail response
                    // fills addresses but never resets it, so the submit carries the record id.
                    historyId = data.getLongExtra("id", 0);
                    HttpGet(new GetApplyUseCarDetailReq(data.getLongExtra("id", 0)));
                }
                break;
            case 100:
                if (resultCode == -1) {
                    GetCanApplyCarListRes.CarItem carInfo = (GetCanApplyCarListRes.CarItem) data
                            .getSerializableExtra("carInfo");
                    // A missing carInfo extra leaves the previous car in place.
                    if (carInfo != null) {
                        selCarId = carInfo.id;
                        applyCarTypeTv.setText("" + carInfo.platenumber);
                        // Mirror of the route callback's check: whichever of car and distance
                        // arrives second triggers the cost request.
                        if (expectKm != 0) {
                            showLoading();
                            HttpGet(new GetEstimatedCostReq(selCarId, expectKm));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Runs first for every response so the loading indicator set before each HttpGet is always
        // cleared.
        dismissLoading();
        // The tag is matched against the request class names used in HttpGet, one branch per
        // request this screen sends.
        switch (tag) {
            case "ApplyUseCarReq":
                ApplyUseCarRes.ApplyUseCarEty ety = (ApplyUseCarRes.ApplyUseCarEty) response.getReturnObject();
                // On 1000 the screen hands over to the detail page for the new application and
                // closes itself, so going back does not return to the filled form; any other code
                // shows the server message.
                if (resultCode == 1000) {
                    Intent intent = new Intent(PersonalApplyCarActivity.this, PersonalApplyDetailActivity.class);
                    intent.putExtra("id", ety.id);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(PersonalApplyCarActivity.this, "" + ety.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "GetEstimatedCostReq":
                GetEstimatedCostRes.GetEstimatedCostEty estimatedCostEty = (GetEstimatedCostRes.GetEstimatedCostEty) response.getReturnObject();
                // Only a 1000 response updates expectCost; otherwise the previous estimate stays
                // and is what the submit sends.
                if (resultCode == 1000) {
                    expectCost = estimatedCostEty.cost;
                    // One decimal place for display only, e.g. a cost of 23.46 shows as "23.5元";
                    // expectCost keeps the full float.
                    DecimalFormat df = new DecimalFormat("0.0");
                    applyCarReimbursementTv.setText(df.format(expectCost) + "元");
                }
                break;
            case "GetApplyUseCarDetailReq":
                GetApplyUseCarDetailRes.GetApplyUseCarDetailEty ret = (GetApplyUseCarDetailRes.GetApplyUseCarDetailEty) response.getReturnObject();
                if (resultCode == 1000) {
                    starAddr = ret.startAddr;
                    startLon = ret.startLon;
                    startLat = ret.startLat;
                    endAddr = ret.endAddr;
                    endLon = ret.endLon;
                    endLat = ret.endLat;
                    applyCarDepartureTv.setText(starAddr);
                    applyCarDestinationTv.setText(endAddr);
                    // Re-running the route search recomputes mileage and, if a car is chosen, the
                    // cost for the copied addresses.
                    searchRouteResult(mRouteMode);
                }

                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_car_date_rl:
                // The date row opens the three-level picker, not calendarSelectDialog.
                pvOptions.show();
                break;
            case R.id.apply_car_departure_ll:
                Intent intent = new Intent(this, GaoDeMapTestActivity.class);
                // Type 1 and 2 match request codes 1 and 2, so the result lands in the start or
                // the end branch.
                intent.putExtra("select_address_type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.apply_car_destination_ll:
                Intent intent1 = new Intent(this, GaoDeMapTestActivity.class);
                intent1.putExtra("select_address_type", 2);
                startActivityForResult(intent1, 2);
                break;
            case R.id.apply_car_mileage_rl:
                // Both ends must be chosen before the route screen can be opened with two points.
                if (startLon == 0 || endLon == 0) {
                    UtilDialog.showNormalToast("请先选择出发地或目的地");
                    break;
                }
                LatLonPoint mStartPoint = new LatLonPoint(startLat, startLon);
                LatLonPoint mEndPoint = new LatLonPoint(endLat, endLon);
                Intent intent2 = new Intent(this, PersonalDriveRouteActivity.class);
                intent2.putExtra("startpoint", mStartPoint);
                intent2.putExtra("endpoint", mEndPoint);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    //----------------------------------------------- PickerView
    OptionsPickerView pvOptions;
    /**
     * Parallel picker data indexed the same way: options1Items by day (0 is today), options2Items
     * by day then hour, options3Items by day, hour and then minute.
     */
    private ArrayList<TimeBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();
    /**
     * Maps a day index to its "yyyy/MM/dd" text, which the select listener needs because the shown
     * day labels carry no year.
     */
    private HashMap<Integer, String> mFormatDateMap = new HashMap<>();

    private void initPickerView() {
        pvOptions = new OptionsPickerView(this);
        /*一级*/
        options1Items.add(new TimeBean(getCustomDateStr(0)));
        options1Items.add(new TimeBean(getCustomDateStr(1)));
        options1Items.add(new TimeBean(getCustomDateStr(2)));
        options1Items.add(new TimeBean(getCustomDateStr(3)));
        options1Items.add(new TimeBean(getCustomDateStr(4)));
        /*二级*/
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
        /*三级*/
        ArrayList<ArrayList<IPickerViewData>> options3Items_01 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_02 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_03 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_04 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3Items_05 = new ArrayList<>();
        // Today's minute lists come from getmD2, which gives one list per remaining hour, so inner
        // index i lines up with hour list entry i.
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
        /*三级联动*/
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle(" ");
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                // Turns the labels into the sdf pattern: the "点" of the hour becomes ":" and the
                // "分" of the minute is dropped, so "14点" and "30分" give the stored date followed
                // by "14:30".
                String formatStr = mFormatDateMap.get(options1) + " "
                        + options2Items.get(options1).get(option2).replace("点", ":") + options3Items.get(options1).get(option2).get(options3).getPickerViewText().replace("分", "");
                // Like the dialog path, a past time shows a toast and leaves startTime and the
                // shown text as they were, since the lists are built once in onCreate; the slot
                // of the current minute still counts.
                long tempTime = Long.valueOf(Util.getTimeStamp(formatStr, sdf, true));
                if (tempTime + 60 * 1000 <= System.currentTimeMillis()) {
                    UtilDialog.showNormalToast("时间已过期，请重新选择！");
                    return;
                }
                startTime = tempTime;
                DebugFlag.logBugTracer("startTime: " + startTime + " formatStr: " + formatStr);
                applyCarDateTv.setText(tx);
            }
        });
    }

    private String getCustomDateStr(int pos) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        //设置日历时间
        calendar.setTime(date);
        // Adding days lets Calendar roll over month and year ends, e.g. adding 1 to the last day
        // of a month gives the 1st of the next.
        calendar.add(Calendar.DAY_OF_MONTH, pos);
        String mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);//（从0开始计算）
        String mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the branches below
        // map to weekday names.
        String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // Index 0 is always labelled as today regardless of the weekday.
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
        // Label such as "3月5日 星期二"; the month and day are not zero-padded.
        String dateString = mMonth + "月" + mDay + "日" + mWay;
        date = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        mFormatDateMap.put(pos, formatter.format(date));
        return dateString;
    }

    /**
     * One full 0–55 minute list for each of the 24 hours of a whole day.
     */
    private ArrayList<ArrayList<IPickerViewData>> getmD() {
        ArrayList<ArrayList<IPickerViewData>> d = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            d.add(getMinData());
        }
        return d;
    }

    private ArrayList<ArrayList<IPickerViewData>> getmD2() {
        int max = currentHour();
        // Must match getTodayHourData so today's hour and minute columns have the same size
        if (max < 23 && currentMin() > 55) {
            max++;
        }
        // Number of hours left today, e.g. at 9:30 max is 9 and value is 15, matching the 15
        // entries 9点 to 23点 from getTodayHourData.
        int value = 24 - max;

        ArrayList<ArrayList<IPickerViewData>> d = new ArrayList<>();
        for (int i = 0; i < value; i++) {
            // Only the current (first) hour is trimmed; later hours today keep all twelve minute
            // slots.
            if (i == 0) {
                d.add(getTodyMinData());
            } else {
                d.add(getMinData());
            }
        }
        return d;
    }

    private ArrayList<String> getTodayHourData() {
        int max = currentHour();
        // After minute 55 no slot remains in this hour, so the list starts at the next hour, e.g.
        // 10:57 starts at 11点.
        if (max < 23 && currentMin() > 55) {
            max++;
        }
        ArrayList<String> lists = new ArrayList<>();
        for (int i = max; i < 24; i++) {
            lists.add(i + "点");
        }
        return lists;
    }

    private ArrayList<String> getHourData() {
        ArrayList<String> lists = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            lists.add(i + "点");
        }
        return lists;
    }

    private ArrayList<IPickerViewData> getMinData() {
        ArrayList<IPickerViewData> dataArrayList = new ArrayList<>();
        // Twelve slots at five-minute steps: 0分, 5分 … 55分.
        for (int i = 0; i < 12; i++) {
            dataArrayList.add(new PickerViewData(i * 5 + "分"));
        }
        return dataArrayList;
    }

    /**
     * Drops the minute slots already passed in the current hour by rounding the minute up to the
     * next multiple of five.
     */
    private ArrayList<IPickerViewData> getTodyMinData() {
        int min = currentMin();
        int current = 0;
        // Slot index is the rounded-up minute divided by 5, e.g. minute 37 gives 8, so the list
        // starts at 40分 and holds 40, 45, 50 and 55.
        if (min > 0 && min <= 5) {
            current = 1;
        } else if (min > 5 && min <= 10) {
            current = 2;
        } else if (min > 10 && min <= 15) {
            current = 3;
        } else if (min > 15 && min <= 20) {
            current = 4;
        } else if (min > 20 && min <= 25) {
            current = 5;
        } else if (min > 25 && min <= 30) {
            current = 6;
        } else if (min > 30 && min <= 35) {
            current = 7;
        } else if (min > 35 && min <= 40) {
            current = 8;
        } else if (min > 40 && min <= 45) {
            current = 9;
        } else if (min > 45 && min <= 50) {
            current = 10;
        } else if (min > 50 && min <= 55) {
            current = 11;
        }
        ArrayList<IPickerViewData> dataArrayList = new ArrayList<>();
        for (int i = current; i < 12; i++) {
            dataArrayList.add(new PickerViewData(i * 5 + "分"));
        }
        return dataArrayList;
    }

    /**
     * 获取当前 分钟
     */
    private int currentMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取当前 小时
     */
    private int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果是按了返回键，而选择器正在显示，那么只关闭选择器
        if (keyCode == KeyEvent.KEYCODE_BACK && pvOptions.isShowing()) {
            pvOptions.dismiss();
            return true;
        }
        // Any other key, or Back with the picker closed, follows the normal activity handling.
        return super.onKeyDown(keyCode, event);
    }

}
