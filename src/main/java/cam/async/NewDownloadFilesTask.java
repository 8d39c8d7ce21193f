/*
 * Background fetch of JSON text for a url (params[0]) under a request name (params[1]), cached as
 * a file named name_md5(url).json in the app cache directory. doInBackground sets uri, name and
 * hash before getContent, since every cache path is built from name and hash. getContent reads a
 * cache file under an hour old or downloads and rewrites it, then getJSON parses the text into a
 * JSONArray and sets success. onPostExecute picks the AsyncCallback method from success.
 */
package cam.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;

public class NewDownloadFilesTask extends AsyncTask<String, Void, String> {
    final Context context;
    final AsyncCallback callback;
    /**
     * Compared with the age of the file's last-modified time.
     */
    final long CACHE_TIME = 3600000; // 1 Hour
    String uri;
    String name;
    String hash;
    String content;
    /**
     * Set false by getContent when a fresh cache file reads as empty.
     */
    boolean usecache = true;
    /**
     * Only getJSON sets it true.
     */
    boolean success = false;
    InputSource isp;
    JSONArray json;

    public NewDownloadFilesTask(final AsyncCallback callback, final Context ctx, final boolean use_cache) {
        this.callback = callback;
        this.context = ctx;
        this.usecache = use_cache;
    }


    @Override
    protected String doInBackground(String... params) {


        uri = params[0];
        name = params[1];
        // The same url always gives the same hash, so repeat requests find the same file.
        hash = md5(uri);

        Log.v("download and caching", "download and caching if requested");

        getContent(uri);

        return name;
    }

    @Override
    protected void onPostExecute(String name) {
       Log.v("download and caching", "POST EXECUTE");
       if (success) {
            //success
        Log.v("download and caching", "Sucessful");
        // AsyncTask runs this on the main thread.
        callback.completed_api_callback(true, name, json);
       } else {
           //fail
           Log.v("download and caching", "UNSucessful");
           // Both arguments carry the params[1] name, since this.name and the parameter hold the
           // same value.
           callback.failure_api_callback(name, this.name);
       }
    }

    public void getContent(String uri)
    {
        if (usecache && hasCache(name)) {

            Log.v("download and caching", "WILL use cache");
            // readCache ends every line with "\n", so cached text keeps its line breaks while
            // downloaded text loses them.
            content = readCache(name);
            if (content.equals("")) { //if reading the cache failed, do not use it and download again
                usecache=false;
                Log.v("download and caching", "ABORT using cache");
                try {
                    URL url = new URL(uri);
                    URLConnection conn = url.openConnection();
                    // Connect and read each time out after 12 s.
                    conn.setConnectTimeout(12000);
                    conn.setReadTimeout(12000);

                    isp = null;
                    isp = new InputSource(conn.getInputStream());

                    this.content = StreamToString(isp.getByteStream());

                    // Written even when empty after a read error; the next request within the hour
                    // then reads "" and downloads again through this branch.
                    saveCache(name, this.content);


                } catch (Exception e) {
                    // On failure content keeps its earlier value, null if none, and getJSON's
                    // catches then leave success false.
                    e.printStackTrace();
                    Log.e("IO EXCEPTION::::::::::::::::::", uri);
                }
            }
        } else {
            Log.v("download and caching", "NOT using cache");
            try {
                URL url = new URL(uri);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(12000);
                conn.setReadTimeout(12000);

                isp = null;
                isp = new InputSource(conn.getInputStream());

                this.content = StreamToString(isp.getByteStream());

                saveCache(name, this.content);


            } catch (Exception e) {
                e.printStackTrace();
                Log.e("IO EXCEPTION::::::::::::::::::", uri);
            }
        }

        // parse the content as JSON
        getJSON(this.content);
    }

    /**
     * Tries a top-level array first, then wraps a single object: "[1,2]" stays as it is and
     * "{"a":1}" becomes [{"a":1}]. If neither parses, json is left as an empty array and success
     * stays false.
     */
    public void getJSON(String content)
    {
        try {
            this.json = new JSONArray(content);
            success = true;

        } catch (Exception e) {
            try {
                this.json = new JSONArray();
                this.json.put(new JSONObject(content));
                success = true;

            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }

    }

    /**
     * Lines are joined with no separator, using a 16384-char buffer. A read error, such as a
     * connection cut off partway, gives "", so the cut text is neither parsed nor served from the
     * cache. The stream is closed either way.
     */
    public String StreamToString(InputStream is)
    {
        String s = "";
        BufferedReader r = null;
        if (is!=null) {
            r = new BufferedReader(new InputStreamReader(is), 16384);
            StringBuilder total = new StringBuilder();
            String line;
            try {
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
            } catch (Exception e) {
                Log.v("STREAM TO STRING ERROR:::", e.toString());
                return s;
            } finally {
                try { r.close(); } catch (IOException e) {}
            }
            s = total.toString();
        }
        return s;
    }



    /**
     * Fresh means the file exists and its age is at most CACHE_TIME, so exactly one hour still
     * counts; a missing file or any error gives false.
     */
    public boolean hasCache(String name) {
        File cDir = context.getCacheDir();
        File tempFile = new File(cDir.getPath() + "/" + name + "_" + this.hash + ".json");
        try {
            Log.v("download and caching", "will check cache validity");
            if(tempFile.exists()) {
                Log.v("download and caching", "cache file exists");
                long now = new Date().getTime();
                long cache = tempFile.lastModified();

                long delta = now - cache;
                Log.v("cache has time of", "time of cache: " + name + " is: " + delta);
                //if not expire
                if (delta <= CACHE_TIME) {
                    return true;
                }

            } else {
                Log.v("download and caching", "cache file not exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }



    /**
     * Every line, the last too, gets "\n"; a missing file or read error gives "", which getContent
     * treats as no cache.
     */
    public String readCache(String name) {
        File cDir = context.getCacheDir();
        File tempFile = new File(cDir.getPath() + "/" + name + "_" + this.hash + ".json");

        Log.v("download and caching", "reading cache " + cDir.getPath() + "/" + name + "_" + this.hash + ".json");

        //read text from file
        StringBuilder text = new StringBuilder();
        try {
            FileReader fReader = new FileReader(tempFile);
            BufferedReader bReader = new BufferedReader(fReader);

            String strLine;

            while ((strLine = bReader.readLine()) != null) {
                text.append(strLine + "\n");
            }
            bReader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return text.toString();
    }

    /**
     * FileWriter replaces the whole file and renews its last-modified time, which restarts the
     * hour hasCache measures. getContent ignores the returned flag.
     */
    public boolean saveCache(String name, String content) {
        File cDir = context.getCacheDir();
        File tempFile = new File(cDir.getPath() + "/" + name + "_" + this.hash + ".json");

        Log.v("download and caching", "saving cache " + cDir.getPath() + "/" + name + "_" + this.hash + ".json");
        FileWriter writer;
        try {
            writer = new FileWriter(tempFile);
            writer.write(content);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Log.v("download and caching", "did saved");

        return true;

    }

    /**
     * Hashes the string's bytes in the platform default charset; the 16-byte digest becomes 32
     * lowercase hex characters.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        String result;
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF reads the byte as 0 to 255: byte -1 gives "ff", and byte 10
                // gives "a", padded to "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // With no MD5 available the hash is "", so the file name becomes name_.json.
            result = "";
        }
        return result;
    }


}
