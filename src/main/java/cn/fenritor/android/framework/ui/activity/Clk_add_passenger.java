/*
 * Builds the body of a dialog for adding or editing one passenger: name, a choice of three
 * certificate types, certificate number, mobile number and, when isET is true, a birthday. The
 * views and the chosen type live in static fields, so one view is live at a time. Each createView
 * call inflates a new layout, rebinds the fields in initV, and then sets the submit listener. On
 * submit, checkInput checks the fields in order and stops at the first failure with a toast. If
 * they pass, getData writes them into the passenger, the callback runs and the dialog closes.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.InputCheck;

import com.solok.datetime.TimePicker;

public class Clk_add_passenger {
  /**
   * The three type listeners are created once and shared. They act on whichever image views initV
   * bound last.
   */
  static View.OnClickListener checktype1;
  static View.OnClickListener checktype2;
  static View.OnClickListener checktype3;
  private static Button submitbut;
  private static EditText name_edit;
  private static EditText cardnum_edit;
  private static LinearLayout type1;
  private static LinearLayout type2;
  private static LinearLayout type3;
  private static ImageView image1;
  private static ImageView image2;
  private static ImageView image3;
  private static EditText phonenum;
  private static EditText brithday;
  private static LinearLayout childbrithday;
  /**
   * Selected certificate code: "NI", "P" or "ID". It carries over between views until createView
   * or initData sets it again.
   */
  private static String type = "ID";
  private static boolean saveflag = true;

  static {
    checktype1 = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The selected option gets jpcx_29 and the other two get jpcx_11; the other two listeners
        // follow the same pattern.
        type = "NI";
        image1.setBackgroundResource(R.drawable.jpcx_29);
        image3.setBackgroundResource(R.drawable.jpcx_11);
        image2.setBackgroundResource(R.drawable.jpcx_11);
      }
    };
    checktype2 = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        type = "P";
        image1.setBackgroundResource(R.drawable.jpcx_11);
        image2.setBackgroundResource(R.drawable.jpcx_29);
        image3.setBackgroundResource(R.drawable.jpcx_11);
      }
    };
    checktype3 = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        type = "ID";
        image1.setBackgroundResource(R.drawable.jpcx_11);
        image2.setBackgroundResource(R.drawable.jpcx_11);
        image3.setBackgroundResource(R.drawable.jpcx_29);
      }
    };
  }

  public static View createView(final Context context, final Dialog dialog, final boolean isET, final CallBack callBack) {
    LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.flight_order_edit_add_passenger,
        null);
    setWidth(context, view);
    initV(context, view, isET);
    // A new passenger always starts on "ID". The root view is passed in only because onClick needs
    // an argument, and the listener ignores it.
    checktype3.onClick(view);
    //保存或确定
    submitbut.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        // 验证
        if (checkInput(context, isET)) {
          // 保存
          getData(null);
          if (callBack != null) {
            callBack.execute();
          }
          // The dialog closes only after all checks pass; on a failed check the toast shows and
          // the form stays open.
          dialog.dismiss();
        }
      }
    });
    return view;
  }

  public static View createView(final Context context, final Passenger passenger, final Dialog dialog,
      final boolean isET, final CallBack callBack) {
    LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.flight_order_edit_add_passenger,
        null);
    setWidth(context, view);
    initV(context, view, isET);
    // Edit mode loads the passenger's fields and type instead of resetting the type to "ID".
    initData(passenger, isET);
    //保存或确定
    submitbut.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        // 验证
        if (checkInput(context, isET)) {
          // 保存
          getData(passenger);
          if (callBack != null) {
            callBack.execute();
          }
          dialog.dismiss();
        }
      }
    });
    return view;
  }

  /**
   * 设置宽度=屏幕宽度-20
   * @param context
   * @param view
   */
  private static void setWidth(Context context, LinearLayout view) {
    // For example, a 720 px screen gives a 700 px wide dialog body.
    int screenWidth = AndroidUtils.getScreenWidth();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth - 20,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    view.setLayoutParams(params);
  }

  public static boolean checkBodyInput(Context context, EditText name, EditText brithday) {
    // checkEditTextNull returns true when the field has text, as its branches here use it. This
    // check requires a well-formed name and a birthday every time, whatever the isET setting.
    if (InputCheck.checkEditTextNull(name)) {
      if (!InputCheck.checkName(name.getText().toString())) {
        Toast.makeText(context, "姓名格式输入错误", 0).show();
      } else if (!InputCheck.checkEditTextNull(brithday)) {
        Toast.makeText(context, "出生日期不能为空", 0).show();
      } else {
        return true;
      }
    } else {
      Toast.makeText(context, "姓名不能为空", 0).show();
    }
    return false;
  }

  private static boolean checkInput(Context context, boolean isET) {
    if (InputCheck.checkEditTextNull(name_edit)) {
      if (!InputCheck.checkName(name_edit.getText().toString())) {
        Toast.makeText(context, "姓名格式输入错误", 0).show();
      } else {
        // Only "NI" numbers get a format check with checkSFZ; other types only need a number that
        // is not empty.
        if ("NI".equals(type)) {
          if (!InputCheck.checkEditTextNull(cardnum_edit)) {
            Toast.makeText(context, "请输入身份证号码", 0).show();
            return false;
          } else {
            if (!InputCheck.checkSFZ(cardnum_edit.getText().toString())) {
              Toast.makeText(context, "身份证格式输入错误", 0).show();
              return false;
            }
          }
        } else {
          if (!InputCheck.checkEditTextNull(cardnum_edit)) {
            Toast.makeText(context, "请输入证件号码", 0).show();
            return false;
          }
        }

        // The phone is required and format-checked. The birthday is required only when isET is
        // true, because only then is its row shown.
        if (InputCheck.checkEditTextNull(phonenum)) {
          if (!InputCheck.checkPhone(phonenum.getText().toString())) {
            Toast.makeText(context, "手机号码格式输入错误", 0).show();
          } else if (isET && !InputCheck.checkEditTextNull(brithday)) {
            Toast.makeText(context, "出生日期不能为空", 0).show();
          } else {
            return true;
          }
        } else {
          Toast.makeText(context, "请输入手机号码", 0).show();
        }
      }
    } else {
      Toast.makeText(context, "姓名不能为空", 0).show();
    }
    return false;
  }

  private static void getData(Passenger passenger) {
    // A new passenger is added to the cached list before its fields are filled in, so the cache
    // entry gets the values.
    if (passenger == null) {
      passenger = new Passenger();
      DataCache.getPassengers().add(passenger);
    }
    passenger.setPassengerName(name_edit.getText().toString());
    passenger.setCertType(type);
    passenger.setCertNumber(cardnum_edit.getText().toString());
    passenger.setMobilePhone(phonenum.getText().toString());
    // The birthday is copied even when isET is false. In that case initData does not fill the
    // field, so the copied value is whatever the layout's field holds.
    passenger.setBirthdate(brithday.getText().toString());
  }

  private static void initV(final Context context, View view, boolean isET) {
    name_edit = (EditText) view.findViewById(R.id.name_edit);
    cardnum_edit = (EditText) view.findViewById(R.id.cardnum_edit);
    phonenum = (EditText) view.findViewById(R.id.phonenum);
    type1 = (LinearLayout) view.findViewById(R.id.type1);
    type1.setOnClickListener(checktype1);
    type2 = (LinearLayout) view.findViewById(R.id.type2);
    type2.setOnClickListener(checktype2);
    type3 = (LinearLayout) view.findViewById(R.id.type3);
    type3.setOnClickListener(checktype3);
    image1 = (ImageView) view.findViewById(R.id.image1);
    image2 = (ImageView) view.findViewById(R.id.image2);
    image3 = (ImageView) view.findViewById(R.id.image3);
    submitbut = (Button) view.findViewById(R.id.submitbut);
    brithday = (EditText) view.findViewById(R.id.brithday);
    childbrithday = (LinearLayout) view.findViewById(R.id.childbrithday);
    // Only when isET is true is the birthday row shown and the date picker attached, which writes
    // the chosen date into brithday.
    if (isET) {
      childbrithday.setVisibility(View.VISIBLE);
      brithday.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
          TimePicker.showDateTimePicker(context, brithday);
        }
      });
    }
  }

  private static void initData(final Passenger passenger, boolean isET) {
    name_edit.setText(passenger.getPassengerName());
    cardnum_edit.setText(passenger.getCertNumber());
    phonenum.setText(passenger.getMobilePhone());
    if (isET) {
      brithday.setText(passenger.getBirthdate());
    }
    // Any certificate type other than "NI" or "P", including null, is shown as "ID".
    if ("NI".equals(passenger.getCertType())) {
      type = "NI";
      image1.setBackgroundResource(R.drawable.jpcx_29);
      image2.setBackgroundResource(R.drawable.jpcx_11);
      image3.setBackgroundResource(R.drawable.jpcx_11);
    } else if ("P".equals(passenger.getCertType())) {
      type = "P";
      image1.setBackgroundResource(R.drawable.jpcx_11);
      image2.setBackgroundResource(R.drawable.jpcx_29);
      image3.setBackgroundResource(R.drawable.jpcx_11);
    } else {
      type = "ID";
      image1.setBackgroundResource(R.drawable.jpcx_11);
      image2.setBackgroundResource(R.drawable.jpcx_11);
      image3.setBackgroundResource(R.drawable.jpcx_29);
    }
  }

  /**
   * Runs after a successful save, just before the dialog is dismissed.
   */
  public static interface CallBack {
    public void execute();
  }
}
