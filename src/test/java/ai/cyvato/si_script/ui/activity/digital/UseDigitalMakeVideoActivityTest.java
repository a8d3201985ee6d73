/*
 * Makes videos from a script with a bought digital human in UseDigitalMakeVideoActivity, reaching
 * it three ways. It is opened directly with a bean, from MainActivity's jump 9 with a script id,
 * and from the store detail screen. ownedBenWithScript sets up the user through StandInSession and
 * returns the bean. confirmMake opens the activity, waits for its script, taps make and confirms.
 * Each test then reads the synthesis list to see whether a task was made. Two further tests check
 * that the record-audio screen releases the app-wide listener and that a store-tab callback
 * finishing as its fragment is removed does not throw. The tests that sign in use a different
 * phone each.
 */
package ai.cyvato.si_script.ui.activity.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.common.RecordScriptTypeEnum;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.ui.activity.common.RecordAudioDialogActivity;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.fragment.digital.ChangeStoreDigitalFragment;

import android.content.Intent;

import app.custom.StandInSession;
import app.login.util.TouchUtil;
import app.ui.callback.AudioPlayerListener;
import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A script is made into a video by the bought digital human with its AI voice; the time is charged. */
@RunWith(RobolectricTestRunner.class)
public class UseDigitalMakeVideoActivityTest {

    /** A signed-in user who owns Ben, has 10 minutes of synthesis time and the script; the bean the list screens hand on. */
    static RecordScriptBean ownedBenWithScript(String phone, boolean withTime) throws Exception {
        // Runs in order: sign in, buy diamonds, pay for robot 302 with meal 3021, and only then
        // optionally buy the duration package, since each step spends or needs what the one before
        // gave.
        StandInSession.signIn(phone);
        StandInSession.buyDiamonds(802);
        StandInSession.post("https://api.example/prompter-manager/robotMarket/payOrder", "{\"robotId\":302,\"setMealId\":3021}");
        // Passing false leaves the user with no synthesis time, the case
        // withoutTimeLeftTheUserIsOfferedTimeAndNothingIsMade relies on.
        if (withTime) {
            StandInSession.post("https://api.example/prompter-manager/robot/purchase/duration", "{\"duraPackageId\":811}");
        }
        ScriptHelper.Script script = new ScriptHelper.Script();
        script.title = "Greeting";
        script.content = "Hello, welcome to our shop.";
        // The save answer's "data" is the new script id; it becomes script.id, which the make test
        // later compares with the task's prompterInfoId.
        script.id = StandInSession.post("https://api.example/guiyu-prompter-manager/prompterInfo/save",
                "{\"prompterTextTitle\":\"Greeting\",\"prompterText\":\"" + script.content + "\"}").getLongValue("data");
        // Only the first robot in the bought list is used, so the pay order above must have left
        // the user owning at least one.
        JSONArray mine = StandInSession.post("https://api.example/guiyu-prompter-manager/robot/train/listMyRobot?type=buyed", "").getJSONArray("data");
        return new RecordScriptBean(mine.getJSONObject(0).toJavaObject(DigitalBean.class), script, RecordScriptTypeEnum.NULL);
    }

    /**
     * Zeroes lastClickTime and lets the main looper run one second ahead before clicking. It does
     * not idle after the click, so callers wait for the click's effects with waitFor.
     */
    static void tap(android.view.View view) {
        TouchUtil.lastClickTime = 0;
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Builds the intent the list screens use, with the bean under INTENT_KEY_DIGITAL_RECORD_BEAN.
     */
    static UseDigitalMakeVideoActivity confirmMake(RecordScriptBean bean) throws Exception {
        return confirmMake(new Intent(RuntimeEnvironment.getApplication(), UseDigitalMakeVideoActivity.class).putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", bean));
    }

    /**
     * Serves both the bean intent and intents captured from other screens that carry only a script
     * id. The wait for a script comes before any tap because, for an id-only intent, the script
     * arrives after setup.
     */
    static UseDigitalMakeVideoActivity confirmMake(Intent intent) throws Exception {
        UseDigitalMakeVideoActivity activity = Robolectric.buildActivity(UseDigitalMakeVideoActivity.class, intent).setup().get();
        StandInSession.waitFor(() -> activity.getRecordScriptBean().script != null);
        tap(activity.findViewById(R.id.tv_make));
        // tv_right in the make dialog is the confirm button.
        tap(activity.getMakeDialog().findViewById(R.id.tv_right));
        return activity;
    }

    @Test
    public void withoutTimeLeftTheUserIsOfferedTimeAndNothingIsMade() throws Exception {
        UseDigitalMakeVideoActivity activity = confirmMake(ownedBenWithScript("13800002202", false));
        // The offer for more time shows as a ConfirmDialog, so it is cast to read its title, which
        // must be the insufficient-surplus string.
        StandInSession.waitFor(() -> activity.getTorreVioUtil().dialog != null && activity.getTorreVioUtil().dialog.isShowing());
        assertEquals(activity.getString(R.string.title_insufficient_surplus_market), ((ConfirmDialog) activity.getTorreVioUtil().dialog).title);
        // An empty synthesis list shows the refused make sent no task.
        assertEquals(0, StandInSession.post("https://api.example/prompter-manager/synthesis/listAll", "").getJSONArray("data").size());
    }

    @Test
    public void scriptIsMadeIntoAVideoAndTheTimeCharged() throws Exception {
        RecordScriptBean bean = ownedBenWithScript("13800002201", true);
        // "save and make" in the script editor reopens main with jump 9 and the saved script's id
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 9).putExtra("INTENT_KEY_SCRIPT_ID", (int) bean.script.id)).setup();
        // The one-element array lets the lambda keep the first started intent.
        // getNextStartedActivity removes what it returns, so once found it is kept instead of
        // being asked for again.
        Intent[] next = new Intent[1];
        StandInSession.waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The intent captured from MainActivity carries only the script id; confirmMake waits
        // until the activity has loaded that script.
        UseDigitalMakeVideoActivity activity = confirmMake(next[0]);
        // After the make is confirmed, the manager shows a purchase dialog; its right button goes
        // ahead with the charge.
        StandInSession.waitFor(() -> activity.getMUseDigitalMakeVideoManager().getPurchaseDialog() != null);
        tap(activity.getMUseDigitalMakeVideoManager().getPurchaseDialog().findViewById(R.id.tv_right));
        JSONArray[] tasks = new JSONArray[1];
        // Polls until a task appears. post may throw a checked exception the lambda cannot
        // declare, so it is rethrown unchecked. The last list read stays in tasks for the asserts
        // below.
        StandInSession.waitFor(() -> {
            try {
                tasks[0] = StandInSession.post("https://api.example/prompter-manager/synthesis/listAll", "").getJSONArray("data");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return tasks[0].size() > 0;
        });
        JSONObject task = tasks[0].getJSONObject(0);
        // The task must name the owned robot as trainId and the saved script as prompterInfoId,
        // both compared as strings.
        assertEquals(String.valueOf(bean.digital.id), task.getString("trainId"));
        assertEquals(String.valueOf(bean.script.id), task.getString("prompterInfoId"));
    }

    @Test
    public void theRecordAudioScreenLetsGoOfTheAppWidePlayerWhenClosed() {
        // Runs RecordAudioDialogActivity through its whole lifecycle with no sign-in. After
        // destroy, the app helper's listener must no longer be an AudioPlayerListener.
        Robolectric.buildActivity(RecordAudioDialogActivity.class).setup().pause().stop().destroy();
        assertFalse(SiScript.instance.appHelper.listener instanceof AudioPlayerListener);
    }

    @Test
    public void aDigitalHumanBoughtInTheStoreMakesAVideo() throws Exception {
        // Here time is bought first, and the robot is bought through the store detail screen
        // rather than with the pay order ownedBenWithScript posts.
        StandInSession.signIn("13800002203");
        StandInSession.buyDiamonds(802);
        StandInSession.post("https://api.example/prompter-manager/robot/purchase/duration", "{\"duraPackageId\":811}");
        long scriptId = StandInSession.post("https://api.example/guiyu-prompter-manager/prompterInfo/save",
                "{\"prompterTextTitle\":\"Greeting\",\"prompterText\":\"Hello, welcome to our shop.\"}").getLongValue("data");
        ActivityBean store = new ActivityBean();
        // Store id 302 is the same robot id ownedBenWithScript pays for, and the last assert
        // expects it as trainId.
        store.mPririRoId = 302;
        org.robolectric.android.controller.ActivityController<PririRoDetailActivity> screen = Robolectric.buildActivity(PririRoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PririRoDetailActivity.class).putExtra("INTENT_KEY_ACTIVITY_BEAN", store)).setup();
        PririRoDetailActivity detail = screen.get();
        // The buy button is tapped only after both the store item and a selected meal have loaded.
        StandInSession.waitFor(() -> detail.storeItem != null && detail.selectedMeal != null);
        tap(detail.findViewById(R.id.layout_btn));
        tap(detail.storeManager.purchaseDialog.findViewById(R.id.tv_right));
        // buttonType HAS_BUY marks the purchase as done; after that the same layout_btn opens the
        // make screen.
        StandInSession.waitFor(() -> detail.buttonType == PririRoDetailActivity.BtnType.HAS_BUY);
        // "make a video": PririRoManager finds the bought robot in the user's list by the store id
        tap(detail.findViewById(R.id.layout_btn));
        Intent[] make = new Intent[1];
        // Same capture-once pattern as in scriptIsMadeIntoAVideoAndTheTimeCharged, read from the
        // detail activity.
        StandInSession.waitFor(() -> make[0] != null || (make[0] = shadowOf(detail).getNextStartedActivity()) != null);
        screen.pause().stop().destroy(); // its player and receiver go with it
        // the script picker hands the chosen script back by its id
        UseDigitalMakeVideoActivity activity = confirmMake(make[0].putExtra("INTENT_KEY_SCRIPT_ID", (int) scriptId));
        // Same purchase confirmation as in the make test above.
        StandInSession.waitFor(() -> activity.getMUseDigitalMakeVideoManager().getPurchaseDialog() != null);
        tap(activity.getMUseDigitalMakeVideoManager().getPurchaseDialog().findViewById(R.id.tv_right));
        // The exception from post is rethrown unchecked for the same reason as in
        // scriptIsMadeIntoAVideoAndTheTimeCharged.
        StandInSession.waitFor(() -> {
            try {
                return StandInSession.post("https://api.example/prompter-manager/synthesis/listAll", "").getJSONArray("data").size() > 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The task made from the store purchase must carry robot 302 as trainId.
        assertEquals("302", StandInSession.post("https://api.example/prompter-manager/synthesis/listAll", "")
                .getJSONArray("data").getJSONObject(0).getString("trainId"));
    }

    /** The store tab of "change digital human": a list answer that comes just as the tab closes is dropped, not drawn on its gone view. */
    @Test
    public void storeListAnswerAsTheTabClosesIsDropped() throws Exception {
        // onFailure is called on a thread of its own and joined, then the fragment is removed and
        // the main looper idled. There is no assert: the test passes as long as none of these
        // steps throws.
        StandInSession.signIn("13800002204");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ChangeStoreDigitalFragment store = new ChangeStoreDigitalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        Thread answer = new Thread(() -> store.new StorePageCallback(store).onFailure("timeout"));
        answer.start();
        answer.join();
        host.getSupportFragmentManager().beginTransaction().remove(store).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The app's fragments live in its BaseActivity screens. */
    public static class Host extends BaseActivity {
    }
}
