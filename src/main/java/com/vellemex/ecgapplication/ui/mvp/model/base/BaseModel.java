/*
 * Abstract base that gives each model the shared HTTP client from RetrofiHttpProductImp and a
 * RequestHandle of its own.
 */
package com.vellemex.ecgapplication.ui.mvp.model.base;

import com.vellemex.ecgapplication.http.AppHttpRequest;
import com.vellemex.ecgapplication.http.imp.RequestHandle;
import com.vellemex.ecgapplication.http.imp.RetrofiHttpProductImp;

public abstract class BaseModel {

 protected AppHttpRequest appHttpRequest= RetrofiHttpProductImp.getInstance().getProduct();
    /**
     * Each model instance creates its own handle, so its request results are not mixed with those
     * of other models.
     */
    protected RequestHandle requestHandle=new RequestHandle();

    public abstract void onDestroy();

}
