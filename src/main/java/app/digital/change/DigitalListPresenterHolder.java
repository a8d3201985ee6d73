/*
 * Keeps a final reference to a GreenSceneFragment and serves as a GreenSceneAdapter2 selection
 * listener, declaring no listener methods itself.
 */
package app.digital.change;

import app.digital.adapter.GreenSceneAdapter2;

public class DigitalListPresenterHolder implements GreenSceneAdapter2.SelectionListener {
    public final GreenSceneFragment fragment;

    public DigitalListPresenterHolder(GreenSceneFragment fragment) {
        this.fragment = fragment;
    }
}
