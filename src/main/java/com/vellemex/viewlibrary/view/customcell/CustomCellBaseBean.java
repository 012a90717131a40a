/*
 * Base bean for custom cells: the constructor fixes the type to CellTypeTypeBasicCustom. An
 * OnCustomCell handler supplies the layout resource and binds the bean's data into a CustomCell.
 */
package com.vellemex.viewlibrary.view.customcell;

public class CustomCellBaseBean extends CellBaseBean {

    public interface OnCustomCell {
        int getLayoutRes();

        void onSetDataView(CustomCell customCell, CustomCellBaseBean customCellBaseBean);
    }

    private OnCustomCell onCustomCell;

    public CustomCellBaseBean() {
        setCellType(CellType.CellTypeTypeBasicCustom);
    }

    public OnCustomCell getOnCustomCell() {
        return onCustomCell;
    }

    public void setOnCustomCell(OnCustomCell onCustomCell) {
        this.onCustomCell = onCustomCell;
    }


}
