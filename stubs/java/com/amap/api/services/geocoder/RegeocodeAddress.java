// Stand-in for the AMap search SDK's RegeocodeAddress (AMap's web service can't be had here): the
// address of a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String country, province, city, district, formatAddress;

    RegeocodeAddress(String country, String province, String city, String district, String formatAddress) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.formatAddress = formatAddress;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
