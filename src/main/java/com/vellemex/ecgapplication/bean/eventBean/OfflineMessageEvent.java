package com.vellemex.ecgapplication.bean.eventBean;

/**
 * Payload of an MQ offline message (type 10001); nothing reads its members yet.
 */
public class OfflineMessageEvent {
}
