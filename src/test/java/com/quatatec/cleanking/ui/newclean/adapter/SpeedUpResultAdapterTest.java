/*
 * Robolectric tests that put SpeedUpResultAdapter in a RecyclerView inside a bare Activity, submit
 * four fixed rows and check what each view holder shows, how clicks reach the OnItemClickListener
 * and how a careful row opens its child area. show builds and lays out the list so that holders
 * exist. holder, size and image then read back a bound holder, a formatted size and the resource a
 * drawable came from.
 */
package com.quatatec.cleanking.ui.newclean.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.innobi.cleanpro.R;
import com.quatatec.cleanking.bean.JunkResultWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedUpResultAdapterTest {

    /**
     * Each click the listener receives, stored as view, row and position in that order.
     */
    private final List<Object[]> clicks = new ArrayList<>();
    /**
     * The types alternate, so positions 0 and 2 are type rows and 1 and 3 are careful rows; the
     * check flags differ per row so that both states are covered.
     */
    private final List<JunkResultWrapper> rows = List.of(row(JunkResultWrapper.ITEM_TYPE, "Cache", true, true),
            row(JunkResultWrapper.ITEM_CAREFUL, "Apps", true, false),
            row(JunkResultWrapper.ITEM_TYPE, "Memory", false, true),
            row(JunkResultWrapper.ITEM_CAREFUL, "Logs", true, true));
    private Activity activity;
    private RecyclerView recyclerView;

    private static JunkResultWrapper row(int type, String title, boolean careful, boolean uncareful) {
        JunkResultWrapper wrapper = new JunkResultWrapper();
        wrapper.itemType = type;
        wrapper.title = title;
        wrapper.subtitle = title + " files";
        wrapper.logo = android.R.drawable.ic_delete;
        // Every row has the same sizes, so a fully checked row totals 2048 + 1000000 = 1002048
        // bytes.
        wrapper.carefulSize = 2048;
        wrapper.uncarefulSize = 1_000_000;
        wrapper.carefulChecked = careful;
        wrapper.uncarefulChecked = uncareful;
        return wrapper;
    }

    private SpeedUpResultAdapter show(SpeedUpResultAdapter adapter) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        adapter.submitList(rows);
        // A fixed 1080 by 1920 measure and layout makes the RecyclerView bind holders for all four
        // rows; before layout, findViewHolderForAdapterPosition finds none.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return adapter;
    }

    private <T extends RecyclerView.ViewHolder> T holder(int position) {
        // Unchecked cast: the caller's variable picks the holder class, so a position of the other
        // type throws ClassCastException at the assignment.
        return (T) recyclerView.findViewHolderForAdapterPosition(position);
    }

    private String size(long bytes) {
        // Expected texts are computed, not hard-coded, so they follow the test device's locale and
        // size units.
        return Formatter.formatFileSize(activity, bytes);
    }

    private static int image(ImageView view) {
        // Robolectric's shadow keeps the resource id that a drawable was loaded from, so icons are
        // compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void assertClick(View view, int position) {
        // Cleared first so that only this click counts: exactly one event must arrive, carrying
        // the same view, the same row object and its position.
        clicks.clear();
        view.performClick();
        assertEquals(1, clicks.size());
        assertSame(view, clicks.get(0)[0]);
        assertSame(rows.get(position), clicks.get(0)[1]);
        assertEquals(position, clicks.get(0)[2]);
    }

    @Test
    public void submittedRowsAreShownWithTheirHoldersAndData() {
        SpeedUpResultAdapter adapter = new SpeedUpResultAdapter(null);
        // Before submitList the data list is empty, not null.
        assertTrue(adapter.getAllDataList().isEmpty());
        show(adapter);
        assertEquals(4, adapter.getItemCount());
        // assertSame: the adapter keeps the submitted list object itself.
        assertSame(rows, adapter.getAllDataList());

        SpeedUpResultAdapter.JunkTypeViewHolder type = holder(0);
        assertEquals("Cache", type.typeTitleText.getText().toString());
        // Cache has both parts checked, so its total is 2048 + 1000000.
        assertEquals(size(1_002_048), type.checkedTotalText.getText().toString());
        assertEquals(R.drawable.ic_checked, image(type.checkStateImage));

        SpeedUpResultAdapter.CarefulJunkViewHolder careful = holder(1);
        assertEquals("Apps", careful.titleText.getText().toString());
        assertEquals("Apps files", careful.subtitleText.getText().toString());
        assertEquals(android.R.drawable.ic_delete, image(careful.logoImage));
        // Apps has only its careful part checked, so the checked total is 2048 and the row's own
        // check icon is unchecked.
        assertEquals(size(2048), careful.checkedTotalText.getText().toString());
        assertEquals(R.drawable.ic_unchecked, image(careful.checkStateImage));
        assertEquals(size(2048), careful.carefulTotalText.getText().toString());
        assertEquals(R.drawable.ic_checked, image(careful.carefulStateImage));
        assertEquals(size(1_000_000), careful.uncarefulTotalText.getText().toString());
        assertEquals(R.drawable.ic_unchecked, image(careful.uncarefulStateImage));
    }

    @Test
    public void clicksReachTheListenerWithViewRowAndPosition() {
        show(new SpeedUpResultAdapter((view, data, position) -> clicks.add(new Object[]{view, data, position})));
        SpeedUpResultAdapter.JunkTypeViewHolder type = holder(2);
        // Row 2 is the Memory type row; its title and its root layout both report position 2.
        assertClick(type.typeTitleText, 2);
        assertClick(type.rootLayout, 2);
        SpeedUpResultAdapter.CarefulJunkViewHolder careful = holder(3);
        // Row 3 is a careful row; each of these views reports position 3.
        assertClick(careful.checkedTotalText, 3);
        assertClick(careful.checkStateImage, 3);
        assertClick(careful.titleText, 3);
        assertClick(careful.uncarefulLayout, 3);
    }

    @Test
    public void clicksWithoutListenerAreIgnored() {
        show(new SpeedUpResultAdapter(null));
        SpeedUpResultAdapter.JunkTypeViewHolder type = holder(0);
        type.rootLayout.performClick();
        SpeedUpResultAdapter.CarefulJunkViewHolder careful = holder(1);
        careful.titleText.performClick();
        careful.uncarefulLayout.performClick();
        // With a null listener, these clicks must neither throw nor record anything.
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void firstLevelOpensAndClosesTheChildArea() {
        show(new SpeedUpResultAdapter(null));
        SpeedUpResultAdapter.CarefulJunkViewHolder careful = holder(1);
        // The child area starts GONE, and each click on firstLevelLayout switches it between
        // VISIBLE and GONE.
        assertEquals(View.GONE, careful.childLayout.getVisibility());
        careful.firstLevelLayout.performClick();
        assertEquals(View.VISIBLE, careful.childLayout.getVisibility());
        careful.firstLevelLayout.performClick();
        assertEquals(View.GONE, careful.childLayout.getVisibility());
    }
}
