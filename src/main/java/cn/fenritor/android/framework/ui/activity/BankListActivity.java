/*
 * Lets the user pick a bank from a list or from a history of earlier choices. onCreate reads the
 * caller's extras, turns each BankInfo into a Content entry carrying the pinyin initials of its
 * name and fills bankMap from code to name. The flag then picks the mode: 1 shows the bank list
 * with the side index bar, 2 shows history entries with the search box and index bar hidden. A
 * text watcher rebuilds the shown list on each edit, and the floating letter TextView that
 * initview adds to the window is removed again in onDestroy.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.BankInfo;
import cn.fenritor.android.framework.core.bean.Content;
import cn.fenritor.android.framework.ui.BankHistoryAdapter;
import cn.fenritor.android.framework.ui.BankListAdapter;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

public class BankListActivity extends BaseActivity {
	private ListView mListView;
	private SideBar indexBar;
	private TextView mDialogText;
	private WindowManager mWindowManager;
	/**
	 * Replaced by the launching intent's extras in onCreate; the activity must be started with
	 * extras, or reading them throws NullPointerException.
	 */
	Bundle bundle = new Bundle();
	private TextView title;
	private String bank;
	private int flag;
	private BankListAdapter bankListAdapter;
	private BankHistoryAdapter bankHistoryAdapter;
	private View head;
	private EditText editText1;
	private FrameLayout searchBox;
	/**
	 * Gates history filtering: set when the search text becomes empty, cleared on every focus
	 * change of editText1.
	 */
	private boolean doclick = false;
	private String bankcode;
	public Map<String, String> bankMap = new HashMap<String, String>();
	private List<BankInfo> bankInfos = new ArrayList<BankInfo>();
	private List<Content> contents = new ArrayList<Content>();
	private List<Content> searchList = new ArrayList<Content>();
	private List<Map<String, Object>> historyList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> searchHistoryList = new ArrayList<Map<String, Object>>();
	private TextView nolist;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_list_layout);
		// The extras carry bankname, flag, historyList and bankInfos. bankInfos is null while the
		// caller's bank list has not loaded: the list is then empty. historyList must be non-null
		// when flag is 2.
		bundle = getIntent().getExtras();
		bank = bundle.getString("bankname");
		flag = bundle.getInt("flag");
		historyList = (List<Map<String, Object>>) bundle
				.getSerializable("historyList");
		bankInfos = (List<BankInfo>) bundle
				.getSerializable("bankInfos");
		if (bankInfos == null) {
			bankInfos = new ArrayList<BankInfo>();
		}

		// initview must follow the read of flag, since it hides the search box when flag is 2.
		initview();
		for (BankInfo bankInfo : bankInfos) {
			// Names go through getPinYinHeadChar, so each name must be non-null; when codes
			// repeat, bankMap keeps the last name.
			Content content = new Content(getPinYinHeadChar(bankInfo.getYhmc()), bankInfo.getYhbh(), bankInfo.getYhmc());
			bankMap.put(bankInfo.getYhbh(), bankInfo.getYhmc());
			this.contents.add(content);
		}

		if (flag == 1) {
			title.setText("银行选择");
			setListViewAdapter(contents, bank);
			indexBar.setListView1(mListView);
			if (bankInfos.size() < 1) {
				nolist.setVisibility(View.VISIBLE);
			}
		} else if (flag == 2) {
			title.setText("历史选择");
			setListViewAdapter1(historyList, "");
			indexBar.setVisibility(View.GONE);
			if (historyList.size() < 1) {
				nolist.setVisibility(View.VISIBLE);
			}
		}

		editText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				switch (flag) {
				case 1:
					// Each edit rebuilds searchList from the full contents list and installs a
					// fresh adapter; emptying the field restores the unfiltered list.
					if (!s.toString().equals(""))

					{
						String searchContent = editText1.getText().toString();
						searchList.clear();
						for (int i = 0; i < contents.size(); i++) {
							if (contents.get(i).getCode().contains(searchContent)) {
								searchList.add(contents.get(i));
							}
						}
						setListViewAdapter(searchList, bank);
					} else {
						setListViewAdapter(contents, bank);
					}
					break;

				case 2:
					if (!s.toString().equals("")) {
						// Filtering runs only after the field has been empty at least once since
						// the last focus change, because doclick is set only in the empty branch.
						if (doclick) {
							String searchContent = editText1.getText().toString();
							searchHistoryList.clear();
							for (int i = 0; i < historyList.size(); i++) {
								String kh=String.valueOf(historyList.get(i).get("edit_zfkh"));
								// Builds the text matched against the query: the bankMap entry for
								// kh, three spaces, then **** and the last four characters, e.g.
								// kh 6222000011112345 ends in ****2345; kh must have at least four
								// characters or substring throws.
								String ss=bankMap.get(kh)+"   ****"+kh.substring(kh.length()-4,kh.length());
								if (ss.contains(searchContent)) {
									searchHistoryList.add(historyList.get(i));
								}
							}
							setListViewAdapter1(searchHistoryList, "");
						}
					} else {
						doclick = true;
						setListViewAdapter1(historyList, "");
					}
					break;
				default:
					break;
				}
			}

		});
		editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Each focus change resets doclick, and gaining focus refreshes the adapter of the
				// current mode; for a flag other than 1 or 2 no adapter exists, so only the reset
				// happens.
				doclick = false;
				if (hasFocus) {
					if (flag == 1) {
						bankListAdapter.notifyDataSetChanged();
					}
					if (flag == 2) {
						bankHistoryAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	public void initview() {
		nolist = (TextView) findViewById(R.id.nolist);
		title = (TextView) findViewById(R.id.title);
		editText1 = (EditText) findViewById(R.id.editText1);
		mListView = (ListView) findViewById(R.id.list);
		searchBox = (FrameLayout) findViewById(R.id.searchBox);
		if (flag == 2) {
			searchBox.setVisibility(View.GONE);
		}
		// The header is added before any adapter is set, which older ListView versions require.
		head = LayoutInflater.from(this).inflate(R.layout.city_list_head, null);
		mListView.addHeaderView(head);
		indexBar = (SideBar) findViewById(R.id.sideBar);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);

		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The overlay is neither focusable nor touchable, so it never takes input from the list
		// beneath it, and it starts invisible.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);
	}

	private void setListViewAdapter(List<Content> list, String bankname) {
		// A new adapter is made for each list change rather than updating the old one's data.
		bankListAdapter = new BankListAdapter(this, list, bankname);
		mListView.setAdapter(bankListAdapter);

	}

	private void setListViewAdapter1(List<Map<String, Object>> list, String time) {
		bankHistoryAdapter = new BankHistoryAdapter(this, list, bankMap);
		mListView.setAdapter(bankHistoryAdapter);
	}

	
	public static String getPinYinHeadChar(String str) {
	
	String convert = "";
	// Keeps the first letter of the first pinyin reading of each Chinese character and copies
	// other characters unchanged, e.g. "中国" gives "zg" and "A中" gives "Az"; a character with
	// several readings uses only the first listed one.
	for (int j = 0; j < str.length(); j++)
	{
		char word = str.charAt(j);
		String[] pinyinArray = (String[])PinyinHelper.toHanyuPinyinStringArray(word);
		if (pinyinArray != null) {
			convert = convert + pinyinArray[0].charAt(0);
		} else {
			convert = convert +word;
		}
	} 
	return convert;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the overlay added in initview; without this the window would leak when the
		// activity goes away.
		mWindowManager.removeView(mDialogText);
	}
}
