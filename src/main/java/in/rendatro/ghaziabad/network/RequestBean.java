/*
 * Plain holder with one getter and setter per field and no checks. A caller fills it before
 * handing it to NetworkCall, and any field left unset stays null or false.
 */
package in.rendatro.ghaziabad.network;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * One request for NetworkCall: the method name picks the service, and the body is the map, the
 * JSON object or the name/value pairs, as that service takes it. The calling object receives the
 * reply.
 */
public class RequestBean {

	/**
	 * Typed as Context although named activity; the fragments pass getActivity().
	 */
	private Context activity;
	private Object callingClassObject;
	private String methodName;
	private String loadingMessage;
	/**
	 * Whether a loading dialog goes with the call; loadingMessage is its text.
	 */
	private boolean loader;
	/**
	 * The fragments set either map or jsonObject for a request, never both.
	 */
	private Map<String, String> map;
	private JSONObject jsonObject;
	private List<NameValuePair> params;
	/**
	 * Not set by any of the fragments here.
	 */
	private Object extra;

	public Context getActivity() {
		return activity;
	}

	public void setActivity(Context activity) {
		this.activity = activity;
	}

	public Object getCallingClassObject() {
		return callingClassObject;
	}

	public void setCallingClassObject(Object callingClassObject) {
		this.callingClassObject = callingClassObject;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getLoadingMessage() {
		return loadingMessage;
	}

	public void setLoadingMessage(String loadingMessage) {
		this.loadingMessage = loadingMessage;
	}

	public boolean isLoader() {
		return loader;
	}

	public void setLoader(boolean loader) {
		this.loader = loader;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public List<NameValuePair> getParams() {
		return params;
	}

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}
}
