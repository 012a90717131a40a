/*
 * Lays out tag chips left to right, wrapping to a new row when the next chip would pass the view's
 * width, and builds the chips from strings. Every change to the tag list goes through changeTags,
 * which appends to the persistent tags list, removes all child views and rebuilds them, so
 * selections reset on each change. The tags list, tagStates and viewMap share indices. viewMap
 * also holds one trailing item, at key tags.size(), with an add icon and a hidden input field.
 * Taps toggle selection in single or multiple mode, long presses reveal delete markers, and
 * onBackPressed leaves that mode or clears the selection.
 */
package com.vellemex.viewlibrary.view.tag;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlowTagLayoutView extends ViewGroup {
    private static final String TAG = "FlowTagView";
    private Context context;
    /**
     * Persistent list of tag texts. changeTags appends to it rather than replacing it, and index i
     * here is the same i used in viewMap and tagStates. Nulls are filtered out before entry, so
     * getContentPosition can call equals on every element.
     */
    private List<String> tags = new ArrayList<String>();
    /**
     * Scratch copy of the non-null strings passed to changeTags, cleared on each call.
     */
    private List<String> tagsTemp = new ArrayList<String>();
    /**
     * Item views keyed by position. Keys 0 to tags.size()-1 are tag items and the last key is the
     * trailing input item, which is why many checks compare against viewMap.size() - 1.
     */
    private Map<Integer, View> viewMap = new HashMap<Integer, View>();
    /**
     * One selection flag per tag, excluding the trailing item. Every changeTags recreates the list
     * with all flags false.
     */
    private List<Boolean> tagStates = new ArrayList<Boolean>();
    /**
     * Shared result list returned by getSeletContent. It is cleared on the next call and on every
     * changeTags, so a caller that keeps it should copy it.
     */
    private ArrayList<String> choosedContent = new ArrayList<String>();
    /**
     * True while delete markers are shown. While it is set, taps on tag text do not change
     * selection.
     */
    private boolean isImageViewShow = false;
    /**
     * Set when a tag is deleted, so that judgmentShowImageOrNot shows the markers again on the
     * rebuilt items, whose markers start invisible.
     */
    private boolean isImageDeleteClicked = false;
    /**
     * Number of leading tags that get no listeners and whose markers are never shown, so those
     * tags cannot be tapped, long-pressed or deleted.
     */
    private int basicCount = 0;
    /**
     * Makes setTagData take effect only once. Later lists must come through addData.
     */
    private boolean hasSetData = false;
    private ChooseMode chooseMode = ChooseMode.MULTIPLE;

    public FlowTagLayoutView(Context context) {
        super(context);
        // Kept for resource lookups and for creating the item views.
        this.context = context;
        viewMap.clear();
    }

    public FlowTagLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewMap.clear();

    }

    public FlowTagLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        viewMap.clear();

    }

    /**
     * The four-argument ViewGroup constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FlowTagLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        viewMap.clear();

    }

    /**
     * Both layout passes cast every child's params to MarginLayoutParams, so all three factories
     * produce that type. A child added without params gets MATCH_PARENT in both directions.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    /**
     * Measures each child with this view's own specs, then simulates the row wrapping. The
     * reported width is the widest row and the height is the sum of row heights, both including
     * child margins; under EXACTLY the given size is used instead. Padding is not added.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int UsedW = 0;
        int UsedH = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        Log.e(TAG, width + "," + height);
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // wrap to a new line when the child does not fit
            if (lineWidth + childWidth > width) {
                // Closes the previous row. Taking childWidth into the max also covers a single
                // child wider than the view, which gets a row to itself.
                UsedW = Math.max(UsedW, Math.max(lineWidth, childWidth));
                UsedH += lineHeight;
                lineHeight = childHeight;
                lineWidth = childWidth;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last row is never closed by a wrap, so it is added here. With no children the
            // loop never runs and both totals stay 0.
            if (i == cCount -1) {
                UsedW = Math.max(UsedW, lineWidth);
                UsedH += lineHeight;
            }
        }
        // Example: width 300 under AT_MOST, three children each 120 wide and 40 tall including
        // margins. The third child would make 360, so the rows are 240 and 120 wide and the result
        // is 240 by 80.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? width : UsedW,
                heightMode == MeasureSpec.EXACTLY ? height : UsedH);
    }

    /**
     * Rows of children and their heights from the latest onLayout, cleared and refilled on each
     * pass.
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();
    private List<Integer> mLineHeight = new ArrayList<Integer>();

    /**
     * Regroups the children into rows with the same rule as onMeasure, but against the actual
     * width. It then places them left to right from the top-left corner, starting each row below
     * the tallest margin box of the row before. Padding is ignored.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllViews.clear();
        mLineHeight.clear();
        int width = getWidth();
        int lineHeight = 0;
        int lineWidth = 0;
        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth = 0;
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // The last row is stored after the loop. With no children this stores one empty row of
        // height 0.
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);
        int left = 0;
        int top = 0;
        int lineNums = mAllViews.size();
        for (int i = 0; i < lineNums; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            Log.e(TAG, "No." + i + " row \uff1a" + lineViews.size() + " , "
                    + lineViews);
            Log.e(TAG, "No." + i + " row\uff0c \uff1a" + lineHeight);
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children still took part in the row grouping above, but they are not
                // positioned and do not advance left.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                Log.e(TAG, child + " , l = " + lc + " , t = " + t + " , r ="
                        + rc + " , b = " + bc);
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;
            }
            left = 0;
            top += lineHeight;
        }
    }

    /**
     * Central rebuild step for every change. It copies the non-null strings into tagsTemp, appends
     * them and then addTag to the end of tags, and recreates every child view from the whole list.
     * Because tagStates and choosedContent are cleared first, each rebuild drops the current
     * selection. Existing tags stay unless the caller has already removed them from tags, as
     * clearAllTags and the delete tap do.
     */
    private void changeTags(String addTag, String[] definitionTags) {
        tagsTemp.clear();
        tagStates.clear();
        choosedContent.clear();
        viewMap.clear();
        if (definitionTags != null) {
            for (String str : definitionTags) {
                if (str != null) {
                    tagsTemp.add(str);
                }
            }
        }

        tags.addAll(tagsTemp);
        if (addTag != null) {
            tags.add(addTag);
        }
        String[] allTags = tags.toArray(new String[tags.size()]);
        viewMap.clear();
        // Old item views must be removed before initBasicTags, which adds a fresh item for every
        // entry of allTags plus the trailing input item.
        this.removeAllViews();
        initBasicTags(allTags);
    }

    /**
     * Only the first call with a non-null list or array has an effect. A null argument is ignored
     * and does not use up that one call.
     */
    public void setTagData(List<String> tagNames) {
        if (!hasSetData) {
            if (tagNames != null) {
                changeTags(null, tagNames.toArray(new String[tagNames.size()]));
                hasSetData = true;
            }
        }

    }

    public void setTagData(String[] baseTags) {
        if (!hasSetData) {
            if (baseTags != null) {
                changeTags(null, baseTags);
                hasSetData = true;
            }
        }

    }

    /**
     * Marks the first matching tag of each given string as selected in tagStates, and skips
     * strings with no match. Only the flags change here; setSelected is not called on the item
     * views. Because changeTags clears tagStates, this must follow the data calls.
     */
    public void setSelectTagData(String[] baseTags) {
        for (int j = 0; j < baseTags.length; j++) {
            int contentPosition = getContentPosition(baseTags[j]);
            if (contentPosition >= 0) {
                tagStates.set(contentPosition, true);
            }
        }
    }

    public void setSelectTagData(List<String> selectTags) {
        for (int j = 0; j < selectTags.size(); j++) {
            int contentPosition = getContentPosition(selectTags.get(j));
            if (contentPosition >= 0) {
                tagStates.set(contentPosition, true);
            }
        }
    }

    /**
     * Linear search by equals that returns the first matching index. With duplicate tags only the
     * first is found; the result is -1 when nothing matches.
     */
    public int getContentPosition(String content) {
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).equals(content)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes all tags and rebuilds, leaving only the trailing input item. An already empty list
     * returns early without a rebuild.
     */
    public void clearAllTags() {
        if (tags.size() == 0) {
            return;
        }
        tags.clear();
        changeTags(null, null);
    }

    /**
     * Appends one tag at the end and rebuilds; a null tag is ignored.
     */
    public void addData(String tag) {
        if (tag != null) {
            changeTags(tag, null);
        }
    }

    /**
     * The array and list forms append every non-null entry in order. Each call rebuilds all items
     * and clears the selection.
     */
    public void addData(String[] dataTags) {
        if (dataTags != null) {
            changeTags(null, dataTags);
        }
    }

    public void addData(List<String> addTags) {
        if (addTags != null) {
            changeTags(null, addTags.toArray(new String[addTags.size()]));
        }
    }

    /**
     * Reads the selected texts back from the item views rather than from tags, taking child 0 of
     * each selected item and trimming it. It returns the shared choosedContent list, refilled on
     * every call.
     */
    public ArrayList<String> getSeletContent() {
        choosedContent.clear();
        for (int i = 0; i < tagStates.size(); i++) {
            if (tagStates.get(i)) {
                View view = viewMap.get(i);
                if (view instanceof LinearLayout) {
                    LinearLayout vg = (LinearLayout) view;
                    View childAt = vg.getChildAt(0);
                    if (childAt != null && childAt instanceof TextView) {
                        TextView text = (TextView) (vg.getChildAt(0));
                        String string = text.getText().toString().trim();
                        choosedContent.add(string);
                    }

                }
            }
        }
        return choosedContent;
    }

    /**
     * Wires one OnTagViewClick per item at or above basicCount, shared by that item's marker, text
     * and container so that all report the same position. On tag items the marker handles delete
     * and the text handles select and long press. On the trailing item a container click reveals
     * the input field, and the field's IME action adds its trimmed text as a new tag.
     */
    private void setListener() {

        for (int i = 0; i < viewMap.size(); i++) {
            if (i > basicCount - 1) {
                View view = viewMap.get(i);
                if (view != null) {
                    OnTagViewClick onClickL = new OnTagViewClick(i);
                    LinearLayout vg = (LinearLayout) view;
                    View childAt1 = vg.getChildAt(1);
                    View childAt0 = vg.getChildAt(0);
                    if (childAt1 instanceof ImageView) {
                        childAt1.setOnClickListener(onClickL);
                    }
                    // The trailing item's child 0 is the add icon, which must not toggle
                    // selection, so it gets no text listeners.
                    if (childAt0 instanceof TextView && i != viewMap.size() - 1) {
                        childAt0.setOnClickListener(onClickL);
                        childAt0.setOnLongClickListener(onClickL);
                    }
                    if (view instanceof LinearLayout) {
                        view.setOnLongClickListener(onClickL);
                    }
                    // the trailing item holds the input field for new tags
                    if (childAt1 instanceof EditText) {
                        view.setOnClickListener(onClickL);

                        ((EditText) childAt1)
                                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView v,
                                                                  int actionId, KeyEvent event) {
                                        switch (actionId) {
                                            // Done, next and send all add a tag; an empty field
                                            // adds an empty string. Returning true consumes every
                                            // action, including ones not listed.
                                            case EditorInfo.IME_ACTION_DONE:
                                            case EditorInfo.IME_ACTION_NEXT:
                                            case EditorInfo.IME_ACTION_SEND:
                                                EditText et = (EditText) v;
                                                changeTags(et.getText().toString()
                                                        .trim(), null);
                                                et.requestFocus();
                                                break;
                                        }

                                        return true;
                                    }
                                });
                    }
                }
            }
        }

    }

    /**
     * Listener bound to one item position when it is created. Items are rebuilt on every change,
     * so each rebuild makes new listeners with the current positions.
     */
    private class OnTagViewClick implements OnClickListener, OnLongClickListener {

        private int viewPosition;

        public OnTagViewClick(int viewPosition) {
            this.viewPosition = viewPosition;
        }

        @Override
        public void onClick(View view) {
            // Only the trailing item's container has a click listener, so this branch swaps its
            // add icon for the input field.
            if (view instanceof LinearLayout) {
                LinearLayout vg = (LinearLayout) viewMap.get(viewPosition);
                View childAt1 = vg.getChildAt(1);
                View childAt0 = vg.getChildAt(0);
                if (childAt1 != null) {
                    childAt1.setVisibility(View.VISIBLE);
                }
                if (childAt0 != null) {
                    childAt0.setVisibility(View.GONE);
                }
            }
            // Selection toggles only while the delete markers are hidden.
            if (view instanceof TextView && !isImageViewShow) {
                setSelect((TextView) view, viewPosition);
            }
            // A marker click removes the tag at this position from tags, rebuilds, then reports
            // the old position. The index check keeps the trailing item out.
            if (view instanceof ImageView && viewMap.get(viewPosition) != null && viewPosition != viewMap.size() - 1) {
                tags.remove(viewPosition);
                isImageDeleteClicked = true;
                changeTags(null, null);
                // Runs only after a removal.
                if (onTagViewListener != null) {
                    onTagViewListener.onTagViewDelete(viewPosition);
                }
            }

        }

        /**
         * Reports the long press first. On a tag item it then shows every delete marker; on the
         * trailing item it reveals the input field instead. Returning false leaves the long press
         * unconsumed.
         */
        @Override
        public boolean onLongClick(View view) {
            if (onTagViewListener != null) {
                onTagViewListener.onTagViewLongClick(viewPosition);
            }
            if (viewPosition != viewMap.size() - 1) {
                showAllImageView();
            } else {
                LinearLayout vg = (LinearLayout) viewMap.get(viewPosition);
                View childAt1 = vg.getChildAt(1);
                View childAt0 = vg.getChildAt(0);
                if (childAt1 != null) {
                    childAt1.setVisibility(View.VISIBLE);
                }

                if (childAt0 != null) {
                    childAt0.setVisibility(View.GONE);
                }
            }
            return false;
        }

    }

    /**
     * In MULTIPLE mode the tag whose text equals the uvl_no string is exclusive. Tapping it first
     * runs onBackPressed, which clears every selection because markers are hidden here, then flips
     * its own saved state. Taps on other tags are ignored while it is selected. Example: A is
     * selected; tapping the uvl_no tag clears A and selects itself, and tapping A then does
     * nothing. In SINGLE mode the tapped tag is set true even if it was already selected, and all
     * others are cleared. Positions past tagStates are ignored.
     */
    private void setSelect(TextView view, int position) {
        if (position < tagStates.size()) {
            boolean state = tagStates.get(position);
            if (chooseMode == ChooseMode.MULTIPLE) {
                if (view.getText().equals(context.getResources().getString(R.string.uvl_no))) {
                    onBackPressed();
                    tagStates.set(position, !state);
                    view.setSelected(tagStates.get(position));

                } else {
                    boolean checkContent = checkContent();
                    if (checkContent) {
                        return;
                    }
                    tagStates.set(position, !state);
                    view.setSelected(tagStates.get(position));

                }
            } else if (chooseMode == ChooseMode.SINGLE) {
                for (int i = 0; i < tagStates.size(); i++) {
                    if (i == position) {
                        tagStates.set(i, true);
                        view.setSelected(true);
                    } else {
                        if (i < viewMap.size() - 1) {
                            View view2 = viewMap.get(i);
                            View childAt = ((LinearLayout) view2).getChildAt(0);
                            if (childAt instanceof TextView) {
                                childAt.setSelected(false);
                                tagStates.set(i, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when any selected tag's trimmed text equals the uvl_no string. It refills
     * choosedContent as a side effect.
     */
    private boolean checkContent() {
        ArrayList<String> seletContent = getSeletContent();
        Iterator<String> iterator = seletContent.iterator();
        boolean contaisNo = false;
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (next.equals(context.getResources().getString(R.string.uvl_no))) {
                contaisNo = true;
                break;
            }
        }
        return contaisNo;
    }

    /**
     * Clears every flag and the selected look of each tag's text view. It relies on viewMap
     * holding an item for every flag index.
     */
    private void reSetAllSelect() {
        for (int i = 0; i < tagStates.size(); i++) {
            tagStates.set(i, false);
            View childView = viewMap.get(i);
            LinearLayout ll = (LinearLayout) childView;
            View childAt = ll.getChildAt(0);
            childAt.setSelected(tagStates.get(i));

        }
    }

    /**
     * True as soon as any flag is set, and false for an empty list.
     */
    private boolean hasSelect() {
        Iterator<Boolean> iterator = tagStates.iterator();

        boolean hasSelect = false;
        while (iterator.hasNext()) {
            hasSelect = iterator.next();
            if (hasSelect) {
                break;
            }
        }

        return hasSelect;
    }

    /**
     * Optional callback; every call site checks it for null.
     */
    private OnTagViewListener onTagViewListener;

    public interface OnTagViewListener {
        void onTagViewLongClick(int position);

        void onTagViewDelete(int position);
    }

    public abstract class TagAdapter<T> {

        List<T> mDatas;
    }

    public void setOnTagViewListener(OnTagViewListener onTagViewListener) {
        this.onTagViewListener = onTagViewListener;
    }

    public enum ChooseMode {
        SINGLE, MULTIPLE
    }

    public void setChooseMode(ChooseMode mode) {
        chooseMode = mode;
    }

    public ChooseMode getChooseMode() {

        return chooseMode;
    }

    /**
     * Makes the markers visible on every tag item at or above basicCount and turns delete mode on.
     * The trailing item's child 1 is an EditText, so the instanceof check skips it.
     */
    private void showAllImageView() {

        for (int i = 0; i < viewMap.size(); i++) {
            if (i > basicCount - 1) {
                View view = viewMap.get(i);
                if (view != null) {
                    View childAt = ((LinearLayout) view).getChildAt(1);
                    if (childAt instanceof ImageView) {
                        childAt.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
        isImageViewShow = true;
    }

    /**
     * Undoes one step: it leaves delete mode if that is on, and otherwise clears any selection.
     * The pending-deletion flag is dropped in either case.
     */
    public void onBackPressed() {
        if (isImageViewShow) {
            hideAllView();
        } else if (hasSelect()) {
            reSetAllSelect();
        }
        isImageDeleteClicked = false;

    }

    /**
     * True when onBackPressed would have nothing to undo, that is, no selection and no delete
     * mode.
     */
    public boolean getFlowTagLayoutViewState() {
        return !hasSelect() && !isImageViewShow;
    }

    /**
     * Mirror of showAllImageView using INVISIBLE, so markers keep their space and items do not
     * shift when markers are shown or hidden.
     */
    private void hideAllView() {
        for (int i = 0; i < viewMap.size(); i++) {
            if (i > basicCount - 1) {
                View view = viewMap.get(i);
                if (view != null) {
                    View childAt = ((LinearLayout) view).getChildAt(1);
                    if (childAt instanceof ImageView) {
                        childAt.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }
        isImageViewShow = false;
    }

    /**
     * Read when listeners are attached, so set it before the tags are built. Marker showing and
     * hiding use a new value at once; listeners change only after the next rebuild.
     */
    public void setBasicCount(int basicCount) {
        this.basicCount = basicCount;

    }

    private int getCount() {
        int counts = 0;
        Iterator<List<View>> iterator = mAllViews.iterator();
        while (iterator.hasNext()) {
            List<View> next = iterator.next();
            counts += next.size();
        }
        return counts;
    }

    /**
     * Builds one item per string, with the text at child 0 and the marker at child 1; other
     * methods depend on those indices. It registers each item under its index in viewMap, then
     * appends the trailing item, creates the selection flags and wires the listeners. All items,
     * the trailing one included, share one MarginLayoutParams instance.
     */
    private void initBasicTags(String[] arrayStr) {
        int LAYOUT_DP = (int) context.getResources().getDimension(
                R.dimen.tag_dp);
        int MIN_TV_WIDTH = (int) context.getResources().getDimension(
                R.dimen.dimen_item_height);
        int IMAGE_SIZE = dip2px(context, 12);
        int ROW_HEIGHT = dip2px(context, 32);
        // These are the container's own LayoutParams, so they must be non-null, as they are once
        // the view has a parent. The loop below also sets their width and height to WRAP_CONTENT.
        LayoutParams lp = getLayoutParams();
        MarginLayoutParams mlp = (MarginLayoutParams) generateLayoutParams(lp);
        mlp.leftMargin = LAYOUT_DP;
        mlp.rightMargin = LAYOUT_DP;
        mlp.topMargin = LAYOUT_DP;
        mlp.bottomMargin = LAYOUT_DP;
        for (int i = 0; i < arrayStr.length; i++) {
            LinearLayout layout = new LinearLayout(context);
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            mlp.leftMargin = LAYOUT_DP;
            mlp.rightMargin = LAYOUT_DP;
            mlp.bottomMargin = LAYOUT_DP;
            mlp.topMargin = LAYOUT_DP;
            mlp.width = LayoutParams.WRAP_CONTENT;
            // Each item is a fixed 38dp tall and its text is bottom-aligned at 32dp, leaving 6dp
            // above the text.
            mlp.height = dip2px(context, 38);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(mlp);
            TextView text = new TextView(context);
            text.setText(arrayStr[i]);
            text.setPadding(LAYOUT_DP, LAYOUT_DP, LAYOUT_DP, LAYOUT_DP);
            text.setMinWidth(MIN_TV_WIDTH);
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, ROW_HEIGHT);
            textParam.gravity = Gravity.BOTTOM;
            text.setGravity(Gravity.CENTER);
            text.setSingleLine();
            text.setBackgroundResource(R.drawable.white_shape_selector);
            text.setTextColor(context.getResources().getColorStateList(R.color.text_color_selector));
            layout.addView(text, textParam);
            // delete marker, hidden until a long press
            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
                    IMAGE_SIZE, IMAGE_SIZE);
            // A negative left margin of half the marker size pulls the marker over the text's
            // right edge. At density 2 the marker is 24px and overlaps the text by 12px.
            imageParam.leftMargin = -IMAGE_SIZE / 2;
            imageParam.topMargin = 0;
            image.setBackgroundResource(R.mipmap.circle_tick);
            image.setLayoutParams(imageParam);
            // INVISIBLE rather than GONE keeps each item the same width whether or not its marker
            // shows.
            image.setVisibility(View.INVISIBLE);
            layout.addView(image, imageParam);
            addView(layout);
            viewMap.put(i, layout);

        }
        // The trailing item takes key arrayStr.length, one past the last tag.
        initLastOne(mlp, arrayStr.length);

        initTagViewState();
        setListener();
        judgmentShowImageOrNot();
    }

    /**
     * After a deletion rebuild, turns delete mode back on if any tag item remains, meaning viewMap
     * holds more than the trailing item. The flag is cleared in both cases.
     */
    private void judgmentShowImageOrNot() {
        if (viewMap.size() > 1) {
            if (isImageDeleteClicked) {
                showAllImageView();
                isImageDeleteClicked = false;
            }
        } else {
            isImageDeleteClicked = false;
        }
    }

    /**
     * One false flag per tag, skipping the trailing item, so tagStates.size() equals
     * viewMap.size() - 1.
     */
    private void initTagViewState() {
        for (int i = 0; i < viewMap.size() - 1; i++) {
            tagStates.add(false);
        }

    }

    /**
     * Builds the trailing item: an add icon at child 0 and a GONE single-line EditText at child 1.
     * A container click or a long press reveals the field by swapping the two visibilities.
     */
    private void initLastOne(MarginLayoutParams mlp, int postion) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(mlp);
        LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, dip2px(context, 38));
        lpt.gravity = Gravity.BOTTOM;
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.mipmap.add_syntoms);
        textView.setGravity(Gravity.CENTER);
        textView.setMinWidth((int) context.getResources().getDimension(
                R.dimen.dimen_item_height));
        textView.setLayoutParams(lpt);
        LinearLayout.LayoutParams editlp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, dip2px(context, 38));
        editlp.gravity = Gravity.BOTTOM;
        EditText et = new EditText(context);
        et.setMinWidth((int) context.getResources().getDimension(
                R.dimen.dimen_item_height));
        et.setVisibility(View.GONE);
        et.setTextSize(14);
        et.setBackgroundResource(R.drawable.editext_shape);
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        et.setSingleLine();
        et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et.setLayoutParams(editlp);
        layout.addView(textView);
        layout.addView(et);
        viewMap.put(postion, layout);
        addView(layout);

    }

    private void initBasicTags2(String[] arrayStr) {
        int LAYOUT_DP = (int) context.getResources().getDimension(
                R.dimen.spot_progress_spot_size);
        int MIN_TV_WIDTH = (int) context.getResources().getDimension(
                R.dimen.dimen_item_height);
        context.getResources().getDimension(R.dimen.dimen_item_height);
        LayoutParams lp = getLayoutParams();
        MarginLayoutParams mlp = (MarginLayoutParams) generateLayoutParams(lp);
        mlp.leftMargin = LAYOUT_DP;
        mlp.rightMargin = LAYOUT_DP;
        mlp.topMargin = LAYOUT_DP;
        mlp.bottomMargin = LAYOUT_DP;
        for (int i = 0; i < arrayStr.length; i++) {
            RelativeLayout rl = new RelativeLayout(context);
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            mlp.rightMargin = LAYOUT_DP;
            mlp.rightMargin = LAYOUT_DP;
            mlp.bottomMargin = LAYOUT_DP;
            mlp.topMargin = LAYOUT_DP;

            rl.setLayoutParams(mlp);
            TextView text = new TextView(context);
            text.setText(arrayStr[i]);
            text.setPadding(LAYOUT_DP, LAYOUT_DP, LAYOUT_DP, LAYOUT_DP);
            text.setMinWidth(MIN_TV_WIDTH);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine();
            text.setBackgroundResource(R.drawable.white_shape_selector);
            rl.addView(text);
            ImageView image = new ImageView(context);
            RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(dip2px(context, 12),
                    dip2px(context, 12));
            imageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageParam.rightMargin = -dip2px(context, 12) / 2;
            imageParam.topMargin = -dip2px(context, 12) / 2;
            image.setBackgroundResource(R.mipmap.circle_tick);
            image.setLayoutParams(imageParam);
            rl.addView(image, imageParam);
            addView(rl);
            viewMap.put(i, rl);
        }
        setListener();
    }

    /**
     * Converts dp to pixels, rounding to nearest. For 12dp, density 1.5 gives 18 + 0.5, truncated
     * to 18; density 2.625 gives 31.5 + 0.5, which is 32.
     */
    private int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
