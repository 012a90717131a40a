package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_dise_dict".
 */
public class DiseDict extends DataRow {

    public DiseDict() {
    }

    /**
     * Passes id and data to DataRow in column order.
     */
    public DiseDict(Long id, String data) {
        super(id, data);
    }

}
