/*
 * Builds a sectioned ECG report for one stored recording. It runs the analysis library on the
 * recording's archive and combines the returned JSON with the history record, the current user's
 * profile and the user's weight. The result fills the inherited dataLists with four sections of
 * cell beans: basic info, health estimate, life guide and detection values. The report is built
 * once from the "report_ecg_data" argument and rebuilt each time an event of the same name
 * arrives. A click looks up the bean by section and row, then either opens the description popup,
 * starts the patient screen or forwards to the Action callback, and finally logs an analytics
 * event. The symptom dictionary is loaded in initTableView and released in onDestroy.
 */
package com.vellemex.ecgapplication.ui.fragment.history;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.app.ECGFile;
import com.vellemex.ecgapplication.bean.EcgDataHistory;
import com.vellemex.ecgapplication.bean.SsWeightDataBean;
import com.vellemex.ecgapplication.bean.http3.bean.EcgvalEntity;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.data.greendb3.SSWeightData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.event.IKEventManager;
import com.vellemex.ecgapplication.ui.activity.PatientActivity;
import com.vellemex.ecgapplication.ui.cell.beanv2.CheckBoxContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.GridContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.Hint2Detect3minBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ItemContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ListContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportButtonBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportHeadBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportProgressBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportResultContentBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.ReportSubItemBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.SectionItemBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.TitleBean;
import com.vellemex.ecgapplication.ui.cell.beanv2.UserBaseInfoBean;
import com.vellemex.ecgapplication.ui.fragment.BaseTranformCellFragment;
import com.vellemex.ecgapplication.utils.CheckResult;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.EcgDataUtils;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.ResulType;
import com.vellemex.ecgapplication.utils.SsUtil;
import com.vellemex.ecgapplication.utils.dict.SympDictUtil;
import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;
import com.vellemex.viewlibrary.view.popup.DescribPopupWindow;
import com.shanlin.library.sltableview.SLIndexPath;
import com.shanlin.library.sltableview.SLTableView;
import com.telrerex.ecgsdklib.EcgAnalyzeSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Relies on state inherited from BaseTranformCellFragment (dataLists, tableView, mContext,
 * rxManager, rootView, TAG). onCellViewClick indexes dataLists by the table's section and row, so
 * the order in which beans are added decides what each click does.
 */
public class ReportContentFragment extends BaseTranformCellFragment {

    /**
     * Created once in initTableView and reused for every description click; showDecribWindow
     * returns early while it is still null.
     */
    private DescribPopupWindow describPopupWindow;

    /**
     * Attaches no arguments, so initData builds nothing from arguments unless the caller sets
     * "report_ecg_data" on the returned fragment before it starts; otherwise only the event path
     * fills the report.
     */
    public static ReportContentFragment newInstance() {
        ReportContentFragment fragment = new ReportContentFragment();
        return fragment;
    }


    @Override
    public void initTableView(ViewGroup viewGroup) {
        // A one-column GridLayoutManager keeps every cell full width. The fragment registers
        // itself as data source, extended data source and layout-manager hook, so
        // hiddenHeaderInSection and the inherited cell callbacks are answered here.
        tableView = new SLTableView.Builder(mContext)
                .setTableViewDataSource(this)
                .setTableViewDataSourcePlus(this)
                .setTableViewLayoutManagerExpand(this)
                .showStickyHeader(false)
                .setBgColor(mContext.getResources().getColor(R.color.color_background))
                .setLayoutManager(new GridLayoutManager(mContext, 1))
                .build();
        viewGroup.addView(tableView);
        // The null check keeps a repeated initTableView call from replacing a popup that may
        // already be showing.
        if (describPopupWindow == null) {
            describPopupWindow = new DescribPopupWindow();
            describPopupWindow.setPopupView(mContext, R.layout.describ_window_layout);
        }
        /* Init memory.*/
        SympDictUtil.getInstance().initMap();
    }

    /**
     * Pairs with the initMap call in initTableView, so dictionary lookups from SympDictUtil are
     * only valid between those two calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /* clear memory.*/
        SympDictUtil.getInstance().clearMemory();
    }

    @Override
    public void initData() {
        // getArguments is null when nothing was attached. getSerializable can also give null if
        // the key is absent, and showEcgData simply returns in that case.
        if (getArguments() != null) {
            EcgDataHistory ecgDataHistory = (EcgDataHistory) getArguments().getSerializable("report_ecg_data");
            showEcgData(ecgDataHistory);
        }
        // Each event carrying an EcgDataHistory rebuilds the whole report. The work is posted to
        // the UI handler so that the list rebuild and the adapter notification run there,
        // whichever thread delivers the event.
        rxManager.on("report_ecg_data", new Action1<EcgDataHistory>() {
            @Override
            public void call(final EcgDataHistory ecgDataHistory) {
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showEcgData(ecgDataHistory);
                    }
                });
            }
        });
    }

    /**
     * Computes the archive path from the data directory and the record timestamp, and reads the
     * weight once so the same value goes into the analysis and the displayed profile. It analyses
     * the archive and parses the JSON result. It then replaces dataLists with sections 0 to 3
     * (basic info, health estimate, life guide, detection values), each led by a ReportHeadBean,
     * and refreshes the table once at the end.
     */
    private void showEcgData(EcgDataHistory ecgDataHistory) {
        if (ecgDataHistory == null) {
            return;
        }
        // For example, a timestamp of 1700 gives "<ECG data dir>/1700", which
        // ECGApplication.getTarPath then turns into the path handed to the analyser.
        String tarStr = ECGFile.getInstance().getECGDataDir() + File.separator + ecgDataHistory.getTimestamp();
        tarStr = ECGApplication.getTarPath(tarStr);
        int weight = getWeight();
        String analyseResult = getAnalyseResultStr(tarStr,weight);
        // Every value read from mJObt below comes from this parse. fastjson's getString gives null
        // for a key that is absent, and such a value is concatenated as the text "null" in the
        // descriptive sentences.
        JSONObject mJObt = JSONObject.parseObject(analyseResult);
        List<String> sympProbList = ecgDataHistory.getEcgsymp();
        EcgvalEntity ecgval = ecgDataHistory.getEcgval();
        // Clearing first makes a second event replace the report instead of appending another four
        // sections after the old ones.
        dataLists.clear();
        new ArrayList<>();
        //////////////////////////////////////////////////////////////////////////////////// 检测人的信息
        // Health detect result.
        ResulType ecgResultStatus = CheckResult.checkResults(ecgDataHistory);
        // Life guide show type.
        boolean isShowLifeGuide;
        String hrv;
        String drinkindex;
        String fatigureindex;
        String advice;

        // Section 0 holds the head and the user's basic info. Its header is hidden by
        // hiddenHeaderInSection.
        ArrayList<CellBaseBean> data = new ArrayList<>();
        data.add(new ReportHeadBean(getFragmentString(R.string.string_basic_info), R.mipmap.user_base_info));
        UserBaseInfoBean bean = new UserBaseInfoBean();
        // Assumes a current user with a non-null SsinfoEntity; getAnalyseResultStr and getWeight
        // make the same assumption.
        SsinfoEntity ssinfo = SsUtil.getInstance().getCurrentUser().getSsinfo();
        bean.setUser_name(getFragmentString(R.string.string_basic_nikename)+"："+ssinfo.getSsname());
        // Only the exact code "10000" counts as male; any other value, null included, is shown as
        // female. getAnalyseResultStr applies the same rule when it maps sex to 1 or 2.
        String gender = "10000".equals(ssinfo.getGender()) ? getFragmentString(R.string.string_basic_man) : getFragmentString(R.string.string_basic_woman);
        bean.setUser_gender(getFragmentString(R.string.string_basic_sex)+"：" + gender);
        bean.setUser_height(getFragmentString(R.string.string_basic_height)+"："+ssinfo.getHeight()+getFragmentString(R.string.string_basic_height_unit));
        // Shows the rounded integer from getWeight, so a missing weight appears as 0 followed by
        // the kilogram unit.
        bean.setUser_weight(getFragmentString(R.string.string_basic_weight)+"："+weight+getFragmentString(R.string.string_weight_kg));
        bean.setUser_detect_time("检测时间："+ ecgDataHistory.getDetecttime());
        data.add(bean);
        dataLists.add(data);
        //////////////////////////////////////////////////////////////////////////////////// 健康评估
        ArrayList<CellBaseBean> estimateData = new ArrayList<>();
        estimateData.add(new ReportHeadBean(getFragmentString(R.string.string_health_estimate), R.mipmap.health_estimate));
        String estimateResult = "";
        String estimateDesc = "";
        // First estimate row: the AI verdict, which reads normal when CheckResult reports HEALTHY
        // and not normal otherwise.
        ItemContentBean ecgResult = new ItemContentBean();
        ecgResult.setItemImg(R.drawable.item_icon_triangle);
        // estimateDesc stays empty in the healthy case. Only the abnormal branch fills it, and
        // only when the dictionary returns non-empty text, which later controls whether the
        // description and suggestion rows appear.
        if (ecgResultStatus == ResulType.HEALTHY) {
            estimateResult = getFragmentString(R.string.string_nomal);
        } else {
            String result = SympDictUtil.getInstance().getEcgResult(ecgDataHistory);
            // Drops one trailing comma left by the dictionary text, e.g. "A,B," becomes "A,B". A
            // result with no trailing comma is kept as is.
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }
            estimateDesc = result;
            estimateResult = getFragmentString(R.string.string_not_nomal);
        }
        ecgResult.setItemContent(getFragmentString(R.string.string_ai_analyse_result)+"："+estimateResult);
        estimateData.add(ecgResult);

        ItemContentBean describ = new ItemContentBean();
        describ.setItemImg(R.drawable.item_icon_triangle);
        String detectDur = ecgDataHistory.getDetectdur();
        // Only a duration of exactly "40" is labelled as 40 seconds. Any other value, null
        // included, is labelled three minutes, because the equals call is made on the literal.
        String minutes = "40".equals(detectDur) ? "40秒" : "3分钟";

        // These heart-rate figures come from the fresh analysis JSON, not from the stored ecgval
        // of the record.
        String avhr = mJObt.getString("hrmean");
        String maxHR = mJObt.getString("hrmax");
        String minHR = mJObt.getString("hrmin");
        String beatNum = mJObt.getString("beatnumbers");
        describ.setItemContent("本次检测时长为"+minutes+"；总计脉搏数为"+beatNum+"次。平均心率为"+avhr+getFragmentString(R.string.string_times_min)+"；最快心率为"+maxHR+getFragmentString(R.string.string_times_min)+"；最慢心率为"+minHR+getFragmentString(R.string.string_times_min));
        estimateData.add(describ);

        // When the verdict is abnormal, two more rows follow the summary: the dictionary
        // description, then the suggestion text built from the record's symptom codes.
        if (!TextUtils.isEmpty(estimateDesc)) {
            ItemContentBean estimateResultItem = new ItemContentBean();
            estimateResultItem.setItemImg(R.drawable.item_icon_triangle);
            estimateResultItem.setItemContent(estimateDesc);
            estimateData.add(estimateResultItem);
            List<String> ecgSymos = ecgDataHistory.getEcgsymp();
            ItemContentBean suggest = new ItemContentBean();
            suggest.setItemImg(R.drawable.item_icon_triangle);
            String suggestStr = SympDictUtil.getInstance().getEcgSuggest(ecgSymos);
            suggest.setItemContent(suggestStr);
            estimateData.add(suggest);
        }
        dataLists.add(estimateData);
        //////////////////////////////////////////////////////////////////////////////////// 生活指南
        /* 是否显示指导建议*/
        isShowLifeGuide = ecgDataHistory.getDetectdur().contains("180");
        /* Hrv*/
        hrv = mJObt.getString("sdnn");
        /* 饮酒*/
        drinkindex = mJObt.getString("drinkindex");
        /* 疲劳*/
        fatigureindex = mJObt.getString("fatigureindex");
        /* 建议*/
        advice = "建议多参加体育锻炼，不要经常熬夜，不要长时间盯着电脑手机，养成良好的作息习惯。";

        // isShowLifeGuide is true when the duration text contains "180", e.g. "180"; "40" gives
        // false. That flag switches the drink and fatigue rows here, and the HRV block against the
        // 3-minute prompt in section 3.
        ArrayList<CellBaseBean> lifeGuideData = new ArrayList<>();
        lifeGuideData.add(new ReportHeadBean(getFragmentString(R.string.string_life_guide), R.mipmap.life_guide));
        // The index rows come before the fixed advice row, which is added whatever the duration.
        if (isShowLifeGuide) {
            String lifeGuide = "";
            ItemContentBean drinkDesc = new ItemContentBean();
            drinkDesc.setItemImg(R.drawable.item_icon_triangle);
            // Empty or null, "-1" and "nan" count as a missing index. Each of them gets the same
            // low-risk sentence as class code 1.
            if (TextUtils.isEmpty(drinkindex) || "-1".equals(drinkindex) || "nan".equals(drinkindex)) {
                lifeGuide = "您当前饮酒风险指数中低，可小酌几杯哦~快让身边的好友也测试一下吧~";
                drinkDesc.setItemContent(lifeGuide);
                lifeGuideData.add(drinkDesc);
            } else {
                Float drinkIndexNum = Float.valueOf(drinkindex);
                // Class code 2 gives the medium-risk sentence and 3 the high-risk one. Code 1 and
                // any code not listed share the low-risk sentence through the combined case 1 and
                // default labels.
                switch (EcgDataUtils.getDrinkResult(drinkIndexNum).getClassCode()) {
                    case 1:
                    default:

                        lifeGuide = "您当前饮酒风险指数中低，可小酌几杯哦~快让身边的好友也测试一下吧~";
                        break;
                    case 2:

                        lifeGuide = "您当前饮酒风险指数中等，饮酒适量有助于身心健康，过量酒精对心血管健康不利哦~快让身边的好友也测试一下吧~";
                        break;
                    case 3:

                        lifeGuide = "您当前饮酒风险指数高，当前身体状态不适合饮酒，健康风险较大。快让身边的好友也测试一下吧~";
                        break;
                }
                drinkDesc.setItemContent(lifeGuide);
                lifeGuideData.add(drinkDesc);
            }
            // A missing fatigue index is treated like class code 1 and gets the light-fatigue
            // sentence.
            if (TextUtils.isEmpty(fatigureindex) || "-1".equals(fatigureindex) || "nan".equals(fatigureindex)) {
                lifeGuide = "您当前处于轻度疲劳状态，工作节奏可能偏快，需要劳逸结合哦~站起身来，伸个懒腰，扭扭脖子，舒展一下筋骨吧~";
                ItemContentBean fatigGuideDesc = new ItemContentBean();
                fatigGuideDesc.setItemImg(R.drawable.item_icon_triangle);
                fatigGuideDesc.setItemContent(lifeGuide);
                lifeGuideData.add(fatigGuideDesc);
            } else {
                Float fatigueNum = Float.valueOf(fatigureindex);
                // Class codes 1, 2 and 3 select light, medium and heavy fatigue sentences in that
                // order.
                switch (EcgDataUtils.getFatigureIndexResult(fatigueNum).getClassCode()) {
                    case 1:

                        lifeGuide = "您当前处于轻度疲劳状态，工作节奏可能偏快，需要劳逸结合哦~站起身来，伸个懒腰，扭扭脖子，舒展一下筋骨吧~";
                        break;
                    case 2:

                        lifeGuide = "您当前处于中度疲劳状态，身体较疲惫，工作节奏可能偏快，赶紧休息一下，站起身来，伸个懒腰，扭扭脖子，舒展一下筋骨吧~";
                        break;
                    case 3:

                        lifeGuide = "您当前处于重度疲劳状态，身体劳累和心里紧张都会引发压力和疲劳。快去打开窗户，来几下深呼吸~适当的有氧运动、小憩、听音乐、和好友聊天都是缓解疲劳的好方法哦。";
                        break;
                }
                ItemContentBean fatigGuideDesc = new ItemContentBean();
                fatigGuideDesc.setItemImg(R.drawable.item_icon_triangle);
                fatigGuideDesc.setItemContent(lifeGuide);
                lifeGuideData.add(fatigGuideDesc);
            }
        }
        // The generic advice row closes the life-guide section for every recording, short ones
        // included.
        ItemContentBean adviceDesc = new ItemContentBean();
        adviceDesc.setItemImg(R.drawable.item_icon_triangle);
        adviceDesc.setItemContent(advice);
        lifeGuideData.add(adviceDesc);
        dataLists.add(lifeGuideData);
        //////////////////////////////////////////////////////////////////////////////////// 检测项目
        ArrayList<CellBaseBean> detectItemsData = new ArrayList<>();
        detectItemsData.add(new ReportHeadBean(getFragmentString(R.string.string_detect_value),R.mipmap.detect_item));
        // Builds one ListContentBean whose values, results and resultImg lists run in parallel,
        // matched by position to hrv_item_names. Each list gets exactly five entries, in this
        // order: HRV (sdnn), drink risk, fatigue, stress and heart age. Adding or removing a row
        // must change all three lists together, or the positions shift.
        if (isShowLifeGuide) {
            ReportSubItemBean subItemBean = new ReportSubItemBean();
            subItemBean.setSubitemTitle(getString(R.string.string_detect_hrv));
            detectItemsData.add(subItemBean);
            ListContentBean subItemContent = new ListContentBean();
            String[] names = getResources().getStringArray(R.array.hrv_item_names);
            ArrayList<String> values = new ArrayList<>();
            ArrayList<String> results = new ArrayList<>();
            ArrayList<Integer> resultImg = new ArrayList<>();
            /* Hrv*/
            if (TextUtils.isEmpty(hrv) || "-1".equals(hrv) || "nan".equals(hrv)) {
                values.add("--");
                results.add("");
                resultImg.add(-1);
            } else {
                values.add(hrv);
                Float hrvValue;
                hrvValue = Float.valueOf(hrv);
                // getHrvResult is evaluated twice, once for the text and once for the image. Each
                // of the other index blocks follows the same pattern with its own EcgDataUtils
                // classifier.
                results.add(EcgDataUtils.getHrvResult(hrvValue).getResult());
                resultImg.add(EcgDataUtils.getHrvResult(hrvValue).getResultImg());
            }
            /* 饮酒风险*/
            if (TextUtils.isEmpty(drinkindex) || "-1".equals(drinkindex) || "nan".equals(drinkindex)) {
                values.add("--");
                results.add("");
                resultImg.add(-1);
            } else {
                values.add(drinkindex);
                Float drinkIndexValue = Float.valueOf(drinkindex);
                results.add(EcgDataUtils.getDrinkResult(drinkIndexValue).getResult());
                resultImg.add(EcgDataUtils.getDrinkResult(drinkIndexValue).getResultImg());
            }
            /* 疲劳指数*/
            if (TextUtils.isEmpty(fatigureindex) || "-1".equals(fatigureindex) || "nan".equals(fatigureindex)) {
                values.add("--");
                // Unlike the other rows, a missing fatigue index puts "--" in the result column
                // instead of an empty string.
                results.add("--");
                resultImg.add(-1);
            } else {
                values.add(fatigureindex);
                Float fatigueValue = Float.valueOf(fatigureindex);
                results.add(EcgDataUtils.getFatigureIndexResult(fatigueValue).getResult());
                resultImg.add(EcgDataUtils.getFatigureIndexResult(fatigueValue).getResultImg());
            }
            /* 情绪压力*/
            String mental = mJObt.getString("stressindex");
            if (TextUtils.isEmpty(mental) || "-1".equals(mental) || "nan".equals(mental)) {
                values.add("--");
                results.add("");
                resultImg.add(-1);
            } else {
                Float mentalValue = Float.valueOf(mental);
                values.add(mental);
                results.add(EcgDataUtils.getMoodResult(mentalValue).getResult());
                resultImg.add(EcgDataUtils.getMoodResult(mentalValue).getResultImg());
            }
            /* 心脏年龄*/
            String heartAge = mJObt.getString("heartage");
            if (TextUtils.isEmpty(heartAge) || "-1".equals(heartAge) || "nan".equals(heartAge)) {
                values.add("--");
            } else {
                // Heart age is rounded to a whole number for display, e.g. "45.6" becomes "46".
                heartAge = String.valueOf(Math.round(Float.valueOf(heartAge)));
                values.add(heartAge);
            }
            // Heart age never gets a classification, so its result and image entries are added
            // unconditionally as empty and -1.
            results.add("");
            resultImg.add(-1);
            subItemContent.setNames(names);
            subItemContent.setValue(values);
            subItemContent.setResult(results);
            subItemContent.setResultImg(resultImg);
            detectItemsData.add(subItemContent);
        }
        // The heart-rate grid holds five values and five units aligned with hr_item_names.
        // Breathing rate comes from the stored ecgval; the other four come from the analysis JSON.
        ReportSubItemBean hr = new ReportSubItemBean();
        hr.setSubitemTitle(getString(R.string.string_detect_value_hr));
        detectItemsData.add(hr);
        GridContentBean mGridBean = new GridContentBean();
        ArrayList<String> values = new ArrayList<>();
        ArrayList<String> units = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.hr_item_names);
        values.add(mJObt.getString("hrmean"));// 平均心率
        values.add(mJObt.getString("beatnumbers")); // 脉搏数
        values.add(ecgval.getBreath()); // 呼吸率
        values.add(mJObt.getString("hrmin"));// 最慢心率
        values.add(mJObt.getString("hrmax")); // 最快心率
        units.add("bpm"); // 平均心率
        units.add("次"); // 脉搏数
        units.add("次"); // 呼吸率
        units.add("bpm"); // 最慢心率
        units.add("bpm"); // 最快心率
        mGridBean.setValues(values);
        mGridBean.setNames(names);
        mGridBean.setUnits(units);
        mGridBean.setShowDescImg(false);
        mGridBean.setClick(false);
        detectItemsData.add(mGridBean);
        ReportSubItemBean ecg = new ReportSubItemBean();
        ecg.setSubitemTitle(getString(R.string.string_detect_value_arrhythmia));
        detectItemsData.add(ecg);
        // The arrhythmia grid holds six cells. Each adds one value, one unit and one text color,
        // and the color is color_symp_text when something was found and color_main otherwise.
        GridContentBean mGridBean2 = new GridContentBean();
        ArrayList<String> values2 = new ArrayList<>();
        ArrayList<String> units2 = new ArrayList<>();
        String[] names2 = getResources().getStringArray(R.array.arrhythmia_item_names);
        /* 颜色值*/
        ArrayList<Integer> arrhythmiaTextColor = new ArrayList<>();
        // reknum counts how many of I49.101 and I49.302 are present and adds the numeric Pbcnt. It
        // only decides between showing a count and "无". The value displayed is the Pbcnt text
        // itself; for example, Pbcnt "2" with I49.101 present gives reknum 3 and shows "2" with
        // the unit "次".
        String REK = ecgval.getPbcnt();
        int reknum = 0;
        if (sympProbList.contains("I49.101")) {
            reknum++;
        }
        if (sympProbList.contains("I49.302")) {
            reknum++;
        }
        if (!TextUtils.isEmpty(REK)) {
            reknum += Integer.valueOf(REK);
        }
        if (reknum > 0) {
            values2.add(REK);
            units2.add("次");
            arrhythmiaTextColor.add(R.color.color_symp_text);
        } else {
            values2.add("无");
            units2.add("");
            arrhythmiaTextColor.add(R.color.color_main);
        }
        // Each remaining cell is "有" when its symptom code is in the record's list and "无"
        // otherwise. Its unit is always empty, and is added after the if/else so that both
        // branches share it.
        if (sympProbList.contains("I48")) {
            values2.add("有");
            arrhythmiaTextColor.add(R.color.color_symp_text);

        } else {
            values2.add("无");
            arrhythmiaTextColor.add(R.color.color_main);
        }
        units2.add("");
        // The third cell is marked present by either of two codes, "I47.102" or "0.008".
        if (sympProbList.contains("I47.102") || sympProbList.contains("0.008")) {
            values2.add("有");
            arrhythmiaTextColor.add(R.color.color_symp_text);

        } else {
            values2.add("无");
            arrhythmiaTextColor.add(R.color.color_main);
        }
        units2.add("");

        if (sympProbList.contains("R00.101")) {
            values2.add("有");
            arrhythmiaTextColor.add(R.color.color_symp_text);
        } else {
            values2.add("无");
            arrhythmiaTextColor.add(R.color.color_main);
        }
        units2.add("");
        if (sympProbList.contains("I44.601")) {
            values2.add("有");
            arrhythmiaTextColor.add(R.color.color_symp_text);

        } else {
            values2.add("无");
            arrhythmiaTextColor.add(R.color.color_main);
        }
        units2.add("");
        if (sympProbList.contains("I45.102")) {
            values2.add("有");
            arrhythmiaTextColor.add(R.color.color_symp_text);
        } else {
            values2.add("无");
            arrhythmiaTextColor.add(R.color.color_main);
        }
        units2.add("");
        mGridBean2.setValues(values2);
        mGridBean2.setNames(names2);
        mGridBean2.setUnits(units2);
        // Unlike the heart-rate grid, this grid shows description images and accepts clicks.
        mGridBean2.setShowDescImg(true);
        mGridBean2.setClick(true);
        mGridBean2.setTextColor(arrhythmiaTextColor);
        detectItemsData.add(mGridBean2);
        // Short recordings get an HRV heading followed by a prompt to run the 3-minute detection,
        // in place of the HRV list built above.
        if (!isShowLifeGuide) {
            ReportSubItemBean hrvTitle = new ReportSubItemBean();
            hrvTitle.setSubitemTitle(getString(R.string.string_detect_hrv));
            detectItemsData.add(hrvTitle);
            Hint2Detect3minBean detect3minBean = new Hint2Detect3minBean();
            detect3minBean.setTitle(getFragmentString(R.string.string_detect_3min));
            detect3minBean.setContent(getFragmentString(R.string.string_hint2detect3min_desc));
            detect3minBean.setButtonText(getFragmentString(R.string.string_hint2detect3min));
            detectItemsData.add(detect3minBean);
        }
        // The closing button. onCellViewClick starts PatientActivity for cells whose type is
        // CellTypeReportBtn.
        ReportButtonBean buttonBean = new ReportButtonBean();
        buttonBean.setBtnDesc("查看健康看板");
        detectItemsData.add(buttonBean);
        dataLists.add(detectItemsData);

        // A single notify after all four sections are in place makes the table redraw with the new
        // dataLists.
        tableView.getTableViewAdapter().notifyDataSetChanged();
    }


    /**
     * Runs the analysis synchronously on the calling thread and returns the library's raw JSON
     * string. Apart from the archive path and the weight, it derives age, sex and height from the
     * current user's profile.
     */
    public String getAnalyseResultStr(String tarStr,int weight) {
        new File(tarStr).exists();
        Log.i(TAG, "tarPath:::" + tarStr);



        SsinfoEntity ssinfo = SsUtil.getInstance().getCurrentUser().getSsinfo();

        // Age is derived from the stored birth date by DateUtil.
        int age = DateUtil.getAgeFromBirthday(ssinfo.getBirth());
        //1 男     2 女
        int sex = "10000".equals(ssinfo.getGender()) ? 1 : 2;

        // An empty height is passed as 0; a decimal height such as "168.5" is rounded to whole
        // centimetres.
        int height = TextUtils.isEmpty(ssinfo.getHeight()) ? 0 : Math.round(Float.parseFloat(ssinfo.getHeight()));
        // state, beatintervals and curheart are all passed as 0, along with a final literal 0
        // argument.
        int state = 0;

        int beatintervals = 0;
        int curheart = 0;


        // showEcgData reads hrmean, hrmax, hrmin, beatnumbers, sdnn, drinkindex, fatigureindex,
        // stressindex and heartage from this result.
        String analyseResult = EcgAnalyzeSdk.getInstance().EcgSynAnalyzeAbc(tarStr, age, sex, weight, height, state, beatintervals, curheart, 0);
        return analyseResult;
    }

    /**
     * Starts from the profile weight and lets a non-empty weight in the cached weight record
     * override it. A value still missing ends as "--" and is converted to 0. For example, a
     * profile weight of "70" with a cached record weight of "72.4" returns 72.
     */
    public int getWeight() {
        SsinfoEntity ssinfo = SsUtil.getInstance().getCurrentUser().getSsinfo();
        SSWeightData ssWeightData = null;
        // The cached weight record is looked up by this API path and the current user's ssid. A
        // null result leaves the profile weight in place.
        ssWeightData = (SSWeightData) DataManager.getInstance().queryOne("/api/v2/user/get_ss_weight_data_list", SsUtil.getInstance().getCurrentUser().getSsid());
        String weightStr;
        if(!TextUtils.isEmpty(ssinfo.getWeight())){
            weightStr = ssinfo.getWeight();
        }else {
            weightStr = "--";
        }

        if (ssWeightData != null && !TextUtils.isEmpty(ssWeightData.getData())) {
            // The record's data text is parsed with Gson. A null bean or an empty weight in it
            // also keeps the profile value.
            SsWeightDataBean ssWeightDataBean = GsonUtil.buildGsonI().fromJson(ssWeightData.getData(), SsWeightDataBean.class);
            if (ssWeightDataBean != null && !TextUtils.isEmpty(ssWeightDataBean.getWeight())) {
                weightStr = ssWeightDataBean.getWeight();
            }
        }

        if (TextUtils.isEmpty(weightStr)) {
            weightStr = "--";
        }
        int weight;
        // "--" marks a missing weight and maps to 0; a decimal text such as "60.5" is rounded
        // to whole kilograms.
        if (TextUtils.isEmpty(weightStr) || "--".equals(weightStr)) {
            weight = 0;
        } else {
            weight = Math.round(Float.parseFloat(weightStr));
        }
        return weight;
    }

    /**
     * Callback run when a cell of type CellTypeTypeTitle is clicked. If none has been set, such
     * clicks do nothing beyond the analytics event.
     */
    private Action action;

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Implemented by the host and given the clicked view.
     */
    public interface Action {
        void onAction(View view);
    }


    /**
     * Builds an alternative layout from the stored ecgval rather than from the analysis JSON. It
     * has three sections: a verdict title with heart-rate and breathing rows, mental state with a
     * progress bar, and an intelligent-analysis suggestion. It does not notify the adapter itself.
     */
    private void old(EcgDataHistory ecgDataHistory) {

        if (ecgDataHistory == null) {
            return;
        }
        List<String> sympProbList = ecgDataHistory.getEcgsymp();
        EcgvalEntity ecgval = ecgDataHistory.getEcgval();
        dataLists.clear();
        ArrayList<CellBaseBean> data = new ArrayList<>();
        TitleBean bean = new TitleBean();
        bean.setBgColor(R.color.black);
        ResulType ecgResultStatus = CheckResult.checkResults(ecgDataHistory);
        if (ecgResultStatus == ResulType.HEALTHY) {
            bean.setText(getFragmentString(R.string.string_analysis) + getFragmentString(R.string.string_nomal));
            bean.setBg(R.mipmap.green);
            bean.setTextColor(R.color.bg_color_green);
        } else {
            String result = SympDictUtil.getInstance().getEcgResult(ecgDataHistory);
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }
            bean.setText(getFragmentString(R.string.string_analysis) + getFragmentString(R.string.string_not_nomal) + "\n" + result);
            bean.setBg(R.mipmap.oringe);
            bean.setTextColor(R.color.color_heatrate_select);

        }
        data.add(bean);
        data.add(new ReportHeadBean(getFragmentString(R.string.string_hear_rate_status), R.mipmap.img_xinlv));
        ReportContentBean bean4 = new ReportContentBean();
        String hrmean = ecgval.getHrmean();
        bean4.setReportText(getFragmentString(R.string.string_average_describ));
        bean4.setReportResult(hrmean + getFragmentString(R.string.string_times_min));
        bean4.setDescTitle(R.string.string_average_heart_title);
        // Bucket 0 (below 55) and bucket 3 (100 and above) append a low or high warning sentence.
        // Bucket 1 (55 to 59) shows only the warning image, and bucket 2 adds nothing.
        int hrtempState = getHeartRateSetion(hrmean);
        String descStr = getFragmentString(R.string.string_average_heart);
        if (hrtempState == 0) {
            descStr = descStr + "\n" + getFragmentString(R.string.heart_rate_low);
            bean4.setShowWarnImg(true);
        } else if (hrtempState == 3) {
            descStr = descStr + "\n" + getFragmentString(R.string.heart_rate_hight);
            bean4.setShowWarnImg(true);
        } else if (hrtempState == 1) {
            bean4.setShowWarnImg(true);
        }
        bean4.setDescContent(descStr);
        data.add(bean4);
        // These boundaries, 55, 60 and 100, match the thresholds in getHeartRateSetion. The empty
        // strings stand for the open ends around the four named ranges.
        List<String> mSectionData2 = new ArrayList<>();
        mSectionData2.add("");
        mSectionData2.add("55");
        mSectionData2.add("60");
        mSectionData2.add("100");
        mSectionData2.add("");
        List<String> mSectionName2 = new ArrayList<>();
        mSectionName2.add(getFragmentString(R.string.string_low));
        mSectionName2.add(getFragmentString(R.string.string_dazhizhengchang));
        mSectionName2.add(getFragmentString(R.string.string_nomal_zhengcang));
        mSectionName2.add(getFragmentString(R.string.string_quick));
        int heartRateNumber = getHeartRateSetion(ecgval.getHrmean());
        SectionItemBean itemBean = new SectionItemBean(mSectionData2, mSectionName2, heartRateNumber);
        if (heartRateNumber == 2) {
            itemBean.setSectionColor(R.color.bg_color_green);
        } else {
            itemBean.setSectionColor(R.color.color_heatrate_select);
        }
        data.add(itemBean);
        ReportContentBean bean5 = new ReportContentBean();
        bean5.setReportText(getFragmentString(R.string.string_huxi));
        // A null breathing rate is shown as "0" without the per-minute unit.
        bean5.setReportResult(ecgval.getBreath() == null ? "0" : (ecgval.getBreath() + getFragmentString(R.string.string_times_min)));
        bean5.setDescTitle(R.string.string_respiratory_frequency_title);
        bean5.setDescContent(getFragmentString(R.string.string_respiratory_frequency));
        int breathState = getBreathRateSection(ecgval.getBreath());
        if (breathState != 1) {
            bean5.setShowWarnImg(true);
        }
        data.add(bean5);
        // These boundaries, 12 and 24, match the thresholds in getBreathRateSection, giving three
        // ranges: low, normal and high.
        List<String> mSectionData3 = new ArrayList<>();
        mSectionData3.add("");
        mSectionData3.add("12");
        mSectionData3.add("24");
        mSectionData3.add("");
        List<String> mSectionName3 = new ArrayList<>();
        mSectionName3.add(getFragmentString(R.string.string_low_di));
        mSectionName3.add(getFragmentString(R.string.string_nomal_zhengcang));
        mSectionName3.add(getFragmentString(R.string.string_high));
        int breathSec = getBreathRateSection(ecgval.getBreath());
        SectionItemBean itemBean2 = new SectionItemBean(mSectionData3, mSectionName3, breathSec);
        if (breathSec == 1) {
            itemBean2.setSectionColor(R.color.bg_color_green);
        } else if (breathSec == 2) {
            itemBean2.setSectionColor(R.color.color_heatrate_select);
        } else {
            itemBean2.setSectionColor(R.color.color_heatrate_select);
        }
        data.add(itemBean2);
        dataLists.add(data);
        int[] bgArry = new int[4];
        bgArry[0] = mContext.getResources().getColor(R.color.color_blue);
        bgArry[1] = Color.GREEN;
        bgArry[2] = Color.YELLOW;
        bgArry[3] = Color.RED;
        ArrayList<CellBaseBean> data2 = new ArrayList<>();
        String pressure = ecgval.getPressure();
        data2.add(new ReportHeadBean(getFragmentString(R.string.string_heart_state), R.mipmap.img_xinli));
        ReportContentBean bean2 = new ReportContentBean();
        bean2.setDescTitle(R.string.string_mentality_title);
        bean2.setDescContent(getFragmentString(R.string.string_mentality));
        data2.add(bean2);
        ReportProgressBean bean3 = new ReportProgressBean(bgArry, 100, 100, getString(R.string.string_depressed), getString(R.string.string_anxious), getString(R.string.uvl_normal));
        // The parsed pressure only positions the progress cursor. Every branch, the catch
        // included, sets the same title and an empty result, so a null or non-numeric pressure
        // changes nothing but the cursor.
        try {
            Float pressureNumber = Float.valueOf(pressure);
            bean3.setCusonPosition(pressureNumber);
            if (pressureNumber >= 33 && pressureNumber <= 66) {
                bean2.setReportText(getFragmentString(R.string.string_mentality_title));
                bean2.setReportResult("");
            }
            if (pressureNumber < 33) {
                bean2.setReportText(getFragmentString(R.string.string_mentality_title));
                bean2.setReportResult("");
            }
            if (pressureNumber > 66) {
                bean2.setReportText(getFragmentString(R.string.string_mentality_title));
                bean2.setReportResult("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean2.setReportText(getFragmentString(R.string.string_mentality_title));
            bean2.setReportResult("");
        }
        data2.add(bean3);
        dataLists.add(data2);
        ArrayList<CellBaseBean> results = new ArrayList<>();
        results.add(new ReportHeadBean(getFragmentString(R.string.string_intelligent_analys), R.mipmap.img_result_analyse));
        ReportResultContentBean contentBean = new ReportResultContentBean();
        String suggestResult = SympDictUtil.getInstance().getEcgSuggest(sympProbList);

        contentBean.setResultContent(suggestResult);
        results.add(contentBean);
        dataLists.add(results);


    }

    /**
     * Adds a professional-analysis section only when the record has both an ecgdataid and
     * non-empty suggestion content; otherwise dataLists is left untouched.
     */
    private void showEcgChecked(EcgDataHistory ecgDataHistory) {
        if (ecgDataHistory == null) {
            return;
        }
        String ecgDataId = ecgDataHistory.getEcgdataid();
        if (TextUtils.isEmpty(ecgDataId)) {
            return;
        }
        String resultString = ecgDataHistory.getSuggcont();
        if (TextUtils.isEmpty(resultString)) {
            return;
        }
        ArrayList<CellBaseBean> results = new ArrayList<>();
        results.add(new ReportHeadBean(getFragmentString(R.string.string_professional_analys), R.mipmap.professional));
        ReportResultContentBean bean = new ReportResultContentBean();
        bean.setResultContent(resultString);
        results.add(bean);
        dataLists.add(results);
    }

    /**
     * Returns 0 below 55, 1 for 55 up to 60, 2 for 60 up to 100 and 3 for 100 and above. Text that
     * fails to parse counts as 0 and so lands in bucket 0. "NaN" parses but fails every
     * comparison, so it returns -1; for example "58" gives 1 and "100" gives 3.
     */
    private int getHeartRateSetion(String heartRate) {
        float rateF = 0;
        try {
            rateF = Float.parseFloat(heartRate);
        } catch (Exception e) {

        }
        if (rateF < 55) {
            return 0;
        } else if (rateF >= 55 && rateF < 60) {
            return 1;
        } else if (rateF >= 60 && rateF < 100) {
            return 2;
        } else if (rateF >= 100) {
            return 3;
        }
        return -1;
    }

    /**
     * Parses an integer, so "16" gives 1 while "16.5", null or any other text that fails to parse
     * becomes 0 and gives 0. Rates of 12 to 24 inclusive give 1, above 24 give 2, and negatives
     * give -1.
     */
    private int getBreathRateSection(String breath) {
        int breathRate = 0;
        try {
            breathRate = Integer.parseInt(breath);
        } catch (Exception e) {

        }
        if (breathRate >= 0 && breathRate < 12) {
            return 0;
        } else if (breathRate >= 12 && breathRate <= 24) {
            return 1;
        } else if (breathRate > 24) {
            return 2;
        }
        return -1;
    }

    /**
     * Maps a clicked position to an analytics event name. Only section 0 rows 1, 3, 5, 6 and 7 and
     * section 1 row 1 send an event; every other position sends nothing.
     */
    private void registAction(int section, int row) {
        if (section == 0) {
            if (row == 1) {
                IKEventManager.getEvent().event("ClickHeartRateHelp");
            } else if (row == 3) {
                IKEventManager.getEvent().event("ClickBreathRateHelp");

            } else if (row == 5) {
                IKEventManager.getEvent().event("ClickArrhythmiaHelp");
            } else if (row == 6) {
                IKEventManager.getEvent().event("ClickAtrialFibrillationHelp");

            } else if (row == 7) {
                IKEventManager.getEvent().event("ClickPrematureBeatHelp");

            }

        }
        if (section == 1) {
            if (row == 1) {
                IKEventManager.getEvent().event("ClickPressHelp");
            }
        }

    }


    /**
     * The cast for each case relies on the bean's class matching its reported cell type.
     * registAction runs after every click, whatever the cell type.
     */
    @Override
    public void onCellViewClick(View view, SLIndexPath indexPath, Object o) {
        super.onCellViewClick(view, indexPath, o);
        int section = indexPath.getSection();
        int row = indexPath.getRow();
        Log.i(TAG, "section::::" + section + "||||row:::" + row);
        CellBaseBean cellBaseBean = dataLists.get(section).get(row);
        CellType cellType = cellBaseBean.getCellType();
        switch (cellType) {
            case CellTypeTypeTitle:
                if (action != null) {
                    action.onAction(view);
                }
                break;
            case CellTypeReportContent:
                ReportContentBean contentBean = (ReportContentBean) cellBaseBean;
                // The title is a string resource id resolved here. For ReportContentBean the
                // content is already text, while the checkbox case also resolves its content from
                // a resource id.
                showDecribWindow(getFragmentString(contentBean.getDescTitle()), contentBean.getDescContent());
                break;
            case CellTypeTypeCheckBoxContent:
                CheckBoxContentBean contentBean2 = (CheckBoxContentBean) cellBaseBean;
                showDecribWindow(getFragmentString(contentBean2.getDescTitle()), getFragmentString(contentBean2.getDescContent()));

                break;
            case CellTypeReportBtn:
                Log.i(TAG, "CellTypeReportBtn::::" + section + "||||row:::" + row);
                Intent intent = new Intent(mContext, PatientActivity.class);
                startActivity(intent);

                break;
            default:

                break;
        }
        registAction(section, row);

    }

    /**
     * Shows the shared popup centred on rootView with the 0.6 background setting and the preview
     * animation, then sets the title and content. Nothing happens if the popup has not been
     * created yet.
     */
    private void showDecribWindow(String title, String content) {
        if (describPopupWindow == null) {
            return;
        }
        describPopupWindow.reBg(0.6f);
        describPopupWindow.setAnimationStyle(R.style.AnimationPreview_window2);
        describPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        describPopupWindow.setContent(title, content);

    }

    /**
     * Hides the section header only for section 0, the basic-info block; every other section shows
     * its header.
     */
    @Override
    public boolean hiddenHeaderInSection(SLTableView tableView, int section) {
        if (section == 0) {
            return true;
        }
        return false;
    }
}
