/*
 * Serializable summary of one drama item for list display, with author, cover, id, name, price and
 * support flags.
 */
package ai.cyvato.si_script.bean.evnedor;

import java.io.Serializable;

public class EvneDorItem implements Serializable {
    public String author;
    public int belongType;
    public String coverUrl;
    public int dramaId;
    public String dramaName;
    public String introduction;
    public String originalPrice;
    public String supportEditor;
    public String supportSound;
    public int tag;
}
