package com.oblavia.hunger.data;

/**
 * One row of the permission list: a title, an explanation and the permission key whose grant
 * state is shown.
 */
public class PermissionData {

    private String title;
    private String content;
    private String permission;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
