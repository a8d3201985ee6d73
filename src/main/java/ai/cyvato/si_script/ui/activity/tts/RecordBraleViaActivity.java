/*
 * Records one voice clip per word of the bean's word list, with the current word at currentIndex
 * in a ViewPager2 whose swiping is turned off. onCreate only reads the bean, and the real setup
 * runs once in onResume: it binds views, numbers the words into details, creates the recorder and
 * starts a two-second noise-check take. Recording and upload results come back through posted
 * tasks, which call updateRecordUi, startCountdown and playAudio to move the buttons, hints and
 * playback through their states. Playback uses a player shared across the app, and the fragment
 * learns the listening state through the static MakeBraleViaDetailBean.mIsListening flag and
 * notifyFragment. onDestroy stops recording, detaches its own player listeners and deletes the
 * temporary audio files.
 */
package ai.cyvato.si_script.ui.activity.tts;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.bean.tts.MakeBraleViaDetailBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;
import ai.cyvato.si_script.utils.audio.AudioRecorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.audio.pkg.ActivityResultHandler;
import app.audio.pkg.MakeWavCompleteListener;
import app.script.core.ui.activity.tts.NetworkCompleteTask;
import app.audio.pkg.RecordDialogCloseListener;
import app.audio.pkg.RecordPagerAdapter;
import app.audio.pkg.RecordCountdown;
import app.audio.pkg.RecordTitleBackListener;
import app.audio.pkg.RecordTouchListener;
import app.audio.pkg.RecordUploadTask;
import app.audio.pkg.ErrorDialogListener;
import app.audio.pkg.PageChangeListener;
import app.audio.pkg.StopRecordTask;
import app.audio.pkg.UploadFailTask;
import app.callback.VoiceMediaPlayer;
import app.script.core.ui.fragment.tts.RecordBraleViaFragment;
import app.script.view.EmptyPageChangeCallback;
import app.batch.progress.NetworkMediaListener;
import app.login.util.TimeUtils;
import app.media.MediaUtil;
import app.ui.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.bumptech.glide.Glide;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Screen for recording one clip per word of braleViaBean.soundWordsList, one ViewPager2 page per
 * word. It gets recorder completions only after the noise check switches the recorder callback to
 * this activity.
 */
public class RecordBraleViaActivity extends BaseActivity implements AudioRecorder.AudioDataCallback {
    /**
     * Read from the intent extra in onCreate; when it is absent the activity finishes.
     */
    public MakeBraleViaBean braleViaBean;
    public static final int DEFAULT_INDEX = 0;
    public ViewPager2 viewPager;
    public GeneralTitleLayout titleLayout;
    public ImageView recordImage;
    public TextView recordText,restTimeText,nextStepText,nextStepBeforeText,speakNotGoodText;
    public View touchToRecordView;
    public View speakWellLayout;

    public RecordBraleViaFragment recordFragment;
    public ImageView recordingView;


    public String userId;
    public AudioRecorder audioRecorder;
    public final AtomicBoolean isRecording = new AtomicBoolean(false);
    public final AtomicBoolean isDone = new AtomicBoolean(false);
    /**
     * One zeroed slot per word, sized in onResume; it stays null when the bean has no word list.
     */
    public int[] recordedStates;
    /**
     * Index into details for the current page; it picks the word audio to play and whether the
     * last-word hints are shown.
     */
    public int currentIndex = DEFAULT_INDEX;

    public VoiceMediaPlayer player;
    public NetworkMediaListener networkMediaListener;
    public CountDownTimer countDownTimer;
    public ConfirmDialog exitDialog;
    public LoadingDialog pendingDialog;


    /**
     * Path of the latest take, which onDestroy deletes.
     */
    public String recordPath;
    public final List<MakeBraleViaDetailBean> details = new ArrayList<>();

    public final AtomicBoolean isPlaying = new AtomicBoolean(false);
    public VoiceMediaPlayer.PlayerListener wordAudioListener, localAudioListener;

    public String localAudioPath;

    /**
     * When true, back asks for confirmation before leaving; when false, back finishes at once.
     */
    public boolean recordSaved = true;

    public LoadingDialog checkNoiseDialog;
    public ConfirmDialog checkNoiseResultDialog;
    /**
     * Makes the onResume setup run once per instance; it stays true if setup stops early, so the
     * next onResume tries again.
     */
    public boolean needsInit = true;



    /**
     * Registered as a field initializer, because AndroidX requires result launchers to be
     * registered before the activity is started; results go to ActivityResultHandler.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(RecordBraleViaActivity.this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_audio_pkg);
        needsInit = true;
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_BEAN") instanceof MakeBraleViaBean) {
                 braleViaBean = (MakeBraleViaBean) getIntent().getSerializableExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_BEAN");
            }
        }



        // finish() only schedules the close, so the rest of onCreate still runs.
        if (braleViaBean == null) {
            finish();
        }

        // Until onResume assigns the shared player, playAudio returns without doing anything.
        player = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // An active take is stopped before the recorder is released.
        if (audioRecorder != null) {
            stopRecord();
            audioRecorder.release();
        }
        // With (false, false), this stops any playback on the player.
        playAudio(false, false);
        // The player is the app-wide instance, so its listener is cleared only when it is still
        // one of this screen's listeners.
        if (player != null && (player.listener == localAudioListener || player.listener == wordAudioListener)) {
            player.listener = null;
        }
        cancelTimer();
        deleteLocalFile(recordPath);
        deleteLocalFile(localAudioPath);
    }



    /**
     * Cancels and clears the timer; calling it again, or with no timer, does nothing.
     */
    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Noise check: records a short sample, and StopRecordTask ends it two seconds later. Its
     * result reaches onNoiseCheckResult after the upload, which is handled by the listener
     * installed in onResume.
     */
    public final void startNoiseCheck() {
        if (checkNoiseDialog == null) {
            // The loading dialog is built once and reused when a re-check is requested; finish is
            // passed as its callback.
            checkNoiseDialog = new LoadingDialog(activity, this::finish, false);
        }
        checkNoiseDialog.message = getString(R.string.tv_check_noise_ing);
        checkNoiseDialog.cancelable = false;
        if (!checkNoiseDialog.isShowing()) {
            checkNoiseDialog.show();
        }
        // A fresh temp name is prepared for each check, and recordPath is resolved from that same
        // name so onDestroy can delete it.
        final String path = TimeUtils.generateTempName("");
        audioRecorder.prepare(path);
        recordPath = TimeUtils.getRecordPath(activity, path);
        // Recording starts only if prepare left the recorder in the ready state.
        if (audioRecorder != null && AudioRecorder.Status.STATUS_READY == audioRecorder.status) {
            audioRecorder.start(null);
        }
        // Posting through a view runs the stop on the UI thread after 2000 ms.
        nextStepText.postDelayed(new StopRecordTask(this), 2000);
    }

    /**
     * Both a null path and a file that does not exist are ignored, and the delete result is not
     * checked.
     */
    public final void deleteLocalFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }



    /**
     * Three modes. With isLocal true it toggles playback of the local take. With (false, true) it
     * plays the current word's soundUrl, clearing the local-playing flags without stopping the
     * player. With (false, false) it stops the player. For example, if a local take is playing,
     * calling (true, x) stops it and sets isPlaying to false.
     */
    public final void playAudio(boolean isLocal, boolean isWord) {
        if (player == null) {
            return;
        }
        if (isLocal) {
            if (isPlaying.get()) {
                player.stop();
                isPlaying.set(false);
                MakeBraleViaDetailBean.mIsListening = false;
            } else {
                isPlaying.set(true);
                MakeBraleViaDetailBean.mIsListening = true;
                player.listener = localAudioListener;
                player.pendingFlag = true;
                player.pendingPath = getString(R.string.tv_play_local_audio_error);
                // Playback actually begins in localAudioListener.onPlayPrepared, which calls
                // player.start().
                player.play(localAudioPath);
            }
        } else {
            if (isWord) {
                if (isPlaying.get()) {
                    isPlaying.set(false);
                    MakeBraleViaDetailBean.mIsListening = false;
                }
                player.listener = wordAudioListener;
                player.pendingFlag = true;
                player.pendingPath = getString(R.string.tv_play_local_audio_error);
                // details must not be empty here; onNoiseCheckResult checks details.isEmpty()
                // before it picks this mode.
                player.play(details.get(currentIndex).soundUrl);
            } else {
                player.stop();
            }
        }
        // Every branch that reaches this line tells the fragment, so its listening indicator
        // matches mIsListening.
        notifyFragment();
    }

    public final void notifyFragment() {
        if (recordFragment != null) {
            recordFragment.refreshListenState();
        }
    }

    /**
     * isDone has three states. null means nothing recorded yet, so the button shows record and
     * there is no not-good hint. false means a rejected take, so it shows the rerecord text and
     * speakNotGoodText, and the timer is cancelled. true means an accepted take, so
     * speakWellLayout is shown and the running countdown is kept.
     */
    @SuppressLint("SetTextI18n")
    public final void updateRecordUi(boolean pressed, boolean isRecording, Boolean isDone) {
        // Leaving the recording state always drops the local-playing flag first, so mIsListening
        // below can only be TRUE while recording.
        if (!isRecording) {
            isPlaying.set(false);
        }
        this.isRecording.set(isRecording);
        if (isDone == null || !isDone) {
            cancelTimer();
        }
        boolean done = isDone != null && isDone;
        this.isDone.set(done);
        // Result: not recording gives null; recording and playing gives TRUE; recording and not
        // playing gives FALSE.
        MakeBraleViaDetailBean.mIsListening = isPlaying.get() ? Boolean.TRUE : (isRecording ? Boolean.FALSE : null);
        notifyFragment();
        ViewGroup.LayoutParams layoutParams = recordImage.getLayoutParams();
        // The button is 88dp wide while pressed and 72dp otherwise.
        layoutParams.width = getResources().getDimensionPixelSize(pressed ? R.dimen.dp88 : R.dimen.dp72);
        recordText.setText(getString(pressed ? R.string.tv_record_audio_pkg_loose_to_stop : (isDone != null && !isDone ? R.string.tv_record_audio_rerecord : R.string.tv_record_audio_pkg_record)));
        recordingView.setVisibility(pressed ? View.VISIBLE : View.GONE);
        speakWellLayout.setVisibility(pressed || !done ? View.GONE : View.VISIBLE);

        // On the last page (for example index 4 of 5 words) the final-step texts are used; with no
        // words, size minus one is -1, so no page matches.
        nextStepText.setText(getString(currentIndex == details.size() - 1 ? R.string.tv_record_audio_pkg_speak_well_tip4 : R.string.tv_record_audio_pkg_speak_well_tip3));
        nextStepBeforeText.setText(getString(currentIndex == details.size() - 1 ? R.string.tv_record_audio_pkg_speak_well_tip1_2 : R.string.tv_record_audio_pkg_speak_well_tip1));

        speakNotGoodText.setVisibility(pressed || isDone == null || isDone ? View.GONE : View.VISIBLE);
    }

    /**
     * A new confirm dialog is built on each call. Confirm dismisses it and finishes the activity,
     * while cancel only dismisses it.
     */
    public final void showExitDialog() {
        if (!recordSaved) {
            finish();
        } else {
            exitDialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm(String conform, Object[] values) {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    finish();
                }

                @Override
                public void onCancel(String cancel, Object[] values) {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                }
            }, true);
            exitDialog.title = getResources().getString(R.string.tv_tip);
            exitDialog.setMessage(getResources().getString(R.string.tv_record_audio_success_back_tip));
            exitDialog.cancelText = getResources().getString(R.string.tv_cancel);
            exitDialog.confirmText = getResources().getString(R.string.tv_confirm);
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SOFT_LEFT:
            // Back and soft-left are consumed by returning true, so the default back handling
            // cannot close the screen without the exit check.
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInit){
            // Auto-read defaults to true when the preference has never been saved.
            MakeBraleViaDetailBean.mAutoRead = SiScript.getDeviceSharedPreferences().getBoolean("audio_pkg_auto_read", true);
            viewPager = findViewById(R.id.view_pager);
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(new RecordTitleBackListener(RecordBraleViaActivity.this));
            recordImage = findViewById(R.id.img_record);
            recordText = findViewById(R.id.tv_record);
            touchToRecordView = findViewById(R.id.img_touch_to_record);
            speakWellLayout = findViewById(R.id.layout_speak_well);
            speakNotGoodText = findViewById(R.id.tv_speak_not_good);
            recordingView = findViewById(R.id.view_recording);
            restTimeText = findViewById(R.id.tv_rest_time_to_next);
            nextStepText = findViewById(R.id.tv_next_step);
            nextStepBeforeText = findViewById(R.id.tv_next_step_before);

            // Press and release on the record image drive recording through RecordTouchListener.
            recordImage.setOnTouchListener(new RecordTouchListener(RecordBraleViaActivity.this));

            // The animated image plays inside recordingView, which updateRecordUi shows only while
            // the button is pressed.
            Glide.with(SiScript.instance).asGif().load(R.mipmap.voice_input_gif).into(recordingView);

            // The adapter and page callback are attached only once, so a repeated setup after an
            // early return does not register the page callback twice.
            if (viewPager.getAdapter() == null) {
                final RecordPagerAdapter adapter = new RecordPagerAdapter(RecordBraleViaActivity.this, activity);  // ViewPager2 的适配器
                viewPager.setAdapter(adapter);
                viewPager.registerOnPageChangeCallback(new PageChangeListener(RecordBraleViaActivity.this));// ViewPager2 的切换监听
            }
            // Swiping is turned off, so pages change only from code.
            viewPager.setUserInputEnabled(false);
            viewPager.setPageTransformer(new EmptyPageChangeCallback());
            userId = MediaUtil.getUserInfo().userId;
            // With an empty user id, setup stops here: player and audioRecorder stay null, and
            // needsInit stays true so the next onResume retries.
            if ("".equals(userId)) {
                MediaUtil.showToastRes(activity, R.string.tv_user_id_empty);
                return;
            }
            player = SiScript.instance.appHelper;
            audioRecorder = AudioRecorder.create(RecordBraleViaActivity.this);
            // Until the noise check succeeds, finished takes go to MakeWavCompleteListener rather
            // than to onMakeWavComplete.
            audioRecorder.callback=(new MakeWavCompleteListener(RecordBraleViaActivity.this));
            details.clear();
            if (braleViaBean.soundWordsList != null) {
                // Words are numbered from one in the bean's own objects; for example, with three
                // words they get index 1, 2, 3 and each gets total 3.
                for (int i = 0; i < braleViaBean.soundWordsList.size(); i++) {
                    MakeBraleViaDetailBean word = braleViaBean.soundWordsList.get(i);
                    word.total = braleViaBean.soundWordsList.size();
                    word.index = i + 1;
                }
                recordedStates = new int[braleViaBean.soundWordsList.size()];
                // details holds the same word objects as the bean, so the numbering above is
                // visible through both.
                details.addAll(braleViaBean.soundWordsList);
            }
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
                // Pages are refreshed, and the controls start in the nothing-recorded state
                // (isDone null).
                updateRecordUi(false, false, null);
            }
            startNoiseCheck();
            // Listener for the local take: pause, completion and error all clear the playing flags
            // and refresh the fragment. Each callback returns early once the activity is finishing
            // or destroyed.
            localAudioListener = new VoiceMediaPlayer.PlayerListener() {
                @Override
                public void onPauseVoice() {
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    isPlaying.set(false);
                    MakeBraleViaDetailBean.mIsListening = false;
                    notifyFragment();
                }

                @Override
                public void onCurrentPosition() {
                }

                @Override
                public void onPlayCompletion() {
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    isPlaying.set(false);
                    MakeBraleViaDetailBean.mIsListening = false;
                    notifyFragment();
                }

                @Override
                public void onPlayError() {
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    isPlaying.set(false);
                    MakeBraleViaDetailBean.mIsListening = false;
                    notifyFragment();
                }

                @Override
                public void onPlayPrepared(int videoDuration) {
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    player.start();
                }
            };
            // Listener for the word sample: it only starts playback once prepared, because word
            // playback never sets isPlaying.
            wordAudioListener = new VoiceMediaPlayer.PlayerListener() {

                @Override
                public void onPauseVoice() {
                }

                @Override
                public void onCurrentPosition() {
                }

                @Override
                public void onPlayCompletion() {
                }

                @Override
                public void onPlayError() {
                }

                @Override
                public void onPlayPrepared(int videoDuration) {
                    player.start();
                }
            };
            networkMediaListener = new UploadFileCallback();
            // The upload progress dialog cannot be cancelled; closing it is handled by
            // RecordDialogCloseListener.
            pendingDialog = new LoadingDialog(activity, new RecordDialogCloseListener(RecordBraleViaActivity.this), false);
            pendingDialog.cancelable = false;
            needsInit = false;
        }
    }

    /**
     * Upload of the noise-check sample; the check itself runs on the uploaded file.
     */
    public class UploadFileCallback implements NetworkMediaListener {
        /**
         * Outer activity reference for the tasks this callback builds.
         */
        public final RecordBraleViaActivity activity = RecordBraleViaActivity.this;

        @Override
        public void onNetworkMediaStart(NetworkTask networkTask) {

        }

        @Override
        public void onNetworkMediaProgress(NetworkTask networkTask) {

        }

        @Override
        public void onNetworkMediaComplete(NetworkTask networkTask) {
            // The result is forwarded through postToUi, so it is handled on the UI thread.
            postToUi(RecordBraleViaActivity.this, new NetworkCompleteTask(this, networkTask));
        }

        @Override
        public void onConfirm(NetworkTask networkTask) {

        }

        @Override
        public void onNetworkMediaError(String errorMsg) {
            postToUi(RecordBraleViaActivity.this, new UploadFailTask(this));
        }
    }

    /**
     * Runs the task on the UI thread through a view post; before the views are bound (nextStepText
     * null), the task is dropped.
     */
    public static void postToUi(RecordBraleViaActivity activity, Runnable task) {
        if (activity.nextStepText != null) {
            activity.nextStepText.post(task);
        }

    }



    /**
     * On success the recorder callback moves from the noise-check listener to this activity, so
     * later takes reach onMakeWavComplete. Then the current word plays when auto-read is on and
     * there are words, and playback is stopped otherwise. On failure a reusable dialog offers a
     * re-check.
     */
    public static void onNoiseCheckResult(RecordBraleViaActivity activity, boolean success) {
        // The loading dialog from startNoiseCheck is closed before either outcome is handled.
        if (activity.checkNoiseDialog.isShowing()) {
            activity.checkNoiseDialog.dismiss();
        }
        if (success) {
            activity.audioRecorder.callback=(activity);
            MediaUtil.showToast(activity.getString(R.string.tv_check_noise_success));
            if (!MakeBraleViaDetailBean.mAutoRead || activity.details.isEmpty()) {
                activity.playAudio(false, false);
            } else {
                activity.playAudio(false, true);
            }
        } else {
            // Built on the first failure and reused on later ones, with its texts set again each
            // time.
            if (activity.checkNoiseResultDialog == null) {
                activity.checkNoiseResultDialog = new ConfirmDialog(activity.activity, new ErrorDialogListener(activity), false);
            }
            activity.checkNoiseResultDialog.title = activity.getString(R.string.tv_check_noise_result, "高");
            activity.checkNoiseResultDialog.setMessage(activity.getString(R.string.tv_check_noise_tip));
            activity.checkNoiseResultDialog.cancelText = activity.getString(R.string.tv_close);
            activity.checkNoiseResultDialog.confirmText = activity.getString(R.string.tv_re_check_noise);
            if (!activity.checkNoiseResultDialog.isShowing()) {
                activity.checkNoiseResultDialog.show();
            }
        }
    }


    /**
     * A saved take shows the accepted state and starts a 3-second countdown with 1-second ticks in
     * RecordCountdown, starting from "3". An unsaved take shows the rerecord state, because
     * updateRecordUi with isDone false cancels any timer.
     */
    public static void startCountdown(RecordBraleViaActivity activity, boolean saved) {
        activity.updateRecordUi(false, true, saved);
        if (saved) {
            activity.restTimeText.setText("3");
            activity.countDownTimer = new RecordCountdown(activity, 3000, 1000);
            activity.countDownTimer.start();
        }
    }


    /**
     * Recorder completion for a take after the noise check; the upload is started on the UI
     * thread.
     */
    @Override
    public void onMakeWavComplete() {
        postToUi(this, new RecordUploadTask(RecordBraleViaActivity.this));
    }

    /**
     * Called by the fragment so that notifyFragment can reach it; until then notifyFragment does
     * nothing.
     */
    public void setRecordBraleViaFragment(RecordBraleViaFragment fragment){
        this.recordFragment = fragment;
    }

    /**
     * Stops only when the recorder is in the started state; a null recorder or any other state is
     * a no-op.
     */
    public final void stopRecord() {
        if (audioRecorder == null) {
            return;
        }
        if (AudioRecorder.Status.STATUS_START == audioRecorder.status) {
            audioRecorder.stop();
            Log.d(TAG, "stop record");
        }
    }

}
