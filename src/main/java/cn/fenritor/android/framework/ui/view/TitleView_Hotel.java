/*
 * Draws a centered row of a logo image and a title label over the hotel menu-bar drawable, with 10
 * pixels of margin above and below. The XML constructor reads the logo and title before init runs,
 * because init applies them; the code-only constructor leaves the logo at 0 and the title null.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;

public class TitleView_Hotel extends LinearLayout {

	private ImageView logo;
	private TextView title;

	private int logoResId;
	private String titleStrId;

	private Context context;

	public TitleView_Hotel(Context context) {
		super(context);
		this.context = context;
		init();

	}
	public TitleView_Hotel(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView_Hotel);
		// Index 0 is the logo drawable (0 when absent) and index 1 the title text.
		logoResId = a.getResourceId(0, 0);
		titleStrId = a.getString(1);
		a.recycle();
		init();

	}

	private void init() {
		// Only this view's own background is fixed here; the logo's background is set separately
		// through setLogoBackground.
		this.setBackgroundResource(R.drawable.hotelproduct_menu_bar);
		setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		param.setMargins(0, 10, 0, 10);
		setLayoutParams(param);
		
		logo = new ImageView(context);
		title = new TextView(context);

		setLogoBackground(logoResId);
		setTitleStr(titleStrId);

		title.setTextAppearance(context, R.style.text_title);
		title.setPadding(5, 0, 0, 0);

		addView(logo);
		addView(title);
	}

	public void setTitleStr(String title_) {
		title.setText(title_);
	}

	public void setLogoBackground(int logo_) {
		logo.setBackgroundResource(logo_);
	}

}
