/*
 * Lets the user pick a price band and a star level for the hotel search, each from its own list,
 * with two tabs switching which list is visible. Each pick is written straight into the static
 * NewHotelSearchConditions. Both adapters read those values when they are created, and onResume
 * applies them again, so the highlighted row follows that shared state rather than fields of this
 * class. The confirm button only sets result code 1 and finishes, so callers must read the chosen
 * values from NewHotelSearchConditions.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.StringUtils;
import cn.fenritor.android.framework.core.newhotel.adapter.NewHotelPriceStarAdapter;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.TopView;

/**
 * 价格/星级
 */
@SuppressLint("ResourceAsColor")
public class NewHotelPriceStarActivity extends BaseActivity {
	
	/**
	 * Row labels double as stored values: any tapped label except the first becomes the star
	 * condition exactly as written.
	 */
	private String[] starArr = { "不限", "五星/豪华", "四星/高档", "三星/舒适",
			"经济/客栈" };// 星级标准
	/**
	 * The first entry "不限" is stored as an empty price; every other label, e.g. "￥150-￥300", is
	 * stored exactly as shown.
	 */
	private String[] priceArr = { "不限", "￥150以下", "￥150-￥300", "￥301-￥450",
			"￥451-￥600", "￥601-￥1000", "￥1000以上" };
	
	private TextView chose_price_radio;
	private TextView chose_star_radio;
	private ListView list_hotel_price;
	private ListView list_hotel_star;
	
	private NewHotelPriceStarAdapter priceAdapter;
	private NewHotelPriceStarAdapter starAdapter;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhotle_star_price2);
		((TopView) findViewById(R.id.topview)).setTitle("星际/价格");
		initview();		
		list_hotel_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The handler reads the tapped row's displayed text rather than its position, so
				// the stored price is exactly the label string.
				TextView tvprice = (TextView) view.findViewById(R.id.price_star_itemname);
				if(StringUtils.isNotBlank(tvprice.getText().toString())){
					if(!"不限".equals(tvprice.getText().toString())){
						NewHotelSearchConditions.setPrice(tvprice.getText().toString());
					}else{
						// Choosing "不限" clears the condition to an empty string, which onResume
						// then treats as nothing to restore.
						NewHotelSearchConditions.setPrice("");
					}
					
					// Passing the stored value back lets the adapter mark the matching row; for
					// "不限" that value is empty.
					listRefresh(priceAdapter,NewHotelSearchConditions.getPrice());
				}
			}
		});
		list_hotel_star.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TextView tvstar = (TextView) view.findViewById(R.id.price_star_itemname);
				if(StringUtils.isNotBlank(tvstar.getText().toString())){
					if(!"不限".equals(tvstar.getText().toString())){
						NewHotelSearchConditions.setStar(tvstar.getText().toString());
					}else{
						NewHotelSearchConditions.setStar("");
					}
					listRefresh(starAdapter,NewHotelSearchConditions.getStar());
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Blank conditions are skipped, so those adapters keep the selection they were built with
		// in initview.
		if(StringUtils.isNotBlank(NewHotelSearchConditions.getPrice())){
			listRefresh(priceAdapter,NewHotelSearchConditions.getPrice());
		}
		if(StringUtils.isNotBlank(NewHotelSearchConditions.getStar())){
			listRefresh(starAdapter,NewHotelSearchConditions.getStar());
		}
	}

	private void initview() {
		list_hotel_price = (ListView) findViewById(R.id.list_hotel_price);
		list_hotel_star = (ListView) findViewById(R.id.list_hotel_star);
		// Each adapter gets the current condition when it is built, so a reopened screen shows the
		// earlier pick before any tap.
		priceAdapter = new NewHotelPriceStarAdapter(NewHotelPriceStarActivity.this, priceArr,NewHotelSearchConditions.getPrice());
		starAdapter = new NewHotelPriceStarAdapter(NewHotelPriceStarActivity.this, starArr,NewHotelSearchConditions.getStar());
		list_hotel_price.setAdapter(priceAdapter);
		list_hotel_star.setAdapter(starAdapter);

		chose_price_radio = (TextView) findViewById(R.id.chose_price_radio);// 价格
		chose_star_radio = (TextView) findViewById(R.id.chose_star_radio);// 星级

		chose_price_radio.setOnClickListener(layout_ocl);
		chose_star_radio.setOnClickListener(layout_ocl);
		((TopView) findViewById(R.id.topview))
				.setRightButtontext("确定");
		((TopView) findViewById(R.id.topview))
				.setDobutton(new cn.fenritor.android.framework.ui.view.TopView.Dobutton(){
					@Override
					public void execute() {
						Intent intent = new Intent();
						// Result code 1 carries no extras; the selection reaches the caller only
						// through NewHotelSearchConditions.
						NewHotelPriceStarActivity.this.setResult(1, intent);
						NewHotelPriceStarActivity.this.finish();
					}
				});
	}

	View.OnClickListener layout_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.chose_price_radio:
				// Acting only when the target list is hidden makes a second tap on the active tab
				// do nothing.
				if (list_hotel_price.getVisibility() == View.GONE) {
					list_hotel_price.setVisibility(View.VISIBLE);
					list_hotel_star.setVisibility(View.GONE);
					chose_price_radio.setBackgroundColor(Color.WHITE);
					// A fully transparent ARGB color, so the inactive tab shows whatever is behind
					// it while the active tab is white.
					chose_star_radio.setBackgroundColor(Color.parseColor("#00000000"));
				}
				break;
			case R.id.chose_star_radio:
				if (list_hotel_star.getVisibility() == View.GONE) {
					list_hotel_price.setVisibility(View.GONE);
					list_hotel_star.setVisibility(View.VISIBLE);
					chose_star_radio.setBackgroundColor(Color.WHITE);
					chose_price_radio.setBackgroundColor(Color.parseColor("#00000000"));
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Stores the value to highlight in the adapter and makes the list redraw its rows.
	 */
	private void listRefresh(NewHotelPriceStarAdapter adapter,String isCheck) {
		adapter.setIsCheck(isCheck);
		adapter.notifyDataSetChanged();
				}
}
