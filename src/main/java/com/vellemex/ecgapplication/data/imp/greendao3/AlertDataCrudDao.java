/*
 * Implements the app's generic Database interface for AlertData records on top of the greenDAO
 * AlertDataDao, which is taken from the GreenDbAdapter singleton at construction. Most methods
 * first check that the DAO is non-null and then pass straight through to greenDAO insert, delete
 * or query calls. Lookups by string and update both key on the event id. update finds the stored
 * row with the same event id and copies only its data field, or inserts the argument when no such
 * row exists. Methods taking an Object condition act only when it is a greenDAO WhereCondition.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.AlertData;
import com.vellemex.ecgapplication.data.greendb3.AlertDataDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AlertDataCrudDao implements Database<AlertData> {

    /**
     * Fetched once in the constructor; if the adapter returns null, the failure surfaces on the
     * first call through checkNotNull rather than at construction.
     */
    private AlertDataDao alerRuleDao;

    public AlertDataCrudDao() {
        this.alerRuleDao = GreenDbAdapter.getInstance().getAlertDataDao();
    }

    @Override
    public long addOne(AlertData alertData) {
        // Throws NullPointerException when no DAO was obtained; insert returns the new row id.
        Preconditions.checkNotNull(alerRuleDao);
        return alerRuleDao.insert(alertData);
    }

    @Override
    public void addAll(List<AlertData> list) {
        Preconditions.checkNotNull(alerRuleDao);
        // insertInTx writes the whole list in one transaction.
        alerRuleDao.insertInTx(list);
    }

    @Override
    public void deleteOne(AlertData alertData) {
        Preconditions.checkNotNull(alerRuleDao);
        alerRuleDao.delete(alertData);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(alerRuleDao);
        alerRuleDao.deleteAll();
    }

    @Override
    public void deleteAll(Object conditon) {
        Preconditions.checkNotNull(alerRuleDao);
        // A null condition throws; a non-null condition of any other type deletes nothing.
        Preconditions.checkNotNull(conditon);
        if (conditon instanceof WhereCondition){
            // Loads the matching rows first, then deletes them as entities in one transaction
            // rather than issuing a DELETE with the condition.
            List<AlertData> alertDataList = alerRuleDao.queryBuilder().where((WhereCondition) conditon).build().list();
            deleteList(alertDataList);
        }
    }

    @Override
    public void deleteList(List<AlertData> list) {
        Preconditions.checkNotNull(alerRuleDao);
        alerRuleDao.deleteInTx(list);
    }

    @Override
    public List<AlertData> queryAll(int... type) {
        Preconditions.checkNotNull(alerRuleDao);
        // The query has no filter or ordering, so it returns every stored alert.
        return alerRuleDao.queryBuilder().list();
    }

    @Override
    public List<AlertData> queryList(String s, int type) {
        // Delegates to queryAll, so the result is the full table.
        return queryAll(type);
    }

    @Override
    public AlertData queryOne(long id) {
        Preconditions.checkNotNull(alerRuleDao);
        // Takes the first match, or null when the list is empty.
        List<AlertData> list = alerRuleDao.queryBuilder().where(AlertDataDao.Properties.Id.eq(id)).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public AlertData queryOne(String eventId) {
        Preconditions.checkNotNull(alerRuleDao);
        // Same first-match pattern, keyed on the event id.
        List<AlertData> list = alerRuleDao.queryBuilder().where(AlertDataDao.Properties.Eventid.eq(eventId)).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public void saveList(List<AlertData> list) {

    }

    @Override
    public void update(AlertData alertData) {
        Preconditions.checkNotNull(alerRuleDao);
        // Matches by event id rather than primary key, so the argument's own id does not choose
        // the row. For example, an incoming alert with event id E and data D sets the stored row
        // for E to D and keeps its other fields; with no row for E, the incoming object is
        // inserted whole.
        AlertData notice = null;
        List<AlertData> list = alerRuleDao.queryBuilder()
                .where(AlertDataDao.Properties.Eventid.eq(alertData.getEventid())).list();
        if (list.size() > 0) {
            notice = list.get(0);
            notice.setData(alertData.getData());
        }

        if (notice != null){
            // Updates the loaded row, which carries the stored primary key.
            alerRuleDao.update(notice);
        }else {
            alerRuleDao.insert(alertData);
        }
    }

    @Override
    public void update(AlertData alertData, WhereCondition whereCondition) {
        Preconditions.checkNotNull(alerRuleDao);
        // Delegates to the single-argument update, so the row is still chosen by event id.
        update(alertData);
    }

    @Override
    public void update(AlertData alertData, String s) {
        Preconditions.checkNotNull(alerRuleDao);
        update(alertData);
    }

    @Override
    public void update(AlertData alertData, String s, boolean isLinkMac) {
        Preconditions.checkNotNull(alerRuleDao);
        update(alertData);
    }

    @Override
    public AlertData query(Object conditon) {
        Preconditions.checkNotNull(alerRuleDao);
        AlertData result = null;
        // Returns the first row matching the condition, or null when nothing matches or the
        // argument is not a WhereCondition.
        if (conditon instanceof WhereCondition){
            QueryBuilder<AlertData> builder = alerRuleDao.queryBuilder();
            builder.where((WhereCondition) conditon);
            List<AlertData> list = builder.list();
            if (list.size() > 0){
                result = list.get(0);
            }
        }
        return result;
    }
}
