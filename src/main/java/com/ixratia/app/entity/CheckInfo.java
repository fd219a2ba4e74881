/*
 * Check result made of a checkType, a reason and several amounts kept as preformatted strings.
 */
package com.ixratia.app.entity;

public class CheckInfo {

    public String userPointStr;
    public int checkType;
    public String walletMoneyStr;
    public String reason;
    public String kryptonSpotStr;
    public String kryptonColumnStr;

}
