/*
 * Builds an SLTableView inside a bare Activity, using the app's own BasicInfoContentCell and
 * basicinfo_content layout. The inner Form object answers every table callback (sections, rows,
 * cell types, spans, clicks) from the dataLists field. Each test fills dataLists and calls
 * buildTable(), which attaches the table, forces a fixed-size measure and layout, and idles the
 * main looper. The tests then inspect adapter positions, span lookups, recorded clicks or
 * keyValues(). After any change to dataLists, the adapter must be notified and layout() run again
 * before cells are looked up, since holders exist only for rows that were laid out.
 */
package com.vellemex.ecgapplication.ui.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shanlin.library.sltableview.SLIndexPath;
import com.shanlin.library.sltableview.SLTableView;
import com.shanlin.library.sltableview.SLTableViewCell;
import com.shanlin.library.sltableview.SLTableViewDataSource;
import com.shanlin.library.sltableview.SLTableViewDelegate;
import com.shanlin.library.sltableview.SLTableViewLayoutManagerExpand;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoContentBean;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoContentCell;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sectioned table the app's forms are built on (BaseCellFragment's rules: rows from
 * dataLists, view type from the bean's CellType, span from the bean, content cells of
 * basicinfo_content), driven with the app's own beans, cells and layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SLTableFormTest {
    private Activity activity;
    private FrameLayout root;
    /**
     * Sections of beans, read on demand by every Form callback; tests change it directly and then
     * notify the adapter.
     */
    private final ArrayList<ArrayList<CellBaseBean>> dataLists = new ArrayList<>();
    /**
     * Each reported click as a pair of index path and extra info, kept in click order.
     */
    private final ArrayList<Object[]> clicks = new ArrayList<>();
    /**
     * Column count of the GridLayoutManager. It is read only inside buildTable(), so a test must
     * set it before building.
     */
    private int spanCount = 1;

    private final Form form = new Form();

    /** Data source, delegate and layout hooks as BaseCellFragment implements them. */
    private class Form implements SLTableViewDataSource, SLTableViewDelegate, SLTableViewLayoutManagerExpand,
            SLTableViewCell.SLCellViewClickListener {
        @Override
        public int numberOfSections(SLTableView tableView) {
            return dataLists.size();
        }

        @Override
        public int numberOfRowsInSection(SLTableView tableView, int section) {
            return dataLists.get(section).size();
        }

        @Override
        public int typeOfIndexPath(SLTableView tableView, SLIndexPath indexPath) {
            // The view type is the bean's CellType code, which cellForType turns back into a
            // CellType to choose the layout.
            return dataLists.get(indexPath.getSection()).get(indexPath.getRow()).getCellType().getType();
        }

        @Override
        public SLTableViewCell cellForType(SLTableView tableView, ViewGroup parent, int cellType) {
            // Only the basic-content type gets a cell; any other type returns null, and the
            // sex-type row in the keyValues test has such a type.
            if (CellType.typeOfCellType(cellType) == CellType.CellTypeTypeBasicContent) {
                // Inflated with attachToRoot false, because the RecyclerView adds the holder's
                // view itself.
                View view = LayoutInflater.from(activity).inflate(R.layout.basicinfo_content, parent, false);
                return new BasicInfoContentCell(view);
            }
            return null;
        }

        @Override
        public void onBindCell(SLTableView tableView, SLTableViewCell cell, SLIndexPath indexPath, int cellType,
                               int cellState) {
            CellBaseBean bean = dataLists.get(indexPath.getSection()).get(indexPath.getRow());
            // Every cell takes its bean's key, whatever the cell's class, before any content is
            // bound.
            cell.setKey(bean.getKey());
            if (cell instanceof BasicInfoContentCell) {
                BasicInfoContentCell contentCell = (BasicInfoContentCell) cell;
                contentCell.getEd_content().setText(((BasicInfoContentBean) bean).getContent());
                // Routes clicks on the description view back to onCellViewClick with the cell's
                // index path, which the first test checks again after rows shift.
                contentCell.bindCellViewClick(contentCell.getTvDesc(), this);
            }
        }

        @Override
        public View viewForHeaderInSection(SLTableView tableView, int section) {
            TextView header = new TextView(activity);
            header.setText("section " + section);
            return header;
        }

        @Override
        public void onBindHeaderInSection(SLTableView tableView, View view, int section) {
        }

        @Override
        public String titleForHeaderInSection(SLTableView tableView, int section) {
            return null;
        }

        @Override
        public boolean hiddenHeaderInSection(SLTableView tableView, int section) {
            // Only section 1 hides its header, which gives the position layout [h0, (0,0), (0,1),
            // (1,0)] checked in the first test.
            return section == 1;
        }

        @Override
        public View viewForFooterInSection(SLTableView tableView, int section) {
            return new View(activity);
        }

        @Override
        public void onBindFooterInSection(SLTableView tableView, View view, int section) {
        }

        @Override
        public String titleForFooterInSection(SLTableView tableView, int section) {
            return null;
        }

        @Override
        public boolean hiddenFooterInSection(SLTableView tableView, int section) {
            // Footers are hidden for every section.
            return true;
        }

        @Override
        public int gridSpanSizeOfIndexPath(SLIndexPath indexPath) {
            // Returns the bean's raw span; the span test checks that values such as 0 or 7 come
            // out between 1 and the span count.
            return dataLists.get(indexPath.getSection()).get(indexPath.getRow()).getSpanSize();
        }

        @Override
        public void getItemOffsets(Rect outRect, SLIndexPath indexPath) {
        }

        @Override
        public void onCellViewClick(View view, SLIndexPath indexPath, Object extInfo) {
            // Stores the reported path object as is, so tests compare it by equals with a fresh
            // SLIndexPath.
            clicks.add(new Object[]{indexPath, extInfo});
        }
    }

    @Before
    public void setUp() {
        // A plain Activity with a FrameLayout root is enough here, because the table is built and
        // attached by hand.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private SLTableView buildTable() {
        // Form is registered as the data source, the plus data source and the layout extension.
        // With sticky headers off, section headers take adapter positions, as position 0 does in
        // the first test.
        SLTableView tableView = new SLTableView.Builder(activity)
                .setTableViewDataSource(form)
                .setTableViewDataSourcePlus(form)
                .setTableViewLayoutManagerExpand(form)
                .showStickyHeader(false)
                .setLayoutManager(new GridLayoutManager(activity, spanCount))
                .build();
        root.addView(tableView);
        // Notified after attaching, so the adapter counts what dataLists holds now.
        tableView.notifyDataSetChanged();
        layout();
        return tableView;
    }

    private void layout() {
        // An exact 480 by 800 pixel size makes layout repeatable: only rows that fit get holders,
        // and the off-screen assertions depend on that.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Idling the main looper runs work posted during layout before the test looks up holders.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static BasicInfoContentBean content(String key, String text) {
        BasicInfoContentBean bean = new BasicInfoContentBean();
        bean.setKey(key);
        bean.setContent(text);
        return bean;
    }

    private static ArrayList<CellBaseBean> section(CellBaseBean... beans) {
        ArrayList<CellBaseBean> list = new ArrayList<>();
        for (CellBaseBean bean : beans) {
            list.add(bean);
        }
        return list;
    }

    /**
     * Maps section and row to an adapter position, then asserts that a holder exists there, which
     * means the row is laid out. The cast assumes a content cell.
     */
    private BasicInfoContentCell shownCell(SLTableView tableView, int section, int row) {
        RecyclerView.ViewHolder holder =
                tableView.findViewHolderForAdapterPosition(tableView.positionForIndexPath(new SLIndexPath(section, row)));
        assertNotNull("row " + section + "," + row + " is shown", holder);
        return (BasicInfoContentCell) holder;
    }

    @Test
    public void clickOnACellReportsItsSectionAndRowAfterTheTableChanges() {
        dataLists.add(section(content("name", "Ann"), content("phone", "123")));
        dataLists.add(section(content("height", "170")));
        SLTableView tableView = buildTable();

        // Section 0 has a header, section 1 has none: [h0, (0,0), (0,1), (1,0)].
        assertEquals(4, tableView.getTableViewAdapter().getItemCount());
        // Position 0 is section 0's header, which has no index path.
        assertNull(tableView.indexPathForPosition(0));
        assertEquals(new SLIndexPath(1, 0), tableView.indexPathForPosition(3));

        shownCell(tableView, 1, 0).getTvDesc().performClick();
        assertEquals(new SLIndexPath(1, 0), clicks.get(0)[0]);

        // A row put in front shifts the rows behind it; the same cell now reports its new row.
        dataLists.get(1).add(0, content("weight", "60"));
        tableView.getTableViewAdapter().notifyDataSetChanged();
        layout();
        shownCell(tableView, 1, 1).getTvDesc().performClick();
        assertEquals(new SLIndexPath(1, 1), clicks.get(1)[0]);
        // The holder at (1,1) shows the moved bean's text, which confirms that rebinding followed
        // the shift.
        assertEquals("170", shownCell(tableView, 1, 1).value());
    }

    @Test
    public void gridSpansAreKeptBetweenOneAndTheSpanCount() {
        // Set before buildTable(), the only place the grid is created.
        spanCount = 3;
        BasicInfoContentBean unset = content("a", "");
        unset.setSpanSize(0);
        BasicInfoContentBean wide = content("b", "");
        wide.setSpanSize(7);
        dataLists.add(section(unset, wide, content("c", "")));
        SLTableView tableView = buildTable();
        GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) tableView.getLayoutManager()).getSpanSizeLookup();

        // The header takes all 3 columns. The bean with span 0 comes out as 1, the bean with 7 as
        // 3, and the bean left at its default span as 1.
        assertEquals(3, lookup.getSpanSize(0)); // header
        assertEquals(1, lookup.getSpanSize(1));
        assertEquals(3, lookup.getSpanSize(2));
        assertEquals(1, lookup.getSpanSize(3));
    }

    @Test
    public void keyValuesHoldTypedTextAndTheRowsNotShown() {
        ArrayList<CellBaseBean> rows = new ArrayList<>();
        // Forty content rows overflow the 800-pixel-high table, so the later rows have no holder.
        for (int i = 0; i < 40; i++) {
            rows.add(content("k" + i, "v" + i));
        }
        // This last row's type has no cell in cellForType, and its key is not counted among the 40
        // values below.
        rows.add(new CellBaseBean() {
            {
                setCellType(CellType.CellTypeTypeBasicSingSex); // no cell for this type
                setKey("sex");
            }
        });
        dataLists.add(rows);
        SLTableView tableView = buildTable();
        assertNull("the last rows are off screen",
                tableView.findViewHolderForAdapterPosition(tableView.positionForIndexPath(new SLIndexPath(0, 39))));

        shownCell(tableView, 0, 1).getEd_content().setText("typed");
        HashMap<String, Object> values = tableView.keyValues();

        // 40 keys: one for each content row, none for the sex row.
        assertEquals(40, values.size());
        assertEquals("typed", values.get("k1"));
        // Rows without a holder, such as k39, still report their bean's content.
        assertEquals("v0", values.get("k0"));
        assertEquals("v39", values.get("k39"));

        // Scrolled to the end, the typed row's cell is recycled; its text is still collected.
        tableView.scrollToRowAtIndexPath(new SLIndexPath(0, 39));
        layout();
        assertNull(tableView.findViewHolderForAdapterPosition(tableView.positionForIndexPath(new SLIndexPath(0, 1))));
        values = tableView.keyValues();
        assertEquals("typed", values.get("k1"));
        assertEquals("v39", values.get("k39"));
    }
}
