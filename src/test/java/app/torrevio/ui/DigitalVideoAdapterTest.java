/*
 * Robolectric tests that run DigitalVideoAdapter through the create-then-bind steps a RecyclerView
 * would use for one item, then check which views of the bound row are visible. The helper bind
 * builds a PersonalVideoInfo with the given status and detailStatus and wraps it in a
 * DigitalAndCaptureVideoBean. It adds the bean to the adapter's videoList, creates a holder under
 * a throwaway FrameLayout and binds position 0. A cancel click reaches the listener, which stores
 * the bean in the shared slot cancelled for the first test to read back. The last test binds a
 * bean built from an AutoSaveVideo instead, with a null listener.
 */
package app.torrevio.ui;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.AutoSaveVideo;
import ai.cyvato.si_script.bean.common.PersonalVideoInfo;
import ai.cyvato.si_script.bean.video.DigitalAndCaptureVideoBean;

import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules on the list of my videos: only a queuing video can be cancelled, a finished one
 * gets its options and play mark, a failed one shows why.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalVideoAdapterTest {

    /**
     * Each bind creates a new listener, and all of them write into this one slot, so it holds the
     * bean from the latest cancel click.
     */
    private final DigitalAndCaptureVideoBean[] cancelled = new DigitalAndCaptureVideoBean[1];

    /**
     * Returns the bound row view. The fixed synthesisName "clip" lets a test confirm that the bean
     * passed to the cancel callback is the one bound here.
     */
    private View bind(int status, int detailStatus) {
        PersonalVideoInfo info = new PersonalVideoInfo();
        info.status = status;
        info.detailStatus = detailStatus;
        info.channel = "APP";
        info.synthesisName = "clip";
        // Only cancel clicks are recorded; item and option clicks are ignored.
        DigitalVideoAdapter adapter = new DigitalVideoAdapter(RuntimeEnvironment.getApplication(),
                new DigitalVideoAdapter.OnItemActionListener() {
                    @Override
                    public void onCancelClick(int position, DigitalAndCaptureVideoBean video) {
                        cancelled[0] = video;
                    }

                    @Override
                    public void onItemClick(int position, DigitalAndCaptureVideoBean video) {
                    }

                    @Override
                    public void onOptionClick(int position, DigitalAndCaptureVideoBean video) {
                    }
                });
        // This bean carries a PersonalVideoInfo with a null second argument. The capture test
        // below does the reverse.
        adapter.videoList.add(new DigitalAndCaptureVideoBean(info, null, 0));
        // The FrameLayout is only the parent used for inflation. View type 0 is passed directly,
        // without asking the adapter for a type.
        DigitalVideoAdapter.ItemViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void onlyQueuingVideoOffersCancel() {
        // Status 1 with detailStatus 12 is the combination these tests treat as queuing.
        View queuing = bind(1, 12);
        assertEquals(View.VISIBLE, queuing.findViewById(R.id.tv_cancel_queue).getVisibility());
        assertEquals(View.GONE, queuing.findViewById(R.id.img_more_opt).getVisibility());
        // The click goes through the listener the adapter attached during binding, so cancelled[0]
        // must end up holding the bean bound above.
        queuing.findViewById(R.id.tv_cancel_queue).performClick();
        assertEquals("clip", cancelled[0].getDigitalVideoBean().synthesisName);

        // Status 2 is treated as finished: cancel is hidden, while the options and play mark are
        // shown.
        View done = bind(2, 0);
        assertEquals(View.GONE, done.findViewById(R.id.tv_cancel_queue).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.img_more_opt).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.img_play).getVisibility());
    }

    @Test
    public void failedVideoShowsItsReason() {
        // Status 3 is treated as failed: both the reason and the detail line show, and cancel
        // stays hidden.
        View failed = bind(3, 0);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_error_reason).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_status_detail).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.tv_cancel_queue).getVisibility());
    }

    /** A recording of the user's own is not labelled as made on a computer. */
    @Test
    public void capturedVideoHasNoFromPcLabel() {
        // A null listener is passed, so binding this row must not require one.
        DigitalVideoAdapter adapter = new DigitalVideoAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.videoList.add(new DigitalAndCaptureVideoBean(null,
                new AutoSaveVideo(1, 2, "u", "/sdcard/none.mp4", "take", 0, 0L, 0L, ""), 0));
        DigitalVideoAdapter.ItemViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_from_pc).getVisibility());
    }
}
