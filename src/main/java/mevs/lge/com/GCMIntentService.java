/*
 * Handles GCM push messages and device registration. onMessage reads the type, url and content
 * extras and URL-decodes url and content. It maps type A, B or C to 1, 2 or 3 (anything else to 0)
 * and hands the result to sendNotification, whose notification opens IntroActivity with the url as
 * an extra when it is non-empty. onRegistered stores the registration id in UserInfo.REG_ID and
 * posts it to the server together with the login token and user id.
 */
package mevs.lge.com;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;

import common.net.HttpAsyncManager;
import common.net.HttpAsyncRecieveListener;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import mevs.lge.com.intro.IntroActivity;
import mevs.lge.com.user.UserInfo;

/**
 * push 기능 지원하는 클래스
 * 
 **/
public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Passed to the base service constructor as the sender id used for registration.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static boolean IS_GCM_FIRST = false;
	private String tag = GCMIntentService.class.getSimpleName();

	public GCMIntentService() {
		super(SENDER_ID);
	}

	@Override
	protected void onError(Context ctx, String errorId) {
	}

	// onMessage 명세
	// type ( 필수 , 푸시타입 ) - A, B, C 에 따라 Notification id 를 구분함.
	// url ( Notification 클릭 시 IntroActivity 로 전달 )
	// content(푸시 내용) , URLDecoder.decode(content,"UTF-8")를 해준다.
	@Override
	protected void onMessage(Context ctx, Intent intent) {
		String type = intent.getExtras().getString("type");
		String url = intent.getExtras().getString("url");
		if (url != null) {
			try {
				// If decoding fails, the still-encoded url is kept and passed on.
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		String content = intent.getExtras().getString("content");
		try {
			// Like url, content is decoded only when present; decoding also turns "+" into a
			// space.
			if (content != null) content = URLDecoder.decode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Upper-casing makes the match case-insensitive, so "a" gives the same notification id as
		// "A".
		type = type.toUpperCase();
		int typeInt = 0;
		if ("A".equals(type)) {
			typeInt = 1;
		} else if ("B".equals(type)) {
			typeInt = 2;
		} else if ("C".equals(type)) {
			typeInt = 3;
		}
		// The decoded content fills both the ticker and the title, while the body text is left
		// empty.
		sendNotification(typeInt, url, content, content, "");
	}

	/**
	 * 등록된 기기정보 웹서버에 저장하기 위한 로직.
	 * 
	 * 
	 */

	@Override
	protected void onRegistered(Context ctx, String regId) {

		// Stored before the request because the request body is built from UserInfo.REG_ID.
		UserInfo.REG_ID = regId;
		// Every callback of the listener is empty, so the server's reply is not used.
		HttpAsyncManager.getInstance().doRequest(this, null, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_TOKEN,
				"cLoginToken=" + UserInfo.cLoginToken + "&sSabun=" + UserInfo.id + "&sUserToken=" + UserInfo.REG_ID,
				new HttpAsyncRecieveListener() {
					@Override
					public void onProgressUpdate(int readLength, int totalLength) {
					}

					@Override
					public void onPreRecieve(int size) {
					}

					@Override
					public void doInBackground(int type, String url, int protocol, int httpMethod, ByteArrayOutputStream baos) {
					}
				}, false);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	private void sendNotification(int type, String url, String ticker, String title, String msg) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent thisIntent = new Intent(this, IntroActivity.class);
		if (url != null && !"".equals(url)) {
			thisIntent.putExtra("url", url);
		}
		// Both the request code and the notification id are 2130903063 plus the type. Each of
		// types A, B and C therefore keeps a single notification, and a new message of the same
		// type replaces the old one. FLAG_UPDATE_CURRENT refreshes the url extra in the existing
		// pending intent. Unknown types all share the base id.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 2130903063 + type, thisIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder mCompatBuilder = new NotificationCompat.Builder(this);
		// Lollipop and later get a separate small-icon drawable, while older versions reuse the
		// launcher icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mCompatBuilder.setSmallIcon(R.drawable.ic_launcher_v2_notification);
		} else {
			mCompatBuilder.setSmallIcon(R.drawable.ic_launcher_v2);
		}
		mCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_v2));
		mCompatBuilder.setTicker(ticker);
		mCompatBuilder.setWhen(System.currentTimeMillis());
		mCompatBuilder.setContentTitle(title);
		mCompatBuilder.setContentText(msg);
		mCompatBuilder.setContentIntent(contentIntent);
		mCompatBuilder.setAutoCancel(true); // 클릭했을때 메시지 삭제.
		notificationManager.notify(2130903063 + type, mCompatBuilder.build());
	}
}
