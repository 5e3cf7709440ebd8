/*
 * Row-style button view that inflates a shared layout holding a left image, a title, a value text
 * and two right-hand arrow images, then adds it as its child. Settings come either from
 * constructor arguments or from the BarButton styleable attributes. initView applies them, with -1
 * as the "no resource" marker. Afterwards callers update the title and value text, attach click
 * listeners to the arrows, and keep a code and a view id on the view.
 */
package cn.fenritor.android.framework.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;

import org.apache.commons.lang.StringUtils;

/**
 * 公用自定义按钮控件,书写方式请参考其他页面的写法
 *
 */
public class BarButton extends LinearLayout {
	private Context paramContext;
	private int arrowStyle;
	/**
	 * Second right-hand arrow. Only the XML constructor sets it. The other constructors leave 0,
	 * which is not -1, so initView tries resource 0 and falls back to no image when that throws.
	 */
	private int arrowwStyle;
	private int background;
	private ImageView arrow;
	private ImageView arroww;
	private ImageView leftImg;
	/**
	 * -1 means the left image stays empty.
	 */
	private int leftimgStyle = -1;
	private TextView title;
	private TextView value_view;
	private TypedArray styledAttributes;
	/**
	 * code and value start as empty strings rather than null.
	 */
	private String code = "";
	private String value = "";
	private String viewId;
	private String titleValue;

	/**
	 * 构造函数。
	 * 
	 * @param paramContext
	 *            上下文链接
	 * @param background
	 *            背景资源ID (没有传-1)
	 * @param paramarrowStyle
	 *            箭头资源ID (没有传-1)
	 * @param paramleftimgStyle
	 *            左侧图片资源ID (没有传-1)
	 * @param paramtitle
	 *            标题
	 * @param paramvalue
	 *            值
	 */
	public BarButton(Context paramContext, int background, int paramarrowStyle, int paramleftimgStyle,
			String paramtitle, String paramvalue) {
		super(paramContext);
		this.paramContext = paramContext;
		this.background = background;
		this.arrowStyle = paramarrowStyle;
		this.titleValue = paramtitle;
		this.leftimgStyle = paramleftimgStyle;
		this.value = paramvalue;
		initView();
	}
	/**
	 * 构造函数。
	 * 
	 * @param paramContext
	 *            上下文链接
	 * @param background
	 *            背景资源ID (没有传-1)
	 * @param paramarrowStyle
	 *            箭头资源ID
	 * @param paramtitle
	 *            标题
	 * @param paramvalue
	 *            值
	 */
	public BarButton(Context paramContext, int background, int paramarrowStyle, String paramtitle,
			String paramvalue) {
		super(paramContext);
		this.paramContext = paramContext;
		this.background = background;
		this.arrowStyle = paramarrowStyle;
		this.titleValue = paramtitle;
		// This constructor takes no left image, so leftimgStyle keeps its -1 default.
		this.value = paramvalue;
		initView();
	}

	public BarButton(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.paramContext = paramContext;
		// Indices map to the BarButton styleable: 0 background, 1 title, 2 value, 3 arrow, 4
		// second arrow, 5 left image. Missing resources read as -1.
		styledAttributes = this.paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.BarButton);
		background = styledAttributes.getResourceId(0, -1);
		arrowStyle = styledAttributes.getResourceId(3, -1);
		arrowwStyle = styledAttributes.getResourceId(4, -1);
		leftimgStyle = styledAttributes.getResourceId(5, -1);
		// trimToEmpty turns a missing title or value into an empty string, so neither is null
		// here.
		titleValue = StringUtils.trimToEmpty(styledAttributes.getString(1));
		value = StringUtils.trimToEmpty(styledAttributes.getString(2));
		initView();
		// The attributes are recycled only after every value has been copied into fields and
		// initView has run.
		styledAttributes.recycle();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Inflated without a parent; addView at the end attaches it with this layout's default
		// parameters.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.paramContext)
				.inflate(R.layout.barbutton_layout, null);
		if (background != -1)
			this.setBackgroundDrawable(getResources().getDrawable(background));
		leftImg = (ImageView)layout.findViewById(R.id.leftImg);
		if(leftimgStyle != -1) {
			leftImg.setImageDrawable(getResources().getDrawable(leftimgStyle));
		}else {
			leftImg.setImageDrawable(null);
		}
		title = (TextView)layout.findViewById(R.id.title);
		
		title.setWidth((int) this.paramContext.getResources().getDimension(R.dimen.barbutton_title_text_width));
		title.setGravity(Gravity.CENTER);
		// title must be assigned first, because setTitle writes straight to that field.
		setTitle(titleValue);
		title.setTextAppearance(this.paramContext, R.style.text_15_black);
		value_view = (TextView)layout.findViewById(R.id.value_view);
		value_view.setWidth((int)paramContext.getResources().getDimension(R.dimen.barbutton_value_text_width));
		value_view.setTextAppearance(this.paramContext, R.style.text_value_18);
		value_view.setText(value);
		arrow = (ImageView)layout.findViewById(R.id.arrow);
		if (this.arrowStyle == -1) {
			arrow.setImageDrawable(null);
		} else
			arrow.setImageDrawable(getResources().getDrawable(this.arrowStyle));

		arroww = (ImageView) layout.findViewById(R.id.arroww);
		// With no second-arrow resource, a search icon is set but made INVISIBLE, so it still
		// occupies its space in the row.
		if (arrowwStyle == -1) {
			arroww.setImageDrawable(getResources().getDrawable(
					R.drawable.search));
			arroww.setVisibility(View.INVISIBLE);
		} else {
			try {
				arroww.setImageDrawable(getResources().getDrawable(
						this.arrowwStyle));
			} catch (Exception e) {
				arroww.setImageDrawable(null);
			}
		}
		addView(layout);
		// Clickable and focusable so the whole row reacts to clicks and key focus.
		setClickable(true);
		setFocusable(true);
	}
	

	public void setTitle(String titleValue) {
		this.title.setText(titleValue);
	}
	/**
	 * setText and setValue both write the value text, and setValue also accepts styled
	 * CharSequence content.
	 */
	public void setText(String text) {
		this.value_view.setText(text);
	}
	public String getCode() {
		return code;
	}

	/**
	 * code is only stored on the view and is never displayed.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public void setValue(CharSequence value) {
		value_view.setText(value);
	}

	public TextView getTextView() {
		return value_view;
	}

	/**
	 * viewId is null until setViewId is called.
	 */
	public String getViewId() {
		return viewId;
	}

	/**
	 * Arrow listeners work only on the views found in initView, which every constructor runs.
	 */
	public void setOnClickListenerToArrow(android.view.View.OnClickListener l) {
		arrow.setOnClickListener(l);
	}

	public void setOnClickListenerToArroww(android.view.View.OnClickListener l) {
		arroww.setOnClickListener(l);
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}
}
