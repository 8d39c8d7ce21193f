package cam.aedes;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.async.AsyncCallback;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;

/**
 * Base activity of the older screens: shared image loader, device metrics, small int preferences
 * and helpers that build views in code and add them to a parent found by id.
 */
public class CActivity extends AppCompatActivity implements AsyncCallback {

	public static ImageLoader imageLoader = ImageLoader.getInstance();

	public CDeviceMetrics cdm;

	static final String PREFS = "cactivity_data";

	// preferences: a missing key reads as 0
	public int getDataInt(String key) {
		return getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, 0);
	}

	public void storeData(String key, int value) {
		SharedPreferences.Editor e = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		e.putInt(key, value);
		e.commit();
	}

	/**
	 * The string resource named resName, or resName itself when there is none.
	 */
	public String getStringByName(String resName) {
		int id = getResources().getIdentifier(resName, "string", getPackageName());
		return id == 0 ? resName : getString(id);
	}

	public int GenerateID() {
		return View.generateViewId();
	}

	/**
	 * A LinearLayout added to the view parentId; orientation 1 is vertical, 0 horizontal.
	 */
	public LinearLayout NewView(int parentId, int width, int height, int orientation) {
		LinearLayout ll = new LinearLayout(this);
		ll.setId(GenerateID());
		ll.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		((ViewGroup) findViewById(parentId)).addView(ll, new LinearLayout.LayoutParams(width, height));
		return ll;
	}

	/**
	 * A TextView with the text appearance styleRes and margins l, t, r, b in px, added to parentId.
	 */
	public TextView NewTV(int parentId, int styleRes, String text, int l, int t, int r, int b) {
		TextView tv = new TextView(this);
		tv.setId(GenerateID());
		tv.setTextAppearance(this, styleRes);
		tv.setText(text);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(l, t, r, b);
		((ViewGroup) findViewById(parentId)).addView(tv, lp);
		return tv;
	}

	/**
	 * A full-width bar heightPx high in color, added to parentId.
	 */
	public View FancySpacer(int parentId, int heightPx, int color, int l, int t, int r, int b) {
		View v = new View(this);
		v.setId(GenerateID());
		v.setBackgroundColor(color);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
		lp.setMargins(l, t, r, b);
		((ViewGroup) findViewById(parentId)).addView(v, lp);
		return v;
	}

	// AsyncCallback: screens override what they use
	@Override
	public void completed_api_callback(boolean success, String name, JSONArray json) {
	}

	@Override
	public void failure_api_callback(String name, String msg) {
		Log.e("CActivity", "download failed: " + name + " " + msg);
	}

	@Override
	public void progress_api_callback(float progress, String name) {
	}

	@Override
	public void cancelled_api_callback(String name) {
	}
}
