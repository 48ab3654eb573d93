/*
 * Holds one position fix: latitude and longitude in degrees and the city name.
 */
package app.location;

public class LocationInfo {
    public double longitude;
    public double latitude;
    public String city;
}
