package cam.aedes;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read once when built.
 */
public class CDeviceMetrics {
	public int dWidth;
	public int dHeight;
	public int dMinorAxis;
	public boolean dLandscape;
	public float density;

	public CDeviceMetrics(Context context, Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		dWidth = dm.widthPixels;
		dHeight = dm.heightPixels;
		dMinorAxis = Math.min(dWidth, dHeight);
		dLandscape = dWidth > dHeight;
		density = dm.density;
	}

	// negative values give negative pixels (used for pulled-up margins)
	public int DPToPixels(int dp) {
		return Math.round(dp * density);
	}
}
