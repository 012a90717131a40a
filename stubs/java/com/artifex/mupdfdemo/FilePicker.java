// Stand-in for com.artifex.mupdfdemo.FilePicker (MuPDF viewer; not served on Maven Central),
// written from the project's caller (ShowPDFActivity).
package com.artifex.mupdfdemo;

/**
 * A request to pick a file for the viewer; the host that can pick files implements
 * FilePickerSupport.
 */
public class FilePicker {

    public interface FilePickerSupport {
        void performPickFor(FilePicker picker);
    }
}
