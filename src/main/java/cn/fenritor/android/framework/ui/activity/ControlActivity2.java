/*
 * Home screen. onCreate loads the layout and attaches one shared listener to six HomeButtons; the
 * listener opens the matching page, or calls DialogUtils.order_chance for orders. onResume
 * rebuilds the seven grid cells from the parallel name, color and icon arrays each time the page
 * returns to the foreground. The back key asks for confirmation before finishing.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.ColorBean;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.hotel.Hotelsearchp2Activity;
import cn.fenritor.android.framework.ui.activity.hotel.Hotelsearchp3Activity;
import cn.fenritor.android.framework.ui.activity.hotel.HotelsearchpActivity;
import cn.fenritor.android.framework.ui.adapter.GridVewAdapter;
import cn.fenritor.android.framework.ui.view.HomeButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：七个功能格子由 GridVewAdapter 分派，其余只能从首页进入的功能由 HomeButton 进入。
 * 继承 BaseActivity，启动时 UpdateVersionService 的新版本广播由它弹出更新对话框。
 */
public class ControlActivity2 extends BaseActivity {

	/** 首页功能名称，GridVewAdapter 按下标 0-6 对应各功能 */
	public static String[] function = new String[] { "机票预订", "酒店预订", "火车票", "会员中心", "特价促销", "航班提醒", "系统设置" };

	/** 首页圆形格子的点击 */
	public interface RoundImgClickListener {
		void onclick(View v);
	}

	/** 首页按钮的点击 */
	public interface HomeClickListener {
		void onclick(View v);
	}

	private GridView gridView;

	/**
	 * Maps a button id to its target page. An unknown id leaves target null, so nothing starts.
	 * The orders button shows a dialog instead of starting a page.
	 */
	private HomeClickListener homeListener = new HomeClickListener() {
		public void onclick(View v) {
			Class<?> target = null;
			switch (v.getId()) {
			case R.id.home_zhiji:
				target = ZhiJiActivity.class;
				break;
			case R.id.home_voice_city:
				target = CityListActivity.class;
				break;
			case R.id.home_hotel_search:
				target = HotelsearchpActivity.class;
				break;
			case R.id.home_special_hotel:
				target = Hotelsearchp2Activity.class;
				break;
			case R.id.home_around_hotel:
				target = Hotelsearchp3Activity.class;
				break;
			case R.id.home_orders:
				DialogUtils.order_chance(ControlActivity2.this);
				break;
			}
			if (target != null) {
				startActivity(new Intent(ControlActivity2.this, target));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.control_gridview);
		gridView = (GridView) findViewById(R.id.gridview);
		// Each id here must belong to a HomeButton in control_gridview, or the cast in the loop
		// fails.
		int[] ids = { R.id.home_zhiji, R.id.home_voice_city, R.id.home_hotel_search, R.id.home_special_hotel,
				R.id.home_around_hotel, R.id.home_orders };
		for (int id : ids) {
			((HomeButton) findViewById(id)).setOnHomeClick(homeListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录状态可能已变，重建格子以刷新会员中心的标题
		int[] colors = { R.color.color_flight, R.color.color_hotel, R.color.color_train, R.color.color_user,
				R.color.color_sales, R.color.color_remind, R.color.color_setting };
		// colors, icons and function are read at the same index, so all three must have the same
		// length and order; a shorter colors or icons array would throw inside the loop.
		int[] icons = { R.drawable.icon_flight, R.drawable.icon_hotel, R.drawable.train, R.drawable.icon_user,
				R.drawable.icon_cx, R.drawable.icon_hbtx, R.drawable.icon_setting };
		List<ColorBean> list = new ArrayList<ColorBean>();
		for (int i = 0; i < function.length; i++) {
			list.add(new ColorBean(function[i], getResources().getColor(colors[i]), icons[i]));
		}
		gridView.setAdapter(new GridVewAdapter(this, list));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; repeats from holding the back key fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new AlertDialog.Builder(this).setMessage(R.string.confirm_exit)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setNegativeButton("取消", null).show();
			// Consuming the key keeps the page open until the user confirms.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
