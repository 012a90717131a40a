package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_login".
 */
public class TLogin extends DataRow {

    public TLogin() {
    }

    /**
     * Arguments go to DataRow in the order id, then data.
     */
    public TLogin(Long id, String data) {
        super(id, data);
    }

}
