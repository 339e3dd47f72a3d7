/*
 * Static helpers shared by the screens. init, or getWidthHeightDPI, must run before any layout
 * code, because the sizing methods scale 768 x 1280 design values by the stored DISPLAY_W and
 * DISPLAY_H. The layout-param methods all end in the private setRealLayoutParams, which picks the
 * params class from a parent-kind code. The other helpers cover popups and server-time requests
 * through HttpAsyncManager. They also parse the exam list into BaseActivity's static fields, and
 * handle network and app checks, date tests and bitmap scaling.
 */
package common.com;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.BaseActivity;
import common.com.dialog.PopupDialog;
import common.comclass.NowTimeListener;
import common.file.FileLoadSave;
import common.list.DataListItem;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mevs.lge.com.exam.applist.AppDataListItem;
import mevs.lge.com.selectexam.EvaluationDataItem;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.ViewInit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers. Sizes, margins, paddings and fonts are given in pixels of a 768 x 1280 portrait
 * design and scaled to the display; -1 and -2 (MATCH_PARENT, WRAP_CONTENT) pass through.
 */
public class ComUtil {
	/**
	 * Prefix of the log lines written by isBetweenDate and noCall.
	 */
	private static String tag = "ComUtil";

	/**
	 * Every scaled value is divided by these: on a display 1080 wide, a 100 px design width
	 * becomes round(100 * 1080 / 768) = 141.
	 */
	private static final int DESIGN_W = 768;
	private static final int DESIGN_H = 1280;

	/** Display in portrait terms: W the short side, H the long one. */
	public static int DISPLAY_W = DESIGN_W;
	/**
	 * Until getWidthHeightDPI runs, both keep the design size, so every scale factor is 1 and
	 * sizes pass through unchanged.
	 */
	public static int DISPLAY_H = DESIGN_H;
	/** true in landscape. */
	public static boolean WIDTH_MODE = false;
	/**
	 * Keeps "1.0" when the package lookup in init fails.
	 */
	public static String VERSIONNAME = "1.0";

	/**
	 * Stays null until init, so setFont changes nothing before then.
	 */
	private static Typeface typeface = null;

	/**
	 * Once, from the first screen: display, typeface, version, and the tester's "test" settings
	 * that LoginActivity writes.
	 */
	public static void init(Activity activity) {
		// The display is read first, so any view sized later uses the real factors.
		getWidthHeightDPI(activity);
		typeface = Typeface.SANS_SERIF;
		try {
			VERSIONNAME = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		SharedPreferences test = activity.getSharedPreferences("test", Context.MODE_PRIVATE);
		// With no saved value this flag is set to true.
		HttpAsyncManager.getInstance().re = test.getBoolean("test", true);
		String testurl = test.getString("testurl", null);
		// The server address is replaced only when a test URL was saved; otherwise
		// HttpAsyncManager keeps its own.
		if (testurl != null) {
			HttpAsyncManager.URL_IP = testurl;
		}
		// Each switch keeps its current value when no entry is saved.
		Log.DEBUG = test.getBoolean("DEBUG", Log.DEBUG);
		Log.TOAST_SHOW = test.getBoolean("TOAST_SHOW", Log.TOAST_SHOW);
	}

	public static void getWidthHeightDPI(Activity activity) {
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		// min and max make DISPLAY_W the short side whatever the orientation: 1920 x 1080 gives
		// WIDTH_MODE true, DISPLAY_W 1080, DISPLAY_H 1920. Calling it again after a rotation keeps
		// the values consistent.
		WIDTH_MODE = displayMetrics.widthPixels > displayMetrics.heightPixels;
		DISPLAY_W = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		DISPLAY_H = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	public static int getHorizontalSize(int size) {
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) must not be scaled, or they would turn into real
		// pixel sizes; on a display 720 wide, 100 becomes round(93.75) = 94.
		if (size == ViewGroup.LayoutParams.MATCH_PARENT || size == ViewGroup.LayoutParams.WRAP_CONTENT) return size;
		return Math.round((float) size * DISPLAY_W / DESIGN_W);
	}

	public static int getVerticalSize(int size) {
		if (size == ViewGroup.LayoutParams.MATCH_PARENT || size == ViewGroup.LayoutParams.WRAP_CONTENT) return size;
		// Scales by the long side: on a display 1920 tall, 50 becomes 75.
		return Math.round((float) size * DISPLAY_H / DESIGN_H);
	}

	public static float getFontSize(int size) {
		// Scaled by the short side and not rounded, with no -1/-2 check: 30 on a display 1080 wide
		// gives 42.1875.
		return (float) size * DISPLAY_W / DESIGN_W;
	}

	public static void setFont(TextView textView) {
		if (typeface != null) {
			// Keeps the view's current style, such as bold, and uses NORMAL when it has no
			// typeface yet.
			textView.setTypeface(typeface, textView.getTypeface() == null ? Typeface.NORMAL : textView.getTypeface().getStyle());
		}
	}

	public static void setFont(TextView textView, int size) {
		setFont(textView);
		setFontSize(textView, size);
	}

	/**
	 * A group's texts, such as an IconButton's, get the size too.
	 */
	public static void setFontSize(View view, int size) {
		// The size is set in raw pixels because getFontSize has already scaled it; an sp or dp
		// unit would apply the display density on top. Buttons count as TextViews here, and other
		// views are left alone.
		if (view instanceof TextView) {
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(size));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				setFontSize(((ViewGroup) view).getChildAt(i), size);
			}
		}
	}

	/**
	 * Sets and returns layout params of the parent's class, with the size and margins scaled.
	 */
	public static ViewGroup.MarginLayoutParams setLayoutParams(View v, ViewGroup parent, int w, int h, int l, int t, int r, int b) {
		// A parent runs its layout pass with params of its own class, so the class follows the
		// parent; an unknown or null parent gets plain MarginLayoutParams.
		return setLayoutParams(v, getParentKind(parent), w, h, l, t, r, b);
	}

	/**
	 * For a parent not at hand: parentKind 0 is a LinearLayout, 1 a RelativeLayout.
	 */
	public static ViewGroup.MarginLayoutParams setLayoutParams(View v, int parentKind, int w, int h, int l, int t, int r, int b) {
		// Widths and left/right margins scale by the short side, heights and top/bottom margins by
		// the long side. On 1080 x 1920 the factors are 1.40625 and 1.5, so shapes stretch when
		// the display ratio is not 768:1280.
		return setRealLayoutParams(v, parentKind, getHorizontalSize(w), getVerticalSize(h), getHorizontalSize(l), getVerticalSize(t), getHorizontalSize(r), getVerticalSize(b));
	}

	/**
	 * Like setLayoutParams, with one scale for all six values, so the shape is kept.
	 */
	public static ViewGroup.MarginLayoutParams setLayoutParamsRate(View v, ViewGroup parent, int w, int h, int l, int t, int r, int b) {
		// Everything scales by the short side: a 100 x 100 square becomes 141 x 141 on 1080 x
		// 1920, where setLayoutParams would give 141 x 150.
		return setRealLayoutParams(v, getParentKind(parent), getHorizontalSize(w), getHorizontalSize(h), getHorizontalSize(l), getHorizontalSize(t), getHorizontalSize(r), getHorizontalSize(b));
	}

	/**
	 * Like setLayoutParams, with the values already in device pixels.
	 */
	public static ViewGroup.MarginLayoutParams setRealLayoutParams(View v, ViewGroup parent, int w, int h, int l, int t, int r, int b) {
		// No scaling here: -1, -2 and device pixels go in as they are.
		return setRealLayoutParams(v, getParentKind(parent), w, h, l, t, r, b);
	}

	/**
	 * Codes 0, 1 and 2 choose the params class, and any other code, including -1, gives generic
	 * margin params. The new params replace the view's old ones, so earlier weights or
	 * RelativeLayout rules are dropped. They are returned so callers can add rules.
	 */
	private static ViewGroup.MarginLayoutParams setRealLayoutParams(View v, int parentKind, int w, int h, int l, int t, int r, int b) {
		ViewGroup.MarginLayoutParams layoutParams = null;
		switch (parentKind) {
		case 0:
			layoutParams = new LinearLayout.LayoutParams(w, h);
			break;
		case 1:
			layoutParams = new RelativeLayout.LayoutParams(w, h);
			break;
		case 2:
			layoutParams = new FrameLayout.LayoutParams(w, h);
			break;
		default:
			layoutParams = new ViewGroup.MarginLayoutParams(w, h);
			break;
		}
		layoutParams.setMargins(l, t, r, b);
		v.setLayoutParams(layoutParams);
		return layoutParams;
	}

	/**
	 * instanceof is false for null, so a null parent also yields -1.
	 */
	private static int getParentKind(ViewGroup parent) {
		if (parent instanceof LinearLayout) return 0;
		if (parent instanceof RelativeLayout) return 1;
		if (parent instanceof FrameLayout) return 2;
		return -1;
	}

	/**
	 * LinearLayout params with a weight; parent may be null.
	 */
	public static LinearLayout.LayoutParams setLayoutParamsWeight(View v, ViewGroup parent, int w, int h, float weight, int l, int t, int r, int b) {
		// Always LinearLayout params, whatever the parent; a width of 0 stays 0 after scaling,
		// which lets the weight share out the space.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getHorizontalSize(w), getVerticalSize(h), weight);
		layoutParams.setMargins(getHorizontalSize(l), getVerticalSize(t), getHorizontalSize(r), getVerticalSize(b));
		v.setLayoutParams(layoutParams);
		return layoutParams;
	}

	/**
	 * Only the margins of the view's params change.
	 */
	public static void setMarginLayout(View v, int l, int t, int r, int b) {
		// Views whose params are unset or lack margins are left unchanged. The params are changed
		// in place, and that starts no new layout pass, hence requestLayout.
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(getHorizontalSize(l), getVerticalSize(t), getHorizontalSize(r), getVerticalSize(b));
			v.requestLayout();
		}
	}

	public static void setPadding(View v, int l, int t, int r, int b) {
		// Same axis rule as the layout params: left/right by width, top/bottom by height.
		v.setPadding(getHorizontalSize(l), getVerticalSize(t), getHorizontalSize(r), getVerticalSize(b));
	}

	/**
	 * Inflates the layout; a ViewInit root is initialised at once.
	 */
	public static View makeItemView(Context context, int layout) {
		// With a null root, the root tag's layout attributes are not turned into params, so
		// callers size the view with the helpers above. init runs before the view is returned.
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
		if (view instanceof ViewInit) {
			((ViewInit) view).init();
		}
		return view;
	}

	public static String getXmlString(Context context, int stringInt) {
		return context.getResources().getString(stringInt);
	}

	/**
	 * Shows and returns a popup. A null text hides its button, a null listener only dismisses, and
	 * a contentView takes the message's place.
	 */
	public static PopupDialog showDialog(int id, Context context, String message, String leftText, String rightText,
			DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener, boolean cancelable, View contentView) {
		PopupDialog popupDialog = new PopupDialog(context, id);
		popupDialog.setCancelable(cancelable);
		popupDialog.setMessage(message);
		popupDialog.setLeftButton(leftText, leftListener);
		popupDialog.setRightButton(rightText, rightListener);
		// Must be set before show(), which is where the view is moved into the popup.
		popupDialog.contentView = contentView;
		popupDialog.show();
		return popupDialog;
	}

	public static void showOkDialog(Context context, String message, String buttonText) {
		// Only the left button shows, and with a null listener it just dismisses; back cannot
		// close the popup.
		showDialog(0, context, message, buttonText, null, null, null, false, null);
	}

	public static boolean isKo() {
		return "ko".equals(HttpAsyncManager.lang);
	}

	/**
	 * The server's flags: T or Y is true.
	 */
	public static boolean ForTorNorY(String flag) {
		// Anything else, including null and lower-case letters, is false.
		return "T".equals(flag) || "Y".equals(flag);
	}

	public static String getHTMLColorString(String text, String color, boolean bold) {
		// The color goes in unquoted: ("A", "#ff0000", true) gives <font
		// color=#ff0000><b>A</b></font>.
		return "<font color=" + color + ">" + (bold ? "<b>" + text + "</b>" : text) + "</font>";
	}

	/**
	 * The text without blanks, written back to the view.
	 */
	public static String setGetTextSetText(TextView textView) {
		// \s strips spaces, tabs and line breaks anywhere: " ab c " becomes "abc".
		String text = textView.getText().toString().replaceAll("\\s", "");
		textView.setText(text);
		return text;
	}

	/**
	 * The installed apps among packageNames, and an entry "debugging" while USB debugging is on.
	 */
	public static ArrayList<AppDataListItem> isAppList(Context context, ArrayList<String> packageNames) {
		ArrayList<AppDataListItem> appS = new ArrayList<AppDataListItem>();
		PackageManager packageManager = context.getPackageManager();
		// The result follows the order of packageNames, and names not found are skipped silently.
		for (String packageName : packageNames) {
			try {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
				AppDataListItem app = new AppDataListItem();
				app.packageName = packageName;
				app.appName = packageManager.getApplicationLabel(applicationInfo).toString();
				app.icon = packageManager.getApplicationIcon(applicationInfo);
				appS.add(app);
			} catch (PackageManager.NameNotFoundException e) {
				// not installed
			}
		}
		// The debugging entry is added last and has no icon.
		if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
			AppDataListItem debugging = new AppDataListItem();
			debugging.packageName = "debugging";
			debugging.appName = "USB debugging";
			appS.add(debugging);
		}
		return appS;
	}

	/**
	 * The exam list of AES_GET_EXAM into BaseActivity.evaluationS; isExamList tells whether it
	 * has any exam.
	 */
	public static void actionPROTOCOL_TYPE_AES_GET_EXAM(JSONObject obj) {
		// A new list replaces the old one on every call, so a failed parse never leaves a stale
		// list.
		BaseActivity.evaluationS = new ArrayList<DataListItem>();
		try {
			JSONArray examInfoList = obj.getJSONArray("examInfoList");
			for (int i = 0; i < examInfoList.length(); i++) {
				JSONObject temp = examInfoList.getJSONObject(i);
				EvaluationDataItem data = new EvaluationDataItem();
				data.nExamCd = temp.getInt("nExamCd");
				data.sNm = temp.getString("sNm");
				data.dStartDt = temp.getString("dStartDt");
				data.dEndDt = temp.getString("dEndDt");
				data.isCancelExam = ForTorNorY(temp.getString("cCancelFg"));
				BaseActivity.evaluationS.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		BaseActivity.isExamList = BaseActivity.evaluationS.size() > 0;
	}

	/**
	 * The same, returning the exam nExamCd (null when it is not in the list).
	 */
	public static EvaluationDataItem actionPROTOCOL_TYPE_AES_GET_EXAM(JSONObject obj, int nExamCd) {
		actionPROTOCOL_TYPE_AES_GET_EXAM(obj);
		// The static list is filled first, and the lookup then runs over it.
		return UserInfo.getEvaluation(BaseActivity.evaluationS, nExamCd);
	}

	/**
	 * The server's time, "yyyy.MM.dd HH:mm:ss".
	 */
	public static void getNowTime(Context context, View postView, NowTimeListener nowTimeListener, boolean isDialog) {
		getTime(context, postView, nowTimeListener, isDialog, false);
	}

	/**
	 * The selected subject's download window and the server's time: "start_now_end".
	 */
	public static void getDownTime(Context context, View postView, NowTimeListener nowTimeListener, boolean isDialog) {
		getTime(context, postView, nowTimeListener, isDialog, true);
	}

	private static void getTime(Context context, View postView, final NowTimeListener nowTimeListener, boolean isDialog, final boolean downTime) {
		// The form body is built from the UserInfo statics at call time, so the selected exam and
		// subject must be set before this runs.
		HttpAsyncManager.getInstance().doRequest(context, postView, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_GET_TIME,
				"sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken
				+ "&nExamCd=" + UserInfo.selectEvaluationId + "&nSubjectCd=" + UserInfo.selectSubjectId,
				new JSONRecieveListener() {
					@Override
					public void onRecieveJSON(int reqCode, String reqMsg, int type, int protocolType, JSONObject json) {
						// The listener is called only when the fields parse: with downTime it gets
						// dDownStartDt, dNowDt and dDownEndDt joined by "_". A missing field calls
						// nothing.
						try {
							String time = json.getString("dNowDt");
							if (downTime) {
								time = json.getString("dDownStartDt") + "_" + time + "_" + json.getString("dDownEndDt");
							}
							nowTimeListener.endGetTime(time);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onPreRecieve(int type) {}

					@Override
					public void onProgressUpdate(int readLength, int totalLength) {}

					@Override
					public void doInBackground(int reqCode, String reqMsg, int type, int protocolType, ByteArrayOutputStream data) {}
				}, isDialog);
	}

	/**
	 * start <= now <= end; false when a date does not parse.
	 */
	public static boolean isBetweenDate(String format, String start, String now, String end) {
		// A new formatter per call, so calls on different threads share none; both ends are
		// inclusive, so now equal to start or end returns true.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		try {
			Date nowDate = simpleDateFormat.parse(now);
			return !nowDate.before(simpleDateFormat.parse(start)) && !nowDate.after(simpleDateFormat.parse(end));
		} catch (ParseException e) {
			Log.e(tag, "isBetweenDate " + e.getMessage());
			return false;
		}
	}

	public static String getCurrentDate(String format) {
		// Device clock, not server time; use getNowTime for the server's.
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * Removes the selected subject's exam package and the folder it was unpacked into.
	 */
	public static void deletFile(Context context) {
		// Selected exam 12 and subject 3 give DOWN_FILE_FOLDER + "12_3.imsqti".
		FileLoadSave.fileDelet(BaseActivity.DOWN_FILE_FOLDER + UserInfo.selectEvaluationId + "_" + UserInfo.selectSubjectId + ".imsqti");
		if (UserInfo.deletFolder != null) {
			FileLoadSave.deleteFolder(UserInfo.deletFolder);
		}
	}

	/**
	 * Ends the ringing call.
	 */
	public static void noCall(Context context) {
		try {
			// From API 28, TelecomManager.endCall is used, which needs the ANSWER_PHONE_CALLS
			// permission. Older versions reach the telephony interface through the hidden
			// getITelephony method by reflection.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
			} else {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
				getITelephony.setAccessible(true);
				Object telephony = getITelephony.invoke(telephonyManager);
				telephony.getClass().getMethod("endCall").invoke(telephony);
			}
		} catch (Exception e) {
			// Any failure, such as a missing permission or method, is only logged, and the call
			// keeps ringing.
			Log.e(tag, "noCall " + e);
		}
	}

	public static void openHelpUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets this start from a context that is not an Activity, such as a Service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * -1 no network, 0 Wi-Fi, 1 Wi-Fi not connected, 2 3G, 3 LTE.
	 */
	public static int getNetState(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null active network means none. A mobile network that is not connected also counts as
		// -1, so -1 covers both.
		if (networkInfo == null) return -1;
		if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			if (!networkInfo.isConnected()) return -1;
			// A connected LTE network gives 3, any other mobile subtype 2.
			return networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? 3 : 2;
		}
		// Every type that is not mobile, Wi-Fi included, maps to 0 when connected and 1 when not.
		return networkInfo.isConnected() ? 0 : 1;
	}

	/**
	 * Fits the bitmap into the display, keeping its shape; a smaller one is kept.
	 */
	public static Bitmap getReSizeBitmap(Bitmap bitmap) {
		// The smaller ratio fits both sides: 2000 x 1000 on 1080 x 1920 gives min(0.54, 1.92) =
		// 0.54, so the result is 1080 x 540.
		float rate = Math.min((float) DISPLAY_W / bitmap.getWidth(), (float) DISPLAY_H / bitmap.getHeight());
		// The same object comes back when it already fits, so callers must not recycle the input
		// as if they held a copy.
		if (rate >= 1) return bitmap;
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * rate), Math.round(bitmap.getHeight() * rate), true);
	}

	/**
	 * Scales the bitmap to the display's width, keeping its shape.
	 */
	public static Bitmap getRateReSizeBitmap(Bitmap bitmap) {
		// Scales up as well as down: 500 x 250 becomes 1080 x 540 on a display 1080 wide.
		return Bitmap.createScaledBitmap(bitmap, DISPLAY_W, Math.round((float) bitmap.getHeight() * DISPLAY_W / bitmap.getWidth()), true);
	}

	public static Bitmap setRoundCorner(Bitmap bitmap, int radius) {
		// ARGB_8888 is needed for the transparent corners. The rounded rectangle is drawn opaque
		// first, then SRC_IN keeps the bitmap's pixels only where it was drawn. radius is in
		// device pixels and is not scaled.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
