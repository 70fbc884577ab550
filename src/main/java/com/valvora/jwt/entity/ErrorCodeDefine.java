/*
 * Defines message codes as an enum whose single constant pairs a code string with a user-facing
 * message.
 */
package com.valvora.jwt.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 错误码定义
 */
public class ErrorCodeDefine {

    /**
     * 消息码
     */
    @Getter
    @AllArgsConstructor
    public enum MessageCode {
        /** 需要重新登录 */
        RELOGIN("RELOGIN", "登录已失效，请重新登录");

        private final String code;
        private final String msg;
    }
}
