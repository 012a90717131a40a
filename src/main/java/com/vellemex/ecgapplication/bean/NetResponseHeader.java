package com.vellemex.ecgapplication.bean;

/**
<<<<<<< HEAD
 * Common header of a legacy network response; no member of it is read.
=======
 * Header part of a response, the base of BaseBean (no member is read by the app).
>>>>>>> main
 */
public class NetResponseHeader {
}
