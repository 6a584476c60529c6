package com.calrevex.model.json;

import java.io.Serializable;

public class NoTicketPeopleCount implements Serializable {

    public String data;

    public String getData() {
        return data;
    }
}
