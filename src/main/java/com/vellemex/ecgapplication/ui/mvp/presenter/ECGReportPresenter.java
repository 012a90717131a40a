/*
 * Builds the report from the current user's profile and one record's values, then hands the saved
 * path to the view. The writer calls run in a fixed order: configuration and header data, then
 * drawFirstPage, then gain and samples, then drawTitle and drawCrub, then save and release.
 */
package com.vellemex.ecgapplication.ui.mvp.presenter;

import com.telrerex.pdf.PDFWriter;
import com.vellemex.ecgapplication.bean.EcgDataHistory;
import com.vellemex.ecgapplication.bean.http3.bean.EcgvalEntity;
import com.vellemex.ecgapplication.bean.http3.bean.SsinfoEntity;
import com.vellemex.ecgapplication.ui.mvp.icontract.ECGReportContract;
import com.vellemex.ecgapplication.utils.DateUtil;
import com.vellemex.ecgapplication.utils.SsUtil;

import java.util.Locale;

/**
 * Writes the record's PDF report (values, suggestion and waveform) with PDFWriter and hands its path
 * to the view. Synchronized: LibPDF keeps one writer state per process.
 */
public class ECGReportPresenter extends ECGReportContract.Presenter {

    @Override
    public synchronized void createPDF(EcgDataHistory history, int[] ecgData, String path) {
        SsinfoEntity ssinfo = SsUtil.getInstance().getCurrentUser().getSsinfo();
        // A record without values gets an empty EcgvalEntity, so the heart and result getters
        // below still have an object to read.
        EcgvalEntity val = history.getEcgval() == null ? new EcgvalEntity() : history.getEcgval();
        // Chinese is chosen only when the default locale's language code is "zh"; every other
        // language uses English.
        PDFWriter writer = PDFWriter.createDefault(Locale.getDefault().getLanguage().equals("zh")
                ? PDFWriter.PDFLanguage.chinese : PDFWriter.PDFLanguage.english);
        writer.setXYPointConfig(512, 1000);
        writer.setTitle(history.getDetecttime(), "ECG Report");
        // Gender code "10000" maps to M; any other value, null included, maps to F. The device
        // serial is empty when the record has no device.
        writer.setUserInfo(ssinfo.getSsname(), "10000".equals(ssinfo.getGender()) ? "M" : "F",
                String.valueOf(DateUtil.getAgeFromBirthday(ssinfo.getBirth())),
                history.getDetectdev() == null ? "" : history.getDetectdev().getDevsn(),
                history.getDetecttime(), history.getDetectdur(), "25mm/s 10mm/mV");
        writer.setHeart(val.getHrmean(), val.getHrmax(), val.getHrmin(), val.getHrv(), val.getQrs(), val.getQtc());
        writer.setResult(val.getPressure(), val.getMood(), val.getSns(), val.getPns(), val.getBreath(), val.getHeartage());
        writer.setSuggest(history.getSuggcont());
        writer.drawFirstPage();
        writer.setGain(1f);
        // The whole sample array is passed, and its length is the sample count.
        writer.setECGData(ecgData, ecgData.length);
        writer.drawTitle();
        writer.drawCrub();
        writer.savePdf(path);
        // Release follows the save, so the writer is not used after this line.
        writer.release();
        // The view may be detached by now, so it is checked before the saved path is shown.
        if (mView != null) {
            mView.showPDF(path);
        }
    }
}
