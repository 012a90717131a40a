/*
 * Carries one change notice: the table kind, the operation, a count and an arbitrary payload, all
 * as public mutable fields.
 */
package com.vellemex.ecgapplication.data.imp.greendao;

public class DataBaseChangeMsg {
    public DaoType daoType;
    public Crud crud;
    public int count;
    public Object object;

    @Override
    public String toString() {
        return "DataBaseChangeMsg{" +
                "daoType=" + daoType +
                ", crud=" + crud +
                ", count=" + count +
                ", object=" + object +
                '}';
    }
}
