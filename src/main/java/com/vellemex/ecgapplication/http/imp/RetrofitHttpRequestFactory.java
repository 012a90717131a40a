/*
 * Factory product for AppHttpRequest that returns the shared RetrofitHttp singleton, never a new
 * client.
 */
package com.vellemex.ecgapplication.http.imp;

import com.vellemex.ecgapplication.http.AppHttpRequest;
import com.vellemex.ecgapplication.utils.pattern.IProduct;

public class RetrofitHttpRequestFactory implements IProduct<AppHttpRequest>
{
    @Override
    public AppHttpRequest createProdct()
    {
        return RetrofitHttp.getInstance();
    }
}
