package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.script.view.ScriptAiCallback;
import app.script.view.ScriptDragTouchListener;
import app.script.view.ScriptScheduleTextTask;
import app.script.view.ScriptShowClickListener;
import app.script.view.ScriptShowControlsTask;
import app.script.view.ScriptTextProcessTask;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 提词框：a box over the camera that can be moved and resized, showing the script. While recording
 * the text follows the voice (AI on: updateProgress with the recognized text) or scrolls at a fixed
 * pace (AI off). The part already read is drawn dimmed.
 */
public class ScriptShowView extends RelativeLayout {

    /**
     * Characters scrolled per tick when the text does not follow the voice.
     */
    public static final int AUTO_SCROLL_STEP = 1;
    public static final long AUTO_SCROLL_INTERVAL = 250;
    /**
     * How far ahead of the read part the recognized text is looked for.
     */
    public static final int MATCH_WINDOW = 80;

    public Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RelativeLayout container;
    public View contentLayout;
    public RelativeLayout.LayoutParams layoutParams;
    public View controlBar;
    public TextView aiCheckView;
    public View textToggleView;
    public View hideTextView;
    public View showTextView;
    public TextView spellCheckView;
    public View moveHandle;
    public View resizeHandle;
    public ScrollView plainTextLayout;
    public TextView contentView;
    public RecyclerView pinyinLayout;
    public PinyinAdapter pinyinAdapter;

    public String scriptText = "";
    public final List<PinyinItem> pinyinItems = new ArrayList<>();

    /**
     * Characters of scriptText already read.
     */
    public int textProcess = 0;
    /**
     * Where the sentence being recognized started; a final result moves it on.
     */
    public int sentenceStart = 0;
    public boolean scrolling = false;
    /**
     * Set once recording starts: the AI and pinyin switches are refused until reset().
     */
    public boolean locked = false;
    public boolean aiEnabled = true;
    public boolean pinyinEnabled = false;
    public boolean textHidden = false;
    public int hideDelay = 3000;

    // drag state, written by ScriptDragTouchListener
    public int downX, downY, offsetX, offsetY;
    public int startLeftMargin, startTopMargin, startRightMargin, startBottomMargin;
    public int minWidth, minHeight, minBottomMargin;
    public Size screenSize = new Size();

    public final Runnable hideControlsRunnable = new HideControlsTask(this);
    public final Runnable autoScrollRunnable = new AutoScrollTask(this);

    public ScriptShowView(Context context) {
        this(context, null);
    }

    public ScriptShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_script_show, this, true);
        container = this;
        contentLayout = findViewById(R.id.layout_script_txt);
        layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        controlBar = findViewById(R.id.layout_script_control);
        aiCheckView = findViewById(R.id.si_check_ai);
        textToggleView = findViewById(R.id.layout_script_txt_toggle);
        hideTextView = findViewById(R.id.script_txt_hide);
        showTextView = findViewById(R.id.script_txt_show);
        spellCheckView = findViewById(R.id.si_check_spell);
        moveHandle = findViewById(R.id.script_txt_move);
        resizeHandle = findViewById(R.id.script_txt_scale);
        plainTextLayout = findViewById(R.id.sl_script);
        contentView = findViewById(R.id.tv_script);
        pinyinLayout = findViewById(R.id.rv_script_pinyin);

        pinyinAdapter = new PinyinAdapter(this);
        pinyinLayout.setLayoutManager(new GridLayoutManager(context, 10));
        pinyinLayout.setAdapter(pinyinAdapter);

        ScriptShowClickListener clickListener = new ScriptShowClickListener(this);
        aiCheckView.setOnClickListener(clickListener);
        hideTextView.setOnClickListener(clickListener);
        showTextView.setOnClickListener(clickListener);
        spellCheckView.setOnClickListener(clickListener);
        ScriptDragTouchListener touchListener = new ScriptDragTouchListener(this);
        moveHandle.setOnTouchListener(touchListener);
        resizeHandle.setOnTouchListener(touchListener);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenSize.width = metrics.widthPixels;
        screenSize.height = metrics.heightPixels;
        minWidth = (int) (160 * metrics.density);
        minHeight = (int) (120 * metrics.density);
        minBottomMargin = (int) (120 * metrics.density);

        setAiEnabled(true);
        setPinyinEnabled(false);
        setTextHidden(false);
    }

    public void setScript(@NonNull ScriptHelper.Script script) {
        setText(script.content);
    }

    public void setText(String text) {
        scriptText = text == null ? "" : text;
        pinyinItems.clear();
        pinyinAdapter.notifyDataSetChanged();
        setTextHidden(textHidden);
        setTextProcess(0);
        if (pinyinEnabled) {
            requestPinyin();
        }
    }

    /**
     * Draws the first process characters dimmed and keeps the line being read near the top.
     */
    public void setTextProcess(int process) {
        textProcess = Math.max(0, Math.min(process, scriptText.length()));
        SpannableString text = new SpannableString(scriptText);
        text.setSpan(new ForegroundColorSpan(Color.GRAY), 0, textProcess, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(text);
        if (contentView.getLayout() != null && textProcess > 0) {
            int line = contentView.getLayout().getLineForOffset(textProcess);
            plainTextLayout.smoothScrollTo(0, Math.max(0, contentView.getLayout().getLineTop(line) - contentView.getLineHeight()));
        } else if (textProcess == 0) {
            plainTextLayout.scrollTo(0, 0);
        }
    }

    /**
     * Ready for a take: nothing read yet and the switches locked.
     */
    public void prepare() {
        handler.removeCallbacks(autoScrollRunnable);
        sentenceStart = 0;
        locked = true;
        setTextProcess(0);
    }

    /**
     * Recording started: the text follows the voice, or scrolls by itself when AI is off. The
     * controls hide after hideDelay.
     */
    public void startScroll() {
        prepare();
        scrolling = true;
        handler.post(new ScriptScheduleTextTask(this));
        if (!aiEnabled) {
            handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL);
        }
    }

    /**
     * Back to before recording: nothing read, switches free, controls shown.
     */
    public void reset() {
        handler.removeCallbacks(autoScrollRunnable);
        scrolling = false;
        locked = false;
        sentenceStart = 0;
        handler.post(new ScriptShowControlsTask(this));
        setTextProcess(0);
    }

    /**
     * A recognized sentence: partial (index 0) or final (index 1). Its last characters are looked
     * for in the text ahead of the sentence start, and the read part moves to the end of the match.
     */
    public void updateProgress(String text, int index) {
        if (!scrolling || !aiEnabled || TextUtils.isEmpty(text)) {
            return;
        }
        String spoken = keepWords(recognizedText(text));
        if (spoken.isEmpty()) {
            return;
        }
        int end = findSpoken(spoken);
        if (end > textProcess) {
            textProcess = end;
            handler.post(new ScriptTextProcessTask(this));
        }
        if (index == 1) {
            sentenceStart = Math.max(sentenceStart, textProcess);
        }
    }

    /**
     * End in scriptText of the spoken text's tail, or -1. Tails of 8 letters and then shorter ones, down to 3, are tried.
     */
    public int findSpoken(String spoken) {
        // The sentence goes on from where it started, so its tail lies at most its own length past
        // the part read so far.
        int windowStart = Math.max(sentenceStart, textProcess - spoken.length());
        int windowEnd = Math.min(scriptText.length(), textProcess + spoken.length() + MATCH_WINDOW);
        for (int n = Math.min(8, spoken.length()); n >= Math.min(3, spoken.length()); n--) {
            String tail = spoken.substring(spoken.length() - n);
            int found = indexOfWords(tail, windowStart, windowEnd);
            if (found >= 0) {
                return found;
            }
        }
        return -1;
    }

    /**
     * Looks for words (letters and digits only) in scriptText between from and to, skipping
     * punctuation and spaces there; returns the end of the match.
     */
    public int indexOfWords(String words, int from, int to) {
        for (int start = from; start < to; start++) {
            int i = start;
            int matched = 0;
            while (i < to && matched < words.length()) {
                char c = scriptText.charAt(i);
                if (!Character.isLetterOrDigit(c)) {
                    if (matched == 0) {
                        break;
                    }
                    i++;
                    continue;
                }
                if (Character.toLowerCase(c) != words.charAt(matched)) {
                    break;
                }
                matched++;
                i++;
            }
            if (matched == words.length()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The recognizer hands over its answer as JSON with the words at payload.result; plain text is
     * taken as it is.
     */
    public static String recognizedText(String text) {
        if (!text.trim().startsWith("{")) {
            return text;
        }
        try {
            JSONObject payload = JSONObject.parseObject(text).getJSONObject("payload");
            return payload == null || payload.getString("result") == null ? "" : payload.getString("result");
        } catch (Exception e) {
            return "";
        }
    }

    public static String keepWords(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                builder.append(Character.toLowerCase(c));
            }
        }
        return builder.toString();
    }

    public void setAiEnabled(boolean enabled) {
        aiEnabled = enabled;
        aiCheckView.setSelected(enabled);
    }

    public void setTextHidden(boolean hidden) {
        textHidden = hidden;
        hideTextView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        showTextView.setVisibility(hidden ? View.VISIBLE : View.GONE);
        // The pinyin shows once it has come back; until then the plain text stays.
        boolean pinyin = pinyinEnabled && !pinyinItems.isEmpty();
        plainTextLayout.setVisibility(hidden || pinyin ? View.INVISIBLE : View.VISIBLE);
        pinyinLayout.setVisibility(hidden || !pinyin ? View.INVISIBLE : View.VISIBLE);
    }

    public void setPinyinEnabled(boolean enabled) {
        pinyinEnabled = enabled;
        spellCheckView.setSelected(enabled);
        if (enabled && pinyinItems.isEmpty() && !TextUtils.isEmpty(scriptText)) {
            requestPinyin();
        }
        setTextHidden(textHidden);
    }

    /**
     * Asks the AI service for the pinyin of the text; ScriptAiCallback fills pinyinItems.
     */
    public void requestPinyin() {
        JSONObject params = new JSONObject();
        params.put("text", scriptText);
        Request request = new Request.Builder().url("https://api.example/prompter-manager/api/AI/pinyin")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString()))
                .build();
        new OkHttpClient().newCall(request).enqueue(new ScriptAiCallback(this));
    }

    /**
     * Keeps the box inside the screen after a resize.
     */
    public void updateSize() {
        contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * One character and its pinyin; position counts from 1.
     */
    public static class PinyinItem {
        public final int position;
        public final String word;
        public final String pinyin;

        public PinyinItem(int position, String word, String pinyin) {
            this.position = position;
            this.word = word;
            this.pinyin = pinyin;
        }
    }

    public static class Size {
        public int width;
        public int height;
    }

    /**
     * Hides the controls during a take.
     */
    public static final class HideControlsTask implements Runnable {
        public final ScriptShowView view;

        public HideControlsTask(ScriptShowView view) {
            this.view = view;
        }

        @Override
        public void run() {
            if (view.scrolling) {
                view.controlBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fixed-pace scrolling while AI is off.
     */
    public static final class AutoScrollTask implements Runnable {
        public final ScriptShowView view;

        public AutoScrollTask(ScriptShowView view) {
            this.view = view;
        }

        @Override
        public void run() {
            if (view.scrolling && !view.aiEnabled && view.textProcess < view.scriptText.length()) {
                view.setTextProcess(view.textProcess + AUTO_SCROLL_STEP);
            }
            if (view.locked) {
                view.handler.postDelayed(this, AUTO_SCROLL_INTERVAL);
            }
        }
    }

    /**
     * Shows each character with its pinyin above it.
     */
    public static class PinyinAdapter extends RecyclerView.Adapter<PinyinAdapter.PinyinHolder> {
        public final ScriptShowView view;

        public PinyinAdapter(ScriptShowView view) {
            this.view = view;
        }

        @NonNull
        @Override
        public PinyinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PinyinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_script_pinyin, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PinyinHolder holder, int position) {
            PinyinItem item = view.pinyinItems.get(position);
            holder.wordText.setText(item.word);
            holder.pinyinText.setText(item.pinyin);
            holder.wordText.setTextColor(item.position <= view.textProcess ? Color.GRAY : Color.WHITE);
        }

        @Override
        public int getItemCount() {
            return view.pinyinItems.size();
        }

        public static class PinyinHolder extends RecyclerView.ViewHolder {
            public final TextView wordText;
            public final TextView pinyinText;

            public PinyinHolder(View itemView) {
                super(itemView);
                wordText = itemView.findViewById(R.id.tv_word);
                pinyinText = itemView.findViewById(R.id.tv_pinyin);
            }
        }
    }
}
