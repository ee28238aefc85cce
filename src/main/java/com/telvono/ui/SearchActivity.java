/*
 * Sets up a search screen with an input field, a search button and a result list, and hides the
 * soft keyboard when it opens. Typing is watched by a SearchTextWatcher built with this activity,
 * and a SearchHandler is created after the views are bound. handler, searchInput, apartments and
 * keyword are package-visible, so classes in the same package such as these helpers can reach
 * them.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.model.ApartmentListModel;

import java.util.List;

/**
 * <P>搜索页面
 * <p>
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener{

	Handler handler;
    EditText searchInput;
	private TextView searchButton;
	private ListView resultList;
    List<ApartmentListModel> apartments;
    String keyword;

	private void initViews(){
        searchInput = (EditText) findViewById(R.id.search_header_input);
		searchButton = (TextView) findViewById(R.id.search_header_button);
		resultList = (ListView) findViewById(R.id.search_result_list);
	
		searchButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// toggleSoftInput is called with no show flags and only the hide flags, which closes a
		// keyboard that opened implicitly.
		if(imm.isActive()){
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
		}
		initViews();
        handler = new SearchHandler(this);
	}
}
