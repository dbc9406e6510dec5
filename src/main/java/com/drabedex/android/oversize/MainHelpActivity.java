/*
 * Shows the help screen: a MainHelpView filling the whole window, with no audio or ad strip.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;

import com.drabedex.android.oversize.control.MainHelpView;

public class MainHelpActivity extends AbsCommonActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new MainHelpView(this,this));
	}
}
