/*
 * Opens the page currently shown in the browser view through an ACTION_VIEW intent, for whichever
 * app handles that URI.
 */
package com.zendeno.bot.ad.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class JumpClickListener implements View.OnClickListener {
    final BrowserAdView owner;

    JumpClickListener(BrowserAdView browserAdView) {
        this.owner = browserAdView;
    }

    @Override
    public final void onClick(View v) {
        String url = owner.webView.getUrl();
        // getUrl is null before any page has loaded; a null or empty URL starts nothing.
        if (url != null && !"".equals(url)) {
            Uri uri = Uri.parse(url);
            Intent intent  = new Intent(Intent.ACTION_VIEW,uri);
            owner.getContext().startActivity(intent);
        }
    }
}
