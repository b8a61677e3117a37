package com.oblavia.hunger.data;

/**
 * The signed-in member's profile, held in memory for the process. It is filled from the login
 * reply or restored from the "userData" preferences (keys isUser, avatar, id, nickName, sex,
 * phone, qq, email, location), which the screens write back themselves.
 */
public class User {

    private static volatile User user;

    /**
     * True once a member is signed in.
     */
    private boolean isUser;
    private String id;
    private String name;
    /**
     * "1" man, "0" woman.
     */
    private String sex;
    private String phone;
    private String qq;
    private String email;
    private String location;
    /**
     * Avatar image URL.
     */
    private String bitmap;

    public static User getInstance() {
        User u = user;
        if (u == null) {
            synchronized (User.class) {
                u = user;
                if (u == null) {
                    u = new User();
                    user = u;
                }
            }
        }
        return u;
    }

    /**
     * Drops the shared instance, so the next getInstance returns an empty, signed-out User.
     * References already held keep the old object.
     */
    public void onStop() {
        synchronized (User.class) {
            user = null;
        }
    }

    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The avatar to show, the same URL as getBitmap.
     */
    public String getDrawable() {
        return bitmap;
    }
}
