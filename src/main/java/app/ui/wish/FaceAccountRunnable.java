/*
 * Parses the data field of a face-account response into a FaceAccountBean, then hands the bean to
 * a StartVideoRunnable that plays the effect video on the wish activity's UI thread. Because
 * parsing and playback are split, the parse runs on whichever thread executes this runnable.
 */
package app.ui.wish;

import ai.cyvato.si_script.bean.changeface.FaceAccountBean;
import ai.cyvato.si_script.ui.activity.wish.FaceChangeAccountCallback;
import ai.cyvato.si_script.ui.activity.wish.WishVideoPlayerActivity;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;

/**
 * 解析账号信息后在主线程播放视频
 */
public final class FaceAccountRunnable implements Runnable {

	public final FaceChangeAccountCallback owner;
	public final JSONObject response;

	public FaceAccountRunnable (FaceChangeAccountCallback owner, JSONObject response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public final void run () {
		FaceChangeAccountCallback owner = this.owner;
		JSONObject response = this.response;

		FaceAccountBean bean = JsonParser.parseObject(response.getString("data"), FaceAccountBean.class);
		// runOnUiThread runs the task at once when already on the UI thread; otherwise it queues
		// the task there.
		owner.wishActivity.runOnUiThread(new StartVideoRunnable(owner, bean));
	}
}
