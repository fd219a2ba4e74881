package com.android.app.entity;

import java.io.Serializable;

/**
 * Base of the response wrappers: the status code (403 login needed, 4031 profile to complete)
 * and the message that come with every answer; the subclasses add the data.
 */
public class KrBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
