/*
 * Handles a tap on a sound clone card by choosing an action from the bean's status ordinal and
 * running it on the SelectAldaTorFragment reached through the adapter's listener. The action may
 * open the TorreVio selection screen, show status detail, or start a custom flow picked from the
 * fragment's unusedX and unusedY counts. Nothing runs unless TouchUtil.isFastClick() returns true.
 */
package c.a.a.b.d.sounddemo;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.aldator.AldaTorBean;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;
import ai.cyvato.si_script.ui.activity.digital.SelectTorreVioActivity;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;

import android.content.Intent;
import android.view.View;

import app.login.util.TouchUtil;
import app.aldator.async.SoundItemListener;

public final class AldaTorClickListener implements View.OnClickListener {
    public final AldaTorAdapter adapter;
    public final int position;
    public final AldaTorBean bean;

    public AldaTorClickListener(AldaTorAdapter adapter, int position, AldaTorBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        if(TouchUtil.isFastClick()) {
            // The cast and the fragment read happen before the bean check. A null adapter listener
            // therefore throws NullPointerException, and a listener of another type throws
            // ClassCastException, even for beans that would do nothing.
            SoundItemListener soundItemListener = (SoundItemListener)adapter.listener;
            SelectAldaTorFragment fragment = soundItemListener.fragment;
            // A null bean or status does nothing. The cases below key off ordinal(), so reordering
            // AldaTorStatusEnum changes which branch runs. Ordinals 1 and 5 fall through to
            // default and do nothing.
            if(null == bean || null == bean.statusEnum) return;

            // dispatch on the status ordinal
            switch (bean.statusEnum.ordinal()) {
                // Opens SelectTorreVioActivity with this bean wrapped in an ActivityBean under
                // "INTENT_KEY_ACTIVITY_BEAN".
                case 3:
                    Intent intent = new Intent(fragment.activity, SelectTorreVioActivity.class);
                    ActivityBean activityBean = new ActivityBean();
                    activityBean.mAldaTorBean = bean;
                    intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", activityBean);
                    fragment.startActivity(intent);
                    break;
                // Ordinals 0 and 2 both pass the bean to emptyViewHelper.showStatusDetail.
                case 0:
                case 2:
                    fragment.emptyViewHelper.showStatusDetail(bean);
                    break;
                case 4:
                    // Counts how many of unusedX and unusedY are positive, giving a value from 0
                    // to 2.
                    int integrationCount = 0;
                    if(fragment.unusedX > 0) integrationCount ++;
                    if(fragment.unusedY > 0) integrationCount ++;

                    // When both are positive, for example unusedX 3 and unusedY 1,
                    // CustomAllDigitalActivity opens. Otherwise startCustom gets HIGH2 when
                    // unusedX is positive and SOUND when it is not, so unusedX 0 and unusedY 0
                    // still start SOUND.
                    if(integrationCount > 1) {
                        Intent intent1 = new Intent(fragment.activity, CustomAllDigitalActivity.class);
                        fragment.activity.startActivity(intent1);
                    } else fragment.emptyViewHelper.startCustom(fragment.unusedX > 0 ?
                        DigitalTypeEnum.HIGH2 : DigitalTypeEnum.SOUND, HighDigitalCustomTypeEnum.SOUND);
                    break;
                default:break;
            }
        }
    }
}
