package com.vellemex.ecgapplication.bean.eventBean;

import java.io.Serializable;

/**
 * A plain MQ text message: alert and badge for the notification, content = MQContentBean JSON.
 */
public class MQTextEvent implements Serializable {

    /**
     * alert, badge and playSound are only filled by parsing. playSound is false when absent.
     */
    private String alert;
    private String content;
    private String badge;
    private boolean playSound;

    public String getAlert() {
        return alert;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBadge() {
        return badge;
    }

    public boolean isPlaySound() {
        return playSound;
    }

}
