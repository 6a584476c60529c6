/*
 * Holds one row of the StateHolder table as a mutable bean of five strings. The short constructor
 * takes only idtype. Every field, idtype included, can be replaced afterwards through its setter,
 * and the getters hand values back unchanged.
 */
package com.calrevex.db.dao;

/**
 * Entity of the StateHolder table: one field per column of StateHolderDao, in column order.
 */
public class StateHolder {

    private String idtype;
    private String id;
    private String value;
    private String type;
    private String extra;

    public StateHolder() {
    }

    /**
     * Fills only idtype; id, value, type and extra stay null until set.
     */
    public StateHolder(String idtype) {
        this.idtype = idtype;
    }

    /**
     * The five arguments are all String and follow the column order, so two swapped arguments
     * still compile and land in the wrong fields.
     */
    public StateHolder(String idtype, String id, String value, String type, String extra) {
        this.idtype = idtype;
        this.id = id;
        this.value = value;
        this.type = type;
        this.extra = extra;
    }

    public String getIdtype() {
        return idtype;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
