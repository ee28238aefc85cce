/*
 * Replaces the saved untrack unlock pattern in three drawings: the old pattern, a new one, and the
 * new one again to confirm. onCreate loads the stored pattern and starts at step 1, or at step 2
 * when nothing is saved. onPatternDetected routes each drawing by step and oldPatternPending, then
 * sets step and calls updateStep, which sets the prompt, reset button visibility and input for
 * that step. On a match, the new pattern is written to "file_lock" and the screen closes. Reset
 * goes back to step 2, not to step 1, so the old pattern is not asked for again.
 */
package com.telvono.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.config.PreferenceKeys;

import java.util.ArrayList;
import java.util.List;

public class LockUntrackUpdateActivity extends BaseActivity implements View.OnClickListener,
		UntrackPatternListener {

	private LockUntrackPatternView patternView;

	private TextView messageView;

	private TextView resetButton;

	/**
	 * Stage of the flow: 1 old pattern, 2 new pattern, 3 confirmation, 4 compare result.
	 */
	private int step;

	/**
	 * Saved pattern that a step 1 drawing must equal.
	 */
	private List<UntrackPatternCell> storedPattern;
	/**
	 * First drawing of the new pattern; null means the next drawing that reaches the new-pattern
	 * branch becomes it.
	 */
	private List<UntrackPatternCell> newPattern;
	private boolean patternsMatch = false;

	/**
	 * True until a drawing has matched the stored pattern once; afterwards a drawing equal to the
	 * old pattern is handled as a new pattern.
	 */
	private boolean oldPatternPending = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_untrack_setup);
		patternView = (LockUntrackPatternView) findViewById(R.id.lock_pattern);
		patternView.setOnPatternListener(this);
		
		String patternString = getSharedPreferences("file_lock", Context.MODE_PRIVATE).getString(PreferenceKeys.lockKey, null);
		storedPattern = LockUntrackPatternView.stringToPattern(patternString);
		
		messageView = (TextView) findViewById(R.id.message);

		resetButton = (TextView) findViewById(R.id.reset_button);
		resetButton.setOnClickListener(this);
		
		// With a saved pattern the user must draw it first; otherwise the flow begins directly at
		// entering a new pattern.
		if(patternString!=null) {
			step = 1;
			updateStep();
		} else {
			step = 2;
			updateStep();
		}
	}

	private void updateStep() {
		switch (step) {
		case 1:
			newPattern = null;
			patternsMatch = false;
			messageView.setText("请输入旧手势");
			resetButton.setVisibility(View.INVISIBLE);
			patternView.clearPattern();
			patternView.enableInput();
			break;
		case 2:			
			// Clearing newPattern makes the next accepted drawing the new pattern candidate rather
			// than a confirmation.
			newPattern = null;					
			patternView.clearPattern();
			patternView.enableInput();		
			messageView.setText("请输入新手势");
			resetButton.setVisibility(View.INVISIBLE);
			break;
		case 3:
			patternView.clearPattern();
			patternView.enableInput();
			messageView.setText("请确认新手势");
			resetButton.setVisibility(View.VISIBLE);
			break;
		case 4:
			// check two patterns and setup
			if (patternsMatch) {
				Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
				SharedPreferences prefs = getSharedPreferences("file_lock",
						Context.MODE_PRIVATE);
				// The confirmed new pattern is serialized and committed, followed by a separate
				// commit of false under isLockKey.
				prefs.edit()
						.putString(PreferenceKeys.lockKey,
								LockUntrackPatternView.patternToString(newPattern)).commit();
				prefs.edit().putBoolean(PreferenceKeys.isLockKey, false).commit();
				finish();
			} else {
				patternView.setDisplayMode(LockUntrackPatternView.DisplayMode.Wrong);
				patternView.enableInput();
				Toast.makeText(getApplicationContext(), "两次绘制图案不一致",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onPatternStart() {
		Log.d("LockSetupActivity", "onPatternStart");
	}

	@Override
	public void onPatternCellAdded(List<UntrackPatternCell> pattern) {
		Log.d("LockSetupActivity", "onPatternCellAdded");

	}

	@Override
	public void onPatternCleared() {
		Log.d("LockSetupActivity", "onPatternCleared");
	}

	@Override
	public void onPatternDetected(List<UntrackPatternCell> pattern) {
		Log.d("LockSetupActivity", "onPatternDetected");
		// Too-short drawings (under four cells) are rejected in every step, including the
		// old-pattern check, without changing state.
		if (pattern.size() < 4) {
			Toast.makeText(this, R.string.lp_too_short_text, Toast.LENGTH_LONG)
					.show();
			patternView.setDisplayMode(LockUntrackPatternView.DisplayMode.Wrong);
		} else {
			//若输入不是旧手势
			if(!pattern.equals(this.storedPattern) && step == 1) {
				Toast.makeText(getApplicationContext(), "旧手势密码错误，请重新输入",
						Toast.LENGTH_SHORT).show();
				step = 1;
				updateStep();
			} else if(oldPatternPending && pattern.equals(this.storedPattern)) {
				step=2;
				updateStep();
				oldPatternPending = false;
			} else {
				// With newPattern null this drawing is the new pattern and the flow moves to step
				// 3; otherwise it is the confirmation and the flow moves to step 4.
				if(newPattern==null) {
					newPattern = new ArrayList<UntrackPatternCell>(pattern);
					Log.d("LockSetupActivity", "choosePattern size = "
							+ newPattern.size());
					step = 3;
					updateStep();
				} else {
					Log.d("LockSetupActivity", "choosePattern size = "
							+ newPattern.size());
					Log.d("LockSetupActivity",
							"pattern size = " + pattern.size());
					if(newPattern.equals(pattern)) {
						Log.d("LockSetupActivity",
								"pattern size = " + pattern.size());
						patternsMatch = true;
					} else {
						patternsMatch = false;
					}
					step =4;
					updateStep();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_button:
			patternView.clearPattern();
			patternView.enableInput();
			// Step 2 drops newPattern and hides the reset button, so the user draws a new pattern
			// from scratch without being asked for the old one.
			step = 2;
			updateStep();
			break;
		}
	}

}
