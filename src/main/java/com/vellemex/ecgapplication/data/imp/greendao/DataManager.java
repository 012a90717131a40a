/*
 * Gives each user a cached DataManager backed by that user's GreenDbAdapter database, and routes
 * every create, read, update and delete through a DAO picked by url. UrlDaoTypeManger maps the url
 * to a DaoType, and DaoFactory supplies the matching IGreenDaoBaseImp. Methods that take JSON
 * first turn it into the entity for that DaoType through jsonToObject, which keeps the raw text
 * and fills key columns from it. After a write, the caller's flags decide two things: whether
 * registered observers are told through handleData, and whether the change is queued in the
 * UploadSync table with UploadSyncService prompted to upload. Observers live in one static map
 * shared by every instance, keyed by DaoType and then by the observer's class.
 */
package com.vellemex.ecgapplication.data.imp.greendao;

import android.content.Context;
import android.text.TextUtils;

import com.vellemex.ecgapplication.HttpService.UploadSyncService.UploadSyncService;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.data.greendb3.AlertData;
import com.vellemex.ecgapplication.data.greendb3.BleDevice;
import com.vellemex.ecgapplication.data.greendb3.DaoMaster;
import com.vellemex.ecgapplication.data.greendb3.DaoSession;
import com.vellemex.ecgapplication.data.greendb3.DiseDict;
import com.vellemex.ecgapplication.data.greendb3.DnDialog;
import com.vellemex.ecgapplication.data.greendb3.DnMsg;
import com.vellemex.ecgapplication.data.greendb3.Doctor;
import com.vellemex.ecgapplication.data.greendb3.DoctorPatient;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.greendb3.EcgDataChecked;
import com.vellemex.ecgapplication.data.greendb3.EcgDataStatistics;
import com.vellemex.ecgapplication.data.greendb3.EcgPBFileInfo;
import com.vellemex.ecgapplication.data.greendb3.EcgSympDict;
import com.vellemex.ecgapplication.data.greendb3.ExplainDict;
import com.vellemex.ecgapplication.data.greendb3.HabitDict;
import com.vellemex.ecgapplication.data.greendb3.MsgData;
import com.vellemex.ecgapplication.data.greendb3.SSBgData;
import com.vellemex.ecgapplication.data.greendb3.SSCholesterinData;
import com.vellemex.ecgapplication.data.greendb3.SSDisesData;
import com.vellemex.ecgapplication.data.greendb3.SSHabitData;
import com.vellemex.ecgapplication.data.greendb3.SSHdlData;
import com.vellemex.ecgapplication.data.greendb3.SSHeightData;
import com.vellemex.ecgapplication.data.greendb3.SSHistogramHr;
import com.vellemex.ecgapplication.data.greendb3.SSHistogramPre;
import com.vellemex.ecgapplication.data.greendb3.SSNibpData;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.greendb3.SSSpo2hData;
import com.vellemex.ecgapplication.data.greendb3.SSSportData;
import com.vellemex.ecgapplication.data.greendb3.SSTgData;
import com.vellemex.ecgapplication.data.greendb3.SSUaData;
import com.vellemex.ecgapplication.data.greendb3.SSWeightData;
import com.vellemex.ecgapplication.data.greendb3.UploadData;
import com.vellemex.ecgapplication.data.greendb3.UserInfo;
import com.vellemex.ecgapplication.data.imp.greendao3.DaoFactory;
import com.vellemex.ecgapplication.data.imp.greendao3.GreenDbAdapter;
import com.vellemex.ecgapplication.data.imp.greendao3.UrlDaoTypeManger;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.LogUtils;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the per-user data facade (DataHandle) and the observer registry (DataBaseObserver).
 * Instances are made only through getInstance, since both constructors are private.
 */
public class DataManager implements DataHandle,DataBaseObserver {
    private final String TAG = LogUtils.makeLogTag(getClass().getSimpleName());
    private String dbName;
    /**
     * Holds observers per DaoType, each inner map keyed by the observer's runtime class. So at
     * most one observer of a given class is kept per type, and a later registration of the same
     * class replaces the earlier one. Being static, this registry is shared by the instances of
     * all users, so an observer added through one user's instance also hears changes fired by
     * another's.
     */
    private static Map<DaoType, Map<Class, IDataBaseChange>> listMap = new HashMap<>();

    /**
     * Holds one DataManager per user id. Entries are added in getInstance and never removed here,
     * so switching users keeps the earlier instance cached.
     */
    private static ConcurrentHashMap<String, DataManager> greenDaoDataBaseMap = new ConcurrentHashMap<>();

    /**
     * These are taken from the GreenDbAdapter in the constructor. The CRUD methods below reach
     * their DAOs through DaoFactory instead.
     */
    protected DaoMaster.DevOpenHelper devOpenHelper = null;
    protected DaoMaster daoMaster = null;
    protected DaoSession daoSession = null;

    private DataManager() {
    }

    /**
     * 创建数据库连接
     *
     * @param context
     */
    private DataManager(Context context, String userId) {
        // Shares the file GreenDbAdapter opens for this user ("<userId>.24.db"), which every CRUD
        // class reads and writes.
        GreenDbAdapter adapter = GreenDbAdapter.getInstance(String.format("%s.%d.db", userId, 24));
        devOpenHelper = adapter.getDevOpenHelper();
        daoMaster = adapter.getDaoMaster();
        daoSession = adapter.getDaoSession();
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static DataManager getInstance() {
        // Uses the stored "userid" preference, with "DefaultDB" when the key is missing. The check
        // below maps a stored empty string to the same name, so both cases share one database.
        String usrid = ECGApplication.getSpUtils().getString("userid", "DefaultDB");
        if (TextUtils.isEmpty(usrid))
            usrid = "DefaultDB";
        return getInstance(ECGApplication.getECGApplicationContext(), usrid);
    }

    public static DataManager getInstance(Context context, String userId) {
        // Double-checked lookup: the unlocked get serves the common case. The second get under the
        // class lock keeps two threads from each building an instance for the same user id, so
        // only the first one made is stored and returned.
        DataManager instance = greenDaoDataBaseMap.get(userId);
        if (instance == null) {
            synchronized (DataManager.class) {
                instance = greenDaoDataBaseMap.get(userId);
                if (instance == null) {
                    instance = new DataManager(context, userId);
                    greenDaoDataBaseMap.put(userId, instance);
                }
            }
        }
        return instance;
    }
    /**
     * Delivers a change message first to the observers registered for msg.daoType, then to those
     * registered under DaoType.All, so an All observer sees changes of every type. A null message
     * is ignored. Calls run synchronously on the caller's thread, inside the write method that
     * fired them, so a slow observer delays that method's return.
     */
    @Override
    public void handleData(DataBaseChangeMsg msg) {
        if (msg != null) {
            DaoType daoType = msg.daoType;
            Map<Class, IDataBaseChange> temp = listMap.get(daoType);
            // The size check skips a type whose inner map was emptied by removeObserver, since
            // removal leaves the empty map in place.
            if (temp != null && temp.size() > 0) {
                Collection<IDataBaseChange> changeCollection = temp.values();
                LogUtils.i(TAG, changeCollection.size() + "changeCollection = " + changeCollection.toString());
                for (IDataBaseChange change : changeCollection) {
                    LogUtils.i(TAG, "in" +  change.getClass().getSimpleName());
                    if (change != null)
                        change.onDataBaseChanged(msg);
                }
            }
            Map<Class, IDataBaseChange> temp2 = listMap.get(DaoType.All);
            if (temp2 != null && temp2.size() > 0) {
                Collection<IDataBaseChange> changeCollection = temp2.values();
                for (IDataBaseChange change : changeCollection) {
                    if (change != null)
                        change.onDataBaseChanged(msg);
                }
            }
        }
    }
    /**
     * Registers the observer under daoType, creating the inner map on first use. Because the key
     * is the observer's class, a second instance of the same class for the same type replaces the
     * first. The same object may be registered under several types.
     */
    @Override
    public void addObserver(DaoType daoType, IDataBaseChange iDataBaseChange) {
        LogUtils.i(TAG, " daoType =" + daoType + "  iDataBaseChange" + iDataBaseChange.getClass().getSimpleName());
        Map<Class, IDataBaseChange> temp = listMap.get(daoType);
        if (temp == null) {
            temp = new HashMap<>();
            temp.put(iDataBaseChange.getClass(), iDataBaseChange);
            listMap.put(daoType, temp);
        } else {
            temp.put(iDataBaseChange.getClass(), iDataBaseChange);
        }
        LogUtils.i(TAG, " daoType =" + daoType + "  iDataBaseChange" + iDataBaseChange.getClass().getSimpleName() + "map.size() = " + temp.size());
    }
    /**
     * Removes whatever observer of the same class is registered under daoType, even when it is a
     * different instance from the one passed. An unknown type or class leaves the registry
     * unchanged.
     */
    @Override
    public void removeObserver(DaoType daoType, IDataBaseChange iDataBaseChange) {
        Map<Class, IDataBaseChange> temp = listMap.get(daoType);
        if (temp != null) {
            IDataBaseChange temp2 = temp.get(iDataBaseChange.getClass());
            if (null != temp2) {
                temp.remove(iDataBaseChange.getClass());
            }
        }
    }

    /**
     * Inserts the entity through the url's DAO and returns the DAO's id. With isFireReceiver,
     * observers get an Add message with count 1. With isUpSync, the entity is serialized by Gson
     * and its "data" member is taken as text; that text and the url are stored as an UploadData
     * row, then the sync service is prompted. A JSONException there is only printed, so the local
     * insert stays but nothing is queued.
     */
    public long addOne(String url, Object object, boolean isFireReceiver, boolean isUpSync) {
        IGreenDaoBaseImp greenDB = (IGreenDaoBaseImp) DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
        long id = greenDB.addOne(object);
        if (isFireReceiver) {
            DataBaseChangeMsg dataBaseChangeMsg = new DataBaseChangeMsg();
            dataBaseChangeMsg.count = 1;
            dataBaseChangeMsg.crud = Crud.Add;
            dataBaseChangeMsg.daoType = UrlDaoTypeManger.getDaotype(url);
            handleData(dataBaseChangeMsg);
        }
        if (isUpSync) {
            UploadData uploadData = new UploadData();
            // 转JsonString
            try {
                // optString yields an empty string when the serialized object has no "data"
                // member, and the row is still queued in that case.
                uploadData.setData(new JSONObject(GsonUtil.buildGsonI().toJson(object)).optString("data"));
                uploadData.setUrl(url);
                IGreenDaoBaseImp uploadGreenDB = (IGreenDaoBaseImp) DaoFactory.createDatabase(DaoType.UploadSync);//新建一个syncUpService的DB
                uploadGreenDB.addOne(uploadData);
                //通知Sync同步服务改变了本地数据库，需要上传同步数据
                UploadSyncService.instance().needUploadSyc();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * JSON entry point for inserts. It returns -1 when json is null or empty, or when jsonToObject
     * yields null (unparseable text or an unmapped type). It also returns -1 when anything in the
     * insert throws; that is logged, not propagated. Otherwise it returns the DAO's id. For
     * example, a url that maps to EcgTrend always gives -1, since jsonToObject builds nothing for
     * that type.
     */
    public long addOne(String url, String json, boolean isFireReceiver, boolean isUpSync) {
        long id = -1;
        if (!TextUtils.isEmpty(json)) {
            try {
                Object object = jsonToObject(UrlDaoTypeManger.getDaotype(url), json);
                if (object == null) {
                    return id;
                }
                id = addOne(url, object, isFireReceiver, isUpSync);
            } catch (Exception e) {
                SLUtils.LOG("add fail ..." + e.getMessage());
            }
        }
        return id;
    }

    /**
     * Updates the entity and always returns 0. Notification (Mod, count 1) and upload queuing
     * follow the same pattern as addOne.
     */
    public long updateOne(String url, Object object, boolean isFireReceiver, boolean isUpSync) {
        IGreenDaoBaseImp greenDB = null;
        try {
            // Any exception from getting the DAO or from the update is swallowed. So the
            // notification and upload steps below still run whether or not the row changed.
            greenDB = (IGreenDaoBaseImp) DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
            greenDB.update(object);
        } catch (Exception e) {
        }
        if (isFireReceiver) {
            DataBaseChangeMsg dataBaseChangeMsg = new DataBaseChangeMsg();
            dataBaseChangeMsg.count = 1;
            dataBaseChangeMsg.crud = Crud.Mod;
            dataBaseChangeMsg.daoType = UrlDaoTypeManger.getDaotype(url);
            handleData(dataBaseChangeMsg);
        }
        if (isUpSync) {
            UploadData uploadData = new UploadData();
            // 转JsonString
            try {
                uploadData.setData(new JSONObject(GsonUtil.buildGsonI().toJson(object)).optString("data"));
                uploadData.setUrl(url);
                IGreenDaoBaseImp uploadGreenDB = (IGreenDaoBaseImp) DaoFactory.createDatabase(DaoType.UploadSync);//新建一个syncUpService的DB
                uploadGreenDB.addOne(uploadData);
                //通知Sync同步服务改变了本地数据库，需要上传同步数据
                UploadSyncService.instance().needUploadSyc();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns -1 when json is empty, when conversion yields null, or when the update path throws.
     * Otherwise it returns 0, the value updateOne(Object) always returns.
     */
    public long updateOne(String url, String json, boolean isFireReceiver, boolean isUpSync) {
        long id = -1;
        if (!TextUtils.isEmpty(json)) {
            try {
                Object object = jsonToObject(UrlDaoTypeManger.getDaotype(url), json);
                if (object == null) {
                    return id;
                }
                id = updateOne(url, object, isFireReceiver, isUpSync);
            } catch (Exception e) {
                SLUtils.LOG("add fail ..." + e.getMessage());
            }
        }
        return id;
    }

    /**
     * Converts each array element with the url's DaoType and saves the whole list in one call.
     * jsonToObject returns null for an element it cannot parse or whose type it does not map, and
     * that null is added to the list as is. An empty array still reaches saveList and fires the
     * notification.
     */
    public void saveList(String url, JSONArray arrays, boolean isFireReceiver) {
        DaoType daoType = UrlDaoTypeManger.getDaotype(url);
        List list = new ArrayList<>();
        for (int i = 0; i < arrays.length(); i++) {
            list.add(jsonToObject(daoType, arrays.optJSONObject(i).toString()));
        }
        this.saveList(url, list, isFireReceiver);
    }

    /**
     * Bulk save through the DAO's saveList, with no upload queuing. The notification reports Mod
     * with count 1 whatever the list size, so observers cannot read the number of rows from it.
     */
    public void saveList(String url, List list, boolean isFireReceiver) {
        IGreenDaoBaseImp greenDB = (IGreenDaoBaseImp) DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
        greenDB.saveList(list);
        if (isFireReceiver) {
            DataBaseChangeMsg dataBaseChangeMsg = new DataBaseChangeMsg();
            dataBaseChangeMsg.count = 1;
            dataBaseChangeMsg.crud = Crud.Mod;
            dataBaseChangeMsg.daoType = UrlDaoTypeManger.getDaotype(url);
            handleData(dataBaseChangeMsg);
        }
    }

    /**
     * Updates through the DAO's update(object, whereCondition) overload and always returns 0.
     * Unlike updateOne(Object), exceptions from the DAO reach the caller. Notification and upload
     * queuing match updateOne, and the queued upload carries the object's serialized data, not the
     * condition.
     */
    public long updateWhere(String url, Object object, WhereCondition whereCondition, boolean isFireReceiver, boolean isUpSync) {
        IGreenDaoBaseImp greenDB = DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
        greenDB.update(object, whereCondition);
        if (isFireReceiver) {
            DataBaseChangeMsg dataBaseChangeMsg = new DataBaseChangeMsg();
            dataBaseChangeMsg.count = 1;
            dataBaseChangeMsg.crud = Crud.Mod;
            dataBaseChangeMsg.daoType = UrlDaoTypeManger.getDaotype(url);
            handleData(dataBaseChangeMsg);
        }
        if (isUpSync) {
            UploadData uploadData = new UploadData();
            // 转JsonString
            try {

                uploadData.setData(new JSONObject(GsonUtil.buildGsonI().toJson(object)).optString("data"));
                uploadData.setUrl(url);
                IGreenDaoBaseImp uploadGreenDB = DaoFactory.createDatabase(DaoType.UploadSync);//新建一个syncUpService的DB
                uploadGreenDB.addOne(uploadData);
                //通知Sync同步服务改变了本地数据库，需要上传同步数据
                UploadSyncService.instance().needUploadSyc();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns every row of the url's table. The cast to List<T> is unchecked: T is whatever the
     * caller assigns to, and a mismatch only shows as a ClassCastException when an element is
     * read.
     */
    public <T> List<T> queryAll(String url) {
        IGreenDaoBaseImp greenDB = DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
        return (List<T>) greenDB.queryAll();
    }

    /**
     * Passes status and 0 to the DAO's queryList. The result is cast the same unchecked way as in
     * queryAll(url).
     */
    public <T> List<T> queryAll(String url, String status) {
        IGreenDaoBaseImp greenDB = DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
        return (List<T>) greenDB.queryList(status, 0);
    }

    /**
     * Looks up one row by a string argument handed to the DAO's queryOne(String). The result is
     * cast unchecked to the caller's T.
     */
    public <T> T queryOne(String url, String where) {
        IGreenDaoBaseImp greenDB = DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
        return (T) greenDB.queryOne(where);
    }

    /**
     * Same as queryOne(url, String), but through the DAO's long overload.
     */
    public <T> T queryOne(String url, long where) {
        IGreenDaoBaseImp greenDB = DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
        return (T) greenDB.queryOne(where);
    }

    /**
     * A null object clears the whole table for the url's type; otherwise the object is passed to
     * the DAO's deleteAll. Observers are notified when isFireReceiver is set; isUpSync is not used,
     * so nothing is queued.
     */
    public void deleteAll(String url, Object object, boolean isFireReceiver, boolean isUpSync) {
        if (object == null) {
            IGreenDaoBaseImp greenDB = DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
            greenDB.deleteAll();
        } else {
            IGreenDaoBaseImp greenDB = DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
            greenDB.deleteAll(object);
        }
        // This message sets only crud and daoType; count is left at whatever a new
        // DataBaseChangeMsg starts with.
        if (isFireReceiver) {
            DataBaseChangeMsg dataBaseChangeMsg = new DataBaseChangeMsg();
            dataBaseChangeMsg.crud = Crud.Delete;
            dataBaseChangeMsg.daoType = UrlDaoTypeManger.getDaotype(url);
            handleData(dataBaseChangeMsg);
        }
    }

    /**
     * Deletes the given entities in one DAO call. The notification's count is objects.size(), for
     * example 3 for a three-item list. isUpSync is not read, so list deletes are never queued for
     * upload.
     */
    public void deleteList(String url, List objects, boolean isFireReceiver, boolean isUpSync) {
        IGreenDaoBaseImp greenDB = DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
        greenDB.deleteList(objects);
        if (isFireReceiver) {
            DataBaseChangeMsg dataBaseChangeMsg = new DataBaseChangeMsg();
            dataBaseChangeMsg.count = objects.size();
            dataBaseChangeMsg.crud = Crud.Delete;
            dataBaseChangeMsg.daoType = UrlDaoTypeManger.getDaotype(url);
            handleData(dataBaseChangeMsg);
        }
    }

    /**
     * Deletes one entity, then notifies (Delete, count 1) and queues an upload the same way addOne
     * does. The UploadData row holds only the url and the entity's serialized "data", so nothing
     * in the row itself marks it as a delete.
     */
    public void deleteOne(String url, Object object, boolean isFireReceiver, boolean isUpSync) {
        IGreenDaoBaseImp greenDB = DaoFactory.createDatabase(UrlDaoTypeManger.getDaotype(url));
        greenDB.deleteOne(object);
        if (isFireReceiver) {
            DataBaseChangeMsg dataBaseChangeMsg = new DataBaseChangeMsg();
            dataBaseChangeMsg.count = 1;
            dataBaseChangeMsg.crud = Crud.Delete;
            dataBaseChangeMsg.daoType = UrlDaoTypeManger.getDaotype(url);
            handleData(dataBaseChangeMsg);
        }
        if (isUpSync) {
            UploadData uploadData = new UploadData();
            // 转JsonString
            try {
                uploadData.setData(new JSONObject(GsonUtil.buildGsonI().toJson(object)).optString("data"));
                uploadData.setUrl(url);
                IGreenDaoBaseImp uploadGreenDB = DaoFactory.createDatabase(DaoType.UploadSync);//新建一个syncUpService的DB
                uploadGreenDB.addOne(uploadData);
                //通知Sync同步服务改变了本地数据库，需要上传同步数据
                UploadSyncService.instance().needUploadSyc();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts json and deletes the result. The return value is -1 in every case, success
     * included, so it cannot tell whether the delete happened. Failures are logged and printed,
     * not thrown.
     */
    public long deleteOne(String url, String json, boolean isFireReceiver, boolean isUpSync) {
        long id = -1;
        if (!TextUtils.isEmpty(json)) {
            try {
                Object object = jsonToObject(UrlDaoTypeManger.getDaotype(url), json);
                if (object == null) {
                    return id;
                }
                deleteOne(url, object, isFireReceiver, isUpSync);
            } catch (Exception e) {
                SLUtils.LOG("add fail ..." + e.getMessage());
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * 同步数据到服务器
     *
     * @param url
     * @param data
     */
    public void uploadData(String url, String data) {
        // Queues data under url exactly as given. There is no local table write and no observer
        // notification; the sync service is prompted right after the row is stored.
        UploadData uploadData = new UploadData();
        uploadData.setData(data);
        uploadData.setUrl(url);
        IGreenDaoBaseImp uploadGreenDB = (IGreenDaoBaseImp) DaoFactory.createDatabase(DaoType.UploadSync);//新建一个syncUpService的DB
        uploadGreenDB.addOne(uploadData);
        //通知Sync同步服务改变了本地数据库，需要上传同步数据
        UploadSyncService.instance().needUploadSyc();
    }

    /**
     * Builds the entity for daoType from json. Every case that builds an entity, except MsgList,
     * keeps the full json text through setData, and selected fields become columns. optString
     * gives an empty string for a missing key, so a missing field yields an empty column rather
     * than an error. Only the JSONObject constructor here throws JSONException, so a parse failure
     * leaves object null, which callers read as failure; exceptions of other kinds propagate.
     */
    private Object jsonToObject(DaoType daoType, String json) {
        Object object = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            switch (daoType) {
                case EcgData:
                    EcgData ecgData = new EcgData();
                    object = ecgData;
                    ecgData.setData(json);
                    ecgData.setSsid(jsonObject.optString("ssid"));
                    ecgData.setUserid(jsonObject.optString("userid"));
                    ecgData.setEcgdataid(jsonObject.optString("ecgdataid"));
                    ecgData.setDetecttime(jsonObject.optString("detecttime"));
                    ecgData.setChecktime(jsonObject.optString("checktime"));
                    // Timestamp falls back to checktime when absent. If both are missing, the
                    // timestamp stays empty and, having no "-", is stored as is, so the key
                    // becomes the ssid alone.
                    String timestamp = jsonObject.optString("timestamp");
                    if (TextUtils.isEmpty(timestamp)) {//如果timestamp为空，则用checktime的值填充。
                        timestamp = ecgData.getChecktime();
                    }
                    // A value containing "-" is replaced by the result of
                    // DateUtil.dateWithYMDHMSString, made into text by the "" prefix. A value
                    // without "-" is kept unchanged.
                    if (timestamp.contains("-")) {//如果是日期格式，转换成timestampe
                        timestamp = "" + DateUtil.dateWithYMDHMSString(timestamp);
                    }
                    ecgData.setTimestamp(timestamp);//时间戳
                    // The key is plain concatenation: ssid "abc" with timestamp "123" gives
                    // "abc123". The other ssid-plus-timestamp types below build theirs the same
                    // way.
                    ecgData.setSsidtimestamp(ecgData.getSsid() + ecgData.getTimestamp());//主键
                    break;
                case EcgDataChecked:
                    EcgDataChecked mEcgDataChecked = new EcgDataChecked();
                    object = mEcgDataChecked;
                    mEcgDataChecked.setData(json);
                    mEcgDataChecked.setSsid(jsonObject.optString("ssid"));
                    mEcgDataChecked.setUserid(jsonObject.optString("userid"));
                    // Unlike EcgData, this type gets no composite key and no checktime fallback;
                    // its timestamp is copied as given.
                    mEcgDataChecked.setTimestamp(jsonObject.optString("timestamp"));
                    mEcgDataChecked.setCheckedecgdataid(jsonObject.optString("checkedecgdataid"));
                    mEcgDataChecked.setEcgdataid(jsonObject.optString("ecgdataid"));
                    mEcgDataChecked.setViewstate(jsonObject.optString("viewstate"));
                    break;
                case EcgSsProfile:
                    SSProfile mSsProfile = new SSProfile();
                    object = mSsProfile;
                    mSsProfile.setData(json);
                    mSsProfile.setSsid(jsonObject.optString("ssid"));
                    mSsProfile.setUserid(jsonObject.optString("userid"));
                    mSsProfile.setSscreatedtime(jsonObject.optString("sscreatedtime"));
                    break;
                case UserInfo:
                    UserInfo mUserInfo = new UserInfo();
                    object = mUserInfo;
                    mUserInfo.setData(json);
                    mUserInfo.setUserid(jsonObject.optString("userid"));
                    break;
                case DiseDict:
                    DiseDict mDiseDict = new DiseDict();
                    object = mDiseDict;
                    mDiseDict.setData(json);
                    break;
                case ExplainDict:
                    ExplainDict mExplainDict = new ExplainDict();
                    object = mExplainDict;
                    mExplainDict.setData(json);
                    break;
                case EcgSympDict:
                    EcgSympDict mEcgSympDict = new EcgSympDict();
                    object = mEcgSympDict;
                    mEcgSympDict.setData(json);
                    break;
                case UserHabitDict:
                    HabitDict mHabitDict = new HabitDict();
                    object = mHabitDict;
                    mHabitDict.setData(json);
                    break;
                // No entity is built for EcgTrend, so object stays null and the JSON entry points
                // treat it as a failed conversion.
                case EcgTrend:
                    break;
                case SSHabitData:
                    SSHabitData mSsHabitData = new SSHabitData();
                    object = mSsHabitData;
                    mSsHabitData.setData(json);
                    mSsHabitData.setSsid(jsonObject.optString("ssid"));
                    mSsHabitData.setUserid(jsonObject.optString("userid"));
                    mSsHabitData.setTimestamp(jsonObject.optString("timestamp"));
                    mSsHabitData.setSsidtimestamp(mSsHabitData.getSsid() + mSsHabitData.getTimestamp());
                    break;
                case SSDiesData:
                    SSDisesData SSDisesData = new SSDisesData();
                    object = SSDisesData;
                    SSDisesData.setData(json);
                    SSDisesData.setSsid(jsonObject.optString("ssid"));
                    SSDisesData.setUserid(jsonObject.optString("userid"));
                    SSDisesData.setTimestamp(jsonObject.optString("timestamp"));
                    SSDisesData.setSsidtimestamp(SSDisesData.getSsid() + SSDisesData.getTimestamp());
                    break;
                case SSWeightData:
                    SSWeightData mSSWeightData = new SSWeightData();
                    object = mSSWeightData;
                    mSSWeightData.setData(json);
                    mSSWeightData.setSsid(jsonObject.optString("ssid"));
                    mSSWeightData.setUserid(jsonObject.optString("userid"));
                    mSSWeightData.setTimestamp(jsonObject.optString("timestamp"));
                    mSSWeightData.setSsidtimestamp(mSSWeightData.getSsid() + mSSWeightData.getTimestamp());
                    break;
                case SSCholesterinData:
                    SSCholesterinData mSSCholesterinData = new SSCholesterinData();
                    object = mSSCholesterinData;
                    mSSCholesterinData.setData(json);
                    mSSCholesterinData.setSsid(jsonObject.optString("ssid"));
                    mSSCholesterinData.setUserid(jsonObject.optString("userid"));
                    mSSCholesterinData.setTimestamp(jsonObject.optString("timestamp"));
                    mSSCholesterinData.setSsidtimestamp(mSSCholesterinData.getSsid() + mSSCholesterinData.getTimestamp());
                    break;
                case SSNibpData:
                    SSNibpData mSsNibpData = new SSNibpData();
                    object = mSsNibpData;
                    mSsNibpData.setData(json);
                    mSsNibpData.setSsid(jsonObject.optString("ssid"));
                    mSsNibpData.setUserid(jsonObject.optString("userid"));
                    mSsNibpData.setTimestamp(jsonObject.optString("timestamp"));
                    mSsNibpData.setSsidtimestamp(mSsNibpData.getSsid() + mSsNibpData.getTimestamp());
                    break;
                case SSBgData:
                    SSBgData mSSBgData = new SSBgData();
                    object = mSSBgData;
                    mSSBgData.setData(json);
                    mSSBgData.setSsid(jsonObject.optString("ssid"));
                    mSSBgData.setUserid(jsonObject.optString("userid"));
                    mSSBgData.setTimestamp(jsonObject.optString("timestamp"));
                    mSSBgData.setSsidtimestamp(mSSBgData.getSsid() + mSSBgData.getTimestamp());
                    break;
                case SSUaData:
                    SSUaData mSSUaData = new SSUaData();
                    object = mSSUaData;
                    mSSUaData.setData(json);
                    mSSUaData.setSsid(jsonObject.optString("ssid"));
                    mSSUaData.setUserid(jsonObject.optString("userid"));
                    mSSUaData.setTimestamp(jsonObject.optString("timestamp"));
                    mSSUaData.setSsidtimestamp(mSSUaData.getSsid() + mSSUaData.getTimestamp());
                    break;
                case SSHeightData:
                    SSHeightData mSSHeightData = new SSHeightData();
                    object = mSSHeightData;
                    mSSHeightData.setData(json);
                    mSSHeightData.setSsid(jsonObject.optString("ssid"));
                    mSSHeightData.setUserid(jsonObject.optString("userid"));
                    mSSHeightData.setTimestamp(jsonObject.optString("timestamp"));
                    mSSHeightData.setSsidtimestamp(mSSHeightData.getSsid() + mSSHeightData.getTimestamp());
                    break;
                case SSTgData:
                    SSTgData mSSTgData = new SSTgData();
                    object = mSSTgData;
                    mSSTgData.setData(json);
                    mSSTgData.setSsid(jsonObject.optString("ssid"));
                    mSSTgData.setUserid(jsonObject.optString("userid"));
                    mSSTgData.setTimestamp(jsonObject.optString("timestamp"));
                    mSSTgData.setSsidtimestamp(mSSTgData.getSsid() + mSSTgData.getTimestamp());
                    break;
                case SSSportData:
                    SSSportData mSSSportData = new SSSportData();
                    object = mSSSportData;
                    mSSSportData.setData(json);
                    mSSSportData.setSsid(jsonObject.optString("ssid"));
                    mSSSportData.setUserid(jsonObject.optString("userid"));
                    mSSSportData.setTimestamp(jsonObject.optString("timestamp"));
                    // Sport rows also prefix the userid: userid "u1", ssid "abc" and timestamp
                    // "123" give "u1abc123", unlike the ssid-plus-timestamp keys of the other SS
                    // types.
                    mSSSportData.setSsidtimestamp(mSSSportData.getUserid() + mSSSportData.getSsid() + mSSSportData.getTimestamp());
                    break;
                case SSSpo2hData:
                    SSSpo2hData mSSSpo2hData = new SSSpo2hData();
                    object = mSSSpo2hData;
                    mSSSpo2hData.setData(json);
                    mSSSpo2hData.setSsid(jsonObject.optString("ssid"));
                    mSSSpo2hData.setUserid(jsonObject.optString("userid"));
                    mSSSpo2hData.setTimestamp(jsonObject.optString("timestamp"));
                    mSSSpo2hData.setSsidtimestamp(mSSSpo2hData.getSsid() + mSSSpo2hData.getTimestamp());
                    break;
                case EcgPBFileInfo:
                    EcgPBFileInfo ecgPBFileInfo = new EcgPBFileInfo();
                    object = ecgPBFileInfo;
                    ecgPBFileInfo.setData(json);
                    ecgPBFileInfo.setVersion(jsonObject.optString("version"));
                    break;
                // Message rows store only the listed fields; the raw json is not kept in data.
                case MsgList:
                    MsgData mMsgData = new MsgData();
                    object = mMsgData;
                    mMsgData.setMsgid(jsonObject.optString("msgid"));
                    mMsgData.setMsgtype(jsonObject.optString("msgtype"));
                    mMsgData.setMsgtime(jsonObject.optString("msgtime"));
                    mMsgData.setMsgbody(jsonObject.optString("msgbody"));
                    mMsgData.setViewstate(jsonObject.optString("viewstate"));
                    break;
                case ALERT_DATA:
                    AlertData alertData = new AlertData();
                    object = alertData;
                    alertData.setEventid(jsonObject.optString("eventid"));
                    alertData.setData(json);
                    break;
                case BleDevice:
                    BleDevice mBleDevice = new BleDevice();
                    object = mBleDevice;
                    mBleDevice.setData(json);
                    // The device key joins userid and devsn, so "u1" and "D9" give "u1D9".
                    mBleDevice.setUseriddevsn(jsonObject.optString("userid") + jsonObject.optString("devsn"));
                    break;
                case DnDialog:
                    DnDialog mDoctorDialog = new DnDialog();
                    object = mDoctorDialog;
                    mDoctorDialog.setDialogtime(jsonObject.optString("dialogtime"));
                    mDoctorDialog.setSsid(jsonObject.optString("ssid"));
                    mDoctorDialog.setDoctorid(jsonObject.optString("doctorid"));
                    // The dialog key is doctorid followed directly by ssid, so doctorid "d1" and
                    // ssid "abc" give "d1abc".
                    mDoctorDialog.setDoctoridssid(mDoctorDialog.getDoctorid() + mDoctorDialog.getSsid());
                    mDoctorDialog.setData(json);
                    break;
                case DnMsg:
                    DnMsg mDoctorMsg = new DnMsg();
                    object = mDoctorMsg;
                    mDoctorMsg.setSsid(jsonObject.optString("ssid"));
                    mDoctorMsg.setDoctorid(jsonObject.optString("doctorid"));
                    mDoctorMsg.setTimestamp(jsonObject.optString("timestamp"));
                    mDoctorMsg.setMsgfrom(jsonObject.optString("msgfrom"));
                    // Four fields are joined with no separator, in this order: doctorid, ssid,
                    // timestamp, msgfrom.
                    mDoctorMsg.setDoctoridssidtimestampmsgfrom(mDoctorMsg.getDoctorid()
                            + mDoctorMsg.getSsid() + mDoctorMsg.getTimestamp() + mDoctorMsg.getMsgfrom());
                    mDoctorMsg.setData(json);
                    break;
                case Doctor:
                    Doctor mDoctor = new Doctor();
                    object = mDoctor;
                    mDoctor.setDoctorid(jsonObject.optString("doctorid"));
                    mDoctor.setData(json);
                    break;
                case DoctorPatient:
                    DoctorPatient mDoctorPatient = new DoctorPatient();
                    object = mDoctorPatient;
                    mDoctorPatient.setDoctorid(jsonObject.optString("doctorid"));
                    mDoctorPatient.setSsid(jsonObject.optString("ssid"));
                    mDoctorPatient.setDoctoridssid(mDoctorPatient.getDoctorid() + mDoctorPatient.getSsid());
                    mDoctorPatient.setData(json);
                    break;
                case EcgDataStatistics:
                    EcgDataStatistics mEcgDataStatistics = new EcgDataStatistics();
                    object = mEcgDataStatistics;
                    mEcgDataStatistics.setData(json);
                    // This key is read straight from the JSON rather than from the entity's
                    // setters. The entity gets no separate ssid, userid or timestamp columns here.
                    mEcgDataStatistics.setUseridssidtimestamp(jsonObject.optString("userid") + jsonObject.optString("ssid") + jsonObject.optString("timestamp"));
                    break;

                // Histogram rows take only ssid from the JSON besides the raw text, so no
                // timestamp or userid column is filled.
                case HISTOGRAM_HR:
                    SSHistogramHr mSSHistogramHr = new SSHistogramHr();
                    object = mSSHistogramHr;
                    mSSHistogramHr.setSsid(jsonObject.optString("ssid"));
                    mSSHistogramHr.setData(json);
                    break;
                case HISTOGRAM_PRESSURE:
                    SSHistogramPre mSSHistogramPre = new SSHistogramPre();
                    object = mSSHistogramPre;
                    mSSHistogramPre.setSsid(jsonObject.optString("ssid"));
                    mSSHistogramPre.setData(json);
                    break;
                case SSHdlData:
                    SSHdlData mSSHdlData = new SSHdlData();
                    object = mSSHdlData;
                    mSSHdlData.setData(json);
                    mSSHdlData.setSsid(jsonObject.optString("ssid"));
                    mSSHdlData.setUserid(jsonObject.optString("userid"));
                    mSSHdlData.setTimestamp(jsonObject.optString("timestamp"));
                    mSSHdlData.setSsidtimestamp(mSSHdlData.getSsid() + mSSHdlData.getTimestamp());
                    break;
                // Types with no case are logged and return null, like EcgTrend.
                default:
                    SLUtils.LOG("type not found" + daoType);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            SLUtils.LOG("json parsing failure,  " + json);
        }
        return object;
    }

}
