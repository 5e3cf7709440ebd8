/*
 * Shows one promotion's detail: title, release date and click count in TextViews, and its HTML
 * body in a WebView. The promotion code comes from the launching intent. The DataCallBack fetches
 * and parses the record, then downloads the HTML file it points to into str. The
 * WaitProgressCallBack fills the texts, adjusts the HTML through operateContext and loads it into
 * the WebView by way of the content TextView.
 */
package cn.fenritor.android.framework.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.request.PricePromotionRequest;
import cn.fenritor.android.framework.core.newhotel.response.News;
import cn.fenritor.android.framework.tools.StringOperator;
import cn.fenritor.android.framework.ui.BaseActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

@SuppressLint("ResourceAsColor")
public class FlightCXListInfoActivity extends BaseActivity {
	private TextView title, date, times, content;
	private RequestDataImpl requestDataImpl;
	private PricePromotionRequest request;
	private Bundle bundle = new Bundle();
	private String returnJson = "";
	private String requestXML = "";
	private String code;
	/**
	 * Downloaded HTML body; it stays null when the download fails, and loadData treats that as
	 * nothing to show.
	 */
	public String str;
	private News news;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_cx_layout_info);
		initView();
		initData();
		 WebSettings webSettings = webView.getSettings();
	        webSettings.setJavaScriptEnabled(true);
	        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	        // Keeps followed links inside this WebView instead of handing them to another app.
	        webView.setWebViewClient(new WebViewClient(){

	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                view.loadUrl(url);
	                return true;
	            }
	        });
	        webView.setBackgroundColor(0); // 设置背景色  
	}

	public void initView() {
		webView = (WebView) findViewById(R.id.webView1);
		requestDataImpl = new RequestDataImpl();
		// getString is called on the extras directly, so the activity must be started with extras
		// carrying "code".
		bundle = getIntent().getExtras();
		code = bundle.getString("code");

		title = (TextView) findViewById(R.id.Newstitle);
		content = (TextView) findViewById(R.id.content);
		date = (TextView) findViewById(R.id.date);
		times = (TextView) findViewById(R.id.times);

	}

	public void initData() {
		new WaitProgress(new WaitProgressCallBack() {

			@Override
			public void execute() {
				title.setText(news.getTitle());
				date.setText("发布日期:" + news.getReleaseTime());
				times.setText("浏览次数:" + news.getClickList());
				loadData();
				// The WebView shows content's text, so the HTML reaches it only through the
				// setText in loadData above.
				webView.loadData(content.getText().toString(), "text/html;charset=utf-8", "UTF-8");
			}

		}, new DataCallBack() {
			@Override
			public void execute() {
				// 数据返回调用
				request = new PricePromotionRequest();
				request.setCode(code);
				requestXML = request.toXML();
				returnJson = requestDataImpl.NewPricePromotionInfo(requestXML);
				Log.v(TAG, requestXML);
				Log.i(TAG, returnJson);
				news = PraseXML.getPricePromotion1(returnJson);
				// Runs in the same callback after news is parsed, because the file path comes from
				// the parsed record.
				fetchContent();
			}

		}).waitDialog(this);
	}
	
	private void fetchContent() {
		BufferedInputStream bis = null;
		try {
			// The file address is relative; the configured namespace is prefixed to it to form the
			// full URL.
			URL myFileUrl = new URL(SysConfiguration.getNAMESPACE()+news.getFileAddress());
			URLConnection conn = myFileUrl.openConnection();
			InputStream is = conn.getInputStream(); // 获得返回数据
			bis = new BufferedInputStream(is);
			// 50 is only the initial capacity; the buffer grows as bytes are appended one at a
			// time until read returns -1.
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			// All bytes are decoded as UTF-8 in one pass, so multi-byte characters are never split
			// between reads.
			str = EncodingUtils.getString(baf.toByteArray(), "UTF-8");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void loadData(){
		// A blank or missing download leaves content's previous text in place.
		if (StringUtils.isNotBlank(str)) {
			content.setText(operateContext(str));
		}
		System.out.println(content.getText().toString());
	}
	private String operateContext(String context) {  
        String link = "<img.*?src=\"(http:[^\"]+)\"";  
        Pattern p = Pattern.compile(link, Pattern.DOTALL);  
        Matcher m = p.matcher(context);  
        // If the HTML already has an image whose src is an absolute http URL, it is returned
        // unchanged. Otherwise it goes through StringOperator.insertUrl with the namespace.
        if(m.find()) {  
            return context.toString();  
        }else{  
            return StringOperator.insertUrl(context, SysConfiguration.getNAMESPACE());  
        }  
    }  

}
