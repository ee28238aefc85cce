/*
 * Takes the user through drawing a new pattern on the untrack pattern view twice and saves it in
 * "file_lock" when the two drawings are equal. onPatternDetected handles every finished drawing:
 * it keeps a copy of the first one, or sets patternsMatch from the second, and then moves step
 * forward through updateStep. updateStep sets the prompt, reset button visibility and input state
 * for each step, with step 2 falling straight into step 3. Pressing reset clears the first drawing
 * and restarts at step 1.
 */
package com.telvono.lock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.config.PreferenceKeys;

import java.util.ArrayList;
import java.util.List;

public class LockUntrackSetupActivity extends Activity implements View.OnClickListener,
		UntrackPatternListener {

	private LockUntrackPatternView patternView;

	private TextView messageView;

	private TextView resetButton;

	/**
	 * Stage of the flow: 1 first drawing, 3 confirmation, 4 result of comparing; 2 exists only as
	 * a pass-through to 3.
	 */
	private int step;
	private SharedPreferences prefs;

	/**
	 * First accepted drawing; while null, the next accepted drawing is stored here instead of
	 * being compared.
	 */
	private List<UntrackPatternCell> firstPattern;

	private boolean patternsMatch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_untrack_setup);
		patternView = (LockUntrackPatternView) findViewById(R.id.lock_pattern);
		patternView.setOnPatternListener(this);

		messageView = (TextView) findViewById(R.id.message);

		resetButton = (TextView) findViewById(R.id.reset_button);
		resetButton.setOnClickListener(this);
		prefs = getSharedPreferences("file_lock",
				Context.MODE_PRIVATE);
		step = 1;
		updateStep();

	}

	/**
	 * Refreshes the UI for step; case 1 also forgets firstPattern and patternsMatch so nothing
	 * from an earlier try survives.
	 */
	private void updateStep() {
		switch (step) {
		case 1:
			firstPattern = null;
			patternsMatch = false;
			messageView.setText("绘制解锁图案");
			resetButton.setVisibility(View.INVISIBLE);
			patternView.clearPattern();
			patternView.enableInput();
			break;
		case 2:
			patternView.clearPattern();
			// Case 3 is reached in the same call and re-enables input right away, so the disable
			// here never lasts.
			patternView.disableInput();
			messageView.setText("再次绘制解锁图案");
			resetButton.setVisibility(View.VISIBLE);
			step = 3;
			updateStep();
			break;
		case 3:
			patternView.clearPattern();
			patternView.enableInput();
			break;
		case 4:
			// check two patterns and setup
			if (patternsMatch) {
				Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
				// Saves the serialized first pattern, then false under isLockKey, each committed
				// synchronously, before finishing.
				prefs.edit()
						.putString(PreferenceKeys.lockKey,
								LockUntrackPatternView.patternToString(firstPattern)).commit();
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
		// A drawing of fewer than four cells, such as three, only shows an error and leaves step
		// and firstPattern untouched.
		if (pattern.size() < 4) {
			Toast.makeText(this, R.string.lp_too_short_text, Toast.LENGTH_LONG)
					.show();
			patternView.setDisplayMode(LockUntrackPatternView.DisplayMode.Wrong);
		} else {
			if (firstPattern == null) {
				// A separate copy, so the list the view hands over cannot later change the saved
				// first drawing.
				firstPattern = new ArrayList<UntrackPatternCell>(pattern);
				Log.d("LockSetupActivity", "choosePattern size = "
						+ firstPattern.size());
				step = 2;
				updateStep();
			} else {
				Log.d("LockSetupActivity", "choosePattern size = "
						+ firstPattern.size());
				Log.d("LockSetupActivity",
						"pattern size = " + pattern.size());
				if (firstPattern.equals(pattern)) {
					Log.d("LockSetupActivity",
							"pattern size = " + pattern.size());
					patternsMatch = true;
				} else {
					patternsMatch = false;
				}
				step = 4;
				updateStep();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_button:
			patternView.clearPattern();
			patternView.enableInput();
			step = 1;
			updateStep();
			break;
		}
	}

}
