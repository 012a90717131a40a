/*
 * Declares the add, delete, query, update and save operations that a store for one entity type
 * offers, with overloads that narrow by numeric id, string key, condition object or flag.
 */
package com.vellemex.ecgapplication.data.imp.greendao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * CRUD operations DataManager runs on one greenDAO table.
 */
public interface IGreenDaoBaseImp<T> {

    long addOne(T entity);

    void addAll(List<T> list);

    void deleteOne(T entity);

    void deleteAll();

    /**
     * The condition is typed as Object, so each implementation decides which kinds it accepts.
     */
    void deleteAll(Object whereCondition);

    void deleteList(List<T> list);

    List<T> queryAll(int... flag);

    List<T> queryList(String key, int type);

    T queryOne(long id);

    T queryOne(String key);

    T query(Object whereCondition);

    void update(T entity);

    void update(T entity, WhereCondition whereCondition);

    void update(T entity, String key);

    void update(T entity, String key, boolean flag);

    void saveList(List<T> list);
}
