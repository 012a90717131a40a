/*
 * Maps strings in both directions through the inherited forward and reverse maps.
 */
package com.vellemex.ecgapplication.utils.transformer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *重载transfor  转换器方法
 */
public class StringTransformer extends Transformer<String, String> {
    @Override
    public String TtransforR(String key) {
        return trMap.get(key);
    }

    @Override
    public String RtransforT(String key) {
        return rtMap.get(key);
    }

    /**
     * Copies the forward map's keys in its iteration order, which the default HashMap leaves
     * unspecified.
     */
    public List<String> getKeyData() {
        List<String> strings = new ArrayList<>();
        Iterator<String> iterator = trMap.keySet().iterator();
        while (iterator.hasNext()) {
            strings.add(iterator.next());
        }
        return strings;
    }

    public void setSelectData(List<String> selectData) {
        List<String> list = new ArrayList<>();
        for (String s : selectData) {
            String s1 = trMap.get(s);
            if (!TextUtils.isEmpty(s1)) {
                list.add(s1);
            }
        }
    }
}
