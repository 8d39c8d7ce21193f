/*
 * Downloads images over HTTP, decodes them into drawables kept in a per-instance cache, and puts
 * them into ImageViews from background threads. fetchDrawable does the cache check, the fetch and
 * the caching; the two OnThread methods run it on a new thread and post the result to a Handler
 * that sets the view. getResizedDrawable scales a bitmap to cover a target box and crops it,
 * asking imageOffsetOverFaceFocus where to place the crop window.
 */
package com.minonex.android.library;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Caches decoded drawables by exact URL string. The shown code never removes entries. The map is
 * shared by the worker threads and the UI thread.
 */
public class DrawableManager {
	private  final Map<String, Drawable> drawableMap;

	public DrawableManager() {
		drawableMap = new ConcurrentHashMap<String, Drawable>();
	}

	/**
	 * Blocks on the network for uncached URLs, so call it off the UI thread. Returns null when the
	 * download throws or the stream doesn't decode; nothing is cached then, so a later call
	 * downloads again.
	 */
	public Drawable fetchDrawable(String urlString) {
		Drawable drawable =null;
		if (drawableMap.containsKey(urlString)) {
			drawable = drawableMap.get(urlString);
		}else{
			
			Log.d(this.getClass().getSimpleName(),"image url:"+urlString);
			try {
				InputStream is = fetch(urlString);
				 drawable = Drawable.createFromStream(is, "src");
				 is.close();
				 if(drawable != null){
					 drawableMap.put(urlString, drawable);
						Log.d(this.getClass().getSimpleName(),"got a thumbnail drawable: "+
								drawable.getBounds()+", "+drawable.getIntrinsicHeight()+","+drawable.getIntrinsicWidth()+", "+
								drawable.getMinimumHeight()+","+drawable.getMinimumWidth());
				 }else Log.w(this.getClass().getSimpleName(), "could not get thumbnail");

			} catch (MalformedURLException e) {
				Log.e(this.getClass().getSimpleName(), "fetchDrawable failed", e);
			} catch (IOException e) {
				Log.e(this.getClass().getSimpleName(), "fetchDrawable failed", e);
			}
			 
		}
		return drawable;
	}
	
	/**
	 * On a cache hit the view is set at once, and the thread's fetchDrawable then returns the
	 * cached entry without downloading, so the view is set a second time.
	 */
	public void fetchDrawableOnThread(final String urlString, final ImageView imageView) {
		if (drawableMap.containsKey(urlString)) {
			imageView.setImageDrawable(drawableMap.get(urlString));
		}

		// A Handler built without a Looper binds to the calling thread, which therefore needs one;
		// handleMessage runs there, where the view may be touched.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				
				imageView.setImageDrawable((Drawable) message.obj);
			}
		};

		Thread thread = new Thread() {
			@Override
			public void run() {
				Drawable drawable = fetchDrawable(urlString);
				Message message = handler.obtainMessage(1, drawable);
				handler.sendMessage(message);
			}
		};
		thread.start();
	}
	
	
	

	/**
	 * Unlike fetchDrawableOnThread, only non-null drawables are posted, so a failed download
	 * leaves the view's current image in place.
	 */
	public void fetchDrawableOnThreadCrop(final String urlString, final ImageView imageView, final int w, final int h) {
		if (drawableMap.containsKey(urlString)) {
			imageView.setImageDrawable(drawableMap.get(urlString));
		}

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				try{
					// CENTER_CROP scales the image to fill the view and trims the overflow.
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageDrawable((Drawable) message.obj);
				}catch (Exception e){
				try{
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageDrawable((Drawable) message.obj);
				}catch (Exception ee){
					imageView.setImageDrawable((Drawable) message.obj);
				}
				}
			}
		};

		Thread thread = new Thread() {
			@Override
			public void run() {
				Drawable drawable = fetchDrawable(urlString);
				if(drawable!=null){
					Message message = handler.obtainMessage(1, drawable);
					handler.sendMessage(message);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Scales d to cover w by h and cuts out a w by h window; drawables that aren't BitmapDrawables
	 * are returned unchanged. Example: a 400x200 bitmap into 100x100 has whratio 2 above 1, so it
	 * scales to 200x100 and is cropped sideways at p.x between 0 and 100.
	 */
	public Drawable getResizedDrawable(Drawable d, int w, int h){
		

		Bitmap bitmap = null;
		
		Log.d ("_________________RESIZE","resizing");

		try{bitmap = ((BitmapDrawable)d).getBitmap();
		}catch (Exception e ){}
		if(bitmap!=null){
			Log.d ("_________________RESIZE","not null");
			int bitw = bitmap.getWidth();
			int bith = bitmap.getHeight();
			float minwhratio = (float)w/h;
			float hwratio = (float)bith/bitw;
			float whratio = (float)bitw/bith;
			// Wider than the target: match the height and crop sideways; otherwise match the width
			// and crop vertically.
			if( whratio > minwhratio ){
				int newh = h;
				int neww = (int)(newh * whratio);
				Log.d ("_________________RESIZE","w"+neww);
				Bitmap nb = Bitmap.createScaledBitmap(bitmap, neww, newh, true);
				Point p = this.imageOffsetOverFaceFocus(nb, w, h);
				Bitmap nnb = Bitmap.createBitmap(nb, p.x,0, w, h);
				Log.d ("_________________RESIZE","w_"+nnb.getWidth());
				d = new BitmapDrawable(nnb);
			}else{
					int neww = w;
					int newh = (int)(neww * hwratio);
					Bitmap nb = Bitmap.createScaledBitmap(bitmap, neww, newh, true);
					Point p = this.imageOffsetOverFaceFocus(nb, w, h);
					Bitmap nnb = Bitmap.createBitmap(nb, 0,p.y, w, h);
					d = new BitmapDrawable(nnb);
			}
			
		}else
		Log.d ("_________________RESIZE","NULL DRAWABLE");
		return d;
	}
	
	/**
	 * Returns the top-left corner of a maxw by maxh window inside b, aimed at the average eye
	 * midpoint of up to three detected faces, or the centre of the slack when none are found.
	 */
	public Point imageOffsetOverFaceFocus(Bitmap b, int maxw, int maxh){	
		int bitw = b.getWidth();
		int bith = b.getHeight();
		int dw = Math.abs(bitw - maxw);
		int dh = Math.abs(bith - maxh);
		Point rp;
		int MAX_FACES = 3;
		// The detector takes a 16-bit bitmap of even width, so it reads such a copy of b.
		Bitmap fb = Bitmap.createBitmap(b, 0, 0, bitw - bitw % 2, bith).copy(Bitmap.Config.RGB_565, false);
		FaceDetector face = new FaceDetector(fb.getWidth(),bith,MAX_FACES);
		
		FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
		
		face.findFaces(fb, faces);
		
		PointF eyesMP = new PointF();
		int md=0,mw=0,mh=0;
		int found=0;
		for (int i = 0; i < faces.length; i++) {
			// unfilled slots are null and are skipped by the catch
			try{
				faces[i].getMidPoint(eyesMP);
			if (eyesMP !=null ){
					md += faces[i].eyesDistance();
					mw += (int)eyesMP.x;
					mh += (int)eyesMP.y;
					Log.i("Face", i + " " + faces[i].confidence() + " " + 
							faces[i].eyesDistance() + " " +
							"Pose: (" +faces[i].pose(FaceDetector.Face.EULER_X) + 
							"," + faces[i].pose(FaceDetector.Face.EULER_Y) +
							"," + faces[i].pose(FaceDetector.Face.EULER_Z) + ")" +
							"Eyes Midpoint: (" + eyesMP.x + "," + eyesMP.y + ")");
				found++;
			}}catch (Exception e){}
			
			
		}
		if(found>0){
			int third = bith/3;
			mw=mw/found;
			mh=mh/found;
			
			// Centres the window on the faces, kept within the slack dw and dh.
			int offw = mw - maxw/2 ;
			int offh = mh - maxh/2;
			// Moves the window up by a third of the bitmap height before clamping each offset into
			// 0 to its slack.
			offh = offh - third;
			if( offw < 0) offw = 0;
			else if( offw > dw) offw = dw;
			if( offh < 0) offh = 0;
			else if( offh > dh) offh = dh;
			
			rp = new Point(offw,offh);
		}else
		rp = new Point(dw/2,dh/2);
		return rp;
	}
	
	/**
	 * Uses a new client per call and returns the response body's stream, which fetchDrawable
	 * closes after decoding.
	 */
	private InputStream fetch(String urlString) throws MalformedURLException, IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(urlString);
		HttpResponse response = httpClient.execute(request);
		return response.getEntity().getContent();
	}
}
