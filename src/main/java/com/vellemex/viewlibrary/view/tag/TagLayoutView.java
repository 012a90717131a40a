/*
 * Arranges child views left to right and starts a new row when the next child, margins included,
 * would pass the available width; onMeasure and onLayout apply the same wrap rule. On top of that
 * it builds tag cells from strings. Each call that adds or clears strings goes through changeTags,
 * which appends to tags, clears selection, removes all children and lets initBasicTags build one
 * horizontal LinearLayout per string, with a TextView at child 0 and a hidden delete ImageView at
 * child 1. Position i is shared by tags, viewMap and tagStates, which each rebuild lines up again,
 * and tagsObj is matched to them by the same index. Taps toggle tagStates and the TextView's
 * selected state according to chooseMode, and a delete icon tap removes a tag and triggers a
 * rebuild.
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
import android.widget.TextView;

import com.ui.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 自动换行 View
 */

public class TagLayoutView extends ViewGroup {
    /**
     * Log tag for the Log.e calls in onMeasure and onLayout.
     */
    private static final String TAG = "SampleTagView";
    /**
     * Divides the display width in initBasicTags to size each cell, so a change only shows after
     * the next rebuild; a value of 0 would divide by zero there.
     */
    private int columnCount = 3;//设置每行多少列
    private Context context;
    /**
     * Accumulated tag texts in display order; index i is the cell in viewMap at key i. Only
     * clearAllTags empties it, and a delete removes one entry.
     */
    private List<String> tags = new ArrayList<>();
    private List<String> tagsTemp = new ArrayList<>();
    /**
     * Optional objects matched to tags by index; initBasicTags stores each one as its TextView's
     * tag, and getselectTag reads them back.
     */
    private List<Object> tagsObj = new ArrayList<>();
    /**
     * Position-to-cell map for the current build; rebuilt from key 0 upward on every changeTags.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    /**
     * Selection flag per position, one entry per built cell, added by initTagViewState after each
     * rebuild.
     */
    private List<Boolean> tagStates = new ArrayList<>();
    /**
     * Reused as the return value of getSeletContent and cleared at the start of every call, so a
     * list a caller kept changes on the next call.
     */
    private ArrayList<String> choosedContent = new ArrayList<>();
    /**
     * True while delete icons are shown; while it is set, taps on tag text do not change
     * selection.
     */
    private boolean isImageViewShow = false;
    private OnTagViewListener onTagViewListener;
    /**
     * Set just before a delete's rebuild so that judgmentShowImageOrNot shows the delete icons
     * again on the new cells.
     */
    private boolean isImageDeleteClicked = false;
    /**
     * Positions 0 to basicCount - 1 get no click listeners and their delete icons are never shown
     * or hidden.
     */
    private int basicCount = 0;
    /**
     * Makes setTagData act only on its first non-null call; the addData methods do not check it
     * and nothing resets it.
     */
    private boolean hasSetData = false;
    private int screenWidth;
    /**
     * Chosen at each tap in setSelect; MULTIPLE toggles one tag, SINGLE also clears all the
     * others.
     */
    private ChooseMode chooseMode = ChooseMode.MULTIPLE;

    // 存放所有的子View
    private List<List<View>> mAllViews = new ArrayList<>();
    // 每行的高度
    private List<Integer> mLineHeight = new ArrayList<>();

    public TagLayoutView(Context context) {
        super(context);
        this.context = context;
        viewMap.clear();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public TagLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewMap.clear();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public TagLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        viewMap.clear();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TagLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        viewMap.clear();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 将已有的布局参数转换为 MarginLayoutParams
     *
     * @param p
     * @return
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps any incoming params as MarginLayoutParams because onMeasure and onLayout cast
        // every child's params to that type; initBasicTags also uses it to copy this view's
        // params.
        return new MarginLayoutParams(p);
    }

    /**
     * 布局生成器
     *
     * @param attr
     * @return
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attr) {
        // Children inflated from XML get MarginLayoutParams, so their layout margins are read and
        // the casts in measuring and layout hold.
        return new MarginLayoutParams(getContext(), attr);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used for children added without params and by initBasicTags when this view has none; it
        // must also be MarginLayoutParams for the casts.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    /**
     * 测量
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by the superclass here is replaced by the setMeasuredDimension call at the
        // end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // viewgroup的宽度
        int width = 0;
        // viewgroup的高度
        int height = 0;

        // 记录当前行的宽度
        int lineWidth = 0;
        // 记录当前行的高度
        int lineHeight = 0;

        // 获取viewgroup上级容器为其推荐的宽高和计算模式
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Logs the size offered by the parent on every measure pass.
        Log.e(TAG, sizeWidth + "," + sizeHeight);

        int cCount = getChildCount();
        // Each child is measured with this view's own specs, and its margins are added afterwards
        // to get the width and height it takes in a row.
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
            int childHeight = child.getMeasuredHeight() + margin.topMargin + margin.bottomMargin;

            // Wrap rule: with sizeWidth 1080 and children 360 wide, the running widths are 360,
            // 720 and 1080 (not greater, so still one row), and the fourth child makes 1440 and
            // starts row two.
            if (lineWidth + childWidth > sizeWidth) {
                // 比较得到最大的宽度
                width = Math.max(width, Math.max(lineWidth, childWidth));
                // 加上新的一行的高度
                height += lineHeight;
                // 重新开启新的一行
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                // 否则累加值lineWidth,lineHeight取最大高度
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果到了最后一个子View
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                // 加上最后一行的高度，如果只有一行，就加上第一行的高度
                height += lineHeight;
            }
        }

        // EXACTLY takes the parent's size; any other mode takes the computed size as it is,
        // without clamping it to the parent's size.
        int widthMeasure = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width;
        int heightMeasure = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height;

        // 如果是wrap_content设置为我们计算的值
        // 否则：直接设置为父容器计算的值
        setMeasuredDimension(widthMeasure, heightMeasure);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 清空所有的缓存的View
        mAllViews.clear();
        // Rows are regrouped on every layout pass; these lists hold only the result of the latest
        // pass.
        mLineHeight.clear();

        // 获得当前ViewGroup的宽度
        int width = getWidth();

        // 记录当前行的宽度
        int lineWidth = 0;
        // 记录当前行的高度
        int lineHeight = 0;

        // 记录一行的所有View
        List<View> lineViews = new ArrayList<>();
        // Rows are grouped here against the laid-out width, with the same wrap rule onMeasure used
        // against the spec width.
        int cCount = getChildCount();

        // 遍历所有的孩子，填充到mAllViews和mLineHeight
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int add = childWidth + margin.leftMargin + margin.rightMargin;

            // A first child wider than the whole view records an empty row of height 0 before
            // itself, which places nothing.
            if (add + lineWidth > width) {
                // 换行
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth = 0;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth + margin.leftMargin + margin.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + margin.topMargin + margin.bottomMargin);
            lineViews.add(child);
        }
        // The last row is added after the loop, so with no children there is one empty row of
        // height 0.
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);


        // 设置子View的位置
        int left = 0;
        int top = 0;

        // 总行数
        int lineNums = mAllViews.size();
        // Rows are placed from the top-left corner at 0,0 with no padding offset; top moves down
        // by each row's height and left starts at 0 again per row.
        for (int i = 0; i < lineNums; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);

            Log.e(TAG, "No." + i + " row \uff1a" + lineViews.size() + " , " + lineViews);
            Log.e(TAG, "No." + i + " row\uff0c \uff1a" + lineHeight);

            // 遍历当前行
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children still took width when rows were grouped above, but are given no
                // position here.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // 计算childView的left,top,right,bottom
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                // Logs each child's computed box.
                Log.e(TAG, child + " , l = " + lc + " , t = " + t + " , r =" + rc + " , b = " + bc);

                child.layout(lc, tc, rc, bc);

                // Advancing by width plus both margins matches the width that the grouping loop
                // counted for the same child.
                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;
            }
            left = 0;
            top += lineHeight;
        }
    }

    /**
     * 清除所有并重绘
     *
     * @param singleContent 单个数据
     * @param arrayContent  k多个数据
     */
    private void changeTags(String singleContent, String[] arrayContent) {
        // tagsTemp is replaced with only this call's array items, while tags keeps growing.
        // clearAllTagStates resets the states of all tags.
        tagsTemp.clear(); // 用来记录本次新加入的Tags

        // States, selected text and the position-to-view map are rebuilt from scratch, so any
        // selection is lost on every data change. basicCount is kept, so a value set earlier
        // through setBasicCount survives a rebuild.
        tagStates.clear(); // 用户记录每个TagView的状态选中非选中
        // choosedContent is refilled by getSeletContent when it is read.
        choosedContent.clear(); // 用来记录选中的Tag内容
        viewMap.clear();

        // 将原来的数据和改变的数据一起整合到新的list里
        if (arrayContent != null) {
            // Null items are dropped, so tags never holds null and getContentPosition can call
            // equals on every entry.
            for (String s : arrayContent) {
                if (s != null) {
                    tagsTemp.add(s);
                }
            }
        }

        // New items go after the existing ones and duplicates are kept. For example, tags [A, B]
        // plus {C, null} gives [A, B, C] and three unselected cells.
        tags.addAll(tagsTemp);

        // A single item is appended after any array items of the same call.
        if (singleContent != null) {
            tags.add(singleContent);
        }

        // The whole accumulated list, not just this call's items, becomes the cell texts.
        String[] content = tags.toArray(new String[tags.size()]);

        viewMap.clear();
        // Every old cell is removed before initBasicTags builds new ones, so the view never holds
        // cells from two builds and each listener's position matches the new viewMap.
        removeAllViews();
        initBasicTags(content);
    }

    /**
     * 数据集设置
     *
     * @param contentList 数据
     */
    public void setTagData(List<String> contentList) {
        // Only the first non-null call builds cells; later calls are ignored, even after
        // clearAllTags, so use addData to add items afterwards.
        if (!hasSetData && contentList != null) {
            changeTags(null, contentList.toArray(new String[contentList.size()]));
            hasSetData = true;
        }
    }

    /**
     * 设置对象
     *
     * @param object 对象具体定义，请自己转换
     */
    public void setTagObj(List<Object> object) {
        // Objects are read only when cells are built, so they must be set before the data call
        // whose cells should carry them.
        if (object == null) {
            return;
        }
        tagsObj.clear();
        tagsObj.addAll(object);
    }

    /**
     * 数据集设置
     *
     * @param contentList 数据
     */
    public void setTagData(String[] contentList) {
        // Same one-time gate as the List overload.
        if (!hasSetData && contentList != null) {
            changeTags(null, contentList);
            hasSetData = true;
        }
    }

    /**
     * 根据数组值来设置哪些内容被选中
     *
     * @param mContentList 需要设置成选中状态的数据
     */
    public void setSelectTagData(String[] mContentList) {
        // Clearing first makes this call replace the selection rather than add to it; a null array
        // fails at its length. Selection set here ignores chooseMode and the rule for the uvl_no
        // text.
        clearAllTagStates();
        for (int i = 0; i < mContentList.length; i++) {
            int position = getContentPosition(mContentList[i]);
            // Texts not found give -1 and are skipped; a duplicated text selects only its first
            // position.
            if (position >= 0) {
                tagStates.set(position, true);
            }
        }
        // refreshSelect only turns views on, which is enough because clearAllTagStates already
        // turned all of them off.
        refreshSelect();
    }

    /**
     * 根据数组值来设置哪些内容被选中
     *
     * @param mContentList 需要设置成选中状态的数据
     */
    public void setSelectTagData(List<String> mContentList) {
        // The selection is cleared before the null check, so a null list still clears every
        // selection before the exception is thrown.
        clearAllTagStates();
        if (mContentList != null) {
            for (int i = 0; i < mContentList.size(); i++) {
                int position = getContentPosition(mContentList.get(i));
                if (position >= 0) {
                    tagStates.set(position, true);
                }
            }
        } else {
            throw new NullPointerException("a select List data can not be null");
        }
        refreshSelect();
    }

    /**
     * 清楚所有的status
     */
    public void clearAllTagStates() {
        // Resets every flag, then refreshAllStatus repaints every cell to match.
        for (int i = 0; i < tagStates.size(); i++) {
            tagStates.set(i, false);
        }
        // 重新绘制
        refreshAllStatus();
    }

    /**
     * 全部刷新status
     */
    private void refreshAllStatus() {
        // Copies each flag to the TextView at child 0 of its cell, both true and false; cells
        // without a TextView there are skipped.
        for (int i = 0; i < tagStates.size(); i++) {
            View tempView = viewMap.get(i);
            if (tempView instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) tempView;
                View view = layout.getChildAt(0);
                if (view != null) {
                    if (view instanceof TextView) {
                        TextView textView = (TextView) layout.getChildAt(0);
                        textView.setSelected(tagStates.get(i));
                    }
                }
            }
        }
    }

    /**
     * 局部刷新
     */
    private void refreshSelect() {
        // Sets only the views whose flag is true and never unselects any, so callers clear views
        // first.
        for (int i = 0; i < tagStates.size(); i++) {
            if (tagStates.get(i)) {
                View tempView = viewMap.get(i);
                if (tempView instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) tempView;
                    View view = layout.getChildAt(0);
                    if (view != null) {
                        if (view instanceof TextView) {
                            TextView textView = (TextView) layout.getChildAt(0);
                            textView.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据内容查找位置信息
     *
     * @param content 内容
     * @return 位置
     */
    public int getContentPosition(String content) {
        // Returns the first index whose text equals content, or -1; for tags [A, B, A], "A" gives
        // 0. A null argument gives -1.
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).equals(content)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 删除所有数据
     */
    public void clearAllTags() {
        // With no tags nothing is rebuilt, so an empty call does not clear selection.
        if (tags.size() == 0) {
            return;
        }
        // Clearing tags before changeTags leaves nothing to rebuild, so all cells are removed;
        // tagsObj is left as it is.
        tags.clear();
        changeTags(null, null);
    }

    /**
     * 添加单个数据
     *
     * @param data 数据
     */
    public void addData(String data) {
        // Not gated by hasSetData; like every changeTags call, it clears the whole selection.
        if (data != null) {
            changeTags(data, null);
        }
    }

    /**
     * 添加多个数据
     *
     * @param datas 数据
     */
    public void addData(String[] datas) {
        // Null items inside the array are dropped by changeTags.
        if (datas != null) {
            changeTags(null, datas);
        }
    }

    /**
     * 添加多个数据
     *
     * @param datas 数据
     */
    public void addData(List<String> datas) {
        // The list is copied to an array so it shares the array path through changeTags.
        if (datas != null) {
            changeTags(null, datas.toArray(new String[datas.size()]));
        }
    }

    /**
     * 获得被选择的控件
     *
     * @return 所有被选中的控件的数组
     */
    public ArrayList<String> getSeletContent() {
        // The texts are read from the cells rather than from tags, trimmed, and listed in position
        // order.
        choosedContent.clear();
        for (int i = 0; i < tagStates.size(); i++) {
            if (tagStates.get(i)) {
                View tempView = viewMap.get(i);
                if (tempView instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) tempView;
                    View view = layout.getChildAt(0);
                    if (view != null) {
                        if (view instanceof TextView) {
                            TextView textView = (TextView) layout.getChildAt(0);
                            choosedContent.add(textView.getText().toString().trim());
                        }
                    }
                }
            }
        }
        return choosedContent;
    }

    /**
     * 获取所有选中的对象
     *
     * @return 对象列表
     */
    public List<Object> getselectTag() {
        // Returns a new list of the TextView tags of selected cells; a cell built without an
        // object contributes null.
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < tagStates.size(); i++) {
            if (tagStates.get(i)) {
                View tempView = viewMap.get(i);
                if (tempView instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) tempView;
                    View view = layout.getChildAt(0);
                    if (view != null) {
                        if (view instanceof TextView) {
                            TextView textView = (TextView) layout.getChildAt(0);
                            list.add(textView.getTag());
                        }
                    }
                }
            }
        }
        return list;
    }

    private void setListener() {
        // Positions below basicCount get no listeners, so those fixed tags can't be clicked or
        // deleted.
        for (int i = 0; i < viewMap.size(); i++) {
            // Each cell gets its own OnTagViewClick bound to its position, shared by its text and
            // its icon.
            if (i > basicCount - 1) {
                View linerLayout = viewMap.get(i);
                if (linerLayout != null) {
                    OnTagViewClick onTagViewClick = new OnTagViewClick(i);
                    View imageView = ((LinearLayout) linerLayout).getChildAt(1);
                    View textView = ((LinearLayout) linerLayout).getChildAt(0);
                    if (imageView instanceof ImageView) {
                        imageView.setOnClickListener(onTagViewClick);
                    }
                    if (textView instanceof TextView) {
                        textView.setOnClickListener(onTagViewClick);
                    }
                    // Only a cell whose child 1 is an EditText, as built by initLastOne, gets a
                    // click on the whole cell and an editor action.
                    if (linerLayout instanceof LinearLayout) {
                        View editView = ((LinearLayout) linerLayout).getChildAt(1);
                        if (editView instanceof EditText) {
                            linerLayout.setOnClickListener(onTagViewClick);
                            EditText editText = (EditText) editView;
                            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    // Done, Next and Send all add the typed text; returning true
                                    // consumes every action, including the ones that add nothing.
                                    if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_SEND)) {
                                        // Only null is filtered by changeTags, so an empty or
                                        // blank entry is added as an empty tag; the rebuild also
                                        // clears the selection.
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
    }

    /**
     * Holds the position its cell had at build time; a rebuild replaces every listener, so the
     * position always matches the current tags, viewMap and tagStates.
     */
    private class OnTagViewClick implements OnClickListener, OnLongClickListener {
        private int viewPosition;

        public OnTagViewClick(int viewPosition) {
            this.viewPosition = viewPosition;
        }

        @Override
        public void onClick(View v) {
            // A cell click swaps its children: child 1 becomes visible and the TextView at child 0
            // is hidden.
            if (v instanceof LinearLayout) {
                LinearLayout view = (LinearLayout) viewMap.get(viewPosition);
                View imageView = view.getChildAt(1);
                View textView = view.getChildAt(0);
                if (imageView != null) {
                    imageView.setVisibility(VISIBLE);
                }
                if (textView != null) {
                    textView.setVisibility(GONE);
                }
            }

            // 判断点击的是否是按钮
            if (v instanceof TextView) {
                // While delete icons are shown, tapping text does nothing. Otherwise onTagClick
                // follows setSelect even when setSelect refused the change.
                if (!isImageViewShow) {
                    setSelect((TextView) v, viewPosition);
                    if (onTagViewListener != null) {
                        onTagViewListener.onTagClick(viewPosition);
                    }
                }
            }

            boolean deleted = false;
            // An icon tap deletes only when the cell still exists at this position.
            if (v instanceof ImageView) {
                if (viewMap.get(viewPosition) != null) {
                    // The last position is never removed when it holds the add entry. Note
                    // that this comparison uses viewMap.size(), which counts only the built tag
                    // views.
                    if (viewPosition != viewMap.size() - 1
                            || !(((LinearLayout) viewMap.get(viewPosition)).getChildAt(1) instanceof EditText)) {
                        // The object at the same index is removed only when tagsObj is long
                        // enough, since it can be shorter than tags.
                        tags.remove(viewPosition);
                        if (viewPosition < tagsObj.size()) {
                            tagsObj.remove(viewPosition);
                        }
                        // After the rebuild the new cells show their icons again if more than one
                        // cell remains. For example, deleting position 1 from [A, B, C] leaves [A,
                        // C], two cells, with icons shown.
                        isImageDeleteClicked = true;
                        deleted = true;
                        changeTags(null, null);
                    }
                }
            }
            if (onTagViewListener != null) {
                // This runs only when a tag was deleted above.
                // Listeners get onTagViewDelete only after a deletion.
                if (deleted) {
                    onTagViewListener.onTagViewDelete(viewPosition);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onTagViewListener != null) {
                onTagViewListener.onTagViewLongClick(viewPosition);
            }

            // Any position other than the last shows every delete icon; the last one swaps its
            // children as a cell click does.
            if (viewPosition != viewMap.size() - 1) {
                showAllImageView();
            } else {
                LinearLayout view = (LinearLayout) viewMap.get(viewPosition);
                View imageView = view.getChildAt(1);
                View textView = view.getChildAt(0);
                if (imageView != null) {
                    imageView.setVisibility(VISIBLE);
                }
                if (textView != null) {
                    textView.setVisibility(GONE);
                }
            }
            return false;
        }
    }

    private void setSelect(TextView v, int position) {
        // Reads the current flag before any change, because the uvl_no branch clears all flags
        // before toggling this one.
        if (position <= tagStates.size()) {
            boolean selected = tagStates.get(position);
            if (chooseMode == ChooseMode.MULTIPLE) {
                // Tapping the uvl_no text runs onBackPressed, which clears every selection since
                // icons are hidden here, then toggles that text: off if it was on, otherwise it
                // becomes the only selection.
                if (v.getText().equals(context.getResources().getString(R.string.uvl_no))) {
                    // 如果选择的是 “没有” 那么就清楚所有其他选项
                    onBackPressed();
                    tagStates.set(position, !selected);
                    v.setSelected(tagStates.get(position));
                } else {
                    // 如果选择其他项之前已经选了 “没有” 那么就不允许选择其他
                    if (checkContent()) {
                        return;
                    }
                    tagStates.set(position, !selected);
                    v.setSelected(tagStates.get(position));
                }
            } else if (chooseMode == ChooseMode.SINGLE) {
                // Toggles the tapped tag and clears every other flag and view, so with B selected,
                // tapping A selects only A, and tapping A again leaves nothing selected.
                for (int tempPosition = 0; tempPosition < tagStates.size(); tempPosition++) {
                    if (tempPosition == position) {
                        tagStates.set(tempPosition, !selected);
                        v.setSelected(tagStates.get(position));
                    } else {
                        // Other positions are cleared only when they have a cell with a TextView
                        // at child 0.
                        if (tempPosition < viewMap.size()) {
                            View view = ((LinearLayout) viewMap.get(tempPosition)).getChildAt(0);
                            if (view instanceof TextView) {
                                view.setSelected(false);
                                tagStates.set(tempPosition, false);
                            }
                        }
                    }
                }
            }
        }
    }

    // 当选中其他项时候，如果已经选了 “没有” 那么就不允许选择其他
    private boolean checkContent() {
        // Goes through getSeletContent, so it also refills choosedContent, and compares each
        // selected text with the uvl_no string.
        Iterator<String> iterator = getSeletContent().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(context.getResources().getString(R.string.uvl_no))) {
                return true;
            }
        }
        return false;
    }

    private void reSetAllSelect() {
        // Clears each flag and the view at child 0, assuming every position has a LinearLayout in
        // viewMap.
        for (int i = 0; i < tagStates.size(); i++) {
            tagStates.set(i, false);
            LinearLayout linerLayout = (LinearLayout) viewMap.get(i);
            linerLayout.getChildAt(0).setSelected(tagStates.get(i));
        }
    }

    private boolean hasSelect() {
        // True when at least one tag is selected.
        for (boolean value : tagStates) {
            if (value) {
                return true;
            }
        }
        return false;
    }


    /**
     * Empty implementations, so callers override only the callbacks they need.
     */
    public static abstract class OnTagViewAdapter implements OnTagViewListener {
        @Override
        public void onTagViewDelete(int position) {

        }

        @Override
        public void onTagViewLongClick(int position) {

        }

        @Override
        public void onTagClick(int position) {

        }
    }

    /**
     * Positions are indexes into tags; for onTagViewDelete it is the index the tag had before it
     * was removed.
     */
    public interface OnTagViewListener {
        void onTagViewDelete(int position);

        void onTagViewLongClick(int position);

        void onTagClick(int position);
    }

    public void setOnTagViewListener(OnTagViewListener onTagViewListener) {
        this.onTagViewListener = onTagViewListener;
    }

    public enum ChooseMode {
        SINGLE,
        MULTIPLE
    }

    /**
     * Takes effect on the next tap; existing selections stay as they are, so switching to SINGLE
     * keeps several selected until a tap clears the others.
     */
    public void setChooseMode(ChooseMode chooseMode) {
        this.chooseMode = chooseMode;
    }

    public ChooseMode getChooseMode() {
        return this.chooseMode;
    }

    /**
     * 显示所有的删除按钮
     */
    private void showAllImageView() {
        // Shows child 1 of each cell from basicCount upward when it is an ImageView, and sets
        // isImageViewShow even when no icon was shown.
        for (int i = 0; i < viewMap.size(); i++) {
            if (i > basicCount - 1) {
                View linerLayout = viewMap.get(i);
                if (linerLayout != null) {
                    View view = ((LinearLayout) linerLayout).getChildAt(1);
                    if (view instanceof ImageView) {
                        view.setVisibility(VISIBLE);
                    }
                }
            }
        }
        isImageViewShow = true;
    }


    /**
     * 返回键操作
     */
    public void onBackPressed() {
        // Hidden icons take priority: with icons shown, the selection is kept and only the icons
        // are hidden; a second call then clears the selection.
        if (isImageViewShow) {
            hideAllView();
        } else {
            // 如果有点击事件则清除所有
            if (hasSelect()) {
                reSetAllSelect();
            }
        }
        // Clearing this keeps a later rebuild from showing the icons again.
        isImageDeleteClicked = false;
    }

    /**
     * 判断是否TagLayoutView状态正常
     *
     * @return true isNormal otherwise return false
     */
    public boolean getFlowTagLayoutViewState() {
        // True exactly when onBackPressed would have nothing to hide or clear, so callers can use
        // it to decide whether to pass the back key on.
        if (!hasSelect() && !isImageViewShow) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 隐藏所有的删除按钮
     */
    private void hideAllView() {
        for (int i = 0; i < viewMap.size(); i++) {
            if (i > basicCount - 1) {
                View linerLayout = viewMap.get(i);
                if (linerLayout != null) {
                    View view = ((LinearLayout) linerLayout).getChildAt(1);
                    if (view instanceof ImageView) {
                        // INVISIBLE keeps the icon's space, so hiding or showing icons never
                        // changes cell widths or row wrapping.
                        view.setVisibility(INVISIBLE);
                    }
                }
            }
        }
        isImageViewShow = false;
    }

    public void setBasicCount(int count) {
        // Icon showing and hiding use it at once, but listeners only at the next rebuild; with 2,
        // positions 0 and 1 stay fixed.
        this.basicCount = count;
    }

    /**
     * Counts the children grouped into rows by the last layout pass.
     */
    private int getCount() {
        int num = 0;
        for (List<View> tempList : mAllViews) {
            num += tempList.size();
        }
        return num;
    }

    /**
     * 每行要显示的数据
     *
     * @param columnCount 每行要显示的数据
     */
    public void setColumnCount(int columnCount) {
        // Applies to cells built by the next rebuild.
        this.columnCount = columnCount;
    }

    private void initBasicTags(String[] content) {
        // 初始化 View 的 Margin
        int margin = (int) context.getResources().getDimension(R.dimen.tag_dp);
        // 线性布局的高度
        context.getResources().getDimension(R.dimen.dimen_item_height);
        // 删除图标大小
        int imageDeleteSize = dip2px(context, 12);
        // EditText 或者 TextView 的高度
        int textviewHeight = dip2px(context, 32);

        // 容器
        ViewGroup viewGroup = this;

        //设置布局属性
        LayoutParams mParentParams = viewGroup.getLayoutParams() != null
                ? viewGroup.getLayoutParams() : generateDefaultLayoutParams();
        // One MarginLayoutParams object is created here and passed to every cell, so all cells
        // share the same params instance.
        MarginLayoutParams mMarginPafrentParams = (MarginLayoutParams) generateLayoutParams(mParentParams);

        // 计算每个 Tag 占用的宽度
        int recomondItemWidth = (getResources().getDisplayMetrics().widthPixels / columnCount);
        int minWidth = recomondItemWidth - (margin * 2);

        mMarginPafrentParams.leftMargin = margin;
        mMarginPafrentParams.rightMargin = margin;
        mMarginPafrentParams.topMargin = margin;
        mMarginPafrentParams.bottomMargin = margin;

        for (int i = 0; i < content.length; i++) {
            final LinearLayout linerLayout = new LinearLayout(context);
            mParentParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mParentParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

            // 最外层添加
            mMarginPafrentParams.leftMargin = margin;
            mMarginPafrentParams.rightMargin = margin;
            mMarginPafrentParams.bottomMargin = margin;
            mMarginPafrentParams.topMargin = margin;
            // Cells have a fixed width and a 38 dp height, whatever their text.
            mMarginPafrentParams.width = minWidth;
            mMarginPafrentParams.height = dip2px(context, 38);
            linerLayout.setOrientation(LinearLayout.HORIZONTAL);
            linerLayout.setLayoutParams(mMarginPafrentParams);
            TextView textView = new TextView(context);
            // When tagsObj is shorter than content, get throws; the exception is caught, so those
            // TextViews get no tag and the build goes on.
            if (tagsObj != null && tagsObj.size() > 0) {
                try {
                    textView.setTag(tagsObj.get(i));
                } catch (Exception e) {

                }
            }
            textView.setText(content[i]);
            textView.setPadding(margin, margin, margin, margin);
            // The text's minimum width leaves room for its own padding inside the cell width.
            textView.setMinWidth(minWidth - (margin * 2));
            // Bottom gravity puts the 32 dp text at the bottom of the 38 dp cell, with room above
            // it.
            LinearLayout.LayoutParams layoutParamText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textviewHeight);
            layoutParamText.gravity = Gravity.BOTTOM;
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.white_shape_selector);
            // The text color is a ColorStateList, which lets it follow the selected state that
            // setSelected changes.
            textView.setTextColor(context.getResources().getColorStateList(R.color.text_color_selector_gray));
            linerLayout.addView(textView, layoutParamText);

            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParamImage = new LinearLayout.LayoutParams(imageDeleteSize, imageDeleteSize);
            // A negative left margin of half the icon size pulls the icon back over the text's
            // right edge; at density 3, 36 px gives -18 px.
            layoutParamImage.leftMargin = -imageDeleteSize / 2;
            layoutParamImage.topMargin = 0;
            imageView.setBackgroundResource(R.mipmap.circle_tick);
            imageView.setLayoutParams(layoutParamImage);
            // Icons start INVISIBLE; showAllImageView reveals them.
            imageView.setVisibility(INVISIBLE);
            linerLayout.addView(imageView, layoutParamImage);

            viewGroup.addView(linerLayout);

            // Key i equals the index of the text in tags, which listeners and selection rely on.
            viewMap.put(i, linerLayout);
        }
        // Flags are added only after every cell is in viewMap, and before listeners, so each
        // clickable position has a flag.
        initTagViewState();

        setListener();

        // Runs last so it acts on the new cells.
        judgmentShowImageOrNot();
    }

    private void judgmentShowImageOrNot() {
        // After a delete, icons come back only if more than one cell remains; the flag is cleared
        // either way.
        if (viewMap.size() > 1) {
            if (isImageDeleteClicked) {
                showAllImageView();
                isImageDeleteClicked = false;
            }
        } else {
            isImageDeleteClicked = false;
        }
    }

    private void initTagViewState() {
        // Appends one false per cell; it relies on changeTags having cleared tagStates, or the
        // sizes would drift apart.
        for (int i = 0; i < viewMap.size(); i++) {
            tagStates.add(false);
        }
    }

    /**
     * Builds a cell whose child 0 is a TextView and child 1 a hidden single-line EditText. The
     * listener's cell click swaps them, and its editor action adds the typed text as a tag.
     */
    private void initLastOne(MarginLayoutParams mMarginPafrentParams, int position) {
        LinearLayout linerLayout = new LinearLayout(context);
        linerLayout.setOrientation(LinearLayout.HORIZONTAL);
        linerLayout.setLayoutParams(mMarginPafrentParams);

        LinearLayout.LayoutParams layoutParamText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(context, 38));
        layoutParamText.gravity = Gravity.BOTTOM;

        // TextView 最后一个
        TextView textViewLast = new TextView(context);
        textViewLast.setBackgroundResource(R.mipmap.add_syntoms);
        textViewLast.setGravity(Gravity.CENTER);
        textViewLast.setMinWidth((int) context.getResources().getDimension(R.dimen.dimen_item_height));
        textViewLast.setLayoutParams(layoutParamText);

        // EditTextLeft 左边
        LinearLayout.LayoutParams layoutParamTextLogLeft = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(context, 38));
        layoutParamTextLogLeft.gravity = Gravity.BOTTOM;

        EditText textEditText = new EditText(context);
        textEditText.setMinWidth((int) context.getResources().getDimension(R.dimen.dimen_item_height));
        textEditText.setVisibility(GONE);
        textEditText.setTextSize(14);
        textEditText.setBackgroundResource(R.drawable.editext_shape);
        textEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        textEditText.setSingleLine();
        textEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        textEditText.setLayoutParams(layoutParamTextLogLeft);

        // 都添加到主布局
        linerLayout.addView(textViewLast);
        linerLayout.addView(textEditText);

        // The cell is stored at the given position and added after any cells already present.
        viewMap.put(position, linerLayout);

        // ViewGroup添加
        addView(linerLayout);
    }

    /**
     * Converts dp to pixels and rounds to nearest: 38 dp at density 2.75 gives 104.5 + 0.5 = 105.
     */
    private int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
