/*
 * Carries every profile value at once, though only the field named by type was edited. All nine
 * values are set solely by the constructor and have no setters, so an event cannot change after it
 * is made.
 */
package com.dalvotor.books.event;

/**
 * One edited profile field (type says which) with the values of the editor screen.
 */
public class InfoChangeEvent {
    private int type;
    private String name;
    private String nickname;
    private String signature;
    private int sex;
    private String address;
    private String province;
    private String city;
    private String area;

    /**
     * Arguments must come in the declared order; name, nickname and signature, like address,
     * province, city and area, are all Strings, so a swapped pair compiles without error.
     */
    public InfoChangeEvent(int type, String name, String nickname, String signature, int sex, String address,
            String province, String city, String area) {
        this.type = type;
        this.name = name;
        this.nickname = nickname;
        this.signature = signature;
        this.sex = sex;
        this.address = address;
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
