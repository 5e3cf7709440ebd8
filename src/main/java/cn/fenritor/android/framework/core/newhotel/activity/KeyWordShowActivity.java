/*
 * Shows one list of keyword choices, chosen by the "title" extra: 行政区, 商业区 or 品牌酒店. Tapping a row
 * stores its text in NewHotelSearchConditions. It also returns the text as the "value" extra with
 * result code 3, 33 or 333, which KeyWordActivity maps onto its own codes.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.newhotel.adapter.BrandAdapter;
import cn.fenritor.android.framework.core.newhotel.adapter.KeyWordAdapter;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.TopView;

public class KeyWordShowActivity extends BaseActivity {

	private ListView keywordshowlist;
	private String title;
	private String flag;
	final private int adminFlag = 3;// 结果代号
	final private int districtsFlag = 33;// 结果代号
	final private int brandsFlag = 333;// 结果代号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhotle_keyword_show);
		title = getIntent().getExtras().getString("title");
		initview();
	}

	private void initview() {
		keywordshowlist = (ListView) findViewById(R.id.keywordshowlist);

		// An empty title leaves the list without an adapter or click handling.
		if (!"".equals(title)) {
			((TopView) findViewById(R.id.topview)).setTitle(title);

			if (title.equals("行政区")) {
				flag = "Admin";
			} else if (title.equals("商业区")) {
				flag = "Districts";
			}
			if (title.equals("品牌酒店")) {
				flag = "Brands";
				// BrandAdapter takes no flag; the other two titles share KeyWordAdapter, told
				// apart by flag.
				keywordshowlist.setAdapter(new BrandAdapter(this));
			} else {
				keywordshowlist.setAdapter(new KeyWordAdapter(this
						, flag));
			}
			keywordshowlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Reads the name shown in the row's keywordk_itemname view, so rows from both
					// adapters must contain that id.
					TextView value = (TextView) view
							.findViewById(R.id.keywordk_itemname);

					String response = value.getText().toString();

					Intent intent = new Intent();
					intent.putExtra("value", response);
					if (title.equals("行政区")) {
						NewHotelSearchConditions.setAdmin(response);
						KeyWordShowActivity.this.setResult(3, intent);
					} else if (title.equals("商业区")) {
						NewHotelSearchConditions.setDistricts(response);
						KeyWordShowActivity.this.setResult(33, intent);
					}
					if (title.equals("品牌酒店")) {
						NewHotelSearchConditions.setBrand(response);
						KeyWordShowActivity.this.setResult(333, intent);
					}
					// Runs for every title, so a title matching none of the three finishes without
					// setting a result.
					finish();
				}
			});
		}
	}

}
