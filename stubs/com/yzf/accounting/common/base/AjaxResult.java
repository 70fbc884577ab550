package com.yzf.accounting.common.base;

import lombok.Getter;

/**
 * Stand-in for the shared base library's Ajax reply, which is not published: success, code, msg
 * and data.
 */
@Getter
public class AjaxResult {

    private boolean success = true;
    private String code;
    private String msg;
    private final Object data;

    public AjaxResult(Object data) {
        this.data = data;
    }

    /**
     * 标记为失败
     */
    public AjaxResult fail(String code, String msg) {
        this.success = false;
        this.code = code;
        this.msg = msg;
        return this;
    }
}
