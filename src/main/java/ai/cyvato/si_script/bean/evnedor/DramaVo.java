/*
 * Serializable record of one drama script: its text content, sound URL, name and sound-support
 * flag.
 */
package ai.cyvato.si_script.bean.evnedor;

import java.io.Serializable;

public class DramaVo implements Serializable {
    public String content;
    public String soundUrl;
    public String dramaName;
    public String supportSound;
}
