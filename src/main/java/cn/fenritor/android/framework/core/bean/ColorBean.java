package cn.fenritor.android.framework.core.bean;

/**
 * 首页格子的一项：title 为功能名称（与 ControlActivity2.function 对应），color 为圆形底色
 * （ARGB 颜色值），icon 为圆中图标的 drawable 资源 id（0 为无图标）。
 */
public class ColorBean {
	private String title;
	private int color;
	private int icon;

	public ColorBean(String title, int color, int icon) {
		this.title = title;
		this.color = color;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}
	public int getColor() {
		return color;
	}
	public int getIcon() {
		return icon;
	}
}
