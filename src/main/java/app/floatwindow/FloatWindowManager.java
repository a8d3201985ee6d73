package app.floatwindow;

import app.script.core.common.floatwindow.FloatWindowListener;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Float windows over other apps, kept by tag. The prompter uses the one under
 * "default_float_window_tag".
 */
public class FloatWindowManager {

    public static final String DEFAULT_TAG = "default_float_window_tag";

    /**
     * Created on first use.
     */
    public static Map<String, FloatWindowHolder> windowMap;

    /**
     * The window under the default tag, or null.
     */
    public static FloatWindowHolder getCurrent() {
        if (windowMap == null) {
            return null;
        }
        return windowMap.get(DEFAULT_TAG);
    }

    /**
     * Told the new size when a window is resized with its scale view.
     */
    public interface ChangeSizeListener {
        void onSizeChanged(int width, int height);
    }

    /**
     * How a float window looks and behaves; read by FloatWindowHolder.
     */
    public static class FloatWindowConfig {
        public final Context context;
        public View view;
        public int marginLeft;
        public int marginTop;
        public int gravity;
        public boolean autoDock;
        public boolean draggable;
        /**
         * Pages on which the window is not wanted.
         */
        public Class[] allowedPages;
        public FloatWindowCallback actionCallback;
        public FloatWindowListener actionHandler;
        public View dragView;
        public View scaleView;
        public View showView;
        public ChangeSizeListener changeSizeListener;

        public FloatWindowConfig(Context context) {
            this.context = context;
        }
    }
}
