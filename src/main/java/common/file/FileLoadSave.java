/*
 * Static helpers for Android file storage: lazily cached path prefixes, open/load/save calls, a
 * big-endian int codec, a flat directory copy, storage-space queries and Java object
 * serialization. Open and save calls never throw; they print the stack trace and return null,
 * false, an empty array or nothing, so callers must check results. The three path prefixes are
 * static state shared by all callers, filled on first use from whichever Context arrives first.
 * Streams returned by the open methods belong to the caller, who must close them.
 */
package common.file;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Arrays;

public class FileLoadSave {
	/**
	 * The private constructor keeps the class static-only.
	 */
	private FileLoadSave() {}
	/**
	 * Each path cache stays null until its getter first runs; later calls return the cached string
	 * and ignore their Context.
	 */
	private static String pathFile = null;
	private static String pathDatabases = null;
	private static String pathSd = null;
	public static String getPathFile(Context context) {
		// For package com.example.app this gives "/data/data/com.example.app/files/"; the trailing
		// slash lets callers append a bare file name.
		if(pathFile == null) pathFile = "/data/data/" + context.getPackageName() + "/files/";
		return pathFile;
	}
	public static String getPathDatabases(Context context) {
		if(pathDatabases == null) pathDatabases = "/data/data/" + context.getPackageName() + "/databases/";
		return pathDatabases;
	}
	public static String getPathSd(Context context) {
		// Built as external storage root + "/" + package name + "/", also ending in a slash.
		if(pathSd == null) pathSd = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/";
		return pathSd;
	}
	/**
	 * Any exception, such as a null name making new File throw, is reported as "does not exist".
	 */
	public static boolean fileIs(String fullFileName) {
		boolean is = false;
		try {
			is = new File(fullFileName).exists();
		} catch (Exception e) {
			e.printStackTrace();
			is = false;
		}
		return is;
	}
	/**
	 * A missing file counts as success, so true means the file is gone afterwards, not that this
	 * call removed it.
	 */
	public static boolean fileDelet(String fullFileName) {
		boolean delete = false;
		try {
			if(fileIs(fullFileName)) {
				delete = new File(fullFileName).delete();
			} else {
				delete = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			delete = false;
		}
		return delete;
	}
	/**
	 * Children are removed before their parent because File.delete fails on a non-empty directory;
	 * the result of each delete is ignored.
	 */
	public static void deleteFolder(String parentPath) {
		File file = new File(parentPath);		
		if (file.exists()) {
			String[] fnameList = file.list();
			int fCnt = fnameList.length;
			for (int i = 0; i < fCnt; i++) {
				String childPath = parentPath + "/" + fnameList[i];
				File f = new File(childPath);
				if (!f.isDirectory()) {
					f.delete();
				} else {
					deleteFolder(childPath);
				}
			}
			File f = new File(parentPath);
			f.delete();
		}
	}
	/**
	 * A missing or unopenable file yields null instead of an exception; the caller owns and closes
	 * the stream.
	 */
	public static InputStream openInputStream(String fullFileName) {
		InputStream in = null;
		try {
			in = new FileInputStream(fullFileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			in = null;
		}
		return in;
	}
	public static DataInputStream openDataInputStream(String fullFileName) {
		InputStream in = openInputStream(fullFileName);
		return in == null ? null : new DataInputStream(in);
	}
	public static byte[] loadData(String fullFileName, byte[] data) {
		DataInputStream in = openDataInputStream(fullFileName);
		// An unopenable file gives an empty array, never null.
		if(in == null) return new byte[0];
		try {
			// A null or empty buffer is replaced by 1024 bytes. One read fills at most data.length
			// bytes, and the array returned holds only the bytes read.
			if(data == null || data.length == 0) data = new byte[1024];
			int len = in.read(data, 0, data.length);
			// For a 300-byte file and a null buffer, the 1024-byte buffer is read once, len is 300
			// and 300 bytes are returned; on an empty file read gives -1 and Math.max turns that
			// into length 0.
			data = Arrays.copyOf(data, Math.max(len, 0));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * Each line read is appended with "\n" after the incoming text; an unopenable file returns
	 * data unchanged, which may be null.
	 */
	public static String loadData(String fullFileName, String data) {
		DataInputStream in = openDataInputStream(fullFileName);
		if(in == null) return data;
		try {
			if(data == null) data = "";
			String line;
			while ((line = in.readLine()) != null) {
				data += line + "\n";
			}
			data.trim();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	public static FileOutputStream openFileOutputStream(String fullFileName) {
		// The parent part keeps its trailing slash, e.g. "/sdcard/app/a.txt" gives "/sdcard/app/";
		// without any slash it is the empty string.
		String path = fullFileName.substring(0, fullFileName.lastIndexOf("/")+1);
		try {
			return new FileOutputStream(fullFileName);
		} catch (FileNotFoundException e) {
			// create the missing parent folders and the file, then retry
			try {
				// A file at the filesystem root needs no folders created.
				if(!"/".equals(path)) {
					new File(path).mkdirs();
				}
				// If createNewFile returns false, because the file already exists, null is
				// returned.
				if(new File(fullFileName).createNewFile()) return new FileOutputStream(fullFileName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Mode "rw" opens without truncating, so existing contents stay and the pointer starts at 0; a
	 * missing file and its folders are created first.
	 */
	public static RandomAccessFile openRandomAccessFile(String fullFileName) {
		String path = fullFileName.substring(0, fullFileName.lastIndexOf("/")+1);
		try {
			File file = new File(fullFileName);
			if(file.exists()) {
				return new RandomAccessFile(file.getAbsolutePath(), "rw");
			} else {
				if(!"/".equals(path)) {
					new File(path).mkdirs();
				}
				if(file.createNewFile()) return new RandomAccessFile(file.getAbsolutePath(), "rw");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static DataOutputStream openDataOutputStream(String fullFileName) {
		FileOutputStream out = openFileOutputStream(fullFileName);
		return out == null ? null : new DataOutputStream(out);
	}
	/**
	 * FileOutputStream truncates, so the file ends up holding exactly data.
	 */
	public static void saveFileOutputStream(String fullFileName, byte[] data) {
		FileOutputStream out = openFileOutputStream(fullFileName);
		if(out == null) return;
		try {
			out.write(data);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void saveDataOutputStream(String fullFileName, byte[] data) {
		DataOutputStream out = openDataOutputStream(fullFileName);
		if(out == null) return;
		try {
			out.write(data);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * writeUTF stores a two-byte length before modified UTF-8, so this file is read back with
	 * readUTF, not line by line; text over 65535 encoded bytes throws an IOException that is only
	 * printed.
	 */
	public static void saveDataOutputStream(String fullFileName, String data) {
		DataOutputStream out = openDataOutputStream(fullFileName);
		if(out == null) return;
		try {
			out.writeUTF(data);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads four bytes big-endian from spos, so spos + 3 must be in range; masking with 0xff stops
	 * sign extension, e.g. bytes 00 00 01 02 give 258.
	 */
	public static int getIntTo1Byte(byte[] data, int spos) {
		return ((data[spos] & 0xff) << 24) 
					+ ((data[spos+1] & 0xff) << 16) 
					+ ((data[spos+2] & 0xff) << 8) 
					+ ((data[spos+3] & 0xff) << 0);
	}
	/**
	 * Inverse of getIntTo1Byte: 258 gives {0, 0, 1, 2} and -1 gives four 0xff bytes.
	 */
	public static byte[] getBytesToInt(int v) {
		byte data[] = new byte[4];
		data[0] = (byte)((v >> 24) & 0xff);
		data[1] = (byte)((v >> 16) & 0xff);
		data[2] = (byte)((v >> 8) & 0xff);
		data[3] = (byte)((v >> 0) & 0xff);
		return data;
	}
	/**
	 * 复制一个目录下所有文件到指定的路径。
	 * @param fromString 目录文件夹
	 * @param toString 目的文件夹
	 */
	public static void copyFilesFormTo(String fromString, String toString) {
		// Only direct children are copied, and toString must end in a separator because a child
		// name is appended to it directly at the copy target.
		final File[] fileList = new File(fromString).listFiles();
		new File(toString).mkdirs();
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		File saveFile;
		for (int i = 0; i < fileList.length; i++) {
			// /sdcard/a/a.txt
			saveFile = new File(toString + fileList[i].getName());
			try {
				inputStream = new FileInputStream(fileList[i]);
				outputStream = new FileOutputStream(saveFile);
				byte[] buf = new byte[1024];
				int len = 0;
				// read returns -1 at end of file, which ends the loop.
				while ((len = inputStream.read(buf)) > 0) {
					outputStream.write(buf, 0, len);
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
						// Nulling both streams keeps a later file's finally block from closing a
						// stream closed here.
						inputStream = null;
					}
					if (outputStream != null) {
						outputStream.close();
						outputStream = null;
					}
				} catch (IOException e3) {
					e3.printStackTrace();
				}
			}
		}
	}
	/** 
	 * 判断是否存在外部存储
	 */  
	private static boolean IsExternalMemoryAvailable(){  
	  	// Only MEDIA_MOUNTED counts; a read-only mount is treated as unavailable.
	  	String sdcard = Environment.MEDIA_MOUNTED;  
	  	String state = Environment.getExternalStorageState();  
	  	if (sdcard.equals(state))	return true;
	  	else 						return false;
	}
	/** 
	 * 得到内置存储总空间
	 */
	private static long GetTotalInternalMemorySize() {
		File localFile = Environment.getDataDirectory();
		StatFs statFs = new StatFs(localFile.getPath());  
	  	long blockSize = statFs.getBlockSize();  
	  	long blockCount = statFs.getBlockCount();
	  	// Both factors are long, so total bytes, block size times block count, are computed
	  	// without int overflow.
	  	return (blockSize * blockCount);  
	}
	/** 
	 * 得到内置可使用存储空间
	 */
	public static long GetAvailableInternalMemorySizeInt() {
		// Delegates unchanged to GetAvailableInternalMemorySize.
		return GetAvailableInternalMemorySize();
	}
	public static long GetAvailableInternalMemorySize() {
		File localFile = Environment.getDataDirectory();
		StatFs statFs = new StatFs(localFile.getPath());
		long blockSize = statFs.getBlockSize();  
	 	long blockAvailable = statFs.getAvailableBlocks();
	 	return (blockSize * blockAvailable);  
	}
	/** 
	 * 得到外置存储总空间，不可用时返回 -1
	 */
	public static long GetTotalExternalMemorySize(){
		long total;
		// When external storage is not mounted, -1 is returned instead of a size.
		if (IsExternalMemoryAvailable()){  
			File localFile = Environment.getExternalStorageDirectory();  
		  	StatFs statFs = new StatFs(localFile.getPath());
		  	long blockSize = statFs.getBlockSize();  
		  	long blockCount = statFs.getBlockCount();
		  	total = (blockSize * blockCount);  
		  	return total;  
		}  
		else {  
		  	total = -1;  
		  	return total;
		}
	}
	/** 
	 * 得到外置可使用空间容量，不可用时返回 -1
	 */
	public static long GetAvailableExternalMemorySize() {
	  	long available;  
	  	if (IsExternalMemoryAvailable()) {  
		  	File localFile = Environment.getExternalStorageDirectory();
		  	StatFs statFs = new StatFs(localFile.getPath());
		  	long blockSize = statFs.getBlockSize();  
		  	long blockAvailable = statFs.getAvailableBlocks();
		  	available = (blockSize * blockAvailable);  
		  	return available;  
		} else {  
		  	available = -1;  
		  	return available;  
		}
	}
	/**  
	 * 格式化文件长度字符串 
	 *   
	 * @param size 文件长度（字节）
	 */  
	public static String FormatSize(long size)
	{  
	  	StringBuilder resultBuffer; 
	  	long szBandwidth = size;
	  	String suffix = null;
	  	
	  	// Division truncates and stops at MB: 1,048,575 bytes gives "1,023KB", 1000 bytes gives
	  	// "1,000", and 5,368,709,120 bytes gives "5,120MB".
	  	if (szBandwidth >= 1024)  
	  	{  
		  	suffix = "KB";  
		  	szBandwidth /= 1024;  
		  	if (szBandwidth >= 1024) 
		  	{  
			  	suffix = "MB";  
			  	szBandwidth /= 1024;  
			}  
		}  
	  	resultBuffer = new StringBuilder(Long.toString(szBandwidth));  
	  	int commaOffset = resultBuffer.length() - 3;  
	  	// Commas go in every three digits from the right; the loop stops at offset 0 so no comma
	  	// leads the number.
	  	while (commaOffset > 0) 
	  	{  
		  	resultBuffer.insert(commaOffset, ',');  
		  	commaOffset -= 3;  
		} 
	  	if (suffix != null)	resultBuffer.append(suffix);  
	  	return resultBuffer.toString();
	}
	/** 
	 * 文件改名
	 * @param fullFileName 原始文件路径
	 * @param fullFileNameR 新的文件路径
	 */  
	public static boolean fileRenameTo(String fullFileName, String fullFileNameR) {
		boolean returnFlag = false;
		try {
			File file = new File(fullFileName);
			File fileNew = new File(fullFileNameR);
			// An existing target blocks the rename and false is returned; otherwise the result of
			// File.renameTo is passed through.
			if (!fileNew.exists()) returnFlag = file.renameTo(fileNew);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnFlag;
	}
	public static void writeObjectFile(Serializable obj, String fullFileName) {
		try {
			// Unlike openFileOutputStream, no parent folders are created here, so a missing folder
			// only prints a stack trace.
			FileOutputStream out = new FileOutputStream(fullFileName);
			BufferedOutputStream outStr = new BufferedOutputStream(out);
			ObjectOutputStream objOut = new ObjectOutputStream(outStr);
			objOut.writeObject(obj);
			// Closing the object stream flushes the buffered bytes to the file.
			objOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static Serializable readObjectFile(String fullFileName) {
		Serializable returnObject = null;
		try {
			FileInputStream in = new FileInputStream(fullFileName);
			BufferedInputStream inStr = new BufferedInputStream(in);
			ObjectInputStream objIn = new ObjectInputStream(inStr);
			// Any failure, such as a missing file or an unknown class, leaves null; callers cast
			// the result to the expected type.
			returnObject = (Serializable) objIn.readObject();
			objIn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnObject;
	}
}
