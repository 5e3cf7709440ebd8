/*
 * Collects credit-card guarantee details for a hotel booking, submits the booking, and on success
 * fetches and opens the resulting order detail. The booking request and a face id arrive in the
 * launching intent's "bundle" extra. One click listener routes taps: three fields open a chooser
 * activity, one opens a year/month wheel dialog, and the bottom button validates and submits.
 * Chooser picks come back through onActivityResult and are also written into
 * NewHotelGuaranteeCache. Submission chains two WaitProgress jobs, book then orderDetail, which
 * pass data through the shared requestXml, reponseJson and hotelbookResponse fields.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.Initialization;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelBookRequest;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelOrderDetailRequest;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelValideVouchRequest;
import cn.fenritor.android.framework.core.newhotel.response.Item;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelBookResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelGuaranteeCache;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelOrderDetailResponse;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.TopView;

import com.solok.datetime.NumericWheelAdapter;
import com.solok.datetime.WheelView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewHotelBookGuaranteeActivity extends BaseActivity{
	/**
	 * Bounds of the year wheel; wheel index i stands for year START_YEAR + i, so index 0 is
	 * START_YEAR.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;
	/**
	 * Received from the launching intent and filled in place with the card fields just before it
	 * is serialized for the book call.
	 */
	private NewHotelBookRequest bookRequest;
	private NewHotelValideVouchRequest vochRequest;
	private RequestDataImpl requestData;
	/**
	 * Shared by both the book and the orderDetail calls, so the second call overwrites what the
	 * first stored.
	 */
	private String requestXml;
	private String reponseJson;
	/**
	 * Written by the book job's data callback and read by its completion callback to decide
	 * between opening the order detail and showing the failure dialog.
	 */
	private NewHotelBookResponse hotelbookResponse;
	private RelativeLayout bottombutton;
	private TextView newhotel_book_gurantee_yxq,newhotel_book_gurantee_fkyh,newhotel_book_gurantee_cardtype,newhotel_book_gurantee_zjlx;
	private EditText newhotel_book_gurantee_ckr,newhotel_book_gurantee_zjhm,
			newhotel_book_gurantee_yzm,newhotel_book_gurantee_sjh,newhotel_book_gurantee_xykh;
	private AlertDialog dialog;
	/**
	 * Passed to the bank chooser, used to look up the bank list in getCardCode, and compared
	 * against two fixed ids to pick which cache slot holds the chosen bank.
	 */
	private String faceId;
	/**
	 * These are matched against the chooser's resultCode, not the requestCode, so the chooser must
	 * finish with 1, 11 or 111 for a pick to be applied.
	 */
	private final int fkyhFlag = 1;
	private final int fklxFlag = 11;
	private final int zjlxFlag = 111;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.newhotel_book_guarantee_layout);
		TopView topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("信用卡担保");
		init_view();
	}

	/**
	 * Needs the intent to carry a "bundle" extra holding "bookRequest" and "faceId"; without the
	 * bundle the getBundleExtra chain fails here, and a missing bookRequest fails later in
	 * init_setvalue.
	 */
	private void init_view() {
		this.requestData = new RequestDataImpl();
		this.bookRequest=(NewHotelBookRequest) this.getIntent().getBundleExtra("bundle").getSerializable("bookRequest");
		this.faceId = this.getIntent().getBundleExtra("bundle").getString("faceId");
		this.vochRequest = (NewHotelValideVouchRequest) this.getIntent().getBundleExtra("bundle").getSerializable("vochRequest");
		newhotel_book_gurantee_fkyh = (TextView) this.findViewById(R.id.newhotel_book_gurantee_fkyh);
		newhotel_book_gurantee_cardtype = (TextView) this.findViewById(R.id.newhotel_book_gurantee_cardtype);
		newhotel_book_gurantee_xykh = (EditText) this.findViewById(R.id.newhotel_book_gurantee_xykh);
		newhotel_book_gurantee_ckr = (EditText) this.findViewById(R.id.newhotel_book_gurantee_ckr);						
		newhotel_book_gurantee_zjlx = (TextView) this.findViewById(R.id.newhotel_book_gurantee_zjlx);
		newhotel_book_gurantee_zjhm = (EditText)this.findViewById(R.id.newhotel_book_gurantee_zjhm);
		newhotel_book_gurantee_yxq = (TextView) this.findViewById(R.id.newhotel_book_gurantee_yxq);
		newhotel_book_gurantee_yzm = (EditText) this.findViewById(R.id.newhotel_book_gurantee_yzm);
		newhotel_book_gurantee_sjh = (EditText)this.findViewById(R.id.newhotel_book_gurantee_sjh);
		bottombutton = (RelativeLayout) this.findViewById(R.id.bottombutton);
		// Every tappable view shares ocl_click, which switches on the view id.
		bottombutton.setOnClickListener(ocl_click);
		newhotel_book_gurantee_fkyh.setOnClickListener(ocl_click);
		newhotel_book_gurantee_cardtype.setOnClickListener(ocl_click);
		newhotel_book_gurantee_zjlx.setOnClickListener(ocl_click);
		newhotel_book_gurantee_yxq.setOnClickListener(ocl_click);
		init_setvalue();
	}

	/**
	 * Prefills the holder and phone fields from the booking's contact values, so the user only
	 * edits them when they differ.
	 */
	private void init_setvalue() {
		newhotel_book_gurantee_ckr.setText(bookRequest.getConcatMan());
		newhotel_book_gurantee_sjh.setText(bookRequest.getConcatMobile());
	}

	View.OnClickListener ocl_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bottombutton:
				if(checkGuest()){
					// Outer job: the data callback sends the book request and parses the answer,
					// then the other callback reads hotelbookResponse.
					new WaitProgress(new WaitProgress.WaitProgressCallBack() {
						
						@Override
						public void execute() {
							// Status 0 counts as a successful booking; any other status shows the
							// failure dialog.
							if(0 == hotelbookResponse.getStatus()){
								new WaitProgress(new WaitProgress.WaitProgressCallBack() {
									
									@Override
									public void execute() {
										// Builds the detail screen from the orderDetail reply,
										// which the inner job's data callback stored in
										// reponseJson.
										NewHotelOrderDetailResponse orderDetailResponse = PraseXML
												.queryOrderDetail(reponseJson);
										Intent intent = new Intent(
												NewHotelBookGuaranteeActivity.this,
												NewHotelOrderDetailActivity.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("HotelOrderDetail",
												orderDetailResponse);
										// The detail screen also receives the flag "orderPrompt"
										// set to "1".
										bundle.putString("orderPrompt", "1");
										intent.putExtra("bundle", bundle);
										startActivity(intent);
									}
								}, new WaitProgress.DataCallBack() {
									
									@Override
									public void execute() {
										NewHotelOrderDetailRequest orderDetailRequest = new NewHotelOrderDetailRequest();
										// The order id comes from the book reply, so this inner
										// job only runs on the success branch.
										orderDetailRequest.setOrderId(hotelbookResponse
												.getOrderId());
										requestXml = orderDetailRequest.toXML();
										reponseJson = requestData.returnSoapObject(
												requestXml, "orderDetail",
												"B2CHotelWebService");
									}
								}).waitDialog(NewHotelBookGuaranteeActivity.this);
							}else {
								String msg = "预订失败，您可以重新预订，或拨打我们的客服电话进行咨询！";
								new AlertDialog.Builder(NewHotelBookGuaranteeActivity.this)      
						        .setIcon(android.R.drawable.ic_dialog_alert)
						        .setTitle(getString(R.string.dialog_confirm))
						        .setMessage(msg)
						        .setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
						            @Override
						            public void onClick(DialogInterface dialog, int which) {
						            	// Confirming the failure dialog closes this screen rather
						            	// than leaving the filled form open.
						            	finish();
						            }
						        })
						        .show();
							}
						}
					}, new WaitProgress.DataCallBack() {
						
						@Override
						public void execute() {
							// The card fields must be copied into bookRequest before toXML, or the
							// book request is sent without the guarantee data.
							setHotelBoolRequset();
							requestXml = bookRequest.toXML();
							reponseJson = requestData.returnSoapObject(
									requestXml, "book",
									"B2CHotelWebService");
							hotelbookResponse = PraseXML
									.queryNewHotelBook(reponseJson);
						}
					}).waitDialog(NewHotelBookGuaranteeActivity.this);
				}	
				break;
			case R.id.newhotel_book_gurantee_fkyh:
				Intent intent = new Intent().setClass(NewHotelBookGuaranteeActivity.this, NewHotelGuaranteeChooseActivity.class);
				intent.putExtra("title", "发卡银行");
				intent.putExtra("faceId", faceId);
				// Request codes 3, 4 and 5 differ per field, but onActivityResult ignores them and
				// routes on resultCode.
				startActivityForResult(intent, 3);
				break;
			case R.id.newhotel_book_gurantee_cardtype:
				Intent intent2 = new Intent().setClass(NewHotelBookGuaranteeActivity.this, NewHotelGuaranteeChooseActivity.class);
				intent2.putExtra("title", "发卡类型");
				startActivityForResult(intent2, 4);
				break;
			case R.id.newhotel_book_gurantee_zjlx:
				Intent intent3 = new Intent().setClass(NewHotelBookGuaranteeActivity.this, NewHotelGuaranteeChooseActivity.class);
				intent3.putExtra("title", "证件类型");
				startActivityForResult(intent3, 5);
				break;
			case R.id.newhotel_book_gurantee_yxq:
				// The validity field has no chooser; it is filled only by the wheel dialog in
				// showDateTimePicker.
				showDateTimePicker();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Checks the fields in a fixed order and stops at the first blank one, so at most one toast
	 * appears per tap. StringUtils.isBlank treats whitespace-only text as empty.
	 */
	private boolean checkGuest() {
		if (StringUtils.isBlank(newhotel_book_gurantee_fkyh.getText().toString())) {
			Toast.makeText(this, "请检查发卡银行是否填写", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(newhotel_book_gurantee_cardtype.getText().toString())) {
			Toast.makeText(this, "请检查发卡类型是否填写", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(newhotel_book_gurantee_xykh
				.getText().toString())) {
			Toast.makeText(this, "请检查信用卡号是否填写", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(newhotel_book_gurantee_zjlx
				.getText().toString())) {
			Toast.makeText(this, "请检查证件类型是否填写", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(newhotel_book_gurantee_ckr
				.getText().toString())) {
			Toast.makeText(this, "请检查持卡人是否填写", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.isBlank(newhotel_book_gurantee_zjhm
				.getText().toString())) {
			Toast.makeText(this, "请检查证件号码是否填写", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.isBlank(newhotel_book_gurantee_yxq
				.getText().toString())) {
			Toast.makeText(this, "请检查有效期是否填写", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.isBlank(newhotel_book_gurantee_yzm
				.getText().toString())) {
			Toast.makeText(this, "请检查验证码是否填写", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.isBlank(newhotel_book_gurantee_sjh
				.getText().toString())) {
			Toast.makeText(this, "请检查担保手机号是否填写", Toast.LENGTH_SHORT).show();
		}
			else {
			// Only reached when all nine fields are non-blank; every other branch falls through to
			// return false.
			return true;
		}
		return false;
	}

	/**
	 * Copies the form text into bookRequest; only the bank goes through a lookup, getCardCode, and
	 * all other fields are sent as shown.
	 */
	private void setHotelBoolRequset() {
		bookRequest.setCardNumber(newhotel_book_gurantee_xykh
				.getText().toString());
		bookRequest.setCardType(newhotel_book_gurantee_cardtype.getText().toString());
		bookRequest.setCardCode(getCardCode(newhotel_book_gurantee_fkyh.getText().toString()));
		bookRequest.setCardVeryfyCode(newhotel_book_gurantee_yzm
				.getText().toString());
		// The validity text is "year-month" as written by the picker, so index 0 is the year and
		// index 1 the month. Text without a "-" would make index 1 fail.
		bookRequest.setCardValidYear(newhotel_book_gurantee_yxq
				.getText().toString().split("-")[0]);
		bookRequest.setCardValidMonth(newhotel_book_gurantee_yxq
				.getText().toString().split("-")[1]);
		bookRequest.setCardHolderName(newhotel_book_gurantee_ckr
				.getText().toString());
		bookRequest.setCardIdTypeCode(newhotel_book_gurantee_zjlx
				.getText().toString());
		bookRequest.setCardIdNumber(newhotel_book_gurantee_zjhm
				.getText().toString());
		bookRequest.setCardPhoneNumber(newhotel_book_gurantee_sjh
				.getText().toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// A chooser closed without a pick gives null data, which leaves the fields and cache
	// unchanged.
	if(null != data){
		if(resultCode == fkyhFlag){
			newhotel_book_gurantee_fkyh.setText(data.getExtras().getString("value"));
			// Only one of the two bank slots in the cache is kept and the other is cleared; for
			// any other faceId the cache is left alone and only the text view changes.
			if("31200801".equals(faceId)){
				NewHotelGuaranteeCache.setIssuingBankElong(data.getExtras().getString("value"));
				NewHotelGuaranteeCache.setIssuingBankAerospace("");
			}else if("31200802".equals(faceId)){
				NewHotelGuaranteeCache.setIssuingBankElong("");
				NewHotelGuaranteeCache.setIssuingBankAerospace(data.getExtras().getString("value"));
			}
		} else if(resultCode == fklxFlag){
			newhotel_book_gurantee_cardtype.setText(data.getExtras().getString("value"));
			NewHotelGuaranteeCache.setIssuingType(data.getExtras().getString("value"));
		}else if(resultCode == zjlxFlag){
			newhotel_book_gurantee_zjlx.setText(data.getExtras().getString("value"));
			NewHotelGuaranteeCache.setCertificateType(data.getExtras().getString("value"));
		}
	}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Linear search of the bank list for faceId: returns the key of the first item whose value
	 * equals the shown bank text, or "" when none matches.
	 */
	private String getCardCode(String value){
		List<Item> itemList = Initialization.getHotelBank(faceId);
		for(Item item:itemList){
			if(item.getValue().equals(value)){
				return item.getKey();
			}
		}
		return "";
	}
	private void showDateTimePicker() {
		final Calendar calendar = Calendar.getInstance();  
	    int year = calendar.get(Calendar.YEAR);  
	    // Calendar.MONTH is zero-based, which matches the index of the 1..12 month adapter, so the
	    // wheel opens on the current month.
	    int month = calendar.get(Calendar.MONTH);  
	    View timepickerview = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_layout,null);  
	    //年  
	    final WheelView wv_year = (WheelView) timepickerview.findViewById(R.id.year);  
	    wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据  
	    wv_year.setCyclic(true);// 可循环滚动  
	    wv_year.setLabel("年");// 添加文字  
	    // The index is the offset from START_YEAR, so the wheel opens on the current year.
	    wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据  
	    //月  
	    final WheelView wv_month = (WheelView) timepickerview.findViewById(R.id.month);  
	    wv_month.setAdapter(new NumericWheelAdapter(1, 12));  
	    wv_month.setCyclic(true);  
	    wv_month.setLabel("月");  
	    wv_month.setCurrentItem(month);  
	  
	    final int textSize = 18;  
	    wv_month.TEXT_SIZE = textSize;  
	    wv_year.TEXT_SIZE = textSize;  
	    dialog = new AlertDialog.Builder(this)  
	            .setTitle("请选择日期与时间")  
	            .setView(timepickerview)  
	            .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	                 
	                @Override  
	                public void onClick(DialogInterface dialog, int which) {  
	                   dialog.dismiss();
	                }  
	            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {  
	                 
	                @Override  
	                public void onClick(DialogInterface dialog, int which) {  
	                     
	                    DecimalFormat decimal = new DecimalFormat("00");  
	                    // The month wheel index is zero-based, so it adds 1 and pads to two
	                    // digits; index 8 gives "09" and index 11 gives "12".
	                    String s = decimal.format(wv_month.getCurrentItem()+1);  
	                    // Gives "year-month", for example "START_YEAR+i-09", which
	                    // setHotelBoolRequset later splits on "-".
	                    String aa = ((wv_year.getCurrentItem()+START_YEAR)+"-"+s);  
	                    newhotel_book_gurantee_yxq.setText(aa);  
	                    dialog.dismiss();  
	                }  
	            }).show();  
	}

}
