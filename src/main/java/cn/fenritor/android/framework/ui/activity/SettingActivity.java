/*
 * Lets the user choose a departure city and one of two hbtx options, kept in the ve_csb rows whose
 * csbh is 1004 and 1005. getData loads both rows into the views on create. Tapping the city bar
 * opens CityListActivity with request code 1, and onActivityResult shows the chosen city and saves
 * it to SharedPreferences at once. The submit button writes the city and option back to ve_csb and
 * closes the screen.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.CityListActivity;
import cn.fenritor.android.framework.ui.view.BarButton;
import cn.fenritor.android.framework.ui.view.CheckBoxView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity {
	private BarButton from_city;
	private TextView from_value,hbtx_true,hbtx_false;
	private Button submitbtn;
	private CheckBoxView hbtx_checkbox1, hbtx_checkbox2;
	/**
	 * City code passed to the city list; it stays "WUH" unless row 1004 or a picked city replaces
	 * it.
	 */
	private String cityCode = "WUH";
	private IVe_csbService iVe_csbService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		((TopView) findViewById(R.id.topview)).setTitle("设    置");
		iVe_csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
		from_city = (BarButton) findViewById(R.id.from_city);
		from_value = from_city.getTextView();
		hbtx_checkbox1 = (CheckBoxView) findViewById(R.id.hbtx_checkbox1);
		hbtx_checkbox2 = (CheckBoxView) findViewById(R.id.hbtx_checkbox2);
		// The two checkboxes and their two labels work as a single choice: each tap checks one box
		// and unchecks the other.
		hbtx_checkbox1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hbtx_checkbox1.setChecked(true);
				hbtx_checkbox2.setChecked(false);
			}
		});
		hbtx_checkbox2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hbtx_checkbox1.setChecked(false);
				hbtx_checkbox2.setChecked(true);
			}
		});
		hbtx_true = (TextView) findViewById(R.id.hbtx_true);
		hbtx_true.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hbtx_checkbox1.setChecked(true);
				hbtx_checkbox2.setChecked(false);
			}
		});
		hbtx_false = (TextView) findViewById(R.id.hbtx_false);
		hbtx_false.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hbtx_checkbox1.setChecked(false);
				hbtx_checkbox2.setChecked(true);
			}
		});
		submitbtn = (Button) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ContentValues contentValues = new ContentValues();
					// Row 1004 keeps the city code in value and its display name in cssm.
					contentValues.put("value", from_city.getCode());
					contentValues.put("cssm", from_value.getText().toString());
					iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] {"1004"});
					ContentValues contentValues2 = new ContentValues();

					// The first option is stored as "0" and the second as "1"; getData maps them
					// back the same way.
					if(hbtx_checkbox1.isChecked()==true){
						contentValues2.put("value", "0");
					}else{
						contentValues2.put("value", "1");
					}
					iVe_csbService.updateOne("ve_csb", contentValues2, " csbh = ? ", new String[] {"1005"});
					Toast.makeText(SettingActivity.this, "设置成功", 1).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(SettingActivity.this, "设置失败", 1).show();
				}
				finish();

			}
		});
		from_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, CityListActivity.class);
				intent.putExtra("CityCode",cityCode);
				startActivityForResult(intent, 1);
			}
		});
		getData();
	}

	private void getData() {
		List<Map<String, Object>> list = iVe_csbService.queryOne("1004");
		
		// A stored value of "0" leaves the layout's default city and cityCode "WUH" unchanged.
		if(list!=null&&list.size()>0&&!list.get(0).get("value").equals("0")){
			from_city.setCode((String)list.get(0).get("value"));
			cityCode = (String)list.get(0).get("value");
			from_value.setText((String)list.get(0).get("cssm"));
		}
		
		
		List<Map<String, Object>> hbtx = iVe_csbService.queryOne("1005");
		// When row 1005 is missing, neither box is checked until the user picks one.
		if(hbtx!=null&&hbtx.size()>0){
			if(hbtx.get(0).get("value").equals("0")){
				hbtx_checkbox1.setChecked(true);
			}else{
				hbtx_checkbox2.setChecked(true);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on a returned intent for request code 1; the pick goes to SharedPreferences
		// under both the flight_ and train_ keys at once, but reaches ve_csb only when submit is
		// pressed.
		if (data != null && requestCode == 1) {

			from_value.setText(data.getStringExtra("city"));
			from_city.setCode(data.getStringExtra("city_code"));
			cityCode = data.getStringExtra("city_code");
			SharedPreferencesUtils.put("flight_fromCode", data.getStringExtra("city_code"));
			SharedPreferencesUtils.put("flight_fromCity", data.getStringExtra("city"));

			SharedPreferencesUtils.put("train_fromCode", data.getStringExtra("city_code"));
			SharedPreferencesUtils.put("train_fromCity", data.getStringExtra("city"));
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
