/*
 * Shows a script's description as a vertical list of images: the view holds a RecyclerView with an
 * ImageAdapter, and each resume copies the descriptions strings into the adapter and redraws it.
 * The creator must assign descriptions before the fragment resumes; a null list leaves the view
 * empty.
 */
package c.a.a.b.b.evnedor;

import ai.cyvato.si_script.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.carousel.BaseFragment;
import app.evnedor.adapter.ImageAdapter;

import java.util.List;

public class DescribeFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public List<String> descriptions;
    public ImageAdapter imageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_script_store_describe, container, false);
        recyclerView = v.findViewById(R.id.rv_img);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        imageAdapter = new ImageAdapter(activity);
        recyclerView.setAdapter(imageAdapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imageAdapter != null) {
            // This adapter is given an empty flags array.
            Object[] params = new Object[0];
            imageAdapter.images.clear();
            if (descriptions != null) {
                imageAdapter.images.addAll(descriptions);
            }
            imageAdapter.flags = params;
            imageAdapter.notifyDataSetChanged();
        }
    }
}
