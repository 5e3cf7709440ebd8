/*
 * Floating call button: built from an Activity, it adds itself to that activity's content at the
 * bottom-right, starts a handler loop that swaps its background every 300 ms, and dials the number
 * from SysConfiguration when clicked. The handler and runnable are passed together to
 * ActivityManager.addRunnable.
 */
package cn.fenritor.android.framework.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.ui.ActivityManager;

public class ImageView_Call extends ImageView
{
	private Activity context;
	private Handler handler;
	private Context con;
	private boolean flag = true;
	Runnable runable = new Runnable()
	{
		public void run()
		{
			// Alternates between two backgrounds taken from the "cn.fenritor.android" package
			// context. The runnable reposts itself, so blinking continues until it is removed from
			// the handler.
			if(flag)
			{
				setBackgroundDrawable(con.getResources().getDrawable(R.drawable.air_line_ca));
				flag = false;
			}else
			{
				setBackgroundDrawable(con.getResources().getDrawable(R.drawable.air_line_bk));
				flag = true;
			}
			handler.postDelayed(runable, 300);
		}
	};
	OnClickListener listener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Intent myIntentDial = new Intent("android.intent.action.CALL", 
					Uri.parse("tel:" + SysConfiguration.getPHONE()));
			// The CALL action dials directly, so the app needs the CALL_PHONE permission or
			// startActivity throws SecurityException.
			context.startActivity(myIntentDial);
		}
	};
	public ImageView_Call(Context context)
	{
		super(context);
		// The cast requires an Activity; any other Context throws ClassCastException.
		this.context = (Activity) context;
		init();
	}

	private void init()
	{
		try
		{
			// If the package is not found, the view's own activity supplies the blink drawables
			// instead.
			con = context.createPackageContext("cn.fenritor.android",Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			con = context;
		}
		setBackgroundDrawable(getResources().getDrawable(R.drawable.air_line_bk));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT|Gravity.BOTTOM;
		context.addContentView(this, params);
		this.setOnClickListener(listener);
		handler = new Handler();
		handler.postDelayed(runable, 300);//每300毫秒切换一次背景
		ActivityManager.addRunnable(handler, runable);
	}

}
