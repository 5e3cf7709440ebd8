/*
 * Caches text and images on external storage and in an SQLite table. Text is written to files
 * under FILE_DIR by storeInSD(data, filename) and read back by getFileContent. Streamed images
 * either are decoded, scaled to 100x100 and written as JPEG under HOTEL_IMAGE_DIR for getImage to
 * read, or are split into chunk rows of the "image" table for getImageInDatabase to join again.
 * Both image stores key entries by the last path segment from getFilename, so two URLs ending in
 * the same name share one entry. The hasStorage overloads gate the file writes and create the
 * target directory as a side effect.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import cn.fenritor.android.framework.core.data.DataBaseOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageViewUtils {

    /**
     * 缓存在SD卡的目录
     */
	public final static String HOTEL_IMAGE_DIR = Environment.getExternalStorageDirectory()
            .toString() + "/VETRIP/HOTEL_IMAGE";

	public final static String FILE_DIR = Environment.getExternalStorageDirectory().toString() + "/VETRIP/DATA";
	

    /**
     * 判断目录是否可写，不存在时先创建
     */
	private static boolean checkFsWritable(String path) {
        // Creates the whole directory chain if it is missing and returns false if that fails;
        // otherwise returns whether the directory is writable.
        File directory = new File(path);
        if (!directory.isDirectory()) {
            if (!directory.mkdirs()) {
                return false;
            }
        }
        return directory.canWrite();
    }
	
	public static boolean hasStorage() {
		return hasStorage(true,HOTEL_IMAGE_DIR);
	}
	
	/**
	 * Description 判断缓存路径是否可用
	 */
	public static boolean hasStorage(String path) {
		return hasStorage(true,path);
	}
	
	
	/**
	 * Description 判断存储空间是否可用
	 */
	public static boolean hasStorage(boolean requireWriteAccess,String path) {
        // With media mounted read-write, the path matters only when write access is required;
        // read-only media pass only when write access is not required; any other state gives
        // false.
        if (Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())) {
            if (!requireWriteAccess || checkFsWritable(path)) {
                return true;
            }
        } else if (!requireWriteAccess
                && Environment.MEDIA_MOUNTED_READ_ONLY
                .equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

	/**
	 * Description 缓存数据到SD卡中
	 */
	public static  void storeInSD(String data,String filename){

       File file = null;
       FileOutputStream fos = null;
      // The if covers the whole try statement, so nothing is opened when FILE_DIR is unavailable;
      // an existing file with the same name is overwritten.
      if (hasStorage(FILE_DIR))
       try {
	        try {
			    file = new File(FILE_DIR+"/"+filename);
			    fos = new FileOutputStream(file);
			    // getBytes uses the platform default charset, so readers must decode with that
			    // same charset.
			    byte[] b = data.getBytes();
			    for (int i = 0; i < b.length; i++) {
			    	fos.write(b[i]);
				}
	
		       } catch (Exception e) {
			        e.printStackTrace();
		       }
     } finally {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
     }
	}
	
	
	/**
	 * Description 缓存数据到指定目录中
	 */
	public static  void storeInSD(String data,String filename,String FILE_DIRPARAM){
		
		File file = null;
		FileOutputStream fos = null;
		// Works like storeInSD(data, filename) but writes into the given directory, which
		// hasStorage creates if it is missing.
		if (hasStorage(FILE_DIRPARAM))
			try {
				try {
					file = new File(FILE_DIRPARAM+"/"+filename);
					fos = new FileOutputStream(file);
					byte[] b = data.getBytes();
					for (int i = 0; i < b.length; i++) {
						fos.write(b[i]);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
	}
	
	/**
	 * Description 获取缓存文件的内容
	 */
	public static String getFileContent(String name){
		File file = new File(FILE_DIR+"/"+name);
		String result="";
		try {
			// An IOException is logged and the empty initial result is returned.
			result = FileUtils.readFileToString(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Description 从数据库中获取缓存的图片
	 */
	public static Bitmap getImageInDatabase(String path){
		Cursor cur = null;
	    Bitmap tempBmp = null;
		try {
			SQLiteDatabase baseOpenHelper = DataBaseOpenHelper.getInstence();
			String[] col={"data"};
			// The buffer is replaced by the joined blobs, so its size only matters when no row matches.
			int bufSize = 1024*63;
			byte[] buffer = new byte[bufSize];
			 // Rows are matched by last path segment, the key storeInDatabase writes; with no
			 // ordering clause, chunks are joined in the order the cursor returns them.
			 cur = baseOpenHelper.query("image", col, "path = ?", new String[]{getFilename(path)}, null, null, null);
			 cur.moveToFirst();
			 // 依次拼接所有分块记录的数据
			 ByteArrayOutputStream joined = new ByteArrayOutputStream();
			 // On an empty cursor moveToFirst leaves it after the last row, so the loop is
			 // skipped.
			 while(!cur.isAfterLast()){
				 byte[] chunk = cur.getBlob(0);
				 joined.write(chunk, 0, chunk.length);
				 // Rebuilding buffer after each chunk leaves it holding every chunk read so far,
				 // and only the final copy is decoded.
				 buffer = joined.toByteArray();
				 cur.moveToNext();
			 }
			 	Log.v("11","44");
	            InputStream is = new ByteArrayInputStream(buffer);
	            // decodeStream gives null for bytes it cannot decode, and a caught exception also
	            // leaves the result null.
	            tempBmp = BitmapFactory.decodeStream(is);
	            Log.d("11", "get success");
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	            
	        } finally {
	            if (cur != null) {
	                cur.close();
	                
	            }
	        }

	    return tempBmp;
	}
	/**
	 * Description 数据流分块保存到数据库中
	 */
public static Bitmap storeInDatabase(InputStream inputStream, String path) {
        
		// The stream is read in pieces of at most 64,512 bytes, each stored as its own row. A
		// 150,000-byte stream read in full buffers gives rows of 64,512, 64,512 and 20,976 bytes
		// under one path key.
		int bufSize = 1024*63;
		byte[] buffer = new byte[bufSize];
		Bitmap bm = null;
		ByteArrayOutputStream whole = new ByteArrayOutputStream();
       Log.d("11","------------------------storeInDatabase-----------------------");
       try {
    	SQLiteDatabase baseOpenHelper = DataBaseOpenHelper.getInstence();
    	// One ContentValues is reused; each put replaces the previous chunk's values before the
    	// next insert.
    	ContentValues cv = new ContentValues();
           int bytesRead = 0;
            bytesRead = inputStream.read(buffer);
            
           while(bytesRead>=0){
        	   ByteArrayOutputStream out = new ByteArrayOutputStream(bytesRead);
        	   out.write(buffer, 0, bytesRead);
        	   // whole keeps the entire stream so the image can be decoded after every row is
        	   // written.
        	   whole.write(buffer, 0, bytesRead);
        	   out.flush();
        	    out.close();
        	    cv.put("id", VeDate.getNo(4));
        	    cv.put("data",out.toByteArray());
        	    cv.put("path", getFilename(path));
        	    baseOpenHelper.insert("image", null, cv);
        	    Log.d("11", "save success");

        	   bytesRead = inputStream.read(buffer);
        	    
           } 

        } catch (IOException e) {
            e.printStackTrace();
        }
       Bitmap stream = BitmapFactory.decodeByteArray(whole.toByteArray(), 0, whole.size());
    	 // The returned bitmap is stretched to 100x100 whatever the source aspect ratio, while the
    	 // stored rows keep the original bytes.
    	 bm = Bitmap.createScaledBitmap(stream,100,100,false);
    	  if(inputStream!=null){
              try {
               	inputStream.close();
               
              	} catch (IOException e) {
              		e.printStackTrace();
              	}
              }
    return bm;
}
	
		
	/**
	 * Description 数据流解码缩放后保存到SD卡中
	 */
	public static Bitmap storeInSD(InputStream inputStream, String path) {
		FileOutputStream fos = null;
		Bitmap bm = null;
		// hasStorage() checks HOTEL_IMAGE_DIR and already creates it; when storage is unavailable
		// the stream is not read and null is returned.
		if (hasStorage()) {
			File dir = new File(HOTEL_IMAGE_DIR);
			if (!dir.exists()) {
				dir.mkdir();
			}
			File file = new File(dir, getFilename(path));
			try {
				file.createNewFile();
				fos = new FileOutputStream(file);
				bm = BitmapFactory.decodeStream(inputStream);
				// The file holds the 100x100 copy rather than the original, saved as JPEG at
				// quality 100.
				bm = Bitmap.createScaledBitmap(bm,100,100,false);
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bm;
	}
	
	private static String getFilename (String url){
		// "img/hotel/a.jpg" gives "a.jpg"; a string with no slash is returned whole.
		String s[]=url.split("/");
		return s[s.length-1];
	}
	
	public static Bitmap getImage(String path){
	    Bitmap bitmap = null;
	    InputStream is = null;
	    try {
	     // Reads the file that storeInSD(InputStream, path) wrote for the same last path segment;
	     // a missing file is logged and gives null.
	     File file = new File(HOTEL_IMAGE_DIR + "/" + getFilename(path));
	     is = new FileInputStream(file);
	     bitmap = BitmapFactory.decodeStream(is);
	    } catch (FileNotFoundException e) {
	     e.printStackTrace();
	    } finally {
	     if (is != null) {
	      try {
	       is.close();
	      } catch (IOException e) {
	       e.printStackTrace();
	      }
	     }
	    }
	    return bitmap;
	}
	
	public static Bitmap readBitMap(Context context, int resId){
	    BitmapFactory.Options opt = new BitmapFactory.Options();
	    // RGB_565 uses two bytes per pixel instead of four, halving memory for images that need no
	    // alpha.
	    opt.inPreferredConfig = Bitmap.Config.RGB_565;
	    opt.inPurgeable = true;
	    opt.inInputShareable = true;
	    //获取资源图片
	    InputStream is = context.getResources().openRawResource(resId);
	    try {
	        return BitmapFactory.decodeStream(is,null,opt);
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    }

}
