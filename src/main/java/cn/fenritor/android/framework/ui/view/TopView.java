/*
 * Builds a top bar from the topview_layout resource, with a back arrow on the left, a title and an
 * optional right-hand action area. The bar colour comes from the saved title_back_color
 * preference, with #1792d2 as the default, and is kept in back_color so the right area can use a
 * translucent version of it. The right-area setters show that area and pass its clicks to
 * whichever Dobutton is set at the moment of the click.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;

public class TopView extends LinearLayout {
	TextView top_view_title, top_view_right;
	LinearLayout linear_right;
	RelativeLayout relative_left;
	BackArrowView top_view_left;
	LinearLayout title;
	Context context;
	String back_color;

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Runs before the attributes are read because setTitle needs the inflated top_view_title.
		inintView();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopView);
		if (a.hasValue(R.styleable.TopView_title)) {
			setTitle(a.getString(R.styleable.TopView_title));
		}
		a.recycle();
	}

	private void inintView() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		View view = LayoutInflater.from(context).inflate(R.layout.topview_layout, null);

		top_view_title = (TextView) view.findViewById(R.id.top_view_title);
		top_view_right = (TextView) view.findViewById(R.id.top_view_right);
		relative_left = (RelativeLayout) view.findViewById(R.id.relative_left);
		linear_right = (LinearLayout) view.findViewById(R.id.linear_right);
		top_view_left = (BackArrowView) view.findViewById(R.id.top_view_left);
		title = (LinearLayout) view.findViewById(R.id.title);
		// Fixes the title row to the full screen width and to a height from
		// AndroidUtils.getDimenT(50).
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, AndroidUtils.getDimenT(50));
		title.setLayoutParams(layoutParams);

		addView(view);
		// An empty stored value falls back to the default colour, which is then kept in back_color
		// for the right-area setters.
		back_color = SharedPreferencesUtils.get("title_back_color").toString();
		if (back_color != null && !back_color.equals("")) {
			setTitleBackcolor(back_color);
		} else {
			setTitleBackcolor("#1792d2");
			back_color = "#1792d2";
		}

	}

	public TopView(Context context) {
		super(context); 
		this.context = context;
		inintView();
	}

	public void setTitle(String title) {
		top_view_title.setText(title);
	}

	public void setTitlecolor(String title_color) {
		top_view_title.setTextColor(Color.parseColor(title_color));
	}

	// 设置标题栏的颜色
	public void setTitleBackcolor(String titlebackcolor) {

		// Only the left area gets the colour; the string must be in a form Color.parseColor
		// accepts, such as #RRGGBB, or it throws IllegalArgumentException.
		relative_left.setBackgroundColor(Color.parseColor(titlebackcolor));
	}
	public void setRigthTextSize(float size){
		top_view_right.setTextSize(size);
	}

	public void setRighttext(String right) {
		top_view_right.setTextSize(AndroidUtils.px2sp(context, 15));
		top_view_right.setText(right);
		linear_right.setVisibility(View.VISIBLE);
		// Puts alpha D0 (208 of 255) in front of the hex, so the default #1792d2 becomes
		// #D01792d2; this only parses when back_color holds six hex digits.
		linear_right.setBackgroundColor(Color.parseColor("#D0" + back_color.replace("#", "")));
		linear_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// dobutton is read at click time, so setDobutton may be called before or after
				// this setter; if none is set the tap does nothing.
				if (dobutton != null) {
					dobutton.execute();
				}

			}
		});
	}

	public void setRightButtontext(String right) {
		top_view_right.setText(right);
		linear_right.setVisibility(View.VISIBLE);
		linear_right.setBackgroundColor(Color.parseColor("#D0" + back_color.replace("#", "")));
		linear_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (dobutton != null) {
					dobutton.execute();
				}

			}
		});
	}

	public void setRightButtonBg(int id) {

		top_view_right.setBackgroundResource(id);

		linear_right.setBackgroundColor(Color.parseColor("#D0" + back_color.replace("#", "")));
		linear_right.setVisibility(View.VISIBLE);
		linear_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (dobutton != null) {
					dobutton.execute();
				}

			}
		});

	}

	public interface Dobutton {

		public void execute();

	}

	Dobutton dobutton;

	public void setDobutton(Dobutton dobutton) {
		this.dobutton = dobutton;
	}

	public BackArrowView getBackButton() {
		return top_view_left;
	}

}
