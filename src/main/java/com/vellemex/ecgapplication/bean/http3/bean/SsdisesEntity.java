/*
 * Describes one disease record: a type, a name, a time and a list of drugs, where each drug is the
 * nested DisedrugsEntity holding a name and a usage. The list is kept by reference, so it is
 * created and filled by the caller.
 */
package com.vellemex.ecgapplication.bean.http3.bean;

import java.util.List;

/**
 * Title: SsdisesEntity
 */

public class SsdisesEntity {
    private String disetype;
    private String disename;
    private String disetime;
    /**
     * Null until setDisedrugs is called, so readers must handle a null list as well as an empty
     * one.
     */
    private List<DisedrugsEntity> disedrugs;

    public String getDisetype() {
        return disetype;
    }

    public void setDisetype(String disetype) {
        this.disetype = disetype;
    }

    public String getDisename() {
        return disename;
    }

    public void setDisename(String disename) {
        this.disename = disename;
    }

    public String getDisetime() {
        return disetime;
    }

    public void setDisetime(String disetime) {
        this.disetime = disetime;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the returned list changes this
     * entity too.
     */
    public List<DisedrugsEntity> getDisedrugs() {
        return disedrugs;
    }

    /**
     * Keeps the caller's list instance rather than a copy; later changes the caller makes to that
     * list are visible through getDisedrugs.
     */
    public void setDisedrugs(List<DisedrugsEntity> disedrugs) {
        this.disedrugs = disedrugs;
    }

    /**
     * Static nested class, so it can be created without an enclosing SsdisesEntity, as new
     * SsdisesEntity.DisedrugsEntity().
     */
    public static class DisedrugsEntity {
        private String drugname;
        private String drugusage;

        public String getDrugname() {
            return drugname;
        }

        public void setDrugname(String drugname) {
            this.drugname = drugname;
        }

        public String getDrugusage() {
            return drugusage;
        }

        public void setDrugusage(String drugusage) {
            this.drugusage = drugusage;
        }
    }
}
