/*
 * Holds a single int, statPraise, with no logic.
 */
package com.ixratia.app.entity.user;

public class PraiseState {

    public int statPraise;
}
