/*
 * Holds one habit code with its names in several languages, plus a list of child habits that each
 * carry their own code and language names. The only logic is getLanguageName on a child. It scans
 * that child's name entries and chooses the name for the "zh" language tag, falling back to an
 * exact-match name when the looser match gave nothing.
 */
package com.vellemex.ecgapplication.bean;

import android.text.TextUtils;

import java.util.List;

public class HabitDistBean {


    private String habitcode;
    private List<LangdescEntity> langdesc;
    private List<HabitchildrenEntity> habitchildren;

    public String getHabitcode() {
        return habitcode;
    }

    public void setHabitcode(String habitcode) {
        this.habitcode = habitcode;
    }

    public List<LangdescEntity> getLangdesc() {
        return langdesc;
    }

    public void setLangdesc(List<LangdescEntity> langdesc) {
        this.langdesc = langdesc;
    }

    public List<HabitchildrenEntity> getHabitchildren() {
        return habitchildren;
    }

    public void setHabitchildren(List<HabitchildrenEntity> habitchildren) {
        this.habitchildren = habitchildren;
    }

    /**
     * Language tag and name pair used for the top-level habit's names.
     */
    public static class LangdescEntity {

        private String lang;
        private String name;

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A child habit: its own code and its language-name list, with the display-name lookup below.
     */
    public static class HabitchildrenEntity {

        private String habitcode;

        private List<LangdescEntity> langdesc;

        public String getHabitcode() {
            return habitcode;
        }

        public void setHabitcode(String habitcode) {
            this.habitcode = habitcode;
        }

        public List<LangdescEntity> getLangdesc() {
            return langdesc;
        }

        public void setLangdesc(List<LangdescEntity> langdesc) {
            this.langdesc = langdesc;
        }


        /**
         * A separate nested type from the outer LangdescEntity even though its fields match, so
         * the two list types cannot be assigned to each other.
         */
        public static class LangdescEntity {

            private String lang;
            private String name;

            public String getLang() {
                return lang;
            }

            public void setLang(String lang) {
                this.lang = lang;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Returns the name of the last entry whose tag is a substring of "zh", or the last exact
         * "zh" name if that result is empty, or "" if nothing matches.
         */
        public String getLanguageName(){
            String nameAll="";
            String nameDefault="";

            // Loops over the stored list directly, so a null langdesc throws NullPointerException
            // here.
            for (LangdescEntity languagelBean:getLangdesc()){
                if("zh".equals(languagelBean.getLang())){
                    nameDefault=languagelBean.getName();
                }

                // Looser than the equals check above: a tag of "z" or "h" also matches. A null tag
                // passes the equals check but makes this contains call throw NullPointerException.
                if("zh".contains(languagelBean.getLang())){
                    nameAll=languagelBean.getName();
                }
            }
            // Example: entries [zh:"A", z:""] set nameDefault to "A" and leave nameAll as "", so
            // the method returns "A".
            if(TextUtils.isEmpty(nameAll)){
                nameAll=nameDefault;
            }

            return nameAll;
        }
    }
}
