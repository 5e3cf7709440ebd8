/*
 * Outlines a LinearLayout with a one-pixel red border and logs each draw pass.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class TheView extends LinearLayout {

	public TheView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {  
		Log.d("11", "draw");
		Paint black = new Paint(); 
        black.setColor(Color.RED);  
        // Edges sit at 0 and at width-1 or height-1, so each line lies inside the view's pixel
        // bounds.
        canvas.drawLine(0, 0, getWidth()-1, 0, black); 
        canvas.drawLine(0, 0, 0, getHeight()-1, black); 
        canvas.drawLine(getWidth()-1, 0, getWidth()-1, getHeight()-1, black); 
        canvas.drawLine(0, getHeight()-1, getWidth()-1, getHeight()-1, black); 
		super.onDraw(canvas);
	}

}
