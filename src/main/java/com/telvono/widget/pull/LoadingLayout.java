/*
 * Inflates either the pull-to-refresh header or the pull-to-load footer and shows its state in a
 * hint text and a progress bar; the header also has an arrow and a last-update time. The owner
 * moves it through the four STATE_ values with setState. setHasMoreData changes the footer's idle
 * text.
 */
package com.telvono.widget.pull;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvono.R;

/**
 * The header (pull_to_refresh_header) or footer (pull_to_load_footer) of a pull list, showing
 * the state it is in.
 */
class LoadingLayout {
	static final int STATE_RESET = 0;
	static final int STATE_PULL = 1;
	static final int STATE_RELEASE = 2;
	static final int STATE_REFRESHING = 3;

	final View view;
	private final boolean header;
	private final View content;
	private final TextView hintView;
	private final ProgressBar progressBar;
	/**
	 * Set only for the header; the footer layout has none of these views, so they stay null there.
	 */
	private ImageView arrowView;
	private TextView timeLabelView;
	private TextView timeView;
	private boolean hasMoreData = true;
	int state = STATE_RESET;

	LoadingLayout(Context context, boolean header) {
		this.header = header;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (header) {
			view = inflater.inflate(R.layout.pull_to_refresh_header, null);
			content = view.findViewById(R.id.pull_to_refresh_header_content);
			hintView = (TextView) view.findViewById(R.id.pull_to_refresh_header_hint_textview);
			progressBar = (ProgressBar) view.findViewById(R.id.pull_to_refresh_header_progressbar);
			arrowView = (ImageView) view.findViewById(R.id.pull_to_refresh_header_arrow);
			timeLabelView = (TextView) view.findViewById(R.id.pull_to_refresh_last_update_time_text);
			timeView = (TextView) view.findViewById(R.id.pull_to_refresh_header_time);
		} else {
			view = inflater.inflate(R.layout.pull_to_load_footer, null);
			content = view.findViewById(R.id.pull_to_load_footer_content);
			hintView = (TextView) view.findViewById(R.id.pull_to_load_footer_hint_textview);
			progressBar = (ProgressBar) view.findViewById(R.id.pull_to_load_footer_progressbar);
		}
		setState(STATE_RESET);
	}

	/**
	 * The fixed height of the content, known before any layout pass.
	 */
	int getContentHeight() {
		// A fixed height in the layout params wins. With wrap_content or match_parent that value
		// is negative, so the method falls back to the laid-out height, which is 0 before the
		// first layout.
		int height = content.getLayoutParams() != null ? content.getLayoutParams().height : 0;
		return height > 0 ? height : content.getHeight();
	}

	void setLastUpdatedLabel(CharSequence label) {
		// The footer has no time view, so this does nothing there.
		if (timeView == null) {
			return;
		}
		// An empty or null label hides both the time and its caption.
		int visibility = TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE;
		timeView.setText(label);
		timeView.setVisibility(visibility);
		timeLabelView.setVisibility(visibility);
	}

	void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		// Reapplies the current state so the footer text changes at once.
		setState(state);
	}

	void setState(int state) {
		this.state = state;
		boolean refreshing = state == STATE_REFRESHING;
		// Hidden progress keeps its space in the header (INVISIBLE) but takes none in the footer
		// (GONE).
		progressBar.setVisibility(refreshing ? View.VISIBLE : (header ? View.INVISIBLE : View.GONE));
		if (arrowView != null) {
			arrowView.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
			// The arrow turns up once the pull is far enough to refresh on release.
			arrowView.setRotation(state == STATE_RELEASE ? 180f : 0f);
		}
		if (header) {
			hintView.setText(refreshing ? "正在刷新..." : state == STATE_RELEASE ? "松开后刷新" : "下拉可以刷新");
		} else if (refreshing) {
			hintView.setText("正在加载...");
		} else if (!hasMoreData) {
			// Once there is no more data, this text shows in every footer state except refreshing.
			hintView.setText("没有更多数据了");
		} else {
			hintView.setText(state == STATE_RELEASE ? "松开后加载" : "上拉可以加载更多");
		}
	}
}
