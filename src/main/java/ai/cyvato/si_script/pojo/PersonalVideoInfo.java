/*
 * Models one synthesized personal-video record and builds lists of them from a fastjson JSONArray.
 * Both parseList overloads read the same ten fields from each array element. The first returns a
 * single list in array order. The second sorts the items by status into caller-supplied success,
 * in-progress and failure lists.
 */
package ai.cyvato.si_script.pojo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalVideoInfo {
    /**
     * 个人视频正在合成中
     */
    public static final int STATUS_CREATING=1;
    /**
     * 个人视频合成成功
     */
    public static final int STATUS_SUCCESS=2;
    /**
     * 个人视频合成失败
     */
    public static final int STATUS_FAIL=3;
    /**
     * 视频记录id
     */
    public int id;
    /**
     * 个人形象id
     */
    public int trainId;
    /**
     * 合成开始时间
     */
    public String createTime;
    /**
     * 个人合成视频url
     */
    public String synthesisUrl;
    /**
     * 个人用户id
     */
    public String userId;
    /**
     * 合成状态
     * 1：正在合成中
     * 2: 视频合成成功
     * 3：合成失败
     */
    public int status;
    /**
     * 合成视频名称
     */
    public String synthesisName;
    /**
     * 合成视频的封面链接
     */
    public String coverUrl;
    /**
     * 失败原因
     */
    public String reason;
    /**
     * 合成配音方式
     */
    public int source;


    /**
     * Builds one item per element in array order and returns a new list, which is empty for an
     * empty array. Numeric fields go through JsonUtil.toInt. Text fields come from fastjson
     * getString, which gives null for a missing key.
     */
    public static List<PersonalVideoInfo> parseList(JSONArray datas){
        List<PersonalVideoInfo> list = new ArrayList<>();
        for (int i=0;i<datas.size();i++){
            PersonalVideoInfo item = new PersonalVideoInfo();
            JSONObject data = datas.getJSONObject(i);
            item.id = JsonUtil.toInt(data.get("id"));
            item.trainId = JsonUtil.toInt(data.get("trainId"));
            item.createTime = data.getString("createTime");
            item.synthesisUrl = data.getString("synthesisUrl");
            item.userId = data.getString("userId");
            item.status = JsonUtil.toInt(data.get("status"));
            item.synthesisName = data.getString("synthesisName");
            item.coverUrl = data.getString("coverUrl");
            item.reason = data.getString("reason");
            item.source = JsonUtil.toInt(data.get("source"));
            list.add(item);
        }
        return list;
    }

    @Override
    public String toString() {
        // The source field is left out of this text.
        return "PersonalVideoInfo{" +
                "id=" + id +
                ", trainId=" + trainId +
                ", createTime='" + createTime + '\'' +
                ", synthesisUrl='" + synthesisUrl + '\'' +
                ", userId='" + userId + '\'' +
                ", status=" + status +
                ", synthesisName='" + synthesisName + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }

    /**
     * Uses the same field mapping as the single-list overload, but appends each item to one of the
     * caller's lists, keeping whatever those lists already hold. A null datas does nothing, and a
     * null target list silently drops items of that status. Any status other than STATUS_SUCCESS
     * or STATUS_CREATING goes to fail, not only STATUS_FAIL: an item with status 0, for example,
     * lands there.
     */
    public static void parseList(JSONArray datas, List<PersonalVideoInfo> succ, List<PersonalVideoInfo> generating, List<PersonalVideoInfo> fail){
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                PersonalVideoInfo item = new PersonalVideoInfo();
                JSONObject data = datas.getJSONObject(i);
                item.id = JsonUtil.toInt(data.get("id"));
                item.trainId = JsonUtil.toInt(data.get("trainId"));
                item.createTime = data.getString("createTime");
                item.synthesisUrl = data.getString("synthesisUrl");
                item.userId = data.getString("userId");
                item.status = JsonUtil.toInt(data.get("status"));
                item.synthesisName = data.getString("synthesisName");
                item.coverUrl = data.getString("coverUrl");
                item.reason = data.getString("reason");
                item.source = JsonUtil.toInt(data.get("source"));
                if (item.status==PersonalVideoInfo.STATUS_SUCCESS){
                    if (succ!=null){
                        succ.add(item);
                    }
                }else if (item.status==PersonalVideoInfo.STATUS_CREATING){
                    if (generating!=null){
                        generating.add(item);
                    }
                }else{
                    if (fail!=null){
                        fail.add(item);
                    }
                }
            }
        }
    }
}
