package com.vellemex.ecgapplication.bean.eventBean;

/**
 * An MQ state message (e.g. the connection method); a non-empty method marks it.
 */
public class MQStateBean {

    /**
     * Getter only: null when the key is absent.
     */
    private String method;

    public String getMethod() {
        return method;
    }

}
