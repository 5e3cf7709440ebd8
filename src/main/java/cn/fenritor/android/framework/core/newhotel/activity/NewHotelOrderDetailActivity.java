/*
 * Shows one hotel order, read from a serialized NewHotelOrderDetailResponse stored under
 * "HotelOrderDetail" in the intent's "bundle" extra, and lets the user cancel it. initView looks
 * up the views and reads the order into hotelOrder, and setValue, run on each onResume, copies the
 * order's fields into the texts. For orders not in status 7, 8 or 4, onCreate wires the cancel
 * button to a confirmation dialog that starts a WaitProgress. That WaitProgress sends a cancel
 * request for the order id and parses the reply. Going back, by the title arrow or the back key
 * unless forward is "1", opens the order list and finishes this screen.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelCancelOrderRequest;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelOrderDetailResponse;
import cn.fenritor.android.framework.core.newhotel.response.Response;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.hotel.HotelOrderSearchActivity;
import cn.fenritor.android.framework.ui.view.BackArrowView;
import cn.fenritor.android.framework.ui.view.TopView;

import org.apache.commons.lang.StringUtils;

/**
 * 明细界面
 */
public class NewHotelOrderDetailActivity extends BaseActivity {
	private TopView		topView;				// 头文件布局
	private TextView	phoneNum;				// 电话
	private TextView	orderid;				// 订单id
	private TextView	orderstatus;			// 订单状态
	private TextView	ordertime;				// 下单时间
	private TextView	hotelname;				// 酒店
	private TextView	guest;					// 入住人
	private TextView	price;					// 总价
	private TextView	checkin;				// 入住日期
	private TextView	checkout;				// 离店日期
	private TextView	arrivetime;				// 抵店日期
	private TextView	roomnum;				// 房间数量
	private TextView	concatman;				// 联系人
	private TextView	roomname;				// 房型名称
	private TextView	paystatus;				// 交易状态
	private TextView	paytype;				// 支付方式
	private Button		submitbtn;				// 取消订单按钮
	private BackArrowView back;					// 标题中的返回按钮
	private TextView	orderprompt;				// 未支付成功提示
	private RequestDataImpl r;					// json的请求工具
	/**
	 * Filled by the cancel request's data callback and read back by its result callback;
	 * reponseJson carries the server reply between the two.
	 */
	private String		requestXml;				// 请求xml
	private String		reponseJson;			// 相应json
	/**
	 * "1" lets the back key keep its default behaviour instead of opening the order list.
	 */
	private String		forward;

	private LinearLayout	ordertimeshow;
	/**
	 * Set in initView and read by onCreate, setValue and the cancel callbacks, so initView must
	 * run before any of them.
	 */
	private NewHotelOrderDetailResponse		hotelOrder;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newhotel_order_detail_layout);
		// trimToEmpty turns a missing extra into "", so the later "1".equals check needs no null
		// test.
		forward = StringUtils.trimToEmpty(this.getIntent().getStringExtra(
				"forward"));
		initView();
		// INVISIBLE hides the button but keeps its space in the layout, while setValue later uses
		// GONE, which removes the space.
		if ("7".equals(hotelOrder.getOrderStatus())
				|| "8".equals(hotelOrder.getOrderStatus())
				|| "4".equals(hotelOrder.getOrderStatus())) {
			submitbtn.setVisibility(View.INVISIBLE);
		} else {
			submitbtn.setVisibility(View.VISIBLE);
			submitbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(NewHotelOrderDetailActivity.this)
							.setTitle("提示")
							// 设置对话框标题

							.setMessage("确定要取消订单?")
							// 设置显示的内容

							.setIcon(android.R.drawable.ic_dialog_info)
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {// 添加取消

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {// 响应事件
											dialog.dismiss();
										}
									})
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {// 添加按钮

										@Override
										public void onClick(
												DialogInterface dialog,
												int which)// 响应事件
										{
											// The data callback builds and sends the request; the
											// result callback parses reponseJson, which the data
											// callback stored.
											new WaitProgress(
													new WaitProgress.WaitProgressCallBack() {

														@Override
														public void execute() {
															Response res = PraseXML
															.qureyOrderCancel(reponseJson);
															// Status 0 means the cancel was accepted. The order
															// is then shown locally as status 7 (客户消), and the
															// cancel button and unpaid prompt are removed.
															if(res.getStatus() == 0) {
																// The status is changed only on the local copy; the
																// server's own record is set by the cancel request.
																hotelOrder.setOrderStatus("7");
																initView();
																setValue();
																submitbtn.setVisibility(View.GONE);
																orderprompt.setVisibility(View.GONE);
															}
															// The server's error text is shown whether or not
															// the cancel succeeded.
															Toast.makeText(
																	NewHotelOrderDetailActivity.this,
																	res.getError(),
																	Toast.LENGTH_LONG)
																	.show();
														}
													}, new WaitProgress.DataCallBack() {

														@Override
														public void execute() {
															// The cancel request carries only the order id.
															NewHotelCancelOrderRequest welOrderInfoRequest = new NewHotelCancelOrderRequest();
															welOrderInfoRequest.setOrderId(hotelOrder.getOrderId());
															requestXml = welOrderInfoRequest
															.toXML();
															reponseJson = r.NewHotelCancelOrder(requestXml);
														}
													}).waitDialog(NewHotelOrderDetailActivity.this);
											// Closes the confirmation dialog once the wait dialog
											// has been started.
											dialog.dismiss();
										}
									}).show();
				}
			});
		}
	}

	public void initView() {
		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("酒店订单详细");
		back = topView.getBackButton();
		// The "bundle" extra must be present, since a missing one throws here. The cast also
		// requires the stored object to be a NewHotelOrderDetailResponse.
		hotelOrder = (NewHotelOrderDetailResponse)this.getIntent()
				.getBundleExtra("bundle").getSerializable("HotelOrderDetail");
		r = new RequestDataImpl();
		phoneNum = (TextView) this.findViewById(R.id.phoneNum);
		orderid = (TextView) this.findViewById(R.id.orderid);// 订单号
		orderstatus = (TextView) this.findViewById(R.id.orderstatus);// 订单状态
		ordertime = (TextView) this.findViewById(R.id.ordertime);// 下单时间
		paystatus = (TextView) this.findViewById(R.id.paystatus);// 交款状态
		paytype = (TextView) this.findViewById(R.id.paytype);// 支付方式
		price = (TextView) this.findViewById(R.id.price);// 总计
		hotelname = (TextView) this.findViewById(R.id.hotelname);// 酒店名称
		guest = (TextView) this.findViewById(R.id.guest);// 入住人
		checkin = (TextView) this.findViewById(R.id.checkin);// 入住日期
		checkout = (TextView) this.findViewById(R.id.checkout);// 离店日期
		arrivetime = (TextView) this.findViewById(R.id.arrivetime);// 抵店时间段
		roomnum = (TextView) this.findViewById(R.id.roomnum);// 房间数量
		concatman = (TextView) this.findViewById(R.id.concatman);// 联系人
		roomname = (TextView) this.findViewById(R.id.roomname);// 房型名称
		submitbtn = (Button) this.findViewById(R.id.submitbtn);// 取消订单按钮
		guest = (TextView) this.findViewById(R.id.guest);// 入住人
		orderprompt = (TextView) this.findViewById(R.id.orderprompt);// 未支付成功提示
		ordertimeshow=(LinearLayout)this.findViewById(R.id.ordertimeshow);// 订单时间
		// An orderPrompt of "1" shows the unpaid notice in place of the order time row. Any other
		// value, including a missing one, does the reverse.
		if ("1".equals(getIntent().getBundleExtra("bundle")
				.getString("orderPrompt"))) {
			orderprompt.setVisibility(View.VISIBLE);
			ordertimeshow.setVisibility(View.GONE);
		} else {
			orderprompt.setVisibility(View.GONE);
			ordertimeshow.setVisibility(View.VISIBLE);
		}
		// Each call to initView sets a new listener, which replaces the old one.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goback();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Filling the fields on every resume keeps the screen in step with hotelOrder after the
		// activity returns to the foreground.
		setValue();
	}
	
	public void setValue(){
		orderid.setText(hotelOrder.getOrderId());
		ordertime.setText(hotelOrder.getCreateTime());
		orderstatus.setText(HotelOrderSearchActivity.getStatus(hotelOrder
				.getOrderStatus()));
		// This check reads getStatus(), a separate getter from the getOrderStatus() that onCreate
		// tests.
		if ("4".equals(hotelOrder.getStatus())
				|| "7".equals(hotelOrder.getStatus())
				|| "8".equals(hotelOrder.getStatus())) {
			submitbtn.setVisibility(View.GONE);
		}
		guest.setText("入住人：" + hotelOrder.getGuest());
		price.setText("￥" + hotelOrder.getPrice());
		hotelname.setText(hotelOrder.getHotelName());
		checkin.setText(hotelOrder.getCheckInDate());
		checkout.setText(hotelOrder.getCheckOutDate());
		// Characters 11–12 and 14–15 are taken as hour and minutes, as in a "yyyy-MM-dd HH:mm:ss"
		// value. For example, early and late values at 14:00 and 18:00 show "14:00~18:00". A null
		// or shorter value throws, and the exception is swallowed, so the arrival text keeps its
		// previous content.
		try {
			String EarlyTime = hotelOrder.getArriveEarlyTime().substring(11, 13)
					+ ":"
					+ hotelOrder.getArriveEarlyTime().substring(14, 16);
			String LaterTime = hotelOrder.getArriveLaterTime().substring(11, 13)
					+ ":"
					+ hotelOrder.getArriveLaterTime().substring(14, 16);
			arrivetime.setText(EarlyTime + "~" + LaterTime);
		} catch (Exception e) {
		}
		roomnum.setText(hotelOrder.getRoomNum() + "间");
		concatman.setText("联系人：" + hotelOrder.getConcatMan());
		phoneNum.setText("手机：" + hotelOrder.getConcatMobile());
		roomname.setText(hotelOrder.getRoomName());
		paystatus.setText(getPayStatus(hotelOrder.getPayStatus()));
		paytype.setText(getPayType(hotelOrder.getPayType()));
	}

	/**
	 * Maps the pay status code to a label. A null or unknown code reads the same as "0".
	 */
	public static String getPayStatus(String status) {
		if ("0".equals(status)) {
			return "未付款";
		} else if ("1".equals(status)) {
			return "付款中";
		} else if ("2".equals(status)) {
			return "已付款";
		} else {
			return "未付款";
		}
	}

	/**
	 * Codes "1" and "2" both read as prepaid. Null and every other code read as pay at the front
	 * desk.
	 */
	public static String getPayType(String payType) {
		if ("0".equals(payType)) {
			return "前台现付";
		} else if ("1".equals(payType)) {
			return "预付";
		} else if ("2".equals(payType)) {
			return "预付";
		} else {
			return "前台现付";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, so key repeats from a held button fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!"1".equals(forward)) {
				goback();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goback() {
		// Starts a new list screen rather than returning to one on the stack, then finishes this
		// one.
		Intent intent = new Intent().setClass(NewHotelOrderDetailActivity.this,
				NewHotelOrderListActivity.class);
		startActivity(intent);
		this.finish();
	}
}
