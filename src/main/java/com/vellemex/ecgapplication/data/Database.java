package com.vellemex.ecgapplication.data;

import com.vellemex.ecgapplication.data.imp.greendao.IGreenDaoBaseImp;

/**
 * A local table as DaoFactory hands it out; each greendao3 CRUD class implements it.
 */
public interface Database<T> extends IGreenDaoBaseImp<T> {
}
