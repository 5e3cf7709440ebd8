/*
 * Renders hotel search results and opens a hotel's room list when a row is tapped. Each row shows
 * the name, address, lowest price, a star image from getStarBg and a loaded picture. For nearby
 * searches shown from the map it also shows the distance. A tap starts a WaitProgress whose data
 * callback fetches the price-plan XML into responsestr. Its result callback parses that reply and
 * starts NewHotelRoomListActiviy, so responsestr and roomListRequest are shared between taps.
 */
package cn.fenritor.android.framework.core.newhotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.ImageLoader;
import cn.fenritor.android.framework.core.commons.StringUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelRoomListActiviy;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelSearchActivity;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelRoomListRequest;
import cn.fenritor.android.framework.core.newhotel.response.HotelInfo;
import cn.fenritor.android.framework.core.newhotel.response.HotelRoomList;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelRoomListResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询结果ListAdapter
 */
public class NewHotelListAdapter extends BaseAdapter
{
	private Context context;
	private List<HotelInfo> list;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	/**
	 * Reply to the latest room request; the data callback writes it and the result callback of the
	 * same tap reads it.
	 */
	private String responsestr;
	private RequestDataImpl r;

	public NewHotelListAdapter(Context context, List<HotelInfo> list)
	{
		this.context = context;
		this.list = list;
		// A null list becomes empty so getCount works; setList does not repeat this check.
		if (this.list == null)
			this.list = new ArrayList<HotelInfo>();
		inflater = LayoutInflater.from(context);
		r = new RequestDataImpl();
		mImageLoader = new ImageLoader(context);
	}

	public void setList(List<HotelInfo> list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public HotelInfo getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final HotelInfo hotelInfo = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.newhotel_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.hotelname = (TextView) convertView.findViewById(R.id.hotelname);
			viewHolder.address = (TextView) convertView.findViewById(R.id.address);
			viewHolder.lowprice = (TextView) convertView.findViewById(R.id.lowprice);
			viewHolder.hotelimg = (ImageView) convertView.findViewById(R.id.hotelimg);
			viewHolder.star = (ImageView) convertView.findViewById(R.id.star);
			viewHolder.distence = (TextView) convertView.findViewById(R.id.distence);
			viewHolder.distances = (TextView) convertView.findViewById(R.id.distances);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.hotelname.setText(hotelInfo.getHotelName());
		viewHolder.address.setText(hotelInfo.getAddress());
		// A lowest price of 0 shows 查看 instead of an amount.
		if (hotelInfo.getLowPrice() == 0)
		{
			viewHolder.lowprice.setText("查看");
		} else
		{
			viewHolder.lowprice.setText("￥" + FormatUtils.formatPrice(hotelInfo.getLowPrice()));
		}
		viewHolder.star.setImageResource(getStarBg(hotelInfo.getStar()));
		String str = hotelInfo.getDistance();
		
		
		// Distance text appears only when both DataCache.isMapToList() and
		// NewHotelSearchActivity.RroundHotel are true. The value is a kilometre string.
		if (DataCache.isMapToList() && NewHotelSearchActivity.RroundHotel)
		{
			if (Double.parseDouble(str) >= 1)
			{
				// Rounds up to one decimal: 1.23 becomes ceil(12.3)/10 = 1.3 km.
				double dou = Math.ceil(Double.parseDouble(str) * 10) / 10;
				viewHolder.distances.setText("(距我" + dou + "公里)");
			} else
			{
				// Below 1 km the value is shown in metres: 0.456 rounds to 456 米.
				viewHolder.distances.setText("(距我" + Math.round(Double.parseDouble(str) * 1000) + "米)");
			}
		} else
		{
			viewHolder.distances.setVisibility(View.GONE);
		}
		
		// The placeholder is set first so a recycled row starts from it rather than from the
		// previous hotel's picture.
		viewHolder.hotelimg.setImageResource(R.drawable.flight_loading);
		mImageLoader.DisplayImage(hotelInfo.getImg(), viewHolder.hotelimg, false);

		// The listener is replaced on every bind, so it always refers to this row's hotelInfo.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new WaitProgress(new WaitProgress.WaitProgressCallBack()
				{
					@Override
					public void execute()
					{
						// Only a non-empty reply is parsed. If the parsed reply has a null rooms
						// list, a network error toast shows instead of the room list.
						if (!"".equals(responsestr))
						{

							NewHotelRoomListResponse roomlist = PraseXML.queryRoomList(responsestr);
							
							List<HotelRoomList> roomList = roomlist.getRooms();
							if (roomList == null)
							{
								Toast.makeText(context, "网络异常！数据加载失败！", Toast.LENGTH_LONG).show();
							} else
							{
								Intent intent = new Intent(context, NewHotelRoomListActiviy.class);
								Bundle bundle = new Bundle();
								// The hotel and the parsed reply travel as Serializable extras
								// inside a Bundle under "bundle".
								bundle.putSerializable("hotelInfo", hotelInfo);
								bundle.putSerializable("roomlist", roomlist);
								intent.putExtra("bundle", bundle);
								context.startActivity(intent);
							}
						}
					}
				}, new WaitProgress.DataCallBack()
				{
					@Override
					public void execute()
					{
						
						roomListRequest = new NewHotelRoomListRequest();
						// The member id is sent only when the current user has a non-blank id. The
						// dates come from the saved search conditions, and gngj is always "1".
						if (StringUtils.isNotBlank(Ve_yhb.getVe_yhb().getId()))
						{
							roomListRequest.setMemberId(Ve_yhb.getVe_yhb().getId());
						}
						roomListRequest.setHotelId(hotelInfo.getHotelId());
						roomListRequest.setCheckInDate(NewHotelSearchConditions.getDatein());
						roomListRequest.setCheckOutDate(NewHotelSearchConditions.getDateout());
						roomListRequest.setGngj("1");
						String requestXml = roomListRequest.toXML();
						responsestr = r.NewHotelPricePlanList(requestXml);
						System.err.println(responsestr);
					}
				}).waitDialog(context);
			}
		});

		return convertView;
	}

	/**
	 * Maps a star code to its drawable: "5A" or "5" give star5, down to "2A" or "2" for star2.
	 * Anything else, null included, falls through to star1. Example: "4A" gives star4.
	 */
	public int getStarBg(String star)
	{
		return "5A".equals(star) || "5".equals(star) ? R.drawable.star5 : // 5星级
				"4A".equals(star) || "4".equals(star) ? R.drawable.star4 : // 4星级
						"3A".equals(star) || "3".equals(star) ? R.drawable.star3 : // 3星级
								"2A".equals(star) || "2".equals(star) ? R.drawable.star2 : // 2星级
										R.drawable.star1; // 1星级
	}

	public static final class ViewHolder
	{
		public TextView hotelname;
		public ImageView hotelimg;
		public TextView address;
		public ImageView star;
		public TextView distence;
		public TextView distances;
		public TextView lowprice;
	}

	/**
	 * Request object for the latest tap. Each tap replaces it with a fresh one, so no member id
	 * carries over from an earlier tap.
	 */
	private NewHotelRoomListRequest roomListRequest = new NewHotelRoomListRequest();
}
