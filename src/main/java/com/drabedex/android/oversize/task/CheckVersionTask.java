package com.drabedex.android.oversize.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ClientVersion;
import com.drabedex.android.oversize.net.HttpConnectionWraper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检查服务器上的客户端版本，结果回调 updateViews(type, 1成功/0失败)
 */
public class CheckVersionTask extends AsyncTask<Void, Void, Integer> {
	private Context mContext;
	private AsyncUpdate asyncUpdate;
	private int type;
	private ClientVersion clientVersion;

	public CheckVersionTask(Context context, AsyncUpdate asyncUpdate, int type) {
		this.mContext = context;
		this.asyncUpdate = asyncUpdate;
		this.type = type;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			String url = mContext.getString(R.string.client_url);
			String content = new HttpConnectionWraper(mContext, url).getContent();
			// Null content counts as failure, the same as an exception.
			if (content == null) {
				return 0;
			}
			// 返回内容里的数字就是版本号
			Matcher m = Pattern.compile("\\d+").matcher(content);
			if (!m.find()) {
				return 0;
			}
			ClientVersion version = new ClientVersion();
			version.setClientVersion(m.group());
			// Set only on success. It stays null after a failure, so read it only when the result
			// is 1.
			clientVersion = version;
			return 1;
		} catch (Exception e) {
			Log.e("CheckVersionTask", "check version error", e);
			return 0;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Runs on the UI thread with a result of 1 or 0.
		asyncUpdate.updateViews(type, result);
	}

	public ClientVersion getClientVersion() {
		return clientVersion;
	}
}
