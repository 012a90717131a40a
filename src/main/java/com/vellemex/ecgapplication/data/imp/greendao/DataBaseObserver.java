/*
 * Registers and removes change listeners, pairing each listener with one DaoType.
 */
package com.vellemex.ecgapplication.data.imp.greendao;

/**
 * <b>Description:DataBaseObserver DataBaseChanged<br/>
 */
public interface DataBaseObserver {
    void addObserver(DaoType daoType, IDataBaseChange dataBaseChange);

    void removeObserver(DaoType daoType, IDataBaseChange dataBaseChange);
}
