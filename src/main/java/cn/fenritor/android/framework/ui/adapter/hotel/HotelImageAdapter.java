/*
 * Supplies the hotel detail gallery with images that wrap around without end. Each call maps the
 * gallery position onto the list by remainder. It reuses a bitmap from the detail activity's
 * imagesCache when one is there, and otherwise asks AsyncImageLoader for it. A loading picture
 * shows until the callback fills the view.
 */
package cn.fenritor.android.framework.ui.adapter.hotel;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.AsyncImageLoader;
import cn.fenritor.android.framework.ui.activity.hotel.HotelDetailActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店详情画廊的图片：列表的第 i 项是酒店的图片数组，显示其中第 i 张。
 * 画廊可以一直往后翻，位置对列表长度取余，所以位置 5 在 3 张图时显示第 2 张（从 0 数）。
 * 下载好的图片存在详情页的 imagesCache 里。
 */
public class HotelImageAdapter extends BaseAdapter {

	private List<String[]> list;
	private HotelDetailActivity activity;
	private AsyncImageLoader asyncImageLoader;

	public HotelImageAdapter(List<String[]> list, HotelDetailActivity activity) {
		this.list = list;
		this.activity = activity;
		this.asyncImageLoader = new AsyncImageLoader(activity);
	}

	/**
	 * 画廊当前选中的位置（未取余）。
	 */
	public int getNowPosition() {
		return activity.images_ga.getSelectedItemPosition();
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE lets the gallery scroll onward without end; an empty list reports no
		// items at all.
		return list.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView imageView;
		if (convertView == null) {
			imageView = (ImageView) LayoutInflater.from(activity).inflate(
					R.layout.hotel_image_item, parent, false);
		} else {
			imageView = (ImageView) convertView;
		}
		int index = position % list.size();
		// The same index is used for the list and for the array: at position 5 with 3 entries,
		// index is 2 and the URL is element 2 of entry 2.
		final String url = list.get(index)[index];
		// The tag lets the load callback tell whether this view still stands for the same URL
		// after it has been recycled.
		imageView.setTag(url);
		Bitmap bitmap = null;
		if (StringUtils.isNotBlank(url)) {
			bitmap = activity.imagesCache.get(url);
			if (bitmap == null) {
				bitmap = asyncImageLoader.loadDrawable(url,
						new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Bitmap imageDrawable) {
								if (imageDrawable == null) {
									return;
								}
								activity.imagesCache.put(url, imageDrawable);
								// 视图可能已被复用给别的图片
								if (url.equals(imageView.getTag())) {
									imageView.setImageBitmap(imageDrawable);
								}
							}
						});
				// When the loader hands back a bitmap at once, it is cached here as well.
				if (bitmap != null) {
					activity.imagesCache.put(url, bitmap);
				}
			}
		}
		if (bitmap == null) {
			imageView.setImageResource(R.drawable.hotel_loading);
		} else {
			imageView.setImageBitmap(bitmap);
		}
		return imageView;
	}

}
