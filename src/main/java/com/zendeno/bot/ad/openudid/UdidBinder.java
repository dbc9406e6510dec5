package com.zendeno.bot.ad.openudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;

/**
 * Answers a transaction by echoing the caller's int and returning the
 * OpenUDID stored in this app's preferences.
 */
final class UdidBinder extends Binder {
	final OpenUDID_service service;

	UdidBinder(OpenUDID_service service) {
		super();
		this.service = service;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) {
		// The preferences are read on every transaction, so the latest committed value is
		// returned.
		SharedPreferences prefs = service.getSharedPreferences(
				// Get the last committed
				// OpenUDID preferences
				"openudid_prefs", Context.MODE_PRIVATE);
		// The caller's int is echoed first and the id second, so the reader must take them in that
		// order. The id is null when none is stored.
		reply.writeInt(data.readInt());
		reply.writeString(prefs.getString(
				"openudid", null));
		return true;
	}
}
