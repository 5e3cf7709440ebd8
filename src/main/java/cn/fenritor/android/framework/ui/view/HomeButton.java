/*
 * Draws a fixed-size colored tile with a caption, a centered icon, an optional corner label and a
 * press overlay, and reports taps to a listener. The AttributeSet constructor fills or reuses
 * bitmaps held in DataCache, reads the backcolor, textSize, big, home and texts attributes, and
 * works out a size from the screen dimensions that onMeasure then reports. onTouchEvent scales the
 * view down on press and back up on release or cancel, flipping state so onDraw adds the overlay.
 * The listener set through setOnHomeClick is called only on release.
 */
package cn.fenritor.android.framework.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;

import java.util.List;

/**
 * 自己定义的按钮
 */

public class HomeButton extends ImageView{
    /**
     * 1 while a finger is down and 0 otherwise; onDraw draws the overlay bitmap only when this is
     * 1.
     */
    private int state=0;
    private ControlActivity2.HomeClickListener listener=null;
    private Bitmap bitmap;
    private Bitmap label_new;
    /**
     * Palette indexed by the backcolor attribute; it has seven entries, so backcolor must be 0 to
     * 6 or onDraw throws ArrayIndexOutOfBoundsException.
     */
    private int[] colors=new int[]{getResources().getColor(R.color.color_flight),getResources().getColor(R.color.color_train),getResources().getColor(R.color.color_setting),getResources().getColor(R.color.color_sales),getResources().getColor(R.color.color_hotel),getResources().getColor(R.color.color_user),getResources().getColor(R.color.color_remind)};
    private List<Bitmap> maplist;
    private int color;
    private float textsize;
    private boolean big;
    /**
     * Index into maplist choosing the icon; the value 1 also makes onDraw add the corner label.
     */
    private int home;
    private String texts;
    private View view;
    private Bitmap home_flight;
    private int screenW;
    private int screenH;

    /**
     * Only the AttributeSet constructor loads the bitmaps, attributes and size that onMeasure and
     * onDraw read.
     */
    public HomeButton(Context context) {
        super(context);

    }
    @SuppressLint("Recycle")
    public HomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The first instance fills the shared list with seven decoded icons and later instances
        // reuse it, so the order of these adds fixes which icon each home value picks; for example
        // home 2 selects the third decode.
        if(DataCache.getBitmapList()!=null && DataCache.getBitmapList().size()==0){
        	DataCache.getBitmapList().add(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flight)); 
        	DataCache.getBitmapList().add(BitmapFactory.decodeResource(getResources(), R.drawable.train)); 
        	DataCache.getBitmapList().add(BitmapFactory.decodeResource(getResources(), R.drawable.icon_hotel)); 
        	DataCache.getBitmapList().add(BitmapFactory.decodeResource(getResources(), R.drawable.icon_user)); 
        	DataCache.getBitmapList().add(BitmapFactory.decodeResource(getResources(), R.drawable.icon_cx)); 
        	DataCache.getBitmapList().add(BitmapFactory.decodeResource(getResources(), R.drawable.icon_hbtx)); 
        	DataCache.getBitmapList().add(BitmapFactory.decodeResource(getResources(), R.drawable.icon_setting)); 
        	maplist = DataCache.getBitmapList();
        }else{
        	maplist = DataCache.getBitmapList();
        }
         
        // The press overlay is decoded and scaled once to getDimenT(127) by getDimenT(122), then
        // cached under "ClickBit" and shared by every tile.
        if(DataCache.getBitMap()!=null && DataCache.getBitMap().get("ClickBit")!=null){
        	bitmap = DataCache.getBitMap().get("ClickBit");
        }else{
        	DataCache.getBitMap().put("ClickBit", BitmapUtils.zoomImage(BitmapFactory.decodeResource(getResources(), R.drawable.fingerprint),AndroidUtils.getDimenT(127),AndroidUtils.getDimenT(122)));
        	bitmap = DataCache.getBitMap().get("ClickBit");
        }
        
        // The corner label is cached under "SpecialNew" the same way, without scaling.
        if(DataCache.getBitMap()!=null && DataCache.getBitMap().get("SpecialNew")!=null){
        	label_new = DataCache.getBitMap().get("SpecialNew");
        }else{
        	DataCache.getBitMap().put("SpecialNew", BitmapFactory.decodeResource(getResources(), R.drawable.label_new));
        	label_new = DataCache.getBitMap().get("SpecialNew");
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeButton);
        //0-6
        color = typedArray.getInt(R.styleable.HomeButton_backcolor,0);
        textsize = typedArray.getDimension(R.styleable.HomeButton_textSize, AndroidUtils.px2sp(context, AndroidUtils.getDimenT(24)));
        big = typedArray.getBoolean(R.styleable.HomeButton_big, true);
        home = typedArray.getInt(R.styleable.HomeButton_home, 0);
        texts = typedArray.getString(R.styleable.HomeButton_texts);
        
        System.out.println("color:" + color + " textsize:" + textsize + " big:" + big + " home:"
				+ home);
        // home must be below the list size, which is seven after the first fill.
        home_flight=maplist.get(home);
        // Two tiles share the screen width after a margin; for example, with a width of 1080 and
        // getDimenT(30) returning 30, this gives (1080 - 30) / 2 = 525.
        screenW = (AndroidUtils.getScreenWidth()-AndroidUtils.getDimenT(30))/2;
        // Tiles take five-eighths of the screen height, split two ways when big and three ways
        // otherwise; with a height of 1920 and getDimenT returning its argument, big gives (1200 -
        // 40) / 2 = 580 and small gives (1200 - 50) / 3 = 383.
        if (big) {
        	screenH = (AndroidUtils.getScreenHeight() * 5 / 8-AndroidUtils.getDimenT(40))/2;
        } else {
        	screenH = (AndroidUtils.getScreenHeight() * 5 / 8-AndroidUtils.getDimenT(50))/3;
        }
        System.err.println("-----screenW----"+screenW+"----screenH------"+screenH);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The precomputed size is used whatever the parent's measure specs allow.
        setMeasuredDimension(screenW,screenH);
    }

    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(colors[color]);
        Paint paint=new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(textsize);
        paint.setAntiAlias(true);
        Matrix matrix=new Matrix();
        // Centers the icon using integer halves, then shifts it down by getDimenT(5) to leave room
        // for the caption drawn at the top-left.
        matrix.postTranslate(getWidth() / 2 - home_flight.getWidth() / 2, getHeight() / 2 - home_flight.getHeight() / 2+AndroidUtils.getDimenT(5));
        canvas.drawText(texts, AndroidUtils.getDimenT(5),AndroidUtils.getDimenT(20),paint);
        canvas.drawBitmap(home_flight, matrix, paint);
        //home为1时在右上角绘制new标签
        if(home==1){
			Matrix matrix_new=new Matrix();
			// Pins the label to the top-right corner, measured from screenW, which matches the
			// width set in onMeasure.
			matrix_new.postTranslate(screenW-label_new.getWidth()-AndroidUtils.getDimenT(3),0);
			canvas.drawBitmap(label_new, matrix_new, new Paint());
		}
        if(state==1){
            Matrix matrix2=new Matrix();
            matrix2.postTranslate(getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2 - bitmap.getHeight() / 2);
            canvas.drawBitmap(bitmap, matrix2, new Paint());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float start=1.0f;
        float end=0.92f;
        // Both animations scale about the view's center, and setFillAfter keeps the 0.92 scale
        // after the press animation until the release animation restores full size.
        Animation downSanmeation=new ScaleAnimation(start, end,start,end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation upAnmation=new ScaleAnimation(end, start,end,start, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        downSanmeation.setDuration(100);
        downSanmeation.setFillAfter(true);
        upAnmation.setDuration(100);
        upAnmation.setFillAfter(true);

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                this.startAnimation(downSanmeation);
                state=1;
                invalidate();
                break;
            // The listener fires on every ACTION_UP, including one where the finger has moved off
            // the tile.
            case MotionEvent.ACTION_UP:
                this.startAnimation(upAnmation);
                state=0;
                invalidate();
                if(listener!=null){
                    listener.onclick(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.startAnimation(upAnmation);
                state=0;
                invalidate();
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }
    /**
     * Holds one listener; a later call replaces it, and null stops the callback.
     */
    public void setOnHomeClick(ControlActivity2.HomeClickListener listener){
        this.listener =listener;
    }
}
