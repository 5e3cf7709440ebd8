/*
 * Lists features, reports the current id, finds and runs features.
 */
package cn.fenritor.android.framework.ui;

import java.util.List;

public interface IFeatureProvider {
	List<IFeature> queryFeatures();
	Integer getCurrentFeatureId();
	IFeature getFeatureById(Integer id);
	void run(IFeature feature);
}
