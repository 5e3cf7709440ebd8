/*
 * Brings the local SQLite database up to VERSION in one transaction. It reads the stored version
 * from the version table, runs each upgrade step whose threshold is above that value, then writes
 * VERSION back. Step 5 also fills the city table from a hotel city list, read from a cached file
 * or fetched and then cached. If any step throws, the error is logged and the transaction is ended
 * without being marked successful, so SQLite rolls back the steps and the version update together.
 */
package cn.fenritor.android.framework.core.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.fenritor.android.framework.core.commons.ImageViewUtils;
import cn.fenritor.android.framework.core.commons.ToPinYin;
import cn.fenritor.android.framework.core.dao.BaseDao;
import cn.fenritor.android.framework.core.dao.impl.UpdateDatabaseDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class UpdateDatabase {
	/**
	 * After a successful run this value is written into the version table. toVsersion only knows
	 * thresholds up to 5.0, so raising it also needs a new step there.
	 */
	public final static String VERSION = "5.0";//此为数据库的实际版本号
	/**
	 * Static state shared between methods: set by updateDatabase and then read by toVsersion, so
	 * toVsersion is only meaningful after that read.
	 */
	private static String DATABASE_VERSION;

	/**
	 * 更新数据库版本
	 */
	public static void updateDatabase() {
		SQLiteDatabase db = DataBaseOpenHelper.getInstence();
		BaseDao baseDao = new UpdateDatabaseDao();
		baseDao.setSqLiteDatabase(db);
		String sql = "Select version From version";
		//获取当前的数据库版本号
		DATABASE_VERSION = (String) baseDao.queryBySql(sql).get(0).get("version");
		db.beginTransaction();
		try {
			toVsersion(db);
			// The new version is written inside the same transaction, so it persists only if every
			// step before it succeeded.
			db.execSQL("update version set version = '" + VERSION + "'");
			// Reached only when no step threw; endTransaction in finally commits only if this mark
			// was set.
			db.setTransactionSuccessful();
			Log.d("11", "数据库更新成功");
		} catch (Exception e) {
			// The exception is only logged, so the caller gets no sign that the upgrade was rolled
			// back.
			Log.d("11", "数据库更新失败,原因：" + e.getMessage());
		} finally {
			db.endTransaction();
		}
	}


	/**
	 * 按当前数据库版本号依次执行各版本的更新
	 * 
	 * @param db
	 */
	private static void toVsersion(SQLiteDatabase db) {
		// Steps run in ascending order, so each change sees the tables made by earlier ones. A
		// stored "1.0" runs steps 2, 3, 4 and 5, and a stored "3.0" steps 4 and 5.
		double version = Double.parseDouble(DATABASE_VERSION);
		if (version < 2.0) {
			toVsersion_2(db);
		}
		if (version < 3.0) {
			toVsersion_3(db);
		}
		if (version < 4.0) {
			toVsersion_4(db);
		}
		if (version < 5.0) {
			toVsersion_5(db);
		}
	}

	/**
	 * 机票订单表添加bj字段
	 * 
	 * @param db
	 */
	private static void toVsersion_2(SQLiteDatabase db) {
		String sql = "alter table 'flight_order_info' add column 'bj' varchar";
		db.execSQL(sql);
	}

	/*
	 * 添加图片表
	 */
	private static void toVsersion_3(SQLiteDatabase db) {
		String sql = "CREATE TABLE [image] (" + "id text PRIMARY KEY," + "path text," + "data blob" + ")";
		db.execSQL(sql);
	}

	/**
	 * 城市表添加type字段
	 * 
	 * @param db
	 */
	private static void toVsersion_4(SQLiteDatabase db) {
		String sql = "alter table 'city' add column 'type' text";
		db.execSQL(sql);
	}

	/**
	 * 更新 机场表 新桥机场 名字更改
	 */
	private static void toVsersion_5(SQLiteDatabase db) {
		// Renames the airport row with code HFE; rows with other codes are untouched.
		String sql = "update airport set name = '新桥国际机场' where code = 'HFE' ";
		db.execSQL(sql);
		// Loads the hotel cities as part of the same step, so they are added only when upgrading
		// from below 5.0.
		initHotelCityList();
	}

	/**
	 * 加载酒店城市列表
	 */
	private static void initHotelCityList() {
		SQLiteDatabase sqLiteDatabase = DataBaseOpenHelper.getInstence();
		BaseDao baseDao = new UpdateDatabaseDao();
		baseDao.setSqLiteDatabase(sqLiteDatabase);
		RequestData requestData = new RequestDataImpl();
		// A blank or missing cached file triggers a request whose result is stored under the same
		// name for later runs.
		String cityEndXML = ImageViewUtils.getFileContent("HOTEL_CITY.xml");
		if (StringUtils.isBlank(cityEndXML)) {
			cityEndXML = requestData.getCity(AssemblyXML.assemblyHotelCity());
			ImageViewUtils.storeInSD(cityEndXML, "HOTEL_CITY.xml");
		}
		List<Map<String, String>> list = PraseXML.parseHotelCity(cityEndXML);
		for (Map<String, String> map : list) {
			String cityname = StringUtils.trim(map.get("name"));
			String cityszm = StringUtils.trim(map.get("id"));
			// 城市名中的单引号需转义后才能拼入SQL
			String escapedCityname = StringUtils.replace(cityname, "'", "''");
			// Matches on the escaped name, and a city is inserted only when no row with that name
			// exists, so existing cities are left as they are.
			List<Map<String, Object>> cityList = baseDao.queryBySql("select * from city where cityName = '" + escapedCityname + "' ");
			if (cityList == null || cityList.size() == 0) {
				ContentValues values = new ContentValues();
				// No city id comes from the list; the list's id value goes into cityCode instead.
				values.put("cityId", "");
				values.put("cityCode", cityszm);
				values.put("cityName", cityname);
				values.put("cityEName", ToPinYin.getPingYinString(cityname).toUpperCase());
				// Takes the first character of the upper-cased pinyin, e.g. a pinyin of "hefei"
				// gives "H"; an empty pinyin string would make substring throw.
				values.put("firstLetter", ToPinYin.getPingYinString(cityname).toUpperCase().substring(0, 1));
				values.put("jianPin", ToPinYin.getPinYinHeadChar(cityname).toUpperCase());
				// Writes the type column added in step 4 as "2" for every row inserted here.
				values.put("type", "2");
				baseDao.insert("city", "", values);
			}
		}

	}
}
