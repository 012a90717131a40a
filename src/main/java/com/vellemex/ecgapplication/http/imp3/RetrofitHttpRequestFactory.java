/*
 * Supplies the shared RetrofitHttp singleton as the EcgHttpRequest product, so each createProdct
 * call returns the same instance.
 */
package com.vellemex.ecgapplication.http.imp3;

import com.vellemex.ecgapplication.http.EcgHttpRequest;
import com.vellemex.ecgapplication.utils.pattern.IProduct;

public class RetrofitHttpRequestFactory implements IProduct<EcgHttpRequest> {
    @Override
    public EcgHttpRequest createProdct() {
        return RetrofitHttp.getInstance();
    }
}
