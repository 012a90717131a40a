package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_dise_dict".
 */
public class DiseDict {

    private Long id;
    private String data;

    public DiseDict() {
    }

    public DiseDict(Long id, String data) {
        this.id = id;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
