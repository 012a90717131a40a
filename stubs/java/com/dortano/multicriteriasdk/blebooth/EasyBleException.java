// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.blebooth;

public class EasyBleException extends Exception {

    public EasyBleException(String message) {
        super(message);
    }
}
