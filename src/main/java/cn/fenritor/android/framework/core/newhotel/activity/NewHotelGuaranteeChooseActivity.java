/*
 * Shows one of three pick lists, chosen by the "title" extra: issuing bank, card type or
 * certificate type. The title also becomes the top bar's title. A tap returns the row's text under
 * "value", with a result code that tells the caller which list it came from.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.data.Initialization;
import cn.fenritor.android.framework.core.newhotel.adapter.NewHotelGuaranteeAdapter;
import cn.fenritor.android.framework.core.newhotel.response.Item;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

public class NewHotelGuaranteeChooseActivity extends BaseActivity{
	TopView topview;
	private  ListView  guaranteehowlist;
	private String titlevalue;
	private String faceId;
	private  NewHotelGuaranteeAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhotel_guarantee_layout);
		init_view();
		guaranteehowlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TextView value = (TextView)view.findViewById(R.id.keywordk_itemname);
				String response = value.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("value",response);
				// The result codes are 1 for bank, 11 for card type and 111 for certificate type.
				// If the title matches none of these, finish runs without setResult, so the caller
				// gets RESULT_CANCELED.
				if(titlevalue.equals("发卡银行")){
					setResult(1,intent);	
				}else if(titlevalue.equals("发卡类型")){
					setResult(11,intent);
				}else if(titlevalue.equals("证件类型")){
					setResult(111,intent);
				}
				finish();
			}
		});
			
	}
	private void init_view() {
		topview = (TopView) findViewById(R.id.topview);
		guaranteehowlist = (ListView) findViewById(R.id.guaranteehowlist);
		// The caller must pass extras containing "title". Without them, the equals calls below
		// throw.
		titlevalue = getIntent().getExtras().getString("title");
		if(titlevalue.equals("发卡银行")){
			faceId = getIntent().getExtras().getString("faceId");
			// Which banks appear depends on faceId. Two specific faceId values pick the key string
			// given to the adapter, and any other value leaves that key empty.
			List<Item> chooses = Initialization.getHotelBank(faceId);
			System.out.println();
			String ischeck = "";
			if("31200801".equals(faceId)){
				ischeck = "IssuingBankElong";
			}else if ("31200802".equals(faceId)){
				ischeck = "IssuingBankAerospace";
			}
			adapter = new NewHotelGuaranteeAdapter(chooses,this,ischeck);
		}
		else if(titlevalue.equals("发卡类型")){
			List<Item> chooses = Initialization.getHotelCardType();
			adapter = new NewHotelGuaranteeAdapter(chooses,this,"IssuingType");
		}
		else if(titlevalue.equals("证件类型")){
			// Certificate types are a fixed list with codes "0" to "3".
			List<Item> chooses = new ArrayList<Item>();
			chooses.add(new Item("0","身份证"));
			chooses.add(new Item("1","护照"));
			chooses.add(new Item("2","军人证"));
			chooses.add(new Item("3","其他证件"));
			adapter = new NewHotelGuaranteeAdapter(chooses,this,"CertificateType");
		}
			
		// The adapter is still null here if the title matched none of the three branches, so the
		// list shows nothing.
		guaranteehowlist.setAdapter(adapter);
		init_setvalue();
	}
	private void init_setvalue() {
		 topview.setTitle(titlevalue);
		
	}
	
}
