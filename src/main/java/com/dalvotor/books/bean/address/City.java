/*
 * Holds one city read by Gson, the @SerializedName keys fixing the JSON names code, name and
 * district, the last a nested list of Area entries.
 */
package com.dalvotor.books.bean.address;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City {

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("district")
    private List<Area> district;

    public String getCode() {
        return code;
    }

    public List<Area> getDistrict() {
        return district;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistrict(List<Area> district) {
        this.district = district;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only the name, so a City printed as text shows null when no name was set.
     */
    @Override
    public String toString() {
        return name;
    }
}
