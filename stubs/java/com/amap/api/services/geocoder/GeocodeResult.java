// Stand-in for the AMap search SDK's GeocodeResult (AMap's web service can't be had here); the app
// asks for no address-to-point lookups, so none is ever made.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
