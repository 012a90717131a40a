/*
 * Builds in-memory lookups from the stored disease dictionary records. getInstance keeps one
 * instance per locale language and replaces it with an empty one when the language changes.
 * initMap parses each stored record's JSON and fills three collections: a list of Chinese aliases,
 * a map from code to Chinese alias, and a list of distinct codes. getSelectData and getSelectTag
 * parse the first record of a list they are given and return either the aliases or the raw codes.
 * Call initMap on the current instance before reading aliases, because a new instance starts
 * empty.
 */
package com.vellemex.ecgapplication.utils.dict;

import android.text.TextUtils;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.DiseDisctBean;
import com.vellemex.ecgapplication.bean.http3.SsDisesDataBean;
import com.vellemex.ecgapplication.data.greendb3.DiseDict;
import com.vellemex.ecgapplication.data.greendb3.SSDisesData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 疾病字典 工具类
 */

public class DiseDictUtil {

    /**
     * Shared instance. getInstance replaces it when the language changes, and clearMemory sets it
     * to null.
     */
    private static DiseDictUtil util;
    /**
     * Distinct disease codes, in the order initMap first meets them.
     */
    private List<String> tagObjectList = null;
    /**
     * Chinese aliases in record order. Duplicates are kept.
     */
    private List<String> diseName = null;
    /**
     * Maps a disease code to its Chinese alias. A later record with the same code overwrites the
     * earlier one.
     */
    private Map<String, String> codeMap = null;

    /**
     * The fields have no initializers, so each null check passes and the clears act on new empty
     * collections. A fresh instance holds nothing until initMap runs.
     */
    public DiseDictUtil() {

        if (tagObjectList == null) {
            tagObjectList = new ArrayList<>();
        }
        if (diseName == null) {
            diseName = new ArrayList<>();
        }
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }
        tagObjectList.clear();
        diseName.clear();
        codeMap.clear();
    }


    /**
     * Language seen by the last getInstance call. It starts empty, so the first call always takes
     * the reset branch.
     */
    private static String Language = "";

    public static DiseDictUtil getInstance() {

        String currentLanguage = ECGApplication.getLocaleLanguage();

        // Example: saved "zh", current "en": the old instance is dropped and a new empty one is
        // built, so callers must run initMap again before any lookup.
        if (TextUtils.isEmpty(Language) || !TextUtils.equals(currentLanguage, Language)) {
            // 当前语言和保存的语言不一致。单例置空
            util = null;
            Language = ECGApplication.getLocaleLanguage();
        }
        if (util == null) {
            synchronized (DiseDictUtil.class) {
                if (util == null) {
                    util = new DiseDictUtil();
                }
            }
        }
        return util;
    }


    /**
     * 初始化map
     */
    synchronized public void initMap() {

        // Loads every record stored under this dictionary path key. Each record's data is one JSON
        // disease entry.
        List<DiseDict> asyncDatas = DataManager.getInstance().queryAll("/api/v2/user/get_dise_dict");

        for (DiseDict asyncData : asyncDatas) {
            String data = asyncData.getData();
            if (!TextUtils.isEmpty(data)) {
                // initMap does not clear first. Calling it twice appends every alias to diseName
                // again, while tagObjectList stays unique through its contains check.
                DiseDisctBean diseDisctBean = GsonUtil.buildGsonI().fromJson(data, DiseDisctBean.class);

                List<DiseDisctBean.LangdescEntity> langdesc = diseDisctBean.getLangdesc();

                if (langdesc != null && langdesc.size() > 0) {
                    for (DiseDisctBean.LangdescEntity i : langdesc) {

                        // Only "zh" entries add an alias. A record with two "zh" entries adds both
                        // to diseName, and the second one wins in codeMap.
                        if ("zh".equals(i.getLang())) {
                            String alias = i.getAlias();
                            // 中文别名
                            diseName.add(alias);
                            codeMap.put(diseDisctBean.getDisecode(), alias);
                        }

                        // Runs for every language entry, not only "zh". A code is therefore listed
                        // once its record has any language entry, even if it has no Chinese alias.
                        String disecode = diseDisctBean.getDisecode();
                        if (!tagObjectList.contains(disecode)) {
                            tagObjectList.add(diseDisctBean.getDisecode());
                        }
                    }
                }

            }
        }
    }

    public Map<String, String> getCodeMap() {
        return codeMap;
    }

    /**
     * Only diseNames.get(0) is parsed. Its codes are mapped through codeMap, skipping null
     * entries, empty codes and codes with no alias. Example: codes [A, B, C] with codeMap {A→x,
     * C→z} gives [x, z]. A null or empty list gives an empty result.
     */
    public List<String> getSelectData(List<SSDisesData> diseNames) {
        List<String> selectData = new ArrayList<>();
        if (diseNames != null && diseNames.size() > 0) {
            SSDisesData ssDisesData = diseNames.get(0);

            String ssDisesDataString = ssDisesData.getData();

            SsDisesDataBean ssDisesDataBean = GsonUtil.buildGsonI().fromJson(ssDisesDataString, SsDisesDataBean.class);

            List<SsDisesDataBean.SsDiseInfoEntity> ssdiseinfos = ssDisesDataBean.getSsdiseinfos();
            if (ssdiseinfos != null && ssdiseinfos.size() > 0) {
                for (SsDisesDataBean.SsDiseInfoEntity i : ssdiseinfos) {
                    if (i != null) {
                        String disecode = i.getDisecode();
                        if (!TextUtils.isEmpty(disecode)) {
                            String alias = codeMap.get(disecode);
                            if (!TextUtils.isEmpty(alias)) {
                                selectData.add(alias);
                            }
                        }
                    }
                }
            }

        }
        return selectData;
    }
    /**
     * Same parse as getSelectData, but returns the non-empty codes as they are, so it does not
     * depend on initMap having run.
     */
    public List<String> getSelectTag(List<SSDisesData> diseNames) {
        List<String> selectData = new ArrayList<>();
        if (diseNames != null && diseNames.size() > 0) {
            SSDisesData ssDisesData = diseNames.get(0);

            String ssDisesDataString = ssDisesData.getData();

            SsDisesDataBean ssDisesDataBean = GsonUtil.buildGsonI().fromJson(ssDisesDataString, SsDisesDataBean.class);

            List<SsDisesDataBean.SsDiseInfoEntity> ssdiseinfos = ssDisesDataBean.getSsdiseinfos();
            if (ssdiseinfos != null && ssdiseinfos.size() > 0) {
                for (SsDisesDataBean.SsDiseInfoEntity i : ssdiseinfos) {
                    if (i != null) {
                        String disecode = i.getDisecode();
                        if (!TextUtils.isEmpty(disecode)) {
                            selectData.add(disecode);

                        }
                    }
                }
            }

        }
        return selectData;
    }

    /**
     * 获取疾病列表
     */
    public List<String> getDiseName() {
        // Returns the instance's own list, so changes made by a caller show up in the singleton.
        return diseName;
    }

    /**
     * 获取标签
     */
    public List<String> getTagObjectList() {
        return tagObjectList;
    }


    /**
     * Empties and nulls all three collections and clears the static reference. The next
     * getInstance then builds a fresh empty instance that needs initMap again.
     */
    synchronized public void clearMemory() {
        synchronized (tagObjectList) {
            tagObjectList.clear();
            tagObjectList = null;
        }
        synchronized (diseName) {
            diseName.clear();
            diseName = null;
        }
        synchronized (codeMap) {
            codeMap.clear();
            codeMap = null;
        }

        util = null;
    }
}
