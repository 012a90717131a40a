package com.vellemex.ecgapplication.event;

/**
 * The event sink IKEventManager builds. The Umeng analytics SDK it is named after is not part of
 * this build, so events are dropped as NonEventImpl does.
 */
public class IKUmengEventImpl extends NonEventImpl {
}
