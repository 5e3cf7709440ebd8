/*
 * Builds the form from its layout. On submit it returns the three entered texts to the calling
 * activity as intent extras keyed edit_cc, edit_cfz and edit_ddz, then closes.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.ui.BaseActivity;

/*
 * 查询/改签 订单
 * 填写车次、出发站、到达站，点击提交后将这些条件作为结果返回
 */
public class TrainSearchOrderActivity extends BaseActivity {

	private EditText edit_cc; // 车次
	private EditText edit_cfz; // 出发站
	private EditText edit_ddz; // 到达站
	private Button submitbtn; // 提交按钮

	/**
	 * Passed to setResult as the result code, not as a request code, so the caller's
	 * onActivityResult receives resultCode 1 rather than RESULT_OK.
	 */
	private int TRAIN_SEARCH_ORDER = 1;// 查询/改签 订单请求标示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_search_order_layout);
		// Must follow setContentView, since findViewById only finds views in the layout that has
		// already been set.
		inintview();
	}

	private void inintview() {
		edit_cc = (EditText) findViewById(R.id.edit_cc);
		edit_cfz = (EditText) findViewById(R.id.edit_cfz);
		edit_ddz = (EditText) findViewById(R.id.edit_ddz);
		submitbtn = (Button) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// An empty field is sent as an empty string, not null, because
				// getText().toString() always yields a string.
				intent.putExtra("edit_cc", edit_cc.getText().toString());
				intent.putExtra("edit_cfz", edit_cfz.getText().toString());
				intent.putExtra("edit_ddz", edit_ddz.getText().toString());
				setResult(TRAIN_SEARCH_ORDER, intent);
				finish();
			}
		});
	}
}
