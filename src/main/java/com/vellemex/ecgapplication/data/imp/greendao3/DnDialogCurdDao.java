/*
 * Keeps DnDialog rows in a greenDAO DnDialogDao, and every list query returns them newest first by
 * Dialogtime. Lookups on the Doctoridssid column are either exact (queryOne(String), update) or
 * substring matches (queryList, query). update works as an upsert keyed on Doctoridssid, and all
 * of the update overloads route through it.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.DnDialog;
import com.vellemex.ecgapplication.data.greendb3.DnDialogDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class DnDialogCurdDao implements Database<DnDialog> {

    /**
     * Fetched from GreenDbAdapter once, when the instance is constructed.
     */
    DnDialogDao dnDialogDao = GreenDbAdapter.getInstance().getDnDialogDao();

    @Override
    public long addOne(DnDialog obj) {
        return dnDialogDao.insert(obj);
    }

    @Override
    public void addAll(List<DnDialog> objs) {
        dnDialogDao.insertInTx(objs);
    }

    @Override
    public void deleteOne(DnDialog obj) {
        dnDialogDao.delete(obj);
    }

    @Override
    public void deleteAll() {
        dnDialogDao.deleteAll();
    }

    @Override
    public void deleteAll(Object obj) {
        // Any argument, including null, clears the entire table.
        dnDialogDao.deleteAll();
    }

    @Override
    public void deleteList(List<DnDialog> objList) {
        dnDialogDao.deleteInTx(objList);
    }

    @Override
    public List<DnDialog> queryAll(int... limitCounts) {
        return dnDialogDao.queryBuilder().orderDesc(DnDialogDao.Properties.Dialogtime).list();
    }

    @Override
    public List<DnDialog> queryList(String phone, int pagerNum) {
        // Matches phone anywhere inside Doctoridssid, so "123" matches "a123b". A null phone is
        // concatenated as the text "null".
        return dnDialogDao.queryBuilder().where(DnDialogDao.Properties.Doctoridssid.like("%" + phone + "%")).orderDesc(DnDialogDao.Properties.Dialogtime).list();
    }

    @Override
    public DnDialog queryOne(long index) {
        // The descending sort decides the result only if more than one row shares the Id.
        List<DnDialog> list = dnDialogDao.queryBuilder().orderDesc(DnDialogDao.Properties.Dialogtime).where(DnDialogDao.Properties.Id.eq(index)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public DnDialog queryOne(String phone) {
        List<DnDialog> list = dnDialogDao.queryBuilder().orderDesc(DnDialogDao.Properties.Dialogtime).where(DnDialogDao.Properties.Doctoridssid.eq(phone)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void update(DnDialog obj) {
        // When stored rows share obj's Doctoridssid, the newest one's Id is copied onto obj so
        // save overwrites that row instead of adding a duplicate. With no match obj keeps its own
        // Id, and save inserts it if that Id is null.
        List<DnDialog> list = dnDialogDao.queryBuilder().orderDesc(DnDialogDao.Properties.Dialogtime).where(DnDialogDao.Properties.Doctoridssid.eq(obj.getDoctoridssid())).list();
        if (list != null && list.size() > 0) {
            DnDialog dnDialog = list.get(0);
            obj.setId(dnDialog.getId());
        }
        dnDialogDao.save(obj);
    }

    @Override
    public void update(DnDialog obj, WhereCondition whereCondition) {
        update(obj);
    }

    @Override
    public void update(DnDialog obj, String whereCondition) {
        update(obj);
    }

    @Override
    public void update(DnDialog obj, String whereCondition, boolean ignoreCase) {
        update(obj);
    }

    @Override
    public void saveList(List<DnDialog> datas) {
        dnDialogDao.saveInTx(datas);
    }

    @Override
    public DnDialog query(Object obj) {
        // obj.toString() becomes the substring pattern, so a null obj throws NullPointerException;
        // the newest match is returned.
        List<DnDialog> list = dnDialogDao.queryBuilder().orderDesc(DnDialogDao.Properties.Dialogtime).where(DnDialogDao.Properties.Doctoridssid.like("%" + obj.toString() + "%")).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
