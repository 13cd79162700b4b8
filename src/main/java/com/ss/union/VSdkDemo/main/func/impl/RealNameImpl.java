/*
 * Reports type 3 from getType, but its onClick does nothing for any function code.
 */
package com.ss.union.VSdkDemo.main.func.impl;

import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.func.BaseFunctionClick;

public class RealNameImpl extends BaseFunctionClick {
    @Override
    protected int getType() {
        return 3;
    }

    @Override
    public void onClick(FunctionSubTitle bean) {

    }
}
