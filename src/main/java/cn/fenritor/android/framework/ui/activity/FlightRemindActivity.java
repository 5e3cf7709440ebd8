/*
 * Shows a portrait-only flight reminder list without a title bar. Its rows come from
 * FlightRemindAdapter, which is handed the launching Intent as its source.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.ui.adapter.FlightRemindAdapter;
import cn.fenritor.android.framework.ui.view.TopView;

/**
 * 航班提醒
 */
public class FlightRemindActivity extends Activity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.flight_remind_layout);
        TopView topView = (TopView) findViewById(R.id.topview);
        topView.setTitle("航班提醒");

        listView = (ListView) findViewById(R.id.listview);
        FlightRemindAdapter flightRemindAdapter = new FlightRemindAdapter(this, getIntent());
        listView.setAdapter(flightRemindAdapter);
    }

}
