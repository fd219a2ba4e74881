package com.ixratia.app.entity.login;

public class UpLoadFormApiData {

    public String policy;
    public String signature;

}
