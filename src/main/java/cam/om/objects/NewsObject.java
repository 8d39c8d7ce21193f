/*
 * Holds a news item's string properties in a Bundle, plus optional arrays of images and related
 * NewsObjects set from outside. getP and setP work as in the other property holders, while the
 * array accessors return empty placeholders or empty strings instead of null when the array or
 * index is missing.
 */
package cam.om.objects;

import android.os.Bundle;

public class NewsObject {
	Bundle abstractProperties = new Bundle();
	NewsObject[] rnews;
	ImageObject[] imgs;
	
	static String[] propNames = new String[]{
		"id",
		"family",
		"section",
		"type",
		"noteXmlUrl",
		"title",
		"edTitle",
		"summary",
		"abstr",
		"series",
		"author",
		"date",
		"audio",
		"@content#title",
		"@content#byline",
		"@content#hedline",
		"@content#abstract",
		"@content#text",
		"@images#snap",
		"@images#author",
		"@images#caption",
		"!content",
		"byline",
		"hedline",
		"abstract",
		"text",
		"navUrl",
		"audio"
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
	
	
	/**
	 * No image array or an index past the end returns a fresh ImageObject instead of throwing. Its
	 * Bundle stays unset until fillObject is called on it.
	 */
	public ImageObject getImageObject(int n){
		if(imgs!=null&&n<imgs.length){
			return imgs[n];
		}else {
			return new ImageObject();
		}	
	}
	
	public void setImageArray(ImageObject[] imgs){
		this.imgs = imgs;
	}

	public void setRecursiveBundle(NewsObject[] snews) {
		rnews = snews;
	}
	
	/**
	 * Also treats a null slot as missing; the returned empty NewsObject lets callers call getP on
	 * it and get empty strings.
	 */
	public NewsObject getRecursive(int n){
		if((rnews!=null)&&(n<rnews.length)&&(rnews[n]!=null)){
			return rnews[n];
		}else {
			return new NewsObject();
		}
	}
	
	/**
	 * No image array or an index past the end gives an empty string.
	 */
	public String getPFromImg(int n, String propName){
		if (imgs != null){
			return (n<imgs.length?imgs[n].getP(propName):"");
		}
		return "";
	}
}
