/*
 * Lists contacts with a name, a phone number, a check mark for checked entries and a delete icon.
 * Each getView inflates a new row and does not reuse convertView. Deleting removes the contact
 * through SysDao, drops it from the adapter's list and refreshes the rows.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.LocContact;
import cn.fenritor.android.framework.core.jniutils.SysDao;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CheckLxrAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<LocContact> list;

	public CheckLxrAdapter(Context context, List<LocContact> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller must trigger
	 * the refresh.
	 */
	public void setList(List<LocContact> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LocContact getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LocContact locContact = getItem(position);
		View view = inflater.inflate(R.layout.check_lxr_list_item, null);
		TextView FrequentflyerName = (TextView) view
				.findViewById(R.id.FrequentflyerName);
		TextView MobilePhone = (TextView) view.findViewById(R.id.MobilePhone);
		ImageView checkimg = (ImageView) view.findViewById(R.id.checkimg);
		ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
		// StringUtils.isBlank is true for null, empty and whitespace-only ids, so the delete icon
		// shows only for contacts with a non-blank id.
		if(StringUtils.isBlank(locContact.getId())){
			cancel.setVisibility(View.GONE);
		}else{
			cancel.setVisibility(View.VISIBLE);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SysDao.deleteLxr(locContact.getId());
				// List.remove(Object) drops the first element equal to this contact, changing the
				// very list that was given to the constructor or to setList.
				list.remove(locContact);
				notifyDataSetChanged();
			}
		});
		FrequentflyerName.setText(locContact.getLxrname());
		MobilePhone.setText(locContact.getLxrdh());
		if (locContact.isCheck()) {
			checkimg.setVisibility(View.VISIBLE);
		} else {
			checkimg.setVisibility(View.INVISIBLE);
		}
		// The contact is stored as the row's tag so any code holding the row view can read it
		// back.
		view.setTag(locContact);
		return view;
	}

}
