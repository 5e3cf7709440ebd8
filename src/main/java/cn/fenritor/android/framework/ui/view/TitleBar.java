/*
 * Builds a horizontal title bar with a rounded background, a title label on the left and, when the
 * layout supplies button text, a button-styled label pushed to the right. Both strings come from
 * the TitleBar styled attributes, and callers attach the button's click handler afterwards.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;

public class TitleBar extends LinearLayout {
	
	TextView title,button;
	String title_value;
	String button_value;
	
	View.OnClickListener onClickListener;
	public TitleBar(Context context, AttributeSet attrs) {
		super(context,attrs);
		 TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
		 this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.round_angle_title_bar));
		 this.setOrientation(LinearLayout.HORIZONTAL);
		 // Index 0 is the title and index 1 the button text; a missing button text leaves the bar
		 // without a button.
		 title_value = a.getString(0);
		 button_value = a.getString(1);
		 this.setGravity(Gravity.CENTER_VERTICAL);
		 title = new TextView(context);
		 title.setText(title_value);
		 title.setTextSize(20);
		 // Applied after setTextSize, so any text size this style defines replaces the 20 set
		 // above.
		 title.setTextAppearance(context, R.style.text_18_black);
		 LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		 param.setMargins(5,0,0,0);
		 this.addView(title,param);
		 if(button_value!=null){
			 button = new TextView(context);
			 button.setText(button_value);
			 button.setTextAppearance(context, R.style.text_15_black);
			 button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_110x44_xml));
			 button.setPadding(5, 0, 5, 0);
			 // The wrapper fills the remaining width with right gravity, which holds the button
			 // against the right edge, 10 pixels in.
			 LinearLayout ll = new LinearLayout(context);
			 LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			 param2.rightMargin = 10;
			 ll.setLayoutParams(param2);
			 ll.setGravity(Gravity.RIGHT);
			 ll.addView(button);
			 this.addView(ll);
		 }
		 a.recycle();

	}
	/**
	 * Needs the button attribute to have been set, since button is only created in that case.
	 */
	public void setOnButtonclickListener(OnClickListener onclickListener){
		button.setOnClickListener(onclickListener);
	}

}
