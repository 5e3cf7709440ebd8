/*
 * Shows one hotel's details, taken from the NewHotelDetailResponse stored under "HotelDetail" in
 * the intent's "bundle" extra. onCreate runs initview, init_setValue and init in that order.
 * initview finds the views, reads the detail and wires the map click. init_setValue fills in the
 * text, hides empty fields and builds the services and traffic rows. init attaches the image
 * gallery and one indicator dot per image. changePointView moves the highlighted dot to the
 * gallery adapter's current position and keeps that index in positon.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.adapter.NewHotelImageAdapter;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelDetailResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelGuideGallery;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelImage;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelTraffic;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewHotelDetailActivity extends BaseActivity{
	private  TextView Star,EnglishName,Tel,Address,Services,Info,imgname,lowprice;
	public NewHotelGuideGallery images_ga;
	public HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();
	private NewHotelDetailResponse hotelDetail;	
	private NewHotelImageAdapter imageAdapter;
	private ScrollView scrollView;
	private LinearLayout Traffics,Serviceslayout;
	private ImageView mapimg;
	private RequestData r;
	/**
	 * Index of the dot currently highlighted. It starts at 0 because init marks the first dot as
	 * current.
	 */
	private int positon = 0;
	private List<NewHotelImage> imagelist;
	private String responsestr="";
	TopView topview;
	
	public List<NewHotelImage> getImagelist() {
		return imagelist;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newhotel_detail_layout);
		// The order matters. init_setValue reads topview and hotelDetail, which initview sets, and
		// init reads imagelist, which initview also sets.
		initview();
		init_setValue();
		init();	
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	private void initview() {
		r = new RequestDataImpl();
		// The caller must supply the "bundle" extra. Without it, getSerializable is called on
		// null.
		hotelDetail = (NewHotelDetailResponse)getIntent().getBundleExtra("bundle").getSerializable("HotelDetail");
		topview = (TopView) findViewById(R.id.topview);
		Star = (TextView)findViewById(R.id.Star);
		EnglishName = (TextView)findViewById(R.id.EnglishName);
		Tel = (TextView)findViewById(R.id.Tel);
		Address = (TextView)findViewById(R.id.Address);
		Services = (TextView)findViewById(R.id.Services);
		Info = (TextView)findViewById(R.id.Info);
		lowprice = (TextView)findViewById(R.id.lowprice);
		imgname = (TextView)findViewById(R.id.imgname);
		mapimg = (ImageView)findViewById(R.id.mapimg);
		Traffics = (LinearLayout)findViewById(R.id.Traffics);
		Serviceslayout = (LinearLayout)findViewById(R.id.Serviceslayout);
		scrollView  = (ScrollView)findViewById(R.id.scrollview);
		images_ga = (NewHotelGuideGallery) findViewById(R.id.image_wall_gallery);
		imagelist=hotelDetail.getImages();
		mapimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewHotelDetailActivity.this,HotelMapsActivity.class);		
				  Bundle bundle = new Bundle();
				  // The whole detail goes to the map screen under "Hoteldetail", which differs in
				  // case from the incoming "HotelDetail" key.
				  bundle.putSerializable("Hoteldetail", hotelDetail);
				  System.err.println(hotelDetail.getHotelName());  
				  bundle.putString("sss", "33");
				  intent.putExtras(bundle);
				  startActivity(intent);
			}
		});
		
	}
	private void init_setValue() {
		topview.setTitle(hotelDetail.getHotelName());
		// A star value of "0" is shown as 1 star. Any other value is shown as received.
		if("0".equals(hotelDetail.getStar()))
			Star.setText("星级："+"1"+"星级");
		else
			Star.setText("星级："+hotelDetail.getStar()+"星级");
		// Blank fields are hidden with GONE rather than shown with an empty label.
		if(StringUtils.isNotBlank(hotelDetail.getEnglishName())){
		   EnglishName.setText("酒店英文名："+hotelDetail.getEnglishName());
		}else{
		   EnglishName.setVisibility(View.GONE);
		}
		if(StringUtils.isNotBlank(hotelDetail.getTel())){
		   Tel.setText("电话："+hotelDetail.getTel());
		}else{
		   Tel.setVisibility(View.GONE);
		}
		if(StringUtils.isNotBlank(hotelDetail.getAddress())){
		   Address.setText("地址："+hotelDetail.getAddress());
		}else{
		   Address.setVisibility(View.GONE); 
		}
		if(StringUtils.isNotBlank(hotelDetail.getInfo())){
		   Info.setText(hotelDetail.getInfo());
		}else{
		   Info.setVisibility(View.GONE); 
		}
		 if(hotelDetail.getServices()!=null&&hotelDetail.getServices().size()>0){
			   Serviceslayout.setVisibility(View.VISIBLE);
			   String servicestr="";
			   // Service names are joined with " | ". For example, A, B, C becomes "A | B | C",
			   // with no separator before the first name.
			   for(int i=0;i<hotelDetail.getServices().size();i++){
				   String str = hotelDetail.getServices().get(i).getName();
				   if(i!=0){
					  servicestr= servicestr+" | "+str;
				   }else{
					  servicestr= servicestr+str;
				   }
			   }
			   Services.setText(servicestr);
		 }else Serviceslayout.setVisibility(View.GONE);
		 if(hotelDetail.getTraffics()!=null&&hotelDetail.getTraffics().size()>0){
			 Traffics.setVisibility(View.VISIBLE);
			 // Each traffic item gets its own horizontal row showing its name and its distance in
			 // kilometres.
			 for(NewHotelTraffic traffic : hotelDetail.getTraffics()){
				 LinearLayout linearlayout = new LinearLayout(this);
				 linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				 linearlayout.setOrientation(LinearLayout.HORIZONTAL);
				 TextView first = new TextView(this);  
				 first.setText(traffic.getName()+"    距离："+traffic.getDistance()+"公里");
				 first.setTextAppearance(this, R.style.text_16_000000_a60);
				 linearlayout.addView(first);
				 Traffics.addView(linearlayout);
			 }
		 }else
		    Traffics.setVisibility(View.GONE);
	}
	private void init() {
		images_ga.setImageActivity(this);
		imageAdapter = new NewHotelImageAdapter(imagelist,this);
		images_ga.setAdapter(imageAdapter);
		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
		// Alpha 200 of 255 makes the dot strip's grey background partly see-through.
		pointLinear.setBackgroundColor(Color.argb(200, 135, 135, 152));
		// One dot per image, and only the first starts as current, which matches the initial
		// positon of 0.
		for (int i = 0; i < imagelist.size(); i++) {
			ImageView pointView = new ImageView(this);
			if (i == 0) {
				pointView.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				pointView.setBackgroundResource(R.drawable.feature_point);
			}
			pointLinear.addView(pointView);
		}
		
	}
	
	public void changePointView() {
		// The adapter position is reduced modulo the image count, so position 12 with 5 images
		// selects dot 2. An empty image list makes this modulo throw ArithmeticException.
		int cur = imageAdapter.getNowPosition()%imagelist.size();
		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
		View view = pointLinear.getChildAt(positon);
		View curView = pointLinear.getChildAt(cur);

		// positon is updated only when both dots exist, so a missing child leaves the old
		// highlight in place.
		if (view != null&&curView!=null) {
			ImageView pointView = (ImageView) view;
			ImageView curPointView= (ImageView)curView;
			pointView.setBackgroundResource(R.drawable.feature_point);
			curPointView.setBackgroundResource(R.drawable.feature_point_cur);
			positon = cur;
		}
 	
	}
		
	}
