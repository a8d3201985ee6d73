/*
 * Bundles what a recording flow needs: a digital image, a scene, a script and how its audio is
 * supplied, plus two flags. Because it implements Serializable, writing it out also writes the
 * digital, scene and script objects, so each non-null one must be serializable too.
 */
package ai.cyvato.si_script.bean;

import ai.cyvato.si_script.model.ScriptHelper;
import ai.cyvato.si_script.pojo.AIImageInfo;
import ai.cyvato.si_script.pojo.TorreVioStoreScene;

import java.io.Serializable;

public class RecordScriptBean implements Serializable {
    public AIImageInfo digital;
    public ScriptHelper.Script script;
    public TorreVioStoreScene scene;
    public RecordScriptTypeEnum type;
    /**
     * Defaults to true; only the five-argument constructor can change it.
     */
    public boolean tip = true;
    /**
     * Starts false and neither constructor sets it.
     */
    public boolean audioFile = false;

    public RecordScriptBean(AIImageInfo digital, TorreVioStoreScene scene, ScriptHelper.Script script, RecordScriptTypeEnum type) {
        this.digital = digital;
        this.scene = scene;
        this.script = script;
        this.type = type;
    }

    public RecordScriptBean(AIImageInfo digital, TorreVioStoreScene scene, ScriptHelper.Script script, RecordScriptTypeEnum type, boolean tip) {
        this.digital = digital;
        this.scene = scene;
        this.script = script;
        this.type = type;
        this.tip = tip;
    }

}
