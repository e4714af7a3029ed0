/*
 * Performs the app's HTTP GET and POST calls and records failed calls. requestGet and requestPost
 * each return the response body stream on status 200. On any other status they pass the caller's
 * action label and the status code to logAction and return null, so callers must check for null.
 * logAction writes one NetworkError row through NetworkErrorDb. appendParams only builds a URL
 * string and makes no request.
 */
package app.pay;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.entity.UrlEncodedFormEntity;

import app.network.model.NetworkError;

public class PayRequestHelper{

	// Stores a failed request's action and response code
	static void logAction(Context context, String action, int responseCode){
		// A null or empty action means nothing is recorded and no database object is opened.
		if (action == null || "".equals(action))
			return;
		NetworkErrorDb errorDb = new NetworkErrorDb(context);
		try{

			NetworkError error = new NetworkError();
			error.ntime = String.valueOf(System.currentTimeMillis());
			error.naction = action;
			error.ncode = String.valueOf(responseCode);
			error.nstatus = "";
			errorDb.insert(error);
			errorDb.close();
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			errorDb.close();
		}
	}

	public static InputStream requestGet(Context context, String action, String path, HashMap<String, Object> params) throws Exception {

		StringBuilder sb = new StringBuilder(path);
		if(params != null && !params.isEmpty()){
			sb.append("?");
			Set<Entry<String, Object>> entry = params.entrySet();
			for (Entry<String, Object> entry2 : entry) {
				String name = entry2.getKey();
				// A null map value throws NullPointerException here, before any connection is
				// made.
				String value = entry2.getValue().toString();
				sb.append(name);
				sb.append("=");
				sb.append(URLEncoder.encode(value, "UTF-8"));
				sb.append("&");
			}
			// Drops the '&' left after the last pair.
			sb.deleteCharAt(sb.length() - 1);
		}
		URL url = new URL(sb.toString());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(5 * 1000);
		connection.setRequestMethod("GET");
		// Reading the response code is what sends the request; a network failure surfaces here as
		// an exception to the caller.
		int code = connection.getResponseCode();
		if (code == 200) {
			return connection.getInputStream(); 
		}
		logAction(context,action,code);
		return null;
	}
	
	// Appends each entry as "&key=value" to the given url, the value URL-encoded
	public static String appendParams(String url,HashMap<String, Object> params){
		if(params==null){
			return url;
		}
		Iterator it = params.entrySet().iterator();  
        StringBuffer result = new StringBuffer(url);  
		while (it.hasNext()) {  
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();  
            result.append("&");  
            result.append(entry.getKey() + "=");  
            result.append(Uri.encode(String.valueOf(entry.getValue())));  
        }
		return result.toString();
	}

	/**
	 * Sends params as a UTF-8 form-encoded body; with null or empty params the POST has no body.
	 * Status handling matches requestGet.
	 */
	public static InputStream requestPost(Context context, String action, String path, HashMap<String, Object> params) throws Exception {
		HttpEntityEnclosingRequestBase post = new HttpPost(path);
		if (params != null && params.size() > 0) {
			ArrayList list_params = new ArrayList<>();
			Set<Entry<String, Object>> entry = params.entrySet();
			for (Entry<String, Object> entry2 : entry) {
				String name = entry2.getKey();
				String value = entry2.getValue().toString();
				list_params.add(new BasicNameValuePair(name, value));
			}
			post.setEntity(new UrlEncodedFormEntity(list_params, "UTF-8"));
		}
		HttpClient client = new DefaultHttpClient();
		// Connection timeout of 6000 ms, given through the client's parameter key.
		client.getParams().setParameter("http.connection.timeout", 6000); 
		HttpResponse response = client.execute(post);
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == 200) {
			return response.getEntity().getContent();	
		}
		logAction(context, action, statusCode);
		return null;
	}
	
}
