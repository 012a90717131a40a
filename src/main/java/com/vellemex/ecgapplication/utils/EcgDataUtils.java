/*
 * Turns a stored ECG record into a report object and maps measured index values to graded results.
 * ecgDataTransform parses the record's JSON, completes its detection time, joins the advice texts
 * of both result lists into one string and sets up read state. The four grading methods each place
 * a value in half-open bands and fill a Value2ResultBean with a label, a badge drawable and a
 * class code.
 */
package com.vellemex.ecgapplication.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.EcgDataHistory;
import com.vellemex.ecgapplication.bean.Value2ResultBean;
import com.vellemex.ecgapplication.bean.http3.EcgDataCheckedBean;
import com.vellemex.ecgapplication.data.greendb3.EcgData;

import java.util.List;

public class EcgDataUtils {

    //心电综合检测报告
    public static EcgDataHistory ecgDataTransform(EcgData d) {
        // Returns null for a null record, empty data or JSON that parses to null. The completed
        // detection time is written into the passed EcgData as well as into the returned report.
        if (null == d) {
            return null;
        }

        String data = d.getData();
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        EcgDataHistory ecgData = GsonUtil.buildGsonI().fromJson(data, EcgDataHistory.class);
        if (null == ecgData) {
            return null;
        }
        //处理时间
        String detecttime = ecgData.getDetecttime();
        if (!TextUtils.isEmpty(detecttime)) {
            String completionTime = DateUtil.getCompletionTime(detecttime);
            d.setDetecttime(completionTime);
            ecgData.setDetecttime(completionTime);
        }
        // Advice texts from ccr come first, then acr, each followed by CRLF; empty texts are
        // skipped.
        StringBuffer stringBuffer = new StringBuffer();
        List<EcgDataCheckedBean> ccrBean = ecgData.getCcr();
        List<EcgDataCheckedBean> acrBean = ecgData.getAcr();
        if (null != ccrBean) {
            for (EcgDataCheckedBean bean : ccrBean) {
                if (!TextUtils.isEmpty(bean.getSuggcont())) {
                    stringBuffer.append(bean.getSuggcont());
                    stringBuffer.append("\r\n");
                }
            }
        }
        if (null != acrBean) {
            for (EcgDataCheckedBean bean : acrBean) {
                if (!TextUtils.isEmpty(bean.getSuggcont())) {
                    stringBuffer.append(bean.getSuggcont());
                    stringBuffer.append("\r\n");
                }
            }
        }
        // Drops the trailing CRLF: "A\r\nB\r\n" has its last CRLF at index 4, leaving "A\r\nB".
        // Any kept text plus CRLF is at least 3 chars, so an empty buffer is left as it is.
        if (stringBuffer.length() > 2) {
            stringBuffer.delete(stringBuffer.lastIndexOf("\r\n"), stringBuffer.length());
        }
        ecgData.setSuggcont(stringBuffer.toString());
        if (!TextUtils.isEmpty(ecgData.getCheckedviewstate())){
            ecgData.initRead(ecgData.getCheckedviewstate());
        }
        return ecgData;
    }


    /**
     * Bands: below 12 is class 1, 12 up to 26 class 2, 26 up to 82 class 3, 82 and above class 4;
     * e.g. 26 falls in class 3. A NaN value fails every comparison and comes back with nothing
     * set.
     */
    public static Value2ResultBean getHrvResult(float value){

        Value2ResultBean value2ResultBean = new Value2ResultBean();
        if (value < 12) {//极低
            value2ResultBean.setResult("极低");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_orange);
            value2ResultBean.setClassCode(1);
        } else if (value < 26) {//偏低
            value2ResultBean.setResult("偏低");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_yellow);
            value2ResultBean.setClassCode(2);
        } else if (value < 82) {
            value2ResultBean.setResult("正常");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_green);
            value2ResultBean.setClassCode(3);
        }else if (value >= 82) {
            value2ResultBean.setResult("偏高");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_red);
            value2ResultBean.setClassCode(4);
        }
        return value2ResultBean;
    }

    /**
     * Bands: below 40 is class 1, 40 up to 55 class 2, 55 and above class 3; e.g. 54.9 is class 2.
     */
    public static Value2ResultBean getDrinkResult(float value) {

        Value2ResultBean value2ResultBean = new Value2ResultBean();
        if (value < 40) {// 中低
            value2ResultBean.setResult("中低");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_dark_green);
            value2ResultBean.setClassCode(1);
        } else if (value < 55) {//中等
            value2ResultBean.setResult("中等");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_orange);
            value2ResultBean.setClassCode(2);
        } else if (value >= 55) {//偏高
            value2ResultBean.setResult("偏高");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_red);
            value2ResultBean.setClassCode(3);
        }
        return value2ResultBean;
    }


    /**
     * 疲劳指数
     */
    public static Value2ResultBean getFatigureIndexResult(Float value) {

        // The argument is a boxed Float, so null throws NullPointerException at the first
        // comparison when unboxed. Bands: below 30 is class 1, 30 up to 64 class 2, 64 and above
        // class 3.
        Value2ResultBean value2ResultBean = new Value2ResultBean();
        if (value < 30) {//轻度
            value2ResultBean.setResult("轻度");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_green);
            value2ResultBean.setClassCode(1);
        } else if (value < 64) {//中度
            value2ResultBean.setResult("中度");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_orange);
            value2ResultBean.setClassCode(2);
        } else  if (value >= 64) {
            value2ResultBean.setResult("重度");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_red);
            value2ResultBean.setClassCode(3);
        }
        // Logs the finished bean as JSON through fastjson before returning it.
        Log.i("value2ResultBean:::","getFatigureIndexResult:::"+ JSONObject.toJSONString(value2ResultBean));
        return value2ResultBean;
    }


    /**
     * 情绪指数
     */
    public static Value2ResultBean getMoodResult(float value) {
        // Bands: below 33 is class 1, 33 up to 66 class 2, 66 and above class 3; e.g. 66 is class
        // 3.
        Value2ResultBean value2ResultBean = new Value2ResultBean();
        if (value < 33) {//抑郁
            value2ResultBean.setResult("抑郁");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_blue);
            value2ResultBean.setClassCode(1);
        } else if (value < 66) {//良好
            value2ResultBean.setResult("良好");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_green);
            value2ResultBean.setClassCode(2);
        } else  if (value >= 66) {//焦虑
            value2ResultBean.setResult("焦虑");
            value2ResultBean.setResultImg(R.drawable.detect_result_judge_red);
            value2ResultBean.setClassCode(3);
        }
        return value2ResultBean;
    }
}
