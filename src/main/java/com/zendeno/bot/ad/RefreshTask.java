/*
 * Posted by AdView.startRefresh, starts a new AdvertLoader for the view's type and size as
 * request() does, but without its single-request guard. It does nothing when the network flag set
 * at construction is false, and a banner with an invalid layout reports failure instead.
 */
package com.zendeno.bot.ad;

final class RefreshTask implements Runnable {
    final AdView view;

    RefreshTask(AdView adView) {
	this.view = adView;
    }

    @Override
    public final void run() {
	if (view.networkAvailable) {
	    switch (view.adType) {
	    case AdConstants.TYPE_BANNER:
		if (view.layoutValid) {
		    new AdvertLoader(AdConstants.MSG_LOAD_AD, view.adWidth, view.adHeight, view,
			    view.activity);
		} else {
		    if (view.adListener != null) {
			view.adListener.onAdFailed();
		    }

		}
		break;
	    case AdConstants.TYPE_POPUP:
		new AdvertLoader(AdConstants.MSG_OPEN_APP, view.adWidth, view.adWidth, view, view.activity);
		break;
	    case AdConstants.TYPE_FULL_SCREEN:
		new AdvertLoader(AdConstants.MSG_FULL_SCREEN, view.adWidth, view.adHeight, view,
			view.activity);
		break;
	    case AdConstants.TYPE_OPEN_SCREEN:
		new AdvertLoader(AdConstants.MSG_OPEN_SCREEN, view.adWidth, view.adHeight, view,
			view.activity);
		break;
	    }
	}
    }
}
