/*
 * Shows the signed-in user's frequent travellers in a pull-to-refresh list and pages through them
 * 15 at a time from the remote XML search, or lists the local passenger table when the user is not
 * logged in. Loaded pages build up in passengers, while response, flag and start record which
 * query ran last and where the next page begins. Ve_yhb's passenger list and DataCache keep the
 * list and the last reply for later visits. Every display goes through sendmessage to the handler,
 * which builds a new adapter. A pull runs GetDataTask, which calls getData(false, true) for the
 * next page while the totals allow it.
 */
package cn.fenritor.android.framework.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.FrequentFlyerInfo;
import cn.fenritor.android.framework.core.bean.NewPassenger;
import cn.fenritor.android.framework.core.bean.NewPassengerResponse;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshBase;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.core.service.IPassangerService;
import cn.fenritor.android.framework.core.service.impl.PassangerService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.SelectCKLAdapter;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@SuppressLint("HandlerLeak")
public class ClkSelectActivity extends BaseActivity {
    LinearLayout button;
    LinearLayout button2;
    private PullToRefreshListView clk_listview;
    private NewPassengerResponse response;
    private NewPassengerResponse responsess;
    private ImageButton search;
    private SelectCKLAdapter selectCKLAdapter;
    private EditText serachText;
    private TextView textView;
    WaitProgress waitProgress;

    /**
     * Last search keyword; getData sends it only when called with filter true and the keyword is
     * not blank.
     */
    private String name = "";

    /**
     * Every loaded page of the full list in order. It is replaced rather than cleared (copied on
     * paging, new on reload), so an adapter still showing the old list is not changed under it.
     */
    private List<Passenger> passengers = new ArrayList<Passenger>();
    /**
     * Results of the last name search only, rebuilt for each search and never paged.
     */
    private List<Passenger> passengerss = new ArrayList<Passenger>();
    /**
     * Offset of the next page. It grows by the size of each page fetched and returns to 0 only on
     * a what=2 reload.
     */
    private int start = 0;
    /**
     * 0 when the last request was the full list, 1 after a name search. onRefresh and GetDataTask
     * read it to choose between paging and the no-more toast.
     */
    private int flag = 0;
    Bundle bundle = new Bundle();
    /**
     * Mode from the "number" extra: 0 makes the title button a close button, 1 makes it open the
     * create form. The adapter also receives it.
     */
    private int numbers = 0;

    /**
     * This handler is created with the activity, so it runs on the main thread, and all list
     * display goes through it. A what=1 message shows the list in obj. A what=2 message drops the
     * loaded pages and reloads from offset 0 on a worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:// 查询成功，显示查询的结果
                    List<Passenger> list = (List<Passenger>) msg.obj;
                    initView(list);
                    break;

                case 2:
                    start = 0;
                    passengers = new ArrayList<Passenger>();
                    new Thread() {
                        public void run() {
                            getData(false, false);
                        }
                    }.start();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clk_select);
        clk_listview = (PullToRefreshListView) findViewById(R.id.clk_listview);

        // getExtras() is null when no extras were sent; numbers then stays 0.
        bundle = getIntent().getExtras();
        if (getIntent().getExtras() != null) {
            numbers = bundle.getInt("number", 0);
        }

        ((TopView) findViewById(R.id.topview)).setTitle("常旅客");
        // Any mode other than 0 or 1 leaves the right button without a label, and clicking it does
        // nothing.
        if (numbers == 0) {
            ((TopView) findViewById(R.id.topview)).setRightButtontext("确定");
        } else if (numbers == 1) {
            ((TopView) findViewById(R.id.topview)).setRightButtontext("新增");
        }
        ((TopView) findViewById(R.id.topview)).setDobutton(new TopView.Dobutton() {

            @Override
            public void execute() {
                if (numbers == 0) {
                    finish();
                } else if (numbers == 1) {
                    ((TopView) findViewById(R.id.topview)).setRightButtontext("新增");
                    // Opens the form in create mode ("updateOrCreate" = "0") with request code
                    // 200, which onActivityResult checks before it reloads.
                    Intent intent = new Intent(ClkSelectActivity.this, ClkInfoEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("updateOrCreate", "0");
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 200);
                }
            }
        });

        button = (LinearLayout) findViewById(R.id.button);
        serachText = (EditText) findViewById(R.id.search_edit);
        search = (ImageButton) findViewById(R.id.search);
        button2 = (LinearLayout) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClkSelectActivity.this, ClkInfoEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("updateOrCreate", "0");
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 200);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 有关键字时按姓名查询，否则显示全部
                name = serachText.getText().toString();
                // A non-empty keyword runs a filtered search. An empty one shows the stored full
                // list again and sets flag back to 0, so pulling pages the full list again.
                if (!name.equals("")) {
                    getPassenger(true);
                    // 清空serachText
                    serachText.setText("");
                } else {
                    sendmessage(Ve_yhb.getPassengerlist());
                    flag = 0;
                }
            }
        });

        clk_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The task and the toasts both check the state at the time of the pull. For
                // example, with totalCount "30" and 30 passengers loaded, the task fetches nothing
                // and the "all loaded" toast shows.
                new GetDataTask().execute();
                if (flag == 0) {
                    if (response != null && "1".equals(response.getResultCode()) && passengers.size() > 0
                            && passengers.size() >= Integer.parseInt(response.getTotalCount())) {
                        Toast.makeText(getApplicationContext(), "数据已经加载完啦", 0).show();
                    }
                } else if (flag == 1) {
                    Toast.makeText(getApplicationContext(), "没有更多了", 0).show();
                }
            }
        });

        // First load on entry, always unfiltered.
        getPassenger(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 200 result from the edit form reloads the list. The list restarts at offset 0
        // instead of appending to the pages already loaded, through the handler's worker-thread reload.
        if (requestCode == 200 && resultCode == 200 && !"1".equals(Ve_yhb.LOGINSTATUS)) {
            // Logged out, the passenger was saved to the local table: show that again
            getPassenger(false);
        } else if (requestCode == 200 && resultCode == 200) {
            handler.sendEmptyMessage(2);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getPassenger(final boolean filter) {

        // When logged in, a non-empty stored list is shown without a request unless a search is
        // asked for. Otherwise getData runs through the WaitProgress dialog. The filter flag has
        // no effect on the logged-out branch.
        if ("1".equals(Ve_yhb.LOGINSTATUS)) {
            if (Ve_yhb.getPassengerlist() != null && Ve_yhb.getPassengerlist().size() != 0 && filter == false) {
                sendmessage(Ve_yhb.getPassengerlist());
            } else {
                waitProgress = new WaitProgress(new WaitProgress.WaitProgressCallBack() {

                    @Override
                    public void execute() {
                    }
                }, new WaitProgress.DataCallBack() {

                    @Override
                    public void execute() {
                        getData(filter, false);
                    }
                });
                waitProgress.waitDialog(this);
            }
        } else {
            IPassangerService iPassangerService = (IPassangerService) BeanFactory.getBean(PassangerService.class);

            // The old list object is emptied before the local query's result replaces it as the
            // stored list.
            Ve_yhb.getPassengerlist().clear();
            Ve_yhb.setPassengerlist(iPassangerService.queryPassanger());
            sendmessage(Ve_yhb.getPassengerlist());
        }
    }

    /**
     * 获取数据
     *
     * @param filter
     * @param refreash
     */
    public void getData(boolean filter, boolean refreash) {

        // Each request asks for 15 entries. A start offset is set only when paging, so first loads
        // and reloads send none.
        RequestData requestData = new RequestDataImpl();
        NewPassenger passenger = new NewPassenger();
        passenger.setCount("15");
        passenger.setMemberId(Ve_yhb.getVe_yhb().getId());

        if (filter) {
            if (StringUtils.isNotBlank(name)) {
                passenger.setPassengerName(name);
            }
        }

        if (refreash == true) {
            // The next page goes into a copy, so the list on screen changes only when the handler
            // shows the new one.
            passengers = new ArrayList<Passenger>(passengers);
            if (Ve_yhb.getPassengerlist() == null || Ve_yhb.getPassengerlist().size() <= 0) {
                // With no stored list, the offset grows by the count in the last reply. For
                // example, start 0 and count "15" give start 15.
                start = start + Integer.parseInt(response.getCount());
            } else {
                // Otherwise it grows by the size of the cached reply's page. Each successful full
                // load overwrites that cache, so it holds the latest page.
                start =
                        start + DataCache.getPassengerResponse().getFrequentFlyerInfo().size();
                // Only a list shown from the cache starts from its cached page; loaded pages are kept already
                if (passengers.isEmpty()) {
                    setPassengerList(passengers, DataCache.getPassengerResponse()
                            .getFrequentFlyerInfo());
                }
            }
            passenger.setStart(start + "");
        }

        // Set on every call from filter alone. GetDataTask and onRefresh depend on it to know
        // whether a search or the full list is on screen.
        flag = 0;
        if (filter) {
            flag = 1;
        }

        String xml = passenger.toXML();
        String resultxml = requestData.searchNewPassenger(xml);

        if (flag == 0) {
            // On a successful full-list reply, the page is appended and published, the reply is
            // cached, and the list is shown. On any other reply nothing is shown, but response is
            // still replaced, and GetDataTask pages only when its result code is "1".
            response = PraseXML.parseNewPassenger(resultxml);
            if (response != null && "1".equals(response.getResultCode())) {
                List<FrequentFlyerInfo> list = response.getFrequentFlyerInfo();

                setPassengerList(passengers, list);

                Ve_yhb.setPassengerlist(passengers);

                DataCache.setPassengerResponse(response);

                sendmessage(passengers);
            }
        } else if (flag == 1) {
            // A search never touches response or passengers, so clearing the keyword can resume
            // the full list where it stopped.
            passengerss = new ArrayList<Passenger>();
            responsess = PraseXML.parseNewPassenger(resultxml);

            if (responsess != null && "1".equals(responsess.getResultCode())) {
                List<FrequentFlyerInfo> list = responsess.getFrequentFlyerInfo();

                setPassengerList(passengerss, list);
                sendmessage(passengerss);
            }
        }

    }

    /**
     * 将常旅客信息转换为乘客并加入列表
     *
     * @param passengers
     * @param list
     */
    private void setPassengerList(List<Passenger> passengers, List<FrequentFlyerInfo> list) {
        // Appends one Passenger per entry with no duplicate check. The member id comes from the
        // current user, not from the reply.
        for (FrequentFlyerInfo frequentFlyerInfo : list) {

            Passenger requestpassenger = new Passenger();

            requestpassenger.setPassengerId(frequentFlyerInfo.getId());
            requestpassenger.setMemberId(Ve_yhb.getVe_yhb().getId());
            requestpassenger.setCertType(frequentFlyerInfo.getDocumentType());
            requestpassenger.setPassengerName(frequentFlyerInfo.getAssengerName());
            requestpassenger.setCertNumber(frequentFlyerInfo.getIdentificationNumbers());
            requestpassenger.setPassportNumber(frequentFlyerInfo.getPassportNumber());
            requestpassenger.setPassportValidDate(frequentFlyerInfo.getPassportValid());
            requestpassenger.setMobilePhone(frequentFlyerInfo.getPhone());
            requestpassenger.setLxdh(frequentFlyerInfo.getHomePhone());
            requestpassenger.setMemberCardNum(frequentFlyerInfo.getMemberNumber());
            requestpassenger.setCompanyName(frequentFlyerInfo.getCompName());
            requestpassenger.setDepartmentName(frequentFlyerInfo.getDeptName());
            requestpassenger.setJobs(frequentFlyerInfo.getPost());
            requestpassenger.setAddress(frequentFlyerInfo.getAddress());
            requestpassenger.setGender(frequentFlyerInfo.getGender());
            requestpassenger.setNationality(frequentFlyerInfo.getNationality());
            requestpassenger.setBirthdate(frequentFlyerInfo.getDateOfBirth());

            passengers.add(requestpassenger);

        }

    }

    /**
     * 填充数据
     *
     * @param list
     */
    private void initView(List<Passenger> list) {

        // A new adapter is built for each display and is given the handler and the mode;
        // notifyDataSetChanged then redraws it.
        selectCKLAdapter = new SelectCKLAdapter(this, list, handler, numbers);
        clk_listview.getRefreshableView().setAdapter(selectCKLAdapter);
        selectCKLAdapter.notifyDataSetChanged();

    }

    /**
     * 消息传递函数
     */
    public void sendmessage(List<Passenger> result) {
        // Safe to call from worker threads, because the handler posts what=1 to the thread that
        // created it.
        Message message = new Message();
        message.obj = result;
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Fetches the next page off the main thread when one is due, then ends the refresh on the main
     * thread. Its result is always null.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // 未加载完时加载下一页
            if (response != null) {
                System.err.println(passengers.size() + "----" + response.getTotalCount());
                // A failed reply has no totals, so nothing is paged after it. Paging stops once the
                // loaded count reaches the total.
                if (flag == 0 && "1".equals(response.getResultCode())) {
                    // For example, 15 loaded with totalCount "32" fetches the next page; 32 loaded
                    // fetches nothing.
                    if (passengers.size() < Integer.parseInt(response.getTotalCount())) {
                        getData(false, true);
                    }
                }
            } else {
                // response is null when the list came from the cache with no request this session,
                // so the totals are taken from the cached DataCache response. Search results
                // (flag 1) have no next page.
                if (flag == 0 && Ve_yhb.getPassengerlist() != null && Ve_yhb.getPassengerlist().size() > 0) {
                    // For example, a cached totalCount of "32" with a cached page of 15 fetches
                    // the next page.
                    if (Integer.parseInt(DataCache.getPassengerResponse().getTotalCount()) > DataCache
                            .getPassengerResponse().getFrequentFlyerInfo().size()) {
                        getData(false, true);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // 通知程序更新数据 (no adapter yet while no list has been shown)
            if (selectCKLAdapter != null) {
                selectCKLAdapter.notifyDataSetChanged();
            }
            // 刷新结束
            clk_listview.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
