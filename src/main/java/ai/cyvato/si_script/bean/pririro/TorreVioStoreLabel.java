package ai.cyvato.si_script.bean.pririro;

import java.io.Serializable;

//数字人标签
public class TorreVioStoreLabel implements Serializable {

    /**
     * Serializable because TorreVioStoreItem, itself Serializable, holds a list of these.
     */
    public int id;//主键ID
    public String labelName;//标签名称
    public String createTime;
    public String updateTime;
    public int delFlag;
    public int labelType;//标签类型，0：行业，1：年龄段
    public int status;//状态，0：无效，1：正常
}
