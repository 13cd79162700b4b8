/*
 * Holds one public, mutable name string set by the constructor.
 */
package com.ss.union.VSdkDemo.main.bean;

public class FunctionBigTitle {
    public String name;

    public FunctionBigTitle(String name) {
        this.name = name;
    }
}
