/*
 * Builds a Baidu map overlay with one marker per hotel. Each decimal latitude and longitude string
 * becomes the integer GeoPoint the library takes. populate() runs after the list is filled, and
 * the library then reads the items back through size() and createItem(). Tapping a marker shows
 * its title, the hotel name, as a short toast.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import cn.fenritor.android.framework.core.bean.Hotel;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的酒店标注图层：每家酒店一个标注，位置取酒店的经纬度（度数乘以 1E6）。
 * 经纬度必须是数字文本，否则构造时抛出异常。点击标注时提示酒店名称。
 */
public class OverItemT extends ItemizedOverlay<OverlayItem> {

	private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	private Context mContext;

	public OverItemT(Drawable marker, Context context, List<Hotel> list) {
		super(boundCenterBottom(marker));
		this.mContext = context;
		for (Hotel hotel : list) {
			// Multiplying by 1e6 and casting truncates toward zero. For example, "31.5" gives
			// 31500000.
			GeoPoint p = new GeoPoint(
					(int) (Double.parseDouble(hotel.getLatitude()) * 1e6),
					(int) (Double.parseDouble(hotel.getLongitude()) * 1e6));
			mGeoList.add(new OverlayItem(p, hotel.getName(), hotel.getAddress()));
		}
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mGeoList.get(i);
	}

	@Override
	public int size() {
		return mGeoList.size();
	}

	@Override
	protected boolean onTap(int i) {
		Toast.makeText(mContext, mGeoList.get(i).getTitle(), Toast.LENGTH_SHORT).show();
		return true;
	}

}
