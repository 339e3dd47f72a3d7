/*
 * An ImageView that hands each load to a new ImageDownloaderEX, passing the view itself along with
 * the url and a progress-bar flag. Most load methods first set a placeholder as the background,
 * and many also clear the current image, so the placeholder shows while the download runs. The
 * overridden setImageBitmap removes that background once a non-null bitmap arrives. When the url
 * is null, nothing is downloaded and the view shows only the placeholder. The edit-mode variants
 * set RATE or CROP on the downloader before calling its matching download method.
 */
package common.com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import common.com.ImageDownloaderEX;

public class AsyncImageView extends ImageView {
	/**
	 * This is the context given to the constructor, and every load method passes it to the
	 * downloader it creates.
	 */
	Context mContext;
	
	public AsyncImageView(Context context) {
		super(context);
		mContext = context;
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		if(bm != null) {
			// Clearing the background drops any placeholder set by a load method, so it does not
			// show behind the loaded bitmap.
			setBackgroundDrawable(null); 
			super.setImageBitmap(bm);
		}else{
			// A null bitmap clears the image but leaves the background, so a placeholder stays
			// visible.
			super.setImageDrawable(null);
		}
	}

	/** e.g) loadImageFromWeb("abc.png") **/
	public void loadImageFromWeb(String url) {
		// A null default drawable means no placeholder, because setBackgroundDrawable(null) clears
		// the background.
		loadImageFromWeb(url, true, (Drawable)null);		
	}
	
	public void loadImageFromWeb(String url, Drawable defaultDrawable){
		loadImageFromWeb(url, true, defaultDrawable);
	}
	/** e.g) loadImageFromWeb("abc.png", true, drawable) **/
	public void loadImageFromWeb(String url, boolean progressBar, Drawable defaultDrawable) {
		// The placeholder goes in the background, and clearing the foreground keeps an earlier
		// image from showing while the new one loads.
		setBackgroundDrawable(defaultDrawable); 
		setImageDrawable(null);
		if(url!=null){   		
			ImageDownloaderEX down = new ImageDownloaderEX(mContext);
			down.setProgressBar(progressBar);
			down.download(url,this);
		}
	}

	
	/** e.g) loadImageFromWeb("abc.png", true, R.drawable.img_title_bg) **/
	public void loadImageFromWeb(String url, boolean progressBar, int defaultResource) {
		// This does the same as the Drawable version, but the placeholder is given as a resource
		// id.
		setBackgroundResource(defaultResource); 
		setImageDrawable(null);
		if(url!=null){   		
			ImageDownloaderEX down = new ImageDownloaderEX(mContext);
			down.setProgressBar(progressBar);
			down.download(url,this);
		}
	}

	public void loadImageFromWebResize(String url, boolean progressBar, Drawable defaultDrawable)  {
		// Unlike loadImageFromWeb, the current image is not cleared first, so an earlier bitmap
		// stays until it is replaced.
		setBackgroundDrawable(defaultDrawable);
		if(url!=null){
			ImageDownloaderEX down = new ImageDownloaderEX(mContext);
			down.setProgressBar(progressBar);
			down.download(url,this);
		}
	}
	
	/** img 크기를 줄여서 로드한다 	 */
	public void loadImageFromWebReSize(String url) {
		loadImageFromWebReSize(url, true, (Drawable)null);		
	}
	
	/** img 크기를 줄여서 로드한다 	 */
	public Bitmap loadImageFromWebReSize(String url, boolean progressBar, Drawable defaultDrawable) {
		// The method returns whatever downloadResize returns, or null when the url is null, and it
		// does not clear the current image first.
		setBackgroundDrawable(defaultDrawable); 
		Bitmap bm = null;
		if(url!=null){   		
			ImageDownloaderEX down = new ImageDownloaderEX(mContext);
			down.setProgressBar(progressBar);
			bm = down.downloadResize(url, this);
		}
		return bm;
	}

	/** img 크기를 줄여서 로드한다 	 */
	public void loadImageFromWebReSizeRound(String url) {
		loadImageFromWebReSizeRound(url, true, (Drawable)null);		
	}
	
	/** img 크기를 줄여서 로드한다 	 */
	public Bitmap loadImageFromWebReSizeRound(String url, boolean progressBar, Drawable defaultDrawable) {
		// This matches loadImageFromWebReSize but calls downloadResizeRound, and it returns null
		// when the url is null.
		setBackgroundDrawable(defaultDrawable); 
		Bitmap bm = null;
		if(url!=null){   		
			ImageDownloaderEX down = new ImageDownloaderEX(mContext);
			down.setProgressBar(progressBar);
			bm = down.downloadResizeRound(url, this);
		}
		return bm;
	}
	
	/** default ProgressBar true */
	public void loadImageFrom(String fullUrl) {
		loadImageFrom(fullUrl, true);		
	}
	
	/** Full url Image loadImageFrom("http://img.example/abc.png") */
	public void loadImageFrom(String fullUrl, boolean isProgress){
		// Neither the background nor the current image is touched here; only the download is
		// started.
		if(fullUrl != null){
			ImageDownloaderEX down = new ImageDownloaderEX(mContext);
			down.setProgressBar(isProgress);
			down.download(fullUrl,this);
		}
	}
	
	public void loadImageBackFrom(String fullUrl) {
		if(fullUrl != null){
			// setProgressBar is not called, so the downloader's own setting is left as it is.
			ImageDownloaderEX down = new ImageDownloaderEX(mContext);
			down.downloadBack(fullUrl,this);
		}
	}
	
	public void loadProfImgFromWeb(String url, boolean progressBar) {
		loadProfImgFromWeb(url, progressBar, (Drawable) null);
	}
	public void loadProfImgFromWeb(String url, boolean progressBar, Drawable defaultDrawable) {
		// This clears the view like loadImageFromWeb, but it downloads through downloadProfImg.
		setBackgroundDrawable(defaultDrawable); 
		setImageDrawable(null);
		if(url!=null){   		
			ImageDownloaderEX down = new ImageDownloaderEX(mContext);
			down.setProgressBar(progressBar);
			down.downloadProfImg(url, this);
		}
	}
	
	
	/**  img 크기를 비율로 줄여서 로드한다 <br>	 */ 
	public void loadImageFromWebRateReSize(String url, boolean progressBar, Drawable defaultDrawable) {
		setBackgroundDrawable(defaultDrawable);
		if(url!=null){   		
			ImageDownloaderEX down = new ImageDownloaderEX(mContext);
			// RATE mode is set before the download call, and the current image is kept until it is
			// replaced.
			down.setEditMode(ImageDownloaderEX.EDIT_MODE.RATE);
			down.setProgressBar(progressBar);
			down.downloadRateResize(url, this);
		}
	}	
	
	
	/**  img 크롭  <br>	 */
	public void loadCropImageFromWeb(String url, Drawable defaultDrawable, 
			int w, int h) {
		setBackgroundDrawable(defaultDrawable); 
		setImageDrawable(null);
		if(url!=null){   		
			ImageDownloaderEX down = new ImageDownloaderEX(mContext);
			down.setEditMode(ImageDownloaderEX.EDIT_MODE.CROP);
			// The progress bar is always on here, and w and h are passed through as the crop size.
			down.setProgressBar(true); 
			down.downloadCrop(url, this, w, h);
		}
	}
	  
}
