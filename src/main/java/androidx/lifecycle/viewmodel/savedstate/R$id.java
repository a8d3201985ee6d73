/*
 * Generated resource ids for tagging views with their saved-state registry and view-model store
 * owners.
 */
package androidx.lifecycle.viewmodel.savedstate;

public final class R$id {

    public static final int view_tree_saved_state_registry_owner = 2131363581;

    public static final int view_tree_view_model_store_owner = 2131363582;

    private R$id() {}
}
