/*
 * Two-thumb price range slider: a left and a right thumb bitmap move along a track cut into twelve
 * equal steps, and each thumb's position maps to "0", "100" through "500", or "不限". start turns
 * the string passed to setDefualt into starting positions through getS, and it must run before the
 * first draw or touch because it creates the coordinate arrays. onTouchEvent marks which thumb was
 * hit and feeds events to a GestureDetector whose onScroll moves that thumb and keeps the two
 * apart. onDraw converts positions back through getIntArr into price1 and price2, which the
 * getters return.
 */
package cn.fenritor.android.framework.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.fenritor.android.framework.R;

public class HotelPriceChangeView extends View implements GestureDetector.OnGestureListener
{
	private String price1;
	private String price2;
	private float height = 30;
	private float size = 20;
	/**
	 * bool marks a drag of the left thumb and bool2 a drag of the right thumb; both are set on
	 * ACTION_DOWN and cleared on up or cancel.
	 */
	private boolean bool = false,bool2 = false;
	/**
	 * coordinate arrays hold {x, y} of each thumb; the picSize arrays hold {width, height} of each
	 * thumb bitmap.
	 */
	private float[] coordinate1, coordinate2,picSize1,picSize2;
	private float one;
	private GestureDetector detector = new GestureDetector(this);
	private float screenWidth;
	private float staticlength,length;
	private String defualt;
	private Bitmap leftBitmap,rightBitmap;
	public HotelPriceChangeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		DisplayMetrics metric = new DisplayMetrics(); 
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric); 
		// Uses the display width minus 50 px rather than the view's own width, and the cast
		// requires the context to be an Activity.
		screenWidth = metric.widthPixels-50;
		Log.v("11","screenWidth:"+screenWidth);
		
		leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seek_selector_left);
		rightBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.seek_selector_right);
		picSize1 = new float[]{leftBitmap.getWidth(),leftBitmap.getHeight()};
		picSize2 = new float[]{rightBitmap.getWidth(),rightBitmap.getHeight()};
		
		staticlength = screenWidth-picSize1[0]-picSize2[0];
		length = staticlength;
		// For example, a 1080 px display gives 1030, two 40 px thumbs leave a 950 px track, and
		// each of the twelve steps is about 79.2 px.
		one = staticlength / 12;
	}
	
	public void setDefualt(String str)
	{
		defualt = str;
	}
	
	public String getPrice1()
	{
		return price1;
	}
	
	public String getPrice2()
	{
		return price2;
	}
	
	public void start()
	{
		float x1 = 0,x2 = 0;
		// The right thumb starts at the end of the track; its x includes the left thumb's width,
		// which getIntArr's caller later subtracts.
		x2 = length+leftBitmap.getWidth();
		
		// defualt must be set before this runs: "不限" keeps the full range, text containing "以上"
		// moves only the left thumb, and anything else must be "A - B" with a single " - "
		// separator.
		if("不限".equals(defualt))
		{
		}else if(defualt.indexOf("以上")>-1)
		{
			x1 = getS(defualt.replace("以上", ""));
		}else
		{
			String[] str = defualt.split(" - ");
			x1 = getS(str[0]);
			x2 = leftBitmap.getWidth()+getS(str[1]);
		}
		initCoordinate(x1,x2);
	}
	
	/**
	 * Maps a price to an odd step, 2k - 1 for k hundreds, so "300" gives one * 5; "0" and any
	 * unlisted string give 0.
	 */
	private float getS(String str)
	{
		float num = 0;
		if("0".equals(str))
		{
		}else if("100".equals(str))
		{
			num = one;
		}else if("200".equals(str))
		{
			num = one * 3;
		}else if("300".equals(str))
		{
			num = one * 5;
		}else if("400".equals(str))
		{
			num = one * 7;
		}else if("500".equals(str))
		{
			num = one * 9;
		}
		return num;
	}

	private void initCoordinate(float x1,float x2)
	{
		coordinate1 = new float[] { x1, height };
		coordinate2 = new float[] { x2, height };
	}

	private String getIntArr(float f)
	{
		// The loop keeps the largest i with i * one <= f, so z is f / one rounded down and capped
		// at 12, or 0 for negative f; steps pair up so that 1 and 2 read "100" and 11 and 12 read
		// "不限". For example, f = 5.5 * one gives z = 5 and "300", and getS("300") maps back to
		// step 5.
		int z = 0;
		for (int i = 0; i <= 12; i++)
		{
			if (f - (one * i) >= 0)
			{
				z = i;
			}
		}
		String k = "0";
		switch (z)
		{
		case 0:
			k = "0";
			break;
		case 1:
			k = "100";
			break;
		case 2:
			k = "100";
			break;
		case 3:
			k = "200";
			break;
		case 4:
			k = "200";
			break;
		case 5:
			k = "300";
			break;
		case 6:
			k = "300";
			break;
		case 7:
			k = "400";
			break;
		case 8:
			k = "400";
			break;
		case 9:
			k = "500";
			break;
		case 10:
			k = "500";
			break;
		case 11:
			k = "不限";
			break;
		case 12:
			k = "不限";
			break;
		}
		return k;
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Log.v("11","onDraw");
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.LTGRAY);
		p.setAntiAlias(true);// 设置画笔的锯齿效果

		price1 = getIntArr(coordinate1[0]);
		// Subtracts the left bitmap width so both thumbs are measured from the same track origin.
		price2 = getIntArr(coordinate2[0]-picSize1[0]);
		// The right thumb may not read "0" and the left may not read "不限"; these snap the
		// positions, and the moved thumbs show on the next draw.
		if("0".equals(price2))	{
			price2 = "100";
			coordinate2[0] = picSize1[0]+one;
		}
		if("不限".equals(price1))	{
			price1 = "500";
			coordinate1[0] = picSize1[0]+one*10;
		}
		//draw slider bitmaps
		canvas.drawBitmap(leftBitmap, coordinate1[0], coordinate1[1], p);
		canvas.drawBitmap(rightBitmap, coordinate2[0], coordinate2[1], p);
		
		
		// draw price
		p.setTextSize(20);
		canvas.drawText(price1, coordinate1[0], coordinate1[1] - 10, p);
		canvas.drawText(price2, coordinate2[0], coordinate2[1] - 10, p);
		// Gray track under the thumbs, from the left thumb's width across the full track length.
		RectF oval4 = new RectF(picSize1[0], coordinate1[1]+picSize1[1], picSize1[0]+length, coordinate2[1] + picSize2[1] + size);// 设置个新的长方形，扫描测量
		canvas.drawRoundRect(oval4, 8, 7, p);// 第二个参数是x半径，第三个参数是y半径

		// draw rect
		Paint p2 = new Paint();
		p2.setColor(Color.GREEN);
		// Green highlight from the right edge of the left thumb to the right thumb's x.
		RectF oval3 = new RectF(coordinate1[0]+picSize1[0], coordinate1[1] + picSize1[1], coordinate2[0], coordinate2[1] + picSize2[1] + size);// 设置个新的长方形
		canvas.drawRoundRect(oval3, 8, 7, p2);// 第二个参数是x半径，第三个参数是y半径
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		Log.v("11","onScroll");
		// distanceX is the previous x minus the current x, so subtracting it follows the finger.
		// The right thumb is pushed ahead when the thumbs overlap, moved one more step when both
		// prices from the last draw match, and then both are clamped to the screen width.
		if(bool)
		{
			coordinate1[0] -= distanceX;
			if(coordinate1[0]+picSize1[0]>coordinate2[0]){
				coordinate2[0] = coordinate1[0]+picSize1[0]+one;
			}
			if(price1.equals(price2)){
				coordinate2[0] += one;
			}
			if(coordinate1[0]<0){
				coordinate1[0] = 0;
			}
			if(coordinate2[0]+picSize2[0] > screenWidth){
				coordinate2[0] = screenWidth-picSize2[0];
			}
			if(coordinate1[0]+picSize2[0]+picSize1[0]>screenWidth){
				coordinate1[0] = screenWidth-picSize2[0]-picSize1[0];
			}
			invalidate();// 使重绘
		}
		if(bool2)
		{
			// Mirror of the left-thumb case: the left thumb is pushed back on overlap or equal
			// prices, and the right thumb stays between picSize1[0] and the right edge.
			coordinate2[0] -= distanceX;
			if(coordinate1[0]+picSize1[0]>coordinate2[0]){
				coordinate1[0] = coordinate2[0]-picSize1[0]-one;
			}
			if(price1.equals(price2)){
				coordinate1[0] -= one;
			}
			if(coordinate2[0]+picSize2[0] > screenWidth){
				coordinate2[0] = screenWidth-picSize2[0];
			}
			if(coordinate2[0]<picSize1[0]){
				coordinate2[0] = picSize1[0];
			}
			if(coordinate1[0]<0){
				coordinate1[0] = 0;
			}
			invalidate();// 使重绘
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {		
	}


	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:Log.v("11", "ACTION_DOWN");
			// The hit test uses strict bounds; if the thumbs overlap, both flags can be set and
			// one scroll moves both.
			if((coordinate1[0] < x && coordinate1[0]+picSize1[0] > x && coordinate1[1] < y && coordinate1[1]+picSize1[1] > y))
			{
				bool = true;
			}
			if((coordinate2[0] < x && coordinate2[0]+picSize2[0] > x && coordinate2[1] < y && coordinate2[1]+picSize2[1] > y))
			{
				bool2 = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:Log.v("11", "ACTION_UP");
			 bool = false;bool2 = false;
			break;
		}
		// The detector's result is only printed; returning true for every event keeps the whole
		// gesture coming here.
		System.out.println(detector.onTouchEvent(event));
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		Log.v("11","parentWidth:"+parentWidth+",parentHeight:"+parentHeight);
		// Takes the parent's width and a fixed height of 120 px.
		setMeasuredDimension(parentWidth, 120);
	}

}
