/*
 * Models a symptom dictionary entry as a two-level tree: a symptom code with per-language text,
 * plus child symptoms that have their own code and per-language text. The children have no
 * children of their own. Each language is one list element, so finding the text for a given
 * language means scanning langdesc for a matching lang. A null or empty list yields no text at
 * all.
 */
package com.vellemex.ecgapplication.bean;

import java.util.List;

/**
 * One ECG symptom of the symptom dictionary: names and suggestions per language, with its child symptoms.
 */
public class SympDictBean {

    private String sympcode;
    private List<LangdescEntity> langdesc;
    private List<SympchildrenEntity> sympchildren;

    public String getSympcode() {
        return sympcode;
    }

    public void setSympcode(String sympcode) {
        this.sympcode = sympcode;
    }

    public List<LangdescEntity> getLangdesc() {
        return langdesc;
    }

    public void setLangdesc(List<LangdescEntity> langdesc) {
        this.langdesc = langdesc;
    }

    public List<SympchildrenEntity> getSympchildren() {
        return sympchildren;
    }

    /**
     * Text of a symptom in one language, keyed by lang. Suggestion has no setter, so it is only
     * read here.
     */
    public static class LangdescEntity {

        private String lang;
        private String alias;
        private String suggestion;

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getSuggestion() {
            return suggestion;
        }

    }

    /**
     * A child symptom: the same code and language list as its parent, but without a sympchildren
     * field, so the tree stops here.
     */
    public static class SympchildrenEntity {

        private String sympcode;
        private List<LangdescEntity> langdesc;

        public String getSympcode() {
            return sympcode;
        }

        public void setSympcode(String sympcode) {
            this.sympcode = sympcode;
        }

        public List<LangdescEntity> getLangdesc() {
            return langdesc;
        }

        public void setLangdesc(List<LangdescEntity> langdesc) {
            this.langdesc = langdesc;
        }

        /** The same names and suggestion per language as the parent symptom's. */
        public static class LangdescEntity extends SympDictBean.LangdescEntity {
        }

    }

}
