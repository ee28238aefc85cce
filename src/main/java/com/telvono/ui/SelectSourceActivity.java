/*
 * Shows a list of source channels passed in by the caller and returns the one the user taps.
 * onCreate uses a bare ListView as the whole content, reads the source_json map from the extras
 * and, only when it is present, wraps it in a SourceAdapter. A tap on a row puts the adapter's
 * item at that position under the id extra, sets RESULT_OK and closes the screen.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvono.R;
import com.telvono.base.BaseActivity;

import java.util.Map;

/**
 * <p>
 *  渠道选择页面
 * </p>
 */
public class SelectSourceActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	/**渠道列表**/
	private ListView sourceList;
	/**渠道列表适配器**/
	private SourceAdapter sourceAdapter;
	/**渠道信息**/
	private Map<String, String> sourceMap;
    LayoutInflater inflater;
	
	private void initActionBar() {
		new SelectSourceBarListener(this, this, getActionBar(), "\u6765\u6e90\u6e20\u9053", "");
	}
	
	/**
	 * <p>
	 * 获取传递来的渠道信息
	 * </p>
	 */
	private void readSourceExtras(){
		inflater = LayoutInflater.from(this);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// A missing bundle or key leaves sourceMap null; the list then gets no adapter and
			// shows no rows.
			sourceMap = (Map<String, String>) bundle.get("source_json");
		}
	}
	
	/**
	 * <p>
	 * 配置ListView及其监听器
	 * </p>
	 */
	private void setupList(){
		sourceList.setBackgroundResource(R.color.item_linear_selector);
		if(sourceMap != null){
			sourceAdapter = new SourceAdapter(this, sourceMap);
			sourceList.setAdapter(sourceAdapter);
		}
		sourceList.setOnItemClickListener(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sourceList = new ListView(this);
		setContentView(sourceList);
		initActionBar();
		readSourceExtras();
		setupList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent == sourceList){
			Intent i = new Intent();
			Adapter listAdapter = parent.getAdapter();
			// The item is cast to String, so SourceAdapter.getItem must return a String for each
			// position.
			String sourceId = (String) listAdapter.getItem(position);
			i.putExtra("id", sourceId);
			setResult(RESULT_OK, i);
			this.finish();
		}
	}

}
