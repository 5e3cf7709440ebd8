/*
 * Builds a tab-style button by stacking an image and a centered label inside a RelativeLayout,
 * both set up from the TabButton styled attributes. Selection swaps the image between the normal
 * and selected drawables and the label between black and white text styles. Setting the label to
 * the call_phone string also makes the label start a phone call to the configured number when
 * tapped.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.SysConfiguration;

public class TabButton extends RelativeLayout {
	private Context context;
	private int imageResid,imageResid_select;
	private boolean selected;
	private ImageView mButtonImage;
	private TextView mButtonText;
	private String text;
	public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by position: 0 is the normal image, 1 the selected image, 2 the
        // label and 3 the initial selected flag; missing images fall back to the left tab
        // drawables.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabButton);
        text = a.getString(2);
        imageResid = a.getResourceId(0, R.drawable.tab_bg_left_226x46);
        imageResid_select = a.getResourceId(1, R.drawable.tab_bg_left_226x46_selected);
        selected = a.getBoolean(3, false);
        
        mButtonImage = new ImageView(context);
        mButtonText = new TextView(context);
        setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mButtonText.setLayoutParams(params);
        mButtonText.setHeight((int) context.getResources().getDimension(R.dimen.tabbutton_value_text_height));
        mButtonText.setGravity(Gravity.CENTER);
        // Must come after the image id reads above, since setSelect applies those ids to the image
        // view.
        setSelect(selected);
        addView(mButtonImage);
        addView(mButtonText);
        a.recycle();
    }
	public void setSelect(boolean select){
		if(select){
			setImageResource(imageResid_select);
			// setTextAppearance resets the label's style each time, so a colour set through
			// setTextColor lasts only until the next setSelect.
			mButtonText.setTextAppearance(context, R.style.text_14_white);
		}else{
			setImageResource(imageResid);
			mButtonText.setTextAppearance(context, R.style.text_14_black);
		}
		invalidate(); 
	}
	public void setImageResource(int resid){
		mButtonImage.setImageResource(resid);
	}
	public void setText(int resid ){
		mButtonText.setText(resid);
	}
	public void setText(CharSequence text ){
		mButtonText.setText(text);
		// Compares the whole label text, so only setText(CharSequence) can attach the dialer;
		// setText(int) never does.
		if(text != null && context.getString(R.string.call_phone).equals(text.toString())){
			mButtonText.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent myIntentDial=new Intent("android.intent.action.CALL",Uri.parse("tel:"+SysConfiguration.getPHONE()));
					context.startActivity(myIntentDial);
				}
			});
		}
	}
	public void setTextColor(int color){
		mButtonText.setTextColor(color);
	}
}
