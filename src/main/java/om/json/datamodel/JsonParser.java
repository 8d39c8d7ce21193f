package om.json.datamodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the JSON data models: keeps the downloaded array.
 */
public class JsonParser {
	protected JSONArray ja;

	public JsonParser(JSONArray ja) {
		this.ja = ja;
	}

	/**
	 * o[parent][child] as a string, or the literal "" when parent is not an object or has no child
	 * (callers compare the result with "" by reference).
	 */
	public String get_json_subitems_string(JSONObject o, String parent, String child) throws JSONException {
		JSONObject p = o.optJSONObject(parent);
		if (p == null || !p.has(child) || p.isNull(child)) return "";
		return p.getString(child);
	}
}
