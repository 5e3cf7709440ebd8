/*
 * Process-wide holder for the train screens' shared state: query conditions, result list, chosen
 * train, chosen train with seat, and insurance list. Every field is static with a plain getter and
 * setter, so the last writer wins and every screen sees the same values. The instance from
 * getInstent carries no state of its own. trainList starts as an empty list; the other fields stay
 * null until set.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票各页面共用的缓存：查询条件、查询结果、选中的车次和席别、保险列表。
 * 成员都是静态的，getInstent 只是取一个实例。
 */
public class TrainDataCache {

	private static TrainDataCache instent = new TrainDataCache();
	private static TrainQueryRequest trainSearchCache; // 查询条件
	private static List<TrainData> trainList = new ArrayList<TrainData>(); // 查询结果
	private static TrainData train; // 选中的车次
	private static TrainPricular trainPricular; // 选中的车次和席别
	private static List<BxInfo> bxinfoList; // 保险列表

	private TrainDataCache() {
	}

	public static TrainDataCache getInstent() {
		return instent;
	}

	public static TrainQueryRequest getTrainSearchCache() {
		return trainSearchCache;
	}

	public static void setTrainSearchCache(TrainQueryRequest trainSearchCache) {
		TrainDataCache.trainSearchCache = trainSearchCache;
	}

	public static List<TrainData> getTrainList() {
		return trainList;
	}

	public static void setTrainList(List<TrainData> trainList) {
		TrainDataCache.trainList = trainList;
	}

	public static TrainData getTrain() {
		return train;
	}

	public static void setTrain(TrainData train) {
		TrainDataCache.train = train;
	}

	public static TrainPricular getTrainPricular() {
		return trainPricular;
	}

	public static void setTrainPricular(TrainPricular trainPricular) {
		TrainDataCache.trainPricular = trainPricular;
	}

	public static List<BxInfo> getBxinfoList() {
		return bxinfoList;
	}

	public static void setBxinfoList(List<BxInfo> bxinfoList) {
		TrainDataCache.bxinfoList = bxinfoList;
	}
}
