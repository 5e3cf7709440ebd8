/*
 * Image view showing a back arrow. A click runs the registered callback or, when none is set,
 * finishes the hosting activity.
 */
package cn.fenritor.android.framework.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.fenritor.android.framework.R;

public class BackArrowView extends ImageView {
	private BackArrowCallBack arrowCallBack;
	public BackArrowView(final Context context) {
		super(context);
		init(context);
	}
	public BackArrowView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(final Context context) {
		setImageResource(R.drawable.btn_back_arrow_img);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The fallback casts the construction context to Activity, so this view expects an
				// activity context.
				if(arrowCallBack==null){
					((Activity) context).finish();
				}else{
					arrowCallBack.execute();
				}
				
			}
		});
	}

	/**
	 * Passing null restores the default of finishing the activity.
	 */
	public void setArrowCallBack(BackArrowCallBack arrowCallBack) {
		this.arrowCallBack = arrowCallBack;
	}

	/**
	 * Callback that replaces the default finish behaviour once it is set.
	 */
	public interface BackArrowCallBack {
		public void execute();
	}
}
