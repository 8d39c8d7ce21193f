/*
 * Callback contract for named JSON requests: completion with a parsed array, failure with a
 * message, progress, and cancellation.
 */
package cam.async;

import org.json.JSONArray;

public interface AsyncCallback {
	public void completed_api_callback(boolean success, String name, JSONArray json);
    public void failure_api_callback(String name,String msg);
	public void progress_api_callback(float progress,String name);
	public void cancelled_api_callback(String name);
}
