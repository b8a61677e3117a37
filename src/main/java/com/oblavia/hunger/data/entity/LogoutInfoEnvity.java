package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

import java.util.List;

/**
 * Reply of the account deletion notice: {"result", "msg", "data": ["heading", "line", ...]}, the
 * lines as HTML text.
 */
public class LogoutInfoEnvity extends BaseResponseEntity {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
