/*
 * Shows a splash screen, then sends the user to login or to the main screen. On the first resume
 * it reads a saved start ad as JSON from preferences and shows it as an image, a GIF or a video,
 * falling back to a bundled loading GIF. For images, the Glide listener starts a three-second
 * countdown when loading ends or fails, and the countdown's finish calls jump(). In the video case
 * no countdown is started here. needInit limits that setup to one resume, and any later resume or
 * activity result goes straight to jump().
 */
package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.StartAdvBean;
import ai.cyvato.si_script.ui.activity.login.LoginActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.utils.VideoPlayerUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.callback.LoadActivityPlayerListener;
import app.ui.callback.LoadClickListener;
import app.media.MediaUtil;

import com.alibaba.idst.nui.CommonUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.exoplayer2.ui.PlayerView;

import java.text.SimpleDateFormat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;



public class LoadActivity extends BaseActivity {

    /**
     * Static, so it keeps its value across instances; jump() reads it only when a user token
     * exists. Each value in the switch sets a MainActivity extra and resets it to 0 (for example 2
     * becomes INTENT_KEY_NEED_JUMP_TO_MAIN = 4). Other values add nothing and stay as they are,
     * and a jump to login leaves it unchanged.
     */
    public static int mJump;

    public ImageView bgImage;
    public PlayerView playerView;
    public TextView countdownText;
    public View jumpView;
    public View titleView;

    public StartAdvBean startAdv;

    public CountDownTimer countDownTimer;

    public VideoPlayerUtil videoPlayer;

    /**
     * True until the first onResume has built the screen; after that every resume calls jump()
     * instead of rebuilding.
     */
    public boolean needInit = true;

    /**
     * onLoadFailed starts a countdown only if none is running, while onResourceReady always
     * restarts it, so a finished image load resets the three seconds. Returning false lets Glide
     * carry on with its normal handling of the target.
     */
    public RequestListener glideListener = new RequestListener() {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            if (countDownTimer == null) {
                startCountdown();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            startCountdown();
            return false;
        }
    };

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires; any returned result, whatever its code, leads to jump().
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        jump();
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the main screen is already open, the splash closes without a layout; finishing inside
        // onCreate skips onResume, so the view setup never runs.
        if (SiScript.isActivityOpen(MainActivity.class.getSimpleName())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_loading);
        needInit = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from calling jump() and starting another activity after
        // this one is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * An empty or null token selects LoginActivity; otherwise MainActivity, with an extra chosen
     * from mJump. The video is paused first so it does not keep playing while the next screen
     * opens, and this activity finishes after starting the intent.
     */
    public final void jump() {
        if (videoPlayer != null) {
            videoPlayer.pause2();
        }
        Log.d(TAG, "jump");
        Intent intent;
        if (TextUtils.isEmpty(MediaUtil.getUserInfo().userToken)) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            switch (mJump) {
                case 1:
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3);
                    mJump = 0;
                    break;
                case 2:
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 4);
                    mJump = 0;
                    break;
                case 5:
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 8);
                    mJump = 0;
                    break;
                case 6:
                    intent.putExtra("INTENT_JUMP_TO_MSG_LIST", true);
                    mJump = 0;
                    break;
                case 7:
                    intent.putExtra("INTENT_JUMP_TO_SHARE_PROXY", true);
                    mJump = 0;
                    break;
                case 8:
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 10);
                    mJump = 0;
                    break;
                case 9:
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 12);
                    mJump = 0;
                    break;
                case 10:
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 13);
                    mJump = 0;
                    break;
            }
        }
        // setFlags replaces any flags on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 1: image only, 2: image with countdown, 3: video with countdown
     */
    public final void setViewMode(int targetVideoMode) {
        // Values outside 1 to 3 leave every view as it is; jumpView and titleView are never
        // changed here.
        switch (targetVideoMode) {
            case 1:
                bgImage.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                countdownText.setVisibility(View.GONE);
                break;
            case 2:
                bgImage.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                countdownText.setVisibility(View.VISIBLE);
                break;
            case 3:
                bgImage.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Any running timer is cancelled first, so repeated calls restart a single three-second
     * countdown instead of running two that would each call jump().
     */
    public final void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(3000, 1000) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long l) {
                // Rounds the remaining milliseconds up to whole seconds, for example 2500 ms shows
                // 3 and 1400 ms shows 2.
                countdownText.setText(getString(R.string.tv_loading_countdown, (int) Math.ceil(l / 1000d)));
                Log.d(TAG, "" + l);
            }

            @Override
            public void onFinish() {
                // The field is cleared before jump(), so onLoadFailed and onDestroy see that no
                // timer is running.
                countDownTimer = null;
                jump();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        SiScript.finishAllExcept(this);
        if (needInit) {
            bgImage = findViewById(R.id.img_bg);
            playerView = findViewById(R.id.playerview);
            countdownText = findViewById(R.id.tv_countdown);
            titleView = findViewById(R.id.view_title);
            jumpView = findViewById(R.id.view_jump);

            countdownText.setOnClickListener(new LoadClickListener(this));
            jumpView.setOnClickListener(new LoadClickListener(this));

            // Mode 2, an image with the countdown showing, is the default; the video branch
            // switches to mode 3.
            String json = MediaUtil.getStringPref("start_adv_path");
            setViewMode(2);
            if (!TextUtils.isEmpty(json)) {
                try {
                    startAdv = com.alibaba.fastjson.JSON.parseObject(json, StartAdvBean.class);
                    // Without a path or a source type, the bundled loading GIF is shown instead;
                    // that load also starts the countdown through glideListener.
                    if (startAdv != null && startAdv.mPath != null && startAdv.srcType != null) {
                        switch (startAdv.srcType) {
                            case "image":
                                // GIF detection is by suffix, ignoring case, so "ad.GIF" is loaded
                                // with asGif().
                                if (startAdv.mPath.toLowerCase().endsWith("gif")) {
                                    RequestBuilder<GifDrawable> builder = Glide.with(SiScript.instance).asGif();
                                    builder.load(startAdv.mPath);
                                    builder.listener(glideListener);
                                    builder.into(bgImage);
                                } else {
                                    RequestBuilder<Drawable> builder = Glide.with(SiScript.instance).load(startAdv.mPath);
                                    builder.listener(glideListener);
                                    builder.into(bgImage);
                                }
                                break;
                            case "video":
                                String path = startAdv.mPath;
                                setViewMode(3);
                                videoPlayer = new VideoPlayerUtil(activity, Looper.getMainLooper(), getLifecycle(), false);
                                videoPlayer.setListener(new LoadActivityPlayerListener(LoadActivity.this));
                                videoPlayer.setPath(path);
                                videoPlayer.setPlayerView(playerView);
                                videoPlayer.setupPlayer(null);
                                break;
                        }
                    } else {
                        RequestBuilder builder = Glide.with(SiScript.instance).asGif().load(R.mipmap.bg_loading);
                        builder.listener(glideListener);
                        builder.into(bgImage);
                    }

                    // 记录开屏广告展示日期
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Reached only when parsing did not throw, whatever branch ran above.
                    SiScript.getDeviceSharedPreferences().edit().putString("init_start_adv_time", dateFormat.format(System.currentTimeMillis())).apply();
                } catch (Exception e) {
                    RequestBuilder builder = Glide.with(SiScript.instance).asGif().load(R.mipmap.bg_loading);
                    builder.listener(glideListener);
                    builder.into(bgImage);
                }
            } else {
                // Mode 1 hides the countdown text but a countdown still runs: it is started at
                // once here. If the GIF then loads, onResourceReady restarts the timer from 3000;
                // if the load fails, onLoadFailed sees a running timer and leaves it alone.
                setViewMode(1);
                RequestBuilder builder = Glide.with(SiScript.instance).asGif().load(R.mipmap.bg_loading);
                builder.listener(glideListener);
                builder.into(bgImage);
                startCountdown();
            }

            // The result of copying the assets only decides the log message and whether the
            // status-bar spacer is sized.
            if (CommonUtils.copyAssetsData(this)) {
                Log.i("123", "copy assets data done");
                activity.getSharedPreferences("device", Context.MODE_PRIVATE);
                int top = MediaUtil.getStatusBarHeightSafe(activity);
                // A height of zero or less keeps the spacer's layout height unchanged.
                if (top > 0) {
                    titleView.getLayoutParams().height = top;
                }
            } else {
                Log.e("123", "copy assets failed");
            }
            needInit = false;
        } else {
            jump();
        }
    }
}
