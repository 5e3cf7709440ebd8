/*
 * Shows passengers as rows with name, document label and number, phone, a checkbox and a delete
 * icon. With flag 0, a row click toggles the checkbox and adds or removes the passenger in
 * DataCache.getPassengers(); that same list decides which rows start checked. With flag 1, a row
 * click opens ClkInfoEditActivity for a result with request code 200, passing the passenger id and
 * updateOrCreate "3". The delete icon asks for confirmation, runs the delete request through
 * WaitProgress, and reports the outcome by toast. On success it also sends a 0x02 message to the
 * handler.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.cps.ResponseBean;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.IYesNoNotice;
import cn.fenritor.android.framework.ui.activity.ClkInfoEditActivity;
import cn.fenritor.android.framework.ui.view.CheckBoxView;

import com.google.gson.Gson;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

//常客列表界面适配器
public class SelectCKLAdapter extends BaseAdapter {

	private List<Passenger> list;
	private LayoutInflater layoutInflater;
	private Handler handler;// 删除成功与否
	private Context context;
	private int flag;// 点击行触发事件的flag
	/**
	 * Written by del's data callback and read by its report callback. "1" means the delete
	 * succeeded.
	 */
	private String status;

	/**
	 * 构造方法
	 */
	public SelectCKLAdapter(Context context, List<Passenger> list,
			Handler handler, int flag) {
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.handler = handler;
		this.context = context;
		this.flag = flag;
	}

	/**
	 * A null list makes size() throw; the exception is swallowed and the count stays 0.
	 */
	public int getCount() {
		int i = 0;
		try {
			i = list.size();
		} catch (Exception e) {
		}
		return i;
	}

	public Passenger getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh row is inflated on every call and convertView is ignored. The checked state
	 * therefore comes only from the DataCache list, not from any earlier view.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Passenger passenger = getItem(position);
		View view = layoutInflater.inflate(R.layout.clk_select_listview_item,
				null);
		final ViewHolder holder = new ViewHolder();
		holder.xm = (TextView) view.findViewById(R.id.xm);
		holder.zjlx = (TextView) view.findViewById(R.id.zjlx);
		holder.zjhm = (TextView) view.findViewById(R.id.zjhm);
		holder.lxdh = (TextView) view.findViewById(R.id.lxdh);
		holder.edit_select = (CheckBoxView) view.findViewById(R.id.edit_select);
		holder.cancel = (ImageView) view.findViewById(R.id.img_cancel);

		// checkclk compares passenger ids against the cached selection.
		boolean checked = checkclk(passenger.getPassengerId());
		if (checked) {
			holder.edit_select.setChecked(true);
		} else {
			holder.edit_select.setChecked(false);
		}
		holder.edit_select.setTag(passenger.getPassengerId());
		view.setTag(holder);
		if (flag == 0) {
			holder.edit_select.setVisibility(View.VISIBLE);
			holder.cancel.setVisibility(View.INVISIBLE);
			// 表明是选择常客
			view.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The holder is read back from the clicked row's tag, which was set just above
					// for this row.
					ViewHolder holder = (ViewHolder) v.getTag();
					if (holder.edit_select.isChecked()) {
						holder.edit_select.setChecked(false);
						DataCache.getPassengers().remove(passenger);
					} else {
						holder.edit_select.setChecked(true);
						DataCache.getPassengers().add(passenger);
					}
				}
			});
		} else if (flag == 1) {
			holder.edit_select.setVisibility(View.INVISIBLE);
			holder.cancel.setVisibility(View.VISIBLE);
			// 表明是常客列表修改
			view.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(context,
							ClkInfoEditActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("passenger", passenger.getPassengerId());
					bundle.putString("updateOrCreate", "3");
					intent.putExtra("bundle", bundle);
					((Activity) context).startActivityForResult(intent,
							200);
				}
			});
		}

		holder.xm.setText(passenger.getPassengerName());
		// NI is labelled as an identity card, PP as a passport, and every other type as 其他.
		String zjlx_ = "其    他：";
		if (passenger.getCertType().equals("NI")) {
			zjlx_ = "身份证：";
		} else if (passenger.getCertType().equals("PP")) {
			zjlx_ = "护    照：";
		}
		holder.zjlx.setText(zjlx_);
		holder.zjhm.setText(passenger.getCertNumber());
		// The passport number is shown instead when the document number is blank, is "1", or is
		// "." while a passport number exists. The label is 护照 only for PP. Example: type NI,
		// number "1", passport "E123" shows 其他：E123.
		if (StringUtils.isBlank(passenger.getCertNumber())
				|| "1".equals(passenger.getCertNumber())
				|| (".".equals(passenger.getCertNumber()) && StringUtils
						.isNotBlank(passenger.getPassportNumber()))) {
			if (passenger.getCertType().equals("PP")) {
				holder.zjlx.setText("护    照：");
			} else {
				holder.zjlx.setText("其    他：");
			}
			holder.zjhm.setText(passenger.getPassportNumber());
		}
		holder.lxdh.setText(passenger.getMobilePhone());

		holder.cancel.setTag(position);
		holder.cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				del(passenger);

			}
		});
		return view;
	}

	/**
	 * Linear scan of the cached passengers by id; despite its name, the parameter receives a
	 * passenger id. It stops at the first match.
	 */
	private boolean checkclk(String username) {
		boolean flag = false;
		List<Passenger> list = DataCache.getPassengers();

		for (Passenger ps : list) {
			if (username.equals(ps.getPassengerId())) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	public void del(final Passenger passenger) {
		DialogUtils.yesNo(context, "确定删除【" + passenger.getPassengerName() + "】?",
				new IYesNoNotice() {

					public void onYes(final Context context) {

						// The report callback reads status, which the data callback sets from the
						// server reply. Its toast is only meaningful after the request has run.
						new WaitProgress(new WaitProgress.WaitProgressCallBack() {

							public void execute() {
								if ("1".equals(status)) {
									Toast.makeText(context, "删除成功！",
											Toast.LENGTH_LONG).show();
									Message msg = new Message();
									msg.what = 0x02;
									handler.sendMessage(msg);
								} else {
									Toast.makeText(context, "删除失败！",
											Toast.LENGTH_LONG).show();
								}
							}
						}, new WaitProgress.DataCallBack() {

							public void execute() {
								String s = "";
								RequestData rd = new RequestDataImpl();
								// Builds the delete request from the passenger id alone; the reply
								// is a string expected to hold JSON.
								s = rd.deleteFrequentFlyer(AssemblyXML
										.assemDeletePassenger(passenger
												.getPassengerId()));
								Gson gson = new Gson();
								try {
									// The reply must be JSON whose "Res" string parses as a
									// ResponseBean. Any failure is printed and clears status.
									JSONObject jsonObject = new JSONObject(s);
									status = gson.fromJson(
											jsonObject.getString("Res"),
											ResponseBean.class).getResultCode();

								} catch (Exception e) {
									e.printStackTrace();
									status = null;
								}
							}
						}).waitDialog(context);
					}

					public void onNo(Context context) {
					}
				});
	}

	public class ViewHolder {
		public TextView xm;
		public TextView zjlx;
		public TextView zjhm;
		public TextView lxdh;
		public CheckBoxView edit_select;// true/false 选中/不选中
		public ImageView cancel;
	}

}
