/*
 * Holds two lists of DuofenTtsChildBean entries, named list and child.
 */
package ai.cyvato.si_script.bean.tts;

import java.io.Serializable;
import java.util.List;

public class DuofenTtsBean implements Serializable {
    public List<DuofenTtsChildBean> list;
    public List<DuofenTtsChildBean> child;
}
