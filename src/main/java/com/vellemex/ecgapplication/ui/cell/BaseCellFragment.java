/*
 * Drives a sectioned table view from a two-level list of beans: it supplies the counts, the view
 * type, new cells and the data for each cell. `dataLists` holds sections of rows. The table reads
 * its size through `numberOfSections` and `numberOfRowsInSection`, then asks `typeOfIndexPath` for
 * the integer form of each bean's `CellType`. It hands that integer back to `cellForType`, which
 * inflates the matching layout and wraps it in the matching cell class. `onBindCell` then casts
 * the bean and cell to the same pairing, copies the bean's values into the views and attaches
 * listeners that write user input straight back into the bean objects held in `dataLists`.
 * Subclasses fill `dataLists` before the table reads it and override `onCellViewClick` to react to
 * the click targets bound here; the `isCaneClick` flag is shared by every tag cell in the
 * fragment.
 */
package com.vellemex.ecgapplication.ui.cell;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.Constant;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.eventBean.TimeChangeEvent;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.ui.activity.DetectItemDescDetailActivity;
import com.vellemex.ecgapplication.ui.adapter.DetectValueGridAdapter;
import com.vellemex.ecgapplication.ui.adapter.HrvListViewAdapter;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoCheckBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoContentReBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoHeadContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoHealthStatusBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoKeyValueBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoNibpBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoProposalBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoSexBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicInfoTextContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.BasicTagBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.CheckBoxContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.GridContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.Hint2Detect3minBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ItemContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ListContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.MineHeadBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.MineItemBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportButtonBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportHeadBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportProgressBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportResultContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportSubItemBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ResultScoreItemBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.SectionItemBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.TitleBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.UserBaseInfoBean;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoCheckCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoContentCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoContentNIbpCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoContentReCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoHeadContentCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoHealthStatuCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoKeyValueCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoProposalCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoSexCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicInfoTextContentCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.BasicTagCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.CellTitleViewCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.CheckBoxContentCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.GridContentCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.Hint2Detect3minCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.ItemContentCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.ListContentCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.MineHeadCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.MineItemCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.ReportBtnCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.ReportContentCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.ReportHeadCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.ReportProgressCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.ReportResultCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.ReportSubItemCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.ResultScoreItemCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.SectionViewCell;
import com.vellemex.ecgapplication.ui.cell.cellv2.UserBaseInfoCell;
import com.vellemex.ecgapplication.ui.fragment.check.CheckActivity;
import com.vellemex.ecgapplication.utils.AdapterUtil;
import com.vellemex.ecgapplication.utils.DimenUtils;
import com.vellemex.ecgapplication.utils.ECGTimer;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;
import com.vellemex.viewlibrary.view.customcell.CustomCell;
import com.vellemex.viewlibrary.view.customcell.CustomCellBaseBean;
import com.vellemex.viewlibrary.view.tag.TagLayoutView;
import com.shanlin.library.sltableview.EditTextAdaptation;
import com.shanlin.library.sltableview.EmojiTools;
import com.shanlin.library.sltableview.SLIndexPath;
import com.shanlin.library.sltableview.SLTableView;
import com.shanlin.library.sltableview.SLTableViewCell;
import com.shanlin.library.sltableview.SLTableViewDataSource;
import com.shanlin.library.sltableview.SLTableViewDelegate;
import com.shanlin.library.sltableview.SLTableViewLayoutManagerExpand;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment基类
 */
public abstract class BaseCellFragment extends BaseTableFragment implements SLTableViewDataSource,
        SLTableViewDelegate, SLTableViewLayoutManagerExpand, SLTableViewCell.SLCellViewClickListener {
    /**
     * Outer list is the sections, each inner list the rows of one section. Every callback below
     * indexes it by section and row, so it is the single source of what the table shows. An index
     * path outside its bounds makes `get` throw. An empty outer list gives a table with no
     * sections.
     */
    protected ArrayList<ArrayList<CellBaseBean>> dataLists = new ArrayList<>();
    protected int table_padding;
    protected int table_padding_s2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // `super.onCreate` runs first so the base fragment is set up.
        // `EditTextAdaptation.initTableView` runs on each creation of the fragment, ahead of the
        // first `onBindCell`, which calls other `EditTextAdaptation` helpers for every bound cell.
        super.onCreate(savedInstanceState);
        EditTextAdaptation.initTableView();
    }

    /**
     * Default is to do nothing. The many `bindCellViewClick(..., this)` calls in `onBindCell`
     * route clicks on chosen child views to this method with the cell's index path, so a subclass
     * overrides it to react. The custom-cell case also passes the cell itself as an extra
     * argument.
     */
    @Override
    public void onCellViewClick(View view, SLIndexPath indexPath, Object extInfo) {

    }

    @Override
    public int numberOfSections(SLTableView tableView) {
        // One section per inner list, so an empty `dataLists` yields zero sections and no other
        // data-source callback is asked about rows.
        return dataLists.size();
    }

    @Override
    public int numberOfRowsInSection(SLTableView tableView, int section) {
        // Row count is the size of that section's inner list. An empty inner list gives a section
        // with no rows, which still gets the spacer header because `hiddenHeaderInSection` returns
        // false.
        return dataLists.get(section).size();
    }

    @Override
    public int typeOfIndexPath(SLTableView tableView, SLIndexPath indexPath) {
        int section = indexPath.getSection();
        int row = indexPath.getRow();
        // The view type comes from the bean at this position, not from the position itself. The
        // integer returned is what the table later passes to `cellForType`, which turns it back
        // into a `CellType` with `typeOfCellType`, so both methods must agree on the same enum.
        CellType cellBaseBean = dataLists.get(section).get(row).getCellType();
        return cellBaseBean.getType();
    }

    @Override
    public SLTableViewCell cellForType(SLTableView tableView, ViewGroup parent, int cellType) {
        SLTableViewCell cell = null;
        CellType celltyp = CellType.typeOfCellType(cellType);
        View view;
        switch (celltyp) {
            case CellTypeReportHead: {
                // Each layout is inflated against `parent` with attachToRoot false, so the root's
                // layout params from XML are applied while the table stays responsible for adding
                // the view itself.
                view = inflater.inflate(R.layout.report_head_cell_layout, parent, false);
                cell = new ReportHeadCell(view);
            }
            break;
            case CellTypeReportContent: {
                view = inflater.inflate(R.layout.report_content_cell_item, parent, false);
                cell = new ReportContentCell(view);
            }
            break;
            case CellTypeReportResult: {
                view = inflater.inflate(R.layout.report_result_item, parent, false);
                cell = new ReportResultCell(view);
            }
            break;
            case CellTypeReportProgress: {
                view = inflater.inflate(R.layout.report_progress_item, parent, false);
                cell = new ReportProgressCell(view);
            }
            break;
            case CellTypeReportBtn: {
                view = inflater.inflate(R.layout.report_btn_item, parent, false);
                cell = new ReportBtnCell(view);
            }
            break;
            case CellTypeMineItem: {
                view = inflater.inflate(R.layout.mine_item_layout, parent, false);
                cell = new MineItemCell(view);
            }
            break;
            case CellTypeTypeMinehead: {
                view = inflater.inflate(R.layout.mine_head_layout, parent, false);
                cell = new MineHeadCell(view);
            }
            break;
            case CellTypeTypeBasicContent: {
                view = inflater.inflate(R.layout.basicinfo_content, parent, false);
                cell = new BasicInfoContentCell(view);
            }
            break;
            case CellTypeTypeBasicHeadContent: {
                view = inflater.inflate(R.layout.basicinfo_head_content, parent, false);
                cell = new BasicInfoHeadContentCell(view);
            }
            break;
            case CellTypeTypeBasicSex: {
                view = inflater.inflate(R.layout.basicinfo_sex, parent, false);
                cell = new BasicInfoSexCell(view);
            }
            break;
            case CellTypeTypeBasicHealthStatus: {
                view = inflater.inflate(R.layout.basicinfo_health_status, parent, false);
                cell = new BasicInfoHealthStatuCell(view);
            }
            break;
            case CellTypeTypeBasicTextContent: {
                view = inflater.inflate(R.layout.cell_basicinfo_text_content, parent, false);
                cell = new BasicInfoTextContentCell(view);
            }
            break;
            case CellTypeTypeCheckBoxContent: {
                view = inflater.inflate(R.layout.report_check_box, parent, false);
                cell = new CheckBoxContentCell(view);
            }
            break;
            case CellTypeTypeSectionContent: {
                view = inflater.inflate(R.layout.report_section_item, parent, false);
                cell = new SectionViewCell(view);
            }
            break;
            case CellTypeTypeTitle: {
                view = inflater.inflate(R.layout.cell_title_content, parent, false);
                cell = new CellTitleViewCell(view);
            }
            break;
            case CellTypeTypeBasicReContent: {
                view = inflater.inflate(R.layout.basicinfo_content_re, parent, false);
                cell = new BasicInfoContentReCell(view);
            }
            break;
            case CellTypeTypeBasicCheck: {
                view = inflater.inflate(R.layout.basicinfo_check, parent, false);
                cell = new BasicInfoCheckCell(view);
            }
            break;
            case CellTypeTypeBasicTag: {
                view = inflater.inflate(R.layout.basic_tag, parent, false);
                cell = new BasicTagCell(view);
            }
            break;
            case CellTypeTypeBasicNibp: {
                view = inflater.inflate(R.layout.basicinfo_content_nibp, parent, false);
                cell = new BasicInfoContentNIbpCell(view);
            }
            break;
            case CellTypeTypeBasicKeyValue: {
                view = inflater.inflate(R.layout.cell_basicinfo_keyvalue, parent, false);
                cell = new BasicInfoKeyValueCell(view);
            }
            break;
            case CellTypeTypeBasicProposal: {
                view = inflater.inflate(R.layout.cell_basicinfo_proposal, parent, false);
                cell = new BasicInfoProposalCell(view);
            }
            break;
            case CellTypeTypeBasicCustom: {
                view = inflater.inflate(R.layout.view_layout_custom_cell, parent, false);
                // The generic custom cell starts with just the wrapper layout. Its real content is
                // inflated and swapped in during `onBindCell`, based on the layout resource the
                // bean provides.
                cell = new CustomCell(view);
            }
            break;
            case CellTypeTypeUserBaseInfo: {
                view = inflater.inflate(R.layout.view_user_base_info, parent, false);
                cell = new UserBaseInfoCell(view);
            }
            break;
            case CellTypeTypeItemContent: {
                view = inflater.inflate(R.layout.view_item_content, parent, false);
                cell = new ItemContentCell(view);
            }
            break;

            case CellTypeTypeResultScoreItem: {
                view = inflater.inflate(R.layout.view_result_score_item_cell, parent, false);
                cell = new ResultScoreItemCell(view);
            }
            break;

            case CellTypeTypeListContentBean: {
                view = inflater.inflate(R.layout.view_listview_cell, parent, false);
                cell = new ListContentCell(view);
            }
            break;

            case CellTypeTypeGridContentBean: {
                view = inflater.inflate(R.layout.view_grid_cell, parent, false);
                cell = new GridContentCell(view);
            }
            break;

            case CellTypeTypeHint2Detect3min: {
                view = inflater.inflate(R.layout.view_hint2detect3min_cell, parent, false);
                cell = new Hint2Detect3minCell(view);
            }
            break;
            case CellTypeTypeReportSubItemBean:{
                view = inflater.inflate(R.layout.view_report_subitem_cell, parent, false);
                cell = new ReportSubItemCell(view);
            }
            break;
        }
        return cell;
    }

    /**
     * Guard for `setCellBasicTag`. It is set to false on entry and back to true at the end, so a
     * nested call arriving while a tag click is still being handled returns at once. One flag
     * serves every tag cell in this fragment.
     */
    boolean isCaneClick = true;

    @Override
    public void onBindCell(SLTableView tableView, SLTableViewCell cell, SLIndexPath indexPath, int cellType,
                           int cellState) {
        int section = indexPath.getSection();
        int row = indexPath.getRow();
        final CellBaseBean cellBaseBean = dataLists.get(section).get(row);
        // Copies the bean's key onto the cell so the cell carries the identity of the bean it
        // currently shows.
        cell.setKey(cellBaseBean.getKey());
        // `cellState` from the table is passed along with the item view so focus handling can
        // depend on the state of this binding. The emoji limit is applied to the same item view on
        // every bind.
        EditTextAdaptation.setEditFoucus(cell.itemView, cellState);
        EditTextAdaptation.limitEmojiEdit(cell.itemView);
        final CellType cellTyp = cellBaseBean.getCellType();
        switch (cellTyp) {
            case CellTypeReportHead: {
                ReportHeadBean reportHeadBean = (ReportHeadBean) cellBaseBean;
                ReportHeadCell reportHeadCell = (ReportHeadCell) cell;
                // The head image is either hidden or given the bean's drawable as a background
                // resource rather than as image content.
                if (reportHeadBean.isHideTitleImg()) {
                    reportHeadCell.getReport_head_cell_img().setVisibility(View.GONE);
                } else {
                    reportHeadCell.getReport_head_cell_img().setBackgroundResource(reportHeadBean
                                                                                           .getTitleImg());
                }
                if (reportHeadBean.isHideBottomLine()) {
                    reportHeadCell.getBottomLine().setVisibility(View.GONE);
                }
                // The title size comes from the bean in SP units, so it scales with the user's
                // font-size setting like other SP text.
                reportHeadCell.getReport_head_cell_tv().setTextSize(TypedValue.COMPLEX_UNIT_SP, reportHeadBean.getTextSize());
                reportHeadCell.getReport_head_cell_tv().setText(reportHeadBean.getTitle());
                // Clicks on the title text, not on the whole cell, are reported to
                // `onCellViewClick`.
                reportHeadCell.bindCellViewClick(reportHeadCell.getReport_head_cell_tv(), this);
            }
            break;
            case CellTypeReportContent: {
                ReportContentBean reportContentBean = (ReportContentBean) cellBaseBean;
                ReportContentCell reportContentCell = (ReportContentCell) cell;
                reportContentCell.getReport_tv().setText(reportContentBean.getReportResult());
                reportContentCell.getReportDesc_tv().setText(reportContentBean.getReportText());
                // The click target is the container around the description image, so taps anywhere
                // in that container reach `onCellViewClick`.
                reportContentCell.bindCellViewClick(reportContentCell.getLinea_report_desc_img(), this);
                if (!reportContentBean.isShowDescImg()) {
                    reportContentCell.getReport_desc_img().setVisibility(View.GONE);
                }
                // Selected state is set both ways from the warn flag, so a view that showed a
                // warning for an earlier row does not keep it when bound to a row without one.
                if (reportContentBean.isShowWarnImg()) {
                    reportContentCell.getReport_desc_img().setSelected(true);
                } else {
                    reportContentCell.getReport_desc_img().setSelected(false);
                }
            }
            break;
            case CellTypeReportResult: {
                ReportResultContentBean reportResultContentBean = (ReportResultContentBean) cellBaseBean;
                ReportResultCell reportResultCell = (ReportResultCell) cell;
                reportResultCell.getResult_content().setText(reportResultContentBean.getResultContent());
            }
            break;
            case CellTypeReportProgress: {
                final ReportProgressBean reportProgressBean = (ReportProgressBean) cellBaseBean;
                final ReportProgressCell reportProgressCell = (ReportProgressCell) cell;
                reportProgressCell.getProgressLeft_desc().setText(reportProgressBean.getLeftDesc());
                reportProgressCell.getProgressRight_desc().setText(reportProgressBean.getRightDesc());
                reportProgressCell.getProgressCenter_desc().setText(reportProgressBean.getCenterDesc());
                // The maximum is set before the current count, so the progress view already knows
                // its range when it receives the current value.
                reportProgressCell.getReport_progressView().setMaxCount(reportProgressBean.getProgressMax());
                reportProgressCell.getReport_progressView().setCurrentCount(reportProgressBean
                                                                                    .getProgressCurrent());
                reportProgressCell.getReport_progressView().setSectionColors(reportProgressBean
                                                                                     .getProgressColor());
                // The cursor's offset depends on the progress view's width, which is zero until
                // layout has run. A global layout listener therefore does the math after layout
                // and then removes itself, so it runs once per bind rather than on every later
                // layout pass.
                reportProgressCell.getCusorImg().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                                                                                                         .OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int contentWidth = reportProgressCell.getReport_progressView().getWidth();
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
                                reportProgressCell.getCusorImg().getLayoutParams();
                        // `leftMargin` is the bar width scaled by `cusonPosition` read as a
                        // percentage, plus 8dp. For example, a width of 600 px, a position of 25
                        // and a density of 2 give 600 × 0.25 + 16 = 166 px. The `(int)` cast drops
                        // any fraction. A position of 0 puts the cursor at the 8dp offset and 100
                        // puts it one full width further.
                        marginLayoutParams.leftMargin = (int) (contentWidth * (reportProgressBean
                                .getCusonPosition() /
                                100f) + DimenUtils
                                .dip2px(mContext, 8));
                        // Reassigning the layout params, not just changing the field, is what
                        // makes the view request a new layout with the new margin.
                        reportProgressCell.getCusorImg().setLayoutParams(marginLayoutParams);
                        reportProgressCell.getCusorImg().getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });

            }
            break;
            case CellTypeReportBtn: {
                ReportButtonBean reportButtonBean = (ReportButtonBean) cellBaseBean;
                ReportBtnCell reportBtnCell = (ReportBtnCell) cell;
                reportBtnCell.getReport_btn().setText(reportButtonBean.getBtnDesc());
                reportBtnCell.bindCellViewClick(reportBtnCell.getReport_btn(), this);
            }
            break;
            case CellTypeMineItem: {
                MineItemBean mineItemBean = (MineItemBean) cellBaseBean;
                MineItemCell mineItemCell = (MineItemCell) cell;
                mineItemCell.getImg_left().setImageResource(mineItemBean.getLeftImg());
                mineItemCell.getImg_right().setImageResource(mineItemBean.getRightImg());
                mineItemCell.getTv_content().setText(mineItemBean.getContent());
                mineItemCell.getTvRight().setText(mineItemBean.getRightText());
                // The whole item container is the click target, so taps anywhere on the row reach
                // `onCellViewClick`.
                mineItemCell.bindCellViewClick(mineItemCell.getMineItem(), this);
                // Visibility is set in both branches from the bean, so a reused view never keeps
                // the previous row's right image state.
                if (mineItemBean.isShowRightImage()) {
                    mineItemCell.getImg_right().setVisibility(View.VISIBLE);
                } else {
                    mineItemCell.getImg_right().setVisibility(View.GONE);
                }
            }
            break;
            case CellTypeTypeMinehead: {
                MineHeadBean mineHeadBean = (MineHeadBean) cellBaseBean;
                MineHeadCell mineHeadCell = (MineHeadCell) cell;
                // The default head image is set first and stays when there is no URL. When a URL
                // is present, Glide loads into the same view and replaces it once the image
                // arrives.
                mineHeadCell.getCircleHead().setImageResource(mineHeadBean.getDefaultheadImg());
                mineHeadCell.getTvName().setText(mineHeadBean.getName());
                mineHeadCell.getTvPhone().setText(mineHeadBean.getPhone());
                // `TextUtils.isEmpty` is true for both null and "", so either value skips the
                // network load.
                if (!TextUtils.isEmpty(mineHeadBean.getImgUrl())) {
                    Glide.with(mContext).load(mineHeadBean.getImgUrl()).into(mineHeadCell.getCircleHead());
                }
                mineHeadCell.bindCellViewClick(mineHeadCell.getLineaRoot(), this);
            }
            break;
            case CellTypeTypeBasicContent: {
                final BasicInfoContentBean basicInfoContentBean = (BasicInfoContentBean) cellBaseBean;
                final BasicInfoContentCell basicInfoContentCell = (BasicInfoContentCell) cell;
                // The tag encodes the row position as section and row joined by "_", so section 2,
                // row 3 gives "2_3". The text watcher below compares against this value, so a
                // recycled EditText that now shows a different row ignores edits meant for its
                // earlier position.
                basicInfoContentCell.getEd_content().setTag(section + "_" + row);
                if (basicInfoContentBean.isShowLeftImg()) {
                    basicInfoContentCell.getImgLeft().setVisibility(View.VISIBLE);
                    basicInfoContentCell.getImgLeft().setImageResource(basicInfoContentBean.getLeftImg());
                } else {
                    basicInfoContentCell.getImgLeft().setVisibility(View.GONE);
                }
                basicInfoContentCell.getTvDesc().setText(basicInfoContentBean.getDesc());
                // Text is set after the new tag and before the new watcher is attached. Watchers
                // left on this `EditText` from earlier binds compare against the new tag and
                // return, and this bind's own `setText` never reaches the watcher added below.
                basicInfoContentCell.getEd_content().setText(basicInfoContentBean.getContent());
                basicInfoContentCell.getEd_content().setHint(basicInfoContentBean.getHint());
                basicInfoContentCell.getEd_content().setInputType(basicInfoContentBean.getInputType());
                // `setFilters` replaces the whole filter array, so each bind leaves exactly one
                // length cap, taken from the bean's `getMaxLegth`.
                basicInfoContentCell.getEd_content().setFilters(new InputFilter[]{new InputFilter.LengthFilter
                        (basicInfoContentBean.getMaxLegth())});
                // Logs the tag, position and length cap so a mismatch between tag and position can
                // be traced during binding.
                LogUtils.i("BasicinfoFragment", "tag= " + basicInfoContentCell.getEd_content().getTag() + "  " +
                        "section = " + section + "   " +
                        "row = " + row + "--------------->" + basicInfoContentBean.getMaxLegth());
                basicInfoContentCell.getEd_content().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // `section` and `row` are the values captured when this watcher was
                        // created. If the view has since been bound to another position, the tag
                        // no longer matches and the edit is not written into this watcher's bean.
                        if (!basicInfoContentCell.getEd_content().getTag().equals(section + "_" +
                                row)) {
                            return;
                        }
                        // Only text typed into the focused field is stored. A programmatic change
                        // on an unfocused field, such as another bind's `setText`, does not
                        // overwrite the bean.
                        if (!basicInfoContentCell.getEd_content().hasFocus()) {
                            return;
                        }
                        // The bean receives the result of `EmojiTools.filterEmoji` on the text,
                        // not the raw `Editable`. The field itself keeps whatever `s` holds.
                        basicInfoContentBean.setContent(EmojiTools.filterEmoji(s.toString()));

                    }
                });

            }
            break;
            case CellTypeTypeBasicHeadContent: {
                final BasicInfoHeadContentCell basicInfoHeadContentCell = (BasicInfoHeadContentCell) cell;
                final BasicInfoHeadContentBean basicInfoHeadContentBean = (BasicInfoHeadContentBean) cellBaseBean;
                // The same section + "_" + row tag scheme as the basic content cell. The watcher
                // below relies on it to ignore text that belongs to a different binding.
                basicInfoHeadContentCell.getEd_content().setTag(section + "_" + row);
                basicInfoHeadContentCell.getImgLeft().setImageResource(basicInfoHeadContentBean.getLeftImg());
                basicInfoHeadContentCell.getTvDesc().setText(basicInfoHeadContentBean.getDesc());
                // As in the basic content case, the tag is set before `setText` and the watcher is
                // added afterwards, so stale watchers on a reused field skip this bind's text.
                basicInfoHeadContentCell.getEd_content().setText(basicInfoHeadContentBean.getContent());
                basicInfoHeadContentCell.getEd_content().setHint(basicInfoHeadContentBean.getHint());
                basicInfoHeadContentCell.getEd_content().setInputType(basicInfoHeadContentBean.getInputType());
                basicInfoHeadContentCell.getEd_content().setFilters(new InputFilter[]{new InputFilter.LengthFilter
                        (basicInfoHeadContentBean.getMaxLegth())});
                basicInfoHeadContentCell.getEd_content().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!basicInfoHeadContentCell.getEd_content().getTag().equals(section + "_" +
                                                                                                     row)) {
                            return;
                        }
                        // Same two gates as the basic content watcher: matching position tag and
                        // keyboard focus. Only then is the emoji-filtered text stored in this head
                        // bean.
                        if (!basicInfoHeadContentCell.getEd_content().hasFocus()) {
                            return;
                        }
                        basicInfoHeadContentBean.setContent(EmojiTools.filterEmoji(s.toString()));
                    }
                });
            }
            break;
            case CellTypeTypeBasicSex: {
                final BasicInfoSexBean basicInfoSexBean = (BasicInfoSexBean) cellBaseBean;
                final BasicInfoSexCell basicInfoSexCell = (BasicInfoSexCell) cell;
                // Position 0 checks the first button and 1 the second. Any other value checks
                // neither button here.
                if (basicInfoSexBean.getSeletPosition() == 0) {
                    basicInfoSexCell.getRadiobutton_gender_male().setChecked(true);
                } else if (basicInfoSexBean.getSeletPosition() == 1) {
                    basicInfoSexCell.getRadiobutton_gender_female().setChecked(true);
                }
                // Labels replace the layout's text only when the bean supplies a non-empty string
                // for that side.
                if (!TextUtils.isEmpty(basicInfoSexBean.getLeftContent())) {
                    basicInfoSexCell.getRadiobutton_gender_male().setText(basicInfoSexBean.getLeftContent());
                }
                if (!TextUtils.isEmpty(basicInfoSexBean.getRightContent())) {
                    basicInfoSexCell.getRadiobutton_gender_female().setText(basicInfoSexBean.getRightContent());
                }
                // Only the first button has a listener. Checking it stores 0, and any uncheck
                // stores 1; when the two buttons share a radio group, choosing the second unchecks
                // the first, so this single listener records both choices. It is attached after
                // the `setChecked` calls above, so this bind's own state change does not reach it.
                basicInfoSexCell.getRadiobutton_gender_male().setOnCheckedChangeListener(new CompoundButton
                                                                                                 .OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            basicInfoSexBean.setSeletPosition(0);
                        } else {
                            basicInfoSexBean.setSeletPosition(1);
                        }
                    }
                });
            }
            break;
            case CellTypeTypeBasicHealthStatus: {
                final BasicInfoHealthStatusBean basicInfoHealthStatusBean = (BasicInfoHealthStatusBean)
                        cellBaseBean;
                final BasicInfoHealthStatuCell basicInfoHealthStatuCell = (BasicInfoHealthStatuCell) cell;
                basicInfoHealthStatuCell.getImgLeft().setImageResource(basicInfoHealthStatusBean.getLeftImg());
                basicInfoHealthStatuCell.getTv_content().setText(basicInfoHealthStatusBean.getContent());
                basicInfoHealthStatuCell.getCheckbox().setBackgroundResource(basicInfoHealthStatusBean
                                                                                     .getRightImg());
                // Status is kept as the string "1" for checked and "0" for unchecked. The listener
                // is attached before the `setChecked` below, so binding can invoke it. It then
                // writes back the value matching the state just derived from the bean, which turns
                // a null or non-"1" status into "0" when the checked state actually changes.
                basicInfoHealthStatuCell.getCheckbox().setOnCheckedChangeListener(new CompoundButton
                                                                                          .OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            basicInfoHealthStatusBean.setRightStatu("1");
                        } else {
                            basicInfoHealthStatusBean.setRightStatu("0");
                        }
                    }
                });
                // The null test comes first so a missing status is read as unchecked instead of
                // failing on `equals`. Any value other than "1" shows unchecked.
                if (basicInfoHealthStatusBean.getRightStatu() != null && basicInfoHealthStatusBean.getRightStatu
                        ().equals("1")) {
                    basicInfoHealthStatuCell.getCheckbox().setChecked(true);
                } else {
                    basicInfoHealthStatuCell.getCheckbox().setChecked(false);
                }
                // Besides the checked-change listener, the checkbox is a click target for
                // `onCellViewClick`, so a subclass sees the tap as well.
                basicInfoHealthStatuCell.bindCellViewClick(basicInfoHealthStatuCell.getCheckbox(), this);
            }
            break;
            case CellTypeTypeBasicTextContent: {
                BasicInfoTextContentBean basicInfoTextContentBean = (BasicInfoTextContentBean) cellBaseBean;
                BasicInfoTextContentCell basicInfoTextContentCell = (BasicInfoTextContentCell) cell;
                basicInfoTextContentCell.getImgLeft().setImageResource(basicInfoTextContentBean.getLeftImg());
                basicInfoTextContentCell.getEd_content().setText(basicInfoTextContentBean.getContent());
                basicInfoTextContentCell.getTvDesc().setText(basicInfoTextContentBean.getDesc());
                // No text watcher is attached to this field; it is filled from the bean and
                // reported as a click target, so changes to it go through `onCellViewClick` rather
                // than being written back here.
                basicInfoTextContentCell.bindCellViewClick(basicInfoTextContentCell.getEd_content(), this);
            }
            break;
            case CellTypeTypeCheckBoxContent: {
                CheckBoxContentBean checkBoxContentBean = (CheckBoxContentBean) cellBaseBean;
                CheckBoxContentCell checkBoxContentCell = (CheckBoxContentCell) cell;
                checkBoxContentCell.getReportDesc_tv().setText(checkBoxContentBean.getTextDescrib());
                // An index of 1 marks the left option selected and 0 the right one. Any other
                // value marks neither.
                int selectIndex = checkBoxContentBean.getSelectIndex();
                switch (selectIndex) {
                    case 1: {
                        checkBoxContentCell.getTvleft().setSelected(true);
                    }
                    break;
                    case 0: {
                        checkBoxContentCell.getTvright().setSelected(true);
                    }
                    break;
                }

                checkBoxContentCell.getTvleft().setText(checkBoxContentBean.getLeftText());
                checkBoxContentCell.getTvright().setText(checkBoxContentBean.getRightText());
                // The description container is the click target, mirroring the report content
                // cell.
                checkBoxContentCell.bindCellViewClick(checkBoxContentCell.getLinea_report_desc_img(), this);
                // The result text is made visible and filled only when the bean asks for it.
                if (checkBoxContentBean.isShowResContent()) {
                    checkBoxContentCell.getTvresult().setVisibility(View.VISIBLE);
                    checkBoxContentCell.getTvresult().setText(checkBoxContentBean.getResultContent());
                }
                // Selected state of the description image is set both ways from the warn flag, so
                // reused views follow the current bean.
                if (checkBoxContentBean.isShowWarn()) {
                    checkBoxContentCell.getReport_desc_img().setSelected(true);
                } else {
                    checkBoxContentCell.getReport_desc_img().setSelected(false);
                }

            }
            break;
            case CellTypeTypeSectionContent: {
                SectionViewCell sectionViewCell = (SectionViewCell) cell;
                SectionItemBean sectionItemBean = (SectionItemBean) cellBaseBean;
                // Numbers and texts are handed over together, so the view receives both parallel
                // lists from the bean in one call.
                sectionViewCell.getSetionView().setData(sectionItemBean.getNumbers(), sectionItemBean
                        .getTexts());
                // The bean holds a color resource id, so it is resolved through
                // `getResources().getColor`. By contrast, the key-value and proposal cases pass
                // their bean colors straight to `setTextColor`, so those beans must hold ready
                // color values.
                sectionViewCell.getSetionView().setSectionColor(getResources().getColor(sectionItemBean
                                                                                                .getSectionColor()));
                sectionViewCell.getSetionView().setSection(sectionItemBean.getSection());
            }
            break;
            case CellTypeTypeUserBaseInfo: {
                UserBaseInfoCell userBaseInfoCell = (UserBaseInfoCell) cell;
                UserBaseInfoBean userBaseInfoBean = (UserBaseInfoBean) cellBaseBean;
                // All five fields are plain text copies from the bean, with no listeners.
                userBaseInfoCell.getUserNameView().setText(userBaseInfoBean.getUser_name());
                userBaseInfoCell.getUserGenderView().setText(userBaseInfoBean.getUser_gender());
                userBaseInfoCell.getUserHeightView().setText(userBaseInfoBean.getUser_height());
                userBaseInfoCell.getUserWeightView().setText(userBaseInfoBean.getUser_weight());
                userBaseInfoCell.getUserDetectTimeView().setText(userBaseInfoBean.getUser_detect_time());
            }
            break;
            case CellTypeTypeTitle: {
                CellTitleViewCell cellTitleViewCell = (CellTitleViewCell) cell;
                TitleBean titleBean = (TitleBean) cellBaseBean;
                // The background is a resource id applied directly, while the text color is a
                // resource id resolved to a color first.
                cellTitleViewCell.getTvTitle().setBackgroundResource(titleBean.getBgColor());
                cellTitleViewCell.getTvTitle().setText(titleBean.getText());
                cellTitleViewCell.getTvTitle().setTextColor(getResources().getColor(titleBean.getTextColor()));
                // The title text is a click target for `onCellViewClick`.
                cellTitleViewCell.bindCellViewClick(cellTitleViewCell.getTvTitle(), this);
            }
            break;
            case CellTypeTypeBasicReContent: {
                BasicInfoContentReCell bicrc = (BasicInfoContentReCell) cell;
                BasicInfoContentReBean bicer = (BasicInfoContentReBean) cellBaseBean;
                // Left label, content and right label share the bean's single text size in SP. The
                // colors are resource ids resolved through the context.
                bicrc.getTvLeftDesc().setText(bicer.getLeftcontent());
                bicrc.getTvLeftDesc().setTextColor(mContext.getResources()
                                                           .getColor(bicer.getLeftTextColor()));
                bicrc.getTvLeftDesc().setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                                  bicer.getTextSize());
                bicrc.getEdContent().setTextColor(mContext.getResources()
                                                          .getColor(bicer.getContentColor()));
                bicrc.getTvRight().setText(bicer.getRightcontent());
                bicrc.getTvRight().setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                               bicer.getTextSize());
                // Input type is set before the text and the length cap from `getEditlegth` after
                // it. No watcher is attached, so edits in this field are not written back to the
                // bean by this code.
                bicrc.getEdContent().setInputType(bicer.getInputType());
                bicrc.getEdContent().setText(bicer.getContent());
                bicrc.getEdContent().setGravity(bicer.getGravity());
                bicrc.getEdContent().setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                                 bicer.getTextSize());
                InputFilter[] filters = {new InputFilter.LengthFilter(bicer.getEditlegth())};
                bicrc.getEdContent().setFilters(filters);
            }
            break;
            case CellTypeTypeBasicCheck: {
                BasicInfoCheckCell bics = (BasicInfoCheckCell) cell;
                BasicInfoCheckBean bicsb = (BasicInfoCheckBean) cellBaseBean;
                // Label text, size and resolved color come from the bean. The checkbox state is
                // copied in but not listened to here, so toggling it does not update the bean in
                // this code.
                bics.getTvLeft().setText(bicsb.getLeftContent());
                bics.getTvLeft().setTextSize(TypedValue.COMPLEX_UNIT_SP, bicsb.getTextSize());
                bics.getTvLeft().setTextColor(mContext.getResources().getColor(bicsb.getLeftTextColor()));
                bics.getEdContent().setHint(bicsb.getEditHint());
                bics.getCheckBox().setChecked(bicsb.isChecked());

            }
            break;

            case CellTypeTypeBasicTag: {
                final BasicTagCell basicTagCell = (BasicTagCell) cell;
                final BasicTagBean basicTagBean = (BasicTagBean) cellBaseBean;
                // A `checkType` of 1 selects single choice; any other value selects multiple.
                if (basicTagBean.getCheckType() == 1) {
                    basicTagCell.getTagLayout().setChooseMode(TagLayoutView.ChooseMode.SINGLE);
                } else {
                    basicTagCell.getTagLayout().setChooseMode(TagLayoutView.ChooseMode.MULTIPLE);
                }
                // Column count and tag objects are set before the tag data, and the bean's current
                // selection is applied last, after the tag data it refers to.
                basicTagCell.getTagLayout().setColumnCount(basicTagBean.getColumnCount());
                basicTagCell.getTagLayout().setTagObj(basicTagBean.getTags());
                basicTagCell.getTagLayout().setTagData(basicTagBean.getData());
                basicTagCell.getTagLayout().setSelectTagData(basicTagBean.getSelectData());

                // Each tap forwards the tag index, together with this cell and bean, to
                // `setCellBasicTag`, which updates choice mode and stores the selection in the
                // bean.
                basicTagCell.getTagLayout().setOnTagViewListener(new TagLayoutView.OnTagViewAdapter() {
                    @Override
                    public void onTagClick(int tagIndex) {
                        setCellBasicTag(basicTagCell, basicTagBean, tagIndex);
                    }
                });

            }
            break;

            case CellTypeTypeBasicNibp: {
                BasicInfoContentNIbpCell bicn = (BasicInfoContentNIbpCell) cell;
                BasicInfoNibpBean binb = (BasicInfoNibpBean) cellBaseBean;
                bicn.getTvLeftDesc().setText(binb.getLeftcontent());
                bicn.getTvLeftDesc().setTextColor(mContext.getResources()
                                                          .getColor(binb.getLeftTextColor()));
                bicn.getTvLeftDesc().setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                                 binb.getTextSize());
                // Both fields take the same resolved color and the same SP size as the label, so
                // the two halves of the pair look alike.
                bicn.getEdContentLeft().setTextColor(mContext.getResources().getColor(binb.getContentColor
                        ()));
                bicn.getEdContentRight().setTextColor(mContext.getResources().getColor(binb.getContentColor
                        ()));
                bicn.getEdContentLeft().setInputType(binb.getInputType());
                bicn.getEdContentLeft().setTextSize(TypedValue.COMPLEX_UNIT_SP, binb.getTextSize());
                bicn.getEdContentRight().setTextSize(TypedValue.COMPLEX_UNIT_SP, binb.getTextSize
                        ());
                bicn.getEdContentRight().setInputType(binb.getInputType());
                bicn.getEdContentLeft().setText(binb.getLeftedt());
                bicn.getEdContentRight().setText(binb.getRightedt());
                // The left field's gravity comes from the bean, while the right field is always
                // left-aligned so its text sits next to the slash between them.
                bicn.getEdContentLeft().setGravity(binb.getGravity());
                bicn.getEdContentRight().setGravity(Gravity.LEFT);
                bicn.getTvSlash().setTextSize(TypedValue.COMPLEX_UNIT_SP, binb.getTextSize());
                bicn.getTvRight().setText(binb.getRightcontent());
                bicn.getTvRight().setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                              binb.getTextSize());
                // One filter array, with a single cap from `getMaxLengh`, is shared by both
                // fields, so each half gets the same maximum length. No watchers are attached, so
                // edits here are not written back to the bean by this code.
                InputFilter[] filters = {new InputFilter.LengthFilter(binb.getMaxLengh())};
                bicn.getEdContentLeft().setFilters(filters);
                bicn.getEdContentRight().setFilters(filters);
            }
            break;

            case CellTypeTypeBasicKeyValue: {
                BasicInfoKeyValueCell bik = (BasicInfoKeyValueCell) cell;
                // The right-hand field is registered as a click target before it is filled, so
                // taps on it reach `onCellViewClick` as well as feeding the text watcher below.
                bik.bindCellViewClick(bik.getEdContentRight(), this);
                BasicInfoKeyValueBean bikb = (BasicInfoKeyValueBean) cellBaseBean;
                final TextView tvLeftTitle = bik.getTvLeftTitle();
                final EditText editContent = bik.getEdContentRight();
                tvLeftTitle.setText(bikb.getTitle());
                tvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, bikb.getTextSize());
                // The colors are passed as stored in the bean, with no resource lookup, so the
                // bean must hold color values rather than resource ids.
                tvLeftTitle.setTextColor(bikb.getLeftTextColor());
                // Same section + "_" + row tag as the basic content cells. It is set before
                // `setText` so older watchers on a reused field see a different tag and skip this
                // bind's text.
                editContent.setTag(section + "_" + row);
                editContent.setInputType(bikb.getInputType());
                editContent.setText(bikb.getContent());
                editContent.setTextColor(bikb.getRightTextColor());
                editContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, bikb.getTextSize());
                editContent.setGravity(bikb.getRightGravity());
                editContent.setHint(bikb.getContent_hint());
                final BasicInfoKeyValueBean finalBasicInfoKeyValueBean = bikb;
                editContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The tag and focus gates match the other editable cells: a stale position
                        // or an unfocused, programmatic change leaves the bean alone. Otherwise
                        // the emoji-filtered text replaces the bean's content.
                        if (!editContent.getTag().equals(section + "_" + row)) {
                            return;
                        }
                        if (!editContent.hasFocus()) {
                            return;
                        }
                        finalBasicInfoKeyValueBean.setContent(EmojiTools.filterEmoji(s.toString()));
                    }
                });
            }
            break;

            case CellTypeTypeBasicProposal: {
                BasicInfoProposalCell bip = (BasicInfoProposalCell) cell;
                // The content view is only a click target here; no watcher is attached, so its
                // text is not written back to the bean by this code.
                bip.bindCellViewClick(bip.getEdContent(), this);
                BasicInfoProposalBean bipb = (BasicInfoProposalBean) cellBaseBean;
                final TextView tvTitle = bip.getTvTitle();
                final TextView edContent = bip.getEdContent();
                tvTitle.setText(bipb.getTitle());
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, bipb.getTextSize());
                tvTitle.setTextColor(bipb.getTitleTextColor());
                // This tag uses a numeric scheme instead of "section_row": section 2, row 3 gives
                // "23". No watcher in this class reads it.
                edContent.setTag(String.valueOf(section * 10 + row));
                edContent.setText(bipb.getContent());
                edContent.setTextColor(bipb.getEdContentColor());
                edContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, bipb.getTextSize());
                edContent.setGravity(bipb.getEdContenttGravity());
                edContent.setHint(bipb.getContent_hint());
            }
            break;
            case CellTypeTypeItemContent: {
                ItemContentCell itemContentCell = (ItemContentCell) cell;
                final ItemContentBean itemContentBean = (ItemContentBean) cellBaseBean;
                itemContentCell.getItem_img().setImageResource(itemContentBean.getItemImg());
                itemContentCell.getItem_content().setText(itemContentBean.getItemContent());
            }
            break;

            case CellTypeTypeBasicCustom:{
                CustomCell customCell = (CustomCell) cell;
                CustomCellBaseBean customCellBaseBean = (CustomCellBaseBean) cellBaseBean;
                // A bean that also implements `CustomCell.IValue` is handed to the cell as its
                // value source; other beans leave the cell's value source as it was.
                if(customCellBaseBean instanceof CustomCell.IValue){
                    customCell.setiValue((CustomCell.IValue) customCellBaseBean);
                }
                CustomCellBaseBean.OnCustomCell onCustomCell = customCellBaseBean.getOnCustomCell();
                View contentView = null;
                // The item view remembers, under `R.id.tag_custom`, the layout resource of the
                // content it last built. For example, the first bind with layout A finds no tag
                // and inflates A. A rebind with A reuses the existing content view, and a rebind
                // with layout B inflates B.
                Object valueT = customCell.itemView.getTag(R.id.tag_custom);
                if(valueT!=null){
                    contentView = customCell.getContentView();
                    // The tag is always stored as an `Integer` at the end of this case, so the
                    // unboxing cast succeeds.
                    int layoutId = (int) valueT;
                    if(layoutId != onCustomCell.getLayoutRes()){
                        // `View.inflate` with a null root returns the layout's own root view,
                        // without layout params from a parent.
                        contentView = View.inflate(mContext, onCustomCell.getLayoutRes(), null);
                    }
                }else{
                    contentView = View.inflate(mContext, onCustomCell.getLayoutRes(), null);
                }
                // The cell records the content view whichever path produced it, so `onSetDataView`
                // and the click binding below work on the view now in use.
                customCell.setContentView(contentView);
                // Only a `LinearLayout` item view gets its children replaced. `removeAllViews`
                // runs even when the content view is reused, detaching it first so it can be added
                // again without already having a parent.
                if(customCell.itemView instanceof LinearLayout){
                    ((LinearLayout) customCell.itemView).removeAllViews();
                    ((LinearLayout) customCell.itemView).addView(contentView);
                }
                // Records which layout now fills this item view, for the reuse check on the next
                // bind.
                customCell.itemView.setTag(R.id.tag_custom, onCustomCell.getLayoutRes());

                // The bean's callback fills the content view, so each custom layout controls its
                // own data binding.
                customCellBaseBean.getOnCustomCell().onSetDataView(customCell, customCellBaseBean);
                // The whole content view becomes the click target, and the cell is passed as an
                // extra argument to the click binding.
                customCell.bindCellViewClick(customCell.getContentView(), this, customCell);
            }
            break;

            case CellTypeTypeResultScoreItem: {
                ResultScoreItemCell resultScoreItemCell = (ResultScoreItemCell) cell;
                ResultScoreItemBean resultScoreItemBean = (ResultScoreItemBean) cellBaseBean;
                // Name, value and result text are copied from the bean, and the result's
                // background is a drawable resource chosen by the bean.
                resultScoreItemCell.getResultItemName().setText(resultScoreItemBean.getResultItemName());
                resultScoreItemCell.getResultItemValue().setText(resultScoreItemBean.getResultItemValue());
                resultScoreItemCell.getResultResult()
                        .setText(resultScoreItemBean.getResultResult());
                resultScoreItemCell.getResultResult()
                        .setBackgroundResource(resultScoreItemBean.getResultBg());
            }
            break;

            case CellTypeTypeListContentBean: {
                ListContentCell listContentCell = (ListContentCell) cell;
                final ListContentBean listContentBean = (ListContentBean) cellBaseBean;
                // A new adapter is built on every bind from the bean's four parallel lists of
                // names, values, results and result images.
                HrvListViewAdapter adapter = new HrvListViewAdapter(getActivity(), listContentBean.getNames(), listContentBean.getValue(), listContentBean.getResult(), listContentBean.getResultImg());
                ListView listView = listContentCell.getListView();
                listView.setAdapter(adapter);
                // Called after `setAdapter`, since it works on the list with its new adapter.
                AdapterUtil.setListViewHeightBasedOnChildren(listView);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), DetectItemDescDetailActivity.class);
                        // The clicked position indexes `Constant.HRVCODE`, `Constant.HRVNAME` and
                        // the bean's value list in parallel. Each must have at least as many
                        // entries as the list shows rows, or the lookup throws.
                        intent.putExtra("bizitemcode", Constant.HRVCODE[position]);
                        intent.putExtra("bizitemname", Constant.HRVNAME[position]);
                        intent.putExtra("bizitemvalue", listContentBean.getValue().get(position));
                        startActivity(intent);
                    }
                });
            }
            break;

            case CellTypeTypeGridContentBean: {
                GridContentCell gridContentCell = (GridContentCell) cell;
                final GridContentBean gridContentBean = (GridContentBean) cellBaseBean;
                // A new adapter is built on every bind from the bean's values, units, names, text
                // color and description-image flag.
                DetectValueGridAdapter adapter = new DetectValueGridAdapter(getActivity(), gridContentBean.getValues(), gridContentBean.getUnits(), gridContentBean.getNames(), gridContentBean.getTextColor(), gridContentBean.isShowDescImg());
                GridView gridView = gridContentCell.getGridView();
                gridView.setAdapter(adapter);
                // Called after `setAdapter`, since it works on the grid with its new adapter.
                AdapterUtil.setGridViewHeightBasedOnChildren(gridView, 3);
                // An item click listener is set only for beans marked clickable. The position
                // indexes `Constant.SYMPCODE` and `Constant.SYMPNAME`, which must have an entry
                // for every grid position.
                if (gridContentBean.isClick()) {
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(mContext, DetectItemDescDetailActivity.class);
                            intent.putExtra("bizitemcode", Constant.SYMPCODE[position]);
                            intent.putExtra("bizitemname", Constant.SYMPNAME[position]);
                            startActivity(intent);
                        }
                    });
                }
            }
            break;
            case CellTypeTypeHint2Detect3min: {
                Hint2Detect3minBean hint2Detect3minBean = (Hint2Detect3minBean) cellBaseBean;
                Hint2Detect3minCell hint2Detect3minCell = (Hint2Detect3minCell) cell;
                hint2Detect3minCell.getTitle().setText(hint2Detect3minBean.getTitle());
                hint2Detect3minCell.getContent().setText(hint2Detect3minBean
                    .getContent());
                hint2Detect3minCell.getButtonText()
                    .setText(hint2Detect3minBean.getButtonText());
                // The button click writes "5" under "time_set" and posts a `TimeChangeEvent` on
                // "update_time_stamp" with the seconds that `ECGTimer.Range` gives for the same
                // "5" key. Both happen before `CheckActivity` starts, so the stored setting and
                // the broadcast value agree.
                hint2Detect3minCell.getButtonText().setOnClickListener(new View
                    .OnClickListener() {
                    @Override public void onClick(View v) {
                        ECGApplication.getSpUtils().putString("time_set", "5");
                        rxManager.post("update_time_stamp",
                            new TimeChangeEvent(ECGTimer.Range.getRange("5").getSeconds()));
                        // Records the named event through `IKEventManager` before leaving for the
                        // check screen.
                        IKEventManager.getEvent().event("ChangeTestTime180s");
                        startActivity(new Intent(mContext, CheckActivity.class));
                    }
                });
            }
            break;
            case CellTypeTypeReportSubItemBean:{
                ReportSubItemBean reportSubItemBean = (ReportSubItemBean) cellBaseBean;
                ReportSubItemCell reportSubItemCell = (ReportSubItemCell)cell;
                // Only the subtitle text is bound for this row type.
                reportSubItemCell.getSubtitlTv().setText(reportSubItemBean.getSubitemTitle());
            }
            break;
        }
    }

    /**
     * Switches the tag layout between single and multiple choice depending on the clicked tag
     * and stores the current selection in the bean.
     */
    private void setCellBasicTag(BasicTagCell bicg, BasicTagBean bicb, int postion) {
        // Returns at once while another call has the flag cleared, so a tag callback fired while a
        // click is still being handled is ignored.
        if(!isCaneClick){
            return;
        }
        isCaneClick = false;
        final BasicTagCell basicTagCell = bicg ;
        final BasicTagBean basicTagBean = bicb;
        // 点击事件处理
        if (postion >= basicTagBean.getData().size()) {
            return;
        }
        // The clicked tag's text is what is compared against the bean's single-choice list and, on
        // a mode switch, becomes the only selected tag.
        String selectCon = basicTagBean.getData().get(postion);
        TagLayoutView.ChooseMode chooseMode = basicTagCell.getTagLayout().getChooseMode();
        // When the bean has no single-choice list, `chooseMode` keeps the layout's current mode,
        // and the comparison below leaves the layout untouched.
        if (basicTagBean.getSingleData() == null || basicTagBean.getSingleData().size() == 0) {
        } else {
            List<String> singleTagsList = basicTagBean.getSingleData();
            // Both branches compute the same result: single choice when the clicked text is in the
            // bean's single-choice list, multiple choice otherwise. For example, with the
            // single-choice list ["None"] and tags ["None", "A", "B"], clicking "None" yields
            // single and clicking "A" yields multiple.
            switch (chooseMode) {
                case SINGLE:
                    chooseMode = TagLayoutView.ChooseMode.MULTIPLE;
                    for (String singleTag : singleTagsList) {
                        if (TextUtils.equals(singleTag, selectCon)) {
                            chooseMode = TagLayoutView.ChooseMode.SINGLE;
                            break;
                        }
                    }
                    break;
                case MULTIPLE:
                    chooseMode = TagLayoutView.ChooseMode.MULTIPLE;
                    for (String singleTag : singleTagsList) {
                        if (TextUtils.equals(singleTag, selectCon)) {
                            chooseMode = TagLayoutView.ChooseMode.SINGLE;
                            break;
                        }
                    }
                    break;
            }
        }
        // The layout is reset only when the mode actually changes. Continuing the example, with
        // "A" and "B" selected in multiple mode, clicking "None" switches to single, clears every
        // tag and selects only "None". Clicking "A" next switches back to multiple and selects
        // only "A". A further click on "B" keeps multiple mode, so nothing is reset.
        if (basicTagCell.getTagLayout().getChooseMode() != chooseMode) {
            basicTagCell.getTagLayout().setChooseMode(chooseMode);
            basicTagCell.getTagLayout().clearAllTagStates();
            basicTagCell.getTagLayout().setSelectTagData(new String[]{selectCon});
        }
        // After every handled click the bean's selection is replaced by the layout's current
        // selection, so `dataLists` reflects what the user sees.
        basicTagBean.setSelectData(basicTagCell.getTagLayout().getSeletContent());
        // Re-enables handling for the next tag click.
        isCaneClick = true;
    }

    @Override
    public View viewForHeaderInSection(SLTableView tableView, int section) {
        // Every section header is a plain spacer view, 12dp tall and full width, converted to
        // pixels for the current display.
        View view = new View(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(getActivity(), 12));
        view.setLayoutParams(layoutParams);
        return view;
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
        // Headers are never hidden, so every section, including one with no rows, gets the 12dp
        // spacer.
        return false;
    }

    @Override
    public View viewForFooterInSection(SLTableView tableView, int section) {
        // An empty footer view is created, but `hiddenFooterInSection` returns true for every
        // section.
        View view = new View(getActivity());
        return view;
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
        return true;
    }

    @Override
    public int gridSpanSizeOfIndexPath(SLIndexPath indexPath) {
        int section = indexPath.getSection();
        int row = indexPath.getRow();
        CellBaseBean cellBaseBean = dataLists.get(section).get(row);
        return cellBaseBean.getSpanSize();
    }

    @Override
    public void getItemOffsets(Rect outRect, SLIndexPath indexPath) {

    }
}
