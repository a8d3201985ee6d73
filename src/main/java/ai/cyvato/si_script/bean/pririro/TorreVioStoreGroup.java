/*
 * Describes a store group and builds the synthetic groups shown beside server groups. isFree tests
 * the free marker type; generateAllGroup and generateMineGroup make localized recommend and mine
 * groups with ids 0 and -1; addGenerateMineGroup prepends synthetic entries into the caller's list
 * in place.
 */
package ai.cyvato.si_script.bean.pririro;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

public class TorreVioStoreGroup implements Serializable {

    /**
     * Negative groupType markers; only GROUP_TYPE_FREE is tested here, and isFree returns false
     * for null.
     */
    public static final int GROUP_TYPE_SUGGEST = -10000;
    public static final int GROUP_TYPE_FREE = -10001;

    public int id;
    public String groupName;

    public int groupType;
    public int parentId;

    public static boolean isFree(TorreVioStoreGroup torreVioStoreGroup){
        return torreVioStoreGroup != null && torreVioStoreGroup.groupType == GROUP_TYPE_FREE;
    }

    /**
     * Generated groups keep groupType 0, so isFree is false for them.
     */
    public static TorreVioStoreGroup generateAllGroup(Context context){
        TorreVioStoreGroup torreVioStoreGroup = new TorreVioStoreGroup();
        torreVioStoreGroup.groupName = context.getString(R.string.tv_recommend);
        torreVioStoreGroup.id = 0;
        return torreVioStoreGroup;
    }


    public static TorreVioStoreGroup generateMineGroup(Context context){
        TorreVioStoreGroup torreVioStoreGroup = new TorreVioStoreGroup();
        torreVioStoreGroup.groupName = context.getString(R.string.tv_mine);
        torreVioStoreGroup.id = -1;
        return torreVioStoreGroup;
    }
    /**
     * Mutates and returns the same list, so it must be modifiable. With ownRobotCnt 3 and list
     * [A], MINE is inserted first, then RECENTLY at index 0, giving [RECENTLY, MINE, A]; with 0,
     * only RECENTLY is added. Both entries use id -1, so id cannot tell them apart.
     */
    public static List<TorreVioStoreGroup> addGenerateMineGroup(int ownRobotCnt, List<TorreVioStoreGroup> torreVioStoreGroups){
        if (ownRobotCnt>0){
            TorreVioStoreGroup torreVioStoreGroup = new TorreVioStoreGroup();
            torreVioStoreGroup.groupName = PropertyCategoryEnum.MINE.getMDetail();
            torreVioStoreGroup.id = -1;
            torreVioStoreGroups.add(0,torreVioStoreGroup);
        }
        TorreVioStoreGroup torreVioStoreGroup = new TorreVioStoreGroup();
        torreVioStoreGroup.groupName = PropertyCategoryEnum.RECENTLY.getMDetail();
        torreVioStoreGroup.id = -1;
        torreVioStoreGroups.add(0,torreVioStoreGroup);
        return torreVioStoreGroups;
    }
}
