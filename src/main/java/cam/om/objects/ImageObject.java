/*
 * Holds an image's string properties in a Bundle that fillObject adopts; getP returns a key's
 * value or an empty string, and setP only overwrites keys already present, returning false
 * otherwise.
 */
package cam.om.objects;

import android.os.Bundle;

public class ImageObject {
	/**
	 * Null until fillObject runs, so getP and setP need that call first.
	 */
	Bundle abstractProperties;
	
	static String[] propNames = new String[]{"id","url","snap","alt","caption","author","header"};
	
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
