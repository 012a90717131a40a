/*
 * An immutable pair of a file name and text content, carried as the obj of ECGCheckAction's
 * animation message.
 */
package com.vellemex.ecgapplication.task;

public class TaskMsg {
    private final String  fileName;
    private final String textContent;

    public TaskMsg(String fileName, String textContent) {
        this.fileName = fileName;
        this.textContent = textContent;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTextContent() {
        return textContent;
    }
}
