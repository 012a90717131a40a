/*
 * Builds two-level habit lookups from the stored habit dictionary records. It uses the same
 * locale-keyed singleton as the other dictionary helpers. initMap parses each record into a parent
 * habit code with a Chinese name, stored in habitMap. It also builds a map from child habit code
 * to name, stored in codeMap under that parent code. getHabitChildrenMap reads one parent's child
 * map. The setters replace either map wholesale.
 */
package com.vellemex.ecgapplication.utils.dict;

import android.text.TextUtils;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.HabitDistBean;
import com.vellemex.ecgapplication.data.greendb3.HabitDict;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.GsonUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活习惯字典工具类
 * 1.分类的中文文本
 * 2.可以根据输入的习惯分类的编码
 * 3.分类的子类 中文文本
 * 4.习惯编码获取中文文本
 */

// 需要两层的key,value 的Map

public class HabitDictUtil {


    /**
     * Shared instance. getInstance replaces it when the locale language changes.
     */
    private static HabitDictUtil util;
    /**
     * Parent code → (child code → name). The outer HashMap has no order; each inner LinkedHashMap
     * keeps the children's record order.
     */
    private Map<String, Map<String, String>> codeMap = null;
    /**
     * Parent code → Chinese name. LinkedHashMap keeps the order in which records were loaded.
     */
    private Map<String, String> habitMap = null;

    public HabitDictUtil() {
        if (habitMap == null) {
            habitMap = new LinkedHashMap<>();
        }
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }
        habitMap.clear();
        codeMap.clear();
    }

    private static String Language = "";

    public static HabitDictUtil getInstance() {

        String currentLanguage = ECGApplication.getLocaleLanguage();

        // A language change discards the instance, so the new one is empty until initMap runs.
        if (TextUtils.isEmpty(Language) || !TextUtils.equals(currentLanguage, Language)) {
            // 当前语言和保存的语言不一致。单例置空
            util = null;
            Language = ECGApplication.getLocaleLanguage();
        }

        if (util == null) {
            synchronized (HabitDictUtil.class) {
                if (util == null) {
                    util = new HabitDictUtil();
                }
            }
        }
        return util;
    }

    /**
     * 初始化数据
     */
    synchronized public void initMap() {

        List<HabitDict> asyncDatas = DataManager.getInstance().queryAll("/api/v2/user/get_habit_dict");

        // With a null or empty result both maps are left untouched. Nothing is cleared first, so
        // later records overwrite entries with the same codes.
        if (asyncDatas != null && asyncDatas.size() > 0) {

            for (HabitDict asyncData : asyncDatas) {
                String data = asyncData.getData();
                //这是一条字字典数据 分为 一级 和 二级
                HabitDistBean habitDistBean = GsonUtil.buildGsonI().fromJson(data, HabitDistBean.class);

                String habitCode = habitDistBean.getHabitcode();
                // Stays "" when there is no "zh" entry, so the parent still goes into habitMap
                // with an empty name. If there are several "zh" entries, the last one wins.
                String langName = "";

                List<HabitDistBean.LangdescEntity> langdesc1 = habitDistBean.getLangdesc();

                if (langdesc1 != null && langdesc1.size() > 0) {
                    for (HabitDistBean.LangdescEntity i : langdesc1) {
                        // 取出中文的数据
                        if ("zh".equals(i.getLang())) {
                            langName = i.getName();
                        }
                    }
                }

                // Putting a parent code that already exists replaces its name but keeps its
                // original position in the LinkedHashMap.
                habitMap.put(habitCode, langName);

                //再取二级的 Map
                Map<String, String> childrenMap = new LinkedHashMap<>();

                List<HabitDistBean.HabitchildrenEntity> habitchildren = habitDistBean.getHabitchildren();

                if (habitchildren != null && habitchildren.size() > 0) {
                    for (HabitDistBean.HabitchildrenEntity h : habitchildren) {
                        List<HabitDistBean.HabitchildrenEntity.LangdescEntity> langdesc = h.getLangdesc();
                        // Children with no language entries are skipped. A kept child's name comes
                        // from getLanguageName, not from a "zh" scan as for the parent.
                        if (langdesc != null && langdesc.size() > 0) {
                            String languageName = h.getLanguageName();
                            childrenMap.put(h.getHabitcode(), languageName);
                        }
                    }
                }
                // A parent with no children still gets an empty map. getHabitChildrenMap therefore
                // returns an empty map for a known code and null for an unknown one.
                codeMap.put(habitCode, childrenMap);

            }
        }
    }


    /**
     * @param hatbitCode 通过当前的编码获取到 二级列表
     */
    public Map<String, String> getHabitChildrenMap(String hatbitCode) {
        // Returns null for an unknown code, and for any code before initMap has run.
        Map<String, String> result = codeMap.get(hatbitCode);
        return result;
    }

    public Map<String, Map<String, String>> getCodeMap() {
        return codeMap;
    }

    public void setCodeMap(Map<String, Map<String, String>> codeMap) {
        this.codeMap = codeMap;
    }

    public Map<String, String> getHabitMap() {
        return habitMap;
    }

    public void setHabitMap(Map<String, String> habitMap) {
        this.habitMap = habitMap;
    }
}
