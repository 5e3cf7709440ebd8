/*
 * Shows special-hotel results with name, price, star image and a remotely loaded picture, paged
 * like the plain hotel list. totalcount comes from the first hotel. While fewer hotels are loaded
 * than that, one extra position shows a loading layout tagged "MORE". An empty list shows one
 * blank-message row. The picture URL is the configured namespace followed by the hotel's picture
 * path. Each filled row is tagged with its hotel code rather than its holder.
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
import cn.fenritor.android.framework.core.bean.SpecialHotel;
import cn.fenritor.android.framework.core.commons.AsyncImageLoader;
import cn.fenritor.android.framework.core.commons.SysConfiguration;

import java.util.List;

/**
 * 特殊酒店列表适配器
 * */
public class SpecialHotellistAdapter extends BaseAdapter {
	
	private Context context;
	private List<SpecialHotel> list ;
	private LayoutInflater inflater;
	/**
	 * The number that the loaded hotel count is compared against. It is set once in the
	 * constructor.
	 */
	private int totalcount;
	private AsyncImageLoader asyncImageLoader;
	
	public SpecialHotellistAdapter(Context context ,List<SpecialHotel> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		asyncImageLoader = new AsyncImageLoader(context);
		try {
			// An empty list, a null list or non-numeric text fall back to 0, which turns off the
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
			// For example, with 10 hotels loaded and a totalcount of 30, the count is 11, and
			// position 10 is the loading row. An empty list gives 1.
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
	public SpecialHotel  getItem(int position) {
		SpecialHotel hotel = null;
		try {
			// Returns null for the extra position past the end, which marks the loading row.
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
			final SpecialHotel hotel = getItem(position);
			if(hotel!=null){
				convertView = inflater.inflate(R.layout.hotel_list_item, null);
				holder.hotel_price = (TextView)convertView.findViewById(R.id.hotel_price);	
				holder.hotelDc = (ImageView)convertView.findViewById(R.id.hotelDc);	
				holder.hotelName = (TextView)convertView.findViewById(R.id.hotelName);	
				holder.hotel_logo_img = (ImageView)convertView.findViewById(R.id.hotel_logo_img);	
				// The tag is the hotel's code, not the holder, so code that reads a row's tag gets
				// this code, or "MORE" for the loading row.
				convertView.setTag(hotel.getCode());
				//更新界面
				holder.hotel_price.setText("￥"+hotel.getHotelPrice().replace(".00", ""));
				// An unknown level gives 0, which removes the background.
				holder.hotelDc.setBackgroundResource(getRank(hotel.getHotelLevel()));
				holder.hotelName.setText(hotel.getHotelName());	
				// The picture path is relative and gets SysConfiguration.getNAMESPACE() in front
				// of it.
				Bitmap drawable = asyncImageLoader.loadDrawable(SysConfiguration.getNAMESPACE()+hotel.getHotelPicture(), new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Bitmap imageDrawable) {
						if (holder.hotel_logo_img != null) {
							holder.hotel_logo_img.setImageBitmap(imageDrawable);
						}
					}
				});
				// A null return shows the hotel_loading image until the callback sets the bitmap.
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
		// Levels are plain digits, "1" to "5" for star1 to star5. Any other value gives 0.
		if("1".equals(rank)){
			return R.drawable.star1;
		}else if("2".equals(rank)){
			return R.drawable.star2;
		}else if("3".equals(rank)){
			return R.drawable.star3;
		}else if("4".equals(rank)){
			return R.drawable.star4;
		}else if("5".equals(rank)){
			return R.drawable.star5;
		}else {
			return 0;
		}
	}
}
