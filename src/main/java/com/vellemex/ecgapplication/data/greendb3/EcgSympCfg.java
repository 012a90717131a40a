package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ecg_symp_cfg".
 */
public class EcgSympCfg extends DataRow {

    public EcgSympCfg() {
    }

    /**
     * This class has no fields of its own. EcgSympCfgDao sets its table.
     */
    public EcgSympCfg(Long id, String data) {
        super(id, data);
    }

}
