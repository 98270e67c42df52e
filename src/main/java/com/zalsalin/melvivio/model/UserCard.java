/*
 * Mutable profile card for one user: avatar, name, contact strings, city, province and an int
 * level. Every setter stores its argument as is and every getter returns it, with strings null and
 * level 0 until set.
 */
package com.zalsalin.melvivio.model;

public final class UserCard {
	/**
	 * Plain String; nothing here loads it or checks its form.
	 */
	private String avatar;
	private String name;
	/**
	 * Kept as a String, so leading zeros and symbols such as '+' survive exactly as given.
	 */
	private String phone;
	private String city;
	private String province;
	/**
	 * No range check, so any int, including a negative one, is kept.
	 */
	private int level;
	private String email;
    
    /**
     * 头像
     */
    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    /**
     * 姓名
     */
    public final void setName(String name) {
        this.name = name;
    }
    
    /**
     * 电话
     */
    public final void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 城市
     */
    public final void setCity(String city) {
        this.city = city;
    }
    
    /**
     * 省份
     */
    public final void setProvince(String province) {
        this.province = province;
    }
    
    /**
     * 级别
     */
    public final void setLevel(int level) {
        this.level = level;
    }
    
    /**
     * 邮箱
     */
    public final void setEmail(String email) {
        this.email = email;
    }
    
    /**
     * 获取头像
     */
    public final String getAvatar() {
        return avatar;
    }
    
    /**
     * 获取姓名
     */
    public final String getName() {
        return name;
    }
    
    /**
     * 获取电话
     */
    public final String getPhone() {
        return phone;
    }
    
    /**
     * 获取城市
     */
    public final String getCity() {
        return city;
    }
    
    /**
     * 获取省份
     */
    public final String getProvince() {
        return province;
    }
    
    /**
     * 获取级别
     */
    public final int getLevel() {
        return level;
    }
    
    /**
     * 获取邮箱
     */
    public final String getEmail() {
        return email;
    }
}
