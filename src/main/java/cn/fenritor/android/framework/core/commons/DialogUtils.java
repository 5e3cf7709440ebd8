/*
 * Builds and shows the app's modal dialogs: a price range, date pickers, an update download
 * prompt, a list chooser, navigation choices, confirm and alert prompts, and a progress spinner.
 * Each static method builds or inflates a view and shows it in a dialog. It then wires listeners
 * that write the choice back into a caller's TextView or BarButton, call a caller's callback, or
 * start an Activity, and most of them close the dialog afterwards. The only shared state is the
 * isDownload flag, which gates downloadDialog. When AndroidUtils.JUNIT_MODEL is set, the confirm
 * and yesNoCancel methods answer affirmatively without showing anything, and alert does nothing.
 */
package cn.fenritor.android.framework.core.commons;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.UpdateInfo;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.data.Initialization;
import cn.fenritor.android.framework.ui.IYesNoCancelNotice;
import cn.fenritor.android.framework.ui.IYesNoNotice;
import cn.fenritor.android.framework.ui.activity.FlightOrderListActivity;
import cn.fenritor.android.framework.ui.activity.LoginActivity;
import cn.fenritor.android.framework.ui.activity.hotel.HotelOrderEditActivity;
import cn.fenritor.android.framework.ui.activity.hotel.HotelOrderManagerActivity;
import cn.fenritor.android.framework.ui.adapter.HkgsListAdapter;
import cn.fenritor.android.framework.ui.view.BarButton;
import cn.fenritor.android.framework.ui.view.CalendarControl;
import cn.fenritor.android.framework.ui.view.HotelPriceChangeView;

import java.util.Calendar;

public class DialogUtils {
    /**
     * 是否正在下载
     */
    public static boolean isDownload = false;

    /**
     * 价格选择
     */
    public static void HotelPriceChangeDialog(Context context,TextView textview) {
        LayoutInflater factory = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's root must be a HotelPriceChangeView for the
        // cast to hold; the dialog supplies the parent through setView.
        final HotelPriceChangeView view = (HotelPriceChangeView)factory.inflate(R.layout.hotel_price_chose,null);

        // Seeds the picker from the caller's current text, so reopening the dialog starts from the
        // range shown last.
        view.setDefualt(textview.getText().toString());

        view.start();

        new AlertDialog.Builder(context)
                .setTitle("房间价格范围")
                .setView(view)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Both bounds are read only when OK is pressed, so whatever the
                                // view holds at that moment is taken as it stands.
                                String price1 = view.getPrice1();

                                String price2 = view.getPrice2();

                                // There are three display forms. A lower bound of "0" with an
                                // upper of "不限" shows just "不限". A nonzero lower bound with "不限"
                                // gives, for example, "200以上" for price1 "200". Any other pair is
                                // joined as a range, so "0" and "500" become "0 - 500".
                                if("0".equals(price1) && "不限".equals(price2)){
                                    textview.setText("不限");
                                }else if(!"0".equals(price1) && "不限".equals(price2)){
                                    textview.setText(price1+"以上");
                                }else{
                                    textview.setText(price1+" - "+price2);
                                }

                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * 时间选择对话框
     *
     * @param context
     */
    public static void datePiceDialog(Context context, String date, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // Expects year, month and day separated by "-". Any string without exactly three parts
        // falls back to the fixed default instead, but a three-part string with non-numeric parts
        // still throws NumberFormatException in the parse below.
        String[] str = date.split("-");
        if (str.length != 3) {
            str = "1990-01-01".split("-");
        }
        // DatePickerDialog takes a zero-based month, so a month part of 3 is passed as 2, and the
        // listener will likewise receive a zero-based month.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                onDateSetListener,
                Integer.parseInt(str[0]),
                Integer.parseInt(str[1]) - 1,
                Integer.parseInt(str[2]));
        datePickerDialog.show();
    }

    /**
     * 获取当前选中日期的日历
     *
     * @param date
     * @return
     */
    public static Calendar getSelectDate(String date) {
        String dateStr = date;
        // 如果选择之前没有设置过日期,则显示当前日期
        Calendar c = null;
        // A non-empty string is parsed as year-month-day into a Calendar that keeps the current
        // time of day, and it is returned only if that instant is still in the future.
        if (!dateStr.equals("")) {
            c = Calendar.getInstance();
            String str[] = dateStr.split("-");
            c.set(Calendar.YEAR, Integer.parseInt(str[0]));
            c.set(Calendar.MONTH, Integer.parseInt(str[1]) - 1);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(str[2]));

            // 只有设置的日期晚于当前时间时才使用该日期
            if (c.getTimeInMillis() > Calendar.getInstance().getTimeInMillis())
                return c;
        }
        // Empty input, or a date of today or earlier, falls through to a fresh current Calendar.
        // Today's date compares as not later because both calendars carry the current time, so
        // tomorrow is the earliest date returned as parsed.
        c = Calendar.getInstance();
        return c;
    }

    /**
     * 日期控件 *
     */
    public static void calendarDialog(Context context, String date, final View view, boolean canSelectPastDay) {

        Calendar c = Calendar.getInstance();
        // 如果选择之前没有设置过日期,则显示当前日期
        String dateStr = date;
        // A null date, or one without three "-" parts, is replaced by today, built unpadded with a
        // one-based month, so month index 0 becomes "1".
        if (date == null || date.split("-").length != 3) {
            dateStr = c.get(c.YEAR) + "-" + (c.get(c.MONTH) + 1) + "-"
                    + c.get(c.DATE);
        }
        // 将当前日期的年月日解析出来,作为控件初始化用
        String[] str = dateStr.split("-");
        // Unlike in datePiceDialog, the month stays one-based when handed to CalendarControl.
        int year = Integer.parseInt(str[0]);
        int month = Integer.parseInt(str[1]);
        int day = Integer.parseInt(str[2]);
        // 获取实例对象
        final CalendarControl calendarControl = new CalendarControl(context, year, month, day, canSelectPastDay);
        // Width is a fixed 290 scaled through AndroidUtils.getDimenT, and height wraps the
        // calendar.
        calendarControl.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtils.getDimenT(290), LinearLayout.LayoutParams.WRAP_CONTENT));
        // 显示自定义的日期选择对话框
        final AlertViewDialog d = new AlertViewDialog(context, R.style.dialog);
        d.show();
        d.setTitle("请选择日期");
        d.setView(calendarControl);

        // 调用控件设置
        calendarControl.setCallBack(new CalendarControl.DateCallBack() {
            // 点击日期产生的效果
            @Override
            public void execute(View v, String year, String month, String day) {

                // Pads a single-digit month and day so the text written back is year-MM-dd, e.g.
                // month "3" and day "7" become "03" and "07". That text still splits into three
                // parts when this method is called again with it.
                if (month.length() < 2)
                    month = "0" + month;

                if (day.length() < 2) {
                    day = "0" + day;
                }
                // 将选择器显示的日期填入到文本框中
                ((TextView) view).setText(new StringBuilder().append(year)
                        .append("-").append(month).append("-").append(day).toString());
                // 消除日期选择对话框
                d.dismiss();

            }
        });
    }

    /**
     * 日期控件 *
     */
    public static void calendarDialog(Context context, String date, boolean canSelectPastDay, CalendarControl.DateCallBack2 ccallBack2) {

        Calendar c = Calendar.getInstance();
        // 如果选择之前没有设置过日期,则显示当前日期
        String dateStr = date;
        // Same fallback to today as the TextView variant; only the hosting dialog and the way the
        // result is delivered differ.
        if (date == null || date.split("-").length != 3) {
            dateStr = c.get(c.YEAR) + "-" + (c.get(c.MONTH) + 1) + "-"
                    + c.get(c.DATE);
        }
        // 将当前日期的年月日解析出来,作为控件初始化用
        String[] str = dateStr.split("-");
        int year = Integer.parseInt(str[0]);
        int month = Integer.parseInt(str[1]);
        int day = Integer.parseInt(str[2]);
        // 获取实例对象
        final CalendarControl calendarControl = new CalendarControl(context, year, month, day, canSelectPastDay);
        // 显示自定义的日期选择对话框
        final Dialog d = new Dialog(context, R.style.FullHeightDialog);
        // A plain Dialog with the full-height style hosts the calendar directly as its content,
        // with no title.
        d.setContentView(calendarControl);
        // This method sets no listener of its own; the caller's callback and this dialog are both
        // handed to CalendarControl after the dialog is shown.
        d.show();

        // 调用控件设置
        calendarControl.setCallBack(ccallBack2, d);
    }

    /**
     * 版本更新下载
     *
     * @param context
     * @return
     */
    public static AlertDialog downloadDialog(final Context context) {
        AlertDialog dialog = null;
        // While isDownload is true nothing is shown and null is returned, so callers must check
        // the result before using it.
        if (!isDownload) {
            // 加载布局
            LayoutInflater factory = LayoutInflater.from(context);
            LinearLayout linearLayout = (LinearLayout) factory.inflate(R.layout.apk_download, null);

            // Uses only the first cached update entry. The cached list must be non-empty and its
            // first item an UpdateInfo, or this line throws.
            final UpdateInfo updateInfo = (UpdateInfo) DataCache.getUpdateInfolist().get(0);
            /**绑定布局**/
            TextView title = (TextView) linearLayout.findViewById(R.id.title);
            TextView version = (TextView) linearLayout.findViewById(R.id.version);
            final Button button1 = (Button) linearLayout.findViewById(R.id.button1);
            Button button2 = (Button) linearLayout.findViewById(R.id.button2);
            final ProgressBar progressbar = (ProgressBar) linearLayout.findViewById(R.id.progressbar);
            /**
             * 赋值
             */
            title.setText("检测到有新的程序版本，建议立即更新使用。");
            // The version text is the cached version prefixed with "V".
            version.setText("V" + updateInfo.getVersion());
            /**显示提示框**/
            dialog = new AlertDialog.Builder(context)
                    .setTitle("软件更新")
                    .setView(linearLayout)
                    .show();

            // A final copy is needed because dialog itself is reassigned, so the anonymous
            // listener below cannot capture it.
            final AlertDialog dialog1 = dialog;
            /**确定按钮**/
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm hides itself and reveals the progress bar, which DownLoadManager is
                    // given to report progress. The dialog stays open during the download, and the
                    // gone button cannot start a second one.
                    button1.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    DownLoadManager downLoadManager
                            = new DownLoadManager(context, progressbar, updateInfo);
                    downLoadManager.downLoadApk();
                }
            });
            /**取消按钮**/
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog; no download state is touched.
                    dialog1.dismiss();
                }
            });
        }
        return dialog;
    }

    /**
     * 航空公司选择框
     *
     * @param context
     * @param view
     */
    public static void hkgsDialog(Context context, final View view) {

        // Rows come from Initialization.getHkgsList(). Each row view must contain hkgs_mc and
        // hkgs_bh text views for the callback below to read.
        final HkgsListAdapter adapter = new HkgsListAdapter(context, Initialization.getHkgsList());
        
        // A fixed 240 by 300 scaled size keeps the list from stretching the dialog to its full
        // content.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(AndroidUtils.getDimenT(240),
                                                                                AndroidUtils.getDimenT(300));    
        ListView listView = new ListView(context);
        listView.setLayoutParams(mLayoutParams);
        // A zero cache color hint makes the scrolling cache transparent, so the list does not
        // paint a solid background over the dialog while scrolling.
        listView.setCacheColorHint(0);
        listView.setAdapter(adapter);
        listView.setDivider(null);

        final AlertViewDialog selectDialog = new AlertViewDialog(context, R.style.dialog);
        
        // Touching outside closes the dialog without a choice and leaves the BarButton unchanged.
        selectDialog.setCanceledOnTouchOutside(true);

        selectDialog.show();
        selectDialog.setView(listView);
        selectDialog.setTitle("航空公司选择");

        adapter.setCallBack(new HkgsListAdapter.HkgsListCallBack() {
            @Override
            public void execute(View v) {
                // The caller's view must be a BarButton: the row's hkgs_mc text becomes its label
                // and the hkgs_bh text becomes its code.
                TextView mc = (TextView) v.findViewById(R.id.hkgs_mc);
                TextView bh = (TextView) v.findViewById(R.id.hkgs_bh);
                ((BarButton) view).getTextView().setText(mc.getText());
                ((BarButton) view).setCode(bh.getText().toString());
                // cancel() closes through the cancel path, the same path an outside touch takes.
                selectDialog.cancel();
            }
        });


    }

    /**
     * Offers two order lists: the first button opens FlightOrderListActivity and the second opens
     * HotelOrderManagerActivity, and each closes the dialog after starting its activity.
     */
    public static void order_chance(final Context context) {

        LayoutInflater factory = LayoutInflater.from(context);

        View view = factory.inflate(R.layout.order_type_chose, null);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("订单管理")
                .setView(view)
                .show();

        Button submitbtn1 = (Button) view.findViewById(R.id.submitbtn1);

        Button submitbtn2 = (Button) view.findViewById(R.id.submitbtn2);

        submitbtn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(context, FlightOrderListActivity.class);
                context.startActivity(in);
                dialog.dismiss();
            }
        });
        submitbtn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(context, HotelOrderManagerActivity.class);
                context.startActivity(in);
                dialog.dismiss();
            }
        });
    }

    /**
     * Same two-button pattern as order_chance, with LoginActivity and HotelOrderEditActivity. No
     * new-task flag is added, so an Activity context is expected.
     */
    public static void login_chose(final Context context) {

        LayoutInflater factory = LayoutInflater.from(context);

        View view = factory.inflate(R.layout.login_chose, null);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setView(view)
                .show();

        Button submitbtn1 = (Button) view.findViewById(R.id.submitbtn1);

        Button submitbtn2 = (Button) view.findViewById(R.id.submitbtn2);

        submitbtn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(context, LoginActivity.class);
                context.startActivity(in);
                dialog.dismiss();
            }
        });
        submitbtn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(context, HotelOrderEditActivity.class);
                context.startActivity(in);
                dialog.dismiss();
            }
        });
    }

    /**
     * Collects a check-in and a check-out date, adds them as extras to the caller's intent, and
     * then starts that intent.
     */
    public static void choseSpecialHotelDate(final Context context, final Intent intent) {

        LayoutInflater factory = LayoutInflater.from(context);

        View view = factory.inflate(R.layout.special_hotel_date_chose, null);
        // Same fixed scaled width as the calendar, so the two dialogs line up.
        view.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtils.getDimenT(290), LinearLayout.LayoutParams.WRAP_CONTENT));

        final AlertViewDialog dialog = new AlertViewDialog(context, R.style.dialog);
        // Cancelable, so back closes the dialog without starting the intent.
        dialog.setCancelable(true);
        dialog.show();
        dialog.setView(view);
        dialog.setTitle("请选择入住日期和离店日期");
        final BarButton date_in = (BarButton) view.findViewById(R.id.date_in);
        final TextView date_in_value = date_in.getTextView();
        final BarButton date_out = (BarButton) view.findViewById(R.id.date_out);
        final TextView date_out_value = date_out.getTextView();
        Button submitbtn = (Button) view.findViewById(R.id.submitbtn);
        // Defaults to today and the following day, both produced by VeDate in its short date
        // format.
        date_in_value.setText(VeDate.getStringDateShort());
        date_out_value.setText(VeDate.getNextDay(VeDate.getStringDateShort(), "1"));

        date_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bar button reopens calendarDialog on its own text view with past days
                // allowed. The chosen date overwrites that text, which the submit handler reads
                // back.
                calendarDialog(context, date_in_value.getText().toString(), date_in_value, true);
            }
        });

        date_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarDialog(context, date_out_value.getText().toString(), date_out_value, true);

            }
        });
        submitbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // VeDate.getDays is given check-out first and check-in second. A negative result
                // rejects the pair with a toast and keeps the dialog open, while zero or more is
                // accepted.
                long l = VeDate.getDays(date_out_value.getText().toString(),date_in_value.getText().toString());
                if(l<0){
                    Toast.makeText(context, "退房时间不能小与入住时间！", Toast.LENGTH_SHORT).show();
                }else{
                    // The extras are put on the caller's own Intent object, so a reused intent
                    // still carries them afterwards.
                    intent.putExtra("date_in", date_in_value.getText().toString());
                    intent.putExtra("date_out", date_out_value.getText().toString());
                    context.startActivity(intent);
                    dialog.dismiss();
                }

            }
        });
    }
    /**
     * 显示确认对话框
     */
    public static void confirm(Context context, View v,
                               String confirmMessage, ConfirmDialogNotice notice) {
        // In JUNIT_MODEL no dialog is built and the notice is confirmed at once, so tests need no
        // user input; a null notice is skipped there.
        if (AndroidUtils.JUNIT_MODEL) {
            if (notice != null) {
                notice.onConfirm();
            }
        } else {
            // The title carries the message and the caller's view is the body. Only a confirm
            // button is added, so closing the dialog any other way never calls onConfirm.
            new AlertDialog.Builder(context)
                    .setTitle(confirmMessage)
                    .setView(v)
                    .setPositiveButton(context.getString(R.string.dialog_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    notice.onConfirm();
                                }
                            }).show();
        }
    }

    /**
     * 显示确认对话框
     *
     * @param context
     * @param confirmMessage
     * @param notice
     */
    public static void confirm(Context context, String confirmMessage, ConfirmDialogNotice notice) {
        if (AndroidUtils.JUNIT_MODEL) {
            if (notice != null) {
                notice.onConfirm();
            }
        } else {
            // The neutral cancel button has no listener, so it just closes the dialog without
            // notifying anyone.
            new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(context.getString(R.string.dialog_confirm))
                    .setMessage(confirmMessage)
                    .setPositiveButton(context.getString(R.string.dialog_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    notice.onConfirm();
                                }
                            }).setNeutralButton(context.getString(R.string.dialog_cancel), null).show();
        }
    }

    public static void alert(Context context, String message) {
        // In JUNIT_MODEL alerts are dropped silently.
        if (!AndroidUtils.JUNIT_MODEL) {
            new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("错误")
                    .setMessage(message)
                    .setPositiveButton("确定", null).show();

        }
    }

    public static void alert(Context context, String message, String title) {
        // Same as the two-argument alert but with a caller-chosen title.
        if (!AndroidUtils.JUNIT_MODEL) {
            new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("确定", null).show();

        }

    }

    public static void alert(Context context, String message, final ConfirmDialogNotice notice) {
        // Unlike confirm, JUNIT_MODEL here neither shows the dialog nor calls onConfirm.
        if (!AndroidUtils.JUNIT_MODEL) {
            new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("信息")
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    notice.onConfirm();
                                }
                            }).show();
        }
    }

    /**
     * 显示确认对话框
     *
     * @param context
     * @param confirmMessage 提示
     */
    public static void yesNoCancel(final Context context, String confirmMessage, final IYesNoCancelNotice notice) {
        // Test mode always answers yes, passing the context to onYes.
        if (AndroidUtils.JUNIT_MODEL) {
            if (notice != null) {
                notice.onYes(context);
            }
        } else {
            // Positive maps to onYes, neutral to onNo and negative to onCancel. Each button also
            // closes the dialog, as AlertDialog buttons do by default.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(context.getString(R.string.dialog_confirm))
                    .setMessage(confirmMessage)
                    .setPositiveButton(context.getString(R.string.dialog_yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    notice.onYes(context);
                                }
                            }).setNeutralButton(context.getString(R.string.dialog_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    notice.onNo(context);
                                }
                            }).setNegativeButton(context.getString(R.string.dialog_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    notice.onCancel();
                                }
                            });
            // The dialog is created and shown here but not returned, so the caller cannot dismiss
            // it directly.
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public static void yesNo(final Context context, String confirmMessage, final IYesNoNotice notice) {
        // There is no JUNIT_MODEL branch here, so the dialog is built in test mode too. Its
        // neutral button is labelled cancel but reports onNo.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(context.getString(R.string.dialog_confirm))
                .setMessage(confirmMessage)
                .setPositiveButton(context.getString(R.string.dialog_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                notice.onYes(context);
                            }
                        }).setNeutralButton(context.getString(R.string.dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                notice.onNo(context);
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static android.app.ProgressDialog progressDialog(Context context) {
        android.app.ProgressDialog progressDialog =
                new android.app.ProgressDialog(context);

        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("数据处理中，请稍候...");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so back cannot close it. The caller must dismiss the returned dialog
        // when the work ends.
        progressDialog.setCancelable(false);
        progressDialog.show();

        return progressDialog;

    }
}
