/*
 * Carries the sound part of an upload: its name, serialized sound data and origin id.
 */
package ai.cyvato.si_script.bean.aldator;

import java.io.Serializable;

public class SoundUploadStepBean implements Serializable {

    /**
     * Starts as an empty string rather than null.
     */
    public String soundName = "";
    public String soundJsonString;
    public String originId;


}
