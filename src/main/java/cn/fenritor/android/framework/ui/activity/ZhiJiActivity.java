/*
 * Lists the entries from Initialization.getHkgsList() that have a URL and shows them through
 * ZhiJiAdapter.
 */
package cn.fenritor.android.framework.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.data.Initialization;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.ZhiJiAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ZhiJiActivity extends BaseActivity{
    private ListView listview;
    private ZhiJiAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiji_layout);
		listview = (ListView) findViewById(R.id.listview);
		List<Map<String, String>> list = Initialization.getHkgsList();
		List<Map<String, String>> list2 = new ArrayList<Map<String,String>>();
		for (Map<String, String> map : list) {
			// isNotBlank rejects null, empty and whitespace-only values, so entries that lack a
			// "URL" key are dropped too.
			if(StringUtils.isNotBlank(map.get("URL"))){
				list2.add(map);
			}
		}
		adapter = new ZhiJiAdapter(ZhiJiActivity.this, list2);
		listview.setAdapter(adapter);
	}
	
}
