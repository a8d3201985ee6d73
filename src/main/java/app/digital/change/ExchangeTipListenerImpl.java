/*
 * Ties a GreenSceneFragment2 to GreenSceneAdapter's SceneActionListener role; it adds only the
 * fragment reference.
 */
package app.digital.change;

import app.digital.adapter.GreenSceneAdapter;

public class ExchangeTipListenerImpl implements GreenSceneAdapter.SceneActionListener {
    public final GreenSceneFragment2 fragment;

    public ExchangeTipListenerImpl(GreenSceneFragment2 fragment) {
        this.fragment = fragment;
    }
}
