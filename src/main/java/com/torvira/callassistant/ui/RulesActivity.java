/*
 * Shows a fixed rules page with a title and a back button that closes it; it loads no data and
 * needs no events, so the base hooks are left empty and setEventBus returns false.
 */
package com.torvira.callassistant.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvira.callassistant.R;

public class RulesActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private Button leftButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rules);
		leftButton = (Button) findViewById(R.id.head_left);
		title = (TextView) findViewById(R.id.head_title);
		leftButton.setVisibility(View.VISIBLE);
		// Only the header back button has a click handler; every other view id falls through to
		// default.
		leftButton.setOnClickListener(this);
		title.setText(R.string.rules);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void loadData(boolean force) {

	}

	@Override
	protected boolean setEventBus() {
		return false;
	}

	@Override
	protected void onBundleProcess(Bundle bundle) {

	}

}
