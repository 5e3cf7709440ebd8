/*
 * Inflates the flight_detail_info_bg layout into this RelativeLayout and keeps its four text
 * views, so that callers fill a departure or arrival panel through simple setters.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;

public class FlightDetailInfoBgView extends RelativeLayout {

	private TextView type_view;
	private TextView city_view;
	private TextView time_view;
	private TextView airport_view;

	public FlightDetailInfoBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root's XML layout parameters are not applied and
		// addView gives it default ones.
		RelativeLayout flight_view = (RelativeLayout)inflater.inflate(R.layout.flight_detail_info_bg, null);
		addView(flight_view);
		
		type_view = (TextView)flight_view.findViewById(R.id.type_view);
		city_view = (TextView)flight_view.findViewById(R.id.city_view);
		time_view = (TextView)flight_view.findViewById(R.id.time_view);
		airport_view = (TextView)flight_view.findViewById(R.id.airport_view);
	}
	
	public void setType(String str){
		// Only "1" shows 起飞 (takeoff); any other value, null included, shows 到达 (arrival).
		if("1".equals(str))
			type_view.setText("起飞");
		else
			type_view.setText("到达");
	}
	
	public void setCity(String str){
		city_view.setText(str);
	}
	
	public void setTime(String str){
		time_view.setText(str);
	}
	
	public void setAirport(String str){
		airport_view.setText(str);
	}
}
