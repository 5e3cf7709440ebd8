/*
 * Keeps process-wide static lists of started activities and of handler callbacks, so they can all
 * be finished or cancelled at once.
 */
package cn.fenritor.android.framework.ui;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class  ActivityManager {
	private static List<Activity> activityList = new ArrayList<Activity>();
	private static Map<Handler, Runnable> handlerMap = new HashMap<Handler, Runnable>(); 
	public static void addRunnable(Handler h,Runnable r){
		handlerMap.put(h, r);
	}
	public static void addActivity(Activity activity){
		// Finishing activities are pruned before adding. No duplicate check is made, so an
		// activity added twice appears twice.
		for(Iterator<Activity> it = activityList.iterator();it.hasNext();){
			if(it.next().isFinishing()){
				it.remove();
			}
		}
		activityList.add(activity);
	}
	public static List<Activity> getAactivityList(){
		return activityList;
	}
	public static void killAllRunn(){
		Set<Handler> keySet = handlerMap.keySet();
		// One runnable is kept per handler because put replaces any earlier one. Entries stay in
		// the map after their callbacks are removed.
		for(Iterator<Handler> it = keySet.iterator();it.hasNext();){
			Handler h = it.next();
			h.removeCallbacks(handlerMap.get(h));
		}
	}
	public static void killAllProgress(){
		for(Activity a:activityList){
			a.finish();
		}
		activityList.clear();
	}

}
