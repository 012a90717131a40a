/*
 * Binds and unbinds BLE devices through HTTP posts and mirrors the result in the local store. It
 * also looks up bound devices by scanning the rows stored under the bound-device-list endpoint.
 * Each row holds a device as a JSON string, so every lookup parses rows with Gson and compares
 * devtype, and optionally devmode or devsn, against its arguments. bindDevice and unBindDevice
 * change local rows only after the server answers with an accepted code, and unBindDevice uses
 * getBindDeviceIDWithTypeSn to pick the row. Access goes through a singleton proxy in
 * weak-reference mode that logs and swallows exceptions.
 */
package com.vellemex.ecgapplication.i_joggle.imp;

import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.bean.BleDeviceBean;
import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;
import com.vellemex.ecgapplication.data.greendb3.BleDevice;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.IBindDevice;
import com.vellemex.ecgapplication.utils.GsonUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BindDeviceImp implements IBindDevice {

    private static IBindDevice imp;
    private ExecutorService mCachedService;

    public static IBindDevice getInstance() {
        if (imp == null) {
            synchronized (BindDeviceImp.class) {
                if (imp == null) {
                    imp = ProxyUtils.getProxy(new BindDeviceImp(),true);
                }
            }
        }
        return imp;
    }

    public BindDeviceImp() {
        if (mCachedService==null){
            mCachedService= Executors.newCachedThreadPool();
        }
    }

    //绑定设备
    @Override
    public HttpBaseResponse bindDevice(BleDeviceBean bean) {
        // The same JSON string is both the request body and, on success, the stored row data, so a
        // local row carries exactly the fields that were sent.
        String data = GsonUtil.buildGsonI().toJson(bean);
        Log.i("dev=====","data = "+data);
        String json = new HttpService().postToUrl("/api/v2/user/bind_device", data);
        HttpBaseResponse baseResponse = GsonUtil.buildGsonI().fromJson(json, HttpBaseResponse.class);
        Log.i("dev=====","response = "+json+" resultCode======="+baseResponse.getResultcode());
        if (baseResponse.getResultcode()==0){//如果成功，则保存绑定设备信息
            BleDevice bd=new BleDevice();
            bd.setData(data);
            // The key is userid and devsn joined without a separator; for example, userid "12" and
            // devsn "AB" give "12AB".
            bd.setUseriddevsn(bean.getUserid()+bean.getDevsn());
            DataManager.getInstance().updateOne("/api/v2/user/bind_device",bd,false,false);
        }
        return baseResponse;
    }

    @Override
    public int unBindDevice(String json) {
        String url = "/api/v2/user/unbind_device";
        String result = new HttpService().postToUrl(url, json);
        // -111 is what the caller receives when checkCodeWhenTokenError rejects the response, and
        // on that path nothing is parsed or deleted.
        int resultcode = -111;//默认返回值
        if (ServiceRequestUtil.checkCodeWhenTokenError(String.valueOf(ServiceRequestUtil.resultCodeByHttpResponseData(result)))) {
            HttpBaseResponse baseResponse = GsonUtil.buildGsonI().fromJson(result, HttpBaseResponse.class);
            resultcode = baseResponse.getResultcode();
            if (resultcode==0|| resultcode ==-13001) {//成功或-13001时删除本地记录
                // The row to delete is rebuilt from the request JSON, so json must parse into a
                // BleDeviceBean with userid, devsn and devtype. The id from the lookup decides
                // which row is affected.
                BleDeviceBean bleDevice = GsonUtil.buildGsonI().fromJson(json, BleDeviceBean.class);
                BleDevice bleDevice1 = new BleDevice();
                bleDevice1.setData(json);
                bleDevice1.setUseriddevsn(bleDevice.getUserid() + bleDevice.getDevsn());
                // The row id is looked up by device type and devsn, so only that device's row is
                // targeted.
                bleDevice1.setId(getBindDeviceIDWithTypeSn(bleDevice.getDevtype(), bleDevice.getDevsn()));
                DataManager.getInstance().deleteOne(url, bleDevice1, false, false);
            }
        }
        return resultcode;
    }

    /**
     * Returns the id of the first stored row whose parsed devtype and devsn both match, skipping
     * null rows and rows with empty data. It returns -1 when nothing matches or the list is null.
     * TextUtils.equals counts two nulls as equal, so a null argument matches a row whose field is
     * also null.
     */
    private long getBindDeviceIDWithTypeSn(String type, String devsn) {
        List<BleDevice> bindDevices= DataManager.getInstance().queryAll("/api/v2/user/get_bound_device_list");
        if (bindDevices!=null){
            for (BleDevice bleDevice : bindDevices){
                if (bleDevice==null || TextUtils.isEmpty(bleDevice.getData())){
                    continue;
                }
                BleDeviceBean deviceBean = GsonUtil.buildGsonI().fromJson(bleDevice.getData(), BleDeviceBean.class);
                if (deviceBean!=null && TextUtils.equals(type, deviceBean.getDevtype()) && TextUtils.equals(devsn, deviceBean.getDevsn())){
                    return bleDevice.getId();
                }
            }
        }
        return -1;
    }

    @Override//根据绑定设备类型，获取本地存储
    public BleDeviceBean getBindDeviceWithType(String type) {
        String deviceData = getBindDeviceDataWithType(type);
        if (!TextUtils.isEmpty(deviceData)) {
            BleDeviceBean bleDevice = GsonUtil.buildGsonI().fromJson(deviceData, BleDeviceBean.class);
            if (bleDevice!=null){
                String devtype = bleDevice.getDevtype();
                if (!TextUtils.isEmpty(devtype)){
                    if (type.equals(devtype)){
                        return bleDevice;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public BleDeviceBean getBindDeviceWithTypeMode(String type, String mode) {
        String deviceData = getBindDeviceDataWithTypeMode(type,mode);
        if (!TextUtils.isEmpty(deviceData)) {
            BleDeviceBean bleDevice = GsonUtil.buildGsonI().fromJson(deviceData, BleDeviceBean.class);
            if (bleDevice!=null){
                String devtype = bleDevice.getDevtype();
                if (!TextUtils.isEmpty(devtype)){
                    if (type.equals(devtype)){
                        return bleDevice;
                    }
                }
            }
        }
        return null;
    }

    @Override//获取指定设备类型和设备Mode的绑定设备
    public String getBindDeviceDataWithTypeMode(String type, String mode) {
        List<BleDevice> bindDevices= DataManager.getInstance().queryAll("/api/v2/user/get_bound_device_list");
        if (bindDevices!=null){
            int size = bindDevices.size();
            if (size>0){
                for (int i=0;i<size;i++){
                    BleDevice bleDevice = bindDevices.get(i);
                    if (bleDevice==null){
                        continue;
                    }
                    String data = bleDevice.getData();
                    Log.i("DevUser=====","data:::"+data);
                    if (!TextUtils.isEmpty(data)){
                        BleDeviceBean deviceBean = new BleDeviceBean();
                        deviceBean = GsonUtil.buildGsonI().fromJson(data, BleDeviceBean.class);
                        if (deviceBean!=null){
                            if (type.equals(deviceBean.getDevtype())&&mode.equals(deviceBean.getDevmode())){
                                return data;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String getBindDeviceDataWithType(String type) {
        List<BleDevice> bindDevices= DataManager.getInstance().queryAll("/api/v2/user/get_bound_device_list");
        if (bindDevices!=null){
            int size = bindDevices.size();
            if (size>0){
                for (int i=0;i<size;i++){
                    BleDevice bleDevice = bindDevices.get(i);
                    if (bleDevice==null){
                        continue;
                    }
                    String data = bleDevice.getData();
                    if (!TextUtils.isEmpty(data)){
                        BleDeviceBean deviceBean = GsonUtil.buildGsonI().fromJson(data, BleDeviceBean.class);
                        if (deviceBean!=null){
                            if (type.equals(deviceBean.getDevtype())){
                                return data;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override//根据设备类型，返回查询的ID
    public long getBindDeviceIDWithType(String type) {
        long id = -1;
        List<BleDevice> bindDevices= DataManager.getInstance().queryAll("/api/v2/user/get_bound_device_list");
        if (bindDevices!=null){
            int size = bindDevices.size();
            if (size>0){
                for (int i=0;i<size;i++){
                    BleDevice bleDevice = bindDevices.get(i);
                    if (bleDevice==null){
                        continue;
                    }
                    String data = bleDevice.getData();
                    // Only null data is skipped here. Gson returns null for an empty string, which
                    // the next check then skips.
                    if (data!=null){
                        BleDeviceBean deviceBean = GsonUtil.buildGsonI().fromJson(data, BleDeviceBean.class);
                        if (deviceBean!=null){
                            String devtype = deviceBean.getDevtype();
                            if (!TextUtils.isEmpty(devtype)){
                                if (type.equals(devtype)){
                                    id = bleDevice.getId();
                                }
                            }
                        }
                    }
                }
            }
        }
        return id;
    }
}
