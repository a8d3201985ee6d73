/*
 * Runnable that shows script failure reasons through ScriptHelper, using the owner's activity, the
 * stored message list and the reply's msg field. The reply must be non-null when the task runs,
 * because msg is read only at that point.
 */
package app.callback;

import ai.cyvato.si_script.manager.ScriptHelper;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class ScriptErrorToastTask implements Runnable {

	public final ScriptFailReasonCallback owner;
	public final List messages;
	public final JSONObject json;


	public ScriptErrorToastTask(ScriptFailReasonCallback owner, List messages, JSONObject json) {
		this.owner = owner;
		this.messages = messages;
		this.json = json;
	}

	@Override
	public final void run() {
		ScriptFailReasonCallback owner = this.owner;
		List messages = this.messages;
		JSONObject json = this.json;
		ScriptHelper.showFailReasons(owner.owner.activity, messages, json.getString("msg"));
	}
}
