/*
 * Shows a sort-and-filter form for the hotel search, prefilled from the cached search map, and
 * hands the chosen sort order, star rank and price back to the calling screen as an activity
 * result. The form is filled in onCreate, and the listeners only update the orderby field or the
 * views, so nothing leaves the screen until the submit button packs the current values and
 * finishes.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.ui.BaseActivity;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HotelSortActivity extends BaseActivity{

	private TextView textview1;
	private Button submitbtn;
	private RadioGroup radiogroup;
	/**
	 * Holds one of the four sort keys set by the radio listener, or the saved value trimmed to
	 * empty.
	 */
	private String orderby ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_sort);
		
		Map<String,String> map=DataCache.getHotelSearchMap();
		
		radiogroup=(RadioGroup) findViewById(R.id.radiogroup);
		
		linearlayout4=(LinearLayout) findViewById(R.id.linearlayout4);
		linearlayout5=(LinearLayout) findViewById(R.id.linearlayout5);
		textview1=(TextView) findViewById(R.id.textview1);
		submitbtn=(Button) findViewById(R.id.submitbtn);
		starspinner=(Spinner)findViewById(R.id.starspinner);
		// These labels are both shown and returned as rankCode, so the cached value is matched
		// against the label text rather than an index.
		String[] res={"不限","一星级","准一星级","二星级","准二星级","三星级","准三星级","四星级","准四星级","五星级","准五星级","其他"};
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, res);
		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		starspinner.setAdapter(adapter);
		
		for(int i=0;i<starspinner.getCount();i++){
			
			// A missing or unmatched rankCode becomes an empty string that equals no label, which
			// leaves the spinner on its first entry.
			if(StringUtils.trimToEmpty(map.get("rankCode")).equals((String)starspinner .getItemAtPosition(i)))
			{
				starspinner.setSelection(i);
			}
		
		}
		
		textview1.setText(map.get("price"));
		
		linearlayout4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogUtils.HotelPriceChangeDialog(HotelSortActivity.this, textview1);
			}
		});
		
		// Children 0 to 3 of the radio group are cast to RadioButton, so the layout must keep its
		// four buttons first and in this key order.
		if("PRICEHTL".equals(StringUtils.trimToEmpty(map.get("orderby"))))
		{ 
			((RadioButton)radiogroup.getChildAt(0)).setChecked(true);
		}else if("PRICELTH".equals(StringUtils.trimToEmpty(map.get("orderby")))){
			((RadioButton)radiogroup.getChildAt(1)).setChecked(true);
		}else if("STARHTL".equals(StringUtils.trimToEmpty(map.get("orderby")))){
			((RadioButton)radiogroup.getChildAt(2)).setChecked(true);	
		}else if("STARLTH".equals(StringUtils.trimToEmpty(map.get("orderby")))){
			((RadioButton)radiogroup.getChildAt(3)).setChecked(true);	
		}
		
		// This listener is attached after the saved order is restored, so orderby keeps the saved
		// order and changes only when the user picks a button.
		orderby = StringUtils.trimToEmpty(map.get("orderby"));
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				if(arg1==R.id.radiobutton1){
					orderby="PRICEHTL";
				}
				else if(arg1==R.id.radiobutton2){
					orderby="PRICELTH";
				}
				else if(arg1==R.id.radiobutton3){
					orderby="STARHTL";
				}
				else if(arg1==R.id.radiobutton4){
					orderby="STARLTH";
				}
			
			}
		});
		
		submitbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
		        intent.putExtra("orderby", orderby);
		        intent.putExtra("rankCode",starspinner.getSelectedItem().toString());
		        intent.putExtra("price", textview1.getText());
		        // Result code 100 is sent with the intent, and the list screen reads the three
		        // extras back under the same keys.
		        setResult(100, intent);
		        finish();
			}
		});
	
	
	}

	
	private Spinner starspinner;
	private LinearLayout linearlayout4;
	private LinearLayout linearlayout5;
}
