package com.drabedex.android.oversize.task;

import android.content.Context;
import android.os.AsyncTask;

import com.drabedex.android.oversize.domain.ClientVersion;

/**
 * 升级到新版本。服务器只告诉版本号，没有给出安装包地址，所以升级总是报告失败（result 0）。
 */
public class UpdateSysTask extends AsyncTask<ClientVersion, Void, Integer> {
	private AsyncUpdate asyncUpdate;
	private int type;

	public UpdateSysTask(Context context, AsyncUpdate asyncUpdate, int type) {
		this.asyncUpdate = asyncUpdate;
		this.type = type;
	}

	@Override
	protected Integer doInBackground(ClientVersion... params) {
		// The ClientVersion arguments are ignored.
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		asyncUpdate.updateViews(type, result);
	}
}
