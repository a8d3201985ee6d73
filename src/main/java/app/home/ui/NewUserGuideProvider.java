/*
 * Maps each step of the create fragment's guide to the views to highlight: step 1 depends on
 * showFirst, steps 2 to 6 are fixed views, and any other index yields null. onStep shows the guide
 * again on MainActivity's shadow view for steps 2 to 6 and hides the shadow view for any other
 * step.
 */
package app.home.ui;

import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import android.view.View;

import java.util.ArrayList;

/*
 * Supplies the views highlighted at each step of the create fragment's
 * new-user guide and moves the guide on or hides it.
 */
public class NewUserGuideProvider implements NewUserViewUtil.GuideCallback {

    /** Owning CreateFragment whose views are highlighted. */
    public final CreateFragment host;

    /** Chooses which view the first step highlights. */
    public final boolean showFirst;

    public NewUserGuideProvider(CreateFragment host, boolean showFirst) {
        this.host = host;
        this.showFirst = showFirst;
    }

    @Override
    public ArrayList<View> getViews(int index) {
        ArrayList<View> views = new ArrayList<>();
        // Only indices 1 to 6 add a view; any other index leaves the list empty.
        switch (index) {
            case 1:
                // With showFirst the first step points at the model layout, which step 2 also
                // highlights.
                if (showFirst) {
                    views.add(host.modelLayout);
                } else {
                    views.add(host.createLayout);
                }
                break;
            case 2:
                views.add(host.modelLayout);
                break;
            case 3:
                // Children 0, 2 and 3 of the list are used. getChildAt returns null when the list
                // has fewer children, and that null goes into the list.
                views.add(host.moreCreateList.getChildAt(0));
                break;
            case 4:
                views.add(host.moreCreateList.getChildAt(2));
                break;
            case 5:
                views.add(host.moreCreateList.getChildAt(3));
                break;
            case 6:
                views.add(host.createBottomLayout);
                break;
            default:
                break;
        }
        // An empty list is returned as null.
        return views.isEmpty() ? null : views;
    }

    @Override
    public void onStep(int index) {
        // Steps 2 to 6 show the guide again; any other index, such as 1 or 7, hides the shadow
        // view.
        if (index == 2
                || index == 3
                || index == 4
                || index == 5
                || index == 6) {
            if (host.getActivity() instanceof MainActivity) {
                // Passes false for the third argument and forwards showFirst as the fourth.
                host.guideUtil.showGuide(((MainActivity) host.getActivity()).getShadowView(),
                        NewUserViewUtil.Type.CREATE, false, showFirst);
            }
        } else if (host.getActivity() instanceof MainActivity) {
            ((MainActivity) host.getActivity()).getShadowView().setVisibility(View.GONE);
        }
    }
}
