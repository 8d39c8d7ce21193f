package om.json.datamodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * News list feed {"status":..,"date":..,"content":[items]}, read as one wrapped object. Items are
 * parsed like OmRecursiveDataModel's; every item gets an image array, empty when it has none.
 */
public class OmDataModel extends OmRecursiveDataModel {

	public OmDataModel(JSONArray ja) {
		super(ja);
	}

	@Override
	public void do_parse(JSONArray ja) {
		JSONObject feed = ja.optJSONObject(0);
		JSONArray items = feed == null ? null : feed.optJSONArray("content");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null && item.optJSONArray("images") == null) {
				try {
					item.put("images", new JSONArray());
				} catch (JSONException e) {
				}
			}
		}
		super.do_parse(ja);
	}

	/**
	 * A top-level property of the feed ("status", "date"), "" when absent.
	 */
	public String supraProp(String name) {
		JSONObject feed = ja.optJSONObject(0);
		return feed == null ? "" : feed.optString(name, "");
	}
}
