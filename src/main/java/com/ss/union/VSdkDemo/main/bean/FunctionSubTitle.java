/*
 * Record of one function entry, filled in by the static get factories, with input as the only
 * field that has a setter.
 */
package com.ss.union.VSdkDemo.main.bean;

/**
 * 功能列表中的一项，funcCode / 1000 为所属功能类型
 */
public class FunctionSubTitle {
    private String name;
    private String enTips;
    private int funcCode;
    /**
     * Neither factory sets this, so it stays null until setInput is called.
     */
    private String input;

    public static FunctionSubTitle get(String name, int funcCode) {
        // Shorthand for the three-argument factory with enTips left null.
        return get(name, null, funcCode);
    }

    public static FunctionSubTitle get(String name, String enTips, int funcCode) {
        FunctionSubTitle subTitle = new FunctionSubTitle();
        subTitle.name = name;
        subTitle.enTips = enTips;
        // funcCode carries the type in its thousands: for example, 3005 belongs to type 3 because
        // FunctionCall divides it by 1000.
        subTitle.funcCode = funcCode;
        return subTitle;
    }

    public String getName() {
        return name;
    }

    public String getEnTips() {
        return enTips;
    }

    public int getFuncCode() {
        return funcCode;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
