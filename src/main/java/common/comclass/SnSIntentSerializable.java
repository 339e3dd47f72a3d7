package common.comclass;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Copies the given intent's contents. The private fields are never assigned here.
 */
public class SnSIntentSerializable extends Intent implements Serializable{

	private byte[][] dataMsg = null;
	private String format = null;
	private int flags = -1;
	private String idStr = null;
	private Parcelable idParcelable = null;

	public SnSIntentSerializable(Intent snsIntent){
		super(snsIntent);
	}

	public Intent getIntent(){
		return this;
	}
}
