package com.ixratia.app.app;

public interface DebugSence {
    /**
     * Environment ids run 0 to 3, from development to production.
     */
    int DEV = 0; //开发环境
    int TEST = 1; //测试环境
    int PRE = 2; //预发环境
    int PRO = 3; //线上环境
}
