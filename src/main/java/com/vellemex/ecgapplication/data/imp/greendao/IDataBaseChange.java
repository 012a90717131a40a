/*
 * Callback invoked with the message describing a database change.
 */
package com.vellemex.ecgapplication.data.imp.greendao;

/**
 * <b>Description: 数据库改变<br/>
 */
public interface IDataBaseChange {
    void onDataBaseChanged(DataBaseChangeMsg dataBaseChangeMsg);
}
