/*
 * Two entry points build a UTF-8 request entity, either JSON or form-encoded, and share one
 * private post() that sends it with a new DefaultHttpClient. No checked exception escapes: each
 * catch prints the stack trace and returns the exception's name as the result.
 */
package in.rendatro.ghaziabad.network;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts a JSON body or name/value pairs and returns the reply's body, or the simple name of the
 * exception that stopped it, which NetworkCall tests for.
 */
public class NetworkConnection {

	public static String networkHit(JSONObject json, String url) {
		StringEntity entity = new StringEntity(json.toString(), "UTF-8");
		entity.setContentType("application/json");
		return post(entity, url);
	}

	public static String networkHit(List<NameValuePair> pairs, String url) {
		try {
			return post(new UrlEncodedFormEntity(pairs, "UTF-8"), url);
		} catch (UnsupportedEncodingException e) {
			return "UnsupportedEncodingException";
		}
	}

	/**
	 * A new client is made for each call, and the calling thread blocks until the whole body is
	 * read. On Android this must not run on the main thread.
	 */
	private static String post(HttpEntity entity, String url) {
		HttpPost post = new HttpPost(url);
		post.setEntity(entity);
		try {
			return EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return "ClientProtocolException";
		} catch (IOException e) {
			e.printStackTrace();
			return "IOException";
		} catch (ParseException e) {
			e.printStackTrace();
			return "ParseException";
		}
	}
}
