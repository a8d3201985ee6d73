/*
 * Implements FaceChangeLayout.FaceChangeListener with no methods of its own and holds only a
 * FaceChangeLayout field.
 */
package app.script.view;

import ai.cyvato.si_script.ui.view.FaceChangeLayout;

public final class FaceChangeHolder implements FaceChangeLayout.FaceChangeListener {

    public FaceChangeLayout layout;

}
