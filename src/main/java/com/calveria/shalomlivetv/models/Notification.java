package com.calveria.shalomlivetv.models;

import java.util.Date;

/**
 * A stored reminder: the programme name and its start time.
 */
public class Notification {

    private String name;
    private Date time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
