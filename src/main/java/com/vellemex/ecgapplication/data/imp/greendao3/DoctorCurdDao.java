/*
 * Persists Doctor rows through a greenDAO DoctorDao, with Doctorid as the lookup key. Exact
 * matches on Doctorid drive queryOne(String) and update. update copies the Id of the stored row
 * with that Doctorid onto the entity before saving, so an existing doctor is overwritten rather
 * than added again. queryList and query use substring matching instead, and every update overload
 * ends in that same upsert.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.Doctor;
import com.vellemex.ecgapplication.data.greendb3.DoctorDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class DoctorCurdDao implements Database<Doctor> {

    DoctorDao doctorDao = GreenDbAdapter.getInstance().getDoctorDao();

    @Override
    public long addOne(Doctor obj) {
        return doctorDao.insert(obj);
    }

    @Override
    public void addAll(List<Doctor> objs) {
        doctorDao.insertInTx(objs);
    }

    @Override
    public void deleteOne(Doctor obj) {
        doctorDao.delete(obj);
    }

    @Override
    public void deleteAll() {
        doctorDao.deleteAll();
    }

    @Override
    public void deleteAll(Object obj) {
        // Any argument, including null, clears the entire table.
        doctorDao.deleteAll();
    }

    @Override
    public void deleteList(List<Doctor> objList) {
        doctorDao.deleteInTx(objList);
    }

    @Override
    public List<Doctor> queryAll(int... limitCount) {
        // Full-table read with no ordering.
        return doctorDao.queryBuilder().list();
    }

    @Override
    public List<Doctor> queryList(String key, int limitcount) {
        // The second argument is passed to limit, so key "12" with limitcount 5 returns up to five
        // doctors whose Doctorid contains "12".
        return doctorDao.queryBuilder().where(DoctorDao.Properties.Doctorid.like("%" + key + "%")).limit(limitcount).list();
    }

    @Override
    public Doctor queryOne(long index) {
        List<Doctor> list = doctorDao.queryBuilder().where(DoctorDao.Properties.Id.eq(index)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public Doctor queryOne(String key) {
        List<Doctor> list = doctorDao.queryBuilder().where(DoctorDao.Properties.Doctorid.eq(key)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void update(Doctor obj) {
        // If several rows share the Doctorid, the Id of the first returned row is used.
        List<Doctor> list = doctorDao.queryBuilder().where(DoctorDao.Properties.Doctorid.eq(obj.getDoctorid())).list();
        if (list != null && list.size() > 0) {
            obj.setId(list.get(0).getId());
        }
        // save updates when obj now carries an Id and inserts otherwise.
        doctorDao.save(obj);
    }

    @Override
    public void update(Doctor obj, WhereCondition whereCondition) {
        update(obj);
    }

    @Override
    public void update(Doctor obj, String whereCondition) {
        update(obj);
    }

    @Override
    public void update(Doctor obj, String whereCondition, boolean ignoreCase) {
        update(obj);
    }

    @Override
    public void saveList(List<Doctor> datas) {
        doctorDao.saveInTx(datas);
    }

    @Override
    public Doctor query(Object obj) {
        // obj.toString() becomes the substring pattern, so a null obj throws NullPointerException.
        List<Doctor> list = this.doctorDao.queryBuilder().where(DoctorDao.Properties.Doctorid.like("%" + obj.toString() + "%")).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
