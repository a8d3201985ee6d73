/*
 * Shows a store screen with a horizontal list of types above a ViewPager2 whose pages are
 * ScriptStoreFragment instances, one per entry in types. The page count comes from types, but each
 * page comes from fragments, so both lists must stay the same length and in the same order. When
 * the page callback fires for a position, it gives that position's type to its fragment, then
 * either refreshes the fragment at once or marks it for a later refresh, and moves the highlight
 * in the type list. The list of types is requested by a POST whose reply goes to TypeListCallback.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.core.script.ui.activity.StoreBackListener;
import app.core.script.ui.activity.TypeListCallback;
import app.core.script.ui.activity.TypeSelectListener;
import app.core.script.ui.adapter.ScriptTypeAdapter;
import app.core.script.ui.fragment.ScriptStoreFragment;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.evnedor.EvneDorType;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class EvneDorActivity extends BaseActivity {

    public static final int DEFAULT_TAB = 0;

    public ViewPager2 viewPager;
    public RecyclerView typeList;

    /**
     * Indexed by page position. createFragment reads it directly, so it must hold an entry for
     * every index below types.size().
     */
    public List<ScriptStoreFragment> fragments = new ArrayList<>();

    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    public List<EvneDorType> types;
    public ScriptTypeAdapter typeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_store);

        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.tv_script_store));

        viewPager = findViewById(R.id.vp_content);
        findViewById(R.id.iv_back).setOnClickListener(new StoreBackListener(this));

        typeList = findViewById(R.id.rv_type);

        viewPager.setAdapter(new FragmentStateAdapter(context) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                // There are zero pages while types is null, so the pager stays empty until a type
                // list is assigned.
                return types == null ? 0 : types.size();
            }
        });

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void c(int position) {
                // Acts only when both lists have a non-null entry at this position; any other
                // position changes nothing, including the highlight.
                if (position >= 0) {
                    if (types != null && fragments != null
                            && position < types.size() && position < fragments.size() && fragments.get(position) != null
                            && types.get(position) != null) {
                        ScriptStoreFragment storeFragment = fragments.get(position);
                        EvneDorType storeType = types.get(position);

                        // Compared by reference: a fragment that already holds this exact type
                        // object keeps its current content.
                        if (storeFragment.evneDorType == storeType) {
                            Log.d(storeFragment.tag, "same mEvneDorType\uff0cdo not refreshScript");
                        } else {
                            storeFragment.evneDorType = storeType;
                            // A hidden fragment is not refreshed now; pendingRefresh records that
                            // it still owes a refresh.
                            if (storeFragment.isVisible()) {
                                Log.d(storeFragment.tag, "isVisible\uff0crefreshScript");
                                storeFragment.refreshScript();
                            } else {
                                Log.d(storeFragment.tag, "wait onResume refreshScript");
                                storeFragment.pendingRefresh = true;
                            }
                        }

                        if (typeAdapter != null) {
                            // The key joins catType and type with an underscore, e.g. catType 2
                            // and type 5 give "2_5". notifyDataSetChanged redraws every row, so
                            // the old highlight is cleared too.
                            typeAdapter.selectedKey = storeType.catType + "_" + storeType.type;
                            typeAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        };

        // The same callback object is later passed to viewPager.f in onDestroy, which is why it is
        // kept in a field.
        viewPager.c(pageChangeCallback);

        typeAdapter = new ScriptTypeAdapter(this.context);
        typeAdapter.itemListener = new TypeSelectListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        typeList.setLayoutManager(layoutManager);
        typeList.setAdapter(typeAdapter);

        // Sent with an empty body; the reply goes to TypeListCallback, which is given this
        // activity.
        HttpClient.getInstance().post("https://service.example/prompter-manager//infoMarket/typeList", "", new TypeListCallback(this), -1);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null && pageChangeCallback != null) {
            viewPager.f(pageChangeCallback);
        }
    }

}
