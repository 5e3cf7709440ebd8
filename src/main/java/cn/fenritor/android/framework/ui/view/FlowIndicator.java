package cn.fenritor.android.framework.ui.view;

/**
 * The Interface FlowIndicator.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener{

    /**
     * Sets the view flow.
     *
     * @param view the new view flow
     */
    void setViewFlow(ViewFlow view);

	/**
	 * On scrolled.
	 *
	 * @param h the h
	 * @param v the v
	 * @param oldh the oldh
	 * @param oldv the oldv
	 */
	void onScrolled(int h, int v, int oldh, int oldv);

}
