/*
 * Shows a dialog with three labelled text fields that runs in one of two modes: a certification
 * request (name, number and email) or a password change (current, new and confirm). The mode is
 * set by setSelectCertificationOrPasswordFind, which relabels the fields and swaps their filters,
 * masking and hints. The OK button sends a form-encoded POST through HttpAsyncManager with this
 * object as the listener, and onRecieveJSON shows a result dialog. Closing that result dialog
 * closes the popup and fires the stored JustListener once. The chosen mode and listener stay in
 * fields between calls, so the mode must be set before showPopUp and before OK is pressed.
 */
package mevs.lge.com.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import common.com.ComUtil;
import common.com.view.DButton;
import common.com.view.DTextView;
import common.comclass.JustListener;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import mevs.lge.com.R;
import mevs.lge.com.user.UserInfo;

import org.json.JSONObject;

/**
 * Handles the OK button itself and receives the network results, so a single instance both sends a
 * request and handles the reply.
 */
public class CertificationPasswordFindPopUpClass	implements View.OnClickListener
	,JSONRecieveListener{
	private String tag = "CertificationPasswordFindPopUpClass";
	
	/**
	 * Used for resources, dialogs, SharedPreferences and as the request context, so it must
	 * outlive any request still in flight.
	 */
	private Context context						= null;
	/**
	 * Built once in the constructor and reused on every showPopUp, so the mode and field setup
	 * survive between shows.
	 */
	private Dialog popupDialog					= null;
	
	// 인증 == 0, 암호변경 == 1
	private int selectCertificationOrPasswordFind	= 0;
	private DTextView topText					= null;
	private DTextView centerText				= null;
	private DTextView bottomText				= null;
	private DTextView titleText					= null;
	
	private EditText certificationPasswordFindTopEdit	= null;
	private EditText certificationPasswordFindCenterEdit	= null;
	private EditText certificationPasswordFindBottomEdit	= null;
	/**
	 * One shared masking instance for all three fields in password mode; certification mode
	 * removes it again by setting null.
	 */
	private PasswordTransformationMethod passwdtm		= null;
	
	/**
	 * The inflated layout, passed to each request as its view argument as well as used for
	 * lookups.
	 */
	private View contentView						= null;
	
	/**
	 * Shown only in certification mode and hidden with GONE in password mode, so it takes no space
	 * there.
	 */
	private DTextView certificationPasswordFindBottomBottomText = null;
	/**
	 * Prepended to the second field's text in certification mode only: with companyCode "A" and
	 * input "123", sSabun is sent as "A123".
	 */
	public String companyCode = "";
	
	/**
	 * Called at most once, when the result dialog is closed, then cleared; the exit button
	 * dismisses the popup without calling it.
	 */
	private JustListener justListener = null;
	
	public CertificationPasswordFindPopUpClass(Context context){
		this.context = context;
		
		popupDialog = new Dialog(context);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Not cancelable, so the back key and outside touches do not close it; the only ways out
		// are the exit click area and the result dialogs.
		popupDialog.setCancelable(false);
		
		contentView = ComUtil.makeItemView(context, R.layout.certification_passwordfind);
		popupDialog.setContentView(contentView);
		
		DButton okButton = (DButton)contentView.findViewById(R.id.certificationPasswordFindOk);
	
		LinearLayout.LayoutParams okButtonLayoutParams = (LinearLayout.LayoutParams)ComUtil.setLayoutParams(okButton, 0, 236, 79, 0, 0, 0, 20);
		okButtonLayoutParams.gravity = Gravity.CENTER;
		okButton.setText(ComUtil.getXmlString(context, R.string.ok));
		okButton.setOnClickListener(this);
		
		DButton certificationPasswordFindExit = (DButton)contentView.findViewById(R.id.certificationPasswordFindExit);
		
		RelativeLayout.LayoutParams certificationPasswordFindExitLayoutParams = 
			(RelativeLayout.LayoutParams)ComUtil.setLayoutParamsRate(certificationPasswordFindExit, (ViewGroup)certificationPasswordFindExit.getParent()
				, 23, 22, 0, 15, 15, 0);
		certificationPasswordFindExitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		certificationPasswordFindExitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		// A larger 120 by 120 area with negative offsets of 25 that overlaps the small exit
		// button; this view, not the button, carries the dismiss listener.
		DButton certificationPasswordFindExitClickViw = (DButton)contentView.findViewById(R.id.certificationPasswordFindExitClickViw);
		RelativeLayout.LayoutParams certificationPasswordFindExitClickViwLayoutParams = 
			(RelativeLayout.LayoutParams)ComUtil.setLayoutParams(certificationPasswordFindExitClickViw, (ViewGroup)certificationPasswordFindExitClickViw.getParent()
				, 120, 120, 0, -25, -25, 0);
		certificationPasswordFindExitClickViwLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		certificationPasswordFindExitClickViwLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		certificationPasswordFindExitClickViw.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				popupDialog.dismiss();
			}
		});
		
		RelativeLayout certificationPasswordFindRelativeLayout = (RelativeLayout)contentView.findViewById(R.id.certificationPasswordFindRelativeLayout);
		ComUtil.setLayoutParams(certificationPasswordFindRelativeLayout, (ViewGroup)certificationPasswordFindRelativeLayout.getParent(), 580, 610, 0,0,0,0);
		LinearLayout certificationPasswordFindBox = (LinearLayout)contentView.findViewById(R.id.certificationPasswordFindBox);
		ComUtil.setLayoutParams(certificationPasswordFindBox, certificationPasswordFindRelativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0,0,0,0);
		ComUtil.setPadding(certificationPasswordFindBox, 17, 17, 17, 17);
		
		titleText = (DTextView)contentView.findViewById(R.id.certificationPasswordFindTitleText);
		ComUtil.setLayoutParams(titleText, certificationPasswordFindBox, ViewGroup.LayoutParams.MATCH_PARENT, 80, 0,0,0,0);
		ComUtil.setFont(titleText, 32);
		topText = (DTextView)contentView.findViewById(R.id.certificationPasswordFindTopText);
		ComUtil.setFont(topText, 32);
		ComUtil.setLayoutParams(topText, certificationPasswordFindBox, ViewGroup.LayoutParams.MATCH_PARENT, 40, 0,0,0,0);
		
		certificationPasswordFindTopEdit = (EditText)contentView.findViewById(R.id.certificationPasswordFindTopEdit);
		ComUtil.setLayoutParams(certificationPasswordFindTopEdit, certificationPasswordFindBox, ViewGroup.LayoutParams.MATCH_PARENT, 80,	0,0,0,0);
		ComUtil.setFont(certificationPasswordFindTopEdit, 32);
		
		centerText = (DTextView)contentView.findViewById(R.id.certificationPasswordFindCenterText);
		ComUtil.setFont(centerText, 32);
		ComUtil.setLayoutParams(centerText, certificationPasswordFindBox, ViewGroup.LayoutParams.MATCH_PARENT, 40, 0,10,0,0);
		bottomText = (DTextView)contentView.findViewById(R.id.certificationPasswordFindBottomText);
		ComUtil.setFont(bottomText, 32);
		ComUtil.setLayoutParams(bottomText, certificationPasswordFindBox, ViewGroup.LayoutParams.MATCH_PARENT, 40, 0,10,0,0);
		certificationPasswordFindCenterEdit = (EditText)contentView.findViewById(R.id.certificationPasswordFindCenterEdit);
		certificationPasswordFindCenterEdit.setPrivateImeOptions("defaultInputmode=english;");
		ComUtil.setLayoutParams(certificationPasswordFindCenterEdit, certificationPasswordFindBox, ViewGroup.LayoutParams.MATCH_PARENT, 80, 0,0,0,0);
		ComUtil.setFont(certificationPasswordFindCenterEdit, 32);
		
		certificationPasswordFindBottomEdit = (EditText)contentView.findViewById(R.id.certificationPasswordFindBottomEdit);
		certificationPasswordFindBottomEdit.setPrivateImeOptions("defaultInputmode=english;");
		ComUtil.setLayoutParams(certificationPasswordFindBottomEdit, certificationPasswordFindBox, ViewGroup.LayoutParams.MATCH_PARENT, 80, 0,0,0,0);
		ComUtil.setFont(certificationPasswordFindBottomEdit, 32);
		
		certificationPasswordFindBottomBottomText = (DTextView)contentView.findViewById(R.id.certificationPasswordFindBottomBottomText);
		ComUtil.setFont(certificationPasswordFindBottomBottomText, 32);
		
		passwdtm = new PasswordTransformationMethod();
		// Puts the dialog in certification mode with no listener, so a popup shown without any
		// mode call still has labels and hints.
		setSelectCertificationOrPasswordFind(0);
	}

	/**
	 * Passing no title and no listener also clears any listener set by an earlier call.
	 */
	public void setSelectCertificationOrPasswordFind(int selectCertificationOrPasswordFind) {
		setSelectCertificationOrPasswordFind(selectCertificationOrPasswordFind, null, null);
	}
	/**
	 * Every setting one mode changes is reset by the other (masking, filters, hints, IME options,
	 * bottom text visibility), so switching back and forth in either order leaves the fields
	 * consistent. Any mode other than 1 falls through to certification.
	 */
	public void setSelectCertificationOrPasswordFind(int selectCertificationOrPasswordFind, String titleStr, JustListener justListener) {
		this.selectCertificationOrPasswordFind = selectCertificationOrPasswordFind;
		
		this.justListener = justListener;
		
		switch(selectCertificationOrPasswordFind){
			case 1 :
				titleText.setText(ComUtil.getXmlString(context, R.string.passwordChange));
				topText.setText(ComUtil.getXmlString(context, R.string.passwordNow));
				centerText.setText(ComUtil.getXmlString(context, R.string.passwordNew));
				bottomText.setText(ComUtil.getXmlString(context, R.string.passwordNewCheck));
				certificationPasswordFindBottomBottomText.setVisibility(View.GONE);
				
				certificationPasswordFindTopEdit.setTransformationMethod(passwdtm);
				certificationPasswordFindTopEdit.setPrivateImeOptions("defaultInputmode=english;");
				certificationPasswordFindTopEdit.setHint("");
				// Only letters and digits can be typed into the password fields; see
				// filterAlphaNum for how a pasted chunk is handled.
				certificationPasswordFindTopEdit.setFilters(new InputFilter[] {filterAlphaNum});
				
				certificationPasswordFindCenterEdit.setTransformationMethod(passwdtm);
				certificationPasswordFindCenterEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				certificationPasswordFindCenterEdit.setPrivateImeOptions("defaultInputmode=english;");
				certificationPasswordFindCenterEdit.setHint("");
				certificationPasswordFindCenterEdit.setFilters(new InputFilter[] {filterAlphaNum});
				
				certificationPasswordFindBottomEdit.setTransformationMethod(passwdtm);
				certificationPasswordFindBottomEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				certificationPasswordFindBottomEdit.setPrivateImeOptions("defaultInputmode=english;");
				certificationPasswordFindBottomEdit.setHint("");
				certificationPasswordFindBottomEdit.setFilters(new InputFilter[] {filterAlphaNum});
				break;
			case 0 :
			default :
				titleText.setText(ComUtil.getXmlString(context, R.string.certification));
				topText.setText(ComUtil.getXmlString(context, R.string.oxactivity_OXName));
				centerText.setText(ComUtil.getXmlString(context, R.string.oxactivity_OXNumber));
				bottomText.setText(ComUtil.getXmlString(context, R.string.email));
				certificationPasswordFindBottomBottomText.setVisibility(View.VISIBLE);

				certificationPasswordFindTopEdit.setTransformationMethod(null);
				// An empty filter array removes the letter and digit restriction left by password
				// mode.
				certificationPasswordFindTopEdit.setFilters(nullInputFilter);
				// The top field's IME default follows the locale check in ComUtil.isKo, while the
				// other two fields always keep the English default set in the constructor.
				certificationPasswordFindTopEdit.setPrivateImeOptions("defaultInputmode="+(ComUtil.isKo() ? "korea" : "english") + ";");
				certificationPasswordFindTopEdit.setHint(ComUtil.getXmlString(context, R.string.certificationName));
				
				certificationPasswordFindCenterEdit.setTransformationMethod(null);
				certificationPasswordFindCenterEdit.setFilters(nullInputFilter);
				certificationPasswordFindCenterEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
				certificationPasswordFindCenterEdit.setHint(ComUtil.getXmlString(context, R.string.certificationSabun));
				
				certificationPasswordFindBottomEdit.setTransformationMethod(null);
				certificationPasswordFindBottomEdit.setFilters(nullInputFilter);
				certificationPasswordFindBottomEdit.setInputType(EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				certificationPasswordFindBottomEdit.setHint(ComUtil.getXmlString(context, R.string.certificationEmail));
				break;
		}
		
		// A given title replaces the mode's default title, so the title must be applied after the
		// switch.
		if(titleStr != null) 	titleText.setText(titleStr);
	}

	@Override
	public void onClick(View v) {
		// All three values are read before any check, and each must be non-null and non-empty to
		// go on; otherwise the allInsert dialog is shown and nothing is sent.
		String topStr = ComUtil.setGetTextSetText(certificationPasswordFindTopEdit);
		String centerStr = ComUtil.setGetTextSetText(certificationPasswordFindCenterEdit);
		String bottomStr = ComUtil.setGetTextSetText(certificationPasswordFindBottomEdit);
		
		if(topStr != null && !"".equals(topStr) && centerStr != null && !"".equals(centerStr) && bottomStr != null && !"".equals(bottomStr)){
			switch(selectCertificationOrPasswordFind){
				case 1 :	//암호변경
					String newPassWord = centerStr;
					// The new password and its confirmation must match exactly; on a mismatch no
					// request is sent and the fields are left as typed.
					if(newPassWord.equals(bottomStr)){
						// The login id and token come from UserInfo without URL encoding, while
						// both user-entered passwords go through encodeParam, so characters such
						// as "&" in them cannot split the form body.
						HttpAsyncManager.getInstance().doRequest(context, contentView, HttpAsyncManager.TYPE_POST , HttpAsyncManager.PROTOCOL_TYPE_AES_PASSWORD_CHANGE, "sSabun=" + UserInfo.id
								+ "&cLoginToken=" + UserInfo.cLoginToken + "&cJumin=" + encodeParam(topStr) + "&newCJumin=" + encodeParam(newPassWord), this, true);
					}else{
						ComUtil.showOkDialog(context, ComUtil.getXmlString(context, R.string.allNewInsert), ComUtil.getXmlString(context, R.string.ok));
					}
					break;
				case 0 :	//인증번호 발송
				default :
					// The name, the combined companyCode plus number, and the email are each
					// URL-encoded for the form body.
					HttpAsyncManager.getInstance().doRequest(context, contentView, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_CERTIFICATION, "sNm=" + encodeParam(topStr) +
							"&sSabun=" + encodeParam(companyCode + centerStr) + "&sEmail=" + encodeParam(bottomStr), this, true);
					break;
			}
		}else{
			ComUtil.showOkDialog(context, ComUtil.getXmlString(context, R.string.allInsert), ComUtil.getXmlString(context, R.string.ok));
		}
	}
	
	@Override
	public void onPreRecieve(int reqCode) {}
	@Override
	public void onProgressUpdate(int reqCode, int value) {}
	@Override
	public void doInBackground(int reqCode, String reqMsg,	int protocolCode, int tempCode, ByteArrayOutputStream baos) {}

	/**
	 * Branches only on protocolCode, so the reply is matched to the request type sent from
	 * onClick; other codes do nothing.
	 */
	@Override
	public void onRecieveJSON(int reqCode, String reqMsg, int errorCode,
			int protocolCode, JSONObject jObj) {
		switch(protocolCode){
			case HttpAsyncManager.PROTOCOL_TYPE_AES_CERTIFICATION :	//인증번호 발송
				// The server's reqMsg is shown as the message text, so the wording of the
				// certification result comes from the response.
				ComUtil.showDialog(473, context, reqMsg, ComUtil.getXmlString(context, R.string.ok), null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						popupDialog.dismiss();
						
						if(justListener != null){
							justListener.justListener(null);
							// Cleared after the call so closing a later result dialog cannot fire
							// the same listener a second time.
							justListener = null;
						}
					}
				}, null, false, null);
				break;
			case HttpAsyncManager.PROTOCOL_TYPE_AES_PASSWORD_CHANGE :	//암호변경 완료
				SharedPreferences.Editor tempSharedPreferencesEditor = context
					.getSharedPreferences("userData", Context.MODE_PRIVATE).edit();
				
				// The new password is read back from the center field when the reply arrives,
				// since onClick kept it only in a local.
				String ch = ComUtil.setGetTextSetText(certificationPasswordFindCenterEdit);
				
				UserInfo.pw = ch;
				// The new password is written to the stored key only when the SAVE_PASS preference
				// is true; UserInfo.pw is updated either way, and commit writes the edit before
				// continuing.
				if (context.getSharedPreferences("userData", Context.MODE_PRIVATE).getBoolean("SAVE_PASS", false)) tempSharedPreferencesEditor.putString("Jumin_DUMMY", ch);
				tempSharedPreferencesEditor.commit();
				
				ComUtil.showDialog(474, context, ComUtil.getXmlString(context, R.string.changeOk), ComUtil.getXmlString(context, R.string.ok), null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						popupDialog.dismiss();
						
						if(justListener != null){
							justListener.justListener(null);
							justListener = null;
						}
					}
				}, null, false, null);
				break;
		}
	}

	/**
	 * Fields are cleared on every show and focus goes to the top field, but the mode and listener
	 * from the last setSelectCertificationOrPasswordFind call stay in effect.
	 */
	public void showPopUp(){
		certificationPasswordFindTopEdit.requestFocus();
    	certificationPasswordFindTopEdit.setText("");
    	certificationPasswordFindCenterEdit.setText("");
    	certificationPasswordFindBottomEdit.setText("");
    	
    	popupDialog.show();
	}
	
	/**
	 * Checks each inserted chunk as a whole: pasting "ab1" is kept by returning null, but pasting
	 * "ab-1" is dropped entirely by returning "", not just the "-". A deletion has an empty
	 * source, which fails the pattern and returns "", so deleting still works.
	 */
	public InputFilter filterAlphaNum = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");
			if (!ps.matcher(source).matches()) {
				return "";
			}
			return null;
		}
	};
	private InputFilter[] nullInputFilter = new InputFilter[] {};
	
	/**
	 * UTF-8 form encoding: "a b@c" becomes "a+b%40c". UTF-8 is always supported in Java, so the
	 * catch only wraps the checked exception.
	 */
	static String encodeParam(String value){
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	private String[] continuousNum = {
		"00", "11", "22", "33", "44", "55", "66", "77", "88", "99"
	};
	private boolean stringIndexOf(String string, String[] stringS){
		boolean isTest = false;
		for(int i=0; i<stringS.length; i++){
			if(string.indexOf(stringS[i]) != -1){
				isTest = true;
				break;
			}
		}
		return isTest;
	}
	
	private boolean IsAlphaAndNum(String string){
		boolean isAlpha = false;
        boolean isNum = false;
        Pattern psisAlpha = Pattern.compile("^[a-zA-Z]+$");	//영문체크
        Pattern psNum = Pattern.compile("^[0-9]+$");	//숫자체크

        for (int i = 0; i < string.length(); i++) {
            CharSequence temp = string.subSequence(i, i + 1);
        	Log.i(tag, "temp======"+temp.toString());
            
            if(psisAlpha.matcher(temp).matches()) {
            	isAlpha = true;
            } 
            if(psNum.matcher(temp).matches()) {
            	isNum = true;
            }
        }
        Log.i(tag, "isAlpha:"+isAlpha+" isNum"+isNum);
		return (isAlpha && isNum);
	}
}
