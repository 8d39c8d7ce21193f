package om.json.datamodel;

import android.os.Bundle;
import android.util.Log;

import cam.om.objects.ImageObject;
import cam.om.objects.NewsObject;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the top-level JSON array into NewsObject items, with nested objects turned into child
 * items and "images" turned into ImageObject arrays.
 */
public class OmRecursiveDataModel extends JsonParser{
	Vector<NewsObject> vov = new Vector<NewsObject>();
	
	public OmRecursiveDataModel(JSONArray ja) {
		super(ja);
		do_parse(this.ja);			
	}
	
	/**
	 * Only element 0 of the array is read, and only its "content" array. On a JSONException the
	 * error is printed and vov keeps its previous value, so getItems() returns an empty array
	 * after a failed first parse.
	 */
	public void do_parse(JSONArray ja) {
		try {
			JSONObject j0 = ja.getJSONObject(0);
			JSONArray ja2 = j0.getJSONArray("content");
			
			vov = scanArray(j0, ja2);
			
		}catch (JSONException jsonEx) {
			System.out.println("__JSONE___" + jsonEx.toString());
		}
	}
	
	/**
	 * Builds exactly one NewsObject from joo, so the returned vector always holds one element.
	 */
	public Vector<NewsObject> scanObject(JSONObject joo) throws JSONException {
		Vector<NewsObject> rov = new Vector<NewsObject>();
		Bundle tproperties;
		NewsObject actualNews;
		String[] aprops;
		
		tproperties = new Bundle();
		actualNews = new NewsObject();
		aprops = actualNews.getPropNames();		
		
		int p;
		
		for (p = 0; p < aprops.length; p++) {
			// Prop names follow a convention: "!name" holds a nested object parsed recursively,
			// "@parent#child" reads one level down, and any other name is copied as a string.
			if (aprops[p].indexOf("@") == -1) { // Handle 1 level properties
				if (aprops[p].indexOf("!") != -1) { // Handle properties with deeper information
					String propname = aprops[p].substring(aprops[p].indexOf("!")+1);
					if (joo.has(propname)) {
						JSONObject rjo = joo.getJSONObject(propname);
						if (rjo != null) {
							Log.e("RECURSIVE PROP", "NOT NULL ");
							Vector<NewsObject> rrov = scanObject(rjo);
							rrov.trimToSize();
							// After trimToSize() capacity equals size, so the array holds exactly
							// the parsed items and no null slots, e.g. 1 element gives length 1.
							NewsObject[] rnob = new NewsObject[rrov.capacity()];
							rrov.copyInto(rnob);
							actualNews.setRecursiveBundle(rnob);
						}				
					}
				}
				else {
					if (joo.has(aprops[p])) {
						tproperties.putString(aprops[p], joo.getString(aprops[p]));
					}			
				}
			} else { // Nested property "@parent#child", stored as "parent_child"
				String parent = aprops[p].substring(aprops[p].indexOf("@")+1, aprops[p].indexOf("#"));
				String child = aprops[p].substring(aprops[p].indexOf("#")+1);
				String val = get_json_subitems_string(joo, parent, child);
				if (val != "") {
					String nn = parent + "_" + child;
					tproperties.putString(nn, val);
				}				
			}
		}
		
		// This second pass copies every prop name found literally as a key, overwriting values of
		// the same key from the first pass.
		for (p = 0; p < aprops.length; p++) {
			if (joo.has(aprops[p])) {
				tproperties.putString(aprops[p], joo.getString(aprops[p]));
			}			
		}		
		
		if (joo.has("images")) {
			Vector<ImageObject> imgs = new Vector<ImageObject>();
			try {
				JSONArray jia = joo.getJSONArray("images");
				for (int ia=0; ia<jia.length(); ia++) {
					Bundle itable = new Bundle();
					ImageObject io = new ImageObject();
					String[] iprops = io.getPropNames();
					JSONObject jim = jia.getJSONObject(ia);
					
					for (int ic=0; ic<iprops.length; ic++) {
						if (jim.has(iprops[ic])) {
							itable.putString(iprops[ic], jim.getString(iprops[ic]));
						}
					}
					
					io.fillObject(itable);
					imgs.addElement(io);
				}
			} catch (Exception e) {}
			imgs.trimToSize();
			ImageObject[] images = new ImageObject[imgs.capacity()];
			imgs.copyInto(images);
			actualNews.setImageArray(images);			
		}				
			
		
		
		actualNews.fillObject(tproperties);
		
		rov.addElement(actualNews);

		return rov;
	}
	
	/**
	 * Same rules as scanObject, applied to each element of ja in order, one NewsObject per
	 * element.
	 */
	public Vector<NewsObject> scanArray(JSONObject j0, JSONArray ja) throws JSONException {
		Vector<NewsObject> rov = new Vector<NewsObject>();
		Bundle tproperties;
		NewsObject actualNews;
		String[] aprops;
		
		for (int ii = 0; ii < ja.length(); ii++) {
			tproperties = new Bundle();
			actualNews = new NewsObject();
			aprops = actualNews.getPropNames();
			JSONObject joo = ja.getJSONObject(ii);

			
			int p;
			
			for (p = 0; p < aprops.length; p++) {
				if (aprops[p].indexOf("@") == -1) { // Handle 1 level properties
					if (aprops[p].indexOf("!") != -1) { // Handle properties with deeper information
						String propname = aprops[p].substring(aprops[p].indexOf("!")+1);
						if (joo.has(propname)) {
							JSONObject rjo = joo.getJSONObject(propname);
							if (rjo != null) {
								Vector<NewsObject> rrov = scanObject(rjo);
								rrov.trimToSize();
								NewsObject[] rnob = new NewsObject[rrov.capacity()];
								rrov.copyInto(rnob);
								actualNews.setRecursiveBundle(rnob);
							}				
						}
					}
					else {
						if (joo.has(aprops[p])) {
							tproperties.putString(aprops[p], joo.getString(aprops[p]));
						}			
					}
				} else { // Nested property "@parent#child", stored as "parent_child"
					String parent = aprops[p].substring(aprops[p].indexOf("@")+1, aprops[p].indexOf("#"));
					String child = aprops[p].substring(aprops[p].indexOf("#")+1);
					String val = get_json_subitems_string(joo, parent, child);
					if (val != "") {
						String nn = parent + "_" + child;
						tproperties.putString(nn, val);
					}					
				}
			}
			
			for (p = 0; p < aprops.length; p++) {
				if (joo.has(aprops[p])) {
					tproperties.putString(aprops[p], joo.getString(aprops[p]));
				}			
			}			
			
			if (joo.has("images")) {
				Vector<ImageObject> imgs = new Vector<ImageObject>();
				try {
					JSONArray jia = joo.getJSONArray("images");
					for (int ia=0; ia<jia.length(); ia++) {
						Bundle itable = new Bundle();
						ImageObject io = new ImageObject();
						String[] iprops = io.getPropNames();
						JSONObject jim = jia.getJSONObject(ia);
						
						for (int ic=0; ic<iprops.length; ic++) {
							if (jim.has(iprops[ic])) {
								itable.putString(iprops[ic], jim.getString(iprops[ic]));
							}
						}
						
						io.fillObject(itable);
						imgs.addElement(io);
					}
				} catch (Exception e) {}
				imgs.trimToSize();
				ImageObject[] images = new ImageObject[imgs.capacity()];
				imgs.copyInto(images);
				actualNews.setImageArray(images);			
			}				
				
			
			
			actualNews.fillObject(tproperties);
			
			rov.addElement(actualNews);
		}

		return rov;
	}
	
	/**
	 * Returns an array sized exactly to the parsed item count.
	 */
	public NewsObject[] getItems() {
		vov.trimToSize();
		NewsObject[] nob = new NewsObject[vov.capacity()];
		vov.copyInto(nob);
		return nob;
	}
}
