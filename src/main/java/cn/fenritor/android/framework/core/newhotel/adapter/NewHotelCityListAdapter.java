/*
 * Drives a city list with letter headers and one located-city row. When an entry's code and name
 * are both "LOCATION" and coordinates are stored, getView calls initLocationCity. On a worker
 * thread it asks the server for the city at those coordinates, maps the reply's airport code to a
 * city through CityService and fills DataCache.LOCATION. The handler then names the first entry
 * and refreshes the list, and from then on that entry is drawn as an ordinary city.
 */
package cn.fenritor.android.framework.core.newhotel.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Content;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.core.service.ICityService;
import cn.fenritor.android.framework.core.service.impl.CityService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * City picker with letter headers. An entry coded "LOCATION" is drawn as the located-city row
 * until the lookup names its city.
 */
public class NewHotelCityListAdapter extends BaseAdapter implements SectionIndexer {
	/** 上下文 **/
	private Context mContext = null;
	/** 数据源 **/
	private List<Content> list = null;
	/**当前选中的城市ID*/
	private String cityId;
	/**
	 * Raw reply of the last locate request, parsed by PraseXML.locateCity right after it arrives.
	 */
	private String resultStr = "";
	/**
	 * True while a locate request is in flight, so threads started by repeated getView calls
	 * meanwhile exit without a request. It is cleared before the reply is parsed.
	 */
	private boolean dw = false;

	public NewHotelCityListAdapter(Context mContext, List<Content> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public NewHotelCityListAdapter(Context mContext, List<Content> list,
			String cityId) {
		this.mContext = mContext;
		this.list = list;
		this.cityId = cityId;
	}

	/**
	 * Swaps the data without calling notifyDataSetChanged, so the caller refreshes the list.
	 */
	public void setList(List<Content> list) {
		this.list = list;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Content getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// No convertView reuse: each call inflates a fresh row and holder, so every view starts
		// from the layout's default visibilities.
		final ViewHolder viewHolder = new ViewHolder();
		final Content mContent = list.get(position);
		View view1 = LayoutInflater.from(mContext).inflate(
				R.layout.city_list_item, null);

		LinearLayout locationlayout = (LinearLayout) view1
				.findViewById(R.id.locationlayout);
		LinearLayout mainlayout = (LinearLayout) view1
				.findViewById(R.id.mainlayout);

		TextView locationtext = (TextView) view1.findViewById(R.id.locationtext);
		viewHolder.tvTitle = (TextView) view1.findViewById(R.id.title);

		viewHolder.tvLetter = (TextView) view1.findViewById(R.id.catalog);
		viewHolder.imageview = (ImageView) view1.findViewById(R.id.imageview);
		viewHolder.code = (TextView) view1.findViewById(R.id.code);
		// Once located (the handler names the entry), the row is drawn and tapped as a normal city.
		if ("LOCATION".equals(mContent.getCode()) && "LOCATION".equals(mContent.getName())) {
			locationlayout.setVisibility(View.VISIBLE);
			mainlayout.setVisibility(View.GONE);
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getLetter());
			// The lookup starts only when both Latitude and Longitude are stored. Each redraw of
			// the unlocated row can call initLocationCity again, and dw holds that to one request
			// at a time.
			if (!StringUtils.isBlank(SharedPreferencesUtils.get("Latitude"))
					&& !StringUtils.isBlank(SharedPreferencesUtils.get("Longitude"))) {
				locationtext.setText("正在定位...");
				initLocationCity();
			} else {
				locationtext.setText("未找到您所在的城市");
			}
		} else {
			locationlayout.setVisibility(View.GONE);
			mainlayout.setVisibility(View.VISIBLE);

			view1.setTag(viewHolder);
			// 首字母与上一项不同时才显示分类标题
			if (position == 0) {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getLetter());
			} else {
				// Example: letters A, A, B give headers at positions 0 and 2 only, since position
				// 1 repeats A.
				String lastCatalog = list.get(position - 1).getLetter();
				if (mContent.getLetter().equals(lastCatalog)) {
					viewHolder.tvLetter.setVisibility(View.GONE);
				} else {
					viewHolder.tvLetter.setVisibility(View.VISIBLE);
					viewHolder.tvLetter.setText(mContent.getLetter());
				}
			}
			viewHolder.code.setText(String.valueOf(mContent.getId()));
			viewHolder.tvTitle.setText(this.list.get(position).getName());
			// Only the VISIBLE case is set; the freshly inflated row gives the default for other
			// cities.
			if (String.valueOf(list.get(position).getId()).equals(cityId)) {
				viewHolder.imageview.setVisibility(View.VISIBLE);
			}
		}
		return view1;
	}

	/**
	 * Built with no Looper argument, so handleMessage runs on the looper of the thread that
	 * created the adapter. This lets the worker thread hand the result back for
	 * notifyDataSetChanged.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (list != null && list.size() > 0) {
				Content content = list.get(0);
				// Only the first entry is checked. Giving it a name moves it out of the "LOCATION"
				// branch of getView, and LOCATION[2] must parse as an int.
				if ("LOCATION".equals(content.getCode())) {
					content.setName(DataCache.LOCATION[0]);
					content.setId(Integer.parseInt(DataCache.LOCATION[2]));
				}

				notifyDataSetChanged();
			}
		};
	};

	public void initLocationCity() {
		new Thread() {
			@Override
			public void run() {
				if (!dw) {
					dw = true;
					RequestData r = new RequestDataImpl();
					// Longitude goes first, then latitude. Each is parsed from preferences and
					// passed through Arith.roundNo with 2 before being built into the request XML.
					resultStr = r.getLocateCity(AssemblyXML.getLocateCity(
									new StringBuilder(String.valueOf(Arith.roundNo(Double
													.parseDouble(SharedPreferencesUtils
															.get("Longitude")), 2))).toString(),
									new StringBuilder(String.valueOf(Arith.roundNo(Double
													.parseDouble(SharedPreferencesUtils
															.get("Latitude")), 2))).toString()));
					dw = false;
					Map<String, String> map = PraseXML.locateCity(resultStr);
					// Any resultCode other than "1" leaves DataCache.LOCATION and the search
					// conditions untouched, and no refresh is sent.
					if ("1".equals(StringUtils.trimToEmpty(map.get("resultCode")))) {
						ICityService iCityService = (ICityService) BeanFactory.getBean(CityService.class);
						Map<String, Object> m = new HashMap<String, Object>();
						// The airport code from the reply is the key for the local city lookup,
						// and only the first matching row is used.
						m.put("CODE", map.get("AirportCode"));
						List<Map<String, Object>> ll = iCityService.quertCityByAirport(m);
						// Without a city id the entry stays unlocated, as the city list treats it.
						if (ll != null && ll.size() > 0 && StringUtils.isNotBlank(map.get("CityId"))) {
							Map<String, Object> re = ll.get(0);
							DataCache.LOCATION[0] = String.valueOf(re.get("cityName"));
							DataCache.LOCATION[1] = String.valueOf(re.get("cityCode"));
							DataCache.LOCATION[2] = String.valueOf(map.get("CityId"));
							Message message = new Message();
							handler.sendMessage(message);
						}
						// These lines run whenever resultCode is "1", even if the airport lookup
						// returned nothing or the reply had no city id. The search city code is
						// taken from slot 2, the city id.
						NewHotelSearchConditions.setCityname(DataCache.LOCATION[0]);
						NewHotelSearchConditions.setCitycode(DataCache.LOCATION[2]);
					}
				}
			}
		}.start();
	}

	public static final class ViewHolder {
		public TextView tvLetter;
		public TextView tvTitle;
		public ImageView imageview;
		public TextView code;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// Section 33 maps straight to position 0. Other sections are compared with the upper-cased
		// first letter of each entry, and the index one past the first match is returned, or -1 if
		// none matches. Example: letters A, A, B and section 'B' (66) match at index 2 and return
		// 3.
		if (section != 33) {
			for (int i = 0; i < getCount(); i++) {
				Content mContent = list.get(i);
				String l = mContent.getLetter();
				char firstChar = l.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i + 1;
				}
			}
		} else {
			return 0;
		}
		return -1;
	}
}
