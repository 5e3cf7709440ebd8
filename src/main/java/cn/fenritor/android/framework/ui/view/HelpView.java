/*
 * A RelativeLayout that also carries a string-keyed map of VeObject values, letting callers attach
 * objects to the view and read them back by key.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.fenritor.android.framework.core.bean.VeObject;

import java.util.HashMap;
import java.util.Map;

public class HelpView extends RelativeLayout {

	private Map<String, VeObject> map = new HashMap<String, VeObject>();
	
	public HelpView(Context context) {
		super(context);
	}
	
	public HelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VeObject getObject(final String key) {
		return map.get(key);
	}
	
	/**
	 * A repeated key replaces the earlier object; getObject returns null for a key never set.
	 */
	public void setObject(final String key, final VeObject obj) {
		map.put(key, obj);
	}
}
