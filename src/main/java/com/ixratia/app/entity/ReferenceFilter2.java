/*
 * Wraps the fund round filters; its getter returns a new empty list instead of null.
 */
package com.ixratia.app.entity;

import java.util.ArrayList;
import java.util.List;

public class ReferenceFilter2 {

    private List<ReferenceFilter> fund_rounds;

    public List<ReferenceFilter> getFundRounds() {
        return fund_rounds==null?new ArrayList<>():fund_rounds;
    }
}
