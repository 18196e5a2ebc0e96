/*
 * Binds the twenty-two views of the PersonalApplyCarActivity form into the activity's fields and
 * releases them again. These include the date, type, departure, destination, mileage and
 * reimbursement rows, two switches, the reason field and the submit button. The two-argument
 * constructor performs every lookup against the given root, and the one-argument form passes the
 * activity's decor view. All lookups are required, so the layout must be set first. unbind may run
 * once, after which each of these fields on the activity is null.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalApplyCarActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is cleared by unbind and serves as the marker that bindings are still
   * live.
   */
  private PersonalApplyCarActivity target;

  @UiThread
  public PersonalApplyCarActivity_ViewBinding(PersonalApplyCarActivity target) {
    // Searching from the decor view covers the entire window, so this form only works once
    // setContentView has inflated the form.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalApplyCarActivity_ViewBinding(PersonalApplyCarActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the found view is not an instance of the
    // named class. The quoted field name appears in that error so a layout mismatch points at the
    // right field.
    target.applyCarDateTv = Utils.findRequiredViewAsType(source, R.id.apply_car_date_tv, "field 'applyCarDateTv'", TextView.class);
    target.applyCarDateRl = Utils.findRequiredViewAsType(source, R.id.apply_car_date_rl, "field 'applyCarDateRl'", RelativeLayout.class);
    target.applyCarTypeTv = Utils.findRequiredViewAsType(source, R.id.apply_car_type_tv, "field 'applyCarTypeTv'", TextView.class);
    target.applyCarTypeRl = Utils.findRequiredViewAsType(source, R.id.apply_car_type_rl, "field 'applyCarTypeRl'", RelativeLayout.class);
    target.applyCarDepartureTv = Utils.findRequiredViewAsType(source, R.id.apply_car_departure_tv, "field 'applyCarDepartureTv'", TextView.class);
    target.applyCarDepartureLl = Utils.findRequiredViewAsType(source, R.id.apply_car_departure_ll, "field 'applyCarDepartureLl'", LinearLayout.class);
    target.applyCarDepartureRl = Utils.findRequiredViewAsType(source, R.id.apply_car_departure_rl, "field 'applyCarDepartureRl'", RelativeLayout.class);
    target.applyCarDestinationTv = Utils.findRequiredViewAsType(source, R.id.apply_car_destination_tv, "field 'applyCarDestinationTv'", TextView.class);
    target.applyCarDestinationLl = Utils.findRequiredViewAsType(source, R.id.apply_car_destination_ll, "field 'applyCarDestinationLl'", LinearLayout.class);
    target.applyCarDestinationRl = Utils.findRequiredViewAsType(source, R.id.apply_car_destination_rl, "field 'applyCarDestinationRl'", RelativeLayout.class);
    target.applyCarMileageTv = Utils.findRequiredViewAsType(source, R.id.apply_car_mileage_tv, "field 'applyCarMileageTv'", TextView.class);
    // Unlike the neighbouring lookups, this one checks only that the id exists and not its class.
    // The field therefore receives a plain View, and any widget type placed in the layout under
    // this id is accepted.
    target.applyCarMileageRl = Utils.findRequiredView(source, R.id.apply_car_mileage_rl, "field 'applyCarMileageRl'");
    target.applyCarReimbursementTv = Utils.findRequiredViewAsType(source, R.id.apply_car_reimbursement_tv, "field 'applyCarReimbursementTv'", TextView.class);
    target.applyCarReimbursementLl = Utils.findRequiredViewAsType(source, R.id.apply_car_reimbursement_ll, "field 'applyCarReimbursementLl'", LinearLayout.class);
    // The return toggle and the fast toggle below are bound as SwitchCompat, so the layout must
    // use SwitchCompat or a subclass for both ids, or binding throws.
    target.applyCarReturnBtn = Utils.findRequiredViewAsType(source, R.id.apply_car_return_btn, "field 'applyCarReturnBtn'", SwitchCompat.class);
    target.applyCarReasonEt = Utils.findRequiredViewAsType(source, R.id.apply_car_reason_et, "field 'applyCarReasonEt'", EditText.class);
    target.applyCarReasonNumberTv = Utils.findRequiredViewAsType(source, R.id.apply_car_reason_number_tv, "field 'applyCarReasonNumberTv'", TextView.class);
    // In this form the submit control is bound as a Button, whereas the other apply form binds the
    // same id as an ImageView. Each layout must match its own binding.
    target.applyCarSubmitBtn = Utils.findRequiredViewAsType(source, R.id.apply_car_submit_btn, "field 'applyCarSubmitBtn'", Button.class);
    target.applyFastBtn = Utils.findRequiredViewAsType(source, R.id.apply_fast_btn, "field 'applyFastBtn'", SwitchCompat.class);
    target.rlytFastCar = Utils.findRequiredViewAsType(source, R.id.rlyt_fast_car, "field 'rlytFastCar'", RelativeLayout.class);
    target.rlytCompleteRecord = Utils.findRequiredViewAsType(source, R.id.rlyt_complete_record, "field 'rlytCompleteRecord'", RelativeLayout.class);
    target.rlytWangFan = Utils.findRequiredViewAsType(source, R.id.rlyt_wang_fan, "field 'rlytWangFan'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalApplyCarActivity target = this.target;
    // Reading into a local and nulling the field first means any second call throws instead of
    // silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyCarDateTv = null;
    target.applyCarDateRl = null;
    target.applyCarTypeTv = null;
    target.applyCarTypeRl = null;
    target.applyCarDepartureTv = null;
    target.applyCarDepartureLl = null;
    target.applyCarDepartureRl = null;
    target.applyCarDestinationTv = null;
    target.applyCarDestinationLl = null;
    target.applyCarDestinationRl = null;
    target.applyCarMileageTv = null;
    target.applyCarMileageRl = null;
    target.applyCarReimbursementTv = null;
    target.applyCarReimbursementLl = null;
    target.applyCarReturnBtn = null;
    target.applyCarReasonEt = null;
    target.applyCarReasonNumberTv = null;
    target.applyCarSubmitBtn = null;
    target.applyFastBtn = null;
    target.rlytFastCar = null;
    target.rlytCompleteRecord = null;
    target.rlytWangFan = null;
  }
}
