package app.pay;

import android.content.Context;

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

import u300700oOOo.O8u3007oO8u300788.u3007Ooo.Ou30078O08OOo;
import u300700oOOo.O8u3007oO8u300788.u3007Ooo.ou3007u3007oou3007o.o8o0.ou30070u30078ou3007;
import u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007o.Oo;
import u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007u3007O8u30070u3007.u300700oOOo_2;
import u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007u3007O8u30070u3007.OoO08o.Oo0_2;
import u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007u3007O8u30070u3007.OoO08o.oo0u3007OOu3007O8;
import u300700oOOo.O8u3007oO8u300788.u3007Ooo.u3007u3007O8u30070u3007.ou30070u30078ou3007.u3007u3007_2;

import app.network.model.NetworkError;

public class PayRequestHelper{

	// Stores a failed request's action and response code
	static void logAction(Context context, String action, int responseCode){
		if (action == null || "".equals(action))
			return;
		NetworkErrorDb nd = new NetworkErrorDb(context);
		try{

			NetworkError nModel = new NetworkError();
			nModel.ntime = String.valueOf(System.currentTimeMillis());
			nModel.naction = action;
			nModel.ncode = String.valueOf(responseCode);
			nModel.nstatus = "";
			nd.insert(nModel);
			nd.close();
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			nd.close();
		}
	}

	public static InputStream requestGet(Context context, String action, String path, HashMap<String, Object> params) throws Exception {

		StringBuilder sb = new StringBuilder(path);
		if(params != null && !params.isEmpty()){
			sb.append("?");
			Set<Entry<String, Object>> entry = params.entrySet();
			for (Entry<String, Object> entry2 : entry) {
				String name = entry2.getKey();
				String value = entry2.getValue().toString();
				sb.append(name);
				sb.append("=");
				sb.append(URLEncoder.encode(value, "UTF-8"));
				sb.append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
		}
		URL url = new URL(sb.toString());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(5 * 1000);
		connection.setRequestMethod("GET");
		int code = connection.getResponseCode();
		if (code == 200) {
			return connection.getInputStream(); 
		}
		logAction(context,action,code);
		return null;
	}
	
	// Appends each entry as "&key=value" to the given url
	public static String appendParams(String url,HashMap<String, Object> params){
		if(params==null){
			return url;
		}
		Iterator it = params.entrySet().iterator();  
        StringBuffer result = new StringBuffer(url);  
		while (it.hasNext()) {  
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();  
            result.append("&");  
            result.append((String) entry.getKey() + "=");  
            result.append((String) entry.getValue());  
        }
		return result.toString();
	}

	public static InputStream requestPost(Context context, String action, String path, HashMap<String, Object> params) throws Exception {
		Oo0_2 post = new oo0u3007OOu3007O8(path);
		if (params != null && params.size() > 0) {
			ArrayList list_params = new ArrayList<>();
			Set<Entry<String, Object>> entry = params.entrySet();
			for (Entry<String, Object> entry2 : entry) {
				String name = entry2.getKey();
				String value = entry2.getValue().toString();
				list_params.add(new Oo(name, value));
			}
			post.O〇〇〇o(new u3007u3007_2(list_params, "UTF-8"));
		}
		u300700oOOo_2 client = new ou30070u30078ou3007();
		client.getParams().〇o〇0O〇0O("http.connection.timeout", 6000); 
		Ou30078O08OOo response = client.execute(post);
		int statusCode = response.Ooo().O8〇oO8〇88();
		if (statusCode == 200) {
			return response.OO〇8().getContent();	
		}
		logAction(context, action, statusCode);
		return null;
	}
	
}
