/*
 * Holds one disease code with a list of its names, each a language tag paired with the name in
 * that language. Nothing here picks the name for a given language, and the list may be null or
 * empty.
 */
package com.vellemex.ecgapplication.bean;

import java.util.List;

/**
 * One disease of the disease dictionary with its name per language.
 */
public class DiseDisctBean {

    private String disecode;
    private List<LangdescEntity> langdesc;

    public String getDisecode() {
        return disecode;
    }

    public void setDisecode(String disecode) {
        this.disecode = disecode;
    }

    public List<LangdescEntity> getLangdesc() {
        return langdesc;
    }

    public void setLangdesc(List<LangdescEntity> langdesc) {
        this.langdesc = langdesc;
    }

    /**
     * One language's name: lang identifies the language and alias is the name in it.
     */
    public static class LangdescEntity {

        private String lang;
        private String alias;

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

    }

}
