/*
 * Android list adapter that shows one row per cabin (fare class) of a single flight and turns a
 * tap on a row into a cabin choice. getView builds each row from the CPSTicketCabin at that
 * position, in one of two layouts picked by editMode: price with any insurance add-on from
 * checkIns, discount, seat count from getSeatNum, and policy labels. A cabin whose suggested price
 * is zero is shown in a "request price" state; its apply button goes through checkPrice, which
 * fetches a live price and switches the row back to normal. submit stores the chosen cabin in
 * DataCache and either returns a result code to the hosting Activity or opens the login or
 * order-edit screen, depending on trip type, leg and login status.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabin;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.bean.cps.PATResponse;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.IconUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.activity.FlightListRoundActivity;
import cn.fenritor.android.framework.ui.activity.FlightOrderEditActivity;
import cn.fenritor.android.framework.ui.activity.LoginActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlightDetailAdapter extends BaseAdapter {
  private Context context;
  private RequestData requestData;
  /**
   * Raw reply of the live-price request, shared between the two WaitProgress callbacks in
   * checkPrice: the data callback writes it and the result callback parses it.
   */
  private String response = "";
  private CPSTicketFlight flightData;
  /**
   * Chooses the row layout in getView and whether submit returns a result to the caller or starts
   * a new screen.
   */
  private boolean editMode = false;
  Uri uri;// uri对象
  Intent intent;// intent对象
  public List<CPSTicketCabin> cabinDatas;
  int index = 0;

  /**
   * Only swaps the list reference; nothing here redraws the list.
   */
  public void setCabinDatas(List<CPSTicketCabin> cabinDatas) {
    this.cabinDatas = cabinDatas;
  }

  /**
   * context must be an Activity, because submit casts it to one; flightData must be non-null and
   * also supplies the fields for the live-price request.
   */
  public FlightDetailAdapter(Context context, CPSTicketFlight flightData, boolean editMode) {
    this.context = context;
    cabinDatas = flightData.getCabinPPList();

    this.flightData = flightData;
    this.editMode = editMode;
    requestData = new RequestDataImpl();

  }

  public int getCount() {
    return cabinDatas.size();
  }

  public CPSTicketCabin getItem(int position) {
    return cabinDatas.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  /**
   * A fresh row view and holder are built on every call and convertView is not reused, so no state
   * carries over between rows.
   */
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    holder = new ViewHolder();
    final CPSTicketCabin cabinData = getItem(position);// 当前所在位置cabin信息

    if (!editMode) {
      convertView = LayoutInflater.from(context).inflate(R.layout.flight_detail_item4, null);

      holder.price = (TextView) convertView.findViewById(R.id.price);
      holder.cw = (TextView) convertView.findViewById(R.id.cw);
      holder.zk = (TextView) convertView.findViewById(R.id.zk);
      holder.seatnum = (TextView) convertView.findViewById(R.id.seatnum);
      holder.tjimage = (TextView) convertView.findViewById(R.id.tjimage);
      holder.piaomian = (TextView) convertView.findViewById(R.id.piaomian);

      holder.item1 = (RelativeLayout) convertView.findViewById(R.id.item1);
      holder.item2 = (RelativeLayout) convertView.findViewById(R.id.item2);
      holder.cws = (TextView) convertView.findViewById(R.id.cws);
      holder.zks = (TextView) convertView.findViewById(R.id.zks);
      holder.sq = (TextView) convertView.findViewById(R.id.sq);
      holder.seatnums = (TextView) convertView.findViewById(R.id.seatnums);
      holder.zwtj = (TextView) convertView.findViewById(R.id.zwtj);

      // A billSaleMatch of "1" reveals the piaomian label.
      if ("1".equals(cabinData.getBillSaleMatch())) {
        holder.piaomian.setVisibility(View.VISIBLE);
      }
      if (StringUtils.isNotBlank(cabinData.getPolicyName())) {
        holder.tjimage.setVisibility(View.VISIBLE);
        holder.tjimage.setText(cabinData.getPolicyName());
      }
      LinearLayout imagelayout = (LinearLayout) convertView.findViewById(R.id.imagelayout);
      imagelayout
              .addView(IconUtils.addIcons(context, cabinData.getAssurePlanIcon(), cabinData.getAssurePlanName()));

      // cw
      if (StringUtils.isNotBlank(cabinData.getCabName())) {
        holder.cw.setText(cabinData.getCabName());
      } else {
        // A blank cabin name is overwritten on the bean itself, so later reads such as
        // ItemsVisiable also see "特惠".
        cabinData.setCabName("特惠");
        holder.cw.setText(cabinData.getCabName());
      }
      String showzk = "";
      // The discount is truncated to an int, so 7.5 shows as "7折"; zero or below shows nothing.
      if (cabinData.getDiscount() > 0) {
        showzk = (int) cabinData.getDiscount() + "折";
      }

      // price
      if (checkIns(cabinData) > 0) {
        holder.price.setText(FormatUtils.formatPrice(cabinData.getSuggestPrice()) + "+" + checkIns(cabinData));
        showzk = showzk + "+保险";
      } else {
        holder.price.setText(FormatUtils.formatPrice(cabinData.getSuggestPrice()));
      }
      // zk
      holder.zk.setText(showzk);
      holder.seatnum.setText(getSeatNum(cabinData.getSeatNumC()));

      holder.bookbutton = (TextView) convertView.findViewById(R.id.bookbutton);
      // A zero price means no usable fare yet; the row switches to the request-price state, and no
      // booking listener is set on this path.
      if (cabinData.getSuggestPrice() == 0) {
        // 无价格时需先查询实时价格
        checkPrice(cabinData.getSuggestPrice(), holder, cabinData);
      } else {
        holder.bookbutton.setClickable(true);
        // A seat count of "0" greys out the button and disables it.
        if ("0".equals(cabinData.getSeatNumC())) {
          holder.bookbutton.setBackgroundResource(R.drawable.unbook);
          holder.bookbutton.setClickable(false);
        }
        // A "特惠" policy applies after the sold-out check, so it re-enables the button with the
        // apply drawable even when seats are "0".
        if ("特惠".equals(cabinData.getPolicyName())) {
          int color = Color.parseColor("#E9A22E");
          holder.tjimage.setBackgroundColor(color);
          holder.bookbutton.setBackgroundResource(R.drawable.icon_show_shenqing);
          holder.bookbutton.setClickable(true);
        }
        if (holder.bookbutton.isClickable() == true) {
          holder.bookbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              submit(cabinData);
            }

          });
        }
      }
    } else {
      // Edit mode uses a lighter layout with no discount, icons or zero-price handling; the whole
      // row is clickable, whatever the seat count.
      convertView = LayoutInflater.from(context).inflate(R.layout.flight_detail_item5, null);

      holder.price = (TextView) convertView.findViewById(R.id.price1);
      holder.cw = (TextView) convertView.findViewById(R.id.cw);
      holder.seatnum = (TextView) convertView.findViewById(R.id.seatnum);
      holder.tjimage = (TextView) convertView.findViewById(R.id.tjimage);

      if (StringUtils.isNotBlank(cabinData.getCabName())) {
        holder.cw.setText(cabinData.getCabName());
      } else {
        cabinData.setCabName("特惠");
        holder.cw.setText(cabinData.getCabName());
      }

      if (StringUtils.isNotBlank(cabinData.getPolicyName())) {
        holder.tjimage.setVisibility(View.VISIBLE);
        holder.tjimage.setText(cabinData.getPolicyName());
      }
      // price
      if (checkIns(cabinData) > 0) {
        holder.price.setText(FormatUtils.formatPrice(cabinData.getSuggestPrice()) + "+" + checkIns(cabinData));
      } else {
        holder.price.setText(FormatUtils.formatPrice(cabinData.getSuggestPrice()));
      }
      holder.seatnum.setText(getSeatNum(cabinData.getSeatNumC()));

      convertView.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          submit(cabinData);
        }
      });
    }
    return convertView;
  }

  /**
   * DataCache.getType() must not be null. Type "2" is a round trip and
   * FlightListRoundActivity.strType picks the leg; type "1" is one-way. Any other type does
   * nothing.
   */
  public void submit(final CPSTicketCabin cabinData) {
    Log.v("", "DataCache.getType()---" + DataCache.getType() + "FlightListRoundActivity.strType---"
            + FlightListRoundActivity.strType + "bool---" + editMode);
    Intent intent = new Intent();
    if (DataCache.getType().equals("2")) {
      if (FlightListRoundActivity.strType == 0) {// 去程
        DataCache.setSingleCPSCabin(cabinData);
        // In edit mode the outbound choice returns result 201 to the caller; otherwise it returns
        // result 0. Either way the current Activity finishes.
        if (editMode == true) {
          intent.setClass(context, FlightOrderEditActivity.class);
          ((Activity) context).setResult(201, intent);
        } else {

          intent.setClass(context, FlightListRoundActivity.class);
          ((Activity) context).setResult(0, intent);

        }
        ((Activity) context).finish();
      } else if (FlightListRoundActivity.strType == 1) {// 返程
        DataCache.setRoundCPSCabin(cabinData);
        // Returning from edit mode uses result 202. Otherwise the return leg completes the trip,
        // so the order screen opens, or the login screen with flag "3" when LOGINSTATUS is "0".
        if (editMode == true) {
          ((Activity) context).setResult(202, intent);
          ((Activity) context).finish();
        } else {

          if (Ve_yhb.LOGINSTATUS.equals("0")) {
            intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            intent.putExtra("flag", "3");
          } else {
            intent.setClass(context, FlightOrderEditActivity.class);
          }
          context.startActivity(intent);
        }
      }
    } else if (DataCache.getType().equals("1")) {// 单程
      DataCache.setSingleCPSCabin(cabinData);
      // One-way selection in edit mode returns result 203; otherwise it opens the order or login
      // screen as for the return leg.
      if (editMode == true) {
        intent.setClass(context, FlightOrderEditActivity.class);
        ((Activity) context).setResult(203, intent);

        ((Activity) context).finish();
      } else {
        if (Ve_yhb.LOGINSTATUS.equals("0")) {
          intent.setClass(context, LoginActivity.class);
          intent.putExtra("flag", "3");
        } else {
          intent.setClass(context, FlightOrderEditActivity.class);
        }
        context.startActivity(intent);
      }
    }
  }

  /**
   * 切换到申请价格状态，点击申请时查询实时价格
   */
  public void checkPrice(final double price, final ViewHolder holder, final CPSTicketCabin cabinData) {
    // Only the non-edit layout binds item1, item2, sq, zwtj and zks, so this must only be reached
    // from that path.
    ItemsVisiable(holder, cabinData);

    holder.sq.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        new WaitProgress(new WaitProgress.WaitProgressCallBack() {
          public void execute() {
            // Parses the response field that the data callback below filled.
            PATResponse patResponse = CPSPraseJson.orderPAT_ADM(response);

            if ("1".equals(patResponse.getResultCode())) {
              // A pj value that is not numeric throws NumberFormatException here.
              cabinData.setSuggestPrice(Double.parseDouble(patResponse.getPj()));
              ItemVisiable(holder, cabinData);
              holder.price.setText(FormatUtils.formatPrice(cabinData.getSuggestPrice()));
              if (cabinData.getDiscount() > 0) {
                holder.zk.setText((int) cabinData.getDiscount() + "折");
              }
              holder.bookbutton.setBackgroundResource(R.drawable.icon_show_booking);
              // Setting a click listener also makes the button clickable again.
              holder.bookbutton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                  submit(cabinData);
                }
              });
            } else {
              // On failure, the row shows the "no price for now" label instead of the apply
              // button, with the server message or a default sold-out message.
              if (StringUtils.isNotBlank(patResponse.getMessage())) {
                holder.zwtj.setVisibility(View.VISIBLE);
                holder.sq.setVisibility(View.GONE);
                Toast.makeText(context, patResponse.getMessage(), Toast.LENGTH_SHORT).show();

              } else {
                holder.zwtj.setVisibility(View.VISIBLE);
                holder.sq.setVisibility(View.GONE);
                Toast.makeText(context, "该舱位已销售完毕,不能预订", Toast.LENGTH_SHORT).show();
              }

            }
          }
        }, new WaitProgress.DataCallBack() {
          public void execute() {
            // Builds the request from flight number, cabin code, departure and arrival city and
            // departure date.
            response = requestData.orderPAT(AssemblyXML.orderPAT(flightData.getFlightNo(), cabinData.getCabin(),
                    flightData.getDepCity(), flightData.getArrCity(), flightData.getDepDate()));
          }
        }).waitDialog(context);
      }
    });
  }

  /**
   * Hides the normal row (item1) and fills the request-price row (item2) with copies of the cabin
   * name, truncated discount and seat text.
   */
  public void ItemsVisiable(ViewHolder holder, CPSTicketCabin cabinData) {
    holder.item1.setVisibility(View.GONE);
    holder.item2.setVisibility(View.VISIBLE);
    holder.cws.setText(cabinData.getCabName());
    holder.zks.setText((int) cabinData.getDiscount() + "折");
    holder.seatnums.setText(getSeatNum(cabinData.getSeatNumC()));
  }

  /**
   * Shows the normal row and hides the request-price row; used after a live price arrives.
   */
  public void ItemVisiable(ViewHolder holder, CPSTicketCabin cabinData) {
    holder.item1.setVisibility(View.VISIBLE);
    holder.item2.setVisibility(View.GONE);
  }

  /**
   * Holds the views of one row; in edit mode only price, cw, seatnum and tjimage are set.
   */
  public final class ViewHolder {

    public RelativeLayout item1;// 正常显示
    public RelativeLayout item2;// 查询实时价格
    public TextView cw;// 舱位
    public TextView zk;// 折扣
    public TextView seatnum;// 座位余量
    public TextView price;// 公布价
    public TextView bookbutton;// 预订按钮显示
    public TextView cws;
    public TextView zks;
    public TextView sq;// 申请价格
    public TextView seatnums;
    public TextView zwtj;// 暂时无价
    public TextView tjimage;// 特价
    public TextView piaomian;// 票面
  }

  private String getSeatNum(String seatNumC) {
    // "A" means ample stock ("票量充足"); any other value is shown as a count, so "5" gives "剩余5张".
    if ("A".equals(seatNumC)) {
      return "票量充足";
    } else {
      return "剩余" + seatNumC + "张";
    }
  }

  /**
   * Returns the insurance add-on per ticket as the settlement price times the number of policies.
   * The forced count qzbxfs is used when present and non-zero, otherwise bxfs, and the count is
   * capped at 2. For example, qzbxfs "3" with a settlement price of "20" gives 2 × 20 = 40. It
   * returns 0 when no insurance is cached or its price is blank. Non-numeric strings throw
   * NumberFormatException.
   */
  private int checkIns(CPSTicketCabin cabin) {
    int totalprice = 0;
    int num = 0;
    if (StringUtils.isNotBlank(cabin.getQzbxfs())) {
      num = num + Integer.parseInt(cabin.getQzbxfs());
    }
    if (num == 0) {
      num = cabin.getBxfs();
    }
    if (num > 2) {
      num = 2;
    }
    if (DataCache.getInsurance() != null
            && StringUtils.isNotBlank(DataCache.getInsurance().getInsuranceSettlementPrice())) {
      totalprice = Integer.parseInt(DataCache.getInsurance().getInsuranceSettlementPrice()) * num;
    }
    return totalprice;
  }

}
