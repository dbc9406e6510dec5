/*
 * Bound service that hands each client a UdidBinder tied to this service's preferences.
 */
package com.zendeno.bot.ad.openudid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenUDID_service extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is built for every bind, each reading preferences afresh through this
        // service when a transaction arrives.
        return new UdidBinder(this);
    }
}
