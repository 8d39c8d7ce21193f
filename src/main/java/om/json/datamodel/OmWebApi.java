/*
 * Builds request URLs for the news, media and image services from fixed templates, each passed
 * through ApiHosts.of when its field is initialised. Getters either return a template unchanged or
 * fill in its placeholders: %DATE% and %ID% by string replacement, %s by String.format, or a note
 * id by appending it. Image URLs use the MD5 hex digest of the source URL as the file name on the
 * image host.
 */
package om.json.datamodel;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import mx.sydavio.jornada.ApiHosts;

public class OmWebApi{
	String baseurl = "";
	String clipurl = "";
	String defurl = ApiHosts.of("http://api.dailynews.example/api/?richness=plain&source=impresa");
	String historic = ApiHosts.of("http://api.dailynews.example/api/?richness=plain&source=impresa&date=%DATE%");
	String defurl2 = ApiHosts.of("http://api.dailynews.example/api/?richness=plain&source=ultimas");
	String noteurl = ApiHosts.of("http://api.dailynews.example/api/?source=impresa&detail=full&richness=html&id=");
	String noteurldate = ApiHosts.of("http://api.dailynews.example/api/?source=impresa&detail=full&richness=html&id=%ID%&date=%DATE%");
	String noteurl2 = ApiHosts.of("http://api.dailynews.example/api/?source=ultimas&detail=full&richness=html&id=");
	String remconf = ApiHosts.of("http://api.dailynews.example/blackberry/remoteConfig.xml");
	String vids = ApiHosts.of("http://clips.dailynews.example/clip/?ultimo=40&detalle=completo&categoria=excepto__videochats");
	String vchats = ApiHosts.of("http://clips.dailynews.example/clip/?ultimo=40&detalle=completo&categoria=videochats");
	String gals = ApiHosts.of("http://site.dailynews.example/ultimas/jsongalleryview?page=1");
	String bits = ApiHosts.of("http://site.dailynews.example/ultimas/jsonbloggingview?page=1");
	String sgals = ApiHosts.of("http://site.dailynews.example/ultimas/jsongalleryviewdetails?id=%s");
	String sbits = ApiHosts.of("http://site.dailynews.example/ultimas/jsongalleryviewdetails?id=%s");

	
	public String getDefault() {
		return defurl;
	}
	
	/**
	 * Replaces every %DATE% occurrence with date exactly as given; the format is not checked.
	 */
	public String getHistoric(String date) {
		return historic.replace("%DATE%", date);
	}
	
	public String getUltimasDefault() {
		return defurl2;
	}
	
	/**
	 * The id is appended to the end of the chosen template, whose query already ends in id=.
	 */
	public String getNote(String id, boolean ultimas) {
		return ultimas ? noteurl2 + id : noteurl + id;
	}
	
	public String getNoteFromArchive(String id, String sdate) {
		return noteurldate.replace("%ID%", id).replace("%DATE%", sdate);
	}
	
	public String getRemoteConfig() {
		return remconf;
	}

	public String getVids() {
		return vids;
	}
	
	public String getGals() {
		return gals;
	}
	
	public String getSubGals(String id) {
		// sgals has a single %s, so id fills the gallery id parameter.
		return String.format(sgals, id);
	}
	
	/**
	 * Matches exact, case-sensitive names; any other value, including null, falls back to the
	 * video list URL.
	 */
	public String getMedia(String media) {
		return 
				"videos".equals(media) ? vids : 
					"vchats".equals(media) ? vchats : 
						"galerias".equals(media) ? gals : 
							"bitacoras".equals(media) ? bits : vids;
	}
	
	/**
	 * Only galleries and blogs take a sub id; other media return the video list and ignore sub.
	 */
	public String getSubMedia(String media, String sub) {
		return 
				"galerias".equals(media) ? String.format(sgals, sub) : 
							"bitacoras".equals(media) ? String.format(sbits, sub) : vids;
	}
	
	/**
	 * Example: w "100" and h "80" give a path with c_fill,g_face,w_100,h_80 followed by the MD5
	 * hex of url and .jpg.
	 */
	public String cloudinaryGetImageForList(String url, String w, String h) {
		String baseurl = "http://res.cloudinary.com/sample-paper/image/upload/c_fill,g_face,w_%s,h_%s/%s.jpg";
		String file = md5(url);
		return String.format(baseurl, w, h, file);
	}
	
	public String cloudinaryGetFullImage(String url) {
		String baseurl = "http://res.cloudinary.com/sample-paper/image/upload/%s.jpg";
		String file = md5(url);
		return String.format(baseurl, file);		
	}
	
	/**
	 * BigInteger.toString drops leading zero digits, so the hex string can be shorter than 32
	 * characters; if MD5 is unavailable, the stack trace is printed and the initial hash value is
	 * returned.
	 */
	public String md5(String s) {
	    String hash = "";
	    try {
	        MessageDigest digest = MessageDigest.getInstance("MD5");
	        // getBytes uses the platform default charset, so for non-ASCII input the digest
	        // depends on that charset.
	        byte[] utf8_bytes = s.getBytes();

	        digest.update(utf8_bytes, 0, utf8_bytes.length);
	        // converting byte array to Hexadecimal String
	        hash = new BigInteger(1, digest.digest()).toString(16);

	    }catch(NoSuchAlgorithmException e){
	        e.printStackTrace();
	    }
	    return hash;
	}	
}
