/*
 * Lays out a set of text tags as fixed-width cells that wrap into rows, and tracks which cells the
 * user has selected or marked for deletion. Each cell is a horizontal LinearLayout holding a
 * TextView at child 0 and a hidden tick ImageView at child 1. The list tags, the map viewMap and
 * the list tagStates share indices: tags holds each cell's text, viewMap holds the cell, and
 * tagStates holds whether it is selected. Every data change goes through changeTags, which clears
 * the selection state and then rebuilds all cells from tags with initBasicTags. Text clicks toggle
 * selection according to ChooseMode, and a tick click removes that tag and rebuilds. onMeasure and
 * onLayout both wrap children into rows, counting each child's margins in its width.
 */
package com.vellemex.viewlibrary.view.tag;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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
import android.widget.TextView;

import com.ui.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagLayoutV2View extends ViewGroup {
    private final static String TAG = "TelreRexTagView";
    /**
     * Used to create the child views and to read resources whenever the cells are rebuilt.
     */
    private Context context;
    /**
     * Divides the display width to size each cell; it is read only by initBasicTags, so a change
     * takes effect at the next rebuild.
     */
    private int columnCount = 3;//列数
    /**
     * Text of every cell, in display order; changeTags only appends to it, so callers that replace
     * content must clear it first, as clearAllTags does.
     */
    private List<String> tags = new ArrayList<>();//tag缓存
    /**
     * Scratch list holding the non-null entries of the incoming array during one changeTags call.
     */
    private List<String> tagsTemp = new ArrayList<>();
    /**
     * Maps cell index 0..n-1 to its LinearLayout; after a rebuild its keys line up with the
     * indices of tags and tagStates.
     */
    private Map<Integer, View> viewMap = new HashMap<>();//tag组件存储
    /**
     * One flag per cell, true meaning selected; each rebuild refills it with false.
     */
    private List<Boolean> tagStates = new ArrayList<>();//tag的状态的存储
    /**
     * The same list instance is returned by every getSeletContent call and is cleared at the start
     * of the next call.
     */
    private ArrayList<String> choosedContent = new ArrayList<>();//最终选择的tag
    /**
     * True while the delete ticks are visible; while it is true, text clicks do not change the
     * selection.
     */
    private boolean isImageViewShow = false;
    /**
     * Set just before a tick-click rebuild so that judgmentShowImageOrNot shows the ticks again on
     * the new cells.
     */
    private boolean isImageDeleteClicked = false;//默认是右上角的叉叉是隐藏状态
    /**
     * Cells with index below this count get no listeners and are skipped by the show and hide tick
     * loops; the value is kept across rebuilds, so it can be set before adding data.
     */
    private int basicCount = 0;//basicCount用来保存基本的tag个数
    /**
     * Display width in pixels, taken from the resources in each constructor.
     */
    private int screenWidth;

    /**
     * Makes setTagData take effect once; the addData methods do not check it.
     */
    private boolean hasSetData = false;//protect the changeTags not to be called twice
    //默认多选
    private ChooseMode chooseMode = ChooseMode.MULTIPLE;
    /**
     * Children grouped by row, rebuilt on each onLayout pass; getCount sums the sizes of these
     * rows.
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();//Save all view components per line

    /**
     * Height of each row in mAllViews at the same index, including the tallest child's vertical
     * margins.
     */
    private List<Integer> mLineHeight = new ArrayList<Integer>();//Store the height of each element of each line

    /**
     * Held only for callers through its getter and setter.
     */
    private TagLayoutDataAdapter tagLayoutDataAdapter;

    public void setTagLayoutDataAdapter(TagLayoutDataAdapter tagLayoutDataAdapter) {
        this.tagLayoutDataAdapter = tagLayoutDataAdapter;
    }

    public TagLayoutDataAdapter getTagLayoutDataAdapter() {
        return tagLayoutDataAdapter;
    }

    /**
     * SINGLE selects the clicked cell and deselects all others; MULTIPLE toggles the clicked cell,
     * subject to the rules in setSelect.
     */
    public enum ChooseMode {
        SINGLE, MULTIPLE
    }

    /**
     * Each constructor records the context and the display width in the same way.
     */
    public TagLayoutV2View(Context context) {
        super(context);
        this.context = context;
        viewMap.clear();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public TagLayoutV2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewMap.clear();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public TagLayoutV2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        viewMap.clear();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TagLayoutV2View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        viewMap.clear();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Children must carry MarginLayoutParams because onMeasure and onLayout cast their params to
     * that type.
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
        // Used by initBasicTags when this view has no layout params of its own yet.
        return new MarginLayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    /**
     * Calculate the size of the current control and return it in combination with the parent layout
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against this view's own specs, so each cell keeps the fixed width
        // and height set on it in initBasicTags.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        Log.e("TelreRexTagView", sizeWidth + "," + sizeHeight);

        //自定义的layout中childView的总高度和总宽度
        int width = 0;
        int height = 0;
        //每一行的宽度和高度
        int lineWidth = 0;
        int lineHeight = 0;

        //得到内部元素的个数
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams mlp = (MarginLayoutParams) childView.getLayoutParams();
            //childView的宽度+左右Margin
            int childWidth = childView.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            //childView的高度+上下Margin
            int childHeight = childView.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
            // Starts a new row when the child would not fit; a child that fits exactly stays on
            // the row. For example, with sizeWidth 1080 and cells of 360 including margins, the
            // third cell makes 1080, which is not greater, so it stays; the fourth starts row two.
            if (lineWidth + childWidth > sizeWidth) {
                //如果加入当前的childView超过最大宽度，则的到目前为止最大宽度的值
                width = Math.max(lineWidth, childWidth);
                height += lineHeight;
                //重新开启一行，并将当前的childView的值赋值到行属性中
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                //否则累加值lineWidth，lineHeight取最大的高度
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The last child closes the final row. With no children the loop does not run, so
            // width and height stay 0 unless the mode is EXACTLY.
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }
        // EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED use the summed rows.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    /**
     * 记录所有的view
     * 存储每一行的View集合
     */
    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {
        // Row grouping is recomputed from scratch on every layout pass, since children may have
        // been replaced.
        mAllViews.clear();
        mLineHeight.clear();

        // Wraps against the laid-out width of this view rather than the measure spec.
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        //储存每一行的view集合
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            //如果呢需要将就得每一个需要存放的childView的宽度 + 宽度大于最大的宽度
            if (lineWidth + lp.leftMargin + lp.rightMargin + childWidth > width) {
                mLineHeight.add(lineHeight);
                //储存这行所有的View
                mAllViews.add(lineViews);

                lineWidth = 0;
                lineViews = new ArrayList<>();
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            //将childView添加到这一行的views中
            lineViews.add(child);
        }

        //记录最后一行
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        //设置childView的位置
        int left = 0;
        int top = 0;

        //得到总行数
        int lineNum = mAllViews.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);

            Log.e(TAG, "No." + (i) + " row ：" + lineViews.size() + " , " + lineViews);
            Log.e(TAG, "No." + (i) + " row， ：" + lineHeight);

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children were still counted in their row's width during grouping, but they
                // are not positioned.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                //计算childView的left,top,right,bottom
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                Log.e(TAG, child + " , l = " + lc + " , t = " + t + " , r =" + rc + " , b = " + bc);

                child.layout(lc, tc, rc, bc);

                // Advances by the full width, margins included, so the next child's left margin is
                // added after this one's right margin.
                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }

            left = 0;
            top += lineHeight;
        }
    }

    /**
     * To update the TagView, the use must no call this method
     *
     * @param tag      The tag to add, may be null
     * @param tagNames tagNames list
     */
    private void changeTags(String tag, String[] tagNames) {
        //changeTags tagsTemp 的list 要换成每次都是空
        tagsTemp.clear();

        //每一个tag对应应该有一个状态
        tagStates.clear();
        // Selection flags, chosen texts and the cell map are dropped before the rebuild, so any
        // change to the data also clears the current selection.
        choosedContent.clear();
        //view的数组list
        viewMap.clear();
        //如果tagNames不为空，则下发到temp里面
        if (tagNames != null) {
            for (String one : tagNames) {
                if (one != null) {
                    tagsTemp.add(one);
                }
            }
        }
        //将temp列表添加到tags中
        tags.addAll(tagsTemp);

        //如果tag不为空，则添加到tags中
        if (tag != null) {
            // A single tag is appended after any array entries, and null entries never enter tags,
            // so getContentPosition can call equals on every element.
            tags.add(tag);
        }

        //tags列表转化为字符类型
        final String[] arrayTags = tags.toArray(new String[tags.size()]);
        //清空View数组
        viewMap.clear();
        //移除所有View
        removeAllViews();
        //初始化Tag
        initBasicTags(arrayTags);
    }

    /**
     * 只设置一次数据
     *
     * @param data
     */
    public void setTagData(List<String> data) {
        // A null list leaves hasSetData false, so a later call can still set the data.
        if (!hasSetData) {
            if (data != null) {
                changeTags(null, data.toArray(new String[data.size()]));
                hasSetData = true;
            }
        }
    }

    public void setTagData(String[] data) {
        if (!hasSetData) {
            if (data != null) {
                changeTags(null, data);
                hasSetData = true;
            }
        }
    }

    /**
     * 通过一个String类型的数组来选中指定的Tag
     *
     * @param data
     */
    public void setSelectTagData(String[] data) {
        // The array must not be null. Names not found in tags are skipped, and for a duplicate
        // name only its first index is selected. Existing selections are kept, because flags are
        // only set to true.
        for (int i = 0; i < data.length; i++) {
            int p = getContentPosition(data[i]);
            if (p >= 0) {
                tagStates.set(p, true);
            }
        }

        refreshSelect();
    }

    /**
     * 通过一个list来选中指定的Tag
     *
     * @param data the content of select tags
     */
    public void setSelectTagData(List<String> data) {
        // The List overload rejects null explicitly, while the array overload fails at
        // data.length.
        if (data == null) {
            throw new NullPointerException("a select List data can not be null");
        }
        for (int i = 0; i < data.size(); i++) {
            int p = getContentPosition(data.get(i));
            if (p >= 0) {
                tagStates.set(p, true);
            }
        }

        refreshSelect();
    }

    /**
     * Pushes each true flag onto the cell's TextView; cells whose flag is false are not touched,
     * so this can only add a visual selection.
     */
    private void refreshSelect() {
        for (int i = 0; i < tagStates.size(); i++) {
            if (tagStates.get(i)) {
                View view = viewMap.get(i);
                if (view instanceof LinearLayout) {
                    LinearLayout mLinearLayout = (LinearLayout) view;
                    View tempV = mLinearLayout.getChildAt(0);
                    if (tempV != null && tempV instanceof TextView) {
                        TextView textView = (TextView) mLinearLayout.getChildAt(0);
                        textView.setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * 通过内容得到在内容所在的位置
     *
     * @param content 内容
     * @return 在第几个，若没有，返回-1
     */
    public int getContentPosition(String content) {
        // Returns the first matching index; for a null argument equals is false, so the result is
        // -1.
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).equals(content)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 清空所有的tag
     */
    public void clearAllTags() {
        // With no tags there is nothing to clear, so the rebuild is skipped.
        if (tags.size() == 0) {
            return;
        }
        // Emptied here because changeTags appends to tags rather than replacing it.
        tags.clear();
        changeTags(null, null);
    }

    /**
     * 添加标签
     *
     * @param tag 标签内容
     */
    public void addData(String tag) {
        // Appends the tag and rebuilds all cells, which clears any selection made so far.
        if (tag != null) {
            changeTags(tag, null);
        }
    }

    /**
     * 添加标签
     *
     * @param data String 类型的数组
     */
    public void addData(String[] data) {
        // Appends the non-null entries of the array and rebuilds, in the same way as the
        // single-tag overload.
        if (data != null) {
            changeTags(null, data);
        }
    }

    /**
     * 添加标签，list类型
     *
     * @param data
     */
    public void addData(List<String> data) {
        if (data != null) {
            changeTags(null, data.toArray(new String[data.size()]));
        }
    }

    /**
     * 得到选中的标签集合
     *
     * @return 返回选中标签的集合
     */
    public ArrayList<String> getSeletContent() {
        // Reads each selected cell's displayed text, trimmed, in index order rather than in click
        // order.
        choosedContent.clear();
        View tempView = null;
        for (int i = 0; i < tagStates.size(); i++) {
            if (tagStates.get(i)) {
                tempView = viewMap.get(i);
                if (tempView instanceof LinearLayout) {
                    LinearLayout mLinearLayout = (LinearLayout) tempView;
                    View tempV = mLinearLayout.getChildAt(0);
                    if (tempV != null && tempV instanceof TextView) {
                        TextView textView = (TextView) mLinearLayout.getChildAt(0);
                        choosedContent.add(textView.getText().toString().trim());
                    }
                }
            }
        }
        return choosedContent;
    }

    /**
     * 遍历所有View,加上监听
     */
    private void setListener() {
        // Cells with an index below basicCount get no listener. For example, with basicCount 2,
        // cells 0 and 1 ignore clicks. Each other cell shares one OnTagViewClick between its text
        // and its tick.
        for (int i = 0; i < viewMap.size(); i++) {
            if (i > (basicCount - 1)) {
                View childAt = viewMap.get(i);
                if (childAt != null) {
                    OnTagViewClick click = new OnTagViewClick(i);
                    LinearLayout linearLayout = (LinearLayout) childAt;
                    View deleteV = linearLayout.getChildAt(1);
                    View tempV = linearLayout.getChildAt(0);
                    if (deleteV instanceof ImageView) {
                        deleteV.setOnClickListener(click);
                    }
                    if (tempV instanceof TextView) {
                        tempV.setOnClickListener(click);
                    }

                    if (deleteV instanceof EditText) {
                        childAt.setOnClickListener(click);
                        ((EditText) deleteV).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND) {
                                    changeTags(((EditText) v).getText().toString().trim(), null);
                                    v.requestFocus();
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
     * Positions above the size of tagStates are ignored.
     */
    private void setSelect(TextView view, int position) {
        if (position > tagStates.size()) {

        } else {
            boolean beancurState = tagStates.get(position);
            if (chooseMode == ChooseMode.MULTIPLE) {

                // In MULTIPLE mode, clicking the cell whose text equals R.string.uvl_no first runs
                // onBackPressed, which hides the ticks or clears every selection, and then toggles
                // that cell. Any other cell toggles only while the uvl_no cell is not selected.
                if (view.getText().equals(context.getResources().getString(R.string.uvl_no))) {
                    onBackPressed();

                    tagStates.set(position, !beancurState);
                    view.setSelected(tagStates.get(position));
                } else {
                    if (!checkContent()) {
                        tagStates.set(position, !beancurState);
                        view.setSelected(tagStates.get(position));
                    }
                }

            } else if (chooseMode == ChooseMode.SINGLE) {
                // In SINGLE mode the clicked cell is set and every other cell is cleared, both its
                // flag and its TextView's selected state.
                for (int i = 0; i < tagStates.size(); i++) {
                    if (i == position) {
                        tagStates.set(i, true);
                        view.setSelected(true);
                    } else {
                        if (i < viewMap.size()) {
                            View v = viewMap.get(i);
                            LinearLayout linearLayout = (LinearLayout) v;
                            View tempV = linearLayout.getChildAt(0);
                            if (tempV instanceof TextView) {
                                tempV.setSelected(false);
                                tagStates.set(i, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 选择内容，这里可以做是否选择了没有
     *
     * @return
     */
    private boolean checkContent() {
        // Reports whether the selected cells include the one whose text equals R.string.uvl_no.
        List<String> mString = getSeletContent();
        for (String item : mString) {
            if (item.equals(context.getResources().getString(R.string.uvl_no))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every flag and unselects child 0 of each cell; this relies on viewMap holding a cell
     * for every index in tagStates.
     */
    private void reSetAllSelect() {
        for (int i = 0; i < tagStates.size(); i++) {
            tagStates.set(i, false);
            View v = viewMap.get(i);
            LinearLayout linearLayout = (LinearLayout) v;
            linearLayout.getChildAt(0).setSelected(tagStates.get(i));
        }
    }

    /**
     * True if at least one cell is selected.
     */
    private boolean hasSelect() {
        for (Boolean item : tagStates) {
            if (item) {
                return true;
            }
        }
        return false;
    }

    /**
     * onTagViewDelete receives the index the cell had before the rebuild that removed it.
     */
    public interface OnTagViewListener {
        void onTagViewDelete(int index);

        void onTagViewLongClick(int index);
    }

    private OnTagViewListener onTagViewListener;

    public void setOnTagViewListener(OnTagViewListener onTagViewListener) {
        this.onTagViewListener = onTagViewListener;
    }

    public void setChooseMode(ChooseMode chooseMode) {
        this.chooseMode = chooseMode;
    }

    public ChooseMode getChooseMode() {
        return chooseMode;
    }

    /**
     * Shows the tick on each cell from basicCount onward and marks the ticks as shown, which stops
     * text clicks from changing the selection.
     */
    private void showAllImageView() {
        for (int i = 0; i < viewMap.size(); i++) {
            if (i > (basicCount - 1)) {
                View view = viewMap.get(i);
                if (view != null) {
                    LinearLayout mView = (LinearLayout) view;
                    View tview = mView.getChildAt(1);
                    if (tview instanceof ImageView) {
                        tview.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        isImageViewShow = true;
    }

    /**
     * The first call hides visible ticks. With the ticks already hidden, it clears any selection
     * instead. The pending-delete flag is reset in both cases.
     */
    public void onBackPressed() {
        if (isImageViewShow) {
            hideAllView();
        } else {
            if (hasSelect()) {
                reSetAllSelect();
            }
        }
        isImageDeleteClicked = false;
    }

    /**
     * True when there are no selections and no ticks showing, that is, when onBackPressed would
     * have nothing to undo.
     */
    public boolean getFlowTagLayoutViewState() {
        return !hasSelect() && !isImageViewShow;
    }

    /**
     * INVISIBLE rather than GONE keeps the tick's space, so cell sizes do not change when the
     * ticks toggle.
     */
    private void hideAllView() {
        for (int i = 0; i < viewMap.size(); i++) {
            if (i > (basicCount - 1)) {
                View view = viewMap.get(i);
                if (view != null) {
                    LinearLayout mView = (LinearLayout) view;
                    View childAt = mView.getChildAt(1);
                    if (childAt instanceof ImageView) {
                        childAt.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        isImageViewShow = false;
    }

    /**
     * Counts children as grouped at the last layout pass, so it is 0 before the first layout.
     */
    private int getCount() {
        int count = 0;
        for (List<View> mAllView : mAllViews) {
            count += mAllView.size();
        }
        return count;
    }

    /**
     * Kept across rebuilds, so it can be set before adding data.
     */
    public void setBasicCount(int basicCount) {
        this.basicCount = basicCount;
    }

    /**
     * One instance per cell, fixed to that cell's index at the time of the rebuild that created
     * it.
     */
    private class OnTagViewClick implements View.OnClickListener, View.OnLongClickListener {
        private int viewPosition;

        public OnTagViewClick(int viewPosition) {
            this.viewPosition = viewPosition;
        }

        @Override
        public void onClick(View v) {

            //div view 点击后只显示叉图片，文字隐藏
            if (v instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) viewMap.get(viewPosition);
                View layoutTmp = layout.getChildAt(1);
                View tempV = layout.getChildAt(0);
                if (layoutTmp != null) {
                    layoutTmp.setVisibility(View.VISIBLE);
                }

                if (tempV != null) {
                    tempV.setVisibility(View.GONE);
                }
            }
            // Text clicks change the selection only while the ticks are hidden.
            if (v instanceof TextView && !isImageViewShow) {
                setSelect((TextView) v, viewPosition);
            }
            if (v instanceof ImageView && viewMap.get(viewPosition) != null) {
                //the last tag,so return!
                if (viewPosition == (viewMap.size() - 1)) {
                    return;
                }
                // Removing the tag shifts later indices down. For example, deleting index 2 of 5
                // makes the former cells 3 and 4 become 2 and 3 after changeTags.
                tags.remove(viewPosition);
                isImageDeleteClicked = true;//右上角的叉叉被点击了一下，然后变成true）
                changeTags(null, null);

                // The delete callback fires only for a tick click, and it uses the position from
                // before the rebuild.
                if (onTagViewListener != null) {
                    onTagViewListener.onTagViewDelete(viewPosition);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {

            // The listener is told first, before the ticks or the cell change.
            if (onTagViewListener != null) {
                onTagViewListener.onTagViewLongClick(viewPosition);
            }
            // A long press on any cell except the last shows every tick; on the last cell its tick
            // replaces its text.
            if (viewPosition != (viewMap.size() - 1)) {
                showAllImageView();
            } else {
                //div view 点击后只显示叉图片，文字隐藏
                LinearLayout layout = (LinearLayout) viewMap.get(viewPosition);
                View layoutTmp = layout.getChildAt(1);
                View tempV = layout.getChildAt(0);
                if (layoutTmp != null) {
                    layoutTmp.setVisibility(View.VISIBLE);
                }

                if (tempV != null) {
                    tempV.setVisibility(View.GONE);
                }
            }


            return false;
        }
    }

    private void initBasicTags(String tags[]) {

        // Padding dimension used both as the text padding and as every cell margin.
        int LR_PADDING_DP = (int) context.getResources().getDimension(R.dimen.tag_dp);
        int h = (int) context.getResources().getDimension(R.dimen.dimen_item_height);

        // The tick is 12dp square and the text row is 32dp tall.
        int imageWidth = dip2px(context, 12);
        int imageHeight = dip2px(context, 32);


        ViewGroup.LayoutParams mLayoutParams = this.getLayoutParams();
        if (mLayoutParams == null) {
            mLayoutParams = generateDefaultLayoutParams();
        }

        // A single MarginLayoutParams object is set on every cell in the loop below, so all cells
        // share the same size and margins.
        MarginLayoutParams layoutParams = (MarginLayoutParams) generateLayoutParams(mLayoutParams);

        int widthALL = getResources().getDisplayMetrics().widthPixels;
        // For example, with a display width of 1080, columnCount 3 and padding 10, itemWidth is
        // 1080/3 - 20 = 340. With 10 px margins on each side a cell spans 360, so three fit per
        // row when this view spans the display.
        int itemWidth = widthALL / this.columnCount - 2 * LR_PADDING_DP;

        layoutParams.leftMargin = LR_PADDING_DP;
        layoutParams.rightMargin = LR_PADDING_DP;
        layoutParams.topMargin = LR_PADDING_DP;
        layoutParams.bottomMargin = LR_PADDING_DP;

        for (int i = 0; i < tags.length; i++) {

            LinearLayout linearLayout = new LinearLayout(context);
            mLayoutParams.height = LayoutParams.WRAP_CONTENT;
            mLayoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = LR_PADDING_DP;
            layoutParams.rightMargin = LR_PADDING_DP;
            layoutParams.bottomMargin = LR_PADDING_DP;
            layoutParams.topMargin = LR_PADDING_DP;

            layoutParams.width = itemWidth;
            // Cell height is fixed at 38dp, which leaves room above the 32dp text, aligned to the
            // bottom, for the tick.
            layoutParams.height = dip2px(context, 38);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(layoutParams);
            TextView tv = new TextView(context);
            tv.setText(tags[i]);
            tv.setPadding(LR_PADDING_DP, LR_PADDING_DP, LR_PADDING_DP, LR_PADDING_DP);
            // A minimum width of the cell width less twice the padding lets the text plus its own
            // padding fill the cell.
            tv.setMinWidth(itemWidth - 2 * LR_PADDING_DP);
            LinearLayout.LayoutParams layoutParamsTV = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imageHeight);
            layoutParamsTV.gravity = Gravity.BOTTOM;
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setBackgroundResource(R.drawable.white_shape_selector);

            tv.setTextColor(this.context.getResources().getColorStateList(R.color.text_color_selector));
            linearLayout.addView(tv, layoutParamsTV);


            ImageView mImageView = new ImageView(context);

            LinearLayout.LayoutParams layoutParamsIV = new LinearLayout.LayoutParams(imageWidth, imageWidth);

            // The negative left margin of half the tick's width pulls the tick back over the
            // text's right edge. For example, at density 2 the tick is 24 px and the margin is
            // -12.
            layoutParamsIV.leftMargin = -imageWidth / 2;
            layoutParamsIV.topMargin = 0;
            mImageView.setBackgroundResource(R.mipmap.circle_tick);
            mImageView.setLayoutParams(layoutParamsIV);
            // Starts hidden; showAllImageView and the click handlers make it visible.
            mImageView.setVisibility(View.INVISIBLE);
            linearLayout.addView(mImageView, layoutParamsIV);

            addView(linearLayout);
            // The key is the array index, so viewMap follows the order of tags.
            viewMap.put(i, linearLayout);
        }

        // Flags are created before the listeners so that clicks have a state to read. Ticks are
        // re-shown last, after all the cells exist.
        initTagViewState();
        setListener();
        judgmentShowImageOrNot();
    }

    /**
     * After a tick delete that leaves more than one cell, the ticks are shown again so deleting
     * can continue. The pending-delete flag is cleared in either branch.
     */
    private void judgmentShowImageOrNot() {
        //如果点击右上角的时候，viewMap.size()大于1
        if (viewMap.size() > 1) {
            //如果删除点击状态
            if (isImageDeleteClicked) {
                showAllImageView();
                isImageDeleteClicked = false;//右上角的状态在被点击后须要变为false
            }
        } else {
            isImageDeleteClicked = false;
        }
    }

    /**
     * Appends one false flag per cell; tagStates was emptied by changeTags before this runs.
     */
    private void initTagViewState() {
        for (int i = 0; i < viewMap.size(); i++) {
            tagStates.add(false);
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 12dp at density 2.75 gives 33 + 0.5 = 33.5, which
     * truncates to 33.
     */
    private int dip2px(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Takes effect only when the cells are next rebuilt.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public abstract class TagLayoutDataAdapter<T> {
        private List<T> mData;

        abstract String getContent(int position);
    }

}
