/*
 * Shows the user's flight ticket orders in a list, loaded behind a waiting dialog when the screen
 * opens and again whenever the filter screen returns dates and an optional deposit code. onCreate
 * wires the title bar, back arrow and filter button, then loads the list. onActivityResult builds
 * a filter map and calls getData again. getData fetches into ordersSearchResponse in one callback
 * and rebuilds the list and count from it in the other. The back arrow always leaves through
 * returnPage, and the back key does too unless forward is "1".
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.cps.TicketOrdersSearchResponse;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.FlightOrderListAdapter;
import cn.fenritor.android.framework.ui.view.BackArrowView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 飞机机票列表
 */
public class FlightOrderListActivity extends BaseActivity {

    private TopView topView;
    TextView text_size;
    private ListView listview;
    private LinearLayout button;
    private BackArrowView backarrow;
    /**
     * Trimmed to empty when the extra is absent; only the value "1" hands the back key to the
     * default behaviour.
     */
    private String forward;//页面来源
    private List<Map<String, String>> list;
    String rqtj;//日期条件
    /**
     * Shared by getData's two callbacks: the fetch writes it and the list-building callback reads
     * it.
     */
    TicketOrdersSearchResponse ordersSearchResponse;
    String startdate = "", enddate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_tickets_order_layout);
        forward = StringUtils.trimToEmpty(getIntent().getStringExtra("forward"));
        topView = (TopView) findViewById(R.id.topview);
        topView.setTitle("机票订单");
        topView.setRightButtontext("退票记录");
        // The right button opens the refund record screen without finishing this one.
        topView.setDobutton(new TopView.Dobutton() {

            @Override
            public void execute() {
                // 退票记录页面
                Intent intent = new Intent();
                intent.setClass(FlightOrderListActivity.this, TicketRefundListActivity.class);
                startActivity(intent);

            }
        });
        backarrow = topView.getBackButton();
        backarrow.setArrowCallBack(new BackArrowView.BackArrowCallBack() {

            @Override
            public void execute() {
                // 返回事件
                returnPage();
            }
        });
        button = (LinearLayout) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightOrderListActivity.this, FlightOrderSearchActivity.class);
                // Request code 1; the chosen filter comes back through onActivityResult.
                startActivityForResult(intent, 1);
            }
        });

        // 获取数据
        getData(null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request and result code. If the filter screen closes without a result, data
        // is null, the exception is swallowed and the current list stays.
        try {
            startdate = data.getStringExtra("startdate");
            enddate = data.getStringExtra("enddate");
            String nbzj = data.getStringExtra("NBZJ");
            Map<String, String> map = new HashMap<String, String>();
            map.put("BOOKDATESTART", startdate);
            map.put("BOOKDATEEND", enddate);
            // NBZJ goes into the request only when non-blank; the search screen sets it only for a
            // ticked deposit box.
            if (StringUtils.isNotBlank(nbzj)) {
                map.put("NBZJ", nbzj);
            }
            getData(map);

        } catch (Exception e) {
        }
    }

    private void getData(final Map<String, String> map) {

        // 请求数据
        new WaitProgress(new WaitProgress.WaitProgressCallBack() {

            @Override
            public void execute() {
                // Reads ordersSearchResponse set by the data callback below; a new adapter is
                // built on every load instead of updating the old one.
                FlightOrderListAdapter flightOrderListAdapter = new FlightOrderListAdapter(FlightOrderListActivity.this, ordersSearchResponse.getTicketOrdersInfo());
                listview = (ListView) findViewById(R.id.listview);
                listview.setAdapter(flightOrderListAdapter);

                text_size = (TextView) findViewById(R.id.text_size);

                // A null or empty order list shows "0" and reveals the linear layout. Otherwise
                // the size is shown, for example 3 orders gives "3", and that layout is hidden.
                if (ordersSearchResponse.getTicketOrdersInfo() != null && ordersSearchResponse.getTicketOrdersInfo().size() > 0) {
                    text_size.setText(ordersSearchResponse.getTicketOrdersInfo().size() + "");
                    ((LinearLayout) findViewById(R.id.linear)).setVisibility(View.GONE);
                } else {
                    text_size.setText("0");
                    ((LinearLayout) findViewById(R.id.linear)).setVisibility(View.VISIBLE);
                }
            }
        }, new WaitProgress.DataCallBack() {

            @Override
            public void execute() {
                RequestData requestData = new RequestDataImpl();
                // AssemblyXML builds the request from map, RequestDataImpl sends it, and
                // CPSPraseJson parses the reply into the shared field.
                ordersSearchResponse = CPSPraseJson.ticketOrdersSearch(requestData.ticketOrdersSearch(AssemblyXML.ticketOrdersSearch(map)));
            }
        }).waitDialog(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled, so holding the key does not call
        // returnPage repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !"1".equals(forward)) {
            // 返回上一页
            returnPage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 返回上一页
     */
    private void returnPage() {
        // Opens ControlActivity2 explicitly and finishes this screen, instead of relying on
        // default back navigation.
        Intent intent = new Intent(this, ControlActivity2.class);
        startActivity(intent);
        finish();
    }

}
