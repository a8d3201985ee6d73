package app.autosave;

import ai.cyvato.si_script.bean.common.AutoSaveVideo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when a recording has been saved to the user's videos.
 */
public class AutoSaveManager {
    /**
     * Created on first use.
     */
    public static AutoSaveManager instance;

    public final List<AutoSaveListener<AutoSaveVideo>> listeners = new CopyOnWriteArrayList<>();
}
