package app.ui.wish;

import ai.cyvato.si_script.bean.changeface.FaceAccountBean;
import ai.cyvato.si_script.ui.activity.wish.WishVideoPlayerActivity;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;

/**
 * 解析账号信息后在主线程播放视频
 */
public final class FaceAccountRunnable implements Runnable {

	public final WishVideoPlayerActivity.FaceChangeAccountCallback owner;
	public final JSONObject response;

	public FaceAccountRunnable (WishVideoPlayerActivity.FaceChangeAccountCallback owner, JSONObject response) {
		this.owner = owner;
		this.response = response;
	}

	/**
	 * Parses the account from the response's data on the current thread, then starts playback on
	 * the UI thread.
	 */
	@Override
	public final void run () {
		WishVideoPlayerActivity.FaceChangeAccountCallback owner = this.owner;
		JSONObject response = this.response;

		FaceAccountBean bean = JsonParser.parseObject(response.getString("data"), FaceAccountBean.class);
		owner.activity.runOnUiThread(new StartVideoRunnable(owner, bean));
	}
}
