package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ecg_symp_dict".
 */
public class EcgSympDict extends DataRow {

    public EcgSympDict() {
    }

    /**
     * This class has no fields of its own. EcgSympDictDao sets its table.
     */
    public EcgSympDict(Long id, String data) {
        super(id, data);
    }

}
