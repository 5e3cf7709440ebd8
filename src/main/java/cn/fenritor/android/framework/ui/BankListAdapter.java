/*
 * Shows a list of banks and marks the one whose code equals the adapter's name field. Tapping a
 * row returns that bank to the caller with result code 101. Rows are inflated fresh each time from
 * list entries. getPositionForSection maps an index letter to a row position.
 */
package cn.fenritor.android.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Content;

import java.util.List;

public class BankListAdapter extends BaseAdapter implements SectionIndexer{
	private Context mContext;
	private List<Content> list = null;
	private String name;
	private String resultStr = "";
	private boolean dw = false;

	public BankListAdapter(Context mContext, List<Content> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public BankListAdapter(Context mContext, List<Content> list,String name) {
		this.mContext = mContext;
		this.list = list;
		this.name = name;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setList(List<Content> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Content getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final  ViewHolder viewHolder = new ViewHolder();
		final Content mContent = list.get(position);
		View view = LayoutInflater.from(mContext).inflate(R.layout.bank_list_item, null);		
		viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
		viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
		viewHolder.imageview=(ImageView)view.findViewById(R.id.imageview);
		viewHolder.code=(TextView)view.findViewById(R.id.code);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent();
				// The code view holds the bank name and the title view holds the bank code. So the
				// bank extra carries the name and the bankcode extra carries the code.
				intent.putExtra("bank", viewHolder.code.getText().toString());
				intent.putExtra("bankcode", viewHolder.tvTitle.getText().toString());
				((Activity) mContext).setResult(101, intent);
				((Activity) mContext).finish();
			}
		});
		try{
		// An empty or null letter throws here. The catch skips only the header handling, and the
		// row is still filled in below.
		String catalog = mContent.getLetter().toUpperCase().substring(0,1);
		// 第一项显示标题，其余项隐藏分类标签
		if(position == 0){
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText("选择银行");
		} else {
			// Rows after the first hide the letter label whether or not the initial changes; only
			// the label's text is updated.
			String lastCatalog =list.get(position - 1).getLetter().toUpperCase().substring(0,1);
			if (catalog.equals(lastCatalog)) {
				viewHolder.tvLetter.setVisibility(View.GONE);
			} else {
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.tvLetter.setText(catalog);
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		viewHolder.code.setText(mContent.getName());
		viewHolder.tvTitle.setText(mContent.getCode());
		if(name!=null){
			// This only ever sets VISIBLE. The check mark's default visibility comes from the
			// layout, since each row is freshly inflated.
			if(name.equals(list.get(position).getCode())){
				viewHolder.imageview.setVisibility(View.VISIBLE);
			}
		}
		return view;

	}
	
	
	
	public final static class  ViewHolder {
		public TextView tvTitle;
		public ImageView imageview;
		public TextView tvLetter;
		public TextView code;
	}



	@Override
	public Object[] getSections() {
		return null;
	}



	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}



	@Override
	public int getPositionForSection(int secion) {
		int c=0;
		// Section 33 is '!', which maps to position 0. Any other section returns one more than the
		// index of the first entry whose letter starts with that character, compared in upper
		// case. For example, letters a, b, b with section 'B' give 2. No match gives -1.
		if (secion != 33) {// 不为‘!’则按首字母查找位置，‘!’则默认显示在首位
			for (int i = 0; i <getCount(); i++) {
				Content mContent = list.get(i);
				String l = mContent.getLetter();
				char firstChar = l.toUpperCase().charAt(0);
				if ( firstChar == secion) {
					c = i+1; // 按字母分组则加1 
					return c;
				}
			}
			return -1;
		}
		return c;
    }
}
