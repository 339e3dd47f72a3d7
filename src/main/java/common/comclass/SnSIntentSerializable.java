package common.comclass;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Copies the given intent's contents. The private fields are never assigned here. Intent is not
 * serializable, so its contents are written as its parcel.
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

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		Parcel parcel = Parcel.obtain();
		writeToParcel(parcel, 0);
		out.writeObject(parcel.marshall());
		parcel.recycle();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		byte[] data = (byte[]) in.readObject();
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(data, 0, data.length);
		parcel.setDataPosition(0);
		readFromParcel(parcel);
		parcel.recycle();
	}
}
