/*
 * Plain holder for one checked symptom entry: a type, a name and a description, each set and read
 * as a String with no checks. It has the same three fields as EcgsympEntity, but the two are
 * separate types and cannot be assigned to each other.
 */
package com.vellemex.ecgapplication.bean.http3.bean;

/**
 * Title: CheckedSympEntity
 */

public class CheckedSympEntity{
        /**
         * Starts as null until setSymptype is called; nothing here restricts which strings are
         * accepted.
         */
        private String symptype;
        private String sympname;//人体症状名称
        private String sympcont;//人体症状描述

        public String getSymptype() {
            return symptype;
        }

        public void setSymptype(String symptype) {
            this.symptype = symptype;
        }

        public String getSympname() {
            return sympname;
        }

        public void setSympname(String sympname) {
            this.sympname = sympname;
        }

        public String getSympcont() {
            return sympcont;
        }

        public void setSympcont(String sympcont) {
            this.sympcont = sympcont;
        }
    }
