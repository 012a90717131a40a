/*
 * Builds one ECG record with values and a stored 10-second sample file, opens its report screen,
 * and follows the share button through the PDF it writes and the viewer that shows and shares it.
 * The record's timestamp links the steps: it names the sample file the report reads and the PDF
 * path that is checked. Waits go through ServerLogin.until because the values, the chart and the
 * next activity appear only after the report has been set up.
 */
package com.vellemex.ecgapplication.ui.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentara.charting.charts.ECGChart;
import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ServerLogin;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.bean.EcgDataHistory;
import com.vellemex.ecgapplication.bean.http3.bean.EcgvalEntity;
import com.vellemex.ecgapplication.utils.DimenUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The report's share button writes the record's PDF (values and waveform) through PDFWriter, and
 * ShowPDFActivity shows its pages and shares the file through the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class EcgReportPdfTest {

    @Test
    public void shareWritesTheRecordsPdfAndShowPdfOpensIt() throws Exception {
        ServerLogin.logInWithPerson();
        EcgDataHistory record = new EcgDataHistory();
        record.setTimestamp("1767340800000");
        record.setDetecttime("2026-01-02 08:00:00");
        record.setDetectdur("10");
        record.setEcgsymp(java.util.Collections.singletonList("20001"));
        EcgvalEntity val = new EcgvalEntity();
        val.setHrmean("95");
        val.setHrmax("121");
        record.setEcgval(val);
        // 10 s of samples at 512 Hz in the recorder's file format
        int count = 5120;
        // A 12-byte header (the four ASCII magic bytes, then the rate and the sample count as
        // little-endian ints) followed by one int per sample: 12 + 4 * 5120 = 20492 bytes.
        ByteBuffer file = ByteBuffer.allocate(12 + 4 * count).order(ByteOrder.LITTLE_ENDIAN);
        file.put("RECG".getBytes(StandardCharsets.US_ASCII)).putInt(512).putInt(count);
        // A square pulse: samples whose index modulo 323 is below 20 are 1000 and the rest are 0,
        // so the 5120 samples hold 16 pulses, the last starting at 4845.
        for (int i = 0; i < count; i++) file.putInt(i % 323 < 20 ? 1000 : 0);
        // The file goes where the report looks for it: the ECG data directory joined with the
        // record's timestamp, passed through getTarPath.
        try (FileOutputStream out = new FileOutputStream(ECGApplication.getTarPath(
                ECGApplication.getECGDataDir() + File.separator + record.getTimestamp()))) {
            out.write(file.array());
        }

        final ECGReportActivity report = Robolectric.buildActivity(ECGReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECGReportActivity.class)
                        .putExtra("ecg_data_history", record)).setup().get();
        // Polls until the record's mean heart rate appears in the BPM text view.
        ServerLogin.until("report shown", () -> "95".equals(((TextView) report.findViewById(R.id.tvBpm)).getText().toString()));
        // one screen of the waveform is the check page's paper speed (512 samples each 25 mm), the rest by dragging
        ECGChart chart = report.findViewById(R.id.ecgShowChartView);
        ServerLogin.until("waveform shown", () -> chart.getHighestVisibleXIndex() > 0);
        // Expected visible span in samples is the screen width in millimetres divided by 25 mm,
        // times 512; for example, a 64 mm wide screen gives 64 / 25 * 512 = 1310.72, rounded to
        // 1311, and the assert allows 2 samples either way.
        int screen = Math.round(DimenUtils.px2mm(report, report.getResources().getDisplayMetrics().widthPixels) / 25f * 512);
        assertEquals(screen, chart.getHighestVisibleXIndex() - chart.getLowestVisibleXIndex(), 2);
        report.findViewById(R.id.base_toolbar_right_img).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        ServerLogin.until("PDF opened", () -> shadowOf(report).peekNextStartedActivity() != null);
        Intent show = shadowOf(report).getNextStartedActivity();
        assertEquals(ShowPDFActivity.class.getName(), show.getComponent().getClassName());

        String path = show.getStringExtra("pdffilepath");
        // The PDF is named from the record's timestamp through getPDFPath.
        assertEquals(ECGApplication.getPDFPath("1767340800000"), path);
        try (PDDocument doc = PDDocument.load(new File(path))) {
            assertEquals(2, doc.getNumberOfPages());
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text, text.contains("Mean HR (bpm): 95") && text.contains("Max HR (bpm): 121")
                    && text.contains("Name: Ann") && text.contains("2026-01-02 08:00:00"));
            // the waveform page draws one line segment per sample after the first
            try (InputStream in = doc.getPage(1).getContents()) {
                // ISO-8859-1 maps each byte to exactly one char, so raw content-stream bytes
                // decode without errors.
                String page = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
                // With limit -1 trailing empty pieces are kept, so the piece count is the number
                // of " l" line-to operators plus one, and the check needs at least 5120 of them.
                assertTrue(page.split(" l\n", -1).length > count);
            }
        }

        ShowPDFActivity pdf = Robolectric.buildActivity(ShowPDFActivity.class, show).setup().get();
        LinearLayout pdfLayout = pdf.findViewById(R.id.pdfLayout);
        // The viewer's first child in its layout is a ListView with one item per PDF page,
        // matching the two pages read above.
        assertEquals(2, ((ListView) pdfLayout.getChildAt(0)).getAdapter().getCount());
        pdf.findViewById(R.id.base_toolbar_right_img).performClick();
        Intent chooser = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream extra must be a file Uri for the same
        // PDF path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
