/*
 * Shows the newview layout with a back button and four tappable rows, with the activity acting as
 * the single click listener for all five. onClick branches on the view id: back finishes the
 * activity, and each row opens its own fixed web page through an ACTION_VIEW intent. Any other id
 * is ignored.
 */
package com.drabedex.android.oversize;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class NewActivity extends AbsCommonActivity  implements View.OnClickListener {

	private Button btnBack;
	/**
	 * The four rows from the layout; each one maps to one web page in onClick.
	 */
	RelativeLayout accountbind_qinbao1,accountbind_qinbao2,accountbind_qinbao3,accountbind_qinbao4;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newview);
        
        //标题
        btnBack = (Button)this.findViewById(R.id.accountbind_back);
        // All five views share this activity as their listener, so the routing happens entirely in
        // onClick's switch on view id.
        btnBack.setOnClickListener(this);
        
        accountbind_qinbao1 = (RelativeLayout)this.findViewById(R.id.accountbind_qinbao1);
        accountbind_qinbao1.setOnClickListener(this);
        accountbind_qinbao2 = (RelativeLayout)this.findViewById(R.id.accountbind_qinbao2);
        accountbind_qinbao2.setOnClickListener(this);
        accountbind_qinbao3 = (RelativeLayout)this.findViewById(R.id.accountbind_qinbao3);
        accountbind_qinbao3.setOnClickListener(this);
        accountbind_qinbao4 = (RelativeLayout)this.findViewById(R.id.accountbind_qinbao4);
        accountbind_qinbao4.setOnClickListener(this);

    }
	
	@Override
	public void onClick(View v) {
		// The case labels are resource ids, so adding a new row needs both a new case and a
		// setOnClickListener call in onCreate.
		switch (v.getId()) {
		case R.id.accountbind_back:
			// Closing this activity returns the user to the screen that started it.
			this.finish();
			break;
		case R.id.accountbind_qinbao1:
        	Uri uri = Uri.parse("http://app.kidsongs.example/mobile/erge/143455.html");
  		  	// ACTION_VIEW with an http Uri asks the system to open the page in whatever app
  		  	// handles web links, such as a browser.
  		  	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no app can handle the intent, startActivity throws, because nothing here catches
            // the failure.
            startActivity(intent);
			break;
		case R.id.accountbind_qinbao2:
        	Uri uri2 = Uri.parse("http://app.kidsongs.example/mobile/erge/143472.html");
  		  	Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
            startActivity(intent2);
			break;
		case R.id.accountbind_qinbao3:
        	Uri uri3 = Uri.parse("http://app.kidsongs.example/mobile/erge/143473.html");
  		  	Intent intent3 = new Intent(Intent.ACTION_VIEW, uri3);
            startActivity(intent3);
			break;
		case R.id.accountbind_qinbao4:
        	Uri uri4 = Uri.parse("http://app.kidsongs.example/mobile/erge/143475.html");
  		  	Intent intent4 = new Intent(Intent.ACTION_VIEW, uri4);
            startActivity(intent4);
			break;

		// Clicks from views with any other id do nothing.
		default:
			break;
		}
	}
}
