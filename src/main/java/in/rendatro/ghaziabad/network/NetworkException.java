/*
 * Callback set with one method per failure kind: the four exceptions NetworkConnection catches,
 * plus JSON errors. Each method receives the caught exception itself.
 */
package in.rendatro.ghaziabad.network;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public interface NetworkException {

	void onUnsupportedEncodingException(UnsupportedEncodingException eUEnE);

	void onClientProtocolException(ClientProtocolException eCPE);

	void onIOException(IOException eIO);

	void onParseException(ParseException ePE);

	void onJSONException(JSONException eJSON);
}
