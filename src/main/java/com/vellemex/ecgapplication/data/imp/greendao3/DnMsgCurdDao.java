/*
 * Stores DnMsg rows in a greenDAO DnMsgDao, using the Doctoridssidtimestampmsgfrom column as the
 * matching key and ordering lists newest first by Timestamp. Lookups on that column use substring
 * LIKE matching. update narrows the candidates with LIKE, then requires an exact equals before
 * reusing a stored row's Id. saveList does the same in bulk: it drops duplicate keys, queries once
 * per distinct Ssid, copies matching Ids and saves the batch in one transaction.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import android.util.ArrayMap;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.DnMsg;
import com.vellemex.ecgapplication.data.greendb3.DnMsgDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class DnMsgCurdDao implements Database<DnMsg> {

    DnMsgDao dnMsgDao = GreenDbAdapter.getInstance().getDnMsgDao();

    @Override
    public long addOne(DnMsg obj) {
        return dnMsgDao.insert(obj);
    }

    @Override
    public void addAll(List<DnMsg> objs) {
        dnMsgDao.insertInTx(objs);
    }

    @Override
    public void deleteOne(DnMsg obj) {
        dnMsgDao.delete(obj);
    }

    @Override
    public void deleteAll() {
        dnMsgDao.deleteAll();
    }

    @Override
    public void deleteAll(Object obj) {
        // Any argument, including null, clears the entire table.
        dnMsgDao.deleteAll();
    }

    @Override
    public void deleteList(List<DnMsg> objList) {
        dnMsgDao.deleteInTx(objList);
    }

    @Override
    public List<DnMsg> queryAll(int... limitCounts) {
        return dnMsgDao.queryBuilder().orderDesc(DnMsgDao.Properties.Timestamp).list();
    }

    @Override
    public List<DnMsg> queryList(String phone, int pagerNum) {
        // phone is matched as a substring of the key column; a null phone becomes the pattern
        // "%null%".
        return dnMsgDao.queryBuilder().where(DnMsgDao.Properties.Doctoridssidtimestampmsgfrom.like("%" + phone + "%")).orderDesc(DnMsgDao.Properties.Timestamp).list();
    }

    @Override
    public DnMsg queryOne(long index) {
        List<DnMsg> list = dnMsgDao.queryBuilder().orderDesc(DnMsgDao.Properties.Timestamp).where(DnMsgDao.Properties.Id.eq(index)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public DnMsg queryOne(String phone) {
        // This lookup also uses a substring match, so it can return a row whose key only contains
        // phone; the newest such row wins.
        List<DnMsg> list = dnMsgDao.queryBuilder().orderDesc(DnMsgDao.Properties.Timestamp).where(DnMsgDao.Properties.Doctoridssidtimestampmsgfrom.like("%" + phone + "%")).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void update(DnMsg obj) {
        // LIKE only narrows the search; the loop below requires an exact key match, because key
        // "ab" would also hit a stored "xaby".
        List<DnMsg> list = dnMsgDao.queryBuilder().orderDesc(DnMsgDao.Properties.Timestamp).where(DnMsgDao.Properties.Doctoridssidtimestampmsgfrom.like("%" + obj.getDoctoridssidtimestampmsgfrom() + "%")).list();
        if (list != null && list.size() > 0) {
            for (DnMsg dnMsg : list) {
                // A null key on obj never matches, so obj keeps its own Id and save inserts it if
                // that Id is null.
                if (obj.getDoctoridssidtimestampmsgfrom() != null && obj.getDoctoridssidtimestampmsgfrom().equals(dnMsg.getDoctoridssidtimestampmsgfrom())) {
                    obj.setId(dnMsg.getId());
                    break;
                }
            }
        }
        // save updates when obj carries an Id and inserts otherwise.
        dnMsgDao.save(obj);
    }

    @Override
    public void update(DnMsg obj, WhereCondition whereCondition) {
        update(obj);
    }

    @Override
    public void update(DnMsg obj, String whereCondition) {
        update(obj);
    }

    @Override
    public void update(DnMsg obj, String whereCondition, boolean ignoreCase) {
        update(obj);
    }

    @Override
    public void saveList(List<DnMsg> datas) {
        Preconditions.checkNotNull(dnMsgDao);
        // A null or empty list does nothing.
        if (datas != null && datas.size() > 0) {
            // map keeps one entity per key; the first entity in datas with a given key wins, and
            // later duplicates are left out of the save. list holds each distinct Ssid once, so 5
            // messages across 2 Ssids give 2 queries below.
            ArrayMap<String,DnMsg> map=new ArrayMap<>();
            List<String> list=new ArrayList<>();
            for (DnMsg dnMsg : datas) {
                if(!map.containsKey(dnMsg.getDoctoridssidtimestampmsgfrom())){
                    map.put(dnMsg.getDoctoridssidtimestampmsgfrom(), dnMsg);
                }
                if(!list.contains(dnMsg.getSsid())) {
                    list.add(dnMsg.getSsid());
                }
            }
            for (String o : list) {
                // The Ssid is matched as a substring of the stored key column, fetching every
                // stored row whose key contains it.
                List<DnMsg> list1 = dnMsgDao.queryBuilder().where(DnMsgDao.Properties.Doctoridssidtimestampmsgfrom.like("%" + o + "%")).list();
                if (list1 != null && list1.size() > 0) {
                    for (DnMsg dnMsg : list1) {
                        String strkey=dnMsg.getDoctoridssidtimestampmsgfrom();
                        // Only a stored row whose full key equals a batch key lends its Id,
                        // turning that entity's save into an update.
                        if(map.containsKey(strkey)) {
                            map.get(strkey).setId(dnMsg.getId());
                        }
                    }
                }
            }
            // Saves the de-duplicated entities in one transaction: those with an Id are updated
            // and the rest are inserted.
            dnMsgDao.saveInTx(map.values());
        }
    }

    @Override
    public DnMsg query(Object obj) {
        // obj.toString() becomes the pattern, so a null obj throws NullPointerException.
        List<DnMsg> list = dnMsgDao.queryBuilder().orderDesc(DnMsgDao.Properties.Timestamp).where(DnMsgDao.Properties.Doctoridssidtimestampmsgfrom.like("%" + obj.toString() + "%")).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
