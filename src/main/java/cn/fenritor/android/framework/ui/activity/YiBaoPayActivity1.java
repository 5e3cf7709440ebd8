/*
 * Runs a card payment form. It pre-fills the holder's name, ID number and phone from Ve_yhb, lets
 * the user pick an issuing bank or a saved history entry through BankListActivity, and sends the
 * filled form as a pay order. The isXYK intent extra chooses the credit ("CC") or debit ("DC")
 * path, which decides the bank filter, the required fields and the card-type code that is sent.
 * onResume fetches the bank list into list and filters it into thelist, which both pickers hand to
 * BankListActivity. On submit, checkInput gates a background request whose JSON reply, kept in
 * write_pay_status, picks a success or failure dialog.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.action.MobileToPay1;
import cn.fenritor.android.framework.core.bean.BankInfo;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.FileUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataJson;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IBankHistoryService;
import cn.fenritor.android.framework.core.service.impl.BankHistoryService;
import cn.fenritor.android.framework.pay.PartnerConfig;
import cn.fenritor.android.framework.ui.BaseActivity;

import com.solok.datetime.NumericWheelAdapter;
import com.solok.datetime.WheelView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class YiBaoPayActivity1 extends BaseActivity {

    private TextView title, bankHistorys;
    /**
     * Bounds of the year wheel in showDateTimePicker. Wheel index i maps to START_YEAR + i in both
     * directions, so these values must stay in step with the adapter built from them.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;
    private EditText edit_ckrxm, edit_zjhm, edit_zfkh, edit_sj, edit_fjxx, edit_yxq, edit_yzm;
    private TextView bankChoose;
    private Products products;
    /**
     * Placeholder label shown on bankChoose until a bank is picked; it is also passed to
     * BankListActivity as the current selection.
     */
    private String bankName = "选择银行";
    /**
     * Stays empty until a bank is chosen, so checkInput rejects submission until onActivityResult
     * fills it.
     */
    private String bankCode = "";
    private AlertDialog dialog;
    /**
     * Subset of list that matches the current card type, built by getBank and passed to both
     * pickers.
     */
    private List<BankInfo> thelist;
    /**
     * Full parsed bank list. onResume refetches only while it is null or empty, and history
     * results are matched against it rather than against thelist.
     */
    private List<BankInfo> list;
    private List<Map<String, Object>> historyList;
    /**
     * Request parameters for the bank-type query, holding only the djdm extra.
     */
    private Map<String, String> map;
    private RequestData r;
    private Button submitbtn;
    /**
     * Raw reply of the last pay request. The data callback assigns it and the result callback
     * parses it as JSON.
     */
    private String write_pay_status;
    /**
     * Defaults to true, so a caller that omits the extra gets the credit-card path.
     */
    private boolean isXYK = true;
    private PartnerConfig config;
    private LinearLayout yxqlayout;
    private LinearLayout yzmlayout;
    private IBankHistoryService bankHistoryService;
    private boolean trainOrderFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epos_pay2);
        // Only an explicit true switches this on. When set, the submit overrides the products'
        // Yymk and Ywtype before sending.
        if (getIntent().getBooleanExtra("trainOrderFlag", false)) {
            trainOrderFlag = true;
        }
        String djdm = getIntent().getStringExtra("djdm");
        config = (PartnerConfig) getIntent().getSerializableExtra("config");
        products = (Products) getIntent().getSerializableExtra("products");
        isXYK = getIntent().getBooleanExtra("isXYK", true);
        r = new RequestDataJson();
        map = new HashMap<String, String>();
        map.put("djdm", djdm);

        // The history service is used both to query saved entries for the history picker and to
        // save each submission.
        bankHistoryService = (IBankHistoryService) BeanFactory.getBean(BankHistoryService.class);

        edit_ckrxm = (EditText) findViewById(R.id.edit_ckrxm);
        edit_zjhm = (EditText) findViewById(R.id.edit_zjhm);
        edit_zfkh = (EditText) findViewById(R.id.edit_zfkh);
        edit_sj = (EditText) findViewById(R.id.edit_sj);
        edit_fjxx = (EditText) findViewById(R.id.edit_fjxx);
        edit_yxq = (EditText) findViewById(R.id.edit_yxq);
        edit_yzm = (EditText) findViewById(R.id.edit_yzm);
        title = (TextView) findViewById(R.id.title);
        yxqlayout = (LinearLayout) findViewById(R.id.yxqlayout);
        yzmlayout = (LinearLayout) findViewById(R.id.yzmlayout);

        bankHistorys = (TextView) findViewById(R.id.bankHistory);
        bankHistorys.setText("查看历史记录");
        bankHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> queryMap = new HashMap<String, Object>();
                String yhklx;
                // The history query is scoped to the current card type, so credit and debit
                // entries never mix in the picker.
                if (isXYK) {
                    yhklx = "CC";
                } else {
                    yhklx = "DC";
                }
                queryMap.put("YHKLX", yhklx);
                historyList = bankHistoryService.queryBankHistory(queryMap);

                Intent intent = new Intent(YiBaoPayActivity1.this, BankListActivity.class);
                Bundle bundle = new Bundle();
                // thelist is null until onResume's background load finishes, so a tap before then
                // passes no bank list.
                bundle.putSerializable("bankInfos", (ArrayList<BankInfo>) thelist);
                bundle.putSerializable("historyList", (Serializable) historyList);
                bundle.putString("bankname", bankName);
                bundle.putInt("flag", 2);
                intent.putExtras(bundle);
                // Request code 200 pairs with result code 201 in onActivityResult. Flag 2 asks
                // BankListActivity to offer history as well as banks.
                startActivityForResult(intent, 200);
            }
        });

        bankChoose = (TextView) findViewById(R.id.bankChoose);
        bankChoose.setText(bankName);
        bankChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YiBaoPayActivity1.this, BankListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bankInfos", (ArrayList<BankInfo>) thelist);
                bundle.putString("bankname", bankName);
                bundle.putInt("flag", 1);
                intent.putExtras(bundle);
                // Request code 100 pairs with result code 101 in onActivityResult. Flag 1 asks for
                // a plain bank choice.
                startActivityForResult(intent, 100);
            }
        });

        // Expiry row is visible by default. Only the djdm branch below can hide it.
        yxqlayout.setVisibility(View.VISIBLE);
        Ve_yhb ve_yhb = Ve_yhb.getVe_yhb();
        edit_ckrxm.setText(StringUtils.trimToEmpty(ve_yhb.getXm()));
        edit_zjhm.setText(StringUtils.trimToEmpty(ve_yhb.getCertificatenumber()));
        String ph = ve_yhb.getPhone();
        if (StringUtils.isNotBlank(ph)) {
            // Profiles can hold several comma-separated numbers. Only the first is used, so "a,b"
            // becomes "a", while a value without commas passes through unchanged.
            String[] phs = ph.split(",");
            if (phs.length > 1) {
                ph = phs[0];
            }
        }
        edit_sj.setText(StringUtils.trimToEmpty(ph));

        // Only for this djdm value does the card type change the title and row visibility. For any
        // other value the expiry row stays visible and the verification row keeps its layout
        // default.
        if ("1006343".equals(djdm)) {
            if (isXYK) {
                title.setText("信用卡支付");
                yxqlayout.setVisibility(View.VISIBLE);
                yzmlayout.setVisibility(View.VISIBLE);
            } else {
                title.setText("储蓄卡支付");
                // Hiding both rows matches checkInput, which requires expiry and verification code
                // only when isXYK is true.
                yxqlayout.setVisibility(View.GONE);
                yzmlayout.setVisibility(View.GONE);
            }
        }

        // The expiry field is filled only through the picker. Both a click and gaining focus open
        // it, so keyboard navigation into the field also shows the dialog.
        edit_yxq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDateTimePicker();


            }
        });
        edit_yxq.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                if (arg1) {
                    showDateTimePicker();
                }
            }
        });
        submitbtn = (Button) findViewById(R.id.submitbtn);
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (checkInput()) {
                    new WaitProgress(new WaitProgress.WaitProgressCallBack() {
                        @Override
                        public void execute() {

                            try {
                                // Reads the "payresult" field of the stored reply. A missing
                                // field, a non-JSON reply or a null reply throws and falls into
                                // the generic failure dialog below.
                                JSONObject jsonObject = new JSONObject(write_pay_status);
                                String str = jsonObject.getString("payresult");
                                if ("success".equals(str)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(YiBaoPayActivity1.this);
                                    builder.setTitle("提示").setMessage("支付请求已提交，稍后会有支付银行工作人员与您联系并确认支付信息！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // On success the user is sent on to ControlActivity2.
                                            // This activity is not finished here.
                                            Intent intent = new Intent(YiBaoPayActivity1.this, ControlActivity2.class);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }).show();

                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(YiBaoPayActivity1.this);
                                    // Any payresult other than "success" is shown verbatim after
                                    // the failure prefix.
                                    builder.setTitle("提示").setMessage("付款请求提交失败:" + str).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            } catch (Exception e) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(YiBaoPayActivity1.this);
                                builder.setTitle("提示").setMessage("付款请求提交失败!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        }

                    }, new WaitProgress.DataCallBack() {
                        @Override
                        public void execute() {
                            // The history record keeps bank, holder, ID, card number, phone and
                            // extra info plus "CC" or "DC". Expiry and verification code are not
                            // saved to it, unlike the order map below.
                            Map<String, String> mm = new HashMap<String, String>();
                            mm.put("edit_fkyh", bankCode);
                            mm.put("edit_ckrxm", edit_ckrxm.getText().toString());
                            mm.put("edit_zjhm", edit_zjhm.getText().toString());
                            mm.put("edit_zfkh", edit_zfkh.getText().toString());
                            mm.put("edit_sj", edit_sj.getText().toString());
                            mm.put("edit_fjxx", edit_fjxx.getText().toString());

                            String yhklx;
                            if (isXYK) {
                                mm.put("yhklx", "CC");
                                // Each card type maps to a numeric code, and getBank filters
                                // BankInfo.by2 against the same pair of values.
                                yhklx = "1007503";
                            } else {
                                mm.put("yhklx", "DC");
                                yhklx = "1007501";
                            }

                            bankHistoryService.saveBankHistory(mm);

                            // The form values are written into the products' own map, which is
                            // then passed to makeData_json alongside products itself.
                            products.getMap().put("edit_fkyh", bankCode);
                            products.getMap().put("edit_ckrxm", edit_ckrxm.getText().toString());
                            products.getMap().put("edit_zjhm", edit_zjhm.getText().toString());
                            products.getMap().put("edit_zfkh", edit_zfkh.getText().toString());
                            products.getMap().put("edit_sj", edit_sj.getText().toString());
                            products.getMap().put("edit_fjxx", edit_fjxx.getText().toString());
                            products.getMap().put("edit_yxq", edit_yxq.getText().toString());
                            products.getMap().put("edit_yzm", edit_yzm.getText().toString());
                            products.getMap().put("yhklx", yhklx);

                            if (trainOrderFlag) {
                                products.setYymk("312013409");
                                products.setYwtype("2");
                            }


                            // Serialises products, its map and the partner config into the request
                            // body, and keeps the reply for the result callback to parse.
                            write_pay_status = r.writePay_order(MobileToPay1.makeData_json(products, products.getMap(), config));
                        }
                    }).waitDialog(YiBaoPayActivity1.this);

                }
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first blank one, so only one toast appears
     * per tap. Toast duration 0 is LENGTH_SHORT. Blank means empty or whitespace, so "  " fails
     * too.
     */
    private boolean checkInput() {
        if (StringUtils.isBlank(bankCode)) {
            Toast.makeText(this, "必须选择发卡银行", 0).show();
            return false;
        } else if (StringUtils.isBlank(edit_ckrxm.getText().toString())) {
            Toast.makeText(this, "必须填写持卡人姓名", 0).show();
            return false;
        } else if (StringUtils.isBlank(edit_zjhm.getText().toString())) {
            Toast.makeText(this, "必须填写证件号码", 0).show();
            return false;
        } else if (StringUtils.isBlank(edit_zfkh.getText().toString())) {
            Toast.makeText(this, "必须填写支付卡号", 0).show();
            return false;
        } else if (StringUtils.isBlank(edit_sj.getText().toString())) {
            Toast.makeText(this, "必须填写手机", 0).show();
            return false;
        } else {
            // Expiry and verification code are checked only on the credit path, where their rows
            // can be visible.
            if (isXYK) {
                if (StringUtils.isBlank(edit_yxq.getText().toString())) {
                    Toast.makeText(this, "必须填写有效期", 0).show();
                    return false;
                } else if (StringUtils.isBlank(edit_yzm.getText().toString())) {
                    Toast.makeText(this, "必须填写验证码", 0).show();
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Rebuilds thelist from scratch on each call, keeping only banks whose by2 equals the code for
     * the current card type. An empty input gives an empty thelist.
     */
    private void getBank(List<BankInfo> banklist) {
        //thelist 为选择银行的列表
        thelist = new ArrayList<BankInfo>();
        for (BankInfo bankInfo : banklist) {
            if (isXYK) {
                if ("1007503".equals(bankInfo.getBy2())) {
                    thelist.add(bankInfo);
                }
            } else {
                if ("1007501".equals(bankInfo.getBy2())) {
                    thelist.add(bankInfo);
                }

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The network load runs only while the bank list is null or empty, so returning from the
        // pickers does not refetch once a list has been parsed.
        if (null == list || list.size() <= 0) {

            new WaitProgress(new WaitProgress.WaitProgressCallBack() {


                @Override
                public void execute() {
                    // Runs after the fetch and narrows the parsed list into thelist for the
                    // pickers.
                    getBank(list);
                }
            }, new WaitProgress.DataCallBack() {

                @Override
                public void execute() {
                    // Sends the djdm-based XML query and parses the reply into BankInfo objects.
                    String bankType = r.getBankType(AssemblyXML.assemblyGetBankType(map));
                    list = PraseXML.getBankInfoList(bankType);

                }
            }).waitDialog(this);
        }
    }

    /**
     * Shared font size applied to both wheels.
     */
    private static final int textSize = 18;

    private void showDateTimePicker() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches the wheel's index for a 1..12 adapter: index
        // 2 displays month 3.
        int month = calendar.get(Calendar.MONTH);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timepickerview = inflater.inflate(R.layout.time_layout, null);

        final WheelView wv_year = (WheelView) timepickerview.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 年
        wv_year.setCyclic(true);// 是否可循环滑动
        wv_year.setLabel("年");
        // Converts the current year into a wheel index by subtracting START_YEAR.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) timepickerview.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);
        wv_month.TEXT_SIZE = textSize;
        wv_year.TEXT_SIZE = textSize;
        dialog = new AlertDialog.Builder(this).setTitle("请选择日期与时间").setView(timepickerview)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        String parten = "00";
                        DecimalFormat decimal = new DecimalFormat(parten);

                        // Reverses the index mapping: wheel index i becomes START_YEAR + i.
                        String a1 = (wv_year.getCurrentItem() + START_YEAR) + "";
                        // Adds one to turn the zero-based index into a month number, and the "00"
                        // pattern pads it, so index 2 becomes "03". The result is written as
                        // year-month.
                        String a2 = decimal.format(wv_month.getCurrentItem() + 1);

                        String aa = a1 + "-" + a2;
                        edit_yxq.setText(aa);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The dialog is shown before its content is set, and it can be dismissed by touching outside
     * it.
     */
    private void showClearLSJL() {
        AlertViewDialog selectDialog = new AlertViewDialog(this, R.style.dialog);
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
        selectDialog.setView(select_cw(selectDialog));
    }

    private View select_cw(final AlertViewDialog selectDialog) {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.lsjl_clear_layout, null);
        Button button1 = (Button) layout.findViewById(R.id.button1);
        Button button2 = (Button) layout.findViewById(R.id.button2);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears the stored bank file, shows a toast and closes this activity.
                FileUtils.clearBankFile();
                Toast.makeText(YiBaoPayActivity1.this, "历史记录已经清除", 0).show();
                finish();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The second button only closes the dialog and leaves history intact.
                selectDialog.dismiss();
            }
        });

        return layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Bank picker result. The display name is read from the "bankcode" extra and the code from
        // "bank".
        if (requestCode == 100 && resultCode == 101) {//选择银行返回
            Bundle bundle = data.getExtras();
            bankName = bundle.getString("bankcode");
            bankCode = bundle.getString("bank");
            bankChoose.setText(bankName);
            //清空填值
            edit_zfkh.setText("");
            edit_fjxx.setText("");
            edit_yxq.setText("");
            edit_yzm.setText("");
        } else if (requestCode == 200 && resultCode == 201) {//选择历史记录返回
            Map<String, Object> history = (Map<String, Object>) data.getSerializableExtra("MAP");
            if (null != history) {
                // Searches the full list, not thelist, for the bank code saved in the history
                // entry. There is no break, so if several entries share a code the last match
                // wins.
                for (int i = 0; i < list.size(); i++) {
                    BankInfo b = list.get(i);
                    if (String.valueOf(history.get("edit_fkyh")).equals(b.getYhbh())) {
                        bankName = b.getYhmc();
                        bankCode = b.getYhbh();
                        bankChoose.setText(bankName);
                    }
                }
                // String.valueOf turns an absent key into the text "null". Expiry and verification
                // code are not restored because history never stores them.
                edit_ckrxm.setText(String.valueOf(history.get("edit_ckrxm")));
                edit_zjhm.setText(String.valueOf(history.get("edit_zjhm")));
                edit_zfkh.setText(String.valueOf(history.get("edit_zfkh")));
                edit_sj.setText(String.valueOf(history.get("edit_sj")));
                edit_fjxx.setText(String.valueOf(history.get("edit_fjxx")));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
