package com.vellemex.ecgapplication.bean.eventBean;

/**
 * Payload of an MQ consultation message (type 50000); nothing reads its members yet.
 */
public class DoctorAdiagnosisEvent {
}
