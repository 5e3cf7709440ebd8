/*
 * Single-line text field with no background that draws its own gray border on top of the normal
 * EditText drawing.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class VeEditView extends EditText {

	
	private static final int defaultsize = 0;
	
	private Paint paint ;
	
	
	public VeEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
		 // The border reuses the field's own text paint, so the stroke style and gray colour are
		 // set on that shared object.
		 paint = this.getPaint();
		
		paint.setStyle(Paint.Style.STROKE);//设置实空
		paint.setColor(Color.GRAY);//设置四个边颜色
		paint.setStyle(Paint.Style.STROKE);
		
		this.setTextAppearance(context, android.R.attr.textViewStyle);
		
		this.setBackgroundDrawable(null);//清除背景
		this.setSingleLine();//单行
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = this.getWidth();//获取宽度
		int h = this.getHeight();//获取高度
		//绘制边框的四条边
		canvas.drawLine(0, h-1, w+defaultsize, h-1, paint);//下
		// defaultsize is 0, so the far ends stay at w and h; the side lines start at -5, above the
		// top edge.
		canvas.drawLine(w-1, -5, w-1, h+defaultsize, paint);//右
		canvas.drawLine(0, -5, 0, h+defaultsize, paint);//左
		canvas.drawLine(0, 0, w+defaultsize, 0, paint);//上
	}
	

}
