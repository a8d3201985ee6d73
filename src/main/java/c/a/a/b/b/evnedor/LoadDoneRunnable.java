/*
 * Runnable posted by EvneDorCallback after a page is merged, copying the fragment's items into its
 * adapter through refreshList.
 */
package c.a.a.b.b.evnedor;

/**
 * Runnable that refresh the content.
 */
public final class LoadDoneRunnable implements Runnable {

    public final EvneDorCallback owner;

    public LoadDoneRunnable(final EvneDorCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.refreshList();
    }
}
