/*
 * Stores address records in a single SQLite table, addr, inside addressInfo.db, through Android's
 * SQLiteOpenHelper, which creates the table on first open and recreates it when the version
 * changes. Each data method opens the helper's writable database and runs one statement, keyed by
 * _id or by matching column values. Methods either return nothing or hand back a Cursor, which the
 * caller must read and close. The database itself is left open, because the helper caches it
 * between calls.
 */
package cn.fenritor.android.framework.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
	 //数据库名称
    private static final String DB_NAME = "addressInfo.db";
    //数据表名
    private static final String TABLE_NAME = "addr";
    //数据库版本号
    private static final int DB_VERSION = 1;
	public DBHelper(Context context) {
		// Passing null selects the default cursor factory. Raising DB_VERSION above 1 makes
		// Android call onUpgrade on the next open.
		super(context, DB_NAME, null, DB_VERSION);
		
	}

	 @Override
	    public void onCreate(SQLiteDatabase db) {
	         // _id is an autoincrement key, so ids grow with each insert and are not reused after
	         // a delete. Every other column is free text with no NOT NULL or uniqueness rule.
	         String sql = "create table addr("
	                      + " _id integer primary key autoincrement,"
	                      + "name text,postalcode text,address text,province text,city text,area text,addressInfo text"
	                      + ")";
	        db.execSQL(sql);
	    }
	 @Override
	   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	         // An upgrade drops the table and rebuilds it empty, so every stored address is lost
	         // on any version change.
	         String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
	        db.execSQL(sql);
	        onCreate(db);
	     }
	    /**
	      * 插入数据
	      */
	    public void insert(String name,String postalcode,String address,String province,String city,String area,String addressInfo) {
	         //获得SQLiteDatabase实例
	         SQLiteDatabase db = getWritableDatabase();
	         String sql = "insert into addr(name,postalcode,address,province,city,area,addressInfo)"
	                      + " values(?,?,?,?,?,?,?)";
	         // Arguments are bound in the order of the column list, and a null argument is stored
	         // as SQL NULL.
	         Object[] args =  {name,postalcode,address,province,city,area,addressInfo};
	         db.execSQL(sql, args);
	     }
	    public void update(int id,String name,String postalcode,String address,String province,String city,String area,String addressInfo) {
	         //获得SQLiteDatabase实例
	         SQLiteDatabase db = getWritableDatabase();
	         ContentValues cv = new ContentValues();
	         cv.put("name", name);
	         cv.put("postalcode", postalcode);
	         cv.put("address", address);
	         cv.put("province", province);
	         cv.put("city", city);
	         cv.put("area", area);
	         cv.put("addressInfo", addressInfo);
	         // Matching on the primary key means at most one row changes. An unknown id changes
	         // nothing and raises no error.
	         String whereClause = "_id= ?";
	         String[] whereArgs = {Integer.toString(id)};
	        db.update(TABLE_NAME, cv, whereClause, whereArgs);
	     }
	    /**
	     * 根据主键删除数据
	     * @param id
	     */
	     public void delete(int id) {
	          //获得SQLiteDatabase实例 
	          SQLiteDatabase db = getWritableDatabase();
	          String whereClause = "_id= ?";
	          String[] whereArgs = {Integer.toString(id)};
	          db.delete(TABLE_NAME, whereClause, whereArgs);
	      }

	     /**
	      * 删除全部数据
	      */
	     public void deleteAll() {
	          //获得SQLiteDatabase实例 
	          SQLiteDatabase db = getWritableDatabase();
	          // A null where clause deletes every row but keeps the table. With AUTOINCREMENT, the
	          // id counter is not reset.
	          db.delete(TABLE_NAME, null, null);
	          
	      }

	     /**
	      * 查询全部数据
	      * @return
	      */
	      public Cursor select() {
	       //获得SQLiteDatabase实例 
	              SQLiteDatabase db = getWritableDatabase(); 
	              // Returns all columns of all rows, in no guaranteed order. Use selectAllByDesc
	              // to get newest first.
	              Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
	              return cursor;
	     }
	      public Cursor selectIdByAddress(String addressInfo) {
		       //获得SQLiteDatabase实例 
		              SQLiteDatabase db = getWritableDatabase(); 
		              String sql="select _id from addr where addressInfo=?";
		              // String.valueOf turns a null argument into the text "null", so a null
		              // search looks for that literal text and never finds rows whose addressInfo
		              // is NULL.
		              Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(addressInfo)});
		              return cursor;
		     }
	       public Cursor selectAllByDesc() {
	    	      SQLiteDatabase db = getWritableDatabase();
	              String sql = "select * from addr";
	               // Sorting by descending _id puts the most recently inserted row first, because
	               // autoincrement ids only grow.
	               sql+=" order by _id desc ";
	              Cursor cursor = db.rawQuery(sql,null);
	              return cursor;
	       }
	       public Cursor selectRepeatID(String name,String postalcode,String address,String province,String city,String area,String addressInfo) {
		       //获得SQLiteDatabase实例 
		              SQLiteDatabase db = getWritableDatabase(); 
		              // Returns the ids of rows equal to the given values in every column.
		              // addressInfo is bound to both the first and the last placeholder, giving
		              // eight arguments for eight question marks. A NULL column never equals a
		              // bound value, so rows holding NULL are not found.
		              String sql="select _id from addr where addressInfo=? and name=? and "+"postalcode=? and address=?"+" and province=? and "+"city=? and area=? and addressInfo=?";
		              String[] args = {String.valueOf(addressInfo),String.valueOf(name),String.valueOf(postalcode),String.valueOf(address),String.valueOf(province),String.valueOf(city),String.valueOf(area),String.valueOf(addressInfo)};
		              Cursor cursor = db.rawQuery(sql, args);
		              return cursor;
		     }
}
