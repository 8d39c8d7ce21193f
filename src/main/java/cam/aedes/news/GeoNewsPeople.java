/*
 * Plain holder for one person with a map position: name, country, two url strings and
 * latitude/longitude, all set by the constructor.
 */
package cam.aedes.news;

public class GeoNewsPeople {

    public int id;
    public String name;
    public String country;
    public String refurl;
    public String link;

    public double geo_lat;
    public double geo_long;


    public GeoNewsPeople(String name, String country, String refurl, String link, double geo_lat, double geo_long, int id) {

        // Skipping 0 leaves the default, also 0.
        if (id != 0) this.id = id;
        this.name = name;
        this.country = country;
        this.refurl = refurl;
        this.link = link;

        this.geo_lat = geo_lat;
        this.geo_long = geo_long;

    }

}
