/*
 * Drives a flight search form with one-way and round-trip tabs; each tab inflates its own layout
 * into a scroll view and rebinds every form field through init. Departure and destination cities
 * come from defaults in getData, from the city list screen, from a swap button, or from speech,
 * whose text matchData splits on "到" and resolves through the city service. Chosen cities are
 * written to SharedPreferences, and setHistoryCity restores them on every resume and tab tap,
 * overriding the defaults. Submitting checks the form with checkInfo, copies the values into the
 * DataCache flight search map and opens the one-way or round-trip list screen.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.Initialization;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.jniutils.LundarAndSolar;
import cn.fenritor.android.framework.core.service.ICityService;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.CityService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.CityListActivity;
import cn.fenritor.android.framework.ui.VoiceBaseActivity;
import cn.fenritor.android.framework.ui.view.BarButton;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Speech arrives either as RecognizerIntent results in onActivityResult or through the onResults
 * and onEnd callbacks; both paths fill matches and then call matchData.
 */
public class FlightOrderActivity extends VoiceBaseActivity {
    private Button single;
    private Button round;
    private ScrollView scroll_viwe;
    private LayoutInflater layoutInflater;
    private WaitProgress progress;
    private ImageView single_img;
    private ImageView round_img;

    private VoiceUtil voiceUtil;//机票语音版Util
    // 始发城市
    private BarButton from_city;
    private TextView from_value;
    // 到达城市
    private BarButton to_city;
    private TextView to_value;
    //出发日期
    private BarButton fromdate;
    private TextView fromdate_value;
    //返回日期
    private BarButton back_date;
    private TextView back_date_value;
    //航空公司
    private BarButton hkgs;
    private TextView hkgs_value;
    private String hkgs_code;

    private SubmitButtonView submitbtn;
    //城市交换按钮
    private ImageView city_change;

    String resultxml;
    ProgressDialog progressDialog;
    Handler handler;
    /**
     * Holds at most one recognized phrase at index 0, the only entry matchData reads; it is set to
     * null before each new recognition so onResults does not prepend old text.
     */
    private ArrayList matches;//返回语音结果放置list
    private ICityService iCityService;//城市Service
    private IVe_csbService iVe_csbService;//系统参数Service
    /**
     * "1" sends a single-city phrase to the departure field and any other value sends it to the
     * destination; the departure and destination arrow taps set it to "1" and "2".
     */
    private String voice_where = "1";//机票语音输出是出发地还是目的地，默认出发地
    /**
     * Shown only when the configured title flag is "1"; otherwise the layout's own visibility
     * stays.
     */
    private TextView bzbz1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_order);
        //设置数据库路径
        if (StringUtils.isNotBlank(Initialization.DATABASE_PATH)) {
            Initialization.DATABASE_PATH = getDir("database", MODE_PRIVATE).getPath();
            Initialization.DATABASE_NAME = "fenritor_140609.db";
        }
        iCityService = (ICityService) BeanFactory.getBean(CityService.class);
        iVe_csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
        voiceUtil = new VoiceUtil();
        bzbz1 = (TextView) findViewById(R.id.bzbz1);
        if ("1".equals(StringUtils.trimToEmpty(SysConfiguration.getTITLEFLAG()))) {
            bzbz1.setVisibility(View.VISIBLE);
        }
        single_img = (ImageView) findViewById(R.id.single_img);
        round_img = (ImageView) findViewById(R.id.round_img);
        // The right button opens the dialer with the configured phone number filled in;
        // ACTION_DIAL does not place the call itself.
        final TopView top_org_id = (TopView) findViewById(R.id.topview);
        top_org_id.setTitle("机票");
        top_org_id.setRightButtonBg(R.drawable.phonecall);
        top_org_id.setDobutton(new TopView.Dobutton() {
            @Override
            public void execute() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + SysConfiguration.getPHONE()));
                startActivity(intent);
            }
        });
        scroll_viwe = (ScrollView) findViewById(R.id.scroll_viwe);
        layoutInflater = LayoutInflater.from(FlightOrderActivity.this);
        // The one-way layout must be in the scroll view before init runs, because init finds every
        // form field with findViewById inside this inflated content.
        scroll_viwe.addView(layoutInflater.inflate(R.layout.flight_order_single, null));
        DataCache.clearFlightInfo();//清除机票信息缓存

        single = (Button) findViewById(R.id.single);
        round = (Button) findViewById(R.id.round);

        // A tab rebuilds the form only when the cached type is the other tab, so tapping the
        // active tab again keeps what was entered. A rebuild resets dates, airline and default
        // cities through init, and setHistoryCity then puts back the stored cities.
        single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.drawable.flight_tab_btn);
                single_img.setBackgroundDrawable(drawable);
                round_img.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                if (DataCache.getType().equals("2")) {
                    scroll_viwe.removeAllViews();
                    scroll_viwe.addView(layoutInflater.inflate(R.layout.flight_order_single, null));
                    init();
                }
                // The type must be set after the rebuild check above, since that check compares
                // against the previous tab.
                DataCache.setType("1");
                setHistoryCity();//查询是否有常用出发地和到达地
            }
        });

        // Mirror of the one-way tab: when coming from type "1" it swaps in the round-trip layout,
        // which also has the return date field checkInfo needs.
        round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.drawable.flight_tab_btn);
                round_img.setBackgroundDrawable(drawable);
                single_img.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                if (DataCache.getType().equals("1")) {
                    scroll_viwe.removeAllViews();
                    scroll_viwe.addView(layoutInflater.inflate(R.layout.flight_order_round, null));
                    init();
                }
                DataCache.setType("2");
                setHistoryCity();//查询是否有常用出发地和到达地
            }
        });
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 1:
                    from_value.setText(data.getStringExtra("city"));
                    from_city.setCode(data.getStringExtra("city_code"));
                    //存储出发地城市信息
                    SharedPreferencesUtils.put("flight_fromCode", data.getStringExtra("city_code"));
                    SharedPreferencesUtils.put("flight_fromCity", data.getStringExtra("city"));
                    break;
                case 2:
                    String city = data.getStringExtra("city");
                    if (city != null) {
                        to_value.setText(data.getStringExtra("city"));
                        to_city.setCode(data.getStringExtra("city_code"));
                        //存储到达地城市信息
                        SharedPreferencesUtils.put("flight_toCode", data.getStringExtra("city_code"));
                        SharedPreferencesUtils.put("flight_toCity", data.getStringExtra("city"));

                    }

                    break;
                case 3:
                    fromdate_value.setText(data.getStringExtra("formdate"));
                    break;
                case 4:
                    back_date_value.setText(data.getStringExtra("formdate"));
                    break;
            }
            //语音输入接受回调
            if (requestCode == VoiceUtil.VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                matchData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached flight results are dropped each time the form becomes visible again.
        DataCache.FLIGHTDATA.clear();
        //查询是否有常用出发地和到达地
        setHistoryCity();
    }

    /**
     * 专门用于定制常用出发地到达地城市
     */
    public void setHistoryCity() {
        //设置常用出发地城市
        if (!"".equals(SharedPreferencesUtils.get("flight_fromCode")) && !"".equals(SharedPreferencesUtils.get("flight_fromCity"))) {
            //从SharedPreferences中获取出发地城市
            from_city.setCode(SharedPreferencesUtils.get("flight_fromCode"));
            // A field changes only when both its stored code and its stored name are non-empty;
            // otherwise the value set by getData stays.
            from_city.setText(SharedPreferencesUtils.get("flight_fromCity"));
        }
        //设置常用到达地城市
        if (!"".equals(SharedPreferencesUtils.get("flight_toCode")) && !"".equals(SharedPreferencesUtils.get("flight_toCity"))) {
            //从SharedPreferences中获取到达地城市
            to_city.setCode(SharedPreferencesUtils.get("flight_toCode"));
            to_city.setText(SharedPreferencesUtils.get("flight_toCity"));
        }
    }

    /**
     * 加载完成后初始化
     */
    private void init() {
        //城市交换按钮
        city_change = (ImageView) findViewById(R.id.city_change);
        // Swaps both the shown names and the codes, then stores the swapped pair so the next
        // setHistoryCity keeps the swap rather than reverting it.
        city_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toCity = to_value.getText().toString().trim();
                String fromCity = from_value.getText().toString().trim();
                String toCityCode = to_city.getCode();
                String fromCityCode = from_city.getCode();
                //交换出发地和目的地的城市
                from_value.setText(toCity);
                to_value.setText(fromCity);
                //交换出发地和目的地的城市代码
                from_city.setCode(toCityCode);
                to_city.setCode(fromCityCode);

                //存入SharedPreferences
                SharedPreferencesUtils.put("flight_toCode", fromCityCode);
                SharedPreferencesUtils.put("flight_toCity", fromCity);
                SharedPreferencesUtils.put("flight_fromCode", toCityCode);
                SharedPreferencesUtils.put("flight_fromCity", toCity);
            }
        });
        //出发日期
        fromdate = (BarButton) findViewById(R.id.from_date);
        fromdate_value = fromdate.getTextView();
        fromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightOrderActivity.this, FlightTimeActivity.class);
                intent.putExtra("formdate", fromdate_value.getText().toString());
                startActivityForResult(intent, 3);
            }
        });
        //返回日期
        back_date = (BarButton) findViewById(R.id.back_date);
        back_date_value = back_date.getTextView();
        // A rebuilt form starts with the default dates: with today as D, departure is D+3 inside
        // the Spring Festival window and D+1 outside it, and the return date is always one day
        // after departure, D+4 or D+2.
        if ("".equals(fromdate_value.getText())) {
            boolean flag = check_data_Spring_Festival();
            if (flag) {
                fromdate_value.setText(VeDate.getNextDay(VeDate.getStringDateShort(), "3"));
                back_date_value.setText(VeDate.getNextDay(fromdate_value.getText().toString(), "1"));
            } else {
                fromdate_value.setText(VeDate.getNextDay(VeDate.getStringDateShort(), "1"));
                back_date_value.setText(VeDate.getNextDay(fromdate_value.getText().toString(), "1"));
            }
        } else {
            back_date_value.setText(VeDate.getNextDay(fromdate_value.getText().toString(), "1"));
        }
        back_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightOrderActivity.this, FlightTimeActivity.class);
                intent.putExtra("formdate", back_date_value.getText().toString());
                startActivityForResult(intent, 4);
            }
        });
        //出发地
        from_city = (BarButton) findViewById(R.id.from_city);
        from_value = from_city.getTextView();
        // The arrow starts speech input for this field, while a tap on the bar opens the city list
        // with the current code.
        from_city.setOnClickListenerToArrow(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //语音呼出机票
                voice_where = "1";
                matches = null;
                voiceUtil.getVoice(FlightOrderActivity.this);
            }
        });
        from_city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightOrderActivity.this, CityListActivity.class);
                intent.putExtra("CityCode", from_city.getCode());
                startActivityForResult(intent, 1);
            }
        });
        //目的地
        to_city = (BarButton) findViewById(R.id.to_city);
        to_value = to_city.getTextView();
        to_city.setOnClickListenerToArrow(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //语音呼出机票
                voice_where = "2";
                matches = null;
                voiceUtil.getVoice(FlightOrderActivity.this);
            }
        });
        to_city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightOrderActivity.this, CityListActivity.class);
                intent.putExtra("CityCode", to_city.getCode());
                startActivityForResult(intent, 2);
            }
        });
        //航空公司
        hkgs = (BarButton) findViewById(R.id.hkgs);
        hkgs_value = hkgs.getTextView();
        // Every init resets the airline to "不限"; the dialog writes the choice into the hkgs bar,
        // whose code the submit handler sends.
        hkgs_value.setText("不限");
        hkgs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtils.hkgsDialog(FlightOrderActivity.this, hkgs);
            }
        });
        // 查询
        submitbtn = (SubmitButtonView) findViewById(R.id.submitbtn);
        submitbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // An empty string from checkInfo means every check passed; otherwise the same
                    // checks run again to produce the toast text.
                    if (checkInfo().equals("")) {
                        Intent intent = new Intent();
                        if ("2".equals(DataCache.getType())) {
                            intent.setClass(FlightOrderActivity.this, FlightListRoundActivity.class);
                        } else {
                            intent.setClass(FlightOrderActivity.this, FlightListActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        // The bundle always carries "single", even for a round trip; the list
                        // screen is chosen only by the cached type.
                        bundle.putString("hclx", "single");
                        // The return date is stored for one-way searches too; the list screens
                        // read these values from the shared DataCache map, not from the Intent.
                        DataCache.getFlightSearchMap().put("fromdate", fromdate_value.getText().toString());
                        DataCache.getFlightSearchMap().put("backdate", back_date_value.getText().toString());
                        DataCache.getFlightSearchMap().put("from_city", from_city.getCode());
                        DataCache.getFlightSearchMap().put("fromcity", from_value.getText().toString());
                        DataCache.getFlightSearchMap().put("to_city", to_city.getCode());
                        DataCache.getFlightSearchMap().put("tocity", to_value.getText().toString());
                        DataCache.getFlightSearchMap().put("hkgs", hkgs.getCode());
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), checkInfo(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "查询出错，请重新查询！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Defaults are applied at the end of every init; setHistoryCity runs after it on resume
        // and on tab taps, so stored cities win when present.
        getData();
    }

    /**
     * 获取北京，上海城市数据
     */
    private void getData() {
        // System parameter "1004" drives the default departure: a first-row value other than "0"
        // is a city code with its name in "cssm". The destination is then Beijing unless the
        // departure is SHA, in which case it is Shanghai, so the two defaults never match.
        List<Map<String, Object>> inCity = iVe_csbService.queryOne("1004");
        if (inCity != null && inCity.size() > 0) {
            if (!inCity.get(0).get("value").equals("0")) {//读取系统参数默认城市
                from_city.setCode((String) inCity.get(0).get("value"));
                from_value.setText((String) inCity.get(0).get("cssm"));
                if ("SHA".equals(from_city.getCode())) {
                    to_city.setCode("PEK");
                    to_value.setText("北京");
                } else {
                    to_city.setCode("SHA");
                    to_value.setText("上海");
                }
            } else {
                // With the parameter set to "0", the saved default city is used when both its name
                // and code are non-blank, and the destination is Shanghai only when that name is
                // 北京, otherwise Beijing.
                if (StringUtils.isNotBlank(SharedPreferencesUtils.get("DEFAULT_CITYNAME"))
                        && StringUtils.isNotBlank(SharedPreferencesUtils.get("DEFAULT_CITYCODE"))) {
                    from_city.setCode(StringUtils.trimToEmpty(SharedPreferencesUtils.get("DEFAULT_CITYCODE")));
                    from_value.setText(StringUtils.trimToEmpty(SharedPreferencesUtils.get("DEFAULT_CITYNAME")));
                    if ("北京".equals(StringUtils.trimToEmpty(SharedPreferencesUtils.get("DEFAULT_CITYNAME")))) {
                        to_city.setCode("SHA");
                        to_value.setText("上海");
                    } else {
                        to_city.setCode("PEK");
                        to_value.setText("北京");
                    }

                } else {
                    from_city.setCode("PEK");
                    from_value.setText("北京");
                    to_city.setCode("SHA");
                    to_value.setText("上海");
                }
            }
        } else {
            // A null or empty parameter result falls back to Beijing to Shanghai.
            from_city.setCode("PEK");
            from_value.setText("北京");
            to_city.setCode("SHA");
            to_value.setText("上海");
        }
    }

    /**
     * 判断标签信息是否为空
     *
     * @return 错误提示信息，校验通过时为空字符串
     */
    private String checkInfo() {
        // Checks run in a fixed order and the first failure's message is returned, so an empty
        // departure is reported before any date problem.
        if (from_city.getCode().equals("")) {
            return "出发城市不能为空";
        } else if (to_city.getCode().equals("")) {
            return "到达城市不能为空";
        } else if (from_city.getCode().equals(to_city.getCode())) {
            return "出发城市与到达城市必须不同";
        } else if (fromdate_value.getText().toString().equals("")) {
            return "出发日期不能为空";
        } else {
            // Only round trips check the return date; a negative getDays result for return against
            // departure is rejected, while a same-day return gives zero and passes.
            if (DataCache.getType().equals("2")) {
                if (back_date_value.getText().toString().equals("")) {
                    return "返回日期不能为空";
                } else if (VeDate.getDays(back_date_value.getText().toString(), fromdate_value.getText().toString()) < 0) {
                    return "返回日期不能小于出发日期";
                }
            }
            return "";
        }
    }

    @Override
    public void onEnd(SpeechError speechError) {
        // A recognition that ends without error triggers matching on what onResults stored.
        if (speechError == null) {
            matchData();
        }
        // Cleared after every recognition, successful or not, so the next one starts from an empty
        // phrase.
        matches = null;
    }

    @Override
    public void onResults(ArrayList<RecognizerResult> recognizerResults, boolean b) {
        // The boolean argument is not read; each call adds this batch's text to what earlier calls
        // stored.
        StringBuilder ret = new StringBuilder();
        // Text from earlier onResults calls of the same recognition is kept, so matchData reads
        // the whole phrase.
        if (matches != null && matches.size() > 0) {
            ret.append((String) matches.get(0));
        }
        matches = new ArrayList<String>();
        for (RecognizerResult recognizerResult : recognizerResults) {
            ret.append(recognizerResult.text);
        }
        // The single entry holds all text received so far, with Chinese commas and full stops
        // removed. matchData reads this entry.
        matches.add(ret.toString().trim().replace("，", "").replace("。", ""));
    }

    /**
     * Splits the phrase on "到": "北京到上海" gives two parts, each looked up for departure and
     * destination. "上海" gives one part, placed by voice_where. "北京到" also gives one part, because
     * Java drops trailing empty strings; a phrase with two "到" gives three parts and changes
     * nothing.
     */
    private void matchData() {

        if (matches != null && matches.size() > 0) {
            String space = "到";
            String result = (String) matches.get(0);
            String[] arr = result.split(space);
            if (arr.length == 2) { // 出发地和目的地可分
                try {

                    // The name is passed wrapped in single quotes and the first matching row is
                    // used; a null or empty result throws and is reported by the toast below.
                    List<Map<String, Object>> listFrom = iCityService.searchCityByName("'" + arr[0] + "'");
                    from_value.setText((String) listFrom.get(0).get("cityName"));
                    from_city.setCode((String) listFrom.get(0).get("cityCode"));
                    //存储出发地城市信息
                    SharedPreferencesUtils.put("flight_fromCode", String.valueOf(listFrom.get(0).get("cityCode")));
                    SharedPreferencesUtils.put("flight_fromCity", String.valueOf(listFrom.get(0).get("cityName")));
                } catch (Exception e) {
                    Toast.makeText(FlightOrderActivity.this, "出发城市未识别", Toast.LENGTH_SHORT).show();
                }
                // The destination lookup has its own try block, so a failed departure lookup still
                // lets a recognized destination be applied.
                try {
                    List<Map<String, Object>> listTo = iCityService.searchCityByName("'" + arr[1] + "'");
                    to_value.setText((String) listTo.get(0).get("cityName"));
                    to_city.setCode((String) listTo.get(0).get("cityCode"));
                    //存储到达地城市信息
                    SharedPreferencesUtils.put("flight_toCode", String.valueOf(listTo.get(0).get("cityCode")));
                    SharedPreferencesUtils.put("flight_toCity", String.valueOf(listTo.get(0).get("cityName")));
                } catch (Exception e) {
                    Toast.makeText(FlightOrderActivity.this, "到达城市未识别", Toast.LENGTH_SHORT).show();
                }

            }
            // With no separator, the field depends on which arrow started the recording.
            if (arr.length == 1) {//只有出发地或目的地，不可分，根据语音结果目的地还是出发地
                if ("1".equals(voice_where)) {//出发地
                    try {
                        List<Map<String, Object>> listFrom = iCityService.searchCityByName("'" + arr[0] + "'");
                        from_value.setText((String) listFrom.get(0).get("cityName"));
                        from_city.setCode((String) listFrom.get(0).get("cityCode"));
                        //存储出发地城市信息
                        SharedPreferencesUtils.put("flight_fromCode", String.valueOf(listFrom.get(0).get("cityCode")));
                        SharedPreferencesUtils.put("flight_fromCity", String.valueOf(listFrom.get(0).get("cityName")));
                    } catch (Exception e) {
                        Toast.makeText(FlightOrderActivity.this, "出发城市未识别", Toast.LENGTH_SHORT).show();
                    }
                } else {//到达地
                    try {
                        List<Map<String, Object>> listTo = iCityService.searchCityByName("'" + arr[0] + "'");
                        to_value.setText((String) listTo.get(0).get("cityName"));
                        to_city.setCode((String) listTo.get(0).get("cityCode"));
                        //存储到达地城市信息
                        SharedPreferencesUtils.put("flight_toCode", String.valueOf(listTo.get(0).get("cityCode")));
                        SharedPreferencesUtils.put("flight_toCity", String.valueOf(listTo.get(0).get("cityName")));
                    } catch (Exception e) {
                        Toast.makeText(FlightOrderActivity.this, "到达城市未识别", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    /**
     * 判断某一天是否属于春节时间范围
     *
     * @return true 是春节时间范围，false 不是
     */
    private boolean check_data_Spring_Festival() {
        //判断是否进入春节的前十六天
        String now_date = VeDate.getStringDateShort();

        //获取系统时间的年份，并以该年份的春节日期为开始和结束参考
        int nowYear = Integer.parseInt(now_date.split("-")[0]);
        // Uses the lunar new year of today's Gregorian year, taking the year as the first
        // dash-separated part of today's date string; the window runs from 16 days before that day
        // to 24 days after, and whether its ends count is decided by VeDate.checkDateInScope.
        String fast_date = LundarAndSolar.sCalendarLundarToSolar(nowYear, 1, 1);
        //获取农历年的前十六天时间
        String fastSpringFestival = VeDate.getNextDay(fast_date, "-16");
        //获取农历年的后二十四天时间
        String lastSpringFestival = VeDate.getNextDay(fast_date, "24");
        return VeDate.checkDateInScope(fastSpringFestival, lastSpringFestival, now_date);
    }
}
