/*
 * Runs the hotel booking form: it shows the stay dates, hotel, room and payment type taken from
 * DataCache, keeps one guest-name row per room (1 to 6 rooms), and offers arrival windows and
 * contact pickers. On submit it validates the form. A background DataCallBack then checks or
 * registers the contact as a member and sends the booking, and a second callback reads the flags
 * that step leaves in isSUCCESS, resultmap and praseResult to open the order detail, show a
 * failure dialog or ask for login. Guest rows are rebuilt from DataCache.getPassengers() plus
 * typed names whenever the screen resumes or the room count grows.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Hotel;
import cn.fenritor.android.framework.core.bean.HotelOrderDetail;
import cn.fenritor.android.framework.core.bean.LocContact;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.RoomDetail;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.ConfirmDialogNotice;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.sax.SAXObject;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.CheckLxrActivity;
import cn.fenritor.android.framework.ui.activity.ClkSelectActivity;
import cn.fenritor.android.framework.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HotelOrderEditActivity extends BaseActivity {
	private TextView date_in;
	private TextView date_out;
	private TextView hotelname;
	private TextView paytype;
	private TextView roomtype;
	private TextView result;
	private TextView arrivetime;
	private TextView bedtype;
	private TextView price;
	private EditText lxrname;
	private EditText phone;
	
	private ImageView addlxr;
	
	private LinearLayout arrivetimelayout;
	private LinearLayout passengerlayout;
	
	private RoomDetail roomDetail;
	private Hotel hotel;
	
	private RelativeLayout submitbutton;
	
	/**
	 * Built once in onCreate from the current hour; index 0 is the default arrival window and
	 * every entry has the form "HH:00---HH:00".
	 */
	private List<String> arrivalTimeOptions;
	/**
	 * One EditText per guest row, in display order; a field whose tag is set holds the Passenger
	 * from DataCache it was filled from, and an untagged one holds a typed name.
	 */
	private List<EditText> edittextlist = new ArrayList<EditText>();
	
	private ImageView jia;
	private ImageView jian;
	
	/**
	 * Set by the booking DataCallBack: true only when the booking response has resultCode "1".
	 */
	private boolean resultmap;
	/**
	 * Set by checkHY: true means the contact phone was not accepted for a new member and the user
	 * is asked to log in instead of booking.
	 */
	private boolean isSUCCESS;
	/**
	 * Two entries from getPhoneContacts: display name, then the first phone number.
	 */
	private String[] contactName;
	private String contactId;
	
	private Button addpassenger2;
	
	private Button addpassenger;
	
	/**
	 * Parsed booking response; its "orderNumber" is used to fetch the order detail after a
	 * successful booking.
	 */
	private Map<String,String> praseResult;
	
	/**
	 * Used both for CheckLxrActivity and for LoginActivity, so either result is read as a bundle
	 * holding a LocContact.
	 */
	private static final int REQUEST_CONTACT = 1;
	/**
	 * Result code of the system contacts picker, whose pick becomes a new Passenger.
	 */
	private static final int REQUEST_CONTACT2 = 3;
	private List<HotelOrderDetail> details;
	/**
	 * First detail returned for the new order; if the detail search returns nothing it keeps its
	 * previous value, which is null on the first booking.
	 */
	private HotelOrderDetail hotelOrder;
	private IVe_csbService iVe_csbService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_layout);
		
		iVe_csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
		
		// DataCache must already hold the selected hotel and room, since both are dereferenced
		// below without null checks.
		hotel = DataCache.getHotel();
		roomDetail = DataCache.getRoomDetail();
		
		date_in = (TextView)findViewById(R.id.date_in);
		date_out = (TextView)findViewById(R.id.date_out);
		hotelname = (TextView)findViewById(R.id.hotelname);
		roomtype = (TextView)findViewById(R.id.roomtype);
		bedtype = (TextView)findViewById(R.id.bedtype);
		paytype = (TextView)findViewById(R.id.paytype);
		
		price = (TextView)findViewById(R.id.price);
		
		lxrname = (EditText)findViewById(R.id.lxrname);
		phone = (EditText)findViewById(R.id.phone);
		submitbutton = (RelativeLayout)findViewById(R.id.submitbutton);
		
		date_in.setText((CharSequence) DataCache.getHotelSearchMap().get("date_in"));
		date_out.setText((CharSequence) DataCache.getHotelSearchMap().get("date_out"));
		// A logged-in member gets the contact name and phone prefilled; a stored phone like "A,B"
		// is cut to its first number "A".
		if("1".equals(Ve_yhb.LOGINSTATUS)){
			Ve_yhb ve_yhb = Ve_yhb.getVe_yhb();
			lxrname.setText(ve_yhb.getXm());
			String ph = ve_yhb.getPhone();
			if(StringUtils.isNotBlank(ph)){
				String[] phs = ph.split(",");
				if(phs.length > 1){
					ph = phs[0];
				}
			}
			phone.setText(ph);
		}
		hotelname.setText(hotel.getName());
		roomtype.setText(roomDetail.getRoomName());
		paytype.setText(getPaymentType(roomDetail.getPaymentType()));
		
		addpassenger2 = (Button)findViewById(R.id.addpassenger2);
		// Opens the system contact list; the chosen contact comes back to onActivityResult under
		// REQUEST_CONTACT2.
		addpassenger2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setData(ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, REQUEST_CONTACT2);
				
			}
		});
		addpassenger = (Button)findViewById(R.id.addpassenger);
		addpassenger.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelOrderEditActivity.this,ClkSelectActivity.class);
				startActivity(intent);
				
			}
		});
		jia = (ImageView)findViewById(R.id.jia);
		jian = (ImageView)findViewById(R.id.jian);
		result = (TextView)findViewById(R.id.result);
		// Raises the room count up to 6; addPassenger rebuilds all rows, so the new count yields
		// one extra empty row, then the price is recomputed.
		jia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int i = Integer.parseInt(result.getText().toString());
				if(i<6){
					result.setText(i+1+"");
					addPassenger();
					createPrice(result.getText().toString());
				}
			}
		});
		// Lowers the room count down to 1 and drops only the last row, leaving DataCache
		// passengers untouched.
		jian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int i = Integer.parseInt(result.getText().toString());
				if(i>1){
					result.setText(i-1+"");
					removePassenger("");
					createPrice(result.getText().toString());
				}
			}
		});
		
		// Arrival windows start at the current hour, taken as the text before the first colon, and
		// run in 3-hour spans until a start of 21. At 09 this gives "09:00---12:00" through
		// "21:00---24:00" (13 options); at 23 only "21:00---24:00" remains, so the list is never
		// empty.
		String starttime = VeDate.getTimeShort();
		String[] times = starttime.split(":");
		int nowtime = Math.min(Integer.parseInt(times[0]), 21);// 22点以后仍留最后一个时段
		arrivalTimeOptions = new ArrayList<String>();
		for(int i = nowtime;i < 22;i++){
			String st ="";
			String ed ="";
			if(i < 10){
				st = "0"+i;
			}else{
				st = i+"";
			}
			// The largest start is 21, so the end hour is at most 24 and the j>23 case clamps
			// exactly that value.
			int j = i + 3;
			if(j < 10){
				ed = "0"+j;
			}else{
				if(j>23){
					j = 24;
				}
				ed = j+"";
			}
			arrivalTimeOptions.add(st+":00---"+ed+":00");
		}
		
		String[] items = new String[arrivalTimeOptions.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = arrivalTimeOptions.get(i);
		}
		arrivetimelayout = (LinearLayout)findViewById(R.id.arrivetimelayout);
		arrivetimelayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectDialog();
			}
		});
		arrivetime = (TextView)findViewById(R.id.arrivetime);
		// Safe because the loop above always adds at least one option.
		arrivetime.setText(arrivalTimeOptions.get(0));
		
		arrivetimelayout = (LinearLayout)findViewById(R.id.arrivetimelayout);
		
		passengerlayout = (LinearLayout)findViewById(R.id.passengerlayout);
		
		addlxr = (ImageView)findViewById(R.id.addlxr);
		addlxr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelOrderEditActivity.this,CheckLxrActivity.class);
				startActivityForResult(intent, REQUEST_CONTACT);
				
			}
		});
		
		// An empty string from checkD means valid; otherwise checkD runs again to show its message
		// as a toast.
		submitbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("".equals(checkD())){
					new WaitProgress(new WaitProgressCallBack() {
						@Override
						public void execute() {
							// Reads the flags the DataCallBack below writes, so it depends on
							// running after that callback has finished.
							if(!HotelOrderEditActivity.this.isSUCCESS){
								if(HotelOrderEditActivity.this.resultmap){
									new WaitProgress(new WaitProgressCallBack() {
										@Override
										public void execute() {
											Intent intent = new Intent(HotelOrderEditActivity.this,HotelOrderDetailActivity.class);
											Bundle bundle = new Bundle();
											bundle.putSerializable("hotelOrder", hotelOrder);
											bundle.putString("orderprompt", "1");
											intent.putExtra("bundle", bundle);
											HotelOrderEditActivity.this.startActivity(intent);
										}
									}, new WaitProgress.DataCallBack() {
										@Override
										public void execute() {
											// Looks up the new order by the orderNumber from the
											// booking response and keeps the first match for the
											// detail screen.
											RequestData requestData = new RequestDataImpl();
											Map<String,String> map = new HashMap<String, String>();
											map.put("orderNumber",praseResult.get("orderNumber"));
											String responsestr = requestData.hotelOrdersDetailSearch(AssemblyXML.assemblyhotelOrdersDetail(map));
											details = PraseXML.getHotelOrderDetail(responsestr);
											if(details != null && details.size() > 0){
												hotelOrder = details.get(0);
											}
										}
									}).waitDialog(HotelOrderEditActivity.this);
								}else{
									String msg = "预订失败，您可以重新预订，或拨打我们的客服电话进行咨询！";
									new AlertDialog.Builder(HotelOrderEditActivity.this)
									.setIcon(android.R.drawable.ic_dialog_alert)
									.setTitle( getString(R.string.dialog_confirm))
									.setMessage(msg)
									.setPositiveButton( getString(R.string.dialog_confirm),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													HotelOrderEditActivity.this.finish();
												}
											}).show();
								}
							}else{
								// Reached when checkHY found that the contact phone cannot be
								// registered as a new member; no booking was sent.
								DialogUtils.confirm(HotelOrderEditActivity.this, "检测到您填写的联系人手机号已经是本站会员，请您登录！", new ConfirmDialogNotice() {
									
									@Override
									public void onConfirm() {
										Intent intent = new Intent(HotelOrderEditActivity.this,LoginActivity.class);
										// Started with REQUEST_CONTACT, so onActivityResult treats
										// any returned data as a LocContact bundle.
										startActivityForResult(intent, REQUEST_CONTACT);
									}
								});
							}
						}
						
					}, new WaitProgress.DataCallBack() {
						@Override
						public void execute() {
							if(checkHY()){
								return;// 联系人手机号已是会员：不预订，提示登录
							}
							// The booking payload comes from createMap, so it reflects the form as
							// it is at submit time.
							RequestData requestData = new RequestDataImpl();
							String bookresut = requestData.bookingHotel(AssemblyXML.assemblyBookingHotel(createMap()));
							praseResult = PraseXML.bookingHotel2(bookresut);
							if("1".equals(praseResult.get("resultCode"))){
								resultmap = true;
							}else{
								resultmap = false;
							}
						}
					}).waitDialog(HotelOrderEditActivity.this);
				}else{
					Toast.makeText(HotelOrderEditActivity.this, checkD(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	/**
	 * Runs after onCreate and after every return from another screen, including after
	 * onActivityResult, so changes to DataCache.getPassengers() made while another screen was in
	 * front show up as rows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		addPassenger();
		createPrice(result.getText().toString());
	}
	/**
	 * Rebuilds every guest row. Cached passengers fill the first rows, and names typed into
	 * untagged fields fill the rows after them. Example: 2 cached passengers, count 4 and one
	 * typed name "X" give rows P1, P2, X and an empty row.
	 */
	private void addPassenger(){
		// Saved before the layout is cleared, since clearing discards the fields; tagged fields
		// are skipped because their names come back from DataCache.
		List<String> typedNames = new ArrayList<String>();
		for(EditText e:edittextlist){
			if(e.getTag() == null && e.getText().length() > 0){
				typedNames.add(e.getText().toString());
			}
		}
		passengerlayout.removeAllViews();
		edittextlist.clear();
		// More than 6 cached passengers caps the count at 6, so only the first 6 get rows;
		// otherwise the count is raised to match the cache but never lowered.
		if(DataCache.getPassengers().size() > 0){
			if(DataCache.getPassengers().size() > 6){
				Toast.makeText(HotelOrderEditActivity.this, "为您选取前6位入住人", Toast.LENGTH_SHORT).show();
				result.setText("6");
			}else if(DataCache.getPassengers().size() > Integer.parseInt(result.getText().toString())){
				result.setText(DataCache.getPassengers().size()+"");
			}
		}
		for (int i = 0; i < Integer.parseInt(result.getText().toString()); i++) {
			final LinearLayout layout = new LinearLayout(HotelOrderEditActivity.this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.CENTER_VERTICAL);
			
			final EditText editText = new EditText(HotelOrderEditActivity.this);
			editText.setTextAppearance(this, R.style.BlackBigText_15_g);
			editText.setLayoutParams(new android.widget.LinearLayout.LayoutParams(AndroidUtils.getDimenT(150), AndroidUtils.getDimenT(40)));
			editText.setBackgroundDrawable(null);
			editText.setPadding(5, 5, 5, 5);
			editText.setHint("房间"+(i+1)+"，入住人姓名");
			// Tagging the field with its Passenger lets checkD and the close icon tell cached
			// guests from typed ones.
			try {
				if(DataCache.getPassengers().size() > i){
					Passenger passenger = (Passenger) DataCache.getPassengers().get(i);
					editText.setText(passenger.getPassengerName());
					editText.setTag(passenger);
				}else if(i - DataCache.getPassengers().size() < typedNames.size()){
					editText.setText(typedNames.get(i - DataCache.getPassengers().size()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			ImageView imageview = new ImageView(HotelOrderEditActivity.this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(AndroidUtils.getDimenT(20),AndroidUtils.getDimenT(20));
			param.leftMargin=10;
			imageview.setLayoutParams(param);
			imageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_close_searchhotel));
			
			edittextlist.add(editText);
			
			// Removes this row unless it is the last one; a cached guest is also removed from
			// DataCache so the next rebuild does not bring it back.
			imageview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!"1".equals(result.getText().toString())){
						passengerlayout.removeView(layout);
						edittextlist.remove(editText);
						result.setText((Integer.parseInt(result.getText().toString())-1)+"");
						if(editText.getTag() != null){
							DataCache.getPassengers().remove(editText.getTag());
						}
						createPrice(result.getText().toString());
					}
				}
			});
			layout.addView(editText);
			layout.addView(imageview);
			
			passengerlayout.addView(layout);
		}
	}
	/**
	 * Only the empty-string argument does anything: it removes the last row and its field, keeping
	 * the layout and edittextlist the same length.
	 */
	private void removePassenger(String text){
		if("".equals(text)){
			int i = passengerlayout.getChildCount();
			passengerlayout.removeViewAt(i - 1);
			edittextlist.remove(edittextlist.size() - 1);
		}
	}
	/**
	 * The total is the room count times the room's total amount, e.g. count "3" and "250.0" give
	 * "￥750.0"; a non-numeric amount would throw.
	 */
	private void createPrice(String count){
		price.setText("￥"+Integer.parseInt(count)*Double.parseDouble(roomDetail.getTotalAmountPrice()));
	}
	
	
	/**
	 * Joins the guest fields in row order with commas, e.g. "A,B"; the result is the guestNames
	 * booking value.
	 */
	private String getPassengerName(){
		String names = "";
		for (int i = 0; i < edittextlist.size(); i++) {
			if(i == 0){
				names += edittextlist.get(i).getText().toString();
			}else{
				names += ","+edittextlist.get(i).getText().toString();
			}
		}
		return names;
	}
	/**
	 * Assembles the booking fields from the search map in DataCache, the selected hotel and room,
	 * and the form; several keys repeat the same value, such as checkInDate and startDate.
	 */
	private Map<String,String> createMap(){
		Map<String,String> map = new HashMap<String, String>();
		String arrivetime1 = arrivetime.getText().toString();
		// Splits the chosen window and drops the colons, so "09:00---12:00" gives "0900" and
		// "1200".
		map.put("arrivalEarlyTime", arrivetime1.split("---")[0].toString().replace(":", ""));
		map.put("arrivalLateTime", arrivetime1.split("---")[1].toString().replace(":", ""));
		map.put("balPrice", roomDetail.getBalPrice());
		map.put("checkInDate", (String) DataCache.getHotelSearchMap().get("date_in"));
		map.put("checkOutDate", (String) DataCache.getHotelSearchMap().get("date_out"));
		map.put("cityCode", (String) DataCache.getHotelSearchMap().get("city"));
		map.put("contact", lxrname.getText().toString());
		map.put("contactMobile", phone.getText().toString());
		map.put("endDate", (String) DataCache.getHotelSearchMap().get("date_out"));
		map.put("guestNames", getPassengerName());
		map.put("name", hotel.getName());
		map.put("paymentMethod", roomDetail.getPaymentType());
		map.put("propertyID", hotel.getPropertyID());
		map.put("rateplancode", roomDetail.getRateplancode());
		map.put("roomPrice", roomDetail.getRateAmount());
		// The room count is sent both as the room quantity and as the guest count.
		map.put("roomQuantity", result.getText().toString());
		map.put("guestNum", result.getText().toString());
		map.put("roomType", roomDetail.getRoomType());
		map.put("roomtypename", roomDetail.getRoomName());
		map.put("startDate", (String) DataCache.getHotelSearchMap().get("date_in"));
		map.put("vendorcode", roomDetail.getVendorcode());
		map.put("address", hotel.getAddress());
		map.put("minRateAmount", hotel.getMinRateAmount());
		map.put("rateAmount", roomDetail.getRateAmount());
		
		return map;
	}
	/**
	 * Maps the one-letter payment code to its display label; an unknown or null code gives an
	 * empty label.
	 */
	private String getPaymentType(String paymentType){
		if("T".equals(paymentType)){
			return "前台现付";
		}else if("Q".equals(paymentType)){
			return "代收全款";
		}else if("D".equals(paymentType)){
			return "代收定金";
		}else if("G".equals(paymentType)){
			return "公司担保";
		}else if("K".equals(paymentType)){
			return "信用卡担保";
		}else if("Y".equals(paymentType)){
			return "预付";
		}
		return "";
	}
	/**
	 * Returns the first problem found, checking the contact name, then the phone, then each guest
	 * field in row order; an empty string means the form is complete.
	 */
	private String checkD(){
		if("".equals(lxrname.getText().toString())){
			return "请填写联系人姓名！";
		}else if("".equals(phone.getText().toString())){
			return "请填写联系人电话！";
		}else{
			for(EditText e:edittextlist){
				if("".equals(e.getText().toString())){
					return "请填写入住人姓名！";
				}
			}
		}
		
		return "";
	}
	
	/**
	 * Content and title are set after show(), on the dialog instance already on screen.
	 */
	private void showSelectDialog(){
		final AlertViewDialog selectDialog = new AlertViewDialog(HotelOrderEditActivity.this, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setView(select_night(selectDialog));
		selectDialog.setTitle("到店时间");
	}
	/**
	 * Wraps the option rows in a fixed 250×350 (AndroidUtils.getDimenT) scroll area so that a long
	 * list of windows stays scrollable.
	 */
	private View select_night(final AlertViewDialog selectDialog){
		ScrollView scrollView = new ScrollView(HotelOrderEditActivity.this);
		LinearLayout.LayoutParams scrollparams = new LinearLayout.LayoutParams(AndroidUtils.getDimenT(250), AndroidUtils.getDimenT(350));
		scrollView.setLayoutParams(scrollparams);
		
		LinearLayout layout = new LinearLayout(HotelOrderEditActivity.this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		select_one(layout,selectDialog);
		
		scrollView.addView(layout);
		return scrollView;
	}
	/**
	 * One row per arrival window; tapping a row stores its window as the selection and closes the
	 * dialog.
	 */
	private void select_one(LinearLayout view,final AlertViewDialog selectDialog){
		for (int i = 0; i < arrivalTimeOptions.size(); i++) {
			LinearLayout layout = new LinearLayout(HotelOrderEditActivity.this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			layout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 70));
			layout.setBackgroundResource(R.drawable.contact_listitem);
			ImageView image = new ImageView(HotelOrderEditActivity.this);
			image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_check));
			
			// INVISIBLE rather than GONE keeps the icon's space, so every label lines up whether
			// checked or not.
			if(arrivalTimeOptions.get(i).equals(arrivetime.getText().toString())){
				image.setVisibility(View.VISIBLE);
			}else{
				image.setVisibility(View.INVISIBLE);
			}
			
			final String item = arrivalTimeOptions.get(i);
			
			TextView textView = new TextView(HotelOrderEditActivity.this);
			textView.setText(arrivalTimeOptions.get(i));
			textView.setTextAppearance(this, R.style.BlackBigText_18_g);
			layout.addView(image);
			layout.addView(textView);
			layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					arrivetime.setText(item);
					selectDialog.dismiss();
				}
			});
			view.addView(layout);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Fills the contact name and phone from the LocContact returned under the "bundle" extra.
		if(requestCode == REQUEST_CONTACT && data != null){
			Bundle bundle = data.getBundleExtra("bundle");
			LocContact locContact = (LocContact)bundle.get("locContact");
			lxrname.setText(locContact.getLxrname());
			phone.setText(locContact.getLxrdh());
		}else if(requestCode == REQUEST_CONTACT2 && data != null){
			// The picked contact's ID is the last segment of the returned URI.
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri result = data.getData();
				contactId = result.getLastPathSegment();
				contactName = getPhoneContacts(contactId);
				
				Passenger passenger = new Passenger();
				passenger.setPassengerName(contactName[0]);
				passenger.setMobilePhone(contactName[1]);
				
				// Only the cache is changed here; onResume, which follows, rebuilds the rows so
				// the new guest appears.
				DataCache.getPassengers().add(passenger);
			}
		}
	}
	private void booksuccess(){
		
	}
	/**
	 * Returns true only when nobody is logged in and checkMember answers with a Status other than
	 * "1". A logged-in user, or a successful check followed by registration, returns false and
	 * lets the booking proceed.
	 */
	private boolean checkHY(){
		if(!"1".equals(Ve_yhb.LOGINSTATUS)){
			
			// The contact phone goes into setBh, setKl and setPhone alike, with the contact name
			// as setXm.
			Ve_yhb ve_yhb = new Ve_yhb();
			ve_yhb.setBh(phone.getText().toString());
			ve_yhb.setKl(phone.getText().toString());
			ve_yhb.setXm(lxrname.getText().toString());
			ve_yhb.setPhone(phone.getText().toString());
			ve_yhb.setSex("M");
			
			RequestData requestData = new RequestDataImpl();
			String resultxml = requestData.returnSoapObject(AssemblyXML.assemblyCheckName(ve_yhb), "checkMember");
			SAXObject saxObject = PraseXML.parse(resultxml);
			String status1 = ((SAXObject) saxObject.getChildsByName("Status").get(0)).getElementValue();
			// Registration is attempted here, but its outcome does not change the return value:
			// booking proceeds either way.
			if("1".equals(status1)){
				addHYandSave(ve_yhb,requestData);
				isSUCCESS = false;
				return false;
			}else{
				isSUCCESS = true;
			}
		}else if("1".equals(Ve_yhb.LOGINSTATUS)){
			isSUCCESS = false;
			return false;
		}
		
		// Only reached from the else branch above, because the two outer conditions cover every
		// LOGINSTATUS value.
		return true;
	}
	/**
	 * Registers the member with createMember, then fetches it with findMember; only when both
	 * return Status "1" does it mark the session as logged in and store the member.
	 */
	private void addHYandSave(Ve_yhb ve_yhb,RequestData requestData){
		String resultxml = requestData.returnSoapObject(AssemblyXML.assemblyRegist(ve_yhb), "createMember");
		SAXObject saxObject = PraseXML.parse(resultxml);
		String status1 = ((SAXObject) saxObject.getChildsByName("Status").get(0)).getElementValue();
		if("1".equals(status1)){
			String resultxml2 = requestData.returnSoapObject(AssemblyXML.assemblyLogin(ve_yhb), "findMember");
			String status2 = PraseXML.parse(resultxml2).getOneChildByName("Status").getElementValue();
			if("1".equals(status2)){
				
				Ve_yhb.LOGINSTATUS = "1";
				Ve_yhb.setVe_yhb(PraseXML.parseMember(resultxml2));
				
				// Writes the phone into the ve_csb rows with csbh 1001 and 1002 and "1" into row
				// 1003; the ContentValues is cleared between updates so each update carries only
				// its own value.
				ContentValues contentValues = new ContentValues();
				contentValues.put("value", phone.getText().toString());
				iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[]{"1001"});
				contentValues.clear();
				contentValues.put("value", phone.getText().toString());
				iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[]{"1002"});
				contentValues.clear();
				contentValues.put("value", "1");
				iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[]{"1003"});
			}
		}
	}
	/**
	 * Returns the contact's display name and first phone number, each empty when missing. A query
	 * failure is only printed and still returns these values, and the main cursor is closed in
	 * every case.
	 */
	private String[] getPhoneContacts(String contactId) {
		Cursor phoneCursor = null;
		String name = "";
		String phoneNumber = "";
		try {
			// 按ID查询联系人
			phoneCursor = this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					null,
					ContactsContract.Contacts._ID + "=?",
					new String[] { contactId }, null);
			if (phoneCursor.moveToFirst()) {
				// 获得联系人姓名
				name = phoneCursor
						.getString(phoneCursor
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				// 获得联系人电话的cursor
				if (phoneCursor
						.getInt(phoneCursor
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
					Cursor phone = this.getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { contactId }, null);

					if (phone.moveToFirst()) {
						int index = phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						// 遍历所有电话
						do {
							phoneNumber += phone.getString(index) + ",";
						} while (phone.moveToNext());
					}
					phone.close();
				}
				// 只取第一个号码
				phoneNumber = phoneNumber.split(",")[0];
			} else {
				// Reached when no contact row matches the ID.
				Toast.makeText(HotelOrderEditActivity.this, "该联系人未设置手机号码",	Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (phoneCursor != null) {
				phoneCursor.close();
			}
		}
		// Spaces and hyphens are stripped from the number, e.g. "12 34-56" becomes "123456".
		return new String[] { name, phoneNumber.replaceAll(" ", "").replaceAll("-", "") };
	}
}
