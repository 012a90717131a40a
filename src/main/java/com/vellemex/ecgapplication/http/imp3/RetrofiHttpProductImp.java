/*
 * Single shared ProductManagerImp for EcgHttpRequest whose getIProductMaterial supplies a
 * RetrofitHttpRequestFactory, created on the first call and reused afterwards.
 */
package com.vellemex.ecgapplication.http.imp3;

import com.vellemex.ecgapplication.http.EcgHttpRequest;
import com.vellemex.ecgapplication.utils.pattern.IProduct;
import com.vellemex.ecgapplication.utils.pattern.ProductManagerImp;

public class RetrofiHttpProductImp extends ProductManagerImp<EcgHttpRequest> {
    private RetrofitHttpRequestFactory retrofitHttpRequestFactory;
    private static RetrofiHttpProductImp retrofiHttpProductImp = null;

    private RetrofiHttpProductImp() {
    }

    /**
     * Tests the field before and after taking the class lock, so the lock is taken only while the
     * instance is unset; with the constructor private, this is the only way to obtain one.
     */
    public static RetrofiHttpProductImp getInstance() {
        if (retrofiHttpProductImp == null) {
            synchronized (RetrofiHttpProductImp.class) {
                if (retrofiHttpProductImp == null) {
                    retrofiHttpProductImp = new RetrofiHttpProductImp();
                }
            }
        }
        return retrofiHttpProductImp;
    }

    @Override
    protected IProduct getIProductMaterial() {
        if (retrofitHttpRequestFactory == null) {
            retrofitHttpRequestFactory = new RetrofitHttpRequestFactory();
        }
        return retrofitHttpRequestFactory;
    }
}
