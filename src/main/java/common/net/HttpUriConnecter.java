/*
 * Sends HTTP requests and returns the response body as a JSON object, a text buffer or raw bytes.
 * Callers reach it through one lazily created shared instance. Two POST helpers use the Apache
 * HttpClient, while reqHttpsGet and the httpConnectAndRead family use HttpURLConnection and add
 * App-Lang, App-Type and App-TimeZone headers read from HttpAsyncManager's static fields. The
 * httpConnectAndRead overloads all lead into the eight-argument version. That version can stream a
 * download into a file with a Range header, report progress, stop on a cancel flag and record the
 * failing IOException in the public exception field.
 */
package common.net;

import common.com.Log;
import common.file.FileLoadSave;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import mevs.lge.com.down.DownProgressClass;
import mevs.lge.com.down.TrueFalseListeneer;
import mevs.lge.com.user.UserInfo;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * Http 통신 담당
 *
 */
public class HttpUriConnecter {
    
    private final String tag = "HttpUriConnecter";
    /**
     * Holds the one instance handed out by getHttpUriConnecter; it is created on the first call
     * and kept afterwards.
     */
    private static HttpUriConnecter httpUriConnecter = null;
    
    public static final int TIMEOUT = 5000;
    public static final String ENCODEING_EUC_KR = "euc-kr";
    public static final String ENCODEING_UTF_8 = "UTF-8";
    
    /**
     * Content-type values for the contentType argument of the two POST methods.
     */
    public static final String ENTITY_JPG = "image/jpeg";
    public static final String ENTITY_JSON = "application/json";
    
    
    /**
     * Private so that instances come only from getHttpUriConnecter.
     */
    private HttpUriConnecter(){}
    
    /**
     * 싱글톤 인스턴스 얻기
     * @return HttpUriConnecter
     */
    public static HttpUriConnecter getHttpUriConnecter() {
        // Created lazily on the first request and returned unchanged after that, so the exception
        // field below is shared by all callers.
        if( httpUriConnecter == null ) {
            httpUriConnecter = new HttpUriConnecter();
        }
        return httpUriConnecter;
    }
    
    /**
     * JSON 형태 request 용
     * @param url
     * @param json
     * @param timeOut
     * @param encoding
     * @param contentType
     * @return
     */
    public JSONObject reqHttpPostForJSON(final String url, final JSONObject json, final int timeOut, final String encoding, final String contentType) {
        // A new client is built on each call, and only its connection timeout is set from timeOut.
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), timeOut);
        HttpResponse response;
        JSONObject jsonRev = null;
        try {
            HttpPost post = new HttpPost(url);
            
            Log.e( "url", url.toString() );
            Log.e( "json", json.toString() );
            
            // The JSON text is encoded with the given charset and sent as the whole body, with
            // contentType as its Content-Type header.
            StringEntity entity = new StringEntity(json.toString(),encoding);
            entity.setContentType(contentType);
            post.setEntity(entity);
            
            response = client.execute(post);
            if (response != null ) {
                int code = response.getStatusLine().getStatusCode();
                // Only a 200 response is read; any other status, or a null response, leaves
                // jsonRev null.
                if(HttpStatus.SC_OK==code){
                    InputStream in = response.getEntity().getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    StringBuffer builder = new StringBuffer();
                    String line = "";
                    // A newline is appended after each line, so the body is rebuilt line by line
                    // before parsing.
                    while ((line = br.readLine()) != null) {
                        Log.e("POST REV","value ; " + builder.toString());
                        builder.append(line).append("\n");
                    }
                    Log.e("REV","value ; " + builder.toString());
                    // A body that is not a JSON object throws here and is caught below, which
                    // gives null.
                    jsonRev = new JSONObject(builder.toString());
                    
                    in.close();
                    br.close();
                }
            }
            
        }catch(Exception e) {
            // Any failure, from a network error to a JSON parse error, ends in a null result.
            e.printStackTrace();
            jsonRev = null;
        }
        return jsonRev;
    }
    
    /**
     * 문자열 파라메타 POST 요청, 응답 본문 반환 (실패 시 null)
     * @param Url
     * @param params
     * @param Timeout
     * @param encodeing
     * @param contentType
     * @return
     */
    public StringBuffer reqHttpPost(final String Url, final String params, final int Timeout, final String encodeing, final String contentType) {
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), Timeout);
		HttpResponse response;
		StringBuffer builder;
		
		try {
			HttpPost post = new HttpPost(Url);
			
			Log.e("url", Url.toString());
			Log.e("params", params);
			// params is sent as the raw body with no URL encoding, so it goes out exactly as the
			// caller formatted it for contentType.
			StringEntity entity = new StringEntity(params,encodeing);
			    entity.setContentType(contentType);
			    post.setEntity(entity);
			 
			    response = client.execute(post);
			    if (response != null ) {
			        int code = response.getStatusLine().getStatusCode();
			 
			        // A non-200 status falls through to the null return below, as does a null
			        // response.
			        if(HttpStatus.SC_OK==code){
			            InputStream in = response.getEntity().getContent();
			            BufferedReader br = new BufferedReader(new InputStreamReader(in));
			            builder = new StringBuffer();
			            String line = "";
			            while ((line = br.readLine()) != null) {
			            	Log.e("POST REV","value ; " + builder.toString());
			                builder.append(line).append("\n");
			            }
			            Log.e("REV","value ; " + builder.toString());
			 
			            in.close();
			            br.close();
			 
			            // The returned buffer ends with a newline after the last line read.
			            return builder;
			        }
			    }
		}catch(Exception e) {
			e.printStackTrace();
		}
		   
		return null;

	}
    
    
    // 호스트명 검증을 하지 않는 HostnameVerifier
    final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier()
	{
		@Override
		public boolean verify(String hostname, SSLSession session)
		{
			return true;
		}
	};
	/**
	 * Sends a GET to url with params appended and returns the body decoded with encode. A non-200
	 * status gives an empty buffer, and an exception gives null.
	 */
	public StringBuffer reqHttpsGet(final String url, final String params, final int Timeout, final String encode)
	{
		HttpURLConnection conn = null;
		StringBuffer builder = new StringBuffer();
		try
		{
			
			String HttpsUrl = url;
			if(HttpsUrl.indexOf("?") == -1 && params.indexOf("?") == -1){
				HttpsUrl += "?" + params;
			}else{
				HttpsUrl += params;
			}
			
			URL isUrl = null;
			isUrl = new URL(HttpsUrl);
			// Both branches end with an HttpURLConnection in conn; for https the cast yields the
			// HttpsURLConnection subtype.
			if(isUrl.getProtocol().toLowerCase().equals("https"))
			{
				HttpsURLConnection https = (HttpsURLConnection) isUrl.openConnection();
				conn = https;
			}
			else
				conn = (HttpURLConnection) isUrl.openConnection();

			
			Log.e("RequestURL ","url : " + url);
			if(conn != null)
			{
				conn.setRequestProperty("App-Lang", HttpAsyncManager.lang);
				conn.setRequestProperty("App-Type", HttpAsyncManager.lang);
				conn.setRequestProperty("App-TimeZone", HttpAsyncManager.timeZoneId);
				conn.setConnectTimeout(Timeout);
				conn.setUseCaches(false);
				// getResponseCode sends the request, so the headers and the timeout must be set
				// before this line.
				if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), encode));

					String line = null;
					while ((line = br.readLine()) != null)
					{
						builder.append(line + "\n");
					}

					br.close();
				}
				conn.disconnect();
			}

		}
		catch (Exception e)
		{
			if (conn != null)
				conn.disconnect();
			e.printStackTrace();
			builder = null;
		}

		return builder;

	}

	
	/**
	 * Set to the IOException from the last failed httpConnectAndRead call and cleared to null when
	 * that method starts. Because the instance is shared, a later call from anywhere overwrites
	 * it.
	 */
	public IOException exception = null;


    /**
     * Http https get, post 통신
     * @param url 주소
     * @param encodeing 인코딩 
     * @param params 파라메타
     * @param Timeout connect time out
     * @return 
     */
	public ByteArrayOutputStream httpConnectAndRead(String url,
	        String params, int Timeout, String encodeing) {
	    // A null method makes the full version use GET and URL-encode the values in params.
	    return httpConnectAndRead(url, params, Timeout, encodeing, null);
	}
	
	public String httpConnectAndReadOutString(String url,
            String params, int Timeout, String encodeing, String method) {
	    String returnStr = null;
	    try {
            // A failed request gives null.
            ByteArrayOutputStream bos = httpConnectAndRead(url, params, Timeout, encodeing, method);
            // The bytes are decoded with the same charset that was used for the request
            // parameters.
            if (bos != null) returnStr = new String(bos.toByteArray(), encodeing);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
	    
	    return returnStr;
	}
	
	public ByteArrayOutputStream httpConnectAndRead(String url,
            String params, int Timeout, String encodeing, String method) {
        return httpConnectAndRead(url, params, Timeout, encodeing, method, null, null, null);
    }
	
	public ByteArrayOutputStream downProgressClassHttpConnectAndRead(String url,
            String params, int Timeout, String encodeing, String method, HttpAsyncManager.PublishProgressListener publishProgress, DownProgressClass downProgressClass) {
	    // downProgressClass serves twice: its path field names the save file, and it also acts as
	    // the cancel listener. Without it no request is made.
	    if (downProgressClass != null)
	        return httpConnectAndRead(url, params, Timeout, encodeing, method, publishProgress, downProgressClass.path, downProgressClass);
	    else
	        return null;
	}

    /**
     * 
     * @param url
     * @param params
     * @param Timeout
     * @param encodeing
     * @param publishProgress
     * @param trueFalseListeneer
     *            조건으로 멈출경우 설정
     * @return
     */
	public ByteArrayOutputStream httpConnectAndRead(String url,
	        String params, int Timeout, String encodeing, String method, HttpAsyncManager.PublishProgressListener publishProgress, String saveFileNamePath, TrueFalseListeneer trueFalseListeneer) {
		// Only a null method triggers value encoding. A given method is upper-cased, and anything
		// but POST becomes GET with params left unencoded; for example "post" becomes POST and
		// "put" becomes GET.
		String METHOD = null;
		if(method != null){
		    METHOD = method.toUpperCase();
		    if(!"POST".equals(METHOD)) 
		        METHOD = "GET";
		}else{
		    METHOD = "GET";
		    params = paramsURLEncoderEncodeing(params, encodeing);
		}
        
        exception = null;
        InputStream in = null;
        URL classUrl = null;
        HttpURLConnection m_con = null;
        ByteArrayOutputStream bos = null;
		try {
		    bos = new ByteArrayOutputStream();
		    byte[] buf = new byte[1024*128];
		    int readlen = 0;
		    int readLength = 0;
		    if ("POST".equals(METHOD)) {
		        classUrl = new URL(url);
		    } else {
		        classUrl = new URL(url + "?" + params);
		    }
			m_con = (HttpURLConnection) classUrl.openConnection();
			m_con.setRequestMethod(METHOD); // or ("GET")
			
			
			m_con.setConnectTimeout(Timeout);
			// Every request is labelled form-encoded, which matches the key=value&key=value params
			// written for POST.
			m_con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			m_con.setRequestProperty("App-Lang", HttpAsyncManager.lang);
			m_con.setRequestProperty("App-TimeZone", HttpAsyncManager.timeZoneId);
			m_con.setRequestProperty("App-countryCode", HttpAsyncManager.country_code);
			m_con.setRequestProperty("App-Type", HttpAsyncManager.lang);
			
			m_con.setDoInput(true);
            long fileSize = 0;
            RandomAccessFile randomAccessFile = null;
            // With a save path the request asks for bytes from the file's current length onward,
            // so a 4096-byte file sends "Range: bytes=4096-". The body then goes into the file
            // instead of bos.
            if(saveFileNamePath != null){
                randomAccessFile = FileLoadSave.openRandomAccessFile(saveFileNamePath);
                fileSize = randomAccessFile.length();
                m_con.setRequestProperty("Range", "bytes=" + String.valueOf(fileSize) + "-");
            }
			
			// The body must be written before getInputStream below, because that call sends the
			// request and reads the response.
			if (METHOD.equals("POST")) {
				m_con.setDoOutput(true);
				m_con.setDefaultUseCaches(false);
                m_con.setUseCaches(false);
				OutputStream out = m_con.getOutputStream();
				out.write(params.getBytes(encodeing));
				out.flush();
				out.close();
			}
			int totalLength = 0;
			
            long ti = System.currentTimeMillis();
            
			in = m_con.getInputStream();

            // This is -1 when the server sends no Content-Length.
            totalLength = m_con.getContentLength(); 
            
            Log.d("---recTime---",(System.currentTimeMillis() - ti) + ""); 
            
            //총데이터양
            if ( trueFalseListeneer != null ) {
                // The listener is given the total length before any body bytes are read, and its
                // isCancel is checked right after the header handling.
                trueFalseListeneer.exitListener(totalLength);

                //파일명을 가지고 있는 부분 분리
                Log.i(tag,"m_con.getHeaderFields() = " + m_con.getHeaderFields());
                // Map lookup is case-sensitive, so three spellings are tried. Without the header the
                // package name is left as it is.
                List<String> temp  = m_con.getHeaderFields().get("Content-Disposition");
                if(temp == null){
                    temp  = m_con.getHeaderFields().get("content-disposition");
                }
                if(temp == null){
                    temp  = m_con.getHeaderFields().get("CONTENT-DISPOSITION");
                }
                // The name is taken from just after filename=" up to the last two characters of
                // the header value. Only the first value containing filename=" is used, and the
                // result is stored in the static UserInfo.downPackageNm.
                for (int i = 0; temp != null && i < temp.size(); i++) {
                    String tempStr = temp.get(i);
                    int startNum = tempStr.indexOf("filename=\"");
                    if(startNum != -1){
                        UserInfo.downPackageNm = tempStr.substring(startNum + 10, tempStr.length() - 2);
                        Log.i(tag, "UserInfo.downPackageNm=====" + UserInfo.downPackageNm);
                        break;
                    }
                 }   
            }
            
            //데이터의 길이가 같을때 리턴
            if (trueFalseListeneer != null && trueFalseListeneer.isCancel())
                return bos;

            // A save file that is already as long as the reported length is left untouched, and an
            // empty bos is returned.
            if (randomAccessFile != null && fileSize == totalLength)
                return bos;
            
            // Reads in 128 KB chunks until read returns -1. readLength keeps the running total for
            // progress, and cancel is checked after each chunk, which leaves a partial file or
            // buffer.
            while ( true ) {
                readlen = in.read(buf);
                if(readlen < 1){
                    if(randomAccessFile != null)
                        randomAccessFile.close();
                    break;
                }
                readLength += readlen;
                
                if(randomAccessFile == null)
                    bos.write(buf, 0, readlen);
                else
                    randomAccessFile.write(buf, 0, readlen);
                
                if ( publishProgress != null ) {
                    // Reports the bytes read so far in this call and the content length, for
                    // example 131072 of 500000 after the first full chunk.
                    publishProgress.onPublishProgressListener(readLength, totalLength);
                }
                if ( trueFalseListeneer != null && trueFalseListeneer.isCancel() ) {
                    break;
                }
                
            }
		} catch (IOException e) {
		    // The failure is kept in the shared exception field, and the method returns null.
		    exception = e;
			e.printStackTrace();
			if (m_con != null) {
			    try {
                    // For a 500 response the error body replaces whatever bos held and is printed
                    // to standard error, but the caller still gets null.
                    if ( m_con.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR ) {
                        bos.reset();
                        InputStream err = m_con.getErrorStream();
                        int readlen = 0;
                        byte[] buf = new byte[1024*1024];
                        while (true) {
                            readlen = err.read(buf);
                            if(readlen < 1) break;
                            bos.write(buf, 0, readlen);
                        }
                        String output = new String(bos.toByteArray(),encodeing);
                        System.err.println(output);
                        
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
			}
			return null;
		}finally{
		    // Runs on every exit, including the early returns of bos, so the stream is closed and
		    // the connection dropped each time.
		    if ( in != null )
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
		    
		    if (m_con != null) {
                m_con.disconnect();
            }
		}
		// With a save path this buffer stays empty, because the data went to the file.
		return bos;
	}


    /**
     * 
     * @param params 인코딩할 문자열
     * @param encodeing 인코딩
     * @return
     */
    public String stringURLEncoder(String params, String encodeing) {
        // Null is returned when the charset name is not supported.
        String ret = null;
        try {
            ret = URLEncoder.encode(params, encodeing);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }
	
	/**
	 * Splits params on '&' and '=' and URL-encodes the value of each pair, so "a=b c&d" with UTF-8
	 * gives "a=b+c&d". A piece without a value is kept as written, and an empty string stays
	 * empty.
	 */
	public String paramsURLEncoderEncodeing(String params, String encodeing){
	    String[] idAndParams = params.split("&");
        String returnStr = "";
        if( idAndParams != null && idAndParams.length > 0 ){
            for (String idAndParam : idAndParams) {
                String[] idParam = idAndParam.split("=");
                if( idParam != null && idParam.length > 1 ){
                    idAndParam = idParam[0] + "=" + stringURLEncoder(idParam[1], encodeing);
                }
                returnStr += "&" + idAndParam;
            }
            // Drops the leading '&' that was added before the first piece.
            returnStr = returnStr.substring(1);
        }
	    return returnStr;
	}

}
