/*
 * Screen listing train stations, with a search box. On every resume the list resets to the stored
 * train-city history. Each edit of the search text replaces the list with what the zd service
 * returns for that text. Both paths give the one adapter created in initview a new list, so
 * initview must run before initdata.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.ICityHistoryService;
import cn.fenritor.android.framework.core.service.ITrainZdService;
import cn.fenritor.android.framework.core.service.impl.CityHistoryService;
import cn.fenritor.android.framework.core.service.impl.TrainZdService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.train.TrainCityListAdapter;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainCityListActivity extends BaseActivity{

	private ICityHistoryService cityHistoryService;
	private ITrainZdService zdService;
	private ListView listview;
	private TrainCityListAdapter adapter;
	private List<Map<String, Object>> datalist;
	private EditText editText1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is set before super.onCreate, so the keyboard stays hidden on open even though the
		// screen has a text box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_train_list_layout);
		TopView topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("火车站点");
		initview();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means that coming back to this screen drops any search results and shows
		// the history again.
		initdata();
	}
	public void initview(){
		zdService = (ITrainZdService)BeanFactory.getBean(TrainZdService.class);
		datalist = new ArrayList<Map<String,Object>>();
		adapter= new TrainCityListAdapter(this, datalist);
		listview = (ListView)findViewById(R.id.list);
		listview.setAdapter(adapter);
		editText1 = (EditText)findViewById(R.id.editText1);
		editText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// After the box is cleared, an empty string is still passed to queryTrainZd, and
				// the list becomes whatever it returns. setList is needed because datalist now
				// points to a new list that the adapter does not hold.
				datalist = zdService.queryTrainZd(s.toString());
				adapter.setList(datalist);
				adapter.notifyDataSetChanged();
			}
		});
	}
	public void initdata(){
		cityHistoryService = (ICityHistoryService)BeanFactory.getBean(CityHistoryService.class);
		// An empty map is passed, so no filter values are given to the history query.
		List<Map<String, Object>> cityHistorylist = cityHistoryService.queryTrainCityHistory(new HashMap<String, Object>());
		datalist = cityHistorylist;
		adapter.setList(datalist);
		adapter.notifyDataSetChanged();
	}
}
