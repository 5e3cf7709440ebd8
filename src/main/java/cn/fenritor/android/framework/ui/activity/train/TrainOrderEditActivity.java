/*
 * Builds the train ticket order form from the train and seat chosen on earlier screens, all read
 * from TrainDataCache: a trip header, a seat spinner, passenger rows, contact fields and an
 * optional insurance plan. Passengers live in the shared list DataCache.getPassengers(). This
 * screen adds to it from activity replies, removes from it and normalises entries in place, and
 * onResume redraws the rows from it. setPrice recomputes the total from that list, the current
 * seat fields (seatecode, seatename, seateprice) and the chosen plan whenever any of them changes.
 * On submit, checkCjr and checkMember validate the form, then xdd turns the list and the seat into
 * a TrainOrderRequest, sends its XML through RequestData and opens the order detail on success.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.LocContact;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.bean.cps.Insurance;
import cn.fenritor.android.framework.core.bean.cps.InsuranceResponse;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.CheckColumn;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.CheckLxrActivity;
import cn.fenritor.android.framework.ui.activity.ClkSelectActivity;
import cn.fenritor.android.framework.ui.adapter.SpinnerItem;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TrainOrderEditActivity extends BaseActivity {
    /**
     * Request code for picking a saved contact person from CheckLxrActivity; onActivityResult
     * reads a LocContact from its reply.
     */
    public static final int REQUEST_CONTACT = 1;

    /**
     * Request code for the system contacts picker; its reply becomes a new passenger built from
     * the contact's name and first phone number.
     */
    public static final int REQUEST_CONTACT2 = 3;
    /**
     * Seat code, type name and price text of the seat currently chosen. They start as the seat
     * picked on the previous screen, and the spinner listener replaces them. setPrice and
     * setPassenger read them, and both strip a ¥ sign from the price before parsing it.
     */
    String seatecode;
    String seatename;
    String seateprice;
    /**
     * Seat model and train picked on the previous screen, both taken from
     * TrainDataCache.getTrainPricular().
     */
    TrainPriceModel model;
    TrainData traindata;
    /**
     * Cached search request; its train date fills the header's departure date.
     */
    private TrainQueryRequest requestCache;
    /**
     * Created fresh on each submit click and filled by xdd before it is turned into XML.
     */
    TrainOrderRequest orderrequest;
    TrainDataCache traindatacache;
    private Button addpassenger;// 添加乘车人
    private Button addpassenger1;// 获取常旅客
    private Button addpassenger2;// 手机联系人
    private EditText lxr_name;// 联系人名称
    private EditText lxr_dh;// 联系人电话
    private ImageView addlxr;// 跳转
    RelativeLayout submitbtn;// 提交按钮
    private LinearLayout personlayout;// 乘车人布局，动态添加
    String requestXml;
    private TextView insurance_price;
    private RelativeLayout insurance_check_layout; // 保险check布局
    private CheckBox insurance_check; // 保险勾选框
    private IVe_csbService iVe_csbService;
    private RequestData requestData;
    private InsuranceResponse insuranceResponse;
    // 存放常旅客id用于回显
    String ids = "";
    /**
     * Starts from DataCache. onResume fetches insurance from the server only while this is still
     * null, so a failed fetch is retried on the next resume.
     */
    private Insurance insurance = DataCache.getInsurance();
    /**
     * Raw reply of the insurance request, written by the data callback in onResume and parsed by
     * its result callback.
     */
    private String response = "";
    Spinner spinner_zxlx;// 购票席别
    TextView insNmae; // 保险名称
    TextView insPrice; // 保险价格
    private RelativeLayout insLayout;// 保险选择布局
    private LinearLayout train_order_edit_prompt_layout;
    private TextView insuranceText;
    private String contactId;
    private String[] contactName;
    /**
     * Raw reply of the order request, written in xdd's data callback and parsed in its result
     * callback.
     */
    private String reponseJson;
    private RelativeLayout bxlayout;
    private Map<String, String> map_pay = new HashMap<String, String>();
    /**
     * Insurance plan chosen from TrainDataCache.getBxinfoList(). It stays null when that list is
     * empty, and then no insurance is priced or ordered.
     */
    private BxInfo bxInfo = null;

    /**
     * 是否会员登录成功
     */
    private boolean isHY = false;
    private boolean isSUCCESS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_order_edit_layout);
        // inintTraininfo runs first so the seat fields hold the previously chosen seat. inint must
        // run before autolxr, because autolxr writes to lxr_name and lxr_dh, and they stay null
        // until inint looks them up.
        inintTraininfo();
        inint();
        autolxr();
        ((TopView) findViewById(R.id.topview)).setTitle("填写订单");

    }

    /**
     * For a logged-in user, fills the contact name and phone from the user record.
     */
    private void autolxr() {
        if ("1".equals(Ve_yhb.LOGINSTATUS)) {
            lxr_name.setText(Ve_yhb.getVe_yhb().getXm());
            lxr_dh.setText(Ve_yhb.getVe_yhb().getPhone());
        }
    }

    /**
     * Seats whose remaining count is 无 are left out. Spinner positions therefore index
     * shownmodellist, not the full price list, and every lookup by position in this method uses
     * shownmodellist.
     */
    private void inintSpinner() {
        spinner_zxlx = (Spinner) findViewById(R.id.spinner_zxlx);
        final List<TrainPriceModel> trainpricemodellist = traindata
                .getPriceModel();
        final List<SpinnerItem> listitem = new ArrayList<SpinnerItem>();
        // 仅包含有余票的席别，与下拉项一一对应
        final List<TrainPriceModel> shownmodellist = new ArrayList<TrainPriceModel>();
        for (int i = 0; i < trainpricemodellist.size(); i++) {
            if (!"无".equals(trainpricemodellist.get(i).getSeatNum())) {
                // Each label is built as seat type, three spaces, then price, for example 硬座
                // 50.5.
                SpinnerItem intem1 = new SpinnerItem(Integer.valueOf(i), ""
                        + trainpricemodellist.get(i).getSeatType() + "   "
                        + trainpricemodellist.get(i).getPrice());
                listitem.add(intem1);
                shownmodellist.add(trainpricemodellist.get(i));
            }
        }
        ArrayAdapter<SpinnerItem> myaAdapter = new ArrayAdapter<SpinnerItem>(
                TrainOrderEditActivity.this, android.R.layout.simple_spinner_item,
                listitem);
        spinner_zxlx.setAdapter(myaAdapter);
        for (int i = 0; i < listitem.size(); i++) {
            // Selects the row whose label contains the seat type chosen before. contains is a
            // substring test, so if several labels match, the last match stays selected. The
            // selected text is then drawn with everything after the seat type in red.
            if (listitem.get(i).GetValue().contains(model.getSeatType())) {
                spinner_zxlx.setSelection(i, true);// 默认选中项
                int seatTypeLength = shownmodellist.get(i).getSeatType()
                        .length();
                shownmodellist.get(i).getPrice().length();
                SpannableString redtitle = new SpannableString(listitem.get(i)
                        .GetValue());
                // Span example: for 硬座   50.5 the seat type has length 2 and the label has length
                // 9, so characters 2 to 9, the spaces and the price, turn red.
                redtitle.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#F00000")),
                        seatTypeLength, listitem.get(i).GetValue().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) spinner_zxlx
                        .findViewById(android.R.id.text1)).setText(redtitle);
                ((TextView) spinner_zxlx
                        .findViewById(android.R.id.text1)).setTextSize(18);
            }
        }

        myaAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_zxlx
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        // arg2 indexes the filtered shownmodellist. The seat fields change before
                        // setPrice is called so the total uses the new fare.
                        seatecode = shownmodellist.get(arg2).getSeatCode();
                        seateprice = shownmodellist.get(arg2).getPrice();
                        seatename = shownmodellist.get(arg2).getSeatType();
                        setPrice();
                        int seatTypeLength = shownmodellist.get(arg2)
                                .getSeatType().length();
                        shownmodellist.get(arg2).getPrice().length();
                        SpannableString redtitle = new SpannableString(listitem
                                .get(arg2).GetValue());
                        redtitle.setSpan(new ForegroundColorSpan(Color
                                        .parseColor("#F00000")), seatTypeLength,
                                listitem.get(arg2).GetValue().length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        ((TextView) arg1).setText(redtitle);
                        ((TextView) arg1).setTextSize(18);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

    }

    // 初始化车次信息
    private void inintTraininfo() {
        // Reads the cached search, train and seat chosen on earlier screens. The seat is copied
        // into the current-seat fields before the spinner is built, because inintSpinner matches
        // rows against model's seat type.
        requestCache = TrainDataCache.getTrainSearchCache();
        traindatacache = TrainDataCache.getInstent();
        TrainPricular traiPricular = TrainDataCache.getTrainPricular();
        model = traiPricular.getPriceModel();
        traindata = traiPricular.getTrainData();
        seatecode = model.getSeatCode();
        seatename = model.getSeatType();
        seateprice = model.getPrice();
        inintSpinner();

        TextView view_title = (TextView) findViewById(R.id.view_title);
        TextView form_cityname = (TextView) findViewById(R.id.form_cityname);
        TextView form_time = (TextView) findViewById(R.id.form_time);
        TextView form_data = (TextView) findViewById(R.id.form_data);
        TextView to_cityname = (TextView) findViewById(R.id.to_cityname);
        TextView to_time = (TextView) findViewById(R.id.to_time);
        TextView to_data = (TextView) findViewById(R.id.to_data);
        TextView train_start_station = (TextView) findViewById(R.id.train_start_station);
        TextView train_end_station = (TextView) findViewById(R.id.train_end_station);
        TextView tv_lasttime = (TextView) findViewById(R.id.tv_lasttime);

        view_title.setText(traindata.getTrc());
        form_cityname.setText(traindata.getFsn());
        form_time.setText(traindata.getStt());
        form_data.setText(requestCache.getTrainDate());
        to_cityname.setText(traindata.getTsn());
        to_time.setText(traindata.getArt());
        // The run time is formatted by FormatUtils.chekc_time_consuming and prefixed with 耗时.
        tv_lasttime.setText("耗时"
                + FormatUtils.chekc_time_consuming(traindata.getRt()));
        // Arrival label from ard, the day offset. 1 gives 次日达 and 0 gives 当日达. Any other value n
        // gives n+1 日达, so 2 gives 3日达, and that branch parses ard as an integer.
        if ("1".equals(traindata.getArd())) {
            to_data.setText("次日达");
        } else if (!"0".equals(traindata.getArd())) {
            to_data.setText((Integer.parseInt(traindata.getArd()) + 1) + "日达");
        } else {
            to_data.setText("当日达");
        }
        // Compares the boarding station with the train's first station, trimming both and treating
        // null as empty. Equal shows 始, otherwise 过. The arrival badge below does the same against
        // the last station and shows 终.
        if (StringUtils.trimToEmpty(traindata.getFsn()).equals(
                StringUtils.trimToEmpty(traindata.getSsn()))) {
            train_start_station.setText("始");
            train_start_station.setBackgroundColor(Color.parseColor("#E9A22E"));
        } else {
            train_start_station.setText("过");
            train_start_station.setBackgroundColor(Color.parseColor("#5797D7"));
        }
        if (StringUtils.trimToEmpty(traindata.getTsn()).equals(
                StringUtils.trimToEmpty(traindata.getEsn()))) {
            train_end_station.setText("终");
            train_end_station.setBackgroundColor(Color.parseColor("#008000"));
        } else {
            train_end_station.setText("过");
            train_end_station.setBackgroundColor(Color.parseColor("#5797D7"));
        }

    }

    /**
     * Looks up the form views, wires the five clickable views to ItemListener (a new instance
     * each, which is harmless since it has no state) and sets up the insurance row.
     */
    private void inint() {
        requestData = new RequestDataImpl();
        // requestData carries the insurance and order requests made in onResume and xdd.
        iVe_csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
        insNmae = (TextView) findViewById(R.id.insNmae);
        insPrice = (TextView) findViewById(R.id.insPrice);
        insLayout = (RelativeLayout) findViewById(R.id.insLayout);
        addpassenger = (Button) findViewById(R.id.addpassenger);
        addpassenger.setOnClickListener(new ItemListener());

        addpassenger2 = (Button) findViewById(R.id.addpassenger2);
        addpassenger2.setOnClickListener(new ItemListener());

        addpassenger1 = (Button) findViewById(R.id.addpassenger1);
        addpassenger1.setOnClickListener(new ItemListener());

        addlxr = (ImageView) findViewById(R.id.addlxr);
        addlxr.setOnClickListener(new ItemListener());

        submitbtn = (RelativeLayout) findViewById(R.id.submitbtn);
        submitbtn.setOnClickListener(new ItemListener());
        lxr_name = (EditText) findViewById(R.id.lxr_name);
        lxr_dh = (EditText) findViewById(R.id.lxr_dh);
        insurance_price = (TextView) findViewById(R.id.insurance_price);
        insurance_check = (CheckBox) findViewById(R.id.insurance_check);
        insurance_check_layout = (RelativeLayout) findViewById(R.id.insurance_check_layout);
        train_order_edit_prompt_layout = (LinearLayout) findViewById(R.id.train_order_edit_prompt_layout);
        insuranceText = (TextView) findViewById(R.id.insuranceText);
        bxlayout = (RelativeLayout) findViewById(R.id.bxlayout);
        insuranceText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showInsuranceDialog();
            }
        });
        // The insurance row shows only when the cached plan list has entries. The first plan is
        // then preselected with the box checked, so the first total already includes it.
        if (TrainDataCache.getBxinfoList() != null
                && TrainDataCache.getBxinfoList().size() > 0) {
            bxlayout.setVisibility(View.VISIBLE);
            bxInfo = TrainDataCache.getBxinfoList().get(0);
            insuranceText.setText(bxInfo.getBmc());
            insurance_price.setText("¥" + bxInfo.getXsj());
            insurance_price.setTextColor(Color.parseColor("#F00000"));
            insurance_price.setTextSize(18);
            insurance_check.setChecked(true);
        } else {
            bxlayout.setVisibility(View.GONE);
        }

        // Tapping anywhere on the row toggles the box and reprices. setPrice adds a plan price
        // only while the box is checked.
        insurance_check_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (insurance_check.isChecked()) {
                    insurance_check.setChecked(false);
                } else {
                    insurance_check.setChecked(true);
                }
                setPrice();
            }
        });
        // Hidden unless logged in, because the travellers it returns are resolved through
        // Ve_yhb.getPassengerById.
        if (!"1".equals(Ve_yhb.LOGINSTATUS)) {
            addpassenger1.setVisibility(View.GONE);
        }
        train_order_edit_prompt_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent().setClass(
                        TrainOrderEditActivity.this,
                        TrainRulesRemindActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * True only when the cached list has at least one passenger and every passenger has a
     * non-blank name. An empty list gives false. The loop stops at the first blank name.
     */
    private boolean checkCjr() {
        boolean result = false;
        if (DataCache.getPassengers().size() >= 1) {
            for (cn.fenritor.android.framework.core.bean.Passenger passenger : DataCache.getPassengers()) {
                if (StringUtils.isBlank(passenger.getPassengerName())) {
                    result = false;
                    break;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns an empty string when the contact is acceptable and an error message otherwise;
     * callers test for the empty string. As a side effect, when a child ticket is present it
     * rewrites the child certificate numbers, and it does so on every call.
     */
    private String checkMember() {
        String result = "";
        if (StringUtils.isBlank(lxr_name.getText().toString())
                || StringUtils.isBlank(lxr_dh.getText().toString())) {
            result = "请填写完整的联系人信息";
        } else {
            // A non-empty result from CheckColumn.checkPhone counts as a bad number here.
            if (!"".equals(CheckColumn.checkPhone(lxr_dh.getText().toString()))) {
                result = "请填写正确的联系人电话";
            } else {
                // 是否携带儿童票
                if (check_Children_ticket()) {
                    // When any child ticket is present, each child ticket gets the certificate
                    // number of the first adult. Without an adult the order is refused.
                    cn.fenritor.android.framework.core.bean.Passenger passenger = get_firist_nomal();
                    if (passenger == null) {
                        result = "请添加成人乘客";
                    } else {
                        for (int i = 0; i < DataCache.getPassengers().size(); i++) {
                            cn.fenritor.android.framework.core.bean.Passenger pass = DataCache.getPassengers().get(i);
                            // Ticket type 2 is the child ticket throughout this class, matching
                            // the 儿童票 label.
                            if ("2".equals(pass.getTicketType())) {
                                pass.setCertNumber(passenger.getCertNumber());
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so the passengers it adds are drawn here. The
        // rebuild also picks up any change made to DataCache while another screen was in front.
        initPersonContent();
        // With no cached insurance, the DataCallBack fetches it in the background and the other
        // callback parses the reply. The first insurance fills the hidden insLayout only when the
        // result code is "1" and the list is not empty.
        if (insurance == null) {
            new WaitProgress(new WaitProgress.WaitProgressCallBack() {

                @Override
                public void execute() {
                    // Only result code 1 with at least one entry is used. Otherwise insurance
                    // stays null and the next resume fetches again.
                    insuranceResponse = CPSPraseJson.getInsurance(response);
                    if ("1".equals(insuranceResponse.getResultCode())
                            && insuranceResponse.getInsurances().size() > 0) {
                        insurance = insuranceResponse.getInsurances().get(0);
                        insNmae.setText(insurance.getInsuranceName());
                        insPrice.setText("￥"
                                + insurance.getInsuranceSettlementPrice());
                        setPrice();
                    }
                }
            }, new WaitProgress.DataCallBack() {
                @Override
                public void execute() {
                    response = requestData
                            .getInsurance(AssemblyXML.getInsurance());
                }
            }).waitDialog(TrainOrderEditActivity.this);
        } else {
            // These labels show the cached insurance. setPrice itself prices the plan in bxInfo,
            // not this insurance.
            insNmae.setText(insurance.getInsuranceName());
            insPrice.setText("￥" + insurance.getInsuranceSettlementPrice());
            setPrice();
        }
    }

    /**
     * Inflates one passenger row showing the name, certificate and ticket type. Its delete icon
     * removes the passenger, and tapping the row opens the edit form for that passenger.
     */
    private View initOnePerson(final cn.fenritor.android.framework.core.bean.Passenger passenger) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.flight_order_edit_person_item, null);
        TextView name = (TextView) layout.findViewById(R.id.name);
        TextView cardtype = (TextView) layout.findViewById(R.id.cardtype);
        TextView cardnum = (TextView) layout.findViewById(R.id.cardnum);
        TextView phonenum = (TextView) layout.findViewById(R.id.phonenum);
        TextView ticket_type = (TextView) layout.findViewById(R.id.ticket_type);
        TextView zz = (TextView) layout.findViewById(R.id.zz);
        ImageView cancel = (ImageView) layout.findViewById(R.id.cancel);
        // A blank certificate type removes the certificate views. A child ticket keeps their space
        // but hides them, and because that check runs second it wins when both apply.
        if (StringUtils.isBlank(passenger.getCertType())) {
            cardtype.setVisibility(View.GONE);
            cardnum.setVisibility(View.GONE);
        }
        if ("2".equals(passenger.getTicketType())) {
            cardtype.setVisibility(View.INVISIBLE);
            cardnum.setVisibility(View.INVISIBLE);
        }
        name.setText(passenger.getPassengerName());
        String certtype = "";
        phonenum.setVisibility(View.GONE);
        zz.setVisibility(View.GONE);
        // Normalises the certificate code on the passenger object itself. NI becomes 1, PP becomes
        // B, and any unknown or blank code becomes 1, so setPassenger later sends only 1, C, G or
        // B.
        if ("1".equals(passenger.getCertType()) || "NI".equals(passenger.getCertType())) {
            passenger.setCertType("1");
            certtype = "二代身份证：";
        } else if ("C".equals(passenger.getCertType())) {
            certtype = "港澳通行证：";
        } else if ("G".equals(passenger.getCertType())) {
            certtype = "台湾通行证：";
        } else if ("B".equals(passenger.getCertType()) || "PP".equals(passenger.getCertType())) {
            passenger.setCertType("B");
            certtype = "护照：";
        } else {
            passenger.setCertType("1");
            certtype = "二代身份证：";
        }
        cardtype.setText(certtype);
        cardnum.setText(passenger.getCertNumber());
        phonenum.setText(passenger.getMobilePhone());
        if (("2").equals(passenger.getTicketType())) {
            ticket_type.setText("儿童票");
        } else if (("3").equals(passenger.getTicketType())) {
            ticket_type.setText("学生票");
        } else if (("4").equals(passenger.getTicketType())) {
            ticket_type.setText("残军票");
        } else {
            ticket_type.setText("成人票");
        }
        // Removing the passenger from DataCache and then redrawing keeps the rows, the list and
        // the total in step.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DataCache.getPassengers().remove(passenger);
                initPersonContent();
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSelectDialog(passenger);
            }
        });

        return layout;
    }

    private void initPersonContent() {
        personlayout = (LinearLayout) findViewById(R.id.personlayout);
        // Rows are rebuilt from scratch on each call, so repeated calls never duplicate views.
        personlayout.removeAllViews();

        List<cn.fenritor.android.framework.core.bean.Passenger> passengers = DataCache.getPassengers();
        if (passengers.size() < 1) {
            initNonePerson(personlayout);
        } else {
            // At most five passengers are kept, and the list is trimmed to them, so the total
            // and the order count the rows drawn.
            int passengersize = passengers.size();
            if (passengers.size() > 5) {
                Toast.makeText(this, "最多只能选取前5位乘车人信息", Toast.LENGTH_SHORT)
                        .show();
                passengers.subList(5, passengers.size()).clear();
                passengersize = 5;
            }
            for (int i = 0; i < passengersize; i++) {
                cn.fenritor.android.framework.core.bean.Passenger passenger = passengers.get(i);
                personlayout.addView(initOnePerson(passenger));
                // A separator goes between rows, with none after the last: three passengers give
                // row, line, row, line, row.
                if (!(i == passengersize - 1)) {
                    personlayout.addView(drawLine());
                }
            }
        }
        // Repricing after each rebuild keeps the total in step with passengers that were added,
        // removed or trimmed.
        setPrice();
    }

    /**
     * Thin full-width separator with 10-pixel side margins; LayoutParams margins are in pixels.
     */
    private View drawLine() {
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 10;
        params.rightMargin = 10;
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(R.drawable.split_line);
        return imageView;

    }

    /**
     * Placeholder shown when no passenger is cached. Tapping it opens the form in create mode, as
     * the add button does.
     */
    private void initNonePerson(LinearLayout personlayout) {
        LinearLayout layout = new LinearLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.flight_detail_border2);
        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams textviewparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                AndroidUtils.getDimenT(50));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(textviewparams);
        textView.setText("您还未添加乘车人信息");
        textView.setTextAppearance(this, R.style.BlackBigText_15_g);
        layout.addView(textView);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showSelectDialog(null);
            }
        });
        personlayout.addView(layout);

    }

    /**
     * Opens TrainClkInfoEditActivity with a nested extras bundle under the key bundle.
     * updateOrCreate is 1 for a new passenger, or 2 plus the serialized passenger for an edit. It
     * is started without a request code, so nothing comes back through onActivityResult; the
     * passenger rows are redrawn from DataCache in onResume.
     */
    private void showSelectDialog(cn.fenritor.android.framework.core.bean.Passenger passenger) {
        Intent intent = new Intent(TrainOrderEditActivity.this,
                TrainClkInfoEditActivity.class);
        if (passenger == null) {
            Bundle bundle = new Bundle();
            bundle.putString("updateOrCreate", "1");
            intent.putExtra("bundle", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("passenger", passenger);
            bundle.putString("updateOrCreate", "2");
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch except request code 100 needs a data Intent, so a reply without data is
        // ignored.
        if (data != null) {
            if (requestCode == REQUEST_CONTACT) {
                // The picked contact arrives as a LocContact inside the nested bundle extra.
                LocContact locContact = (LocContact) data.getBundleExtra(
                        "bundle").get("locContact");
                lxr_name.setText(locContact.getLxrname());
                lxr_dh.setText(locContact.getLxrdh());
            } else if (requestCode == REQUEST_CONTACT2) {
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    Uri result = data.getData();
                    // The contact id is the last segment of the picked contact's URI.
                    // getPhoneContacts returns the name and the first number, and both are empty
                    // when the lookup finds nothing.
                    contactId = result.getLastPathSegment();
                    contactName = getPhoneContacts(contactId);
                    cn.fenritor.android.framework.core.bean.Passenger passenger = new cn.fenritor.android.framework.core.bean.Passenger();
                    // 编辑乘车人时按 id 找回（TrainClkInfoEditActivity.setPassenger2）
                    passenger.setPassengerId(VeDate.getNo(4));
                    passenger.setPassengerName(contactName[0]);
                    passenger.setMobilePhone(contactName[1]);
                    DataCache.getPassengers().add(passenger);
                }
            } else if (requestCode == 200) {
                // Request code 200 is ClkSelectActivity. IDS is a comma-separated id list, stored
                // in ids so the next launch passes the current selection back. Each id is resolved
                // through Ve_yhb.getPassengerById, and the resulting passengers are appended to
                // DataCache.
                ids = data.getStringExtra("IDS");
                // Splitting an empty string yields one empty element, so the length check passes
                // even then.
                String[] id = ids.split(",");
                if (id.length > 0) {
                    List<cn.fenritor.android.framework.core.bean.Passenger> passengers = new ArrayList<cn.fenritor.android.framework.core.bean.Passenger>();
                    for (int i = 0; i < id.length; i++) {
                        cn.fenritor.android.framework.core.bean.Passenger passenger = Ve_yhb.getPassengerById(id[i]);
                        passengers.add(passenger);
                        String passenger_name = "";
                        if (i == id.length - 1) {
                            passenger_name += passenger.getPassengerName();
                        } else {
                            passenger_name += "," + passenger.getPassengerName();
                        }
                        map_pay.put("cjrname", passenger_name);
                    }
                    DataCache.getPassengers().addAll(passengers);
                }

            } else if (requestCode == 300) {
                // Request code 300 carries the contact name and phone in the xm and dh extras.
                if (data != null) {
                    lxr_name.setText(data.getStringExtra("xm"));
                    lxr_dh.setText(data.getStringExtra("dh"));
                }
            }
        }
        // Request code 100 restarts this activity whatever the result code or data.
        if (requestCode == 100) {
            Intent intent = new Intent(TrainOrderEditActivity.this,
                    TrainOrderEditActivity.class);
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The total adds, for each passenger, the seat fare (half for ticket types 2, 3 and 4) plus
     * one plan price when the box is checked and a priced plan is chosen. Example: fare ¥100.0,
     * one adult and one child, plan 20, box checked: 100 + 20 + 50 + 20 = 190.0, shown as ￥190.0.
     * With no passengers the total is 0.0.
     */
    private void setPrice() {
        double price = 0.0;
        TextView totalprice = (TextView) findViewById(R.id.totalprice);
        for (cn.fenritor.android.framework.core.bean.Passenger passenger : DataCache.getPassengers()) {
            if ("2".equals(passenger.getTicketType())
                    || "3".equals(passenger.getTicketType())
                    || "4".equals(passenger.getTicketType())) {
                // The ¥ sign is stripped before parsing because seat prices may carry it.
                price = Arith.add(
                        price,
                        Double.parseDouble(seateprice.replaceAll("¥", "")) / 2);

            } else {
                price = Arith.add(price,
                        Double.parseDouble(seateprice.replaceAll("¥", "")));
            }
            // The plan price is added inside the loop, so insurance is charged once per passenger.
            if (insurance_check.isChecked() && bxInfo != null
                    && bxInfo.getXsj() != null) {
                price = Arith.add(price,
                        Double.parseDouble(bxInfo.getXsj()));
            }
        }
        totalprice.setText("￥" + price);
    }

    /**
     * 获取通讯录联系人信息
     */
    private String[] getPhoneContacts(String cid) {
        // Looks up the contact by id for its display name. If the contact has a phone number, it
        // reads every number for that contact and keeps the first, with spaces and dashes removed.
        // Returns {name, number}; either is empty when not found, and an exception is printed and
        // leaves whatever was gathered so far.
        Cursor phone = null;
        String zdwsName = "";
        String phoneNmubers = "";
        try {
            Uri uri = Contacts.CONTENT_URI;
            // Phone._ID and Contacts._ID are the same _id column, so this selects the contact row
            // itself.
            phone = this.getContentResolver().query(uri, null, Phone._ID + "=?",
                    new String[]{cid}, null);
            if (phone.moveToFirst()) {
                zdwsName = phone.getString(phone
                        .getColumnIndex(PhoneLookup.DISPLAY_NAME));
                int columindex = phone.getInt(phone
                        .getColumnIndex(PhoneLookup.HAS_PHONE_NUMBER));
                if (columindex > 0) {
                    Cursor phones = getContentResolver().query(
                            Phone.CONTENT_URI,
                            null,
                            Phone.CONTACT_ID + " = ?",
                            new String[]{cid}, null);
                    try {
                        if (phones.moveToFirst()) {
                            int index = phones.getColumnIndex(Phone.NUMBER);
                            do {
                                phoneNmubers += phones.getString(index) + ",";
                            } while (phones.moveToNext());
                        }
                    } finally {
                        if (phones != null) {
                            phones.close();
                        }
                    }
                }
                // Numbers are joined with trailing commas and then split, so index 0 is the first
                // number. With none collected, splitting the empty string still gives one empty
                // element, so no exception occurs.
                phoneNmubers = phoneNmubers.split(",")[0];

            } else {
                Toast.makeText(this, "该联系人未设置手机号码", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phone != null) {
                phone.close();
            }

        }
        // Example: a number stored as 010 1234-5678 is returned as 01012345678.
        return new String[]{zdwsName,
                phoneNmubers.replaceAll(" ", "").replaceAll("-", "")};

    }

    /**
     * Converts each cached passenger into this package's order Passenger type. Each one gets the
     * current seat and a price using the same half-fare rule as setPrice, without insurance. The
     * certificate code is sent as both the type id and the type name.
     */
    public List<Passenger> setPassenger() {
        DataCache.getPassengers();
        List<Passenger> pt = new ArrayList<Passenger>();
        for (cn.fenritor.android.framework.core.bean.Passenger passenger : DataCache.getPassengers()) {
            Passenger ptpassenger = new Passenger();
            ptpassenger.setPassengerName(passenger.getPassengerName());
            ptpassenger.setPassengerId(passenger.getPassengerId());
            ptpassenger.setPassportNo(passenger.getCertNumber());
            ptpassenger.setPassportTypeId(passenger.getCertType());
            ptpassenger.setPassportTypeName(passenger.getCertType());
            ptpassenger.setPiaoType(passenger.getTicketType());
            ptpassenger.setPiaoTypeName(getpiaoname(passenger));
            ptpassenger.setZwCode(seatecode);
            ptpassenger.setZwName(seatename);
            if ("2".equals(passenger.getTicketType())
                    || "3".equals(passenger.getTicketType())
                    || "4".equals(passenger.getTicketType())) {
                ptpassenger.setPrice(""
                        + (Double.parseDouble(seateprice.replaceAll("¥",
                        "")) / 2));
            } else {
                ptpassenger.setPrice(""
                        + Double.parseDouble((seateprice.replaceAll("¥", ""))));
            }
            pt.add(ptpassenger);
        }
        return pt;
    }

    /**
     * Shows the dialog and then sets its content and title. The content is a scrolling list of
     * every cached plan.
     */
    private void showInsuranceDialog() {
        final AlertViewDialog selectDialog = new AlertViewDialog(this,
                R.style.dialog);
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
        View view = select_Ins(selectDialog);
        selectDialog.setView(view);
        selectDialog.setTitle("选择保险");
    }

    /**
     * The list is as wide as the screen minus 20 and is wrapped in a ScrollView so that long lists
     * scroll.
     */
    private View select_Ins(AlertViewDialog selectDialog) {
        LinearLayout layout = new LinearLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AndroidUtils.getScreenWidth() - 20,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);
        select_bx_one(layout, selectDialog);
        ScrollView scrollView = new ScrollView(this);
        RelativeLayout.LayoutParams scrollViewparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewparams);
        scrollView.addView(layout);
        scrollView.setVerticalScrollBarEnabled(false);
        return scrollView;
    }

    /**
     * Adds one tappable row per cached plan. Tapping a row selects that plan into bxInfo, updates
     * the label and price, checks the box, reprices and closes the dialog. The loop variable hides
     * the insurance field, so each click refers to its BxInfo, not the Insurance.
     */
    private void select_bx_one(LinearLayout view,
                               final AlertViewDialog selectDialog) {
        for (final BxInfo insurance : TrainDataCache.getBxinfoList()) {
            TextView textView1 = new TextView(this);
            textView1.setText(insurance.getBmc());
            textView1.setTextSize(18);
            textView1.setTextColor(Color.BLACK);
            textView1.setHeight(AndroidUtils.getDimenT(50));
            textView1.setGravity(Gravity.CENTER_VERTICAL);
            textView1.setBackgroundResource(R.drawable.contact_listitem);
            textView1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    bxInfo = insurance;
                    insuranceText.setText(insurance.getBmc());
                    insurance_price.setText("¥" + bxInfo.getXsj());
                    insurance_price.setTextColor(Color.parseColor("#F00000"));
                    insurance_price.setTextSize(18);
                    insurance_check.setChecked(true);
                    // 换了保险，总价随之更新
                    setPrice();
                    selectDialog.dismiss();

                }
            });
            view.addView(textView1);
        }
    }


    /**
     * Sends the order. The data callback fills orderrequest and posts its XML, and the result
     * callback parses the reply. Status 0 opens TrainOrderDetailActivity with the order id as
     * ddbh; any other status shows the server's error message. orderrequest must already exist,
     * and the submit click creates it just before calling this.
     */
    public void xdd() {
        new WaitProgress(new WaitProgress.WaitProgressCallBack() {
            @Override
            public void execute() {
                TrainOrderResponse response = PraseXML
                        .getTrainOrder(reponseJson);
                if ("0".equals(response.getStu())) {
                    Intent intent = new Intent(TrainOrderEditActivity.this,
                            TrainOrderDetailActivity.class);
                    intent.putExtra("ddbh", response.getOid());
                    startActivity(intent);
                } else {
                    AlertViewDialog dialog = new AlertViewDialog(
                            TrainOrderEditActivity.this);
                    dialog.show();
                    dialog.setTitle("错误");
                    dialog.setMessage(response.getErmg());
                    dialog.setCanceledOnTouchOutside(true);
                }
            }
        }, new WaitProgress.DataCallBack() {
            @Override
            public void execute() {
                orderrequest.setCheci(traindata.getTrc());
                orderrequest.setDataType("2");
                orderrequest.setFromStationCode(traindata.getFsc());
                orderrequest.setFromStationName(traindata.getFsn());
                orderrequest.setPassengers(setPassenger());
                orderrequest.setToStationCode(traindata.getTsc());
                orderrequest.setToStationName(traindata.getTsn());
                // This date is replaced a few lines below by the train's own date taken from tsd.
                orderrequest.setTrainDate(requestCache.getTrainDate());
                orderrequest.setLxrMobile(lxr_dh.getText().toString());
                orderrequest.setLxr(lxr_name.getText().toString());
                // tsd is split at positions 4 and 6 and joined with dashes into year-month-day
                // form, so it needs at least six characters or substring throws.
                String trainDate = traindata.getTsd().substring(0, 4) + "-"
                        + traindata.getTsd().substring(4, 6) + "-" + traindata.getTsd().substring(6);
                orderrequest.setTrainDate(trainDate);
                orderrequest.setTrainTime(traindata.getStt());
                // 到达日期：出发日期加上 ard 天
                orderrequest.setDdDate(VeDate.getNextDay(trainDate, traindata.getArd()));
                orderrequest.setDdTime(traindata.getArt());
                orderrequest.setDdly("2002206");
                Ve_yhb ve_yhb = Ve_yhb.getVe_yhb();
                orderrequest.setKhid(ve_yhb.getId());
                orderrequest.setCzly("");
                orderrequest.setZkfx("0");
                // The insurance fields go into the request only when a plan is chosen and the box
                // is checked; otherwise they stay unset.
                if (bxInfo != null && insurance_check.isChecked()) {
                    orderrequest.setBxfs("1");
                    orderrequest.setBxlx(bxInfo.getBlx());
                }
                requestXml = orderrequest.toXML();
                Log.d("ssss", requestXml + "requestXml");
                reponseJson = requestData.GetTrainOrder(requestXml);
            }
        }).waitDialog(TrainOrderEditActivity.this);
    }

    /**
     * 验证是否携带儿童票
     */
    private boolean check_Children_ticket() {
        // Returns true as soon as any cached passenger has ticket type 2; an empty list gives
        // false.
        for (cn.fenritor.android.framework.core.bean.Passenger passenger : DataCache.getPassengers()) {
            if ("2".equals(passenger.getTicketType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取成人乘客
     */
    private cn.fenritor.android.framework.core.bean.Passenger get_firist_nomal() {
        // Returns the first passenger not marked 2, 3 or 4, or null when all are. The null test
        // keeps the first match while later ones are passed over.
        cn.fenritor.android.framework.core.bean.Passenger first_nomal_passenger = null;
        for (cn.fenritor.android.framework.core.bean.Passenger passenger : DataCache.getPassengers()) {
            // 成人票 as the form shows it: a passenger from 常旅客 or the phone has no ticket type.
            if (first_nomal_passenger == null && !"2".equals(passenger.getTicketType())
                    && !"3".equals(passenger.getTicketType()) && !"4".equals(passenger.getTicketType())) {
                first_nomal_passenger = passenger;
            }
        }
        return first_nomal_passenger;
    }

    /**
     * One click handler for the five form buttons, dispatched on the view id.
     */
    class ItemListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submitbtn:
                    // Submit first requires passengers to pass checkCjr and the contact to pass
                    // checkMember. Logged-in users order at once; others go through JudgeLoginHy
                    // with the contact phone and name, which reaches xdd through its callback.
                    orderrequest = new TrainOrderRequest();
                    if (checkCjr()) {
                        if ("".equals(checkMember())) {
                            if ("1".equals(Ve_yhb.LOGINSTATUS)) {
                                xdd();
                            } else {
                                JudgeLoginHy judgeLoginHy = new JudgeLoginHy(lxr_dh.getText().toString(), lxr_name.getText().toString(), TrainOrderEditActivity.this);
                                judgeLoginHy.judge(new JudgeLoginHy.LoginCallBack() {
                                    @Override
                                    public void execute() {
                                        xdd();
                                    }
                                });
                            }
                        } else {
                            // The message comes from a second checkMember call, which returns the
                            // same text because nothing changed in between.
                            Toast.makeText(getApplicationContext(),
                                    checkMember(), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "请添加完整的乘车人信息！",
                                Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.addlxr:
                    Intent intent2 = new Intent(TrainOrderEditActivity.this,
                            CheckLxrActivity.class);
                    startActivityForResult(intent2, REQUEST_CONTACT);
                    break;
                case R.id.addpassenger:
                    showSelectDialog(null);
                    break;

                case R.id.addpassenger2:
                    // Opens the system contacts picker; the reply comes back under
                    // REQUEST_CONTACT2.
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_PICK);
                    intent1.setData(Contacts.CONTENT_URI);
                    startActivityForResult(intent1, REQUEST_CONTACT2);
                    break;

                case R.id.addpassenger1:
                    Intent intent = new Intent(TrainOrderEditActivity.this,
                            ClkSelectActivity.class);
                    Bundle bundle = new Bundle();
                    // The current ids go along so ClkSelectActivity receives the earlier
                    // selection; its reply returns under request code 200.
                    bundle.putString("ids", ids);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 200);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Ticket type label, using the same mapping as the row in initOnePerson: 2 is 儿童票, 3 is 学生票, 4
     * is 残军票, and anything else, including blank, is 成人票.
     */
    public String getpiaoname(cn.fenritor.android.framework.core.bean.Passenger passenger) {
        String name = "";
        if (("2").equals(passenger.getTicketType())) {
            name = "儿童票";
        } else if (("3").equals(passenger.getTicketType())) {
            name = "学生票";
        } else if (("4").equals(passenger.getTicketType())) {
            name = "残军票";
        } else {
            name = "成人票";
        }
        return name;
    }
}
