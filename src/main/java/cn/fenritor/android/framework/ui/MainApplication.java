/*
 * Android Application subclass that also acts as a static hub for the process. Directory paths are
 * built from the static id, which defaults to this class's package name, and per-user folders
 * named by the static userid sit under the first usable application data directory. The getService
 * variants open a service through BeanFactory against <userdir>/db/fenritor.db, so setUserid must
 * run before the lookups without a userid argument if they are to reach a user's database. Static
 * concurrent maps hold registered activities, services and attributes, and the message helpers all
 * end in a single toast path.
 */
package cn.fenritor.android.framework.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IBaseService;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

public class MainApplication extends Application {
	public MainApplication() {
		// Fills the static id before any directory method runs; later instances leave an id that
		// is already set untouched.
		this.initialize();
	}
	
	public static void closeAllService(){
		BeanFactory.closeAllService();
	}
	
	public void initialize(){
		getId();
	}
	
	//SDCARD目录
	public static final String MNT_SDCARD = Environment.getExternalStorageDirectory().getPath();
	//数据库db文件相对应用目录的路径
	public static final String DB_WHCYIT_DB="db/fenritor.db";
	//外部存储目录
	public static final String MNT_STORAGE="/mnt/fenritor/";
	//外部存储data目录
	public static final String MNT_SDCARD_ANDROID_DATA=MNT_STORAGE+"data/";
	//外部存储data目录
	public static final String MNT_STORAGE_ANDROID_DATA=MNT_STORAGE+"storage/data/";
	//应用内部存储目录
	public static final String DATA_DATA="/data/data/";
	//当前系统登录用户ID
	private static String userid="";
	//控制类实例
	private static Map<Class,Activity> activities=new ConcurrentHashMap<Class, Activity>();
	//控制动态注册服务类
    private static Map<Object,Object> serviceRegistry=new ConcurrentHashMap<Object,Object>();
	//存贮系统动态数据
    private static Map<Object,Object> attributeRegistry=new ConcurrentHashMap<Object,Object>();
    
    //上下文
    private Context context;
    
    /**
     * Returns null instead of throwing when the database file is missing or the factory fails: the
     * cause is printed to standard output and shown as an error toast. The directory lookup runs
     * before the try, so a RuntimeException from getApplicationDataDirectory still reaches the
     * caller, and a non-blank userid gets its folder created even when the database is absent.
     */
    @SuppressWarnings("unchecked")
	public Object getService(Class clazz,String userid){
		Object service=null;
			File dbfile=new File(getUserDataDirectory(userid),DB_WHCYIT_DB);
			try {
				if(!dbfile.exists()) throw new RuntimeException("系统找不到数据库文件"+dbfile.getAbsolutePath());
				service=BeanFactory.getServiceWithSqliteSupport(clazz, dbfile);
			} catch (Throwable e) {
				e.printStackTrace(System.out);
				showError("无法获得服务"+clazz+ "为用户:"+userid+" 数据库:"+dbfile.getAbsolutePath()+" 错误:"+e.getMessage());
			}
		return service;
    }
    
    /**
     * With createDataBaseIfNotExisted true, the missing-file check is skipped and the db folder is
     * created before the factory is called; with false it behaves like the two-argument overload.
     */
    @SuppressWarnings("unchecked")
	public Object getService(Class clazz,String userid, boolean createDataBaseIfNotExisted){
		Object service=null;
			File dbfile=new File(getUserDataDirectory(userid),DB_WHCYIT_DB);
			try {
				if(!dbfile.exists()&&!createDataBaseIfNotExisted) throw new RuntimeException("系统找不到数据库文件"+dbfile.getAbsolutePath());
				dbfile.getParentFile().mkdirs();
				service=BeanFactory.getServiceWithSqliteSupport(clazz, dbfile);
			} catch (Throwable e) {
				e.printStackTrace(System.out);
				showError("无法获得服务"+clazz+ "为用户:"+userid+" 数据库:"+dbfile.getAbsolutePath()+" 错误:"+e.getMessage());
			}
		return service;
    }
    
    /**
     * Static variant for use without an application instance: a failure prints a stack trace but
     * shows no toast, because showError needs an instance, and null is returned.
     */
    @SuppressWarnings("unchecked")
	public static Object getStaticService(Class clazz,String userid){
		Object service=null;
			File dbfile=new File(getUserDataDirectory(userid),MainApplication.DB_WHCYIT_DB);
			try {
				if(!dbfile.exists()) throw new RuntimeException("系统找不到数据库文件"+dbfile.getAbsolutePath());
				service=BeanFactory.getServiceWithSqliteSupport(clazz, dbfile);
			} catch (Throwable e) {
				e.printStackTrace(System.out);
			}
		return service;
    }
    
    
    @SuppressWarnings("unchecked")
	public Object getService(Class clazz){
		// Uses the static userid; when it is blank the database is looked up directly under the
		// application data directory, e.g. <appdata>/db/fenritor.db.
		Object service=getService(clazz, MainApplication.getUserid());
		return service;
    }
    
    public static File getSDCardDirectory(){
    	File sdcardFile=new File(MNT_SDCARD);
    	return sdcardFile;
    }
    
    public static boolean isSDCardDirectoryAvailable(){
    	return getSDCardDirectory().exists();
    }
    
    public static File getStorageDirectory(){
    	File storageFile=new File(MNT_STORAGE);
    	return storageFile;
    }
    
    public static boolean isStorageDirectoryAvailable(){
    	return getStorageDirectory().exists();
    }
    
    //应用内部数据目录
    public static File getDataDirectory(){
    	// Each directory getter rebuilds its path from getId() on every call and creates missing
    	// folders, so a later setId moves all derived directories; a failed mkdirs is not reported
    	// here but shows up in the matching availability check.
    	File dataFile=new File(DATA_DATA+getId());
    	if(!dataFile.exists()){
    		dataFile.mkdirs();
    	}
    	return dataFile;
    }
    
    public static boolean isDataDirectoryAvailable(){
    	File file=getDataDirectory();
    	return file.exists()&&file.isDirectory();
    }
    
    //SDCARD应用数据目录
    public static File getSDCardDataDirectory(){
    	// Resolves to /mnt/fenritor/data/<id>, built from MNT_STORAGE rather than MNT_SDCARD.
    	File dataFile=new File(MNT_SDCARD_ANDROID_DATA+getId());
    	if(!dataFile.exists()){
    		dataFile.mkdirs();
    	}
    	return dataFile;
    }
    
    public static boolean isSDCardDataDirectoryAvailable(){
    	File file=getSDCardDataDirectory();
    	return file.exists()&&file.isDirectory();
    }
    
    //Storage应用数据目录
    public static File getStorageDataDirectory(){
    	// Resolves to /mnt/fenritor/storage/data/<id>, consulted only when the
    	// /mnt/fenritor/data/<id> candidate cannot be made.
    	File dataFile=new File(MNT_STORAGE_ANDROID_DATA+getId());
    	if(!dataFile.exists()){
    		dataFile.mkdirs();
    	}
    	return dataFile;
    }
    
    public static boolean isStorageDataDirectoryAvailable(){
    	File file=getStorageDataDirectory();
    	return file.exists()&&file.isDirectory();
    }
    
    
    /**
     * Tries the first candidate, then the second, then the internal one. Each availability check
     * creates its directory as a side effect, and if none can be made this throws. Example: with
     * id "cn.fenritor.android.framework.ui", the first candidate is
     * /mnt/fenritor/data/cn.fenritor.android.framework.ui.
     */
    public static File getApplicationDataDirectory(){
    	File file=null;
    	if(isSDCardDataDirectoryAvailable()){
    		file=getSDCardDataDirectory();
    	}else if(isStorageDataDirectoryAvailable()){
    		file=getStorageDataDirectory();
    	}else if(isDataDirectoryAvailable()){
    		file=getDataDirectory();
    	}else{
    		throw new RuntimeException("无法访问应用程序数据目录!");
    	}
    	
    	return file;
    }
    
    
    public static File getUserDataDirectory(){
    	
    	File file=MainApplication.getUserDataDirectory(MainApplication.getUserid());
    	
    	return file;
    }
    
    
    /**
     * A blank user id maps to the application data directory itself, with no per-user folder.
     * Otherwise a folder named by the user id is created, so the database becomes
     * <appdata>/<userid>/db/fenritor.db.
     */
    public static File getUserDataDirectory(String userid){
    	File file=null;
    	if(StringUtils.isBlank(userid)){
    		file=getApplicationDataDirectory();
    	}else{
    		file=new File(getApplicationDataDirectory(),userid);
    		if(!file.exists()){
    			file.mkdirs();
    		}
    	}
    	
    	return file;
    }
    
    //当前系统应用程序ID
    private static String id;
    public static String getId() {
    	// StringUtils.isBlank treats null, empty and whitespace-only ids alike, so after
    	// setId(null) or setId("") the next call falls back to the package name,
    	// cn.fenritor.android.framework.ui.
    	if(StringUtils.isBlank(MainApplication.id)){
    		MainApplication.id = MainApplication.class.getPackage().getName();
    	}
		return id;
	}
    public void setId(String id) {
		MainApplication.id = id;
	}
    //当前系统应用程序名称
    private String name;
    public String getName() {
		return name;
	}
    public void setName(String name) {
		this.name = name;
	}
    
    public static String getUserid() {
		return userid;
	}
    public static void setUserid(String userid) {
		// Switching users changes which database getService(Class) and isDataBaseExisted() resolve
		// to.
		MainApplication.userid = userid;
	}
    //显示提示信息
  	public void showNotice(final String msg) {
  		// When AndroidUtils.JUNIT_MODEL is set the message only goes to AndroidUtils.debug;
  		// otherwise a long, centered toast is shown, which needs a thread with a Looper, normally
  		// the UI thread.
  		if(AndroidUtils.JUNIT_MODEL){
  			AndroidUtils.debug(msg);
  		}else{
  			Toast toast=Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG); 
  			toast.setGravity(Gravity.CENTER, 0, 0);
  			toast.show();
  		}
  	}
  	//显示提示信息
  	public void showNotice(final int msgId) {
  		String msg = this.getResources().getString(msgId);
  		this.showNotice(msg);
  	}
  	//显示成功信息
  	public void showSuccess(final String msg) {
  		// The success and error helpers all end in showNotice, so they look identical on screen.
  		this.showNotice(msg);
  	}
  	//显示成功信息
  	public void showSuccess(final int msgId) {
  		this.showNotice(msgId);
  	}
  	//显示错误信息
  	public void showError(final String msg) {
  		this.showNotice(msg);
  	}
  	//显示错误信息
  	public void showError(final int msgId) {
  		this.showNotice(msgId);
  	}
  	//在控制台显示信息
  	public void debug(final String msg) {
  		System.out.println(msg);
  	}
    /**
	 * @return the context
	 */
	public Context getContext() {
		// Falls back to the application context until setContext stores one; setContext(null)
		// brings the fallback back.
		return context!=null?context:this.getApplicationContext();
	}
	/**
	 * @param context the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	private String employeeCode="";
	public String getEmployeeCode() {
		return employeeCode;
	}
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}
	/**
  	 * 动态注册一个类的实例
  	 * <p>如果不存入任何相关对象则表示取消当前对象的注册</p>
  	 * @param key
  	 * @param value
  	 */
  	public static void setServiceToRegistry(Object key,Object value){
  		// A null value means unregister; the removal is also required because ConcurrentHashMap
  		// rejects null keys and values with NullPointerException.
  		if(value==null){
  			serviceRegistry.remove(key);
  		}else{
  			serviceRegistry.put(key, value);
  		}
  		
  	}
    
     /**
  	 * 获得系统中的动态实例
  	 * @param key 所要查找的动态实例对应的key
  	 */
  	public static Object getServiceFromRegistry(Object key){
  		
  		// Since null values are never stored, this returns the same as get(key); a null key throws
  		// NullPointerException from containsKey.
  		if(serviceRegistry.containsKey(key)){
  			return serviceRegistry.get(key);
  		}else{
  			return null;
  		}
  	}
    
  	/**
  	 * 记录系统中的各种动态信息
  	 * @param key 要记录的信息key
  	 * @param value 要记录的信息
  	 */
  	public void setAttribute(Object key,Object value){
  		// Unlike setServiceToRegistry, a null value is not treated as removal and throws
  		// NullPointerException, as does a null key; the map is static, so attributes are shared by
  		// all instances.
  		attributeRegistry.put(key, value);
  	}
  	
    /**
  	 * 获得系统中的各种动态信息
  	 * @param key 要获得的信息key
  	 */
  	public Object getAttribute(Object key){
  		
  		if(attributeRegistry.containsKey(key)){
  			return attributeRegistry.get(key);
  		}else{
  			return null;
  		}
  	}
    
    
    public void onException(Context context, Throwable e){
    	AndroidUtils.error(e);
    	showError(e.getMessage());
    }
	public void onException(Context context, String message){
		AndroidUtils.error(message);
    	showError(message);
    }
	
	//关闭服务
	public static void closeService(IBaseService service){
		if(service!=null){
			service.close();
		}
	}
	
	//是否当前用户已经登录
	public static boolean isUserLogined(){
		// Login is judged only by a non-blank userid; no database is checked here.
		return StringUtils.isNotBlank(MainApplication.getUserid());
	}
	
	//指定用户是否已创建数据库
	public static boolean isDataBaseExisted(String userid){
		boolean isok=false;
		// A blank userid answers false without touching the disk; otherwise getUserDataDirectory
		// creates the user's folder as a side effect and can throw if no application data
		// directory is usable.
		if(StringUtils.isBlank(userid)){
    		isok=false;
    	}else{
    		File dbfile=new File(MainApplication.getUserDataDirectory(userid),DB_WHCYIT_DB);
    		isok = dbfile.exists();
    	}
		
		return isok;
	}
	
	//当前用户是否创建数据库
	public static boolean isDataBaseExisted(){
		boolean isok = isDataBaseExisted(MainApplication.getUserid());
		return isok;
	}
	
	//设置activity的实例到应用程序中，activity为null时移除该实例
	public static void setActivityInstance(Class clazz,Activity activity){
		// Keyed by class, so registering a second activity of the same class replaces the first;
		// the map holds strong references, so each activity stays reachable until it is
		// unregistered by passing null.
		if(clazz!=null){
			AndroidUtils.debug("setActivityInstance:"+String.valueOf(clazz.getClass())+":"+String.valueOf(activity!=null?activity.getClass():null));
			if(activity!=null){
				activities.put(clazz, activity);
			}else if(activities.containsKey(clazz)){
				activities.remove(clazz);
			}
		}
	}
	//设置activity的实例到应用程序中
	public static void setActivityInstance(Activity activity){
		setActivityInstance(activity.getClass(),activity);
	}
	
	//从应用程序获取activity实例
	public static Activity getActivityInstance(Class clazz){
		// The null check matters because ConcurrentHashMap.containsKey throws on a null key.
		if(clazz!=null&&activities.containsKey(clazz)){
			return activities.get(clazz);
		}else{
			return null;
		}
	}
	
	
	//保存到应用程序首选项中
	public void saveSharedPreference(String name,String key,String value){
		// commit() writes synchronously and its success result is ignored; MODE_PRIVATE keeps the
		// preferences file private to this app.
		SharedPreferences pref = this.getSharedPreferences(name, Context.MODE_PRIVATE);
		pref.edit().putString(key, value).commit();
	}
	
	
	//读取应用程序首选项
	public String getSharedPreference(String name,String key,String defaultValue){
		SharedPreferences pref = this.getSharedPreferences(name, Context.MODE_PRIVATE);
		return pref.getString(key, defaultValue);
	}
}
