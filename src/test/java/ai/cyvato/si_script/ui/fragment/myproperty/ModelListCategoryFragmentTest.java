package ai.cyvato.si_script.ui.fragment.myproperty;

import static org.junit.Assert.assertEquals;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.card.ModelTypeEnum;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum;
import ai.cyvato.si_script.ui.activity.main.MyPropertyActivity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.custom.StandInSession;
import app.login.util.TouchUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 23: my property's model tab offers its types in plain words, and the lower one picks the card models. */
@RunWith(RobolectricTestRunner.class)
public class ModelListCategoryFragmentTest {

    @Test
    public void lowerTypeEntryPicksCardModels() throws Exception {
        StandInSession.signIn("13800002301");
        ActivityBean bean = new ActivityBean();
        bean.mMyPropertyEnum = MyPropertyTabEnum.BUY_MODEL;
        MyPropertyActivity property = Robolectric.buildActivity(MyPropertyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPropertyActivity.class)
                        .putExtra("INTENT_KEY_ACTIVITY_BEAN", bean)).setup().get();
        ModelListCategoryFragment[] tab = new ModelListCategoryFragment[1];
        StandInSession.waitFor(() -> {
            for (Fragment f : property.getSupportFragmentManager().getFragments()) {
                if (f instanceof ModelListCategoryFragment && f.isResumed()) tab[0] = (ModelListCategoryFragment) f;
            }
            return tab[0] != null;
        });
        View root = tab[0].requireView();
        TouchUtil.lastClickTime = 0;
        root.findViewById(R.id.ll_select_model).performClick();
        TextView card = root.findViewById(R.id.tv_bottom_select);
        assertEquals("Card", card.getText().toString());
        TouchUtil.lastClickTime = 0;
        card.performClick();
        assertEquals(ModelTypeEnum.MODEL_CARD, tab[0].getSelectedModelType());
        assertEquals("Card", ((TextView) root.findViewById(R.id.tv_model_type)).getText().toString());
    }
}
