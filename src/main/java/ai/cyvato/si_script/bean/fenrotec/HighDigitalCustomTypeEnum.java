/*
 * Lists two custom clone kinds, each linking a numeric type to a string resource, a mipmap
 * resource and the activity class to open. getAllTypeList returns them in declaration order,
 * FIGURE then SOUND.
 */
package ai.cyvato.si_script.bean.fenrotec;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalCommitActivity;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalSoundEditActivity;

import java.util.Arrays;
import java.util.List;

public enum HighDigitalCustomTypeEnum {

    FIGURE(0, R.string.tv_figure_clone, R.mipmap.ic_digital_high_figure,
            CustomDigitalCommitActivity.class),
    SOUND(1, R.string.tv_sound_clone, R.mipmap.ic_digital_high_sound,
            CustomDigitalSoundEditActivity.class);

    private final int mType;
    private final int mResource;
    private final int mName;
    private final Class mJumpTo;

    /**
     * The parameters take the name before the resource, so in each constant the string id is the
     * second argument and the mipmap id the third.
     */
    private HighDigitalCustomTypeEnum(int type, int name, int resource, Class jumpTo) {
        mType = type;
        mName = name;
        mResource = resource;
        mJumpTo = jumpTo;
    }

    /**
     * Arrays.asList over a fresh values() array gives a fixed-size list; add or remove throws
     * UnsupportedOperationException.
     */
    public static List<HighDigitalCustomTypeEnum> getAllTypeList() {
        return Arrays.asList(HighDigitalCustomTypeEnum.values());
    }

    public int getType() {
        return mType;
    }

    public int getResource() {
        return mResource;
    }

    public int getName() {
        return mName;
    }

    public Class getJumpTo() {
        return mJumpTo;
    }
}
