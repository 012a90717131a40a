/*
 * Process-wide holder that supplies loading dialogs through its ProductManagerImp base class,
 * handing that base one lazily built ECGLoadingDialogFactory.
 */
package com.vellemex.ecgapplication.ui.dialog.loading;

import com.vellemex.ecgapplication.ui.dialog.LoadingDialog;
import com.vellemex.ecgapplication.utils.pattern.IProduct;
import com.vellemex.ecgapplication.utils.pattern.ProductManagerImp;

public class LoadingDialogProductImp extends ProductManagerImp<LoadingDialog> {



    private static LoadingDialogProductImp loadingDialogImp=null;
    private LoadingDialogProductImp(){

    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static LoadingDialogProductImp getInstance(){
        if (loadingDialogImp==null){
            synchronized (LoadingDialogProductImp.class){
                if (loadingDialogImp==null){
                    loadingDialogImp=new LoadingDialogProductImp();
                }
            }
        }
        return loadingDialogImp;
    }


    private ECGLoadingDialogFactory ecgLoadingDialogFactory;
    @Override
    protected IProduct getIProductMaterial() {
        // The factory is made on the first request, and the same one is returned on every later
        // call.
        if (ecgLoadingDialogFactory==null){
            ecgLoadingDialogFactory=new ECGLoadingDialogFactory();
        }
        return ecgLoadingDialogFactory;
    }
}
