/*
 * Background fetch of one url's text with a short-lived cache in a private SharedPreferences file:
 * the text is stored under the url and its save time under "time" plus the url. doInBackground
 * first calls UseCache, which loads both into fields and clears the whole file once the entry is
 * ten minutes old; it then either wraps the cached text as a stream or downloads, wraps and saves
 * it anew. The task's result is its second parameter, and onPostExecute does nothing with it.
 */
package cam.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import cam.aedes.CActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

public class FilesDownload extends AsyncTask<String, Void, String> {
    int errorcode = 0;
	CActivity mycontext;
	InputStream is;
	/**
	 * Compared in ms with now minus the stored save time.
	 */
	public static final long REFRESH_TIME = 600000;
	View.OnClickListener mylistener;
	String istr="";
    /**
     * Set by UseCache from the url's entry; "" when nothing is stored.
     */
    String icache;
    long cachedate;
    long nowdate;
    String section;
    String murl;

    FilesDownload(CActivity c, View.OnClickListener listener, String section, String url) {
            icache = "";
            mycontext = c;
            mylistener = listener;
            this.section = section;
            murl = url;
	}

	@Override
	protected String doInBackground(String... params) {

        try {
        // UseCache must run before the branches because it fills icache, and a fresh time with no
        // text still falls through to downloading.
        if (UseCache()) {
            if (!icache.equals("")) {
                Log.v("USING CACHE", istr);
                is =  new ByteArrayInputStream(icache.getBytes());
            } else {
                Log.v("NOT USING CACHE", "DOWNLOADING "+murl);
                URL url = new URL(murl);
                URLConnection curl = url.openConnection();
                // A read may take 120 s and connecting 25 s before an IOException.
                curl.setReadTimeout(READ_TIMEOUT);
                curl.setConnectTimeout(CONN_TIME);
                is = curl.getInputStream();
                if (is!=null) {
                    istr  = this.StreamToString(is);
                    // An empty body is neither wrapped nor saved, so the entry's time is not
                    // renewed.
                    if (!istr.equals("")) {
                        Log.v("ISTR", istr);
                        is =  new ByteArrayInputStream(istr.getBytes());
                        // Each url's time is stored beside it, so saving one url renews only its
                        // own age.
                        saveCache(murl, istr);
                    }
                } else {
                    Log.v("ERROR DOWNLOADING", "NULL INPUTSTREAM");
                }

            }
        } else {
            // A url never saved has time 0, so now minus 0 exceeds ten minutes: its first fetch
            // lands here after UseCache has cleared the whole file.
            Log.v("NOT USING CACHE", "DOWNLOADING "+murl);
            URL url = new URL(murl);
            URLConnection curl = url.openConnection();
            curl.setReadTimeout(READ_TIMEOUT);
            curl.setConnectTimeout(CONN_TIME);
            is = curl.getInputStream();
            if (is!=null) {
                istr  = this.StreamToString(is);
                if (!istr.equals("")) {
                    Log.v("ISTR", istr);
                    is =  new ByteArrayInputStream(istr.getBytes());
                    saveCache(murl, istr);
                }
            } else {
                Log.v("ERROR DOWNLOADING", "NULL INPUTSTREAM");
            }
        }

        }catch (IOException e) {
        // A bad url, timeout or failed connection is only logged; the task still completes.
        Log.v("ERROR DOWNLOAD", e.toString());
        }

        // Callers must pass at least two parameters; the url comes from the constructor, not from
        // params.
        return params[1];
	}

	/**
	 * Data and time go in two separate commits, data first; the log shows at most 20 characters,
	 * the min keeping substring in range for shorter text.
	 */
	public void saveCache(String key, String str) {
        cachedate = Calendar.getInstance().getTimeInMillis();
        storeCacheData(key, str);
        storeCacheTime(cachedate);
        Log.v("SAVED CACHE",key+" ::: "+str.substring(0,Math.min(20, str.length())));
        Log.v("CACHE DATE",cachedate+"");
	}

    /**
     * readLine drops line breaks, so "a\nb" comes back as "ab". On a read error the lines read so
     * far are discarded and "" is returned. The stream is closed either way.
     */
    public String StreamToString(InputStream is) {
        String rstr = "";
        BufferedReader r = null;
        StringBuilder total = null;
        if (is != null) {
            r = new BufferedReader(new InputStreamReader(is));
            total = new StringBuilder();
            String line;
            try {
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
            } catch (IOException e) {
                return rstr;
            } finally {
                try { r.close(); } catch (IOException e) {}
            }
            rstr = total.toString();
        }
        return rstr;
    }

    public InputStream StringToStream(String s) {
        return new ByteArrayInputStream(s.getBytes());
    }

    /**
     * Also sets cachedate, icache and nowdate. Saved at 1000 ms, now 400000: the age 399000 is
     * under 600000, so true; at now 700000 the age 699000 clears the file and returns false.
     */
    public boolean UseCache() {
        boolean result = false;
        cachedate = getCacheTime();
        icache = getCacheData(murl);
        Log.v("CACHE TIME AND DATA",cachedate+icache);
        nowdate = Calendar.getInstance().getTimeInMillis();
        if (nowdate-cachedate<REFRESH_TIME) {
            result = true;
        } else {
            // outdated: drop everything stored
            resetCache();
        }
        Log.v("DELTA TIME",(nowdate-cachedate)+"s");
        return result;
    }

    /**
     * Same age test as UseCache, but it reads no text and clears nothing.
     */
    public boolean UpToDate()
    {
        boolean result = false;
        cachedate = getCacheTime();
        nowdate = Calendar.getInstance().getTimeInMillis();
        if (nowdate-cachedate<REFRESH_TIME) {
            result = true;
        }
        Log.v("DELTA TIME",(nowdate-cachedate)+"s");
        return result;
    }

    private void storeCacheData(String keyid, String data)
    {
        SharedPreferences settings = mycontext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(keyid, data);
        // commit writes synchronously, so the entry is on disk before doInBackground moves on.
        editor.commit();
    }

    /**
     * Stored as a long under "time" plus murl, in the same file as the url entries.
     */
    private void storeCacheTime(long time)
    {
        SharedPreferences settings = mycontext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("time" + murl, time);
        editor.commit();
    }

    /**
     * Removes every url entry and its time, not just the expired one.
     */
    private void resetCache()
    {
        Log.v("CACHE CLEARED", "cleared ");
        SharedPreferences settings = mycontext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    private String getCacheData(String keyid)
    {
        // Returns "" for an absent key, which doInBackground takes as no cached text.
        return mycontext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(keyid, "");
    }

    private long getCacheTime()
    {
        return mycontext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("time" + murl, 0);
    }

	public static final String PREFS_NAME = "CAEDES_CACHE_DOCS";
	public static final int CONN_TIME = 25000;
	public static final int READ_TIMEOUT = 120000;

	/**
	 * Empty: no result or listener is notified from here.
	 */
	@Override
	protected void onPostExecute(String msg) {
		
	}
	
}
