/*
 * Binds flight ticket orders to list rows, showing passengers, dates, total price, order status,
 * route and flight number, plus a pay-state cell. For unpaid orders in a payable state, the
 * pay-state cell becomes a button that packs the order into a Products and opens PayOrderActivity.
 * Tapping the row fetches the order detail through WaitProgress and opens
 * Order_Flight_Detail_Activity. Both flows read the row's TicketOrdersSearchBean, captured in
 * final locals. The detail flow passes the server reply between its two callbacks through the
 * shared response field.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.action.CityAction;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.bean.cps.TicketOrdersDetailSearchResponse;
import cn.fenritor.android.framework.core.bean.cps.TicketOrdersSearchBean;
import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.pay.PayOrderActivity;
import cn.fenritor.android.framework.ui.activity.Order_Flight_Detail_Activity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FlightOrderListAdapter extends BaseAdapter {
	/**
	 * Backing orders. May be null, in which case getCount reports 0 and no row is ever requested.
	 */
	private List<TicketOrdersSearchBean> list;
	private Context context;
	private LayoutInflater layoutInflater;

	public FlightOrderListAdapter(Context context,
			List<TicketOrdersSearchBean> list) {
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (list != null ? list.size() : 0);
	}

	@Override
	public TicketOrdersSearchBean getItem(int position) {
		return list.get(position);
	}

	/**
	 * Raw reply of the last detail request. The DataCallBack in getView writes it and the
	 * WaitProgressCallBack parses it. Every row shares it, so it holds the reply for whichever
	 * order was tapped most recently.
	 */
	private String response = "";

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TicketOrdersSearchBean ticketOrdersSearchBean = getItem(position);
		ViewHolder holder = null;
		// Only a new row inflates the layout and caches its eight TextViews in a ViewHolder. A
		// recycled convertView brings its holder back through its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.flight_tickets_order_item, null);
			holder.depart_date = (TextView) convertView
					.findViewById(R.id.depart_date);
			holder.order_date = (TextView) convertView
					.findViewById(R.id.order_date);
			holder.flight_order_price = (TextView) convertView
					.findViewById(R.id.flight_order_price);
			holder.flight_order_status = (TextView) convertView
					.findViewById(R.id.flight_order_status);
			holder.airLine = (TextView) convertView.findViewById(R.id.airLine);
			holder.route = (TextView) convertView.findViewById(R.id.route);
			holder.cjry = (TextView) convertView.findViewById(R.id.cjry);
			holder.flight_pay_status = (TextView) convertView
					.findViewById(R.id.flight_pay_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Price string from Arith.getPrices over four fare parts: yhjg, bxjg, airport building fee
		// and fuel costs. It is final so the pay listener can put the same value into Products.
		final String totalprice = Arith.getPrices(ticketOrdersSearchBean.getYhjg(), ticketOrdersSearchBean.getBxjg(), ticketOrdersSearchBean.getAirportBuildingFee(), ticketOrdersSearchBean.getFuelCosts());
		holder.cjry.setText(ticketOrdersSearchBean.getBoardPeople());
		holder.depart_date.setText(ticketOrdersSearchBean.getDepartureDate());
		holder.order_date.setText(ticketOrdersSearchBean.getBookingDate());
		holder.flight_order_price.setText("￥" + totalprice);
		String orderstatus = ticketOrdersSearchBean.getOrderStatus();
		holder.flight_order_status.setText(status(orderstatus));
		holder.route.setText(FormatUtils.route(ticketOrdersSearchBean
				.getAirRange()));
		holder.airLine.setText(ticketOrdersSearchBean.getFlightNumber());
		// A recycled row may still carry the previous order's listener, text and background, so
		// the pay cell is cleared first. A payment status other than "0" or "1" therefore leaves
		// it blank.
		holder.flight_pay_status.setOnClickListener(null);
		holder.flight_pay_status.setClickable(false);
		holder.flight_pay_status.setText("");
		holder.flight_pay_status.setBackgroundDrawable(null);
		// An unpaid order gets a live pay button only when its order status is 1, 2, 3, 5 or A and
		// its PNR status is not in the comma-separated NO_PAY_PNR_STATUS list. A null PNR status
		// is never in that list, so it counts as payable. Every other unpaid case shows the plain
		// unpaid label.
		if ("0".equals(ticketOrdersSearchBean.getPaymentStatus())) {
			// The PNR check compares the status with each listed one, as the order detail does.
			if ("1".equals(orderstatus) || "2".equals(orderstatus)
					|| "3".equals(orderstatus) || "5".equals(orderstatus)
					|| "A".equals(orderstatus)) {
				// 未支付,状态为可支付
				if (!Arrays.asList(SysConfiguration.NO_PAY_PNR_STATUS.split(","))
						.contains(ticketOrdersSearchBean.getPnrStatus())) {
					// 可支付
					holder.flight_pay_status
							.setTextAppearance(context, R.style.text_13_orange);
					holder.flight_pay_status.setText("去支付");
					holder.flight_pay_status
							.setBackgroundResource(R.drawable.button_110x44_xml);
					holder.flight_pay_status.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// An order whose PNR number is "0" gets a long toast and no payment
							// screen.
							if (!"0".equals(ticketOrdersSearchBean.getPnrNumber())) {
								Products p = new Products();
								String hc = ticketOrdersSearchBean.getAirRange();
								// A six-character air range is taken as one-way, with city codes
								// at 0-3 and 3-6. Any other length is labelled round trip but
								// still uses only those two codes, so "AAABBBAAA" shows AAA to
								// BBB. Subject and body get the same text.
								if (hc.length() == 6) {
									p.setSubject("单程"
											+ CityAction
													.getCityByCode(hc.substring(0,
															3))
											+ "到"
											+ CityAction
													.getCityByCode(hc.substring(
															3, 6)));
									p.setBody("单程"
											+ CityAction
													.getCityByCode(hc.substring(0,
															3))
											+ "到"
											+ CityAction
													.getCityByCode(hc.substring(
															3, 6)));
								} else {
									p.setBody("往返"
											+ CityAction
													.getCityByCode(hc.substring(0,
															3))
											+ "到"
											+ CityAction
													.getCityByCode(hc.substring(
															3, 6)));
									p.setSubject("往返"
											+ CityAction
													.getCityByCode(hc.substring(0,
															3))
											+ "到"
											+ CityAction
													.getCityByCode(hc.substring(
															3, 6)));
								}
								// Products carries the total price, trimmed order number, a
								// VeDate.getNo(4) value, the passenger names under "cjrname", an
								// empty "callno", the version and the trimmed PNR.
								// PayOrderActivity receives it as the "products" extra.
								p.setPrice(totalprice);
								p.setCldh(StringUtils
										.trimToEmpty(ticketOrdersSearchBean
												.getOrderNumber()));
								p.setResId(VeDate.getNo(4));
								Map<String, String> map_pay = new HashMap<String, String>();
								map_pay.put("cjrname",
										ticketOrdersSearchBean.getBoardPeople());
								map_pay.put("callno", "");
								p.setMap(map_pay);
								p.setVersion(ticketOrdersSearchBean
										.getVersion());
								p.setPnr(StringUtils
										.trimToEmpty(ticketOrdersSearchBean
												.getPnrNumber()));
								Intent intent = new Intent();
								intent.setClass(context, PayOrderActivity.class);
								intent.putExtra("products", p);
								context.startActivity(intent);
							} else {
								Toast.makeText(context,
										"订单发生异常，请电话咨询订单详情！",
										Toast.LENGTH_LONG).show();
							}
						}
					});
				} else {
					holder.flight_pay_status.setTextAppearance(context,
							R.style.text_13_g6);
					holder.flight_pay_status.setText("未支付");
					holder.flight_pay_status.setBackgroundDrawable(null);
				}
			} else {
				holder.flight_pay_status.setTextAppearance(context,
						R.style.text_13_g6);
				holder.flight_pay_status.setText("未支付");
				holder.flight_pay_status.setBackgroundDrawable(null);
			}
		} else if ("1".equals(ticketOrdersSearchBean.getPaymentStatus())) {
			holder.flight_pay_status.setText("已支付");
			holder.flight_pay_status.setTextAppearance(context,
					R.style.text_13_g6);
			holder.flight_pay_status.setBackgroundDrawable(null);
		}
		// A new listener replaces the recycled view's old one on every bind, so a tap always
		// refers to this position's order.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The DataCallBack below sends the XML request built from the trimmed order number
				// and stores the reply in response. The first callback parses that field, so the
				// code needs it to run after the fetch.
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {
					@Override
					public void execute() {
						TicketOrdersDetailSearchResponse detailSearchResponse = CPSPraseJson
								.ticketOrdersDetailSearch(response);
						// Only a trimmed result code of "1" opens the detail screen. It passes the
						// parsed response, the order's version, the trimmed PNR and forward "1".
						// Any other code gives a short failure toast.
						if ("1".equals(StringUtils.trimToEmpty(detailSearchResponse
								.getResultCode()))) {
							Intent intent = new Intent(context,
									Order_Flight_Detail_Activity.class);
							intent.putExtra("detailSearchResponse",
									detailSearchResponse);
							intent.putExtra("Version",
									ticketOrdersSearchBean.getVersion());
							intent.putExtra("Pnr", StringUtils
									.trimToEmpty(ticketOrdersSearchBean
											.getPnrNumber()));
							intent.putExtra("forward", "1");
							context.startActivity(intent);
						} else {
							Toast.makeText(context, "请求数据失败！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new WaitProgress.DataCallBack() {
					@Override
					public void execute() {
						RequestData r = new RequestDataImpl();
						response = r
								.ticketOrdersDetailSearch(AssemblyXML
										.ticketOrdersDetailSearch(StringUtils
												.trimToEmpty(ticketOrdersSearchBean
														.getOrderNumber())));
					}
				}).waitDialog(context);
			}

		});
		return convertView;
	}

	private String depart_date(String depart_date) {
		SimpleDateFormat df2 = null;
		df2 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		Date d = null;
		try {
			d = df2.parse(depart_date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (d != null) {
			depart_date = df2.format(d);
			depart_date = depart_date.replaceAll(":", "");
		}
		return depart_date;
	}

	/**
	 * Maps an order status code, "0" to "9" or "A", to its label; any other code gets the fallback
	 * label. A null code throws NullPointerException because equals is called on it.
	 */
	public static String status(String zt) {
		String daizhi = "";
		if (zt.equals("0"))
			daizhi = "申请中";
		else if (zt.equals("1"))
			daizhi = "已订座";
		else if (zt.equals("2"))
			daizhi = "已调度";
		else if (zt.equals("3"))
			daizhi = "已出票";
		else if (zt.equals("4"))
			daizhi = "配送中";
		else if (zt.equals("5"))
			daizhi = "部分出票";
		else if (zt.equals("6"))
			daizhi = "假RR";
		else if (zt.equals("7"))
			daizhi = "客户取消";
		else if (zt.equals("8"))
			daizhi = "管理员取消";
		else if (zt.equals("9"))
			daizhi = "完成状态";
		else if (zt.equals("A"))
			daizhi = "待审核";
		else
			daizhi = "其他";
		return daizhi;
	}

	/**
	 * Holds one row's views so a recycled row skips findViewById. It is stored as the row's tag.
	 */
	public final class ViewHolder {
		public TextView depart_date, order_date, flight_order_price,
				flight_order_status, airLine, route, cjry, flight_pay_status;
	}
}
