/*
 * Shows hotel search results with name, lowest price, star image and a remotely loaded picture,
 * and adds a row for loading more. totalcount is read once from the first hotel. While fewer
 * hotels are loaded than that, getCount adds one extra position, and getView fills it with a
 * loading layout tagged "MORE". An empty list shows one blank-message row. A picture that is not
 * ready yet shows the hotel_loading image until the loader's callback sets the bitmap.
 */
package cn.fenritor.android.framework.ui.adapter.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Hotel;
import cn.fenritor.android.framework.core.commons.AsyncImageLoader;

import java.util.List;

/**
 * 搜索结果适配器
 * */
public class HotellistAdapter extends BaseAdapter {
	
	private Context context;
	private List<Hotel> list ;
	private LayoutInflater inflater;
	/**
	 * The number that the loaded hotel count is compared against. It is fixed when the adapter is
	 * built.
	 */
	private int totalcount;
	private AsyncImageLoader asyncImageLoader;
	
	public HotellistAdapter(Context context ,List<Hotel> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		asyncImageLoader = new AsyncImageLoader(context);
		try {
			// An empty list, a null list or non-numeric text all end in 0, which turns off the
			// extra loading row.
			totalcount = Integer.parseInt(list.get(0).getCountPage());
		} catch (Exception e) {
			totalcount = 0;
		}
	}
	
	//当前项数
	public int getCount() {
		int count = 1;
		try {
			// For example, with 20 hotels loaded and a totalcount of 45, the count is 21, and
			// position 20 is the loading row. Once 45 are loaded, the count is 45. An empty list
			// gives 1 for the blank row.
			if(list.size()<totalcount){
				count = list.size()+1;
			}else if(list.size()==0){
				count = 1;
			}else{
				count = list.size();	
			}
		} catch (Exception e) {
			
		}
		return count;
	}

	//当前项
	public Hotel  getItem(int position) {
		Hotel hotel = null;
		try {
			// Returns null for the extra position past the end of the list. getView uses that null
			// to recognise the loading row.
			hotel = list.get(position);
		} catch (Exception e) {
			
		}
		return hotel;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//更新项
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call, and each branch inflates its own layout, so
		// convertView is not reused.
		final ViewHolder holder = new ViewHolder();
		if(list==null||list.size()<=0){
			convertView = inflater.inflate(R.layout.blank_message, null);
		}else{
			final Hotel hotel = getItem(position);
			if(hotel!=null){
				convertView = inflater.inflate(R.layout.hotel_list_item, null);
				holder.hotel_price = (TextView)convertView.findViewById(R.id.hotel_price);	
				holder.hotelDc = (ImageView)convertView.findViewById(R.id.hotelDc);	
				holder.hotelName = (TextView)convertView.findViewById(R.id.hotelName);	
				holder.hotel_logo_img = (ImageView)convertView.findViewById(R.id.hotel_logo_img);					
				convertView.setTag(holder);
				//更新界面
				holder.hotel_price.setText("￥"+hotel.getMinRateAmount().replace(".00", ""));
				// An unknown rank gives 0, and setBackgroundResource(0) removes the background.
				holder.hotelDc.setBackgroundResource(getRank(hotel.getRank()));
				holder.hotelName.setText(hotel.getName());	
				// Uses the second entry of getImages, so each hotel needs at least two image
				// entries.
				Bitmap drawable = asyncImageLoader.loadDrawable(hotel.getImages()[1], new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Bitmap imageDrawable) {
						if (holder.hotel_logo_img != null) {
							holder.hotel_logo_img.setImageBitmap(imageDrawable);
						}
					}
				});
				if(drawable==null){
					holder.hotel_logo_img.setImageResource(R.drawable.hotel_loading);
				}else{
					holder.hotel_logo_img.setImageBitmap(drawable);
				}
			}else if(list.size()<totalcount){
				convertView = inflater.inflate(R.layout.loading_process_dialog_anim, null);
				convertView.setTag("MORE");
			}
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView hotelName ;
		public TextView hotel_price ;
		public ImageView hotel_logo_img ;
		public ImageView hotelDc ;
	}
	//星级适配
	private int getRank(String rank){
		// The S and A suffixes both map to the same image, so "4S" and "4A" both give star4. Any
		// other value gives 0.
		if("1S".equals(rank)||"1A".equals(rank)){
			return R.drawable.star1;
		}else if("2S".equals(rank)){
			return R.drawable.star2;
		}else if("2A".equals(rank)){
			return R.drawable.star2;
		}else if("3S".equals(rank)){
			return R.drawable.star3;
		}else if("3A".equals(rank)){
			return R.drawable.star3;
		}else if("4S".equals(rank)){
			return R.drawable.star4;
		}else if("4A".equals(rank)){
			return R.drawable.star4;
		}else if("5S".equals(rank)){
			return R.drawable.star5;
		}else if("5A".equals(rank)){
			return R.drawable.star5;
		}else {
			return 0;
		}
	}
}
