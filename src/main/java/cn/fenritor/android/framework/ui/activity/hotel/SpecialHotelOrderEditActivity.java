/*
 * Books a special-offer hotel room. The hotel and room type come from DataCache and the check-in
 * and check-out dates come from intent extras. The form has a room counter from 1 to 6 with one
 * guest-name row per room, an arrival-time slot and contact fields. On every resume it fetches the
 * nightly prices and rebuilds the guest rows. Submitting runs checkD, then sends the fields from
 * createMap together with the guest names, and shows a dialog for success or failure. The count
 * text in result, the rows in passengerlayout, edittextlist and DataCache's passenger list must
 * stay in step, because pricing, validation and the request read them.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.LocContact;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.RoomDetail;
import cn.fenritor.android.framework.core.bean.SpecialHotelDetail;
import cn.fenritor.android.framework.core.bean.SpecialRoomType;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.CheckLxrActivity;
import cn.fenritor.android.framework.ui.activity.ClkSelectActivity;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;
import cn.fenritor.android.framework.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every server call goes through WaitProgress with two callbacks. The DataCallBack does the
 * request and stores the parsed result in a field. The WaitProgressCallBack reads that field and
 * updates the UI, so it relies on running after the DataCallBack.
 */
public class SpecialHotelOrderEditActivity extends BaseActivity {
	/**
	 * Shows the room count as text. Every handler parses it with Integer.parseInt, so it must
	 * always hold a plain integer.
	 */
	private TextView		result;
	private TextView		date_in;
	private TextView		date_out;
	private TextView		hotelname;
	private TextView		roomtype;
	private TextView		paytype;
	private TextView		price;
	private TextView		arrivetime;
	private ImageView		addlxr;
	private LinearLayout	arrivetimelayout;
	private Button			addpassenger;
	private Button			addpassenger2;
	private RequestData		requestData;
	private EditText		lxrname;
	private EditText		phone;
	private RelativeLayout						submitbutton;
	/**
	 * Set by the booking request and read by the completion callback to choose the success or
	 * failure dialog.
	 */
	private boolean			booked	= false;
	private LinearLayout	passengerlayout;
	private SpecialHotelDetail	hotel;
	/**
	 * Holds one name field per row in passengerlayout, in the same order. getPassengerName and
	 * checkD read this list, not the layout.
	 */
	private List<EditText>edittextlist = new ArrayList<EditText>();
	private ImageView jia;
	private ImageView jian;
	private SpecialRoomType roomDetail;
	private List<String> arriveTimes;
	/**
	 * Request code for CheckLxrActivity, which returns the contact person. REQUEST_CONTACT2 is for
	 * the system contact picker, which adds a guest.
	 */
	private static final int REQUEST_CONTACT=1;
	private static final int REQUEST_CONTACT2=3;
	private List<Map<String, String>> roomTimePrices;
	private String[] contactName;
	private String contactId;
	/**
	 * Sum of the nightly prices for one room over the stay. It is multiplied by the room count for
	 * the displayed and submitted totals.
	 */
	private double totalprice;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_hotel_order_layout);
		requestData=new RequestDataImpl();
		hotel = DataCache.getSpecialHotelDetail();
		roomDetail=DataCache.getSpecialRoomType();
		date_in=(TextView) findViewById(R.id.date_in);
		date_out=(TextView) findViewById(R.id.date_out);
		hotelname=(TextView) findViewById(R.id.hotelname);
		roomtype=(TextView) findViewById(R.id.roomtype);
		paytype=(TextView) findViewById(R.id.paytype);
		price=(TextView) findViewById(R.id.price);
		lxrname = (EditText) findViewById(R.id.lxrname);
		phone=(EditText) findViewById(R.id.phone);
		submitbutton=(RelativeLayout) findViewById(R.id.submitbutton);
		date_in.setText(getIntent().getStringExtra("date_in"));
		date_out.setText(getIntent().getStringExtra("date_out"));
		// A guest who is not logged in gets a dialog that either opens LoginActivity or is
		// dismissed. The form is built either way.
		if(!"1".equals(Ve_yhb.LOGINSTATUS)){
			View longview2=LayoutInflater.from(SpecialHotelOrderEditActivity.this).inflate(R.layout.login_chose, null);
			final AlertDialog dialog2=new AlertDialog.Builder(this).setTitle("提示").setView(longview2).show();
			Button submitbtn1=(Button) longview2.findViewById(R.id.submitbtn1);
			Button submitbtn2=(Button) longview2.findViewById(R.id.submitbtn2);
			submitbtn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(SpecialHotelOrderEditActivity.this,LoginActivity.class);
					startActivity(intent);
					dialog2.dismiss();
				}
			});
			submitbtn2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog2.dismiss();
				}
			});
		}
		hotelname.setText(hotel.getHotelName());
		roomtype.setText(roomDetail.getRoomName());
		
		
		jia=(ImageView) findViewById(R.id.jia);
		jian=(ImageView) findViewById(R.id.jian);
		result=(TextView) findViewById(R.id.result);
		jia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Increases the room count up to 6, then rebuilds every row. addPassenger may
				// raise the count further to match cached passengers, so the price uses the count
				// read back afterwards.
				int i=Integer.parseInt(result.getText().toString());
				if(i<6){
					result.setText((i+1)+"");	
					addPassenger();
					createPrice(result.getText().toString());
				}
				
			}
		});
		
		jian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Decreases the count down to 1 and drops only the last row. The cached passenger
				// list is not touched here.
				int i=Integer.parseInt(result.getText().toString());
				if(i>1){
					result.setText((i-1)+"");
					removePassenger("");
					createPrice(result.getText().toString());
				}
				
			}
		});
		
		RoomDetail roomDetail = (RoomDetail) getIntent().getSerializableExtra("room");
		// Builds the arrival slots from the current hour up to 23, each three hours wide and
		// capped at 24. For example, hour 8 gives "08:00---11:00" and hour 22 gives
		// "22:00---24:00". There are 24 minus the hour entries, so entry 0 used below exists.
		int nowtime=Integer.parseInt(VeDate.getTimeShort().split(":")[0]);
		arriveTimes = new ArrayList<String>();
		for(int i=nowtime;i<24;i++){
			String s=i<10?("0"+i):(i+"");
			String s2=((i+3)<10?("0"+(i+3)):((i+3)>23?24:(i+3))+"");
			arriveTimes.add(s+":00---"+s2+":00");
		}
		String[] arrivetimestring = new String[arriveTimes.size()];
		for(int i=0;i<arrivetimestring.length;i++){
			arrivetimestring[i]=arriveTimes.get(i);
		}
		arrivetimelayout = (LinearLayout) findViewById(R.id.arrivetimelayout);
		arrivetimelayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showSelectDialog();
			}
		});
		addpassenger2 = (Button) findViewById(R.id.addpassenger2);
		addpassenger2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the system contacts picker. onActivityResult adds the chosen person to
				// DataCache's passengers, and the row appears when onResume rebuilds the list.
				Intent  intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setData(ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, REQUEST_CONTACT2);
			}
		});
		addpassenger = (Button) findViewById(R.id.addpassenger);
		addpassenger.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started without a result code. Guest rows are rebuilt from DataCache in onResume
				// when this screen returns.
				Intent intent = new Intent(SpecialHotelOrderEditActivity.this,ClkSelectActivity.class);
				startActivity(intent);
			}
		});
		arrivetime=(TextView) findViewById(R.id.arrivetime);
		arrivetime.setText(arriveTimes.get(0));
		arrivetimelayout=(LinearLayout) findViewById(R.id.arrivetimelayout);
		passengerlayout=(LinearLayout) findViewById(R.id.passengerlayout);
		addlxr = (ImageView) findViewById(R.id.addlxr);
		addlxr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// CheckLxrActivity returns the chosen contact through onActivityResult under
				// REQUEST_CONTACT.
				Intent intent = new Intent(SpecialHotelOrderEditActivity.this,CheckLxrActivity.class);
				startActivityForResult(intent, REQUEST_CONTACT);
			}
		});
		submitbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// checkD returns an empty string when the form is valid, or otherwise the first
				// error message, which is shown in the else branch.
				if("".equals(checkD())){
				new WaitProgress(new WaitProgressCallBack() {
					
					@Override
					public void execute() {
						String text = "";
						// Success leads to ControlActivity2. Failure goes back to
						// SpecialHotelRoomDetailActivity. Both close this screen.
						if(booked){
							text="预订成功，稍后会有工作人员与您联系！";
							new AlertDialog.Builder(SpecialHotelOrderEditActivity.this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle(getString(R.string.dialog_confirm))
							.setMessage(text)
							.setPositiveButton(
											getString(R.string.dialog_confirm),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent(SpecialHotelOrderEditActivity.this,
															ControlActivity2.class);
													startActivity(intent);
													finish();
												}
											}).show();
							
						}else{
							text="预订失败，您可以重新预订，或拨打我们的客服电话进行咨询！";
							new AlertDialog.Builder(SpecialHotelOrderEditActivity.this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle(getString(R.string.dialog_confirm))
							.setMessage(text)
							.setPositiveButton(
											getString(R.string.dialog_confirm),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent(SpecialHotelOrderEditActivity.this,
															SpecialHotelRoomDetailActivity.class);
													startActivity(intent);
													finish();
												}
											}).show();
						}
					}
				}, new DataCallBack() {
					
					@Override
					public void execute() {
						// Builds the booking XML from the order map and the guest names in row
						// order, sends it, and stores the parsed outcome in booked for the UI
						// callback.
						booked=PraseXML.bookingHotel(requestData.bookingSpecialHotel(AssemblyXML.assemblyBookingSpecialHotel(createMap(),getPassengerName())));
						
					}
				}).waitDialog(SpecialHotelOrderEditActivity.this);
				}else{
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(SpecialHotelOrderEditActivity.this, checkD(), 0).show();
				}
			}
			
		});
	}

	/**
	 * Rebuilds every guest row from scratch and clears edittextlist with it, so the two stay
	 * aligned. If passengers are cached, the count is capped at 6, or raised to the cached count
	 * when that is larger. For example, count 2 with 4 cached passengers becomes 4 rows, all
	 * pre-filled.
	 */
	private void addPassenger() {
		passengerlayout.removeAllViews();
		edittextlist.clear();
		if(DataCache.getPassengers().size()>0){
			if(DataCache.getPassengers().size()>6){
				Toast.makeText(SpecialHotelOrderEditActivity.this, "为您选取前6位入住人", 0).show();
				result.setText("6");
			}else if(DataCache.getPassengers().size()>Integer.parseInt(result.getText().toString())){
				result.setText(DataCache.getPassengers().size()+"");
			}
			
		}
		// Row i is pre-filled from cached passenger i when one exists. The Passenger is stored as
		// the field's tag so the close icon can remove it from the cache.
		for(int i=0;i<Integer.parseInt(result.getText().toString());i++){
			final LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(0);
			layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.CENTER_VERTICAL);
			final EditText editText = new EditText(this);
			editText.setTextAppearance(this, R.style.BlackBigText_15_g);
			editText.setLayoutParams(new LayoutParams(AndroidUtils.getDimenT(150), AndroidUtils.getDimenT(40)));
			editText.setBackgroundDrawable(null);
			editText.setPadding(5, 5, 5, 5);
			editText.setHint("房间"+(i+1)+"，入住人姓名");
			try{
				if(DataCache.getPassengers().size()>i){
					Passenger p = (Passenger) DataCache.getPassengers().get(i);
					editText.setText(p.getPassengerName());
					editText.setTag(p);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			ImageView imageview = new ImageView(this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(AndroidUtils.getDimenT(20), AndroidUtils.getDimenT(20));
			param.leftMargin=10;
			imageview.setLayoutParams(param);
			imageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_close_searchhotel));
			edittextlist.add(editText);
			imageview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The close icon never removes the last remaining row. It removes its own row
					// and field, lowers the count, drops the tagged passenger from the cache and
					// reprices.
					if(!"1".equals(result.getText().toString())){
						passengerlayout.removeView(layout);
						edittextlist.remove(editText);
						result.setText(Integer.parseInt(result.getText().toString())-1+"");
						if(editText.getTag()!=null){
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
	 * Only the empty tag is handled. It drops the last row and the last field together, and relies
	 * on the caller having checked that more than one row exists.
	 */
	private void removePassenger(String tag) {
		if("".equals(tag)){
			int i=passengerlayout.getChildCount();
			passengerlayout.removeViewAt(i-1);
			edittextlist.remove(edittextlist.size()-1);
		}
	}
	private void createPrice(String count){
		// Total equals count times the per-room sum. For example, 2 rooms with nights of 300 and
		// 320 gives "￥1240.0", since a double is concatenated.
		price.setText("￥"+(Integer.parseInt(count)*totalprice));
	}

	private List<String> getPassengerName() {
		// Names are returned in row order, which is the order the booking request receives them.
		List<String> list = new ArrayList<String>();
		for(int i=0;i<edittextlist.size();i++){
			list.add(edittextlist.get(i).getText().toString());
		}
		return list;
	}

	/**
	 * Collects the booking fields from the intent dates, the contact inputs, the cached hotel and
	 * room, and the same total formula used for the display.
	 */
	private Map<String, String> createMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("checkInDate", getIntent().getStringExtra("date_in"));
		map.put("checkOutDate", getIntent().getStringExtra("date_out"));
		map.put("contactMan", lxrname.getText().toString());
		map.put("contactPhone",phone.getText().toString());
		map.put("hotelAddress", hotel.getHotelAddress());
		map.put("hotelId", hotel.getHotelId());
		map.put("hotelName", hotel.getHotelName());
		map.put("facadePrice", roomDetail.getRetailPrice());
		map.put("roomId", roomDetail.getCode());
		map.put("roomName", roomDetail.getRoomName());
		map.put("consumerPrice", roomDetail.getConsumerPrice());
		map.put("totalPrice", String.valueOf(Integer.parseInt(result.getText().toString())*totalprice));
		// 到店时间段，与普通酒店预订一样去掉冒号，如 "1400"
		map.put("earliestTime", arrivetime.getText().toString().split("---")[0].replace(":", ""));
		// The part after "---" is the latest arrival time. A slot ending at the cap gives "2400".
		map.put("latestTime", arrivetime.getText().toString().split("---")[1].replace(":", ""));
		return map;
	}
	
	/**
	 * Maps a one-letter payment code to its display label. Any other code gives an empty string.
	 */
	private String getPaymentType(String paytype){
		if("T".equals(paytype)){
			return "前台现付";
		}else if("Q".equals(paytype)){
			return "代收全款";
		}else if("D".equals(paytype)){
			return "代收定金";
		}else if("G".equals(paytype)){
			return "公司担保";
		}else if("K".equals(paytype)){
			return "信用卡担保";
		}else if("Y".equals(paytype)){
			return "预付";
		}else{
			return "";
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so when logged in, the user's own name and phone
		// fill the contact only while no contact name is set, keeping one picked through CheckLxrActivity.
		if("1".equals(Ve_yhb.LOGINSTATUS)&&"".equals(lxrname.getText().toString())){
			lxrname.setText(Ve_yhb.getVe_yhb().getXm());
			phone.setText(Ve_yhb.getVe_yhb().getPhone());
		}
		new WaitProgress(new WaitProgressCallBack() {
			
			@Override
			public void execute() {
				// sum of the nightly prices, recomputed on every resume
				totalprice=0;
				for(Map<String, String> m:roomTimePrices){
					totalprice+=Double.parseDouble(m.get("custRoomPrice"));
				}
				createPrice(result.getText().toString());
			}
		}, new DataCallBack() {
			
			@Override
			public void execute() {
				// The price request is keyed by the stay dates and the room code of the cached
				// room type.
				Map<String, String> param = new HashMap<String, String>();
				param.put("checkInDate", getIntent().getStringExtra("date_in"));
				param.put("checkOutDate",getIntent().getStringExtra("date_out"));
				param.put("roomId", roomDetail.getCode());
				roomTimePrices = PraseXML.getRoomTimePrice(requestData.getRoomTimePrice(AssemblyXML.getRoomTimePrice(param)));
			}
		}).waitDialog(SpecialHotelOrderEditActivity.this);
		// Rebuilds the rows on every resume, so passengers added by the contact picker or by other
		// screens appear. This call reprices with whatever totalprice holds at that point, and the
		// price callback reprices again after summing.
		addPassenger();
		createPrice(result.getText().toString());
	}
	
	/**
	 * Checks run in a fixed order: contact name, then phone, then any empty guest field. Only the
	 * first failure is reported.
	 */
	private String checkD(){
		if("".equals(lxrname.getText().toString())){
			return "请填写联系人姓名！";
		}
		if("".equals(phone.getText().toString())){
			return "请填写联系人电话！";
		}
		for(EditText et:edittextlist){
			if("".equals(et.getText().toString())){
				return "请填写入住人姓名！";
			}
		}
		return "";
	}
	/**
	 * The content view is set after show(), and the selection rows are rebuilt each time the
	 * dialog opens.
	 */
	private void showSelectDialog() {
		final AlertViewDialog selectDialog = new AlertViewDialog(SpecialHotelOrderEditActivity.this,R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setView(select_night(selectDialog));
		selectDialog.setTitle("到店时间");
	}
	/**
	 * Wraps the slot list in a fixed-size scroll view so that long lists, such as from early
	 * hours, scroll inside the dialog.
	 */
	private View select_night(final AlertViewDialog selectDialog) {
		ScrollView  scrollView=new ScrollView(this);
		LinearLayout.LayoutParams scrollparams=new LinearLayout.LayoutParams(AndroidUtils.getDimenT(250), AndroidUtils.getDimenT(350));
		scrollView.setLayoutParams(scrollparams);
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setOrientation(1);
		
		select_one(layout,selectDialog);
		scrollView.addView(layout);
		return scrollView;
	}
	/**
	 * Adds one row per arrival slot. The check icon is VISIBLE (0) only on the slot currently
	 * shown and INVISIBLE (4) elsewhere, which keeps its space so the texts line up. Tapping a row
	 * stores that slot and closes the dialog.
	 */
	private void select_one(LinearLayout view,final AlertViewDialog selectDialog) {
		for(int i=0;i<arriveTimes.size();i++){
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(0);
			layout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 70);
			layout.setLayoutParams(params);
			layout.setBackgroundResource(R.drawable.contact_listitem);
			final ImageView image = new ImageView(this);
			image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_check));
			if(arriveTimes.get(i).equals(arrivetime.getText().toString())){
				image.setVisibility(0);
			}else{
				image.setVisibility(4);
			}
			// Copied into a final local so each row's listener sets its own slot.
			final String s = arriveTimes.get(i);
			TextView textView  = new TextView(this);
			textView.setText(arriveTimes.get(i));
			textView.setTextAppearance(this, R.style.BlackBigText_18_g);
			layout.addView(image);
			layout.addView(textView);
			layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					arrivetime.setText(s);
					selectDialog.dismiss();
				}
			});
			view.addView(layout);
		}
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// CheckLxrActivity returns the contact in a Bundle extra named "bundle" under the key
		// "locContact". Filling the name here also stops onResume from overwriting it with the
		// user's own details.
		if(requestCode==REQUEST_CONTACT&&data!=null){
			LocContact locContact = (LocContact) data.getBundleExtra("bundle").get("locContact");
			lxrname.setText( locContact.getLxrname());
			phone.setText( locContact.getLxrdh());
		}else if(requestCode==REQUEST_CONTACT2&&data!=null){
			// The last path segment of the picked contact URI is its row ID, which is used to look
			// up the name and first phone number for a new cached Passenger.
			if (resultCode == Activity.RESULT_OK&&data!=null) {
				Uri result = data.getData();
				contactId = result.getLastPathSegment();
				contactName=getPhoneContacts(contactId);
				Passenger p=new Passenger();
				p.setPassengerName(contactName[0]);
				p.setMobilePhone(contactName[1]);
				DataCache.getPassengers().add(p);
			}
		}
	}
	/**
	 * Looks up the contact row by ID for its display name. When HAS_PHONE_NUMBER is positive, it
	 * queries the phone table and joins all numbers with commas. It returns {name, phone}, with
	 * spaces and dashes removed from the phone. On a missing row or an exception, both stay empty.
	 */
	private String[] getPhoneContacts(String contactId) {
		Cursor cursor = null;
		String name = "";
		String phoneno = "";
		try {
			Uri uri = ContactsContract.Contacts.CONTENT_URI;
			cursor = getContentResolver().query(uri, null, ContactsContract.Contacts._ID+"=?", new String[]{contactId}, null);
			if (cursor.moveToFirst()) {
				name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
					Cursor phone = getContentResolver().query(Phone.CONTENT_URI,null,Phone.CONTACT_ID + " = " + contactId, null, null);
					if (phone.moveToFirst()) {
						int phoneColumn = phone.getColumnIndex(Phone.NUMBER);

						do {
							phoneno += phone.getString(phoneColumn) + ",";
						} while (phone.moveToNext());
						
					}
					phone.close();
				}
				// Splitting "a,b," yields ["a","b"], so the first number is kept. An empty string
				// splits to [""], leaving phoneno empty.
				phoneno = phoneno.split(",")[0];//大于1个号码取第一个
			}else{
				Toast.makeText(this, "该联系人未设置手机号码", 0).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Closed in finally, so the contact cursor is released even when reading throws.
			if(cursor!=null){
				cursor.close();
			}
		}
		String[] names = new String[2];
		names[0]=name;
		// For example, "12 34-56" becomes "123456".
		names[1]=phoneno.replaceAll(" ", "").replaceAll("-", "");
		return names;
	}
}
