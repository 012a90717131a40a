/*
 * Satisfies the Database contract for EcgDataReadBean without touching storage. Every write and
 * delete returns immediately, addOne reports 0, and every query returns null.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.vellemex.ecgapplication.bean.EcgDataReadBean;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.EcgDataCheckedDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class DBEcgDataReadCrudDao implements Database<EcgDataReadBean> {

    private EcgDataCheckedDao ecgDataCheckedDao = GreenDbAdapter.getInstance().getEcgDataCheckedDao();
    @Override
    public long addOne(EcgDataReadBean entity) {
        // 0 is returned in place of a row id, since nothing is inserted.
        return 0;
    }

    @Override
    public void addAll(List<EcgDataReadBean> dataList) {
    }

    @Override
    public void deleteOne(EcgDataReadBean entity) {
    }

    @Override
    public void deleteAll() {
    }

    @Override
    public void deleteAll(Object queryCondition) {
    }

    @Override
    public void deleteList(List<EcgDataReadBean> dataList) {
    }

    @Override
    public List<EcgDataReadBean> queryAll(int... keywordIndex) {
        // Returns null rather than the empty list the sibling DAOs give, so callers iterating the
        // result must check for null first.
        return null;
    }

    @Override
    public List<EcgDataReadBean> queryList(String userId, int keywordIndex) {
        return null;
    }

    @Override
    public EcgDataReadBean queryOne(long key) {
        return null;
    }


    @Override
    public EcgDataReadBean queryOne(String dataId) {
        return null;
    }

    @Override
    public void update(EcgDataReadBean newData) {
    }

    @Override
    public void update(EcgDataReadBean newData, WhereCondition whereCondition) {
    }

    @Override
    public void update(EcgDataReadBean ecgData, String tsOrId) {
    }

    @Override
    public void update(EcgDataReadBean ecgData, String s, boolean isTS) {
    }

    @Override
    public void saveList(List<EcgDataReadBean> dataList) {
    }

    @Override
    public EcgDataReadBean query(Object queryCondition) {
        // Returns null for every argument, the same result the other DAOs give when no row
        // matches.
        return null;
    }
}
