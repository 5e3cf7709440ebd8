/*
 * Shows one hotel's details from the Hotel passed under "hotelData" in the "bundle" extra. Each
 * text row whose field is blank is hidden, and the traffic and service sections are always hidden.
 * Tapping the map image opens ItemizedOverlayActivity with a one-hotel list. onCreate fills
 * imagelist through initImageList before init builds the gallery and one indicator dot per list
 * entry, so the two calls must stay in that order. changePointView then moves the highlight
 * between those dots using the adapter's current position and the positon field.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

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
import cn.fenritor.android.framework.core.bean.Hotel;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.hotel.HotelImageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: 酒店详情
 */
public class HotelDetailActivity extends BaseActivity {

	public GuideGallery images_ga;
	public HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();
	private HotelImageAdapter imageAdapter;
	/**
	 * Index of the dot currently highlighted; it starts at 0 to match the dot that init marks as
	 * current.
	 */
	private int positon = 0;
	private List<String[]> imagelist = new ArrayList<String[]>();
	private RequestData r;
	private String responsestr = "";
	private TextView title,Star,EnglishName,Tel,Address,Services,Info,lowprice,imgname;
	private Hotel hotelData;
	private ImageView mapimg;
	private LinearLayout Traffics,Serviceslayout;
	private ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_detail_layout);
		r = new RequestDataImpl();
		
		
		// Requires a "bundle" extra holding a Hotel under "hotelData"; without one, this line
		// throws a NullPointerException before any view is filled.
		hotelData = (Hotel)getIntent().getBundleExtra("bundle").getSerializable("hotelData");
		
		title = (TextView) findViewById(R.id.title);
		Star = (TextView) findViewById(R.id.Star);//星级
		EnglishName = (TextView) findViewById(R.id.EnglishName);//英文名
		Tel = (TextView) findViewById(R.id.Tel);//电话
		Address = (TextView) findViewById(R.id.Address);//地址
		Services = (TextView) findViewById(R.id.Services);//酒店服务
		Info = (TextView) findViewById(R.id.Info);//基本信息
		lowprice = (TextView) findViewById(R.id.lowprice);
		imgname = (TextView) findViewById(R.id.imgname);
		mapimg = (ImageView) findViewById(R.id.mapimg);
		Traffics = (LinearLayout)findViewById(R.id.Traffics);//交通
		Serviceslayout = (LinearLayout)findViewById(R.id.Serviceslayout);//服务
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		
		// The name is set unconditionally. Each optional field below is shown only when it is not
		// blank (null, empty or whitespace); otherwise its view is set to GONE.
		title.setText(hotelData.getName());
		//英文名判断
		if (StringUtils.isNotBlank(hotelData.getHotelEnglishName())) {
			EnglishName.setText(hotelData.getHotelEnglishName());
		}else {
			EnglishName.setVisibility(View.GONE);
		}
		//电话
		if (StringUtils.isNotBlank(hotelData.getTel())) {
			Tel.setText(hotelData.getTel());
		}else {
			Tel.setVisibility(View.GONE);
		}
		//地址
		if (StringUtils.isNotBlank(hotelData.getAddress())) {
			Address.setText(hotelData.getAddress());
		}else {
			Address.setVisibility(View.GONE);
		}
		//交通不显示
		Traffics.setVisibility(View.GONE);
		//服务隐藏
		Serviceslayout.setVisibility(View.GONE);
		//酒店服务
		String servicestr="";
		
		// Services always gets empty text, and its section is hidden above in any case.
		Services.setText(servicestr);
		//基本信息
		if (StringUtils.isNotBlank(hotelData.getBasicInfo())) {
			Info.setText(hotelData.getBasicInfo());
		}else {
			Info.setVisibility(View.GONE);
		}
		mapimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The map screen receives a list under "hotelDatalist" even for a single hotel,
				// together with an "sss" extra of "33".
				Intent intent=new Intent(HotelDetailActivity.this,ItemizedOverlayActivity.class);
				Bundle bundle=new Bundle();
				ArrayList<Hotel> hotelDatalist=new ArrayList<Hotel>();
				hotelDatalist.add(hotelData);
				bundle.putSerializable("hotelDatalist", hotelDatalist);
				intent.putExtra("bundle", bundle);
				intent.putExtra("sss", "33");
				
				startActivity(intent);
			}
		});
        /*
         * 输出ScrollView的高度
         * */
        System.out.println(scrollView.getLayoutParams().height);
		initImageList();
		init();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	private void init(){
		images_ga = (GuideGallery) findViewById(R.id.image_wall_gallery);
		images_ga.setImageActivity(this);
		imageAdapter=new HotelImageAdapter(imagelist,this);
		images_ga.setAdapter(imageAdapter);
		LinearLayout pointLinear = (LinearLayout)findViewById(R.id.gallery_point_linear);
		pointLinear.setBackgroundColor(Color.argb(200, 135, 135, 152));
		int i=0;
		// Adds one dot per imagelist entry, so at most 8. The first dot gets the current-dot
		// drawable, which keeps it in step with positon starting at 0.
		while(i<imagelist.size()){
			ImageView pointView=new ImageView(this);
			if (i==0) {
				pointView.setBackgroundResource(R.drawable.feature_point_cur);
			}else {
				pointView.setBackgroundResource(R.drawable.feature_point);
			}

			pointLinear.addView(pointView);
			i++;
		}
	}
	

	public void changePointView(){
		// Wraps the adapter position into the dot range: position 10 with 8 images gives dot 2.
		// imagelist must be non-empty, or the modulo divides by zero. The old dot at positon is
		// cleared, the new one is marked, and positon is updated, all only when both dots exist.
		int cur=imageAdapter.getNowPosition()%imagelist.size();
		LinearLayout pointLinear = (LinearLayout)findViewById(R.id.gallery_point_linear);
		View view=pointLinear.getChildAt(positon);
		View curView=pointLinear.getChildAt(cur);
		if (view!=null&&curView!=null) {
			ImageView pointView=(ImageView) view;
			ImageView curPointView=(ImageView) curView;
			pointView.setBackgroundResource(R.drawable.feature_point);
			curPointView.setBackgroundResource(R.drawable.feature_point_cur);
			positon=cur;
		}
	}
	
	public List<String[]> getImagelist() {
		return imagelist;
	}

	private void initImageList(){
		int i=0;
		//最多8张
		if (hotelData.getImages().length>8) {
			i=8;
		}else {
			i=hotelData.getImages().length;
		}
		while(i>0){
			imagelist.add(hotelData.getImages());
			i--;
		}
		
	}
}
