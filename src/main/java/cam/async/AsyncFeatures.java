/*
 * Callback contract for named downloads: completion as text, as a bare list of strings or with a
 * SAX InputSource, progress in percent and bytes, and errors.
 */
package cam.async;

import org.xml.sax.InputSource;

public interface AsyncFeatures {
	public void completed_download_callback(String url,String name, String results);
    public void completed_download_callback(String...results);
	public void progress_download_callback(String name, int percent, long current, long length);
	public void error_download_callback(String url, String name, String message);

    public void completed_download_callback(InputSource isp,String name, String results);



}
