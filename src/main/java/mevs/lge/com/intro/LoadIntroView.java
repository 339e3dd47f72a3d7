/*
 * Drives the intro screen's startup checks: constructing it inflates the layout and sends a
 * version request, and onRecieveJSON routes each response by protocol type. A local version at
 * least as new as the server's leads to a notice request; an older one shows an upgrade dialog
 * that opens the store page and exits. The notice response either shows a message and exits, or
 * opens LoginActivity with the notice text.
 */
package mevs.lge.com.intro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.Log;
import common.com.view.DProgressBar;
import common.com.view.DTextView;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;

import mevs.lge.com.R;
import mevs.lge.com.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadIntroView implements JSONRecieveListener {
	private String tag = "LoadIntroView";
	public View layout = null;
	
	private Context context = null;
	private String sContent = null;
	
	public LoadIntroView(Context context) {
		// init works only from its parameter, because the context field is assigned after init
		// returns, and the response handlers read that field.
		init(context);
		this.context=context;
	}
	
	private void init(final Context context){
		layout = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadintroview, null, true);
		LinearLayout loadIntroTotalLinearLayout = (LinearLayout)layout.findViewById(R.id.loadIntroTotalLinearLayout);
		
		DTextView loadintroviewText = (DTextView)layout.findViewById(R.id.loadintroviewText);
		ComUtil.setFontSize(loadintroviewText, 50);
		ComUtil.setLayoutParamsRate(loadintroviewText, (ViewGroup)layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 200, 0, 0);
		
		ImageView loadintroviewImage = (ImageView)layout.findViewById(R.id.loadintroviewImage);
		ComUtil.setLayoutParamsRate(loadintroviewImage, (ViewGroup)layout, 431, 444, 0, 70, 0, 0);
		
		DProgressBar loadintroviewProgressBar = (DProgressBar)layout.findViewById(R.id.loadintroviewProgressBar);
		ComUtil.setLayoutParamsRate(loadintroviewProgressBar, (ViewGroup)layout, 128, 128, 0, 33, 0, 0);
		
		// The bottom text comes from the hosting activity, so the context passed in must be a
		// BaseActivity.
		loadIntroTotalLinearLayout.addView(((BaseActivity)context).makeBottomText(layout, Color.rgb(205, 205, 207)));
		
		HttpAsyncManager.getInstance().doRequest(context,layout, 
					HttpAsyncManager.TYPE_POST, 
					HttpAsyncManager.PROTOCOL_TYPE_AES_VERINFO, 
					"cType=2", 
					this, false);		
	}
	
	/**
	 * Filled from the context on first use and read later by the upgrade dialog's click handler.
	 */
	private String packageName = null;
	public void actionPROTOCOL_TYPE_VERSION(JSONObject obj) throws JSONException{
		String[] localVersion	= ComUtil.VERSIONNAME.split("\\.");
		
		String 	cVersion 		= obj.getString("cVersion");
		
		
				cVersion 		= cVersion==null?"1.0":cVersion;
		String[] serverVersion 	= cVersion.split("\\.");
		// 점으로 나눈 자리마다 숫자로 비교한다. 없는 자리는 0 이다.
		int compare = 0;
		// Example: local 1.2 against server 1.10 compares 1 with 1, then 2 with 10, so compare is
		// -1 and the upgrade dialog shows. Local 1.2 against 1.2.0 compares the padded 0 with 0
		// and stays equal.
		for (int i = 0; compare == 0 && i < Math.max(localVersion.length, serverVersion.length); i++) {
			compare = Integer.compare(i < localVersion.length ? Integer.parseInt(localVersion[i]) : 0, i < serverVersion.length ? Integer.parseInt(serverVersion[i]) : 0);
		}
		
		Log.i(tag, "VERSIONNAME:"+ComUtil.VERSIONNAME+"\n"+"cVersion:"+cVersion);
		if(compare<0){
			if(packageName ==null)packageName = context.getPackageName();
			// The text is split at the 00000 marker and the server version goes between the two
			// pieces, so "Update to 00000 now" with 2.1 gives "Update to 2.1 now". With no marker,
			// upStr2 stays empty and the version is appended; any pieces past the second are
			// dropped.
			String temp[] = ComUtil.getXmlString(context, R.string.LoadIntroView_Class_upgrade_total).split("00000");
			
			String upStr1 = "";
			String upStr2 = "";
			
			for(int i=0;i<temp.length;i++){
				switch(i){
					case 0:upStr1 = temp[i];break;
					case 1:upStr2 = temp[i];break;
				}				
			}
			
			ComUtil.showDialog(15, context, 
					upStr1+cVersion+upStr2, ComUtil.getXmlString(context, R.string.LoadIntroView_Class_upgrade), 
					null, new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// Opens the store page for this package and then ends the process at
							// once, so the app never reaches the notice step from this dialog.
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName)));
							System.exit(0);						
						}
					}, null,false,null);
		}else{
			// 공지사항을 받은 뒤 로그인 화면으로 간다 (actionPROTOCOL_TYPE_INTEO_NOTICE)
			HttpAsyncManager.getInstance().doRequest(context, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_NOTICE_AWAKE, "", this, false);
		}
		
	}
	public void actionPROTOCOL_TYPE_INTEO_NOTICE(JSONObject obj) throws JSONException{
		// The notice text is read before the exit flag, so both branches use the same content.
		sContent = obj.getString("sContent");
		
		boolean	cAppExitFg = ComUtil.ForTorNorY(obj.getString("cAppExitFg"));
		if(cAppExitFg){
			ComUtil.showDialog(16, context, sContent, ComUtil.getXmlString(context, R.string.ok), 
					null, new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							System.exit(0);						
						}
					}, null,false,null);
		}else{
			Intent subIntent = new Intent();
			subIntent.putExtra("introNotice", sContent);
			((BaseActivity)context).goNextActity(LoginActivity.class,subIntent, true);
		}
	}
	@Override
	public void onRecieveJSON(int statusCode, String resStr, int requestMode, int protocolType, JSONObject obj) {
		try{
			// A non-OK status shows the response text and goes no further, so the intro stays on
			// screen with no next step.
			if(statusCode!=HttpAsyncManager.RESULT_OK){
				ComUtil.showOkDialog(context, resStr, ComUtil.getXmlString(context, R.string.ok));
			}else{
				switch(protocolType){
					case HttpAsyncManager.PROTOCOL_TYPE_AES_VERINFO	:actionPROTOCOL_TYPE_VERSION(obj);break;			
					case HttpAsyncManager.PROTOCOL_TYPE_AES_NOTICE_AWAKE	:actionPROTOCOL_TYPE_INTEO_NOTICE(obj);break;					
					default:break;
				}
			}
		}catch(JSONException e){
			// A JSON field missing from a response ends up here and is shown in a dialog, which
			// also stops the startup chain.
			e.printStackTrace();
			ComUtil.showOkDialog(context, e.getMessage(), ComUtil.getXmlString(context,R.string.ok));
		}
	}
	/**
	 * This screen does not use the progress, pre-receive or raw-stream callbacks.
	 */
	@Override
	public void onProgressUpdate(int progress, int totalLength) {}
	@Override
	public void onPreRecieve(int requestMode) {}

	@Override
	public void doInBackground(int requestMode, String resStr, int statusCode,int protocolType,	final ByteArrayOutputStream bis) {
		
	}
}
