/*
 * Shows the ticket booking notice screen: it only loads the layout and titles its top bar.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.os.Bundle;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.TopView;

/**
 * 火车票购票须知
 * 由填写订单页的须知栏打开，只显示布局中的订票规则与注意事项，按返回键关闭
 */
public class TrainRulesRemindActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_rules_remind_layout);
		// This must follow setContentView, because the top bar is looked up in that layout.
		TopView topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("购票须知");
	}
}
