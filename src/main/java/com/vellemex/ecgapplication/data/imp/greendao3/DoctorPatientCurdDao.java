/*
 * Implements the app's generic Database contract for doctor–patient link rows by forwarding each
 * call to the greenDAO DoctorPatientDao of the current user's GreenDbAdapter. Lookups go through
 * Doctoridssid, either as an exact match or as a substring LIKE match. Single-row lookups return
 * the first row of the result list, or null when the list is empty. All four update variants end
 * in one upsert, which reuses the id of an existing row that has the same Doctoridssid.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.DoctorPatient;
import com.vellemex.ecgapplication.data.greendb3.DoctorPatientDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class DoctorPatientCurdDao implements Database<DoctorPatient> {

    /**
     * Resolved once, when this object is built, from whichever user database
     * GreenDbAdapter.getInstance() picks at that moment; a later change of the stored userid does
     * not rebind this field.
     */
    DoctorPatientDao doctorPatientDao = GreenDbAdapter.getInstance().getDoctorPatientDao();

    @Override
    public long addOne(DoctorPatient doctorPatient) {
        // Stays -1 if insert throws (for example on a constraint violation), so callers must treat
        // -1 as failure; otherwise it is the row id that greenDAO returns.
        long id = -1;
        try {
            id = doctorPatientDao.insert(doctorPatient);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    @Override
    public void addAll(List<DoctorPatient> data) {
        // Inserts the whole list in one transaction, so a failure part-way rolls back every row;
        // unlike addOne, exceptions reach the caller.
        doctorPatientDao.insertInTx(data);
    }

    @Override
    public void deleteOne(DoctorPatient doctorPatient) {
        doctorPatientDao.delete(doctorPatient);
    }

    @Override
    public void deleteAll() {
        doctorPatientDao.deleteAll();
    }

    @Override
    public void deleteAll(Object obj) {
        doctorPatientDao.deleteAll();
    }

    @Override
    public void deleteList(List<DoctorPatient> doctorPatientList) {
        doctorPatientDao.deleteInTx(doctorPatientList);
    }

    @Override
    public List<DoctorPatient> queryAll(int... index) {
        return doctorPatientDao.queryBuilder().list();
    }

    @Override
    public List<DoctorPatient> queryList(String ssid, int count) {
        // Substring match: ssid is wrapped in % wildcards, so "7" matches any Doctoridssid that
        // contains 7. Any % or _ inside ssid also acts as a wildcard, and a null ssid becomes the
        // pattern %null%.
        return doctorPatientDao.queryBuilder().where(DoctorPatientDao.Properties.Doctoridssid.like("%" + ssid + "%")).list();
    }

    @Override
    public DoctorPatient queryOne(long id) {
        // Returns the first row whose Id equals id, or null when none does.
        List<DoctorPatient> doctorPatientList = doctorPatientDao.queryBuilder().where(DoctorPatientDao.Properties.Id.eq(id)).list();

        if (doctorPatientList != null && doctorPatientList.size() > 0) {
            return doctorPatientList.get(0);
        }
        return null;
    }

    @Override
    public DoctorPatient queryOne(String ssid) {
        // Exact match on the doctorid+ssid key; only the first match is returned.
        List<DoctorPatient> doctorPatientList = doctorPatientDao.queryBuilder().where(DoctorPatientDao.Properties.Doctoridssid.eq(ssid)).list();

        if (doctorPatientList != null && doctorPatientList.size() > 0) {
            return doctorPatientList.get(0);
        }
        return null;
    }

    @Override
    public void update(DoctorPatient doctorPatient) {
        // Upsert keyed on an exact match of Doctoridssid: the first match donates its id, so
        // save() overwrites that row instead of adding one.
        List<DoctorPatient> doctorList = doctorPatientDao.queryBuilder().where(DoctorPatientDao.Properties.Doctoridssid.eq(doctorPatient.getDoctoridssid())).list();

        if (doctorList != null && doctorList.size() > 0) {
            doctorPatient.setId(doctorList.get(0).getId());
        }
        doctorPatientDao.save(doctorPatient);
    }

    @Override
    public void update(DoctorPatient doctorPatient, WhereCondition whereCondition) {
        // Delegates to the Doctoridssid upsert above.
        update(doctorPatient);
    }

    @Override
    public void update(DoctorPatient doctorPatient, String ssid) {
        update(doctorPatient);
    }

    @Override
    public void update(DoctorPatient doctorPatient, String ssid, boolean isBoolean) {
        update(doctorPatient);
    }

    @Override
    public void saveList(List<DoctorPatient> doctorPatientList) {
        // saveInTx inserts or updates each entity according to whether it already has an id, all
        // in one transaction; it skips the Doctoridssid lookup that update() does, so an entity
        // without an id is added as a new row even if its key already exists.
        doctorPatientDao.saveInTx(doctorPatientList);
    }

    @Override
    public DoctorPatient query(Object obj) {
        // A null obj throws NullPointerException at toString(); because the match is a substring
        // LIKE, several rows may match, and only the first in the order the query returns them is
        // kept.
        List<DoctorPatient> doctorList = doctorPatientDao.queryBuilder().where(DoctorPatientDao.Properties.Doctoridssid.like("%" + obj.toString() + "%")).list();

        if (doctorList != null && doctorList.size() > 0) {
            return doctorList.get(0);
        }
        return null;
    }
}
