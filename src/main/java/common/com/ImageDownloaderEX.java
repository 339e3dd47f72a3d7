/*
 * Loads images from URLs into ImageViews on a background AsyncTask. Results are kept either as
 * files in a cache directory, named after the URL's hash, or in a two-level memory cache. Each
 * public download call first restarts a 60-second purge timer and then checks the cache. On a hit
 * it sets the view at once, possibly resized, rounded or cropped; on a miss forceDownload starts a
 * BitmapDownloaderTask, whose doInBackground calls downloadBitmap and whose onPostExecute places
 * the result. The mode setters, the crop size and the profile flag are shared instance state that
 * later and still-running calls read, so set them before the download they are meant for.
 */
package common.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import common.com.view.DProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloaderEX {

	private static final String LOG_TAG = ImageDownloaderEX.class.getSimpleName();

	/**
	 * Hard cache size limit; once the hard cache holds more entries than this, its eldest entry
	 * moves to the soft cache.
	 */
	private static final int HARD_CACHE_CAPACITY = 5;
	private static final int DELAY_BEFORE_PURGE = 60 * 1000; // 60s

	/**
	 * Target edge in pixels for setImageDownSizeOption: sampling starts once an image has at least
	 * 800*800 pixels.
	 */
	private static final int IMAGE_MAX_SIZE = 800;

	public enum CACHE_MODE {
		MEMORY_CACHE, FILE_CACHE
	}
	
	public enum EDIT_MODE {
		NORMAL, CROP, RESIZE, RATE
	}

	private String mCacheDir;
	private Context mContext;
	private CACHE_MODE cacheMode = CACHE_MODE.FILE_CACHE;
	private EDIT_MODE editMode = EDIT_MODE.NORMAL;
	private boolean mProgressBarVisibility = false;
	private boolean isProfileLoad = false;
	
	/**
	 * Crop target used by crop(); it stays 0 until downloadCrop sets it, and every later crop
	 * reads the last values set, including crops for tasks still running.
	 */
	private int mImageViewWidth = 0;
	private int mImageViewHeight = 0;

	/**
	 * Access-ordered LinkedHashMap (third argument true), so get and put both mark an entry as
	 * most recent. Its initial capacity is 5/2 = 2. Adding a sixth entry evicts the least recently
	 * used one into the soft cache, so a bitmap becomes collectable instead of being dropped
	 * outright.
	 */
	final private HashMap<String, Bitmap> sHardBitmapCache = new LinkedHashMap<String, Bitmap>(HARD_CACHE_CAPACITY / 2, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			if (size() > HARD_CACHE_CAPACITY) {
				sSoftBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
				return true;
			} else
				return false;
		}
	};

	/**
	 * Static, so unlike the hard cache it is shared by every instance, and clearCache on any
	 * instance empties it for all of them.
	 */
	private final static ConcurrentHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache =
			new ConcurrentHashMap<String, SoftReference<Bitmap>>(HARD_CACHE_CAPACITY / 2);

	// Clears the memory caches after a period without downloads.
	private Handler purgeHandler = new Handler();
	private final Runnable purger = new Runnable() {
		public void run() {
			clearCache();
		}
	};

	/**
	 * Defaults the file cache to the app's internal cache directory.
	 */
	public ImageDownloaderEX(Context context) {
		mContext =  context;
		mCacheDir = context.getCacheDir().getAbsolutePath();
	}
	
	/**
	 * mkdir creates only the last path element, so a missing parent directory leaves the directory
	 * uncreated and later file writes fail inside downloadBitmap.
	 */
	public void setCacheDir(String cacheDir) {
		mCacheDir = cacheDir;
		
		File dir = new File(cacheDir);
		if(!dir.exists()) {
			dir.mkdir();
		}
	}
	
	public void setCacheMode(CACHE_MODE cacheMode) {
		this.cacheMode = cacheMode;
	}
	
	public void setEditMode(EDIT_MODE editMode) {
		this.editMode = editMode;
	}
	
	public void setProgressBar(boolean progressBar) {
		this.mProgressBarVisibility = progressBar;
	}
	
	/**
	 * A cache hit still calls cancelPotentialDownload, so a running task for a different URL on
	 * this view is cancelled and cannot later overwrite the cached image.
	 */
	public void download(String url, ImageView imageView) {
		try {
			url = setUrlEncoding(url);
			
			resetPurgeTimer();
			Bitmap bitmap = getBitmapFromCache(url);

			if (bitmap == null) {
				forceDownload(url, imageView);
			} else {
				cancelPotentialDownload(url, imageView);
				imageView.setImageBitmap(bitmap);
			}
		} catch (UnsupportedEncodingException e) {
			 
			e.printStackTrace();
		}
	}
	
	/**
	 * On a hit, getReSizeBitmap runs twice: once for the view and once for the returned value. On
	 * a miss it returns null, and when the task finishes it applies only what editMode selects,
	 * not this resize.
	 */
	public Bitmap downloadResize(String url, ImageView imageView) {
		try {
			url = setUrlEncoding(url);
			
			resetPurgeTimer();
			Bitmap bitmap = getBitmapFromCache(url);

			if (bitmap == null) {
				forceDownload(url, imageView);
			} else {
				cancelPotentialDownload(url, imageView);
				imageView.setImageBitmap(ComUtil.getReSizeBitmap(bitmap));
				return ComUtil.getReSizeBitmap(bitmap);
			}
		} catch (UnsupportedEncodingException e) {
			 
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Corner radius 50 is applied after the resize. Like downloadResize, this returns null on a
	 * miss and the finished task does not round the image.
	 */
	public Bitmap downloadResizeRound(String url, ImageView imageView) {
		try {
			url = setUrlEncoding(url);
			
			resetPurgeTimer();
			Bitmap bitmap = getBitmapFromCache(url);

			if (bitmap == null) {
				forceDownload(url, imageView);
			} else {
				cancelPotentialDownload(url, imageView);
				Bitmap bit = ComUtil.setRoundCorner(ComUtil.getReSizeBitmap(bitmap),50);
				imageView.setImageBitmap(bit);
				return bit;
			}
		} catch (UnsupportedEncodingException e) {
			 
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * On a miss the rate resize is applied by the task only if editMode is RATE.
	 */
	public void downloadRateResize(String url, ImageView imageView) {
		try {
			url = setUrlEncoding(url);
			
			resetPurgeTimer();
			Bitmap bitmap = getBitmapFromCache(url);

			if (bitmap == null) {
				forceDownload(url, imageView);
			} else {
				cancelPotentialDownload(url, imageView);
				imageView.setImageBitmap(ComUtil.getRateReSizeBitmap(bitmap));
			}
		} catch (UnsupportedEncodingException e) {
			 
			e.printStackTrace();
		}
	}
    
	/**
	 * Stores the crop size before anything else, because both the cache path and a later
	 * onPostExecute read these fields. Cropping happens only when editMode has been set to CROP.
	 */
	public void downloadCrop(String url, ImageView imageView, int width, int height) {
		mImageViewWidth = width;
		mImageViewHeight = height;
		
		try {
			url = setUrlEncoding(url);
			
			resetPurgeTimer();
			Bitmap bitmap = getBitmapFromCache(url);

			if (bitmap == null) {
				forceDownload(url, imageView);
			} else {
				cancelPotentialDownload(url, imageView);
				imageView.setImageBitmap(bitmap);
			}
		} catch (UnsupportedEncodingException e) {
			 
			e.printStackTrace();
		}
	}
	
	/**
	 * Cache lookup only: it never starts a network request, so a miss returns null.
	 */
	public Bitmap download(String url) {
		try {
			url = setUrlEncoding(url);
			
			resetPurgeTimer();
			return getBitmapFromCache(url);
		} catch (UnsupportedEncodingException e) {
			 
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Catches every exception, not only encoding errors, and falls back to a transparent
	 * background.
	 */
	public void downloadBack(String url, ImageView imageView) {
		try {
			url = setUrlEncoding(url);
			
			resetPurgeTimer();
			Bitmap bitmap = getBitmapFromCache(url);
	
			if (bitmap == null) {
				forceDownloadBack(url, imageView);
			} else {
				cancelPotentialDownload(url, imageView);
				imageView.setBackgroundDrawable( new BitmapDrawable(bitmap) );
			}
		} catch(Exception e) {
			imageView.setBackgroundColor(Color.TRANSPARENT);
			e.printStackTrace();
		}
	}
	
	private String setUrlEncoding(String url) throws UnsupportedEncodingException {
		// The url is used as given: decoding would turn an escaped space or reserved character
		// into one that the request does not take.
		return url;
	}

	/**
	 * A null URL clears the view. A task is started only when cancelPotentialDownload reports that
	 * no task for this same URL is already running. Both cache modes share one path; the mode only
	 * matters later, inside downloadBitmap and onPostExecute.
	 */
	private void forceDownload(String url, ImageView imageView) {
		if (url == null) {
			imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
			return;
		}

		if (cancelPotentialDownload(url, imageView)) {
			switch(cacheMode) {
				case MEMORY_CACHE:
				case FILE_CACHE:
					BitmapDownloaderTask task = new BitmapDownloaderTask(imageView, false);
					// From Honeycomb on, plain execute() runs tasks one after another, so
					// THREAD_POOL_EXECUTOR is chosen to let several images download at once.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
					} else {
						task.execute(url);
					}
					
					break;
			}	
		}
	}
	
	/**
	 * Same as forceDownload, except that the task is flagged isBack so the result becomes the
	 * view's background.
	 */
	private void forceDownloadBack(String url, ImageView imageView) {
		android.util.Log.i("forceDownloadBack", "forceDownloadBack");
		if (url == null) {
			imageView.setBackgroundColor(Color.TRANSPARENT);
			return;
		}

		if (cancelPotentialDownload(url, imageView)) {
			switch(cacheMode) {
				case MEMORY_CACHE:
				case FILE_CACHE:
					BitmapDownloaderTask task = new BitmapDownloaderTask(imageView, true);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
					} else {
						task.execute(url);
					}
					
					break;
			}	
		}
	}
	
	/**
	 * Returns true when a new download should start: there is no task, or the task had a different
	 * URL and has now been cancelled. Returns false when the same URL is already in progress. A
	 * task whose url is still null, because doInBackground has not run yet, counts as different
	 * and is cancelled.
	 */
	private static boolean cancelPotentialDownload(String url, ImageView imageView) {
		BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);

		if (bitmapDownloaderTask != null) {
			String bitmapUrl = bitmapDownloaderTask.url;
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
				bitmapDownloaderTask.cancel(true);
			} else {
				// The same URL is already being downloaded.
				return false;
			}
		}
		return true;
	}

	/**
	 * Finds the task only through a DownloadedDrawable set as the view's image drawable; any other
	 * drawable, or a null view, gives null.
	 */
	private static BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable) {
				DownloadedDrawable downloadedDrawable = (DownloadedDrawable)drawable;
				return downloadedDrawable.getBitmapDownloaderTask();
			}
		}
		return null;
	}
	
	// 이미지 다운사이즈 결정.
	@SuppressWarnings("deprecation")
	private void setImageDownSizeOption(BitmapFactory.Options option) {
		
		Display mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int iOriginWidth = option.outWidth;
		int iOriginHeight = option.outHeight;

		int iConvertPixel = IMAGE_MAX_SIZE;
		int iImgWidth = option.outWidth;
		int iImgHeight = option.outHeight;
		int iCurPixel = (iImgWidth*iImgHeight);
		
		if(iCurPixel >= iConvertPixel*iConvertPixel){
			option.inSampleSize = (int)Math.pow(2, (int)Math.round(Math.log(iConvertPixel / (double) Math.max(iOriginHeight, iOriginWidth)) / Math.log(0.5)));
		}
		// Scales the recorded bounds to the display width, keeping the aspect ratio. Example: 1600
		// wide on an 800-pixel display gives rate 0.5, so the height is halved.
		if(iOriginWidth > mDisplay.getWidth()) {
			float reSizeRate = ((float)(mDisplay.getWidth()) / iOriginWidth);
			option.outWidth = mDisplay.getWidth();
			option.outHeight = (int)(option.outHeight * reSizeRate);
		}

		option.inDither = true;
		option.inJustDecodeBounds = false;
	}
	
	// 프로파일 이미지 다운사이즈 결정.
	private void setProfileSizeOption(BitmapFactory.Options option) {
		int iConvertPixel = 90;
		int iImgWidth = option.outWidth;
		int iImgHeight = option.outHeight;
		int iCurPixel = (iImgWidth*iImgHeight);
		if(iCurPixel >= iConvertPixel*iConvertPixel){
			option.inSampleSize = (int)Math.round(Math.round(Math.round(Math.max(option.outHeight, option.outWidth) / (double)90) / 2) * 2);
		}
		option.inDither = true;
		option.inJustDecodeBounds = false;
	}

	/**
	 * Returns null on a non-200 status, a missing entity or any exception. Any exception aborts
	 * the request, and the connection manager is shut down in every case, because each call builds
	 * its own client.
	 */
	public Bitmap downloadBitmap(String url) {
		final HttpClient client = new DefaultHttpClient();
		final HttpGet getRequest = new HttpGet(url);

		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) { 
				Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url); 
				return null;
			}
 
			HttpEntity entity = response.getEntity();
			if (entity == null) {
				return null;
			}

			InputStream inputStream = null;
			try {
				if (statusCode != HttpStatus.SC_OK) {
					Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url); 
					return null;
				}
				
				// The first pass reads only the bounds to pick a sample size. The stream cannot be
				// rewound, so the same request is executed again for the real decode.
				inputStream = entity.getContent();
				BitmapFactory.Options bfo= new BitmapFactory.Options();
				bfo.inJustDecodeBounds = true;						
				BitmapFactory.decodeStream(inputStream, null, bfo);
																	
				setImageDownSizeOption(bfo);
				
				entity.consumeContent();
				
				// Request the image again to decode it with the computed options
				response = client.execute(getRequest);
				response.getStatusLine().getStatusCode();
				entity = response.getEntity();
				if (entity == null) {
					return null;
				}		
			
				inputStream = entity.getContent();
				
				// MEMORY_CACHE decodes straight from the network; onPostExecute then adds the
				// result to the memory cache.
				if(cacheMode == CACHE_MODE.MEMORY_CACHE) {
					return BitmapFactory.decodeStream(inputStream, null, bfo);
				} else if(cacheMode == CACHE_MODE.FILE_CACHE) {
					// The file name is the absolute value of the URL's hashCode, the same name
					// getBitmapFromCache looks for. Two URLs with equal hashes share one file.
					String tempFilename = String.valueOf(url.hashCode() < 0 ? (url.hashCode()*-1) : url.hashCode());
					
					// Copies the whole response to disk in 4 KB chunks before decoding, so the
					// cached file holds the original bytes and only the returned bitmap is
					// downsampled.
					FileOutputStream fout = new FileOutputStream(mCacheDir + File.separator + tempFilename);
					int readLen = 0;
					byte[] bufTemp = new byte[4096];
					while( (readLen = inputStream.read(bufTemp)) != -1 ){
						fout.write(bufTemp, 0, readLen);
					}
					fout.flush();
					fout.close();

					return BitmapFactory.decodeFile(mCacheDir + File.separator + tempFilename, bfo);
				}
			} finally {
					if (inputStream != null) {
						inputStream.close();
					}  
					entity.consumeContent();
			}
		} catch (IOException e) {
				getRequest.abort();
				Log.w(LOG_TAG, "I/O error while retrieving bitmap from " + url, e);
		} catch (IllegalStateException e) {
				getRequest.abort();
				Log.w(LOG_TAG, "Incorrect URL: " + url);
		} catch (Exception e) {
				getRequest.abort();
				Log.w(LOG_TAG, "Error while retrieving bitmap from " + url, e);
		} finally {
				if ((client instanceof AndroidHttpClient)) {
					((AndroidHttpClient) client).close();
				}
				client.getConnectionManager().shutdown();
		}	
		return null;
	}
	
	/**
	 * The profile flag is set only while download runs on this thread. It affects a file-cache hit
	 * decoded here, but not the background download, which always uses setImageDownSizeOption.
	 */
	public void downloadProfImg(String url, ImageView img) {
		isProfileLoad = true;
		
		download(url, img);
		isProfileLoad = false;
	}
	
	/**
	 * Black placeholder that holds its task weakly, so a view showing it does not keep a finished
	 * or cancelled task alive.
	 */
	static class DownloadedDrawable extends ColorDrawable {
		private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

		public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {
			super(Color.BLACK);
			bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
		}

		public BitmapDownloaderTask getBitmapDownloaderTask() {
			return bitmapDownloaderTaskReference.get();
		}
	}

	/**
	 * Inner class, so it reads the outer mode fields and mProgressBarVisibility at the moment each
	 * callback runs, not when the task was created.
	 */
	class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		private String url;
		private final WeakReference<ImageView> imageViewReference;
		private RelativeLayout progressLayout;
		private ViewGroup parent;
		boolean isBack = false;
		
		@SuppressWarnings("deprecation")
		public BitmapDownloaderTask(ImageView imageView, boolean isBack) {
			if(isBack) this.isBack = isBack;
			
			imageViewReference = new WeakReference<ImageView>(imageView);
			
			// The overlay copies the image view's layout params and centres a small progress bar.
			// The parent is captured now, so the view must already be attached for the overlay to
			// appear.
			if(mProgressBarVisibility) {
				ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
				
				progressLayout = new RelativeLayout(mContext);
				progressLayout.setLayoutParams(imgParams);
				
				RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				
				ProgressBar bar = new DProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
				bar.setLayoutParams(progressParams);
				
				progressLayout.addView(bar);
				
				parent = (ViewGroup)imageView.getParent();
			}
		}
		
		@Override
		// Shows the progress bar over the image view's parent
		protected void onPreExecute() {
			android.util.Log.i("BitmapDownloaderTask", "onPreExecute");
			if(mProgressBarVisibility && parent != null) {
				parent.addView(progressLayout);
				progressLayout.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		// Actual download method, run in the task thread
		protected Bitmap doInBackground(String... params) {
			android.util.Log.i("BitmapDownloaderTask", "doInBackground");
			// params comes from the execute() call: params[0] is the url.
			url = params[0];
			return downloadBitmap(url);
		}

		@Override
		// Once the image is downloaded, associates it to the imageView
		protected void onPostExecute(Bitmap bitmap) {

			android.util.Log.i("BitmapDownloaderTask", "onPostExecute");
			// A cancelled task still runs this path, so with a null bitmap it removes the overlay
			// and may set an empty image.
			if (isCancelled()) {
				bitmap = null;
			}

			if(mProgressBarVisibility) {
				progressLayout.setVisibility(View.GONE);
				if(parent != null) {
					parent.removeView(progressLayout);
				}
			}
			
			// In FILE_CACHE mode the result is applied without checking that this task is still
			// the view's current one, and the edit mode is applied here because the bitmap did not
			// pass through getBitmapFromCache.
			if(cacheMode == CACHE_MODE.FILE_CACHE) {
				ImageView imageView = imageViewReference.get();
				if(isBack) {
					if (imageView != null) {
						imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				} else {
					if (imageView != null) {
						if(editMode == EDIT_MODE.CROP) {
							bitmap = crop(bitmap, mImageViewWidth, mImageViewHeight);
							imageView.setImageBitmap(bitmap);
						} else if(editMode == EDIT_MODE.RATE) {
							imageView.setImageBitmap(ComUtil.getRateReSizeBitmap(bitmap));
						} else {
							imageView.setImageBitmap(bitmap);	
						}
					}
				}
			} else {
				// Add bitmap to cache
				addBitmapToCache(url, bitmap);
	
				// This branch runs only in MEMORY_CACHE mode, so the second test holds and the
				// bitmap is applied whenever the view is still reachable.
				if (imageViewReference != null) {
					ImageView imageView = imageViewReference.get();
					BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
					// Change bitmap only if this process is still associated with it
					// or if the memory cache mode is used
					if ((this == bitmapDownloaderTask) || (cacheMode == CACHE_MODE.MEMORY_CACHE)) {
						if(isBack) {
							if (imageView != null) {
								imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
							}
						} else {
							if (imageView != null) {
								imageView.setImageBitmap(bitmap);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Null results are skipped, so a failed download leaves no cache entry and the next request
	 * tries the network again.
	 */
	private void addBitmapToCache(String url, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (sHardBitmapCache) {
				sHardBitmapCache.put(url, bitmap);
			}
		}
	}
	
	
	/**
	 * Scales up so the bitmap covers width x height; a bitmap already larger than both is returned
	 * as is. Example: 400x300 into 500x500 gives rate 1.25 -> 500x375; the height is short, so
	 * rate 500/375 gives 666x500.
	 */
	private Bitmap resize(Bitmap bm, int width, int height) {
		Bitmap back = null;
		
		int oriWidth = bm.getWidth();
		int oriHeight = bm.getHeight();
		
		int resizeWidth = oriWidth;
		int resizeHeight = oriHeight;
		int tempWidth = -1;
		int tempHeight = -1;
		
		float rate = 0.0f;
		
		if(oriWidth > width && oriHeight > height) {
			back = bm;
		} else {

			if(oriWidth > oriHeight) {
				rate = ((float)width / (float)oriWidth);
				resizeWidth = width;
				resizeHeight = (int)((float)oriHeight*rate);
				
				if(resizeHeight < height) {
					rate = ((float)height / (float)resizeHeight);
					tempWidth = resizeWidth;
					resizeWidth = (int)((float)tempWidth*rate);
					resizeHeight = height;
				}
			} else {
				rate = ((float)height / (float)oriHeight);
				resizeHeight = height;
				resizeWidth = (int)((float)oriWidth*rate);
				
				if(resizeWidth < width) {
					rate = ((float)width / (float)resizeWidth);
					tempHeight = resizeHeight;
					resizeWidth = width;
					resizeHeight = (int)((float)tempHeight*rate);
				}
			}
		
			back = Bitmap.createScaledBitmap(bm, resizeWidth, resizeHeight, true);
			return back;
		}
		
		return back;
	}
	
	/**
	 * Takes the top-left width x height area of the covering bitmap, clipped to its size. The
	 * original is returned only if the resized bitmap is smaller than the target in both
	 * dimensions.
	 */
	private Bitmap crop(Bitmap bm, int width, int height) {
		Bitmap back = null;
		
		if(bm == null) {
			return back;
		}
		
		Bitmap tempBm = resize(bm, width, height);
		
		int oriWidth = tempBm.getWidth();
		int oriHeight = tempBm.getHeight();
		
		if(oriWidth >= width || oriHeight >= height) {
			int x = 0;
			int y = 0;
			int w = width;
			int h = height;

			if(width > oriWidth) {
				w = oriWidth;
			}
			
			if(height > oriHeight) {
				h = oriHeight;
			}
			
			back = Bitmap.createBitmap(tempBm, x, y, w, h);
			return back;
		}
		
		return bm;
	}
	
	/**
	 * In FILE_CACHE mode a hit means the hashed file exists and is readable. It is decoded twice,
	 * bounds first and then with sampling. The memory caches are used only in MEMORY_CACHE mode.
	 */
	private Bitmap getBitmapFromCache(String url) {
		Bitmap bitmap = null;
		
		String tempFilename = String.valueOf(url.hashCode() < 0 ? (url.hashCode()*-1) : url.hashCode());
	    File file = new File( mCacheDir + File.separator + tempFilename);

	    if (cacheMode == CACHE_MODE.FILE_CACHE && !file.exists()) {
			return bitmap;
		}

		if (cacheMode == CACHE_MODE.FILE_CACHE && !file.canRead()) {
			return bitmap;
		}
		
		if(cacheMode == CACHE_MODE.FILE_CACHE) {
			BitmapFactory.Options bfo= new BitmapFactory.Options();
			bfo.inJustDecodeBounds = true;						
			BitmapFactory.decodeFile(mCacheDir + File.separator + tempFilename, bfo);

			if(isProfileLoad) {
				setProfileSizeOption(bfo);
			} else {
				setImageDownSizeOption(bfo);
			}
			
			bitmap = BitmapFactory.decodeFile(mCacheDir + File.separator + tempFilename, bfo);
			
			if(editMode == EDIT_MODE.CROP) {
				bitmap = crop(bitmap, mImageViewWidth, mImageViewHeight);
			}
			
			return bitmap;
		} else {
			// First try the hard reference cache
			synchronized (sHardBitmapCache) {
				bitmap = sHardBitmapCache.get(url);
				if (bitmap != null) {
					// Bitmap found in hard cache
					// Move element to the end, so that it is removed last
					sHardBitmapCache.remove(url);
					sHardBitmapCache.put(url, bitmap);
					return bitmap;
				}
			}
			
			// Then try the soft reference cache
			SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(url);
			if (bitmapReference != null) {
				bitmap = bitmapReference.get();
				if (bitmap != null) {
					// Bitmap found in soft cache
					return bitmap;
				} else {
					 // Soft reference has been Garbage Collected
					sSoftBitmapCache.remove(url);
				}
			}
			
			return null;
		}

	}
	
	/**
	 * Only memory is purged; files in the cache directory are left in place.
	 */
	public void clearCache() {
		sHardBitmapCache.clear();
		sSoftBitmapCache.clear();
	}
	
	/**
	 * Called by every public download, so the caches are cleared only after 60 seconds with no
	 * download calls.
	 */
	private void resetPurgeTimer() {
		purgeHandler.removeCallbacks(purger);
		purgeHandler.postDelayed(purger, DELAY_BEFORE_PURGE);
	}
	
}
