package com.valvora.jwt.entity;

import lombok.Data;

/**
 * UC Filter 响应数据
 */
@Data
public class UCFResp {

    /** 跳转地址 */
    private String url;
    /** 登录地址 */
    private String loginUrl;
}
