/*
 * An Android screen for choosing flight-list filters: departure time slot, aircraft size, cabin
 * class and airline. It receives the current filter codes and the airline code list as intent
 * extras and keeps the choice in four string fields. Each option click updates its field, its
 * summary text and its check mark. Tapping a group header hides every option panel and shows only
 * that group's panel. The confirm button returns all four codes with result code 1 and finishes.
 * The reset button clears every code and redraws through initSetting, which needs the views and
 * item lists bound in onCreate first.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

/*
 * 航班列表的筛选
 */
public class FlightListFliterActivity extends BaseActivity{
	private Button button1;
	private LinearLayout timecheck,timechecklayout;//起飞时段父控件
	private LinearLayout planetype,planetypelayout;//机型父控件
	private LinearLayout cwcheck,cwchecklayout;//舱位父控件
	private LinearLayout hkgscheck,hkgschecklayout;//航空公司选择
	
	private RelativeLayout timeitem1,timeitem2,timeitem3,timeitem4,timeitem5;
	private RelativeLayout planetypeitem1,planetypeitem2,planetypeitem3,planetypeitem4,planetypeitem5;
	private RelativeLayout cwitem,cwitem1,cwitem2;
	/**
	 * Time, aircraft and cabin option rows in screen order; an item's position in its list equals
	 * the code it stores, which is how checkTwo finds the row to mark.
	 */
	private List<RelativeLayout> list1,list2,list3;//筛选条件控件列表
	
	/**
	 * Each filter code is "" for no limit or a digit naming one option; the same values go in and
	 * out through the intent extras.
	 */
	private String time="";//用户保存时间筛选条件
	private String plane="";//飞机规格
	private String cw="";//腔位条件
	private String hkgs="";//航空公司条件
	
	private TextView timevalue,planetypevalue,cwvalue,hkgsvalue;
	/**
	 * Airline codes from the caller; initHkgs builds one selectable row per entry.
	 */
	private List<String> hkgslist;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_search_filter_layout);
		// The caller must supply these five extras, because the fields are overwritten here before
		// any view is drawn.
		hkgslist=(List<String>)getIntent().getSerializableExtra("hkgslist");
		time=getIntent().getStringExtra("time");
		plane=getIntent().getStringExtra("plane");
		cw=getIntent().getStringExtra("cw");
		hkgs=getIntent().getStringExtra("hkgs");
		((TopView)findViewById(R.id.topview)).setTitle("航班筛选");
		((TopView)findViewById(R.id.topview)).setRightButtontext("确定");
		((TopView)findViewById(R.id.topview)).setDobutton(new cn.fenritor.android.framework.ui.view.TopView.Dobutton() {
			@Override
			public void execute() {
				Intent intent = new Intent();
				intent.putExtra("hkgs", hkgs);
				intent.putExtra("cw", cw);
				intent.putExtra("plane", plane);
				intent.putExtra("time", time);
				// The caller gets result code 1 and reads the four codes back under the same extra
				// keys used on input.
				FlightListFliterActivity.this.setResult(1, intent);
				FlightListFliterActivity.this.finish();
			}
		});
		button1=(Button)findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset sets every code to "" and calls initSetting, which marks each "不限" item
				// and rebuilds the airline rows from the cleared code.
				time="";
				plane="";
				cw="";
				hkgs="";
				initSetting();
			}
		});
		timecheck=(LinearLayout)findViewById(R.id.timecheck);
		timechecklayout=(LinearLayout)findViewById(R.id.timechecklayout);
		planetype=(LinearLayout)findViewById(R.id.planetype);
		planetypelayout=(LinearLayout)findViewById(R.id.planetypelayout);
		cwcheck=(LinearLayout)findViewById(R.id.cwcheck);
		cwchecklayout=(LinearLayout)findViewById(R.id.cwchecklayout);
		hkgscheck=(LinearLayout)findViewById(R.id.hkgscheck);
		hkgschecklayout=(LinearLayout)findViewById(R.id.hkgschecklayout);
		hkgsvalue=(TextView)findViewById(R.id.hkgsvalue);
		cwitem=(RelativeLayout)findViewById(R.id.cwitem);
		cwitem1=(RelativeLayout)findViewById(R.id.cwitem1);
		cwitem2=(RelativeLayout)findViewById(R.id.cwitem2);
		// The order of adds matters: cwitem, cwitem1 and cwitem2 sit at indexes 0, 1 and 2,
		// matching cw values "", "1" and "2".
		list3=new ArrayList<RelativeLayout>();
		list3.add(cwitem);
		list3.add(cwitem1);
		list3.add(cwitem2);
		cwvalue=(TextView)findViewById(R.id.cwvalue);
		// Each option handler sets three things together: the summary label, the code field and
		// the check mark. The label strings repeat in initSetting, so a change to one must be made
		// in both places.
		cwitem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cwvalue.setText("不限");
				cw="";
				checkTwo(list3, 0);
			}
		});
		cwitem1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cwvalue.setText("经济舱");
				cw="1";
				checkTwo(list3, 1);
			}
		});
		cwitem2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cwvalue.setText("公务舱/头等舱");
				cw="2";
				checkTwo(list3, 2);
			}
		});
		
		planetypeitem1=(RelativeLayout)findViewById(R.id.planetypeitem1);
		planetypeitem2=(RelativeLayout)findViewById(R.id.planetypeitem2);
		planetypeitem3=(RelativeLayout)findViewById(R.id.planetypeitem3);
		planetypeitem4=(RelativeLayout)findViewById(R.id.planetypeitem4);
		planetypeitem5=(RelativeLayout)findViewById(R.id.planetypeitem5);
		list2=new ArrayList<RelativeLayout>();
		list2.add(planetypeitem1);
		list2.add(planetypeitem2);
		list2.add(planetypeitem3);
		list2.add(planetypeitem4);
		list2.add(planetypeitem5);
		planetypevalue=(TextView)findViewById(R.id.planetypevalue);
		planetypeitem1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				planetypevalue.setText("不限");
				plane="";
				checkTwo(list2, 0);
			}
		});
		planetypeitem2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				planetypevalue.setText("大型飞机");
				plane="1";
				checkTwo(list2, 1);
			}
		});
		planetypeitem3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				planetypevalue.setText("中型飞机");
				plane="2";
				checkTwo(list2, 2);
			}
		});
		planetypeitem4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				planetypevalue.setText("小型飞机");
				plane="3";
				checkTwo(list2, 3);
			}
		});
		planetypeitem5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				planetypevalue.setText("轻型飞机");
				plane="4";
				checkTwo(list2, 4);
			}
		});
		
		timeitem1=(RelativeLayout)findViewById(R.id.timeitem1);
		timeitem2=(RelativeLayout)findViewById(R.id.timeitem2);
		timeitem3=(RelativeLayout)findViewById(R.id.timeitem3);
		timeitem4=(RelativeLayout)findViewById(R.id.timeitem4);
		timeitem5=(RelativeLayout)findViewById(R.id.timeitem5);
		list1=new ArrayList<RelativeLayout>();
		list1.add(timeitem1);
		list1.add(timeitem2);
		list1.add(timeitem3);
		list1.add(timeitem4);
		list1.add(timeitem5);
		timevalue=(TextView)findViewById(R.id.timevalue);
		timeitem1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timevalue.setText("不限");
				time="";
				checkTwo(list1, 0);
			}
		});
		timeitem2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timevalue.setText("上午(00:00-12:00)");
				time="1";
				checkTwo(list1, 1);
			}
		});
		timeitem3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timevalue.setText("中午(12:00-14:00)");
				time="2";
				checkTwo(list1, 2);
			}
		});
		timeitem4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timevalue.setText("下午(14:00-18:00)");
				time="3";
				checkTwo(list1, 3);
			}
		});
		timeitem5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timevalue.setText("晚上(18:00-24:00)");
				time="4";
				checkTwo(list1, 4);
			}
		});
		// Group headers only switch which option panel is expanded; they do not change any filter
		// code.
		timecheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkOne(1);
			}
		});
		planetype.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkOne(2);
				
			}
		});
		cwcheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkOne(3);
			}
		});
		hkgscheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkOne(4);
			}
		});
		// This must come after all findViewById calls and list building, since initSetting reads
		// list1 to list3 and the value text views.
		initSetting();
		if("2".equals(DataCache.getType())){
			// Only the airline header is hidden; the airline codes are still returned unchanged on
			// confirm.
			hkgscheck.setVisibility(View.GONE);//类型为2时不显示航空公司筛选
		}
	}

	/*
	 * 根据初始化值，选中控件
	 */
	private void initSetting() {
		// Each group maps its code to a row index and a label, e.g. time "3" marks list1 index 3
		// (timeitem4) and shows the 14:00-18:00 text. A code that matches no branch, such as "5",
		// leaves that group's mark and text as they were.
		if("".equals(time)){
			timevalue.setText("不限");
			checkTwo(list1, 0);
		}else if("1".equals(time)){ 
			checkTwo(list1, 1);
			timevalue.setText("上午(00:00-12:00)");
		}else if("2".equals(time)){
			checkTwo(list1, 2);
			timevalue.setText("中午(12:00-14:00)");
		}else if("3".equals(time)){
			checkTwo(list1, 3);
			timevalue.setText("下午(14:00-18:00)");
		}else if("4".equals(time)){
			checkTwo(list1, 4); 
			timevalue.setText("晚上(18:00-24:00)");
		}
		if("".equals(cw)){
			cwvalue.setText("不限");
			checkTwo(list3, 0);
		}else if("1".equals(cw)){
			checkTwo(list3, 1);
			cwvalue.setText("经济舱");
		}else if("2".equals(cw)){
			checkTwo(list3, 2);
			cwvalue.setText("公务舱/头等舱");
		}
		if("".equals(plane)){
			checkTwo(list2, 0);
			planetypevalue.setText("不限");
		}else if("1".equals(plane)){
			checkTwo(list2, 1);
			planetypevalue.setText("大型飞机");
		}else if("2".equals(plane)){
			checkTwo(list2, 2);
			planetypevalue.setText("中型飞机");
		}else if("3".equals(plane)){
			checkTwo(list2, 3);
			planetypevalue.setText("小型飞机");
		}else if("4".equals(plane)){
			checkTwo(list2, 4);
			planetypevalue.setText("轻型飞机");
		}
		initHkgs();
	}
	
	/**
	 * Builds every airline row from scratch; row clicks call this method again, so the check mark
	 * is redrawn by rebuilding rather than by toggling an existing row.
	 */
	private void initHkgs() {
		// Clearing first keeps repeated calls from stacking duplicate rows and dividers.
		hkgschecklayout.removeAllViews();
		// The summary shows the current airline code passed through FormatUtils.processHkgs, the
		// same formatting used for each row's label.
		hkgsvalue.setText(FormatUtils.processHkgs(hkgs));
		for (final String hkgscode : hkgslist) {
			RelativeLayout relativeLayout=new RelativeLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,AndroidUtils.getDimenT(40));
			layoutParams.bottomMargin=AndroidUtils.getDimenT(2);
			layoutParams.topMargin=AndroidUtils.getDimenT(3);
			relativeLayout.setLayoutParams(layoutParams);
			relativeLayout.setBackgroundResource(R.drawable.datepick_press);
			
			ImageView hkgsimageView=new ImageView(this);
			RelativeLayout.LayoutParams iamgeviewParams = new RelativeLayout.LayoutParams(AndroidUtils.getDimenT(20), AndroidUtils.getDimenT(20));
			hkgsimageView.setLayoutParams(iamgeviewParams);
			iamgeviewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			try{
				// The logo resource id comes from parsing the processHkgsImg result as base 16.
				// Any exception from parsing or decoding falls through to no logo, so the row
				// still shows.
				Bitmap image=BitmapFactory.decodeResource(FlightListFliterActivity.this.getResources(), Integer.parseInt(FormatUtils.processHkgsImg(hkgscode), 16));
				hkgsimageView.setImageBitmap(image);
			}catch(Exception e){
				hkgsimageView.setImageDrawable(null);
			}
			
			TextView textView =new TextView(this);
			textView.setGravity(Gravity.LEFT);
			RelativeLayout.LayoutParams textviewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(textviewParams);
			textviewParams.leftMargin=AndroidUtils.getDimenT(25);
			textView.setTextAppearance(FlightListFliterActivity.this, R.style.BlackBigText_15_g);
			textviewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			textView.setText(FormatUtils.processHkgs(hkgscode));
			
			
			ImageView imageView =new ImageView(this);
			RelativeLayout.LayoutParams iamgeviewParams2 = new RelativeLayout.LayoutParams(AndroidUtils.getDimenT(20), AndroidUtils.getDimenT(20));
			imageView.setLayoutParams(iamgeviewParams2);
			iamgeviewParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			iamgeviewParams2.addRule(RelativeLayout.CENTER_VERTICAL);
			iamgeviewParams2.rightMargin=AndroidUtils.getDimenT(5);
			// Only the row whose code equals the stored hkgs gets a check mark; with hkgs "" after
			// reset, no row is marked.
			if(hkgs.equals(hkgscode)){
				imageView.setImageResource(R.drawable.icon_check);
			}else{
				imageView.setImageDrawable(null);
			}
			
			relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Store the tapped code, then rebuild so the mark moves and the summary text
					// updates.
					hkgs=hkgscode;
					initHkgs();
				}
			});
			relativeLayout.addView(hkgsimageView);
			relativeLayout.addView(textView);
			relativeLayout.addView(imageView);
			// A divider follows every row, including the last one.
			ImageView split_line = new ImageView(this);
			split_line.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			split_line.setBackgroundResource(R.drawable.split_line);
			hkgschecklayout.addView(relativeLayout);
			hkgschecklayout.addView(split_line);
		}
		// Removes the last child, the divider after the final row, so the list ends without a
		// trailing line.
		hkgschecklayout.removeView(hkgschecklayout.getChildAt(hkgschecklayout.getChildCount()-1));
	}

	/**
	 * Clears the background of the child with id image in every row of the group, then sets the
	 * check icon on the row at index type. For example, checkTwo(list2, 3) marks planetypeitem4.
	 * The type must be below the list size, or get throws.
	 */
	private void checkTwo(List<RelativeLayout> layout,int type){
		for (RelativeLayout relativeLayout : layout) {
			((ImageView)relativeLayout.findViewById(R.id.image)).setBackgroundDrawable(null);
		}
		((ImageView)layout.get(type).findViewById(R.id.image)).setBackgroundResource(R.drawable.icon_check);
	}
	
	/**
	 * Hides all four option panels, then shows the one for type: 1 is time, 2 is aircraft, 3 is
	 * cabin and 4 is airline. Any other value leaves every panel hidden.
	 */
	private void checkOne(int type){
		timechecklayout.setVisibility(View.GONE);
		planetypelayout.setVisibility(View.GONE);
		cwchecklayout.setVisibility(View.GONE);
		hkgschecklayout.setVisibility(View.GONE);
		switch (type) {
		case 1:
			timechecklayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			planetypelayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			cwchecklayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			hkgschecklayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
