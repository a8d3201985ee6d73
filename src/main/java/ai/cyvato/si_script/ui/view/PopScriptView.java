/*
 * Teleprompter view for a float window, scrolled by a message loop on a main-looper Handler built
 * with PopScriptMessageHandler. start queues a FLAG message, and onHandleMessage scrolls one step
 * and queues the next until the text end. State goes from FINISH to STARTED in start, and back to
 * FINISH at the end of the text or in setScript. updateState mirrors the state in the start
 * button's icon. Buttons share a PopScriptClickListener, the collapsed icon expands the panel, and
 * SizeListener fits the text area to the window size FloatWindowManager reports.
 */
package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.floatwindow.FloatWindowManager;
import app.script.view.PopScriptClickListener;
import app.script.view.PopScriptMessageHandler;

/**
 * 悬浮提词：the prompter shown in a float window over other apps. Started, the text scrolls by
 * itself every 300 ms until its end; it can be paused, restarted, collapsed and turned sideways.
 */
public class PopScriptView extends FrameLayout {

    /**
     * The scroll message.
     */
    public static final int FLAG = 1001;
    /**
     * Delay in milliseconds between scroll steps.
     */
    public static final long SCROLL_INTERVAL = 300;

    public enum State {
        FINISH, STARTED, PAUSE
    }

    public Context context;
    /**
     * Starts as FINISH, so the button shows the start icon until start runs.
     */
    public State state = State.FINISH;
    /**
     * Bound to the main looper so scroll steps run on the thread that owns the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new PopScriptMessageHandler(this));
    public View contentLayout;
    public View collapsedView;
    public LinearLayout rotateLayout;
    public ScrollView scrollView;
    public TextView textView;
    public ImageView startView;
    public View dragView;
    public View scaleView;
    /**
     * Pixels scrolled per message.
     */
    public int scrollStep;

    public PopScriptView(Context context) {
        this(context, null);
    }

    public PopScriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_pop_script, this, true);
        contentLayout = findViewById(R.id.layout_pop_content);
        collapsedView = findViewById(R.id.img_pop_show);
        rotateLayout = findViewById(R.id.layout_pop_rotate);
        scrollView = findViewById(R.id.sl_pop_script);
        textView = findViewById(R.id.tv_pop_script);
        startView = findViewById(R.id.img_start);
        dragView = findViewById(R.id.layout_pop_drag);
        scaleView = findViewById(R.id.img_pop_scale);
        // Two density-independent pixels converted to pixels and truncated: at density 3.0 that is
        // 6 px per 300 ms, about 20 px a second; at 1.5 it is 3 px.
        scrollStep = (int) (2 * context.getResources().getDisplayMetrics().density);

        PopScriptClickListener clickListener = new PopScriptClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(clickListener);
        findViewById(R.id.img_hide).setOnClickListener(clickListener);
        findViewById(R.id.img_rotate).setOnClickListener(clickListener);
        findViewById(R.id.img_restart).setOnClickListener(clickListener);
        startView.setOnClickListener(clickListener);
        collapsedView.setOnClickListener(new ExpandClickListener(this));
        // Sets the button icon to match the initial FINISH state.
        updateState();
    }

    public void setScript(ScriptHelper.Script script) {
        // A pending step is dropped first so the old loop cannot scroll the new text.
        handler.removeMessages(FLAG);
        state = State.FINISH;
        // A null script clears the text.
        textView.setText(script == null ? "" : script.content);
        scrollView.scrollTo(0, 0);
        updateState();
    }

    /**
     * Starts from the top.
     */
    public void start() {
        // Removing first keeps a single loop even when start runs while already scrolling; the
        // first step comes one interval later.
        handler.removeMessages(FLAG);
        scrollView.scrollTo(0, 0);
        state = State.STARTED;
        Log.d("PopScriptView", "start");
        updateState();
        handler.sendEmptyMessageDelayed(FLAG, SCROLL_INTERVAL);
    }

    public void updateState() {
        // Only STARTED shows the pause icon; FINISH and PAUSE show the start icon.
        startView.setImageResource(State.STARTED == state ? R.mipmap.icon_pop_pause : R.mipmap.icon_pop_start);
    }

    /**
     * One scroll step; at the end of the text the prompter finishes.
     */
    public void onHandleMessage(Message message) {
        // Any message arriving while the state is not STARTED is ignored and not reposted.
        if (FLAG != message.what || State.STARTED != state) {
            return;
        }
        // The largest scroll offset is the text height minus the visible height; for example, a
        // 1200 px text in a 400 px view gives 800. If the text fits, this is 0 or negative, so the
        // first step finishes at once.
        int bottom = textView.getHeight() - scrollView.getHeight();
        if (scrollView.getScrollY() >= bottom) {
            state = State.FINISH;
            Log.d("PopScriptView", "finish");
            updateState();
            return;
        }
        // Reposts only while still above the end, so finishing also ends the loop.
        scrollView.scrollBy(0, scrollStep);
        handler.sendEmptyMessageDelayed(FLAG, SCROLL_INTERVAL);
    }

    public View getDragView() {
        return dragView;
    }

    public View getScaleView() {
        return scaleView;
    }

    public View getShowView() {
        return collapsedView;
    }

    /**
     * The text area follows the window's size.
     */
    public FloatWindowManager.ChangeSizeListener getChangeSizeListener() {
        return new SizeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any queued step once the view leaves the window.
        handler.removeMessages(FLAG);
    }

    public static final class ExpandClickListener implements View.OnClickListener {
        public final PopScriptView view;

        public ExpandClickListener(PopScriptView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Swaps the collapsed icon for the full panel.
            view.collapsedView.setVisibility(View.GONE);
            view.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public static final class SizeListener implements FloatWindowManager.ChangeSizeListener {
        public final PopScriptView view;

        public SizeListener(PopScriptView view) {
            this.view = view;
        }

        @Override
        public void onSizeChanged(int width, int height) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.rotateLayout.getLayoutParams();
            // A rotation of 90 or 270 degrees counts as sideways; 0 or 180 does not.
            boolean sideways = view.rotateLayout.getRotation() % 180 != 0;
            // The drag bar height comes off the window height before the sideways swap. A 600x400
            // window with a 50 px bar gives 600x350 upright and 350x600 sideways, which appears
            // 600 wide by 350 tall once rotated.
            params.width = sideways ? height - view.dragView.getHeight() : width;
            params.height = sideways ? width : height - view.dragView.getHeight();
            view.rotateLayout.setLayoutParams(params);
        }
    }
}
