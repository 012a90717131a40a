/*
 * Sends the pending uploads stored in the local database to the server, in the order queryAll
 * returns them. runTask hands each UploadData row to dispatchUploadSyncBean, which picks a handler
 * by URL, and stops at the first failure or once stopTask raises the flag. Each handler posts
 * through HttpService, publishes the response on the shared RxManager under the URL, and decides
 * whether the row is dropped even when the request fails. addEcgData first uploads the recording's
 * .tar file, then posts the record with the returned file id. It then writes the returned
 * ecgdataid into the local ECG and statistics rows.
 */
package com.vellemex.ecgapplication.HttpService.UploadSyncService;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.vellemex.ecgapplication.HttpService.Http.HttpService;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTask;
import com.vellemex.ecgapplication.HttpService.Task.ServiceTaskCode;
import com.vellemex.ecgapplication.HttpService.Utils.ServiceRequestUtil;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.app.ECGFile;
import com.vellemex.ecgapplication.bean.EcgDataStatisticsBean;
import com.vellemex.ecgapplication.bean.http3.EcgDataBean;
import com.vellemex.ecgapplication.bean.http3.requestbean.UploadFileRequestBean;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.greendb3.EcgDataStatistics;
import com.vellemex.ecgapplication.data.greendb3.UploadData;
import com.vellemex.ecgapplication.data.imp.greendao.DataManager;
import com.vellemex.ecgapplication.utils.GsonUtil;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadSyncTask implements ServiceTask {

	private AtomicBoolean stop = new AtomicBoolean(false);
	private final HttpService httpService;

	@Override
	public ServiceTaskCode runTask() {
		// An empty row list leaves success true and gives TaskCodeSuccess. A stop request and a
		// failed row both give TaskCodeStop.
		ServiceTaskCode code = null;
		boolean success = true;

		List<UploadData> ll= DataManager.getInstance().queryAll("queryUpload");
		for(UploadData b:ll){
			if(stop.get() == true){
				success = false;
				code = ServiceTaskCode.TaskCodeStop;
				break;
			}else{
				success = dispatchUploadSyncBean(b);
				if(success == false){
					SLUtils.LOG("UploadSyncTask runTask failed! -> url="+b.getUrl()+"data="+b.getData());
					break;
				}
				// Reached only after a successful row, so rows that failed and were kept stay in
				// place for a later run.
				deleteDatabase(b);
			}
		}

		if(success){
			code = ServiceTaskCode.TaskCodeSuccess;
		}else{
			code = ServiceTaskCode.TaskCodeStop;
		}
		return code;
	}



	private void deleteDatabase(UploadData upload){
		DataManager.getInstance().deleteOne("queryUpload",upload,false,false);
	}
	
	/**
	 * The three SS profile URLs share one handler, add_ecg_data needs a file upload first, and any
	 * other URL is posted unchanged.
	 */
	private boolean dispatchUploadSyncBean(UploadData upload){
		boolean ret = false;
		if("/api/v2/user/add_ss_profile".equals(upload.getUrl())){
			ret = changeSSProfile(upload);
		}else if("/api/v2/user/update_ss_profile".equals(upload.getUrl())){
			ret = changeSSProfile(upload);
		}else if("/api/v2/user/delete_ss_profile".equals(upload.getUrl())){
			ret = changeSSProfile(upload);
		}else if ("/api/v2/user/add_ecg_data".equals(upload.getUrl())){
			ret = addEcgData(upload);
		}else{
			ret = uploadOther(upload);
		}
		return ret;
	}

	@Override
	public void stopTask() {
		SLUtils.LOG("UploadSyncTask stop");
		stop.getAndSet(true);
	}

	public UploadSyncTask(HttpService httpService) {
		this.httpService = httpService;
	}

	public UploadSyncTask() {
		this(new HttpService());
	}
	
	private boolean changeSSProfile(UploadData upload) {
		boolean ret = false;
		String response = httpService.postToUrl(upload.getUrl(), upload.getData());
		String code = ServiceRequestUtil.resultCodeByHttpResponseData(response);
		SLUtils.LOG("upload---------> "+upload.getUrl()+"\r\n"+upload.getData()+"\r\n"+response);
		// The response is published and the row handled only when
		// ServiceRequestUtil.checkCodeWhenTokenError accepts the code; otherwise the method
		// returns false and the row stays.
		if (ServiceRequestUtil.checkCodeWhenTokenError(code)) {

			notifyUpload(upload.getUrl(), response);

			// Code "-1" keeps the row so that a later run sends it again. Any other code drops it,
			// but only "0" counts as success.
			if(!"-1".equals(code)){
				deleteDatabase(upload);
			}

			ret = "0".equals(code);
		}
		return ret;
	}

	private boolean addEcgData(UploadData upload){
		// ret starts true, so a row whose .tar file is missing is deleted and reported as success,
		// and runTask moves on to the next row.
		boolean ret = true;
		EcgDataBean bean = GsonUtil.buildGsonI().fromJson(upload.getData(),EcgDataBean.class);
		String filepath = ECGFile.getInstance().getECGDataPathByName(bean.getTimestamp() + ".tar");
		File ecgfile = new File(filepath);
		if(ecgfile.exists()){

			{
				// The file name comes from the record's timestamp: timestamp 12345 gives
				// "12345.tar", both for the local path and for the uploaded name.
				UploadFileRequestBean filebean = new UploadFileRequestBean(bean.getTimestamp() + ".tar","20000");
				String json = GsonUtil.buildGsonI().toJson(filebean);

				String fileresponse = httpService.uploadFileToUrl("/api/v2/sys/upload_file",bean.getTimestamp() + ".tar",filepath,ECGApplication.getSPUID(),json);
				String filecode = ServiceRequestUtil.resultCodeByHttpResponseData(fileresponse);

				SLUtils.LOG("upload---------> ecg.data_upload "+"/api/v2/sys/upload_file"+"\r\n"+upload.getData()+"\r\n"+fileresponse);
				// On "0" the server's data.fileid is stored in the bean as ecgfile. Malformed JSON
				// returns false and keeps the row.
				if("0".equals(filecode)){
					try {
						JSONObject fileObject = new JSONObject(fileresponse);
						JSONObject dataObject = fileObject.getJSONObject("data");
						bean.setEcgfile(dataObject.optString("fileid"));
					} catch (JSONException e) {
						e.printStackTrace();
						SLUtils.LOG("ecg data upload fail:"+e.getMessage());
						return false;
					}
				}else{

					SLUtils.LOG("UploadSyncTask ecg data upload fail,fileResponseCode="+filecode);
					notifyUpload(upload.getUrl(), fileresponse);

					// As with the other uploads, a failed file upload keeps the row only for code
					// "-1".
					if(!"-1".equals(filecode)){
						deleteDatabase(upload);
					}
					return false;
				}
			}
			// The bean is serialized again so that the record post carries the new ecgfile id
			// instead of the stored data.
			String ecgdata = GsonUtil.buildGsonI().toJson(bean);
			String response = httpService.postToUrl(upload.getUrl(), ecgdata);
			String code = ServiceRequestUtil.resultCodeByHttpResponseData(response);
			SLUtils.LOG("upload---------> ecg.data_add "+upload.getUrl()+"\r\n"+ecgdata+"\r\n"+response);
			if (ServiceRequestUtil.checkCodeWhenTokenError(code)) {

				String repData = "";
				{
				SLUtils.LOG("UploadSyncTask addEcgData response="+response+", code="+code);
				JSONObject obje = null;
					try {
						JSONObject jsonObject = new JSONObject(response);
						obje = jsonObject.getJSONObject("data");

						bean.setEcgdataid(obje.optString("ecgdataid"));
						repData = GsonUtil.buildGsonI().toJson(bean);

					} catch (JSONException e) {
						e.printStackTrace();

						// If the record response cannot be parsed, the row is dropped unless the
						// code is "-1".
						if(!"-1".equals(code)){
							deleteDatabase(upload);
						}
						SLUtils.LOG("ecg data upload fail:"+e.getMessage());
						return false;
					}

				//修改jsondata
				{
					// The local ECG record is rewritten with the server's ecgdataid, and its data
					// field holds the updated bean JSON; updateOne is keyed by the upload URL.
					EcgData data = new EcgData();
					data.setUserid(bean.getUserid());
					data.setSsid(bean.getSsid());
					data.setTimestamp(bean.getTimestamp());
					data.setChecktime(bean.getTimestamp());
					data.setEcgdataid(bean.getEcgdataid());
					data.setDetecttime(bean.getDetecttime());
					data.setData(repData);
					DataManager.getInstance().updateOne(upload.getUrl(),data,false,false);
				}


				notifyUpload(upload.getUrl(), response);
				addSshpResult(obje);
				}
				// Both "0" and "-20101" count as success here, so runTask goes on to the next row.
				ret = "0".equals(code) || "-20101".equals(code);
			}else{
				ret = false;
			}
		}else{
			deleteDatabase(upload);
			SLUtils.LOG("UploadSyncTask addEcgData failed. ecg data is not exit.");
		}
		return ret;
	}
	/**
	 * Finds the statistics row saved under the timestamp kept in the "upgrade_sharedpreference"
	 * preferences, sets the new ecgdataid in its JSON and saves it back. If the timestamp, the
	 * row, its data or the id is missing, nothing is changed.
	 */
	private void addSshpResult(JSONObject obje){
		Context context = ECGApplication.getECGApplicationContext();
		SharedPreferences sp = context.getSharedPreferences("upgrade_sharedpreference", Context.MODE_PRIVATE);
		String timestamp = sp.getString("ecg_data_statistic_timestamp", null);
		EcgDataStatistics data = (EcgDataStatistics) DataManager.getInstance().queryOne("/api/v2/user/add_ss_hp_recogn_result",timestamp);

		if(timestamp!= null &&  data != null){
			String dataStatisticBean = data.getData();
			if(dataStatisticBean == null || TextUtils.isEmpty(dataStatisticBean)){
				return;
			}
			EcgDataStatisticsBean bean = GsonUtil.buildGsonI().fromJson(dataStatisticBean, EcgDataStatisticsBean.class);
			String ecgdataid = obje.optString("ecgdataid");
			if(bean != null && !TextUtils.isEmpty(ecgdataid)){
				bean.setEcgdataid(ecgdataid);
				Log.i("addSshpResult","bean.getTimestamp===="+bean.getTimestamp());
				Log.i("addSshpResult","bean.getSsid========="+bean.getSsid());
				Log.i("addSshpResult","bean.getRecognresult="+bean.getRecognresult());
				Log.i("addSshpResult","bean.getRecognindex=="+bean.getRecognindex());
				Log.i("addSshpResult","bean.getHpdeepid====="+bean.getHpdeepid());
				Log.i("addSshpResult","bean.getUserid======="+bean.getUserid());
				Log.i("addSshpResult","bean.getAipbver======"+bean.getAipbver());
				Log.i("addSshpResult","bean.getEcgdataid===="+bean.getEcgdataid());
				Log.i("addSshpResult","bean.getRecognratios="+bean.getRecognratios());

				data.setData(GsonUtil.buildGsonI().toJson(bean));
				DataManager.getInstance().updateOne("/api/v2/user/add_ss_hp_recogn_result",data,false,true);
			}
		}
	}
	/**
	 * Same rule as changeSSProfile: the row is dropped unless the code is "-1", and only "0"
	 * counts as success.
	 */
	private boolean uploadOther(UploadData upload) {
		boolean ret = false;
		String response = httpService.postToUrl(upload.getUrl(), upload.getData());
		String code = ServiceRequestUtil.resultCodeByHttpResponseData(response);

		SLUtils.LOG("upload--------->"+upload.getUrl()+"\r\n"+upload.getData()+"\r\n"+response);
		if (ServiceRequestUtil.checkCodeWhenTokenError(code)) {
			notifyUpload(upload.getUrl(), response);

			if(!"-1".equals(code)){
				deleteDatabase(upload);
			}

			ret =  "0".equals(code)
					;
		}
		return ret;
	}

	/**
	 * The raw response is published on the shared RxManager with the request URL as its key.
	 */
	private void notifyUpload(String url,String jsonData){

		rxManager.post(url,jsonData);

	}
}
