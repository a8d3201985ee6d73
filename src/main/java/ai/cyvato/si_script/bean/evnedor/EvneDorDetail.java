/*
 * Holds the full detail of one drama item as received: cover and highlight image lists, pricing, a
 * trial sound with its duration, and the DramaVo scripts it contains.
 */
package ai.cyvato.si_script.bean.evnedor;

import java.util.List;

public class EvneDorDetail {

    public String appCoverUrl;
    public List<String> appLightUrlList;
    public String author;
    public String buyFlag;
    public String coverUrl;
    public String dramaName;
    public String introduction;
    public String originalPrice;
    public String supportEditor;
    public String supportSound;
    public String typeName;
    public String trySoundUrl;
    public int belongType;
    public int dramaId;
    public int setMealId;
    public double trySoundDuration;

    public List<DramaVo> dramaVoList;
    public List<String> lightUrlList;

}
