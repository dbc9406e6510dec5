package com.dordenex.peng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.argthdk.qinbaoarg.R;

/**
 * 手动输入授权码，交给正在进行的 OAuth 授权
 */
public class InputVerifierActivity extends Activity implements View.OnClickListener {
	private EditText verifierText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputverifier);
		verifierText = (EditText) findViewById(R.id.verifier_text);
		findViewById(R.id.inputverifier_ok).setOnClickListener(this);
		findViewById(R.id.inputverifier_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inputverifier_ok:
			// The trimmed code goes to whatever receiver is registered for ACTION_VERIFIER. Empty
			// input is still sent.
			Intent intent = new Intent(OAuth.ACTION_VERIFIER);
			intent.putExtra(OAuth.EXTRA_VERIFIER, verifierText.getText().toString().trim());
			sendBroadcast(intent);
			finish();
			break;
		// Back closes without broadcasting, so the pending authorization keeps waiting for a code.
		case R.id.inputverifier_back:
			finish();
			break;
		default:
			break;
		}
	}
}
