/*
 * Base for MVP holders that are not screens. Construction runs onCreate, which fills mPresenter
 * and mModel from ObjUtils and hands the presenter a context. onDestroy forwards to the presenter.
 */
package com.vellemex.ecgapplication.synchronous;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.vellemex.ecgapplication.ui.mvp.baseview.BaseCommon;
import com.vellemex.ecgapplication.ui.mvp.model.base.BaseModel;
import com.vellemex.ecgapplication.ui.mvp.presenter.base.BasePresenter;
import com.vellemex.ecgapplication.utils.ObjUtils;

public abstract class BaseMVPCompat<P extends BasePresenter,M extends BaseModel> implements LifeCycle,BaseCommon {
    protected P mPresenter;
    protected M mModel;
    private Context mContext;
    /**
     * This runs before subclass field initializers. Any override of setPresenter or getmContext
     * called from here sees those subclass fields still unset.
     */
    protected BaseMVPCompat(){
        onCreate();
    }
    @Override
    public void onCreate(){
        setPresenter();
    }

    @Override
    public void onResume(){

    }
    @Override
    public void onDestroy(){
        if(mPresenter!=null){
            mPresenter.onDestroy();
        }
    }
    @CallSuper
    @Override
    public void setPresenter(){
        // The object at index 0 is cast to P and the one at index 1 to M.
        mPresenter = ((P) ObjUtils.getObj(this,0));
        mModel = ((M) ObjUtils.getObj(this,1));

        if(mPresenter!=null){
            // getmContext is asked only while mContext is null. The default returns null, so the
            // presenter gets a null context unless a subclass overrides it.
            if(mContext==null){
                mContext = getmContext();
            }
            mPresenter.mContext = mContext;
        }
    }
    protected Context getmContext(){
        return null;
    }
}
