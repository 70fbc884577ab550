package com.valvora.jwt.valid;

import lombok.Data;

/**
 * 校验结果
 */
@Data
public class ValidationResult {

    /** 是否有错误 */
    private boolean hasErrors;
    /** 每个错误的属性和信息 */
    private String errorMsgStr;
}
