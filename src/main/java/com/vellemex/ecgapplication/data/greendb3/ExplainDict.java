package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_explain_dict".
 */
public class ExplainDict extends DataRow {

    public ExplainDict() {
    }

    /**
     * This class has no fields of its own. ExplainDictDao sets its table.
     */
    public ExplainDict(Long id, String data) {
        super(id, data);
    }

}
