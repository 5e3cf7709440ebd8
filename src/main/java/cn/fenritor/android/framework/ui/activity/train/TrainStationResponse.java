/*
 * Carries the station list of a TrainResponse and returns it sorted by the first letter of each
 * station's sp.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.util.Log;

import java.util.List;

public class TrainStationResponse extends TrainResponse {

	private static final long serialVersionUID = -3828141777005855422L;
	private List<Station> stations;

	public List<Station> getStations() {
		// Sorts the stored list in place on every call, so the list passed to setStations is
		// reordered too.
		return bubbleSort(stations);
	}

	public void setStations(List<Station> stations) {
		this.stations = stations;
	}
	
	// 按简拼首字母排序
	public static List<Station> bubbleSort(List<Station> cache){
		// Every station's sp must be non-empty, since charAt(0) is read for each pair; a null list
		// or null element throws.
		for(int i=0;i<cache.size();i++){
			// 与外层循环配合：i 取到最后一位时整个列表才按升序排好
			for(int j=0;j<cache.size();j++){
				if(cache.get(i).getSp().charAt(0)<cache.get(j).getSp().charAt(0)){
					Station temp = cache.get(i);
					cache.set(i, cache.get(j));
					cache.set(j, temp);
				}
			}
		}
		for(int i=0;i<cache.size();i++){
			Log.e("--->", ""+cache.get(i).getSp());
		}
		return cache;
	}

}
