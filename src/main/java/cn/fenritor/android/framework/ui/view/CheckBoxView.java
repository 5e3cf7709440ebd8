/*
 * A TextView that acts as a checkbox by swapping between an unchecked and a checked background
 * drawable. setChecked updates the background and the stored state together, and the view starts
 * unchecked.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.fenritor.android.framework.R;

public class CheckBoxView extends TextView {

	private boolean checked = false;
	private Drawable drawable;
	private Drawable drawable2;
	
	public CheckBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both drawables are loaded once here and reused on every toggle.
		drawable = context.getResources().getDrawable(R.drawable.button_unchecked);
		drawable2 = context.getResources().getDrawable(R.drawable.button_checked);
		setBackgroundDrawable(drawable);
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		if(checked)setBackgroundDrawable(drawable2);
		else setBackgroundDrawable(drawable);
		this.checked = checked;
	}

}
