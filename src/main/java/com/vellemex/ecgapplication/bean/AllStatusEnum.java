/*
 * Groups status enums; its one enum maps view-state code strings to read states.
 */
package com.vellemex.ecgapplication.bean;

import android.text.TextUtils;

public interface AllStatusEnum {

    /**
     * ECG检查数据是否已读(VIEWSTATE)
     */
    enum EcgDataCheckedStatus {
        UNREPLY("30000"),//30000-未回复
        READ("20000"),//20000-已读
        UNREAD("10000");//10000-未读

        private String viewstate;

        EcgDataCheckedStatus(String viewstate) {
            this.viewstate = viewstate;
        }

        /**
         * Scans values() in order, comparing codes with TextUtils.equals; since every constant has
         * a non-null code, a null or unknown input such as "40000" matches nothing and yields
         * null, which callers must check.
         */
        public static EcgDataCheckedStatus getIsRead(String viewstate) {
            for (EcgDataCheckedStatus item : EcgDataCheckedStatus.values()) {
                if (TextUtils.equals(item.viewstate, viewstate)) {
                    return item;
                }
            }
            return null;
        }

        public String getViewstate() {
            return viewstate;
        }
    }
}
