/*
 * Turns a JSON feed into NewsObject instances. The constructor hands the array to the parent and
 * parses it at once, taking the first element's "content" array as the list of news items. For
 * each item, the property names the NewsObject reports decide what is read: plain names are copied
 * as strings, "!name" entries are parsed recursively into a nested NewsObject array, and
 * "@parent#child" entries are pulled from one level down. An optional "images" array becomes
 * ImageObject instances. Results are kept in vov, which getItems returns as an array.
 */
package om.json.datamodel;

import android.os.Bundle;
import android.util.Log;

import cam.om.objects.ImageObject;
import cam.om.objects.NewsObject;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OmRecursiveDataModel extends JsonParser{
	/**
	 * Stays empty if parsing fails, because do_parse only replaces it after scanArray returns.
	 */
	Vector<NewsObject> vov = new Vector<NewsObject>();
	
	public OmRecursiveDataModel(JSONArray ja) {
		super(ja);
		// Parsing runs inside the constructor, so getItems can be called as soon as the object
		// exists.
		do_parse(this.ja);			
	}
	
	public void do_parse(JSONArray ja) {
		try {
			// Only the first array element is read; a missing element or a missing "content" array
			// throws JSONException, which is caught below and leaves vov empty.
			JSONObject feed = ja.getJSONObject(0);
			JSONArray items = feed.getJSONArray("content");
			
			vov = scanArray(feed, items);
			
		}catch (JSONException jsonEx) {
			System.out.println("__JSONE___" + jsonEx.toString());
		}
	}
	
	/**
	 * Builds exactly one NewsObject from item, so the returned vector always holds one element.
	 */
	public Vector<NewsObject> scanObject(JSONObject item) throws JSONException {
		Vector<NewsObject> rov = new Vector<NewsObject>();
		Bundle tproperties;
		NewsObject actualNews;
		String[] aprops;
		
		tproperties = new Bundle();
		actualNews = new NewsObject();
		aprops = actualNews.getPropNames();		
		
		int p;
		
		// First pass: the marker in each property name decides how it is read; a name containing
		// "@" must also contain "#" after it, or substring throws.
		for (p = 0; p < aprops.length; p++) {
			if (aprops[p].indexOf("@") == -1) { // Handle 1 level properties
				if (aprops[p].indexOf("!") != -1) { // Handle properties with deeper information
					String propname = aprops[p].substring(aprops[p].indexOf("!")+1);
					if (item.has(propname)) {
						JSONObject nested = item.getJSONObject(propname);
						if (nested != null) {
							Log.e("RECURSIVE PROP", "NOT NULL ");
							// Recursion goes one level down per "!" property; the nested call
							// returns a single-element vector, so the array set here has length
							// one.
							Vector<NewsObject> nestedNews = scanObject(nested);
							nestedNews.trimToSize();
							// trimToSize makes capacity equal the element count, so the array is
							// sized exactly: one element gives length 1.
							NewsObject[] nestedArray = new NewsObject[nestedNews.capacity()];
							nestedNews.copyInto(nestedArray);
							actualNews.setRecursiveBundle(nestedArray);
						}				
					}
				}
				else {
					if (item.has(aprops[p])) {
						tproperties.putString(aprops[p], item.getString(aprops[p]));
					}			
				}
			} else { // Nested property "@parent#child", stored as "parent_child"
				String parent = aprops[p].substring(aprops[p].indexOf("@")+1, aprops[p].indexOf("#"));
				String child = aprops[p].substring(aprops[p].indexOf("#")+1);
				String val = get_json_subitems_string(item, parent, child);
				if (val != "") {
					tproperties.putString(parent + "_" + child, val);
				}				
			}
		}
		
		// Second pass copies any item key that matches a property name verbatim, overwriting a
		// string already stored under the same key.
		for (p = 0; p < aprops.length; p++) {
			if (item.has(aprops[p])) {
				tproperties.putString(aprops[p], item.getString(aprops[p]));
			}			
		}		
		
		if (item.has("images")) {
			Vector<ImageObject> imgs = new Vector<ImageObject>();
			// Any failure while reading images ends the loop silently; images already built are
			// kept, so a bad third entry still leaves two.
			try {
				JSONArray jsonImages = item.getJSONArray("images");
				for (int ia=0; ia<jsonImages.length(); ia++) {
					Bundle itable = new Bundle();
					ImageObject io = new ImageObject();
					String[] iprops = io.getPropNames();
					JSONObject jsonImage = jsonImages.getJSONObject(ia);
					
					for (int ic=0; ic<iprops.length; ic++) {
						if (jsonImage.has(iprops[ic])) {
							itable.putString(iprops[ic], jsonImage.getString(iprops[ic]));
						}
					}
					
					io.fillObject(itable);
					imgs.addElement(io);
				}
			} catch (Exception e) {}
			imgs.trimToSize();
			// After trimToSize, capacity equals size, so three parsed images yield an array of
			// length 3 with no null slots.
			ImageObject[] images = new ImageObject[imgs.capacity()];
			imgs.copyInto(images);
			actualNews.setImageArray(images);			
		}				
			
		
		
		// The recursive and image arrays are set on the object before fillObject receives the
		// collected strings.
		actualNews.fillObject(tproperties);
		
		rov.addElement(actualNews);

		return rov;
	}
	
	/**
	 * Applies the same per-item steps as scanObject to each element of ja in order, giving one
	 * NewsObject per array entry.
	 */
	public Vector<NewsObject> scanArray(JSONObject feed, JSONArray ja) throws JSONException {
		Vector<NewsObject> rov = new Vector<NewsObject>();
		Bundle tproperties;
		NewsObject actualNews;
		String[] aprops;
		
		for (int ii = 0; ii < ja.length(); ii++) {
			// Each iteration uses a fresh Bundle and NewsObject, so no values carry over between
			// items.
			tproperties = new Bundle();
			actualNews = new NewsObject();
			aprops = actualNews.getPropNames();
			JSONObject item = ja.getJSONObject(ii);

			
			int p;
			
			for (p = 0; p < aprops.length; p++) {
				if (aprops[p].indexOf("@") == -1) { // Handle 1 level properties
					if (aprops[p].indexOf("!") != -1) { // Handle properties with deeper information
						String propname = aprops[p].substring(aprops[p].indexOf("!")+1);
						if (item.has(propname)) {
							JSONObject nested = item.getJSONObject(propname);
							if (nested != null) {
								Vector<NewsObject> nestedNews = scanObject(nested);
								nestedNews.trimToSize();
								NewsObject[] nestedArray = new NewsObject[nestedNews.capacity()];
								nestedNews.copyInto(nestedArray);
								actualNews.setRecursiveBundle(nestedArray);
							}				
						}
					}
					else {
						if (item.has(aprops[p])) {
							tproperties.putString(aprops[p], item.getString(aprops[p]));
						}			
					}
				} else { // Nested property "@parent#child", stored as "parent_child"
					String parent = aprops[p].substring(aprops[p].indexOf("@")+1, aprops[p].indexOf("#"));
					String child = aprops[p].substring(aprops[p].indexOf("#")+1);
					String val = get_json_subitems_string(item, parent, child);
					if (val != "") {
						tproperties.putString(parent + "_" + child, val);
					}					
				}
			}
			
			for (p = 0; p < aprops.length; p++) {
				if (item.has(aprops[p])) {
					tproperties.putString(aprops[p], item.getString(aprops[p]));
				}			
			}			
			
			if (item.has("images")) {
				Vector<ImageObject> imgs = new Vector<ImageObject>();
				try {
					JSONArray jsonImages = item.getJSONArray("images");
					for (int ia=0; ia<jsonImages.length(); ia++) {
						Bundle itable = new Bundle();
						ImageObject io = new ImageObject();
						String[] iprops = io.getPropNames();
						JSONObject jsonImage = jsonImages.getJSONObject(ia);
						
						for (int ic=0; ic<iprops.length; ic++) {
							if (jsonImage.has(iprops[ic])) {
								itable.putString(iprops[ic], jsonImage.getString(iprops[ic]));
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
	
	public NewsObject[] getItems() {
		// Trimming first makes capacity match size, so the returned array holds every parsed item
		// and nothing else; it is empty if parsing failed.
		vov.trimToSize();
		NewsObject[] nob = new NewsObject[vov.capacity()];
		vov.copyInto(nob);
		return nob;
	}
}
