/*
 * A lazily created singleton product manager whose material is a RetrofitHttpRequestFactory, which
 * hands out the RetrofitHttp singleton as the app's AppHttpRequest.
 */
package com.vellemex.ecgapplication.http.imp;

import com.vellemex.ecgapplication.http.AppHttpRequest;
import com.vellemex.ecgapplication.utils.pattern.IProduct;
import com.vellemex.ecgapplication.utils.pattern.ProductManagerImp;

public class RetrofiHttpProductImp extends ProductManagerImp<AppHttpRequest>
{
    private static RetrofiHttpProductImp retrofiHttpProductImp;
    private RetrofitHttpRequestFactory retrofitHttpRequestFactory;

    private RetrofiHttpProductImp()
    {

    }

    /**
     * The second check inside the lock keeps threads racing on first use from creating two
     * instances.
     */
    public static RetrofiHttpProductImp getInstance()
    {
        if (retrofiHttpProductImp == null)
        {
            synchronized (RetrofiHttpProductImp.class)
            {
                if (retrofiHttpProductImp == null)
                    retrofiHttpProductImp = new RetrofiHttpProductImp();
            }
        }
        return retrofiHttpProductImp;

    }

    /**
     * Creates the factory on first call and returns that same factory afterwards.
     */
    @Override
    protected IProduct getIProductMaterial()
    {
        if (retrofitHttpRequestFactory == null)
        {
            retrofitHttpRequestFactory = new RetrofitHttpRequestFactory();
        }
        return retrofitHttpRequestFactory;
    }
}
