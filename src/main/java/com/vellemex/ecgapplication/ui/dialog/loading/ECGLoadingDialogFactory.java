/*
 * Builds a new LoadingDialogimp on each createProdct call, so every caller gets its own dialog
 * holder.
 */
package com.vellemex.ecgapplication.ui.dialog.loading;

import com.vellemex.ecgapplication.ui.dialog.LoadingDialog;
import com.vellemex.ecgapplication.utils.pattern.IProduct;

public class ECGLoadingDialogFactory implements IProduct<LoadingDialog> {

    @Override
    public LoadingDialog createProdct() {
        return new LoadingDialogimp();
    }
}
