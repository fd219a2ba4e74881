/*
 * Response wrapper that adds a data payload holding a policy and a signature to BaseBean.
 */
package com.ixratia.app.entity.login;

public class UpLoadFormApi extends BaseBean {

    public UpLoadFormApiData data;
}
