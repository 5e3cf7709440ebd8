/*
 * Lets the user choose a contact and hands it back to the calling activity, taking it from a list
 * of saved contacts or from the system address book. The dialog adds a new saved contact. Saving
 * refreshes the list but leaves the activity open. Tapping a row or returning from the contact
 * picker builds a LocContact and passes it to _finish. _finish sends the contact back under result
 * code 100 in a bundle stored as "bundle", with the key "locContact".
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.LocContact;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.jniutils.SysDao;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.CheckLxrAdapter;

import org.apache.commons.lang.StringUtils;

/**
 * The activity is its own item-click listener, so row taps arrive in onItemClick below.
 */
public class CheckLxrActivity extends BaseActivity implements OnItemClickListener{
	private android.widget.ListView listview;
	private CheckLxrAdapter adapter;
	private android.widget.LinearLayout addlxr;
	/**
	 * Request code sent with the picker intent and checked again in onActivityResult, so only the
	 * picker's result is handled.
	 */
	private final int REQUEST_CONTACT=1;
	private android.widget.LinearLayout txl;
	
	/** 当 Activity 第一次被启动时调用*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_lxr_layout);
		listview = (ListView)findViewById(R.id.listview);
		// The list is loaded once here and reloaded only after a successful save in the add
		// dialog.
		adapter = new CheckLxrAdapter(this,SysDao.queryLxr());
		listview.setAdapter(adapter);
		addlxr = (LinearLayout)findViewById(R.id.addlxr);
		listview.setOnItemClickListener(this);
		addlxr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectDialog();
			}
		});
		txl= (LinearLayout)findViewById(R.id.txl);
		txl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
	            i.setAction(Intent.ACTION_PICK);
	            i.setData(ContactsContract.Contacts.CONTENT_URI);
	            startActivityForResult(i, REQUEST_CONTACT);
			}
		});
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The contact comes from the row view's tag, not from the adapter by position, so each row
		// must carry a LocContact tag; any other tag type fails this cast.
		LocContact lc = (LocContact) view.getTag();
		_finish(lc);
	}
	private void showSelectDialog() {
		AlertViewDialog build = new AlertViewDialog(this,R.style.dialog);
		build.setCanceledOnTouchOutside(true);
		build.show();
		build.setView(select_cw(build));
		build.setTitle("新增联系人");
	}
	 /**新增联系人弹框View*/
    private View select_cw(AlertViewDialog build) {
    	LinearLayout layout = new LinearLayout(this);
    	// The width is computed from getDimenT(200) plus a fixed 100, and the height wraps the
    	// inflated form.
    	LayoutParams params = new LayoutParams(AndroidUtils.getDimenT(200)+100, LayoutParams.WRAP_CONTENT);
    	layout.setLayoutParams(params);
    	layout.setOrientation(LinearLayout.VERTICAL);
		select_cw_one(layout,build);
		return layout;
	}
    /**
     * 新增联系人弹框View  -  输入姓名和电话
     */
	private void select_cw_one(LinearLayout view,final AlertViewDialog build) {
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.check_lxr_add_layout, null);
		final EditText name = (EditText)layout.findViewById(R.id.name);
		final EditText phone = (EditText)layout.findViewById(R.id.phone);
		Button submitbut = (Button)layout.findViewById(R.id.submitbut);
		submitbut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Name is checked before phone, so only one toast appears at a time and the dialog
				// stays open. isBlank also rejects whitespace-only input, but accepted values are
				// saved without trimming.
				if(StringUtils.isBlank(name.getText().toString())){
					Toast.makeText(CheckLxrActivity.this, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
				}else if(StringUtils.isBlank(phone.getText().toString())){
					Toast.makeText(CheckLxrActivity.this, "联系人电话不能为空", Toast.LENGTH_SHORT).show();
				}else{
					LocContact lc = new LocContact();
					lc.setLxrdh(phone.getText().toString());
					lc.setLxrname(name.getText().toString());
					SysDao.saveLxr(lc);
					// Reloading the whole list and notifying the adapter makes the new contact
					// visible before the dialog closes.
					adapter.setList(SysDao.queryLxr());
					adapter.notifyDataSetChanged();
					build.dismiss();
				}
			}
		});	
		view.addView(layout);
	}
	
	private void _finish(LocContact lc){
		Bundle bundle=new Bundle();   
        bundle.putSerializable("locContact", lc);   
		// The bundle is added to the intent that started this activity, so that intent's own
		// extras go back with the result. Callers must test for code 100, not RESULT_OK.
		Intent intent = getIntent().putExtra("bundle", bundle);
		setResult(100,intent);
		finish();
	}
	private String[] contactName;
	private String contactId;
	/**
	 * 系统方法
	 * 获取联系人结果返回
	 * 
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code is ignored, and the activity stays open.
		if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK) {
			if(data!=null){
			Uri result = data.getData();
	        //获得联系人ID号  
			contactId = result.getLastPathSegment();
			contactName = getPhoneContacts(contactId);
			// Null means the lookup threw and a toast has already been shown, so nothing is
			// returned to the caller.
			if(contactName==null){
				return;
			}
			LocContact lc = new LocContact();
			lc.setLxrname(contactName[0]);
			lc.setLxrdh(contactName[1]);
			_finish(lc);
	    	}
		}
	}

	/** 
	* 得到手机通讯录联系人信息  
	**/ 
	private String[] getPhoneContacts(String contactId) { 
		ContentResolver resolver = CheckLxrActivity.this.getContentResolver();
		Cursor phoneCursor = null;
		String phoneNum=""; 
		String name="";
		try { 
			 //获取手机联系人  
			 Uri uri = ContactsContract.Contacts.CONTENT_URI;
			 phoneCursor = resolver.query(uri, null, ContactsContract.Contacts._ID + "=?", new String[]{contactId}, null); 
			// If no row matches the id, the toast is shown and the method still returns empty name
			// and number, so the caller finishes with an empty contact.
			if (phoneCursor.moveToFirst()) { 
				 //获取联系人的姓名  
				 name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)); 
				 //获取有电话的人  
				 int phoneColumn = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				 // Contacts without a phone number keep phoneNum as "".
				 if (phoneColumn>0) { 
					 //获取该联系人所有电话号码的cursor
					 Cursor phones=resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);          
					 if(phones.moveToFirst()) { 
						 //遍历所有的电话号码  
						 final int typeColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA);
						 do { 
							 final String number = phones.getString(typeColumn); 
							 // Numbers are joined with trailing commas, for example "111,222,",
							 // and the split below keeps only "111".
							 phoneNum+=number+",";
						 }while(phones.moveToNext());
					 }
					 phones.close();
					 //只取第一个号码
					 phoneNum = phoneNum.split(",")[0];
				 }
				
			} else {
				Toast.makeText(this, "该联系人未设置手机号码", Toast.LENGTH_SHORT).show();
			}
		 } catch (Exception e) {
			 e.printStackTrace(); 
			 Toast.makeText(this, "读取联系人失败", Toast.LENGTH_SHORT).show();
			 return null;
		 }finally{
			 if(phoneCursor!=null){
				 phoneCursor.close();
			 }
		 }
		 // Spaces and hyphens are stripped, so "138-0000 1111" becomes "13800001111". The array is
		 // {name, number}, either of which may be empty; null is returned when the query fails.
		 return new String[]{name,phoneNum.replaceAll(" ", "").replaceAll("-", "")};
	} 
}
