package om.json.datamodel;

import android.os.Bundle;

import cam.om.objects.MediaObject;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gallery, blog and clip lists: a JSON array of objects, or one object holding it under
 * "results". Every key is copied as a string; a nested object's keys are stored both as
 * "parent_child" and as "@parent#child".
 */
public class DemosDataModel extends JsonParser {
	Vector<MediaObject> mov = new Vector<MediaObject>();

	public DemosDataModel(JSONArray ja) {
		super(ja);
		JSONArray list = ja;
		JSONObject wrapper = ja.length() == 1 ? ja.optJSONObject(0) : null;
		if (wrapper != null && wrapper.optJSONArray("results") != null) {
			list = wrapper.optJSONArray("results");
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o == null) continue;
			Bundle b = new Bundle();
			Iterator<String> keys = o.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object v = o.opt(key);
				if (v instanceof JSONObject) {
					JSONObject sub = (JSONObject) v;
					Iterator<String> ckeys = sub.keys();
					while (ckeys.hasNext()) {
						String ck = ckeys.next();
						String s = text(sub.opt(ck));
						b.putString(key + "_" + ck, s);
						b.putString("@" + key + "#" + ck, s);
					}
				} else {
					b.putString(key, text(v));
				}
			}
			MediaObject mo = new MediaObject();
			mo.fillObject(b);
			mov.addElement(mo);
		}
	}

	static String text(Object v) {
		return v == null || v == JSONObject.NULL ? "" : v.toString();
	}

	public MediaObject[] getItems() {
		return mov.toArray(new MediaObject[0]);
	}
}
