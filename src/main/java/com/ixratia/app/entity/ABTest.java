/*
 * Holds a list of ABTestData entries and one string value, exposed through plain getters and
 * setters.
 */
package com.ixratia.app.entity;

import java.util.List;

public class ABTest {

    private String string;
    private List<ABTestData> tests;

    public List<ABTestData> getTests() {
        return tests;
    }

    public void setTests(List<ABTestData> tests) {
        this.tests = tests;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
