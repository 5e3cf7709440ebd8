package cn.fenritor.android.framework.ui.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理工具
 */
public class BitmapUtils {

	/**
	 * 把图片缩放到指定的宽高（像素），返回新的图片。
	 */
	public static Bitmap zoomImage(Bitmap bitmap, int newWidth, int newHeight) {
		// The scale factors are target size over source size: 200x100 to 100x100 gives 0.5 across
		// and 1.0 down. Passing true turns on filtering for a smoother result.
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
