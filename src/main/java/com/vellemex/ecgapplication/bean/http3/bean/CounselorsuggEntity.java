/*
 * Holds one counselor suggestion: the counselor id, the suggestion text and the time it was given.
 * The accessors read and write the fields directly.
 */
package com.vellemex.ecgapplication.bean.http3.bean;

/**
 * Title: CounselorsuggEntity
 */

public class CounselorsuggEntity{
        private String counselorid;
        private String suggcont;
        /**
         * Kept as a String, so no date format is enforced or parsed here; callers must agree on
         * the format themselves.
         */
        private String suggtime;

        public String getSuggcont() {
            return suggcont;
        }

        public void setSuggcont(String suggcont) {
            this.suggcont = suggcont;
        }

        public String getSuggtime() {
            return suggtime;
        }

        public void setSuggtime(String suggtime) {
            this.suggtime = suggtime;
        }

        public String getCounselorid() {
            return counselorid;
        }

        public void setCounselorid(String counselorid) {
            this.counselorid = counselorid;
        }
    }
