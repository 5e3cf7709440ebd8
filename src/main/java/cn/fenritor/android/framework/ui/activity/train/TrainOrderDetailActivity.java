/*
 * Shows one train-ticket order, loaded by the order number passed in the launching Intent, and
 * lets the user pay for it, cancel it or return tickets for chosen passengers. getData sends a
 * detail query through WaitProgress, parses the reply into response and the passenger list, fills
 * the header views and per-passenger rows, and shows only the buttons that fit the order status.
 * Cancel and return each open an AlertViewDialog whose confirm button calls cancelorder or
 * returnorder. Those send their own request and, on a "0" status, call getData again to refresh
 * the page. Back navigation goes to TrainOrderListActivity unless the "forward" extra is "1".
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.CheckPayTypeActivity2;
import cn.fenritor.android.framework.ui.view.BackArrowView;
import cn.fenritor.android.framework.ui.view.CheckBoxView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TrainOrderDetailActivity extends BaseActivity {

	private TopView topView;
	private BackArrowView backarrow;

	private TextView button_cancel;
	private TextView button_return_ticket;
	private TextView ddzt;
	private TextView textddbh;
	private TextView ddcc;
	private TextView ddcf;
	private TextView ddmd;
	private TextView ddcfsj;
	private TextView ddmdsj;
	private TextView ddcfrq;
	private TextView ddmdrq;
	private TextView ddrq;
	private TextView totalprice;
	/**
	 * Both identifiers are copied from the last parsed detail response in getData, and are sent in
	 * the cancel and return requests.
	 */
	private String transactionId;
	private String orderId;
	/**
	 * Raw order status code from the last detail reply; cancelorder accepts only "2" and
	 * returnorder accepts only "4".
	 */
	private String orderstruct;
	private String forward;
	/**
	 * Holds the request reply between the two WaitProgress callbacks of cancelorder and
	 * returnorder: the data callback stores it and the result callback parses it.
	 */
	private String request;
	/**
	 * Raw detail reply written by getData's data callback and parsed by its result callback.
	 */
	String result;
	private String zfstruct;
	/**
	 * Records which dialog is open, so the shared confirm button knows what to run: true for
	 * cancel, false for return.
	 */
	private boolean choice;
	/**
	 * Tickets the user has ticked in the return dialog, in the order they were ticked;
	 * returnticket replaces it with an empty list each time the dialog opens.
	 */
	List<Tickets> tickets;
	/**
	 * Created anew in getData and cancelorder; returnorder has no assignment of its own and reuses
	 * the one already set, so a detail load must have run first.
	 */
	RequestData r;
	LinearLayout linear_returnticket;
	/**
	 * Ids given to the dialog's dynamic cancel and confirm TextViews so that ItemListener can tell
	 * them apart from the layout buttons.
	 */
	private final int TEXT_CANCLE = 11;
	private final int TEXT_CONFIRM = 22;
	/**
	 * Order total worked out by addView; the pay button sends this value as the product price.
	 */
	private double totalp;

	private TrainSearchOrderDeatilResponse response;

	private RelativeLayout submitbtn;
	/**
	 * Passenger rows from the last detail reply; they back both the on-page rows and the return
	 * dialog's list, so list positions map to the same passengers in both.
	 */
	List<TrainOrderPassengerBean> listtrainOrderMx;
	String ddbh;
	private TextView ddzt_up;

	AlertViewDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tain_order_detail_layout);
		// Throws if the Intent carries no extras; "ddbh" is the order number used by every detail
		// query.
		ddbh = getIntent().getExtras().getString("ddbh");
		forward = StringUtils.trimToEmpty(getIntent().getStringExtra("forward"));
		inint();
		getData();
	}

	/**
	 * 加载页面事件
	 */
	private void inint(){
		topView = (TopView)findViewById(R.id.topview);
		topView.setTitle("订单详情");
		backarrow = topView.getBackButton();
		button_cancel = (TextView) findViewById(R.id.button_cancel);
		button_return_ticket = (TextView) findViewById(R.id.button_return_ticket);
		ddzt = (TextView) findViewById(R.id.ddzt);
		textddbh = (TextView) findViewById(R.id.ddbh);
		ddcc = (TextView) findViewById(R.id.ddcc);
		ddcf = (TextView) findViewById(R.id.ddcf);
		ddmd = (TextView) findViewById(R.id.ddmd);
		ddcfsj = (TextView) findViewById(R.id.ddcfsj);
		ddmdsj = (TextView) findViewById(R.id.ddmdsj);
		ddcfrq = (TextView) findViewById(R.id.ddcfrq);
		ddmdrq = (TextView) findViewById(R.id.ddmdrq);
		totalprice = (TextView) findViewById(R.id.totalprice);
		button_cancel.setOnClickListener(new ItemListener());
		button_return_ticket.setOnClickListener(new ItemListener());
		submitbtn = (RelativeLayout) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Payment is offered only while the order status is "2"; in any other status the
				// tap does nothing.
				if(response!=null && response.getDdzt().equals("2"))
				{
					Products p = new Products();

					String hc = "火车票："+response.getSfzmc()+"至"+response.getDdzmc()+" 车次："+response.getCch();
					p.setSubject(hc);
					p.setBody(hc);
					p.setPrice(String.valueOf(totalp));
					p.setCldh(StringUtils.trimToEmpty(response.getDdbh()));
					// The product's fields are filled from the loaded order, and the
					// trainOrderFlag extra is set to true for CheckPayTypeActivity2.
					p.setResId(VeDate.getNo(4));
					Map<String,String> map_pay = new HashMap<String,String>();
					map_pay.put("cjrname", response.getCzr());
					map_pay.put("callno", "");
					p.setMap(map_pay);
					p.setVersion(response.getVersion());
					p.setPnr("");
					Intent intent = new Intent() ;
					intent.setClass(TrainOrderDetailActivity.this, CheckPayTypeActivity2.class) ;
					intent.putExtra("products", p) ;
					intent.putExtra("trainOrderFlag", true) ;
					startActivity(intent);
				}
			}
		});
		// The on-screen arrow always returns to the order list, even when "forward" is "1", which
		// only changes the hardware back key.
		backarrow.setArrowCallBack(new BackArrowView.BackArrowCallBack() {
			
			@Override
			public void execute() {
				returnPage();
			}
		});
	}

	/**
	 * listview 为退票dialog 
	 * @return
	 */
	public View returnticket(){
		// Starting with a fresh list means ticks from an earlier, dismissed return dialog are not
		// sent again.
		tickets = new ArrayList<Tickets>();
		LayoutInflater.from(this);
		linear_returnticket = new LinearLayout(this);
		linear_returnticket.setOrientation(LinearLayout.VERTICAL);
		ListView listview = new ListView(this);
		linear_returnticket.addView(listview);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
		// One list row per passenger, showing only the passenger's name. Tpitemlistener maps the
		// clicked position back to listtrainOrderMx.
		for(int i=0;i<listtrainOrderMx.size();i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", listtrainOrderMx.get(i).getCzr());
			list.add(map);
		}
		listview.setCacheColorHint(Color.parseColor("#00000000"));
		listview.setDivider(null);
		SimpleAdapter adapter = new SimpleAdapter(TrainOrderDetailActivity.this,list,R.layout.train_order_return_ticket_dialog_content
				,new String[]{"name"},new int[]{R.id.text_name_returnticket});

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new Tpitemlistener());

		// The confirm and cancel buttons sit under the list inside the same vertical container.
		linear_returnticket.addView(setviewbutton());
		return linear_returnticket;
	}

	/**
	 * 弹出框的确定、取消按钮
	 * @return
	 */
	private View setviewbutton(){
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 50-pixel left margin goes only on cancel, which is added after confirm, so it spaces
		// the two buttons apart.
		lp1.setMargins(50, 0, 0, 0);
		lp2.setMargins(10, 10, 10, 10);
		LinearLayout linear = new LinearLayout(this);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		// 17 is Gravity.CENTER, which is CENTER_HORIZONTAL (1) combined with CENTER_VERTICAL (16).
		linear.setGravity(17);
		TextView text_cancel = new TextView(this);
		TextView text_confirm = new TextView(this);
		text_cancel.setText("取消");
		text_cancel.setLayoutParams(lp1);
		text_cancel.setGravity(17);
		text_cancel.setTextSize(16);
		text_cancel.setTextColor(Color.WHITE);
		text_cancel.setBackgroundResource(R.drawable.button);
		text_confirm.setText("确定");
		text_confirm.setGravity(17);
		text_confirm.setTextSize(16);
		text_confirm.setTextColor(Color.WHITE);
		text_confirm.setBackgroundResource(R.drawable.button);
		linear.addView(text_confirm);
		linear.addView(text_cancel);
		linear.setLayoutParams(lp2);
		text_cancel.setOnClickListener(new ItemListener());
		text_confirm.setOnClickListener(new ItemListener());
		// The ids are set by hand because these views are built in code and have no layout id.
		// ItemListener switches on 11 and 22.
		text_cancel.setId(TEXT_CANCLE);
		text_confirm.setId(TEXT_CONFIRM);
		return linear;
	}

	/**
	 * 取消订单内容
	 */
	private void cancelorder(){
		// The server is asked only while the order is booked ("2"); any other status just shows a
		// toast.
		if("2".equals(orderstruct)){
			new WaitProgress(new WaitProgress.WaitProgressCallBack() {

				@Override
				public void execute() {
					TrainOrderCancleRsponse return_response = PraseXML.getTrainCancel(request);
					Log.d("ssss", return_response+"return_response");
					// Status "0" means the cancel succeeded: the page is reloaded and the cancel
					// button hidden. Any other status shows the reply's error message.
					if("0".equals(return_response.getStu())){
						getData();
						button_cancel.setVisibility(View.GONE);
						Toast.makeText(TrainOrderDetailActivity.this, "取消成功!", Toast.LENGTH_SHORT).show();
					}else{
						showDialogError(return_response.getErmg());
					}
				}
			}, new WaitProgress.DataCallBack() {

				@Override
				public void execute() {
					r = new RequestDataImpl();
					TrainOrderCancleRequest canslerequest = new TrainOrderCancleRequest();
					canslerequest.setDataType("2");
					canslerequest.setOrderId(orderId);
					canslerequest.setTransactionId(transactionId);
					request = r.TrainCancel(canslerequest.toXML());
					Log.d("ssss", request+"cancle_request");
				}
			}).waitDialog(TrainOrderDetailActivity.this);
		}else{
			Toast.makeText(TrainOrderDetailActivity.this, "此类型订单无法取消", 2000).show();
		}
	}
	/**
	 * 退票订单内容
	 */
	private void returnorder(){
		// An empty selection is rejected before the status is checked. Only issued orders ("4")
		// can be returned.
		if(tickets.size()>0){
			if("4".equals(orderstruct)){
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {

					@Override
					public void execute() {
						TrainOrderReturnRsponse return_response = PraseXML.getTrainReturn(request);
						Log.d("ssss", return_response+"return_response");
						// On success the page is only reloaded; getData then sets the buttons from
						// the new status.
						if(!"0".equals(return_response.getStu())){
							showDialogError(return_response.getErmg());
						}else{
							getData();
						}
					}
				}, new WaitProgress.DataCallBack() {

					@Override
					public void execute() {
						TrainOrderReturnRequest returnrequest = new TrainOrderReturnRequest();
						returnrequest.setDataType("2");
						returnrequest.setOrderId(orderId);
						returnrequest.setTransactionId(transactionId);
						returnrequest.setTickets(tickets);
						request = r.TrainReturn(returnrequest.toXML());
						Log.d("ssss", returnrequest.toXML()+"return_request");
					}
				}).waitDialog(TrainOrderDetailActivity.this);
			}else{
				Toast.makeText(TrainOrderDetailActivity.this, "此类型订单无法退票", 2000).show();
			}
		}else{
			Toast.makeText(TrainOrderDetailActivity.this, "请选择退票人选", 2000).show();
		}
	}

	/**
	 * 取消,退票按钮的点击事件
	 */
	class ItemListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Case ids 11 and 22 must not clash with the layout ids handled in the same switch.
			switch (v.getId()) {
			case R.id.button_cancel:
				dialog = new AlertViewDialog(TrainOrderDetailActivity.this);
				dialog.show();
				dialog.setTitle("取消订单");
				dialog.setMessage("您确定取消该订单吗？");
				// The cancel dialog holds only the confirm/cancel row. The return dialog also
				// holds the passenger list and shows no dim behind it.
				dialog.setView(setviewbutton());
				choice = true;
				break;
			case R.id.button_return_ticket:
				dialog = new AlertViewDialog(TrainOrderDetailActivity.this);
				dialog.show();
				dialog.setTitle("退票");
				dialog.setMessage("请选择退票人选");
				dialog.setView(returnticket());
				choice = false;
				Window window = dialog.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();  
				params.dimAmount = 0.0f;  
				window.setAttributes(params); 
				break;
			case TEXT_CANCLE :
				dialog.cancel();
				break;
			case TEXT_CONFIRM:
				// The confirm handler runs the chosen action and then closes the dialog; the
				// request keeps running under its own WaitProgress.
				if(choice){
					cancelorder();
				}else{
					returnorder();
				}
				dialog.cancel();
			default:
				break;
			}
		}
	}

	/**
	 * listview 的项更改事件
	 */
	class Tpitemlistener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			CheckBoxView cb = (CheckBoxView)view.findViewById(R.id.checkbox_returnticket);
			// A click toggles the row's checkbox, and tickets is kept in step with it.
			if(cb.isChecked()){
				cb.setChecked(false);
				// 去掉这一行乘客的票（tickets 按勾选先后排列，与行号无关）
				for (int i = tickets.size() - 1; i >= 0; i--) {
					if (tickets.get(i).getTicketno().equals(listtrainOrderMx.get(position).getTid())) {
						tickets.remove(i);
					}
				}
			}else{
				// A new ticket is built from the clicked passenger's ticket number, document type,
				// name and document number.
				Tickets  ticket =new Tickets();
				cb.setChecked(true);
				ticket.setTicketno(listtrainOrderMx.get(position).getTid());
				ticket.setPassporttypeseid(listtrainOrderMx.get(position).getZjlx());
				ticket.setPassengername(listtrainOrderMx.get(position).getCzr());
				ticket.setPassportseno(listtrainOrderMx.get(position).getZjhm());
				tickets.add(ticket);
			}
		}

	}

	/**
	 * 设置页面显示内容
	 */
	public void getData(){
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {

			@Override
			public void execute() {
				// If the parsed passenger list is null, no view is updated and the order
				// identifiers stay unchanged.
				response = PraseXML.getOrderDeatilResponse(result);
				listtrainOrderMx = response.getTrainOrderMx();
				Log.d("ssss", result+"result");
				if(listtrainOrderMx!=null){
					String strddrq = response.getDdrq();
					// Status text is the status label followed by the payment label, for example
					// "2" and "0" give "已订座未付"; an unknown code adds nothing.
					ddzt.setText(SelectDdzt(response.getDdzt())+SelectZf(response.getZf_fkf()));//订单状态
					orderstruct=response.getDdzt();
					zfstruct=response.getZf_fkf();

					// Cancel is shown only for status "2" and return only for "4", so at most one
					// of them is visible.
					if("2".equals(orderstruct)){
						button_cancel.setVisibility(View.VISIBLE);
					}else{
						button_cancel.setVisibility(View.GONE);
					}
					if("4".equals(orderstruct)){
						button_return_ticket.setVisibility(View.VISIBLE);
					}else{
						button_return_ticket.setVisibility(View.GONE);
					}
					textddbh.setText(response.getDdbh());
					ddcc.setText(response.getCch());
					ddcf.setText(response.getSfzmc());
					ddmd.setText(response.getDdzmc());
					ddcfsj.setText(response.getSfsj());
					ddmdsj.setText(response.getDdsj());
					ddcfrq.setText(response.getSfrq());
					ddmdrq.setText(strddrq);
					// setPrice writes the total first, and addView then works it out again and
					// writes it too, storing it in totalp.
					setPrice();
					orderId = response.getDdbh();
					transactionId = response.getCps_ddbh();
					addView();
				}
			}
		}, new WaitProgress.DataCallBack() {

			@Override
			public void execute() {
				r = new RequestDataImpl();
				TrainQueryOrderDetailRequest  resquest = new TrainQueryOrderDetailRequest();
				resquest.setDdbh(ddbh);
				resquest.setDataType("2");
				result = r.searchTrainOrderDetail(resquest.toXML());
			}
		}).waitDialog(TrainOrderDetailActivity.this);
	}

	/**
	 * 页面动态添加内容
	 */
	public void addView(){

		totalp=0;
		final LinearLayout linear_add = (LinearLayout)findViewById(R.id.linear_add);
		// Clearing first stops rows from being duplicated when getData runs again after a cancel
		// or return.
		linear_add.removeAllViews();//删除之前的乘机详细信息
		LayoutInflater inflater = LayoutInflater.from(this);
		for(int i=0;i<listtrainOrderMx.size();i++){
			View view = inflater.inflate(R.layout.train_order_detail_item_layout, null);
			((TextView)view.findViewById(R.id.text_xm)).setText(listtrainOrderMx.get(i).getCzr().toString());
			((TextView)view.findViewById(R.id.text_plx)).setText(selectPlx(listtrainOrderMx.get(i).getCzrlx().toString()));
			((TextView)view.findViewById(R.id.text_zlx)).setText(selectZlx(listtrainOrderMx.get(i).getZjlx().toString()));
			((TextView)view.findViewById(R.id.text_hm)).setText(listtrainOrderMx.get(i).getZjhm().toString());
			// The seat text is skipped when the value is the literal string "null".
			if(!"null".equals(listtrainOrderMx.get(i).getCxin())){
				((TextView)view.findViewById(R.id.ddzw)).setText(listtrainOrderMx.get(i).getCxin());
			}
			linear_add.addView(view);
		}
		// The total is the sum of the three amounts, skipping any that are blank; for example
		// "100", "5" and a blank third give 105.0, shown as "￥105.0". A value that is not a number
		// throws NumberFormatException.
		if(StringUtils.isNotBlank(response.getPj()))
			totalp+=Double.parseDouble(StringUtils.trimToEmpty(response.getPj()));
		if(StringUtils.isNotBlank(response.getJy_sxf()))
			totalp+=Double.parseDouble(StringUtils.trimToEmpty(response.getJy_sxf()));
		if(StringUtils.isNotBlank(response.getBxysje()))
			totalp+=Double.parseDouble(StringUtils.trimToEmpty(response.getBxysje()));
		totalprice.setText("￥"+totalp);

	}

	/**
	 * Computes the same sum as addView but does not store it, so it does not change totalp.
	 */
	private void setPrice(){
		double price = 0;
		TextView totalprice = (TextView)findViewById(R.id.totalprice);
		if(StringUtils.isNotBlank(response.getPj()))
			price +=Double.parseDouble(StringUtils.trimToEmpty(response.getPj()));
		if(StringUtils.isNotBlank(response.getJy_sxf()))
			price+=Double.parseDouble(StringUtils.trimToEmpty(response.getJy_sxf()));
		if(StringUtils.isNotBlank(response.getBxysje()))
			price+=Double.parseDouble(StringUtils.trimToEmpty(response.getBxysje()));
		totalprice.setText("￥"+price);
	}

	/**
	 * 翻译订单状态
	 * @param ddzt
	 * @return
	 */
	public String SelectDdzt(String ddzt){
		String string ="";
		// Besides returning the label, this shows the payment hint only for status "2". The method
		// throws on a null code.
		if(ddzt.equals("2")){
			((TextView)findViewById(R.id.train_order_detail_pay_text)).setVisibility(View.VISIBLE);
		}else{
			((TextView)findViewById(R.id.train_order_detail_pay_text)).setVisibility(View.GONE);
		}
		if(ddzt.equals("1")){
			string = "已申请";
		}else if(ddzt.equals("2")){
			string = "已订座";
		}else if(ddzt.equals("4")){
			string = "已出票";
		}else if(ddzt.equals("7")){
			string = "客户消";
		}else if(ddzt.equals("8")){
			string = "已取消";
		}else if(ddzt.equals("9")){
			string = "已完成";
		}
		return string;
	}

	/**
	 * 翻译支付状态
	 * @param zf
	 * @return
	 */
	public String SelectZf(String zf){
		// Payment codes "0" and "1" map to unpaid and paid; any other code gives an empty string.
		String string ="";
		if(zf.equals("0")){
			string = "未付";
		}else if(zf.equals("1")){
			string = "已付";
		}
		return string;
	}

	/**
	 * 翻译旅客人员类型
	 * @param str
	 * @return
	 */
	public String selectPlx(String str){
		// An unknown or null passenger type falls back to the adult-ticket label.
		if("1".equals(str)){
			return "成人票";
		}else if("2".equals(str)){
			return "儿童票";
		}else if("3".equals(str)){
			return "学生票";
		}else if("4".equals(str)){
			return "残军票";
		}
		return "成人票";
	}

	/**
	 * 翻译旅客证件类型
	 * @param str
	 * @return
	 */
	public String selectZlx(String str){
		// Unknown document types give an empty string; a null code throws.
		if(str.equals("1")){
			return "二代身份证";
		}else if(str.equals("2")){
			return "一代身份证";
		}else if(str.equals("C")){
			return "港澳通行证";
		}else if(str.equals("B")){
			return "护照";
		}else if(str.equals("G")){
			return "台湾通行证";
		}
		return "";
	}

	public void showDialogError(String str){
		// This local dialog leaves the dialog field alone, so an open cancel/return dialog can
		// still be closed by ItemListener. It can be dismissed by touching outside it and shows no
		// dim.
		AlertViewDialog dialog = new AlertViewDialog(this);
		dialog.show();
		dialog.setTitle("错误");
		dialog.setMessage(str);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();  
		WindowManager.LayoutParams params = window.getAttributes();  
		params.dimAmount = 0.0f;  
		window.setAttributes(params);  
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean res = false;
		// Only the first back-key event is taken, and only when "forward" is not "1"; otherwise
		// the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !"1".equals(forward)) {
			returnPage();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	private void returnPage(){
		// A new list screen is started and this one finished, so the list is not left underneath
		// it in the back stack.
		Intent intent = new Intent(this, TrainOrderListActivity.class);
		startActivity(intent);
		this.finish();
	}
}
