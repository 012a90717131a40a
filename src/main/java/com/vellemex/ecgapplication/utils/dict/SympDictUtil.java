/*
 * Turns ECG symptom codes into Chinese names and doctor suggestions. It uses a singleton that is
 * replaced whenever the locale language changes. initMap loads the stored symptom dictionary
 * records once per instance. Through its two helper methods it puts both parent codes and child
 * codes into one flat name map and one flat suggestion map. getEcgResult joins the names for an
 * ECG result's codes with "/". getEcgSuggest joins the suggestions for a code list, one per line,
 * and falls back to the entry under key "0.0" when the list is empty. clearMemory drops the maps
 * and the instance.
 */
package com.vellemex.ecgapplication.utils.dict;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.SympDictBean;
import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.data.greendb3.EcgSympDict;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 心电图描述字典处理类
 */

public class SympDictUtil {


    /**
     * Shared instance. getInstance replaces it on a language change, and clearMemory sets it to
     * null.
     */
    private static SympDictUtil util;

    // code 对应 名字
    private Map<String, String> codeNameMap = null;

    // code 对应 建议
    private Map<String, String> codeSuggest = null;

    /**
     * Starts with both maps empty, which is the state initMap checks to decide whether to load.
     */
    public SympDictUtil() {
        if (codeNameMap == null) {
            codeNameMap = new HashMap<>();
        }
        if (codeSuggest == null) {
            codeSuggest = new HashMap<>();
        }

        codeNameMap.clear();
        codeSuggest.clear();
    }


    /**
     * Locale language seen by the last getInstance call. It starts empty, so the first call always
     * builds a new instance.
     */
    private static String Language = "";

    public static SympDictUtil getInstance() {

        String currentLanguage = ECGApplication.getLocaleLanguage();

        if (TextUtils.isEmpty(Language) || !TextUtils.equals(currentLanguage, Language)) {
            // 当前语言和保存的语言不一致。单例置空
            util = null;
            Language = ECGApplication.getLocaleLanguage();
        }
        if (util == null) {
            synchronized (SympDictUtil.class) {
                if (util == null) {
                    util = new SympDictUtil();
                }
            }
        }
        return util;
    }


    /**
     * 初始化 这两张无法使用多种语言，
     */
    public void initMap() {

        // Locks on the name map rather than on the instance. The size check turns repeated calls
        // into no-ops once the map is filled. If the store returns no usable records, the map
        // stays empty and the next call queries again.
        synchronized (codeNameMap) {

            if (codeNameMap.size() == 0) {

                List<EcgSympDict> ecgSympDicts = DataManager.getInstance().queryAll("/api/v2/user/get_symp_dict");

                if (ecgSympDicts != null && ecgSympDicts.size() > 0) {

                    for (EcgSympDict ecgSympDict : ecgSympDicts) {

                        String data = ecgSympDict.getData();

                        if (!TextUtils.isEmpty(data)) {

                            SympDictBean sympDictBean = GsonUtil.buildGsonI().fromJson(data, SympDictBean.class);

                            // Records with empty data are skipped before parsing, and records that
                            // parse to null are skipped here.
                            if (sympDictBean != null) {
                                // 主code
                                LangdescPutMap(sympDictBean);

                                List<SympDictBean.SympchildrenEntity> sympchildren = sympDictBean.getSympchildren();

                                if (sympchildren != null && sympchildren.size() > 0) {
                                    // 循环 sympchildren
                                    for (SympDictBean.SympchildrenEntity sympchildren1 : sympchildren) {
                                        // 子code
                                        childrenLangdescPutMap(sympchildren1);
                                    }
                                }

                            }

                        }

                    }
                }

            }

            // Logs the whole name map each time initMap is called, including calls that skip the
            // load.
            LogUtils.i("SympDictUtil","  ----initMap------- "+ codeNameMap.toString());
        }

    }


    /**
     * Stores the child's "zh" alias and suggestion, or "" when there is no "zh" entry; the last
     * "zh" entry wins. The code is stored even with "", and getEcgResult and getEcgSuggest treat
     * an empty value as missing.
     */
    private void childrenLangdescPutMap(SympDictBean.SympchildrenEntity sympchildren1) {

        String sympChildrenCode = sympchildren1.getSympcode();
        String nameValue = "";
        String suggestValue = "";

        List<SympDictBean.SympchildrenEntity.LangdescEntity> langdesc = sympchildren1.getLangdesc();

        if (langdesc != null && langdesc.size() > 0) {
            for (SympDictBean.SympchildrenEntity.LangdescEntity i : langdesc) {

                if ("zh".equals(i.getLang())) {
                    // 取出中文的数据
                    nameValue = i.getAlias();
                    suggestValue = i.getSuggestion();
                }

            }
        }

        codeNameMap.put(sympChildrenCode, nameValue);
        codeSuggest.put(sympChildrenCode, suggestValue);
    }

    /**
     * Same as childrenLangdescPutMap, but for the top-level symptom code of a record.
     */
    private void LangdescPutMap(SympDictBean sympDictBean) {
        String sympCode = sympDictBean.getSympcode();
        String nameValue = "";
        String suggestValue = "";

        List<SympDictBean.LangdescEntity> langdesc = sympDictBean.getLangdesc();

        if (langdesc != null && langdesc.size() > 0) {
            for (SympDictBean.LangdescEntity i : langdesc) {

                if ("zh".equals(i.getLang())) {
                    // 取出中文的数据
                    nameValue = i.getAlias();
                    suggestValue = i.getSuggestion();
                }

            }
        }

        codeNameMap.put(sympCode, nameValue);
        codeSuggest.put(sympCode, suggestValue);
    }


    /**
     * 获取到心电图的结果，可能是多个 用  / 分割
     *
     * @param ecgData 传入的心电图的结果 EcgData 对象
     * @return String类型的特征名字
     */
    @NonNull
    public String getEcgResult(EcgDataBean ecgData) {

        if (ecgData == null) {
            return "";
        }

        List<String> ecgsymp = ecgData.getEcgsymp();

        StringBuilder result = new StringBuilder();

        if (ecgsymp != null && ecgsymp.size() > 0) {

            // "/" is appended after a found name unless its index is the last one. Example: codes
            // [A, B, C] with only A→x and B→y known gives "x/y/". The steps below then trim that
            // to "x/y". Skipped codes never produce doubled separators, and at most one trailing
            // "/" remains.
            for (int i = 0; i < ecgsymp.size(); i++) {

                if (!TextUtils.isEmpty(ecgsymp.get(i))) {
                    String code = ecgsymp.get(i);
                    // 获取到中文的名字
                    String name = codeNameMap.get(code);
                    if (!TextUtils.isEmpty(name)) {
                        result.append(name);
                        if (i < ecgsymp.size() - 1) {
                            result.append("/");
                        }
                    }
                }
            }
        }

        //去掉末尾的 /
        int position = result.lastIndexOf("/");

        // position equals length−1 only when the text ends with "/". The position != -1 test stops
        // an empty builder, where length−1 is also −1, from reaching deleteCharAt.
        if (position == result.length() - 1 && position != -1) {
            result.deleteCharAt(position);
        }

        String s = result.toString();
        // Strips one trailing comma, which can only come from inside a dictionary name, since this
        // method adds no commas itself.
        if (s.endsWith(",")) {
            s = s.substring(0,s.length()-1);
        }

        Log.i("SympDictUtil", "----getEcgResult--result------" + s);
        return s;
    }


    /**
     * 获取医生的建议
     *
     */
    @NonNull
    public String getEcgSuggest(List<String> suggesstList) {

        // Each code that has a non-empty suggestion becomes two tabs, the text and a newline.
        // Codes with no suggestion add nothing.
        StringBuilder suggest = new StringBuilder("");

        if (suggesstList != null && suggesstList.size() > 0) {
            for (int i = 0; i < suggesstList.size(); i++) {
                if (!TextUtils.isEmpty(suggesstList.get(i))) {
                    String s = codeSuggest.get(suggesstList.get(i));
                    if (!TextUtils.isEmpty(s)) {
                        suggest.append("\t\t").append(s).append("\n");
                    }
                }
            }
        }else {
            // For a null or empty list, the suggestion stored under key "0.0" is used. If that key
            // is missing, StringBuilder.append of a null String adds the text "null".
            suggest.append(codeSuggest.get("0.0"));
        }

        return suggest.toString();
    }


    /**
     * Empties and nulls both maps and clears the static reference. The next getInstance builds a
     * fresh instance, whose empty name map makes initMap reload.
     */
    synchronized public void clearMemory() {
        synchronized (codeNameMap) {
            codeNameMap.clear();
            codeNameMap = null;
        }

        synchronized (codeSuggest) {
            codeSuggest.clear();
            codeSuggest = null;
        }

        util = null;
    }
}
