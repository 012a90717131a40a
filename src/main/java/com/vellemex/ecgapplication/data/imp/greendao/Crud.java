/*
 * Names the four kinds of operation a database change message can report.
 */
package com.vellemex.ecgapplication.data.imp.greendao;

public enum Crud {
    Add, Delete, Mod, Query,
}
