/*
 * Shows the ac_sp_system_locker layout stretched across the whole screen and closes itself when
 * the tv_confirm view is tapped.
 */
package com.daldevel.newslocker.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.daldevel.newslocker.R;

public class SpSystemLockerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_sp_system_locker);

		// Forces the window to fill its parent in both directions after the content is set,
		// overriding the size the window would otherwise take.
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		View confirm = findViewById(R.id.tv_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


	}

}
