/*
 * Wraps a media item's string properties in a Bundle: fillObject adopts the caller's Bundle, getP
 * reads a key or falls back to an empty string, and setP changes only keys that already exist.
 */
package cam.om.objects;

import android.os.Bundle;

public class MediaObject {
	/**
	 * Starts empty, so before fillObject getP returns an empty string and setP returns false.
	 */
	Bundle abstractProperties = new Bundle();
	NewsObject[] rnews;
	ImageObject[] imgs;
	
	/**
	 * Static and handed out directly by getPropNames, so all instances share this one array.
	 */
	static String[] propNames = new String[]{
		"fotografia_principal_mediana_url",
		"fotografia_principal_thumbnail_url",
		"fotografia_grande_url",
		"fotografia_mediana_url",
		"fotografia_small_url",
		"fotografia_principal_url",
		"fotografia_principal_descripcion",
		"fotografia_principal_id",
		"thumbnail_grande",
		"titulo",
		"id",
		"fecha",
		"descripcion",		
		"description",
		"slug",
		"@archivo_video#url",
		"@categoria#slug",
		"desarga_url",
		"id_youtube"
	};
	
	public String[] getPropNames(){return propNames;}
	
	public void fillObject (Bundle b){
		abstractProperties = b;
		autoFillProperties();
	}
	
	public void autoFillProperties(){}
	
	public Bundle getBundle(){return abstractProperties;}
	
	public String getP(String propName) {
		return(abstractProperties.containsKey(propName)?abstractProperties.getString(propName):"");
	}
	
	public boolean setP(String propName,String propVal){
		if(abstractProperties.containsKey(propName)){
			abstractProperties.putString(propName, propVal);
			return true;
		}
		return false;
	
	}
}
