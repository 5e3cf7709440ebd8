/*
 * ArrayAdapter built on a row layout id with no items; the Map argument is accepted but not
 * stored. getView logs the class name of any recycled view under tag "11" and otherwise leaves row
 * building to ArrayAdapter.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.Map;

public class VeAdapter extends ArrayAdapter{

	public VeAdapter(Context context, int textViewResourceId,Map map) {
		super(context, textViewResourceId);
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is null until a row view can be recycled
		if (convertView != null) {
			Log.d("11", convertView.getClass().getName());
		}
		// ArrayAdapter fills the text view of the given layout with each item's toString().
		return super.getView(position, convertView, parent);
	}

}
