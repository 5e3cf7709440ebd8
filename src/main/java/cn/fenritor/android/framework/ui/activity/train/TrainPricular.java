/*
 * Pairs one TrainPriceModel with one TrainData in public fields, readable directly or through
 * getters and setters that store and return the same references.
 */
package cn.fenritor.android.framework.ui.activity.train;

public class TrainPricular {
	public TrainPriceModel priceModel;
	public TrainData trainData;
	public TrainPriceModel getPriceModel() {
		return priceModel;
	}
	public void setPriceModel(TrainPriceModel priceModel) {
		this.priceModel = priceModel;
	}
	public TrainData getTrainData() {
		return trainData;
	}
	public void setTrainData(TrainData trainData) {
		this.trainData = trainData;
	}
	
	
}
