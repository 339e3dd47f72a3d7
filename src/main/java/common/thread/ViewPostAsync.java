/*
 * Runs a background job with AsyncTask-style callbacks along one of two paths chosen at
 * construction. With a View, execute queues a runnable on that view. The runnable runs
 * onPreExecute, starts a new Thread for doInBackground, and posts onPostExecute back to the view.
 * Without a View, a private AsyncTask subclass forwards each callback to this object's overridable
 * methods.
 */
package common.thread;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

/**
 * AsyncTask 를 대체해 사용하는 클래스.
 * 
 * postView 가 있으면 View 클래스의 post() 와 별도 스레드로 처리하고, 없으면 AsyncTask 로 처리.
 * 
 * */
public abstract class ViewPostAsync<Params, Progress, Result> {
	/**
	 * Static flag shared by every instance: execute on the View path sets it false, and the posted
	 * runnable sets it back to true just before onPreExecute.
	 */
	public static boolean DBUTTON_BACK = true;
	
	protected View postView = null;
	private Params[] params = null;
	private Result result = null;
	/**
	 * Created only when postView is null, so exactly one of postView and realAsync is non-null,
	 * and that one picks the path in execute and publishProgress.
	 */
	private RealAsync realAsync = null;

	public ViewPostAsync(View postView) {
		this.postView = postView;
		if (this.postView == null) {
			this.realAsync = null;
			this.realAsync = new RealAsync();
		}
	}

	protected void onPreExecute() {

	}

	@SuppressLint("NewApi")
	public void execute(final Params... params) {
		this.params = params;
		if (this.postView != null) {
			DBUTTON_BACK = false;
			this.postView.postDelayed(new Runnable() {
				@Override
				public void run() {
					DBUTTON_BACK = true;
					onPreExecute();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The result is kept in a field so the runnable posted below can read
							// it once the worker thread has finished.
							result = doInBackground(ViewPostAsync.this.params);
							postView.post(new Runnable() {
								@Override
								public void run() {
									onPostExecute(result);
								}
							});
						}
					}).start();
				}
			}, -1);
		} else if (this.realAsync != null) {
			// From Honeycomb on, AsyncTask.execute runs tasks one after another, so the thread
			// pool executor is used to let several tasks run at once.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				this.realAsync.executeOnExecutor(
						android.os.AsyncTask.THREAD_POOL_EXECUTOR, params);
			} else {
				this.realAsync.execute(params);
			}
		}
	}

	@SuppressLint("NewApi")
	public void publishProgress(final Progress... progresses) {
		if (this.postView != null) {
			this.postView.post(new Runnable() {
				@Override
				public void run() {
					onProgressUpdate(progresses);
				}
			});
		} else if (this.realAsync != null) {
			this.realAsync.publishProgressCall(progresses);
		}
	}

	protected void onPostExecute(Result result) {

	}

	protected void onProgressUpdate(Progress... values) {

	}

	protected abstract Result doInBackground(Params... params);

	private class RealAsync extends
			AsyncTask<Params, Progress, Result> {
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Exposes AsyncTask's protected publishProgress so the outer publishProgress can route
		 * progress through this task.
		 */
		public void publishProgressCall(Progress[] progresses) {
			super.publishProgress(progresses);
		}

		@Override
		protected void onPostExecute(Result result) {
			ViewPostAsync.this.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			ViewPostAsync.this.onPreExecute();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onProgressUpdate(Progress... values) {
			ViewPostAsync.this.onProgressUpdate(values);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Result doInBackground(Params... params) {
			return ViewPostAsync.this
					.doInBackground(params);
		}
	}
}
