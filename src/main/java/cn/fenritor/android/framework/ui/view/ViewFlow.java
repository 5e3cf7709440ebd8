package cn.fenritor.android.framework.ui.view;

import android.view.View;

/**
 * FlowIndicator 用到的部分：ViewFlow 类型和它的切换回调。
 */
public class ViewFlow {

	public interface ViewSwitchListener {
		/**
		 * @param view 切换后显示的视图
		 * @param position 它在适配器中的位置
		 */
		void onSwitched(View view, int position);
	}
}
