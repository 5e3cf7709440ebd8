/*
 * Two-level list for hotel area filters that passes all data straight to
 * SimpleExpandableListAdapter. groupData holds one map per group, and childData at the same index
 * holds that group's children. Each from key fills the view whose id sits at the same index in to.
 */
package cn.fenritor.android.framework.ui.adapter.hotel;

import android.content.Context;
import android.widget.SimpleExpandableListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 酒店区域筛选的二级列表：组为“行政区”“著名商圈”，子项为区域名称。
 * 组和子项都按 from 里的键把 Map 中的值填到 to 里的 TextView 上。
 */
public class Filter_conditions_Adapter extends SimpleExpandableListAdapter {

	public Filter_conditions_Adapter(Context context,
			List<? extends Map<String, ?>> groupData, int groupLayout,
			String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo) {
		super(context, groupData, groupLayout, groupFrom, groupTo, childData,
				childLayout, childFrom, childTo);
	}

}
