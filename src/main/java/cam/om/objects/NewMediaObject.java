/*
 * Same Bundle-backed property holder as MediaObject with a shorter key list: fillObject adopts a
 * Bundle, getP returns the value or an empty string, and setP updates only existing keys.
 */
package cam.om.objects;

import android.os.Bundle;

public class NewMediaObject {
	/**
	 * Empty until fillObject, so reads yield empty strings and writes fail.
	 */
	Bundle abstractProperties = new Bundle();
	NewsObject[] rnews;
	ImageObject[] imgs;
	
	static String[] propNames = new String[]{
		"fotografia_principal_mediana_url",
		"fotografia_principal_thumbnail_url",
		"fotografia_grande_url",
		"fotografia_mediana_url",
		"fotografia_small_url",
		"fotografia_principal_url",
		"fotografia_principal_descripcion",
		"fotografia_principal_id",
		"titulo",
		"id",
		"fecha",
		"descripcion",		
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
	
	/**
	 * Returns false and adds nothing when the key is absent.
	 */
	public boolean setP(String propName,String propVal){
		if(abstractProperties.containsKey(propName)){
			abstractProperties.putString(propName, propVal);
			return true;
		}
		return false;
	
	}
}
