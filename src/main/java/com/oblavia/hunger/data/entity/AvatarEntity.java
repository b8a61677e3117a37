package com.oblavia.hunger.data.entity;

import java.util.List;

/**
 * Reply of the system avatar list, filled by Gson: {"result", "data": {"list": [{"avatar"}]}}.
 * avatar is a file name relative to the avatar host.
 */
public class AvatarEntity {

    private boolean result;
    private DataBean data;

    public boolean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<MyList> list;

        public List<MyList> getList() {
            return list;
        }
    }

    public static class MyList {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
