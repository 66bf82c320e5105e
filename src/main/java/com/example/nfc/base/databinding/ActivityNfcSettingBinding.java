/*
 * Gives typed, non-null access to the views of the activity_nfc_setting layout: collapsible
 * headers with arrows, alarm and period EditTexts, Spinners, Material switches, calibration and
 * info TextViews, plus a nested binding for the included title bar. Control always ends in bind:
 * the inflate overloads build the view tree and pass its root to bind. bind looks up each child by
 * id in a fixed order and hands all of them to the private constructor, which stores them in final
 * fields. If any lookup returns null, bind throws a NullPointerException naming that id, so a
 * caller never receives a partly filled binding.
 */
package com.example.nfc.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.nfc.base.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Implements ViewBinding so generic code can call getRoot. The constructor is private and bind is
 * the only caller shown, so an instance exists only after every lookup has succeeded.
 */
public final class ActivityNfcSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * LinearLayout, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The arrow ImageView, the header LinearLayout and the content LinearLayout for each section
   * (alarm setting, calibration, datalogger, nfc, sensors) are separate fields with matching ids.
   * Code that links a header to its content or arrow must do so itself, because nothing here
   * connects them.
   */
  @NonNull
  public final ImageView alarmSettingArrow;

  @NonNull
  public final LinearLayout alarmSettingHeader;

  @NonNull
  public final ImageView calibrationArrow;

  @NonNull
  public final LinearLayout calibrationHeader;

  @NonNull
  public final ImageView dataloggerArrow;

  @NonNull
  public final LinearLayout dataloggerHeader;

  /**
   * The sixteen EditText fields start here, through edTagName. Each is a direct child lookup, and
   * none of them has content set or validated in this class.
   */
  @NonNull
  public final EditText edAlarmHumidness;

  @NonNull
  public final EditText edAlarmHumidnessRangeValue1;

  @NonNull
  public final EditText edAlarmHumidnessRangeValue2;

  @NonNull
  public final EditText edAlarmOutOfRangeValue1;

  @NonNull
  public final EditText edAlarmOutOfRangeValue2;

  @NonNull
  public final EditText edAlarmOutOfTemperatureRangeValue1;

  @NonNull
  public final EditText edAlarmOutOfTemperatureRangeValue2;

  @NonNull
  public final EditText edAlarmTemperatureRangeValue1;

  @NonNull
  public final EditText edAlarmTemperatureRangeValue2;

  @NonNull
  public final EditText edAlarmTemperatureValue1;

  @NonNull
  public final EditText edBleEmitPeriod;

  @NonNull
  public final EditText edBleEventAdvertingPeriod;

  @NonNull
  public final EditText edBleFastAdvertingPeriod;

  @NonNull
  public final EditText edDataLoggerPeriod;

  @NonNull
  public final EditText edMeasurementPeriod;

  @NonNull
  public final EditText edTagName;

  /**
   * Holds a binding rather than a raw view. bind finds the include's root by id and wraps it with
   * ToobarTitleBinding.bind, so the title bar's own children are reached through this object.
   */
  @NonNull
  public final ToobarTitleBinding includeBar;

  @NonNull
  public final ImageView ivCalibrationData;

  @NonNull
  public final ImageView ivCalibrationPolynomi;

  @NonNull
  public final LinearLayout llAlarmSettingContent;

  @NonNull
  public final LinearLayout llBleTip;

  @NonNull
  public final LinearLayout llCalibrationContent;

  @NonNull
  public final LinearLayout llDataloggerContent;

  @NonNull
  public final ImageView nfcArrow;

  @NonNull
  public final LinearLayout nfcContent;

  @NonNull
  public final LinearLayout nfcHeader;

  @NonNull
  public final ImageView sensorsArrow;

  @NonNull
  public final LinearLayout sensorsContent;

  @NonNull
  public final LinearLayout sensorsHeader;

  /**
   * These Spinners are only located by id. Adapters, entries and selection listeners are not set
   * here.
   */
  @NonNull
  public final Spinner spBlePower;

  @NonNull
  public final Spinner spCaliDataLogerEnable;

  @NonNull
  public final Spinner spDataLoggerEnable;

  @NonNull
  public final Spinner spProadcast;

  @NonNull
  public final Spinner spTxPower;

  /**
   * SwitchMaterial comes from the Material Components library. bind casts each found view to this
   * type through the generic return of findChildViewById, so the layout must declare these ids on
   * that widget class or a subclass.
   */
  @NonNull
  public final SwitchMaterial switchAlarmHumidness;

  @NonNull
  public final SwitchMaterial switchAlarmOutOfRange;

  @NonNull
  public final SwitchMaterial switchAlarmOutOfTemperatureRange;

  @NonNull
  public final SwitchMaterial switchAlarmTemperature;

  @NonNull
  public final SwitchMaterial switchBleEnable;

  @NonNull
  public final SwitchMaterial switchPowes;

  @NonNull
  public final SwitchMaterial switchTagNfc;

  /**
   * The four TextViews run through tvVersion. Two of them, tvDeviceName and tvVersion, use
   * camelCase resource ids, unlike the snake_case ids of every other view bound in this class.
   */
  @NonNull
  public final TextView tvCalibrationData;

  @NonNull
  public final TextView tvCalibrationPolynomi;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Takes 52 arguments in the same order as the field declarations. Long runs share a type
   * (sixteen EditTexts, seven SwitchMaterials), so swapping two neighbours in the call from bind
   * still compiles but binds the wrong widget to a field.
   */
  private ActivityNfcSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alarmSettingArrow, @NonNull LinearLayout alarmSettingHeader,
      @NonNull ImageView calibrationArrow, @NonNull LinearLayout calibrationHeader,
      @NonNull ImageView dataloggerArrow, @NonNull LinearLayout dataloggerHeader,
      @NonNull EditText edAlarmHumidness, @NonNull EditText edAlarmHumidnessRangeValue1,
      @NonNull EditText edAlarmHumidnessRangeValue2, @NonNull EditText edAlarmOutOfRangeValue1,
      @NonNull EditText edAlarmOutOfRangeValue2, @NonNull EditText edAlarmOutOfTemperatureRangeValue1,
      @NonNull EditText edAlarmOutOfTemperatureRangeValue2,
      @NonNull EditText edAlarmTemperatureRangeValue1, @NonNull EditText edAlarmTemperatureRangeValue2,
      @NonNull EditText edAlarmTemperatureValue1, @NonNull EditText edBleEmitPeriod,
      @NonNull EditText edBleEventAdvertingPeriod, @NonNull EditText edBleFastAdvertingPeriod,
      @NonNull EditText edDataLoggerPeriod, @NonNull EditText edMeasurementPeriod,
      @NonNull EditText edTagName, @NonNull ToobarTitleBinding includeBar,
      @NonNull ImageView ivCalibrationData, @NonNull ImageView ivCalibrationPolynomi,
      @NonNull LinearLayout llAlarmSettingContent, @NonNull LinearLayout llBleTip,
      @NonNull LinearLayout llCalibrationContent, @NonNull LinearLayout llDataloggerContent,
      @NonNull ImageView nfcArrow, @NonNull LinearLayout nfcContent, @NonNull LinearLayout nfcHeader,
      @NonNull ImageView sensorsArrow, @NonNull LinearLayout sensorsContent,
      @NonNull LinearLayout sensorsHeader, @NonNull Spinner spBlePower,
      @NonNull Spinner spCaliDataLogerEnable, @NonNull Spinner spDataLoggerEnable,
      @NonNull Spinner spProadcast, @NonNull Spinner spTxPower,
      @NonNull SwitchMaterial switchAlarmHumidness, @NonNull SwitchMaterial switchAlarmOutOfRange,
      @NonNull SwitchMaterial switchAlarmOutOfTemperatureRange,
      @NonNull SwitchMaterial switchAlarmTemperature, @NonNull SwitchMaterial switchBleEnable,
      @NonNull SwitchMaterial switchPowes, @NonNull SwitchMaterial switchTagNfc,
      @NonNull TextView tvCalibrationData, @NonNull TextView tvCalibrationPolynomi,
      @NonNull TextView tvDeviceName, @NonNull TextView tvVersion) {
    // Plain reference assignments with no checks. Non-null is guaranteed only because bind returns
    // early, before reaching the constructor, for any missing view.
    this.rootView = rootView;
    this.alarmSettingArrow = alarmSettingArrow;
    this.alarmSettingHeader = alarmSettingHeader;
    this.calibrationArrow = calibrationArrow;
    this.calibrationHeader = calibrationHeader;
    this.dataloggerArrow = dataloggerArrow;
    this.dataloggerHeader = dataloggerHeader;
    this.edAlarmHumidness = edAlarmHumidness;
    this.edAlarmHumidnessRangeValue1 = edAlarmHumidnessRangeValue1;
    this.edAlarmHumidnessRangeValue2 = edAlarmHumidnessRangeValue2;
    this.edAlarmOutOfRangeValue1 = edAlarmOutOfRangeValue1;
    this.edAlarmOutOfRangeValue2 = edAlarmOutOfRangeValue2;
    this.edAlarmOutOfTemperatureRangeValue1 = edAlarmOutOfTemperatureRangeValue1;
    this.edAlarmOutOfTemperatureRangeValue2 = edAlarmOutOfTemperatureRangeValue2;
    this.edAlarmTemperatureRangeValue1 = edAlarmTemperatureRangeValue1;
    this.edAlarmTemperatureRangeValue2 = edAlarmTemperatureRangeValue2;
    this.edAlarmTemperatureValue1 = edAlarmTemperatureValue1;
    this.edBleEmitPeriod = edBleEmitPeriod;
    this.edBleEventAdvertingPeriod = edBleEventAdvertingPeriod;
    this.edBleFastAdvertingPeriod = edBleFastAdvertingPeriod;
    this.edDataLoggerPeriod = edDataLoggerPeriod;
    this.edMeasurementPeriod = edMeasurementPeriod;
    this.edTagName = edTagName;
    this.includeBar = includeBar;
    this.ivCalibrationData = ivCalibrationData;
    this.ivCalibrationPolynomi = ivCalibrationPolynomi;
    this.llAlarmSettingContent = llAlarmSettingContent;
    this.llBleTip = llBleTip;
    this.llCalibrationContent = llCalibrationContent;
    this.llDataloggerContent = llDataloggerContent;
    this.nfcArrow = nfcArrow;
    this.nfcContent = nfcContent;
    this.nfcHeader = nfcHeader;
    this.sensorsArrow = sensorsArrow;
    this.sensorsContent = sensorsContent;
    this.sensorsHeader = sensorsHeader;
    this.spBlePower = spBlePower;
    this.spCaliDataLogerEnable = spCaliDataLogerEnable;
    this.spDataLoggerEnable = spDataLoggerEnable;
    this.spProadcast = spProadcast;
    this.spTxPower = spTxPower;
    this.switchAlarmHumidness = switchAlarmHumidness;
    this.switchAlarmOutOfRange = switchAlarmOutOfRange;
    this.switchAlarmOutOfTemperatureRange = switchAlarmOutOfTemperatureRange;
    this.switchAlarmTemperature = switchAlarmTemperature;
    this.switchBleEnable = switchBleEnable;
    this.switchPowes = switchPowes;
    this.switchTagNfc = switchTagNfc;
    this.tvCalibrationData = tvCalibrationData;
    this.tvCalibrationPolynomi = tvCalibrationPolynomi;
    this.tvDeviceName = tvDeviceName;
    this.tvVersion = tvVersion;
  }

  /**
   * The return type is narrowed from View to LinearLayout, so callers can use LinearLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, the usual form for passing getRoot to an activity's setContentView.
   * Because no parent is given, LayoutInflater ignores the root element's layout_ attributes.
   */
  @NonNull
  public static ActivityNfcSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly. When attachToParent is false, parent may be null and is used only for layout
   * parameters.
   */
  @NonNull
  public static ActivityNfcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even if the caller asked to attach. With attach
    // true, LayoutInflater returns the parent instead of the inflated root, and bind needs the
    // layout's own LinearLayout root.
    View root = inflater.inflate(R.layout.activity_nfc_setting, parent, false);
    // Attaching happens here, by hand, after inflation. This keeps the root reference intact while
    // still honouring the caller's flag.
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws for a missing view, the root stays
      // attached to parent.
      parent.addView(root);
    }
    // Both inflate overloads end here, so any mismatch between the XML layout and these fields is
    // detected at inflate time rather than on first use.
    return bind(root);
  }

  /**
   * Expects the root of an activity_nfc_setting layout. Views are searched among rootView's
   * descendants, and a root that is not a LinearLayout fails with ClassCastException at the cast
   * in the return, not with the missing-view error. Lookups run in the order written, so only the
   * first missing id is reported. For example, if the layout lacked both ed_tag_name and
   * tv_version, the message would name only ed_tag_name.
   */
  @NonNull
  public static ActivityNfcSettingBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error below.
    int id;
    // Labeled block, not a loop. Every break missingId jumps past the return at the block's end to
    // the error code below it, so reaching the code after the block always means a lookup returned
    // null.
    missingId: {
      // id is set before each lookup rather than inside the failure branch, so at any break it
      // already holds the id of the view just searched for.
      id = R.id.alarm_setting_arrow;
      ImageView alarmSettingArrow = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant has this id. It does not mean the view has the wrong
      // type, which would instead surface as a ClassCastException from the generic assignment.
      if (alarmSettingArrow == null) {
        break missingId;
      }

      id = R.id.alarm_setting_header;
      LinearLayout alarmSettingHeader = ViewBindings.findChildViewById(rootView, id);
      if (alarmSettingHeader == null) {
        break missingId;
      }

      id = R.id.calibration_arrow;
      ImageView calibrationArrow = ViewBindings.findChildViewById(rootView, id);
      if (calibrationArrow == null) {
        break missingId;
      }

      id = R.id.calibration_header;
      LinearLayout calibrationHeader = ViewBindings.findChildViewById(rootView, id);
      if (calibrationHeader == null) {
        break missingId;
      }

      id = R.id.datalogger_arrow;
      ImageView dataloggerArrow = ViewBindings.findChildViewById(rootView, id);
      if (dataloggerArrow == null) {
        break missingId;
      }

      id = R.id.datalogger_header;
      LinearLayout dataloggerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dataloggerHeader == null) {
        break missingId;
      }

      id = R.id.ed_alarm_humidness;
      EditText edAlarmHumidness = ViewBindings.findChildViewById(rootView, id);
      if (edAlarmHumidness == null) {
        break missingId;
      }

      id = R.id.ed_alarm_humidness_range_value1;
      EditText edAlarmHumidnessRangeValue1 = ViewBindings.findChildViewById(rootView, id);
      if (edAlarmHumidnessRangeValue1 == null) {
        break missingId;
      }

      id = R.id.ed_alarm_humidness_range_value2;
      EditText edAlarmHumidnessRangeValue2 = ViewBindings.findChildViewById(rootView, id);
      if (edAlarmHumidnessRangeValue2 == null) {
        break missingId;
      }

      id = R.id.ed_alarm_out_of_range_value1;
      EditText edAlarmOutOfRangeValue1 = ViewBindings.findChildViewById(rootView, id);
      if (edAlarmOutOfRangeValue1 == null) {
        break missingId;
      }

      id = R.id.ed_alarm_out_of_range_value2;
      EditText edAlarmOutOfRangeValue2 = ViewBindings.findChildViewById(rootView, id);
      if (edAlarmOutOfRangeValue2 == null) {
        break missingId;
      }

      id = R.id.ed_alarm_out_of_temperature_range_value1;
      EditText edAlarmOutOfTemperatureRangeValue1 = ViewBindings.findChildViewById(rootView, id);
      if (edAlarmOutOfTemperatureRangeValue1 == null) {
        break missingId;
      }

      id = R.id.ed_alarm_out_of_temperature_range_value2;
      EditText edAlarmOutOfTemperatureRangeValue2 = ViewBindings.findChildViewById(rootView, id);
      if (edAlarmOutOfTemperatureRangeValue2 == null) {
        break missingId;
      }

      id = R.id.ed_alarm_temperature_range_value1;
      EditText edAlarmTemperatureRangeValue1 = ViewBindings.findChildViewById(rootView, id);
      if (edAlarmTemperatureRangeValue1 == null) {
        break missingId;
      }

      id = R.id.ed_alarm_temperature_range_value2;
      EditText edAlarmTemperatureRangeValue2 = ViewBindings.findChildViewById(rootView, id);
      if (edAlarmTemperatureRangeValue2 == null) {
        break missingId;
      }

      id = R.id.ed_alarm_temperature_value1;
      EditText edAlarmTemperatureValue1 = ViewBindings.findChildViewById(rootView, id);
      if (edAlarmTemperatureValue1 == null) {
        break missingId;
      }

      id = R.id.ed_ble_emit_period;
      EditText edBleEmitPeriod = ViewBindings.findChildViewById(rootView, id);
      if (edBleEmitPeriod == null) {
        break missingId;
      }

      id = R.id.ed_ble_event_adverting_period;
      EditText edBleEventAdvertingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (edBleEventAdvertingPeriod == null) {
        break missingId;
      }

      id = R.id.ed_ble_fast_adverting_period;
      EditText edBleFastAdvertingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (edBleFastAdvertingPeriod == null) {
        break missingId;
      }

      id = R.id.ed_data_logger_period;
      EditText edDataLoggerPeriod = ViewBindings.findChildViewById(rootView, id);
      if (edDataLoggerPeriod == null) {
        break missingId;
      }

      id = R.id.ed_measurement_period;
      EditText edMeasurementPeriod = ViewBindings.findChildViewById(rootView, id);
      if (edMeasurementPeriod == null) {
        break missingId;
      }

      id = R.id.ed_tag_name;
      EditText edTagName = ViewBindings.findChildViewById(rootView, id);
      if (edTagName == null) {
        break missingId;
      }

      // The include is looked up as a plain View because its id belongs to the included layout's
      // root. Its concrete type is left to ToobarTitleBinding.
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Runs only after the null check above. Any failure inside ToobarTitleBinding.bind
      // propagates from here, before the remaining lookups.
      ToobarTitleBinding binding_includeBar = ToobarTitleBinding.bind(includeBar);

      id = R.id.iv_calibration_data;
      ImageView ivCalibrationData = ViewBindings.findChildViewById(rootView, id);
      if (ivCalibrationData == null) {
        break missingId;
      }

      id = R.id.iv_calibration_polynomi;
      ImageView ivCalibrationPolynomi = ViewBindings.findChildViewById(rootView, id);
      if (ivCalibrationPolynomi == null) {
        break missingId;
      }

      id = R.id.ll_alarm_setting_content;
      LinearLayout llAlarmSettingContent = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmSettingContent == null) {
        break missingId;
      }

      id = R.id.ll_ble_tip;
      LinearLayout llBleTip = ViewBindings.findChildViewById(rootView, id);
      if (llBleTip == null) {
        break missingId;
      }

      id = R.id.ll_calibration_content;
      LinearLayout llCalibrationContent = ViewBindings.findChildViewById(rootView, id);
      if (llCalibrationContent == null) {
        break missingId;
      }

      id = R.id.ll_datalogger_content;
      LinearLayout llDataloggerContent = ViewBindings.findChildViewById(rootView, id);
      if (llDataloggerContent == null) {
        break missingId;
      }

      id = R.id.nfc_arrow;
      ImageView nfcArrow = ViewBindings.findChildViewById(rootView, id);
      if (nfcArrow == null) {
        break missingId;
      }

      id = R.id.nfc_content;
      LinearLayout nfcContent = ViewBindings.findChildViewById(rootView, id);
      if (nfcContent == null) {
        break missingId;
      }

      id = R.id.nfc_header;
      LinearLayout nfcHeader = ViewBindings.findChildViewById(rootView, id);
      if (nfcHeader == null) {
        break missingId;
      }

      id = R.id.sensors_arrow;
      ImageView sensorsArrow = ViewBindings.findChildViewById(rootView, id);
      if (sensorsArrow == null) {
        break missingId;
      }

      id = R.id.sensors_content;
      LinearLayout sensorsContent = ViewBindings.findChildViewById(rootView, id);
      if (sensorsContent == null) {
        break missingId;
      }

      id = R.id.sensors_header;
      LinearLayout sensorsHeader = ViewBindings.findChildViewById(rootView, id);
      if (sensorsHeader == null) {
        break missingId;
      }

      id = R.id.sp_ble_power;
      Spinner spBlePower = ViewBindings.findChildViewById(rootView, id);
      if (spBlePower == null) {
        break missingId;
      }

      id = R.id.sp_cali_data_loger_enable;
      Spinner spCaliDataLogerEnable = ViewBindings.findChildViewById(rootView, id);
      if (spCaliDataLogerEnable == null) {
        break missingId;
      }

      id = R.id.sp_data_logger_enable;
      Spinner spDataLoggerEnable = ViewBindings.findChildViewById(rootView, id);
      if (spDataLoggerEnable == null) {
        break missingId;
      }

      id = R.id.sp_proadcast;
      Spinner spProadcast = ViewBindings.findChildViewById(rootView, id);
      if (spProadcast == null) {
        break missingId;
      }

      id = R.id.sp_tx_power;
      Spinner spTxPower = ViewBindings.findChildViewById(rootView, id);
      if (spTxPower == null) {
        break missingId;
      }

      id = R.id.switch_alarm_humidness;
      SwitchMaterial switchAlarmHumidness = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarmHumidness == null) {
        break missingId;
      }

      id = R.id.switch_alarm_out_of_range;
      SwitchMaterial switchAlarmOutOfRange = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarmOutOfRange == null) {
        break missingId;
      }

      id = R.id.switch_alarm_out_of_temperature_range;
      SwitchMaterial switchAlarmOutOfTemperatureRange = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarmOutOfTemperatureRange == null) {
        break missingId;
      }

      id = R.id.switch_alarm_temperature;
      SwitchMaterial switchAlarmTemperature = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarmTemperature == null) {
        break missingId;
      }

      id = R.id.switch_ble_enable;
      SwitchMaterial switchBleEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchBleEnable == null) {
        break missingId;
      }

      id = R.id.switch_powes;
      SwitchMaterial switchPowes = ViewBindings.findChildViewById(rootView, id);
      if (switchPowes == null) {
        break missingId;
      }

      id = R.id.switch_tag_nfc;
      SwitchMaterial switchTagNfc = ViewBindings.findChildViewById(rootView, id);
      if (switchTagNfc == null) {
        break missingId;
      }

      id = R.id.tv_calibration_data;
      TextView tvCalibrationData = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrationData == null) {
        break missingId;
      }

      id = R.id.tv_calibration_polynomi;
      TextView tvCalibrationPolynomi = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrationPolynomi == null) {
        break missingId;
      }

      // Uses the camelCase resource id, so renaming this id to snake_case in the XML would break
      // this line at compile time.
      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, every local passed to the constructor below is non-null.
      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast relies on the inflated root being a LinearLayout. binding_includeBar is passed in
      // place of the raw include view, matching the ToobarTitleBinding parameter.
      return new ActivityNfcSettingBinding((LinearLayout) rootView, alarmSettingArrow,
          alarmSettingHeader, calibrationArrow, calibrationHeader, dataloggerArrow,
          dataloggerHeader, edAlarmHumidness, edAlarmHumidnessRangeValue1,
          edAlarmHumidnessRangeValue2, edAlarmOutOfRangeValue1, edAlarmOutOfRangeValue2,
          edAlarmOutOfTemperatureRangeValue1, edAlarmOutOfTemperatureRangeValue2,
          edAlarmTemperatureRangeValue1, edAlarmTemperatureRangeValue2, edAlarmTemperatureValue1,
          edBleEmitPeriod, edBleEventAdvertingPeriod, edBleFastAdvertingPeriod,
          edDataLoggerPeriod, edMeasurementPeriod, edTagName, binding_includeBar,
          ivCalibrationData, ivCalibrationPolynomi, llAlarmSettingContent, llBleTip,
          llCalibrationContent, llDataloggerContent, nfcArrow, nfcContent, nfcHeader,
          sensorsArrow, sensorsContent, sensorsHeader, spBlePower, spCaliDataLogerEnable,
          spDataLoggerEnable, spProadcast, spTxPower, switchAlarmHumidness, switchAlarmOutOfRange,
          switchAlarmOutOfTemperatureRange, switchAlarmTemperature, switchBleEnable, switchPowes,
          switchTagNfc, tvCalibrationData, tvCalibrationPolynomi, tvDeviceName, tvVersion);
    }
    // Turns the numeric id into its resource name for the message, using Android's
    // package:type/entry form. For a missing ed_tag_name, this gives the app package followed by
    // :id/ed_tag_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the readable name appended, so a crash log points at
    // the layout id that is absent rather than at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
