/*
 * Picks the vendor factory that will build the BLE adapter for a device, using only the integer
 * from SNDevice.getType(). Each branch passes the same manager and device to one vendor class's
 * static createFactory and returns the result. Several codes share a vendor: 1, 2 and 31 all go to
 * EA12Factory, and 23 and 24 both go to EmpUiFactory. Supporting a new device type means adding a
 * branch here.
 */
package com.dortano.multicriteriasdk.msg;

import androidx.annotation.NonNull;

import com.dortano.multicriteriasdk.blebooth.BleCenterManager;
import com.dortano.multicriteriasdk.blebooth.DeviceAdapter;
import com.dortano.multicriteriasdk.blebooth.EasyBleException;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.ailikang.AiLiKangThermometerFactory;
import com.dortano.multicriteriasdk.msg.anwen.AnWenAirFactory;
import com.dortano.multicriteriasdk.msg.cardiocbek.CardioCbekFactory;
import com.dortano.multicriteriasdk.msg.eaka.EA12Factory;
import com.dortano.multicriteriasdk.msg.emp.EmpUiFactory;
import com.dortano.multicriteriasdk.msg.goldaq.GoldAqFactory;
import com.dortano.multicriteriasdk.msg.hxj.HxjFactory;
import com.dortano.multicriteriasdk.msg.icare.ICareFactory;
import com.dortano.multicriteriasdk.msg.maibobo.MaiboboFactory;
import com.dortano.multicriteriasdk.msg.sxl.SlxFactory;
import com.dortano.multicriteriasdk.msg.ug_11.UG_11Factory;
import com.dortano.multicriteriasdk.msg.weight.WeightFactory;
import com.dortano.multicriteriasdk.msg.wlone.WlOneFactory;
import com.dortano.multicriteriasdk.msg.yukang.YuKangFactory;
import com.dortano.multicriteriasdk.msg.zhenrui.ZhenRuiFactory;

import lombok.SneakyThrows;

public class BleDeviceFactory {
    /**
     * Lombok rethrows the exception from the final branch without a throws clause, so callers get
     * no compile-time hint that an unknown type fails.
     */
    @SneakyThrows
    public static DeviceAdapter.Factory createFactory(BleCenterManager m,@NonNull SNDevice device) {
        int type = device.getType();
        // Codes 1, 2 and 31 share one factory, so their devices get the same adapter family.
        if (type == 1 ||type == 2 || type == 31) {
            return EA12Factory.createFactory(m, device);
        }else if(type == 3){
            return CardioCbekFactory.createFactory(m, device);
        }else if(type == 6){
            return MaiboboFactory.createFactory(m , device);
        }else if(type == 23){
            return EmpUiFactory.createFactory(m , device);
        }else if(type == 7){
            return YuKangFactory.createFactory(m , device);
        }else if(type == 8){
            return WlOneFactory.createFactory(m , device);
        }else if(type == 24){
            // Same factory as code 23.
            return EmpUiFactory.createFactory(m , device);
        }else if(type == 26){
            return UG_11Factory.createFactory(m , device);
        }else if(type == 16){
            return WeightFactory.createFactory(m , device);
        }else if(type == 9){
            return GoldAqFactory.createFactory(m , device);
        }else if(type == 29){
            return ICareFactory.createFactory(m , device);
        }else if(type == 18){
            return HxjFactory.createFactory(m , device);
        }else if(type == 25){
            return AnWenAirFactory.createFactory(m , device);
        }else if(type == 13){
            return SlxFactory.createFactory(m , device);
        }else if(type == 30){
            return  ZhenRuiFactory.createFactory(m , device);
        }else if(type == 28){
            return AiLiKangThermometerFactory.createFactory(m , device);
        }else {
            // Any type without a branch ends here, so callers get an exception and never a null
            // factory.
            throw new EasyBleException("can't make such SNDevice" + device.getDesc());
        }
    }
}
