/*
 * Fetches the web parameter set, caches it, and builds a panel of tappable special-hotel cells
 * from two of its entries, keyed "2208" and "2209", each under its own heading. Each entry holds
 * parallel comma-separated lists, codes in value1 and names in value3. createRow cuts these into
 * rows of four, and createCell turns each item into a fixed-width cell that opens the special
 * hotel list for that code. The flag field stops later resumes from fetching again once some
 * section has been built, and it stays false after an empty result so the next resume retries.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.WebParams;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;

import java.util.Map;

public class Hotelsearchp2Activity extends Activity
{

	private DisplayMetrics dm;
	
	/**
	 * Stays true only when the build found a non-empty code list; both "nothing published"
	 * branches reset it.
	 */
	private boolean flag = false;
	private String response = "";
	/**
	 * The panel added by the last build, kept so that a rebuild on a later resume replaces it
	 * instead of stacking a second panel.
	 */
	private LinearLayout specialContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_search_p2);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(!flag){
		new WaitProgress(new WaitProgressCallBack() {
			
			@Override
			public void execute() {
		
				final LinearLayout l=(LinearLayout) findViewById(R.id.layout);
				
				// The parsed parameters are cached first and then read back from DataCache, so the
				// cache holds this reply.
				DataCache.setSpecialCityMap(PraseXML.getWebParams(response));
				
				Map<String, WebParams> map = DataCache.getSpecialCityMap();

				WebParams webParams = map.get("2208");
			
				String[] code = null;
				
				LinearLayout tableLayout2 = new LinearLayout(Hotelsearchp2Activity.this);
				if(specialContainer != null)
					l.removeView(specialContainer);
				specialContainer = tableLayout2;
				tableLayout2.setBackgroundResource(R.drawable.flight_detail_border2);
				LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				p2.bottomMargin = AndroidUtils.getDimenT(10);
				p2.leftMargin = AndroidUtils.getDimenT(10);
				p2.rightMargin = AndroidUtils.getDimenT(10);
				p2.topMargin = AndroidUtils.getDimenT(10);
				l.addView(tableLayout2,p2);
				if(webParams != null)
				{
				 code = webParams.getValue1().split(",");
				 String[] name = webParams.getValue3().split(",");	
				 tableLayout2.setOrientation(LinearLayout.VERTICAL);
				 if(code.length>0)
				 {
					TextView t=new TextView(Hotelsearchp2Activity.this);
					t.setText("国内特价酒店");
					t.setTextAppearance(Hotelsearchp2Activity.this, R.style.text_14_black);
					LinearLayout.LayoutParams par=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					par.topMargin=15;
					par.leftMargin=15;
					tableLayout2.addView(t, par);
				 // Rows are counted from the name list by ceiling division by four: 9 names give
				 // (9-1)/4+1 = 3 rows, the last holding one real cell and three invisible ones.
				 for(int i = 0;i < (name.length - 1) / 4 + 1;i++)
				  {
					
					createRow(i,webParams,tableLayout2,"2208");
					
				  }
				 }
				}
				
				WebParams webParams2 = map.get("2209");
				String[] code2 = null;
				if(webParams2 != null)
				{
				 	code2 = webParams2.getValue1().split(",");
					String[] name2 = webParams2.getValue3().split(",");	
					 if(code2.length>0)
					 {
						TextView t2=new TextView(Hotelsearchp2Activity.this);
						t2.setText("国际特价酒店");
						t2.setTextAppearance(Hotelsearchp2Activity.this, R.style.text_14_black);
						LinearLayout.LayoutParams par2=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						par2.topMargin=15;
						par2.leftMargin=15;
						tableLayout2.addView(t2,par2);
					 for(int i = 0;i < (name2.length - 1) / 4 + 1;i++)
					  {
						createRow(i,webParams2,tableLayout2,"2209");
					  }
				}
				}
			    flag = true;
				// No entry for either key means there is nothing to show, so a message is added in
				// place of the cells.
				if(code==null&&code2==null)
				{
					TextView tt=new TextView(Hotelsearchp2Activity.this);
					tt.setText("还未发布特价酒店");
					tt.setTextAppearance(Hotelsearchp2Activity.this, R.style.text_16_orange_bold);
					tt.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams ppp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					ppp.bottomMargin = AndroidUtils.getDimenT(5);
					ppp.rightMargin = AndroidUtils.getDimenT(5);
					ppp.topMargin = AndroidUtils.getDimenT(5);
					ppp.leftMargin = AndroidUtils.getDimenT(5);
					tableLayout2.addView(tt,ppp);
				
					flag = false;
				}
				else if((code==null||code.length<1)&&(code2==null||code2.length<1))
				{
					TextView tt=new TextView(Hotelsearchp2Activity.this);
					tt.setText("还未发布特价酒店");
					tt.setTextAppearance(Hotelsearchp2Activity.this, R.style.text_16_orange_bold);
					tt.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams ppp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					ppp.bottomMargin = AndroidUtils.getDimenT(5);
					ppp.rightMargin = AndroidUtils.getDimenT(5);
					ppp.topMargin = AndroidUtils.getDimenT(5);
					ppp.leftMargin = AndroidUtils.getDimenT(5);
					tableLayout2.addView(tt,ppp);
				
					flag = false;
				}
				
			}
		} ,
		
		new DataCallBack() {
			
			@Override
			public void execute() {
				RequestData requestData = new RequestDataImpl();
				response = requestData.getWebParams(AssemblyXML.assemblyGetWebParams());
			}
		}
		).waitDialog(this);
		}
	}


	// Adds a row of four cells; missing entries are padded with invisible placeholders
	private void createRow(int i,WebParams webParams,LinearLayout l,final String type)
	{
		LinearLayout tableLayout2 = new LinearLayout(this);
		LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		l.addView(tableLayout2,p2);
		 
		tableLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
		
		String[] code = webParams.getValue1().split(",");
		String[] name = webParams.getValue3().split(",");
			  // Row i covers entries 4i to 4i+3. Indexes past the code list get "0" placeholders,
			  // which createCell hides, so the last row still has four equally sized slots.
			  for(int j = i * 4; j < i * 4 + 4; j++)
			  {
				  if(j < code.length)
				  {
					  createCell(tableLayout2,code[j],name[j],type);
				  }
				  else
				  {
					  createCell(tableLayout2,"0","0",type);
				  }
			  }
			
		
		
	}
	
	private void createCell(LinearLayout tableLayout2,String text,String text2,final String type)
	{
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		TextView t1=new TextView(this);
		// Each cell is a quarter of the screen width less 20 device dimensions, minus its 20
		// pixels of left and right margin. For example, if getDimenT(20) were 20 on a 480-pixel
		// screen, each cell is (480-20)/4-20 = 95 wide, 115 with margins, and four cells fill 460.
		LinearLayout.LayoutParams p=new LinearLayout.LayoutParams((dm.widthPixels - AndroidUtils.getDimenT(20)) / 4 - 20,AndroidUtils.getDimenT(40));
		p.setMargins(10, 10, 10, 10);
		t1.setTag(text);
		// Names are cut before the first full-width parenthesis, so "ABC（X）" shows "ABC". A
		// parenthesis at index 0 keeps the whole name.
		if(text2.indexOf("（") > 0)
			t1.setText(text2.substring(0, text2.indexOf("（")));
		else
			t1.setText(text2);
		t1.setMinWidth(90);
		t1.setMaxWidth(90);
		t1.setSingleLine(true);
		// INVISIBLE keeps the cell's space, so placeholders hold the row layout. A real code or
		// name of "0" is hidden the same way.
		if("0".equals(text) || "0".equals(text2))
		{
			t1.setVisibility(View.INVISIBLE);
		}
		t1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Hotelsearchp2Activity.this,SpecailHotelListActivity.class);
				// The shown, possibly shortened name is sent, along with the code from the tag and
				// the entry key.
				intent.putExtra("name", ((TextView)v).getText().toString())
						.putExtra("code", v.getTag().toString())
								.putExtra("type", type);
				startActivity(intent);
			}
		});
		t1.setGravity(Gravity.CENTER);
		t1.setTextAppearance(this, R.style.text_15_black);
		t1.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_button_bg_img2));
		tableLayout2.addView(t1, p);
	}
}
