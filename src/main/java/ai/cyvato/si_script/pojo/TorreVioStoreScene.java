/*
 * Serializable holder for one store scene: its media URLs, config JSON text, status codes,
 * duration and model path. This type has no parsing of its own.
 */
package ai.cyvato.si_script.pojo;

import java.io.Serializable;

public class TorreVioStoreScene implements Serializable {
    public int id;
    public String greenClothUrl;
    public String exampleUrl;
    public int sceneType;
    public String configJson;
    public String coverUrl;
    public int syncStatus;
    public String proportion;
    public int status;
    public int duration;
    public String videoCoverUrl;
    public String modelRelativePath; // 模型相对路径
    public String sceneName;
    public String sceneDesc;
    public String sceneCode;
}
