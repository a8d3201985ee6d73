/*
 * Tests voice cloning from picked recordings to a work order. uploadedRecordings opens
 * CustomDigitalSoundEditActivity with a package of the given level and names the voice "Studio".
 * It picks recordings in ChooseAudioActivity, served by AudioStore, and waits until
 * DigitalSoundUploadActivity shows its media uploaded. orders() reads the work order list that the
 * submit tests wait on. The HIGH2 test passes through the buy dialog before the order. Another
 * test goes on to My voices and plays a voice, and the last checks a bound row's seek bar.
 */
package ai.cyvato.si_script.ui.activity.fenrotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.aldator.SoundNetWorkMedia;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.DigitalSoundBatchOssOptBean;
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum;
import ai.cyvato.si_script.ui.activity.main.MyPropertyActivity;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivityTest.AudioStore;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import c.a.a.b.d.sounddemo.SoundUploadAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/**
 * The voice is named, recordings are picked from the device, uploaded, and submitting them
 * with a voice clone bought sends the work order that the server then lists under that name; with a high
 * package and no clone left, the package is paid for first.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDigitalSoundEditActivityTest {

    @Test
    public void pickedRecordingsBecomeAWorkOrder() throws Exception {
        StandInSession.signIn("13800003001");
        StandInSession.buyDiamonds(802);
        // The empty-body order create gives this user a clone to submit against, which the HIGH2
        // test deliberately lacks.
        StandInSession.post("https://service.example/tts-train/tts/order/create", "{}");
        DigitalSoundUploadActivity upload = uploadedRecordings(DigitalTypeEnum.SOUND);
        tap(upload.submitView);
        // orders() is null until the list can be read, so both checks are needed before waiting
        // for exactly one order.
        StandInSession.waitFor(() -> orders() != null && orders().size() == 1);
        // The order must carry the keys the upload activity holds and the typed name as speaker.
        assertEquals(upload.fileObjectKeys, orders().getJSONObject(0).getString("fileObjectKeys"));
        assertEquals("Studio", orders().getJSONObject(0).getString("ttsSpeaker"));
    }

    /** A high package's sound clone with none left: the package is bought, then the work order goes. */
    @Test
    public void paidSoundCloneSendsTheWorkOrder() throws Exception {
        StandInSession.signIn("13800003002");
        for (int i = 0; i < 5; i++) {
            StandInSession.buyDiamonds(802); // the high package costs 1500
        }
        // With the HIGH2 level and no clone ordered, the submit first shows the buy dialog.
        DigitalSoundUploadActivity upload = uploadedRecordings(DigitalTypeEnum.HIGH2);
        tap(upload.submitView);
        StandInSession.waitFor(() -> upload.buyManager.buyDialog != null && upload.buyManager.buyDialog.isShowing());
        tap(upload.buyManager.buyDialog.findViewById(R.id.tv_right));
        StandInSession.waitFor(() -> orders() != null && orders().size() == 1);
        assertEquals(upload.fileObjectKeys, orders().getJSONObject(0).getString("fileObjectKeys"));
    }

    /**
     * A second clone begun from My voices ("Make now") goes through the clone
     * screens, whose upload list takes the shared player; back on My voices, a voice's play starts.
     */
    @Test
    public void myVoicesPlayAfterTheCloneScreens() throws Exception {
        StandInSession.signIn("13800003003");
        StandInSession.buyDiamonds(802);
        StandInSession.post("https://service.example/tts-train/tts/order/create", "{}");
        tap(uploadedRecordings(DigitalTypeEnum.SOUND).submitView);
        StandInSession.waitFor(() -> orders() != null && orders().size() == 1);
        Thread.sleep(8500); // the stand-in makes the clone in two steps of four seconds

        ActivityBean bean = new ActivityBean();
        // MY_SOUND opens My property on the voices tab.
        bean.mMyPropertyEnum = MyPropertyTabEnum.MY_SOUND;
        MyPropertyActivity property = Robolectric.buildActivity(MyPropertyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyPropertyActivity.class).putExtra("INTENT_KEY_ACTIVITY_BEAN", bean)).setup().get();
        // voices() returns null until a resumed voices list has rows.
        StandInSession.waitFor(() -> voices(property) != null);
        SelectAldaTorFragment voices = voices(property);
        // Make now must start CustomAllDigitalActivity. The test then runs the clone screens again
        // through uploadedRecordings, which is where the shared player is taken.
        tap(voices.makeNowButton);
        assertEquals(CustomAllDigitalActivity.class.getName(), next(property).getComponent().getClassName());
        uploadedRecordings(DigitalTypeEnum.SOUND);

        // Every media source now reports 10000 ms length and no preparation delay, so the player
        // can prepare whatever the row plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        RecyclerView rows = voices.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // rl_play on the first laid-out row starts playback; the wait checks the app-wide
        // voicePlayer.
        tap(rows.getChildAt(0).findViewById(R.id.rl_play));
        StandInSession.waitFor(() -> SiScript.instance.voicePlayer.isPlaying);
    }

    /** An uploaded recording paused halfway shows its bar halfway when its row is bound afresh. */
    @Test
    public void uploadedRecordingBarShowsItsPosition() throws Exception {
        StandInSession.signIn("13800003004");
        DigitalSoundUploadActivity upload = uploadedRecordings(DigitalTypeEnum.SOUND);
        SoundNetWorkMedia media = upload.adapter.medias.get(0);
        // Integer halving: a during of 60 gives a curPos of 30, and the freshly bound bar must
        // read 30.
        media.curPos = media.during / 2;
        SoundUploadAdapter.UploadViewHolder row = (SoundUploadAdapter.UploadViewHolder) upload.adapter.createViewHolder(upload.recyclerView, 0);
        upload.adapter.bindViewHolder(row, 0);
        assertEquals(media.curPos, row.seekBar.getProgress());
    }

    /** The voices list on screen in My property, once it has rows. */
    private static SelectAldaTorFragment voices(MyPropertyActivity property) {
        // Looks one level into each top fragment's children. Only a resumed SelectAldaTorFragment
        // with items counts, so a hidden or still-empty list is passed over.
        for (Fragment page : property.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof SelectAldaTorFragment && f.isResumed() && !((SelectAldaTorFragment) f).items.isEmpty()) {
                    return (SelectAldaTorFragment) f;
                }
            }
        }
        return null;
    }

    /** Names the voice, picks two recordings from the device and waits for their upload. */
    private static DigitalSoundUploadActivity uploadedRecordings(DigitalTypeEnum level) throws Exception {
        StandInSession.takeOssKeys(); // as the main screen does
        AudioStore.file = File.createTempFile("voice", ".wav");
        // The store reports the file's length as the minimum total named in
        // DigitalSoundBatchOssOptBean.
        AudioStore.duration = DigitalSoundBatchOssOptBean.ALL_AUDIO_TOTAL_LENGTH_MIN;
        // espeak-ng writes real speech into the wav and must be on the PATH.
        new ProcessBuilder("espeak-ng", "-w", AudioStore.file.getPath(), "My own voice for the clone.").start().waitFor();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new AudioStore());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // as ExchangePackageCallback opens it for a voice package
        DigitalPkg pkg = new DigitalPkg();
        // Only the package level is set, as the comment above describes.
        pkg.packageLevel = level.getTypeValue();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomDigitalSoundEditActivity.class)
                .putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", pkg);
        CustomDigitalSoundEditActivity edit = Robolectric.buildActivity(CustomDigitalSoundEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("Studio");
        // ll_upload_pic opens the device audio chooser.
        tap(edit.findViewById(R.id.ll_upload_pic));

        ChooseAudioActivity choose = Robolectric.buildActivity(ChooseAudioActivity.class, next(edit)).setup().get();
        // The chooser is used only once it lists more than one folder.
        StandInSession.waitFor(() -> choose.folderAdapter != null && choose.folderAdapter.folders.size() > 1);
        RecyclerView list = choose.findViewById(R.id.rv_audio);
        // Each tap lays the list out afresh, because the first tap may redraw its rows.
        tapLastRow(list);
        tapLastRow(list);
        tap(choose.completeView);

        DigitalSoundUploadActivity upload = Robolectric.buildActivity(DigitalSoundUploadActivity.class, next(choose)).setup().get();
        // The upload screen is built from the chooser's started intent and waits until its single
        // media reaches upload_status 2.
        StandInSession.waitFor(() -> upload.adapter.medias.size() == 1 && upload.adapter.medias.get(0).upload_status == 2);
        return upload;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Unlike tapLastRow, this does not idle the main looper after the click.
     */
    private static void tap(android.view.View view) {
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    private static void tapLastRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(list.getChildCount() - 1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Any exception while reading the list gives null, which the callers' waits check before size.
     */
    private static JSONArray orders() {
        try {
            return StandInSession.post("https://service.example/tts-train/openapi/workorder/list", "{}").getJSONObject("data").getJSONArray("list");
        } catch (Exception e) {
            return null;
        }
    }
}
