/*
 * Builds a horizontal row of small icons from a "|"-separated list of image URLs and a matching
 * "|"-separated list of descriptions. addIcons loads each icon through ImageLoader and records
 * URL/description pairs in a list shared with the row's click listener. A click passes that list
 * to showIconDetail, which opens a dialog whose content createView builds as one inflated
 * icon-plus-text row per pair.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.fenritor.android.framework.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconUtils {
	/**
	 * Description 保障计划图标展示，点击后弹出图标说明
	 */
	public static View addIcons(final Context context,String iconurl,String icondes){
		final LinearLayout layout = new LinearLayout(context);
		layout.setHorizontalGravity(0);
		final ImageLoader mImageLoader = new ImageLoader(context);
		final List<Map<String,String>>list=new ArrayList<Map<String,String>>();
		if(StringUtils.isNotBlank(iconurl)){
			// Both strings are split on the same separator and paired by index, so blank URLs
			// still use up a position: "a.png||b.png" with "A|B|C" pairs a.png with "A" and b.png
			// with "C".
			String[] urls = iconurl.split("\\|");
			String[] dess = icondes.split("\\|");
			if(urls.length>0){
				ImageView imageView;
				for (int i = 0; i < urls.length; i++) {
					String url=urls[i];
					if(StringUtils.isNotBlank(url)){
						imageView = new ImageView(context);
						LayoutParams layoutParams = new LayoutParams(AndroidUtils.getDimenT(18), AndroidUtils.getDimenT(18));
						imageView.setLayoutParams(layoutParams);
						layout.addView(imageView);
						mImageLoader.DisplayImage(url, imageView, false);
						try {
							Map<String, String>map = new HashMap<String, String>();
							map.put("ICON", url);
							// When there are fewer descriptions than URLs, dess[i] throws and the
							// catch skips the pair, so the icon appears in the row but not in the
							// dialog.
							map.put("DES", dess[i]);
							list.add(map);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// The listener sits on the whole row, not on single icons; with no icons the dialog opens
		// with no entries.
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showIconDetail(context, list);
			}
		});
		return layout;
	}
	private static void showIconDetail(Context context,List<Map<String, String>> list) {
		final AlertViewDialog selectDialog = new AlertViewDialog(context,R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setView(createView(selectDialog, context,list));
		selectDialog.setTitle("保障计划");
	}

	private static View createView(final AlertViewDialog selectDialog,final Context context,List<Map<String, String>> list) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Width is fixed and height follows the number of inflated rows.
		LayoutParams layoutParams = new LayoutParams(AndroidUtils.getDimenT(280), LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		ImageLoader mImageLoader = new ImageLoader(context);
		LinearLayout itemlayout;
		ImageView imageView;
		TextView des;
		for (Map<String, String> map : list) {
			itemlayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.bzjh_icon_layout, null);
			imageView = (ImageView) itemlayout.findViewById(R.id.icon);
			des = (TextView) itemlayout.findViewById(R.id.des);
			mImageLoader.DisplayImage(map.get("ICON"), imageView, false);
			des.setText(map.get("DES"));
			layout.addView(itemlayout);
		}
		
		return layout;
	}
}
