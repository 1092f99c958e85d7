/*
 * Runs one request to the constituency web service off the main thread and hands the parsed result
 * back to the screen that asked for it. A RequestBean supplies the method name, the inputs, the
 * context and the calling object. doInBackground picks the helper for that name, posts to its
 * endpoint and turns the reply into a bean through the parser. Transport failures are not thrown;
 * they are stored on the bean as one of four exception names. onPostExecute then either shows the
 * internet-error toast or casts the caller to its concrete type and invokes its response handler,
 * with the progress dialog shown and dismissed around the run.
 */
package in.rendatro.ghaziabad.network;

import android.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import in.rendatro.ghaziabad.bean.CategoryList;
import in.rendatro.ghaziabad.bean.CommentBean;
import in.rendatro.ghaziabad.bean.CommentList;
import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.bean.ComplaintList;
import in.rendatro.ghaziabad.bean.EventBean;
import in.rendatro.ghaziabad.bean.Events;
import in.rendatro.ghaziabad.bean.HomeScreenBean;
import in.rendatro.ghaziabad.bean.IssueList;
import in.rendatro.ghaziabad.bean.LocalList;
import in.rendatro.ghaziabad.bean.MessageList;
import in.rendatro.ghaziabad.bean.PollingBean;
import in.rendatro.ghaziabad.bean.PollingList;
import in.rendatro.ghaziabad.bean.SignInBean;
import in.rendatro.ghaziabad.fragments.EventsFragment;
import in.rendatro.ghaziabad.fragments.HomeFragment;
import in.rendatro.ghaziabad.fragments.LocalImpactFragment;
import in.rendatro.ghaziabad.fragments.LocalIssuesFragment;
import in.rendatro.ghaziabad.fragments.NotificationFragment;
import in.rendatro.ghaziabad.fragments.PollingFragment;
import in.rendatro.ghaziabad.fragments.PopularIssuesFragment;
import in.rendatro.ghaziabad.fragments.PopularSuggestionFragment;
import in.rendatro.ghaziabad.fragments.RecentIssuesFragment;
import in.rendatro.ghaziabad.fragments.RecentSuggestionFragment;
import in.rendatro.ghaziabad.fragments.StatsFragment;
import in.rendatro.ghaziabad.fragments.VolunteerFragment;
import in.rendatro.ghaziabad.parser.VkSinghParser;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.Logger;
import in.rendatro.ghaziabad1.ChangePasswordActivity;
import in.rendatro.ghaziabad1.CreateIssueActivity;
import in.rendatro.ghaziabad1.CreateSuggestionActivity;
import in.rendatro.ghaziabad1.EventDetailActivity;
import in.rendatro.ghaziabad1.HomeActivity;
import in.rendatro.ghaziabad1.IssueDetailsActivity;
import in.rendatro.ghaziabad1.NotificationDetail;
import in.rendatro.ghaziabad1.PollDetailActivity;
import in.rendatro.ghaziabad1.SignInActivity;
import in.rendatro.ghaziabad1.SignUpActivity;
import in.rendatro.ghaziabad1.UpdateProfile;
import in.rendatro.ghaziabad1.VkSinghApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries exactly one request, and AsyncTask allows an instance to be executed only
 * once, so every call needs a new NetworkCall. The String arguments given to execute are never
 * read: all input comes from the RequestBean passed to the constructor. No progress values are
 * published, so the android.R.integer progress type is only a type parameter. The class implements
 * NetworkException, but failures here travel as exception names stored on result beans.
 */
public class NetworkCall extends AsyncTask<String, R.integer, Object> implements NetworkException {

	/**
	 * Context taken from the request. It backs the progress dialog, the parser, the preferences
	 * and every toast. Several result branches also cast it directly to a concrete activity, or to
	 * the application class for unread_msg, so its runtime type must match the method name being
	 * run.
	 */
	private Context activity;
	/**
	 * Calling object from the request, either a fragment or an activity. onPostExecute tests it
	 * with instanceof against a fixed list of types per method name, and when it matches none of
	 * them the result is dropped with no callback and no toast.
	 */
	private Object fragment;
	/**
	 * Parser built from the same context. Every helper passes it the raw reply text and takes the
	 * bean it builds. Any exception marker it records, other than the four network names, reaches
	 * onPostExecute unchanged.
	 */
	private VkSinghParser mMeenakshiLekhiParser;
	/**
	 * Preferences wrapper, read once in the constructor to load the stored user id.
	 */
	private UserPrefrence userPrefrence;

	/**
	 * Single source of method name, inputs, loader flag and callback targets. doInBackground,
	 * onPreExecute and onPostExecute all read it, so it must be non-null before execute.
	 */
	private RequestBean request;

	/**
	 * Created in the constructor, shown in onPreExecute and cancelled in onPostExecute, both only
	 * when the request's loader flag is set.
	 */
	private ProgressDialog mProgressDialogBox;



	/**
	 * Secure base address of the service. Every endpoint below is this prefix plus a
	 * controller/action path, sent exactly as spelled, including the mixed "Issue" and "issue"
	 * capitalisation.
	 */
	public static final String VK_SINGH_BASE_URL = "https://constituency-service.example/service/";
	/**
	 * Plain-http root of the same host, kept apart from the service base; no endpoint in this
	 * class is built from it.
	 */
	public static final String VK_SINGH_INDEX_URL = "http://constituency-service.example/";

	/**
	 * Used for both "registration" and "UpdateProfile". callSignUPWS tells the two apart only by
	 * whether the user id it is given is empty.
	 */
	private final String Registration_URL = VK_SINGH_BASE_URL+"usersignup/register";
	private final String Login_URL = VK_SINGH_BASE_URL+"user/authenticate";
	private final String ForgotPassword_URL = VK_SINGH_BASE_URL+"user/generatepassword";
	private final String ChangePassword_URL = VK_SINGH_BASE_URL+"user/changepassword";
	private final String LogOut_URL = VK_SINGH_BASE_URL+"user/logout";

	private final String LocalImpactList_URL = VK_SINGH_BASE_URL+"localimpact/localimpactlist";
	private final String YouTube_URL = VK_SINGH_BASE_URL+"youtubechannel/youtubelist";
	private final String EventList_URL = VK_SINGH_BASE_URL+"event/eventlist";
	private final String EventListDetails_URL = VK_SINGH_BASE_URL+"event/eventdetail";
	private final String EventAttend_URL = VK_SINGH_BASE_URL+"event/eventattendstatus";

	private final String LocalIssuesList_URL = VK_SINGH_BASE_URL+"issue/issuelist";
	private final String LocalIssuesAdd_URL = VK_SINGH_BASE_URL+"issue/addissue";
	private final String CategoryList_URL = VK_SINGH_BASE_URL+"Issue/issuecategorylist";
	private final String ADD_COMMENT_URL = VK_SINGH_BASE_URL+"Issue/addissuecomment";
	private final String ISSUELIKE_URL = VK_SINGH_BASE_URL+"Issue/issuelike";
	private final String COMMENT_LIST_URL = VK_SINGH_BASE_URL+"Issue/issuecommentslist";

	private final String POLLING_LIST_URL = VK_SINGH_BASE_URL+"Polling/pollinglist";
	private final String POLLANSWER_URL = VK_SINGH_BASE_URL+"Polling/addpollanswer";

	/**
	 * Shared by UnreadMessageWS and ReadMessageWS. The two requests differ only in the JSON the
	 * caller built and in which parser method reads the reply.
	 */
	private final String UNREAD_MSG_URL = VK_SINGH_BASE_URL+"messages/readunread";
	private final String MSGLIST_URL = VK_SINGH_BASE_URL+"messages/messageslist";
	private final String VOLUNTEER_URL = VK_SINGH_BASE_URL+"volunteer/savevolunteer";

	private final String HOME_URL = VK_SINGH_BASE_URL+"home/homelist";

	/**
	 * Leaves every field unset. Only the RequestBean constructor prepares the dialog, parser and
	 * preferences that the lifecycle methods use.
	 */
	public NetworkCall() {
	}

	/**
	 * Copies the context and caller out of the request and builds the context-bound helpers on the
	 * calling thread, before the task starts.
	 */
	public NetworkCall(RequestBean request) {

		if (request != null) {
			this.request = request;
			activity = request.getActivity();
			fragment = request.getCallingClassObject();
			// Non-cancelable, so the user cannot dismiss it while the request runs. Indeterminate,
			// because no progress is ever reported.
			mProgressDialogBox = new ProgressDialog(activity);
			mProgressDialogBox.setMessage(request.getLoadingMessage());
			mProgressDialogBox.setCancelable(false);
			mProgressDialogBox.setIndeterminate(true);
			mMeenakshiLekhiParser = new VkSinghParser(activity);
			userPrefrence = new UserPrefrence(activity);
			// Field initialisers run before the constructor body wherever they sit in the source,
			// so the empty default declared below is set first and then replaced by the stored id
			// here.
			userid = userPrefrence.getUserId();
		} else {
			Logger.error("no request parameter found");
		}
	}

	/**
	 * Starts empty and keeps that value only when the constructor received no request; otherwise
	 * it holds the preference value.
	 */
	private String userid="";


	/**
	 * Runs on the AsyncTask worker thread and dispatches on the request's method name, compared
	 * ignoring case, so "ChangePassword" and "changepassword" reach the same helper. The varargs
	 * from execute are ignored. It returns the bean built by the chosen helper, or null when no
	 * name matches. In that case onPostExecute matches no branch either, so nothing is shown or
	 * called back.
	 */
	@Override
	protected Object doInBackground(String... arg0) {

		if(request.getMethodName().equalsIgnoreCase("registration")){
			// Map values go through String.valueOf, so a key that is absent or mapped to null
			// becomes the four-letter text "null" and is posted as that text instead of being left
			// out. Example: with no "user_fbid" entry, fbId is "null" and the user_fbid part
			// carries "null".
			Map m = request.getMap();
			String userFName = String.valueOf(m.get("user_firstname"));
			String userLName = String.valueOf(m.get("user_lastname"));
			String voterId = String.valueOf(m.get("user_voterid"));
			String userId = String.valueOf(m.get("user_id"));
			String fbId = String.valueOf(m.get("user_fbid"));
			String twitterId = String.valueOf(m.get("user_tweetid"));
			String userEmail = String.valueOf(m.get("user_email"));
			String userPassword = String.valueOf(m.get("user_password"));
			String userImage = String.valueOf(m.get("user_image"));
			String deviceToken = String.valueOf(m.get("user_devicetoken"));
			String location = String.valueOf(m.get("user_location"));
			String accesskey = String.valueOf(m.get("service_access_key"));

			// The argument order differs from the order of the extractions above. callSignUPWS
			// takes first name, email, password, image, device token, location, user id, fb id,
			// tweet id, access key, last name and voter id.
			return callSignUPWS(userFName, userEmail, userPassword, userImage, deviceToken, location,userId,fbId,twitterId,accesskey,userLName,voterId);
		}else if (request.getMethodName().equalsIgnoreCase("signin_custom")) {
			// JSON-body requests pass the request's prepared JSONObject straight to a helper that
			// uses NetworkConnection.networkHit. Multipart requests instead read a Map here and
			// build their form inside this class.
			return callSignINWS(request.getJsonObject());
		}
		else if(request.getMethodName().equalsIgnoreCase("forgot_password")){
			return callForgotPasswordWS(request.getJsonObject());
		}else if(request.getMethodName().equalsIgnoreCase("ChangePassword")){
			return ChangePasswordWebservice(request.getJsonObject());
		}
		else if(request.getMethodName().equalsIgnoreCase("volunteer")){
			// Volunteer form values. The contact number comes from "volunteer_phone" and is passed
			// as the last argument.
			Map m = request.getMap();
			String userFName = String.valueOf(m.get("volunteer_firstname"));
			String userContact = String.valueOf(m.get("volunteer_phone"));
			String userLName = String.valueOf(m.get("volunteer_lastname"));
			String userId = String.valueOf(m.get("user_id"));
			String userEmail = String.valueOf(m.get("volunteer_email"));
			String userImage = String.valueOf(m.get("volunteer_image"));
			String profession = String.valueOf(m.get("volunteer_profession"));
			String accesskey = String.valueOf(m.get("service_access_key"));

			return callVolunteerWS(userFName, userLName, userId, userEmail, userImage,profession,accesskey,userContact);
		}else if(request.getMethodName().equalsIgnoreCase("unread_msg")){
			// Fetches unread-message state; its result is handed to the application object, not to
			// a screen.
			return UnreadMessageWS(request.getJsonObject());
		}
		else if(request.getMethodName().equalsIgnoreCase("message_list")){
			return MessageListWS(request.getJsonObject());
		}
		else if(request.getMethodName().equalsIgnoreCase("read_msg")){
			// Goes to the same read/unread endpoint as "unread_msg"; only the parsing and the
			// callback target differ.
			return ReadMessageWS(request.getJsonObject());
		}
		else if(request.getMethodName().equalsIgnoreCase("comment")){
			// "comment", "likes" and "commentlist" send form name/value pairs from getParams,
			// through the List overload of networkHit, instead of a JSON object.
			return CommentWebservice(request.getParams());
		}
		else if(request.getMethodName().equalsIgnoreCase("pollanswer")){
			return PollAnswerWebservice(request.getJsonObject());
		}
		else if(request.getMethodName().equalsIgnoreCase("likes")){
			return LikesWebservice(request.getParams());
		}
		else if(request.getMethodName().equalsIgnoreCase("pollinglist")){
			return PollingListWebservice(request.getJsonObject());
		}
		else if(request.getMethodName().equalsIgnoreCase("commentlist")){
			return CommentListWebservice(request.getParams());
		}
		else if(request.getMethodName().equalsIgnoreCase("logout")){
			return LogoutWebservice(request.getJsonObject());
		}
		else if(request.getMethodName().equalsIgnoreCase("localimpact")){
			return CalllocalimpactList(request.getJsonObject());
		}
		else if(request.getMethodName().equalsIgnoreCase("eventlist")){
			return EventListService(request.getJsonObject());
		}
		else if(request.getMethodName().equalsIgnoreCase("eventdetail")){
			// The extra must hold an Integer: the cast unboxes it, so null or another type throws
			// on the worker thread before any network call. The index is copied onto the result so
			// the detail screen knows which item the reply belongs to.
			int index = (Integer) request.getExtra();
			return EventListDetailService(index, request.getJsonObject());
		}
		else if(request.getMethodName().equalsIgnoreCase("eventattende")){
			// Same Integer extra rule as "eventdetail"; the index is stamped onto the
			// attend-status result.
			int index = (Integer) request.getExtra();
			return EventAttendeService(index, request.getJsonObject());
		}
		else if (request.getMethodName().equalsIgnoreCase("UpdateProfile")) {
			// Profile updates read the same keys as registration and call the same callSignUPWS,
			// so they post to the registration endpoint. A non-empty user id is what makes
			// callSignUPWS leave out the password. Only the onPostExecute branch differs.
			Map m = request.getMap();
			String userFName = String.valueOf(m.get("user_firstname"));
			String userLName = String.valueOf(m.get("user_lastname"));
			String voterId = String.valueOf(m.get("user_voterid"));
			String userId = String.valueOf(m.get("user_id"));
			String fbId = String.valueOf(m.get("user_fbid"));
			String twitterId = String.valueOf(m.get("user_tweetid"));
			String userEmail = String.valueOf(m.get("user_email"));
			String userPassword = String.valueOf(m.get("user_password"));
			String userImage = String.valueOf(m.get("user_image"));
			String deviceToken = String.valueOf(m.get("user_devicetoken"));
			String location = String.valueOf(m.get("user_location"));
			String accesskey = String.valueOf(m.get("service_access_key"));

			return callSignUPWS(userFName, userEmail, userPassword, userImage, deviceToken, location,userId,fbId,twitterId,accesskey,userLName,voterId);
		}
		else if (request.getMethodName().equalsIgnoreCase("addissue")) {
			// Up to five image entries, each either a local path or an http(s) address.
			// getImageContentBody decides how each one is sent, or whether it is sent at all.
			Map m = request.getMap();
			String accesskey = String.valueOf(m.get("service_access_key"));
			String userId = String.valueOf(m.get("user_id"));
			String issueId = String.valueOf(m.get("issue_id"));
			String title = String.valueOf(m.get("issue_title"));
			String description = String.valueOf(m.get("issue_desc"));
			String userImage1 = String.valueOf(m.get("issue_image1"));
			String userImage2 = String.valueOf(m.get("issue_image2"));
			String userImage3 = String.valueOf(m.get("issue_image3"));
			String userImage4 = String.valueOf(m.get("issue_image4"));
			String userImage5 = String.valueOf(m.get("issue_image5"));
			String categoryId = String.valueOf(m.get("category_id"));
			String issueType = String.valueOf(m.get("issue_type"));
			return callAddIssue(userId, issueId, title, description, userImage1, userImage2, userImage3, userImage4, userImage5,issueType,accesskey,categoryId);
		}else if (request.getMethodName().equalsIgnoreCase("categorylist")) {
			// The category list needs only the access key.
			Map m = request.getMap();
			String accesskey = String.valueOf(m.get("service_access_key"));
			return CategoryListWebService(accesskey);
		}
		else if (request.getMethodName().equalsIgnoreCase("issuelist")) {
			// Paging, type, category and sort values are passed through as text, unchecked. The
			// sort and category values decide which slice of issues the server returns.
			Map m = request.getMap();
			String accesskey = String.valueOf(m.get("service_access_key"));
			String pageId = String.valueOf(m.get("page_id"));
			String issueType = String.valueOf(m.get("issue_type"));
			String userId = String.valueOf(m.get("user_id"));
			String sortBy= String.valueOf(m.get("sort_by"));
			String categoryId = String.valueOf(m.get("category_id"));

			return callIssueList(accesskey, pageId, issueType,userId,categoryId,sortBy);
		}
		else if (request.getMethodName().equalsIgnoreCase("homescreen")) {
			// The home screen request sends only the user id and the access key.
			Map m = request.getMap();
			String userId = String.valueOf(m.get("user_id"));
			String accesskey = String.valueOf(m.get("service_access_key"));

			return callHomeScreenWS(userId, accesskey);
		}
		// Reached only for a method name not listed above.
		return null;
	}

	/**
	 * Builds a browser-compatible multipart form by hand with the Apache client, posts it to the
	 * volunteer endpoint and parses the reply. Each checked failure becomes its exception's simple
	 * name in response_Reg. The check after the try recognises that name and stores it on the bean
	 * instead of parsing. A new DefaultHttpClient is created for every call.
	 */
	private CommonBean callVolunteerWS(String userFName, String userLName,
			String userId, String userEmail, String userImage, String profession, String accesskey, String userContact) {
		CommonBean volunteer = new CommonBean();
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(VOLUNTEER_URL);
		HttpResponse response = null;
		HttpEntity resEntity = null;
		String response_Reg;
		// Browser-compatible multipart mode, the same one every hand-built form in this class
		// uses.
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		try {
			ContentBody USERFNAME = new StringBody(userFName);
			ContentBody USERLNAME = new StringBody(userLName);
			ContentBody USER_ID = new StringBody(userId);
			ContentBody USER_EMAIL = new StringBody(userEmail);
			ContentBody PROFESSION = new StringBody(profession);
			ContentBody CONTACT = new StringBody(userContact);
			ContentBody ACCESS_KEY = new StringBody(accesskey);

			// A blank image value sends no volunteer_image part. A value that is not an http or
			// https URL and does not start with "http" is treated as a local path and uploaded as
			// an image/jpg file part. Anything else is sent verbatim as text. Example: a storage
			// path becomes a FileBody, while any value beginning with http travels as a plain
			// string field.
			if (userImage != null && userImage.trim().length() > 0) {
				Logger.error("Profile Pic-->" + userImage);
				ContentBody user_pic = null;
					if (!URLUtil.isHttpUrl(userImage)
							&& !URLUtil.isHttpsUrl(userImage)
							&& !userImage.startsWith("http")){
						// The file is opened only when the entity is written during execute. A
						// missing path therefore surfaces there as an IOException and is reported
						// as a network failure.
						user_pic = new FileBody(new File(userImage),
								"image/jpg");
						reqEntity.addPart("volunteer_image", user_pic);
				} else {
					user_pic = new StringBody(userImage);
					reqEntity.addPart("volunteer_image", user_pic);
				}

			}

			reqEntity.addPart("volunteer_firstname", USERFNAME);
			reqEntity.addPart("volunteer_lastname", USERLNAME);
			reqEntity.addPart("user_id", USER_ID);
			reqEntity.addPart("volunteer_email", USER_EMAIL);
			reqEntity.addPart("volunteer_phone", CONTACT);
			reqEntity.addPart("volunteer_profession", PROFESSION);
			reqEntity.addPart("service_access_key", ACCESS_KEY);

			// Logs the entity object itself through the error channel, alongside the raw reply
			// logged below.
			Logger.error("" + reqEntity.toString());
			post.setEntity(reqEntity);
			// Blocking call on the worker thread; it returns once the full response status and
			// headers arrive.
			response = client.execute(post);
			resEntity = response.getEntity();
			// Reads the whole reply body as text. This string is exactly what the parser receives.
			response_Reg = EntityUtils.toString(resEntity);
			Logger.error(response_Reg);
		} catch (UnsupportedEncodingException e) {
			response_Reg = "UnsupportedEncodingException";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			response_Reg = "ClientProtocolException";
			e.printStackTrace();
		} catch (IOException e) {
			response_Reg = "IOException";
			e.printStackTrace();
		} catch (ParseException e) {
			response_Reg = "ParseException";
			e.printStackTrace();
		}
		// Only these four exact names mark a transport failure. Any other text, including an empty
		// body, goes to the parser.
		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			volunteer.setException(response_Reg);
		} else {
			volunteer = mMeenakshiLekhiParser.parseVolunteer(response_Reg);
		}
		return volunteer;
	}

	/**
	 * Posts the caller's JSON to the read/unread endpoint and parses the reply as an
	 * unread-message result. The returned string is tested against the same four failure names
	 * used by the multipart helpers.
	 */
	private CommonBean UnreadMessageWS(JSONObject unreadmsgJSON) {
		CommonBean mCommonBean = new CommonBean();
		String response_Reg = NetworkConnection.networkHit(unreadmsgJSON,UNREAD_MSG_URL);
		Logger.error(response_Reg);
		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mCommonBean.setException(response_Reg);
		} else {
			mCommonBean = mMeenakshiLekhiParser.parseUnreadMsgWS(response_Reg);
		}
		return mCommonBean;
	}

	/**
	 * Uses the same read/unread endpoint as UnreadMessageWS. The read case is told apart only by
	 * the JSON the caller built and by the read-message parser method.
	 */
	private CommonBean ReadMessageWS(JSONObject unreadmsgJSON) {
		CommonBean mCommonBean = new CommonBean();
		String response_Reg = NetworkConnection.networkHit(unreadmsgJSON,UNREAD_MSG_URL);
		Logger.error(response_Reg);
		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mCommonBean.setException(response_Reg);
		} else {
			mCommonBean = mMeenakshiLekhiParser.parsereadMsgWS(response_Reg);
		}
		return mCommonBean;
	}

	/**
	 * Fetches the message list with the caller's JSON, most likely carrying the user and paging
	 * values, and parses it into a MessageList unless a failure name comes back.
	 */
	private MessageList MessageListWS(JSONObject unreadmsgJSON) {
		MessageList mMessageList = new MessageList();
		String response_Reg = NetworkConnection.networkHit(unreadmsgJSON,MSGLIST_URL);
		Logger.error("msg_list"+response_Reg);
		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mMessageList.setException(response_Reg);
		} else {
			mMessageList = mMeenakshiLekhiParser.parseMsgListWS(response_Reg);
		}
		return mMessageList;
	}

	/**
	 * Posts a new issue or suggestion as a multipart form with up to five images. Any failure,
	 * checked or not, ends as a failure name on the returned IssueList.
	 */
	private IssueList callAddIssue(String userId, String issueId, String title,
			String description, String userImage1, String userImage2,
			String userImage3, String userImage4, String userImage5, String issueType, String accesskey, String categoryId) {

		HttpResponse response = null;
		HttpEntity resEntity = null;

		// Starts empty so the variable is definitely assigned, even though every path through the
		// try or a catch also sets it.
		String response_Reg = "";


		IssueList mIssueList = new IssueList();
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(LocalIssuesAdd_URL);
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		try {
			ContentBody ISSUE_ID = new StringBody(issueId);
			ContentBody TITLE = new StringBody(title);
			ContentBody USER_ID = new StringBody(userId);
			ContentBody DESCRIPTION = new StringBody(description);
			ContentBody ACCESS_KEY = new StringBody(accesskey);
			ContentBody ISSUE_TYPE = new StringBody(issueType);
			ContentBody CATEGORY_ID = new StringBody(categoryId);

			// Every image is resolved before any part is added. A null body means the image was
			// blank or its download failed, so that slot's part is skipped while the issue itself
			// is still posted.
			ContentBody user_pic1 = getImageContentBody(userImage1);
			ContentBody user_pic2 = getImageContentBody(userImage2);
			ContentBody user_pic3 = getImageContentBody(userImage3);
			ContentBody user_pic4 = getImageContentBody(userImage4);
			ContentBody user_pic5 = getImageContentBody(userImage5);

				if (user_pic1 != null) {
					reqEntity.addPart("issue_image1", user_pic1);
				}

				if (user_pic2 != null) {
					reqEntity.addPart("issue_image2", user_pic2);
				}

				if (user_pic3 != null) {
					reqEntity.addPart("issue_image3", user_pic3);
				}

				if (user_pic4 != null) {
					reqEntity.addPart("issue_image4", user_pic4);
				}

				if (user_pic5 != null) {
					reqEntity.addPart("issue_image5", user_pic5);
				}

			// Text fields are added after the images; the multipart order has no effect on the
			// named values.
			reqEntity.addPart("user_id", USER_ID);
			reqEntity.addPart("issue_type", ISSUE_TYPE);
			reqEntity.addPart("issue_title", TITLE);
			reqEntity.addPart("issue_desc", DESCRIPTION);
			reqEntity.addPart("issue_id", ISSUE_ID);
			reqEntity.addPart("category_id", CATEGORY_ID);
			reqEntity.addPart("service_access_key", ACCESS_KEY);

			Logger.error("" + reqEntity.toString());
			post.setEntity(reqEntity);
			response = client.execute(post);
			resEntity = response.getEntity();
			response_Reg = EntityUtils.toString(resEntity);
			Logger.error(response_Reg);
		} catch (UnsupportedEncodingException e) {
			response_Reg = "UnsupportedEncodingException";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			response_Reg = "ClientProtocolException";
			e.printStackTrace();
		} catch (IOException e) {
			response_Reg = "IOException";
			e.printStackTrace();
		} catch (ParseException e) {
			response_Reg = "ParseException";
			e.printStackTrace();
		}catch (Exception e) {
			response_Reg = "IOException";
			e.printStackTrace();
		}
		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mIssueList.setException(response_Reg);
		} else {
			// A reply that is not one of the failure names replaces the empty bean with the parsed
			// one.
			mIssueList = mMeenakshiLekhiParser.parseIssueUP(response_Reg);
		}
		return mIssueList;
	}

	// Remote images are downloaded first so they can be sent as file parts.
	private ContentBody getImageContentBody(String imagePath) {
		// Stays null for an empty path or a failed download, which tells callAddIssue to leave
		// that image part out.
		ContentBody contentImage = null;
		if (!TextUtils.isEmpty(imagePath)) {
			String img = imagePath;
			Logger.error("image to add to contentBody-->"
					+ imagePath);

			 // Remote values are fetched through saveImageToSdcard and replaced by the local path
			 // it returns. A malformed address or an I/O failure returns null at once instead of
			 // propagating.
			 if (URLUtil.isHttpUrl(img) || URLUtil.isHttpsUrl(img) || img.startsWith("http")) {
			 try {
			 img= saveImageToSdcard(img);
			 } catch (MalformedURLException e) {
			 e.printStackTrace();
			 return contentImage;
			 } catch (IOException e) {
			 e.printStackTrace();
			 return contentImage;
			 }
			 }
			// The declared type is always image/jpg, whatever format the file holds.
			contentImage = new FileBody(new File(img),
					"image/jpg");
		}

		return contentImage;
	}

	/**
	 * Posts the issue-list query as a multipart form and parses the reply into a ComplaintList.
	 * All six values are sent even when empty.
	 */
	private ComplaintList callIssueList(String accesskey, String pageId,
			String issueType, String userId, String categoryID, String sortBy) {

		ComplaintList mComplaintList = new ComplaintList();
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(LocalIssuesList_URL);
		HttpResponse response = null;
		HttpEntity resEntity = null;
		String response_Reg;
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// Any of these values may be the text "null" when the caller's map lacked the key,
			// because doInBackground builds them with String.valueOf.
			ContentBody ACCESS_KEY = new StringBody(accesskey);
			ContentBody PAGEID = new StringBody(pageId);
			ContentBody ISSUETYPE = new StringBody(issueType);
			ContentBody USERID = new StringBody(userId);
			ContentBody SORTBY = new StringBody(sortBy);
			ContentBody CATEGORYID = new StringBody(categoryID);
			reqEntity.addPart("service_access_key", ACCESS_KEY);
			reqEntity.addPart("page_id", PAGEID);
			reqEntity.addPart("issue_type", ISSUETYPE);
			reqEntity.addPart("user_id", USERID);
			reqEntity.addPart("category_id", CATEGORYID);
			reqEntity.addPart("sort_by", SORTBY);
			Logger.error("" + reqEntity.toString());
			post.setEntity(reqEntity);
			response = client.execute(post);
			resEntity = response.getEntity();
			response_Reg = EntityUtils.toString(resEntity);
			Logger.error(response_Reg);
		} catch (UnsupportedEncodingException e) {
			response_Reg = "UnsupportedEncodingException";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			response_Reg = "ClientProtocolException";
			e.printStackTrace();
		} catch (IOException e) {
			response_Reg = "IOException";
			e.printStackTrace();
		} catch (ParseException e) {
			response_Reg = "ParseException";
			e.printStackTrace();
		}
		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			// Storing the failure name is what lets onPostExecute choose the toast over the list
			// callbacks.
			mComplaintList.setException(response_Reg);
		} else {
			mComplaintList = mMeenakshiLekhiParser
					.parseComplaint(response_Reg);
		}
		return mComplaintList;
	}

	/**
	 * Adds nothing to the default. After cancel, AsyncTask does not call onPostExecute, so no
	 * response callback runs.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * Runs on the main thread, where the toast and screen callbacks are issued. The dialog is
	 * dismissed first, under the same isLoader flag that showed it. For each method name the
	 * result is cast to the bean type its helper returned. A transport failure name shows the
	 * internet_error toast, a JsonParseException marker is dropped silently, and anything else
	 * goes to the caller's handler.
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (request.isLoader()) {
			mProgressDialogBox.cancel();
		}

		if (request.getMethodName().equalsIgnoreCase("UpdateProfile")) {
			// The cast works because doInBackground chose its helper from the same method name,
			// compared the same way. For every recognised name the bean type lines up.
			CommonBean signUp = (CommonBean) result;

			if (signUp.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| signUp.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| signUp.getException().equalsIgnoreCase("IOException")
					|| signUp.getException().equalsIgnoreCase("ParseException")) {
				// Toast text comes from the app's own R class, written out in full because R here
				// is imported as android.R.
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!signUp.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((UpdateProfile) activity).afterUpdate(signUp);
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("volunteer")) {
			// Volunteer results go to the calling object, which must be the volunteer fragment.
			CommonBean volunteer = (CommonBean) result;

			if (volunteer.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| volunteer.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| volunteer.getException().equalsIgnoreCase("IOException")
					|| volunteer.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!volunteer.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((VolunteerFragment) fragment).volunteerResponse(volunteer);
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("registration")) {
			// Registration results go to the context, which must be the sign-up activity.
			CommonBean signUp = (CommonBean) result;

			if (signUp.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| signUp.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| signUp.getException().equalsIgnoreCase("IOException")
					|| signUp.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!signUp.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((SignUpActivity) activity).signUPResponse(signUp);
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("read_msg")) {
			// The read-message result goes to the context, cast to the notification detail
			// activity.
			CommonBean mCommonBean = (CommonBean) result;

			if (mCommonBean.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mCommonBean.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mCommonBean.getException().equalsIgnoreCase("IOException")
					|| mCommonBean.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mCommonBean.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((NotificationDetail) activity).ReadMsgResponse(mCommonBean);
			}

		}else if (request.getMethodName().equalsIgnoreCase("issuelist")) {
			// Recent and popular lists of both issues and suggestions share this endpoint. The
			// caller's type alone decides whether the issue or the suggestion handler runs.
			ComplaintList complaintList = (ComplaintList) result;

			if (complaintList.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| complaintList.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| complaintList.getException().equalsIgnoreCase("IOException")
					|| complaintList.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!complaintList.getException().equalsIgnoreCase(
					"JsonParseException")) {
				if (fragment instanceof RecentIssuesFragment) {
					((RecentIssuesFragment) fragment).issueListResponse(complaintList);
				} else if (fragment instanceof PopularIssuesFragment) {
					((PopularIssuesFragment) fragment).issueListResponse(complaintList);
				} else if (fragment instanceof RecentSuggestionFragment) {
					((RecentSuggestionFragment) fragment).suggestionListResponse(complaintList);
				} else if (fragment instanceof PopularSuggestionFragment) {
					((PopularSuggestionFragment) fragment).suggestionListResponse(complaintList);
				}
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("pollanswer")) {
			// A poll can be answered from the list fragment or the detail activity. The fragment
			// field holds whichever one started the request.
			PollingBean mPollingBean = (PollingBean) result;

			if (mPollingBean.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mPollingBean.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mPollingBean.getException().equalsIgnoreCase("IOException")
					|| mPollingBean.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mPollingBean.getException().equalsIgnoreCase(
					"JsonParseException")) {
				if (fragment instanceof PollingFragment) {
					((PollingFragment) fragment).HandlePollingAddedResponse(mPollingBean);
				} else if (fragment instanceof PollDetailActivity) {
					((PollDetailActivity) fragment).HandlePollingAddedResponse(mPollingBean);
				}
			}
		}
		else if (request.getMethodName().equalsIgnoreCase("addissue")) {
			// Issue and suggestion creation screens both post through the add-issue endpoint and
			// get the same IssueList back.
			IssueList mIssueList = (IssueList) result;

			if (mIssueList.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mIssueList.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mIssueList.getException().equalsIgnoreCase("IOException")
					|| mIssueList.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mIssueList.getException().equalsIgnoreCase(
					"JsonParseException")) {
				if (fragment instanceof CreateIssueActivity) {
					((CreateIssueActivity) fragment).addIssueResponse(mIssueList);
				}
				else if (fragment instanceof CreateSuggestionActivity) {
					((CreateSuggestionActivity) fragment).addIssueResponse(mIssueList);
				}
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("signin_custom")) {
			// Sign-in can be started from the sign-in or the sign-up screen, and the reply goes
			// back to whichever one is the caller.
			SignInBean signIN = (SignInBean) result;

			if (signIN.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| signIN.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| signIN.getException().equalsIgnoreCase("IOException")
					|| signIN.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!signIN.getException().equalsIgnoreCase(
					"JsonParseException")) {
				if (fragment instanceof SignInActivity) {
					((SignInActivity) fragment).signINResponse(signIN);
				}
				else if (fragment instanceof SignUpActivity) {
					((SignUpActivity) fragment).signINResponse(signIN);
				}
			}

		}  else if (request.getMethodName().equalsIgnoreCase("forgot_password")) {
			// The forgot-password result is delivered by casting the context, not the caller, to
			// the sign-in activity.
			SignInBean mSignInBean = (SignInBean) result;

			if (mSignInBean.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mSignInBean.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mSignInBean.getException().equalsIgnoreCase("IOException")
					|| mSignInBean.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mSignInBean.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((SignInActivity) activity).ForgotPasswordResponse(mSignInBean);
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("categorylist")) {
			// Four different screens load categories; each caller type has its own handler and any
			// other caller is ignored.
			CategoryList categorylist = (CategoryList) result;

			if (categorylist.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| categorylist.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| categorylist.getException().equalsIgnoreCase("IOException")
					|| categorylist.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!categorylist.getException().equalsIgnoreCase(
					"JsonParseException")) {
				if (fragment instanceof CreateIssueActivity) {
					((CreateIssueActivity) fragment).categoryListResponse(categorylist);
				}
				else if (fragment instanceof HomeActivity) {
					((HomeActivity) fragment).categoryListResponse(categorylist);
				}
				else if (fragment instanceof StatsFragment) {
					((StatsFragment) fragment).categoryListResponse(categorylist);
				}
				else if (fragment instanceof LocalIssuesFragment) {
					((LocalIssuesFragment) fragment).categoryListResponse(categorylist);
				}

			}

		}
		else if (request.getMethodName().equalsIgnoreCase("logout")) {
			// Logout replies go to the context, cast to the home activity.
			CommonBean mCommonBean = (CommonBean) result;

			if (mCommonBean.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mCommonBean.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mCommonBean.getException().equalsIgnoreCase("IOException")
					|| mCommonBean.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mCommonBean.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((HomeActivity) activity).HandleLogoutResponse(mCommonBean);
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("localimpact")) {
			// Local-impact results go to the local impact fragment held as caller.
			LocalList mlocalList = (LocalList) result;

			if (mlocalList.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mlocalList.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mlocalList.getException().equalsIgnoreCase("IOException")
					|| mlocalList.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mlocalList.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((LocalImpactFragment) fragment).HandlelocalListResponse(mlocalList);
			}

		}else if (request.getMethodName().equalsIgnoreCase("eventlist")) {
			// Event lists go to the events fragment held as caller.
			Events mEvents = (Events) result;

			if (mEvents.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mEvents.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mEvents.getException().equalsIgnoreCase("IOException")
					|| mEvents.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mEvents.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((EventsFragment) fragment).HandleEventResponse(mEvents);
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("eventdetail")) {
			// The detail bean carries the index set in EventListDetailService, even when it holds
			// a failure name.
			EventBean mEventBean = (EventBean) result;

			if (mEventBean.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mEventBean.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mEventBean.getException().equalsIgnoreCase("IOException")
					|| mEventBean.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mEventBean.getException().equalsIgnoreCase(
					"JsonParseException")) {
				if (fragment instanceof EventDetailActivity) {
					((EventDetailActivity) fragment).HandleEventDetailResponse(mEventBean);
				}
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("eventattende")) {
			// The attend-status bean also carries the list index, so the detail activity can tell
			// which event changed.
			CommonBean mCommonBean = (CommonBean) result;

			if (mCommonBean.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mCommonBean.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mCommonBean.getException().equalsIgnoreCase("IOException")
					|| mCommonBean.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mCommonBean.getException().equalsIgnoreCase(
					"JsonParseException")) {
				if (fragment instanceof EventDetailActivity) {
					((EventDetailActivity) fragment).HandleEventAttendeStatusResponse(mCommonBean);
				}
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("ChangePassword")) {
			// Change-password replies go to the context, cast to the change-password activity.
			CommonBean mCommonBean = (CommonBean) result;

			if (mCommonBean.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mCommonBean.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mCommonBean.getException().equalsIgnoreCase("IOException")
					|| mCommonBean.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mCommonBean.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((ChangePasswordActivity) activity).HandleChangePasswordResponse(mCommonBean);
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("comment")) {
			// A posted comment is handed back to the issue details activity through the context.
			CommentBean mCommentBean = (CommentBean) result;

			if (mCommentBean.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mCommentBean.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mCommentBean.getException().equalsIgnoreCase("IOException")
					|| mCommentBean.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mCommentBean.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((IssueDetailsActivity) activity).HandleCommentResponse(mCommentBean);
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("likes")) {
			// Likes can come from four list fragments or the issue details activity. The first
			// matching type handles the result, and an unlisted caller gets nothing.
			CommonBean mCommonBean = (CommonBean) result;

			if (mCommonBean.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mCommonBean.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mCommonBean.getException().equalsIgnoreCase("IOException")
					|| mCommonBean.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mCommonBean.getException().equalsIgnoreCase(
					"JsonParseException")) {
				if (fragment instanceof RecentIssuesFragment) {
					((RecentIssuesFragment) fragment).HandleLikesResponse(mCommonBean);
				}
				else if (fragment instanceof PopularIssuesFragment) {
					((PopularIssuesFragment) fragment).HandleLikesResponse(mCommonBean);
				}
				else if (fragment instanceof IssueDetailsActivity) {
					((IssueDetailsActivity) fragment).HandleLikesResponse(mCommonBean);
				}
				else if (fragment instanceof RecentSuggestionFragment) {
					((RecentSuggestionFragment) fragment).HandleLikesResponse(mCommonBean);
				}
				else if (fragment instanceof PopularSuggestionFragment) {
					((PopularSuggestionFragment) fragment).HandleLikesResponse(mCommonBean);
				}

			}

		}
		else if (request.getMethodName().equalsIgnoreCase("commentlist")) {
			// The comment list returns to the issue details activity through the context.
			CommentList mCommentList = (CommentList) result;

			if (mCommentList.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mCommentList.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mCommentList.getException().equalsIgnoreCase("IOException")
					|| mCommentList.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mCommentList.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((IssueDetailsActivity) activity).HandleCommentListResponse(mCommentList);
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("pollinglist")) {
			// The polling list returns to the polling fragment held as caller.
			PollingList mPollingList = (PollingList) result;

			if (mPollingList.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| mPollingList.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| mPollingList.getException().equalsIgnoreCase("IOException")
					|| mPollingList.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!mPollingList.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((PollingFragment) fragment).HandlePollingListResponse(mPollingList);
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("homescreen")) {
			// The home screen data can be requested by the home fragment or the home activity.
			HomeScreenBean homeScreen = (HomeScreenBean) result;

			if (homeScreen.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| homeScreen.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| homeScreen.getException().equalsIgnoreCase("IOException")
					|| homeScreen.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!homeScreen.getException().equalsIgnoreCase(
					"JsonParseException")) {
				if (fragment instanceof HomeFragment) {
					((HomeFragment) fragment).HandleHomeScreenResponse(homeScreen);
				}
				else if (fragment instanceof HomeActivity) {
					((HomeActivity) fragment).HandleHomeScreenResponse(homeScreen);
				}
			}

		}
		else if (request.getMethodName().equalsIgnoreCase("message_list")) {
			// The message list returns to the notification fragment held as caller.
			MessageList msgList = (MessageList) result;

			if (msgList.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| msgList.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| msgList.getException().equalsIgnoreCase("IOException")
					|| msgList.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!msgList.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((NotificationFragment) fragment).HandleMsgListResponse(msgList);
			}

		}else if (request.getMethodName().equalsIgnoreCase("unread_msg")) {
			// This branch casts the context itself to the application class, so the request must
			// have been built with the application object as its context.
			CommonBean commonBean = (CommonBean) result;
			if (commonBean.getException().equalsIgnoreCase(
					"UnsupportedEncodingException")
					|| commonBean.getException().equalsIgnoreCase(
							"ClientProtocolException")
					|| commonBean.getException().equalsIgnoreCase("IOException")
					|| commonBean.getException().equalsIgnoreCase("ParseException")) {
				Toast.makeText(activity, in.rendatro.ghaziabad1.R.string.internet_error,
						Toast.LENGTH_SHORT).show();
			} else if (!commonBean.getException().equalsIgnoreCase(
					"JsonParseException")) {
				((VkSinghApplication) activity).HandleMsgResponse(commonBean);
			}
		}


	}



	/**
	 * Runs on the main thread before doInBackground. The dialog built in the constructor appears
	 * only for requests that ask for a loader.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (request.isLoader()) {
			mProgressDialogBox.show();
		}
	}

	/**
	 * Sends the logout JSON and reads the reply with the common parser method also used by
	 * change-password.
	 */
	private CommonBean LogoutWebservice(JSONObject json) {
		CommonBean mCommonBean=new CommonBean();
		String response = NetworkConnection.networkHit(json,LogOut_URL);

		Logger.error("Response--->" + response);
		if (response.equalsIgnoreCase("UnsupportedEncodingException")
				|| response.equalsIgnoreCase("ClientProtocolException")
				|| response.equalsIgnoreCase("IOException")
				|| response.equalsIgnoreCase("ParseException")) {
			mCommonBean.setException(response);
		} else {
			mCommonBean= mMeenakshiLekhiParser.parseCommonWs(response);
		}
		return mCommonBean;
	}

	/**
	 * Posts the sign-in JSON. The parser receives the tag "signin_custom" so the shared sign-in
	 * method knows which reply it is reading.
	 */
	private SignInBean callSignINWS(JSONObject json) {
		SignInBean mSignInBean=new SignInBean();
		String response = NetworkConnection.networkHit(json,Login_URL);
		Logger.error(response);
		if (response.equalsIgnoreCase("UnsupportedEncodingException")
				|| response.equalsIgnoreCase("ClientProtocolException")
				|| response.equalsIgnoreCase("IOException")
				|| response.equalsIgnoreCase("ParseException")) {
			mSignInBean.setException(response);
		} else {
			mSignInBean= mMeenakshiLekhiParser.parseSignIn(response,"signin_custom");
		}
		return mSignInBean;
	}

	/**
	 * Reuses the sign-in parser with the tag "forgot_password", so both replies come back as
	 * SignInBean.
	 */
	private SignInBean callForgotPasswordWS(JSONObject json) {
		SignInBean mSignInBean=new SignInBean();
		String response_Reg = NetworkConnection.networkHit(json,ForgotPassword_URL);
		Logger.error(response_Reg);

		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mSignInBean.setException(response_Reg);
		} else {
			mSignInBean= mMeenakshiLekhiParser.parseSignIn(response_Reg,"forgot_password");
		}
		return mSignInBean;
	}
	/**
	 * Fetches the local-impact list. The parser is given the tag "localimpact" along with the
	 * reply text.
	 */
	private LocalList CalllocalimpactList(JSONObject json){
		LocalList mLocalList=new LocalList();
		String response = NetworkConnection.networkHit(json,LocalImpactList_URL);
		Logger.error("Response--->" + response);
		if (response.equalsIgnoreCase("UnsupportedEncodingException")
				|| response.equalsIgnoreCase("ClientProtocolException")
				|| response.equalsIgnoreCase("IOException")
				|| response.equalsIgnoreCase("ParseException")) {
			mLocalList.setException(response);
		} else {
			mLocalList= mMeenakshiLekhiParser.parseLocalImpact(response,"localimpact");
		}
		return mLocalList;
	}
	/**
	 * Fetches the event list and parses it with the "eventlist" tag into an Events bean.
	 */
	private Events EventListService(JSONObject eventjson){
		Events mEvents=new Events();
		String response = NetworkConnection.networkHit(eventjson,EventList_URL);
		Logger.error("Response--->" + response);
		if (response.equalsIgnoreCase("UnsupportedEncodingException")
				|| response.equalsIgnoreCase("ClientProtocolException")
				|| response.equalsIgnoreCase("IOException")
				|| response.equalsIgnoreCase("ParseException")) {
			mEvents.setException(response);
		} else {
			mEvents= mMeenakshiLekhiParser.parseEventList(response,"eventlist");
		}
		return mEvents;
	}
	/**
	 * Fetches one event's details. The result is parsed into an EventBean, or left empty with a
	 * failure name.
	 */
	private EventBean EventListDetailService(int index,JSONObject eventlistJson){
		EventBean mEventDetails=new EventBean();
		String response = NetworkConnection.networkHit(eventlistJson,EventListDetails_URL);
		Logger.error("Response--->" + response);
		if (response.equalsIgnoreCase("UnsupportedEncodingException")
				|| response.equalsIgnoreCase("ClientProtocolException")
				|| response.equalsIgnoreCase("IOException")
				|| response.equalsIgnoreCase("ParseException")) {
			mEventDetails.setException(response);
		} else {
			mEventDetails= mMeenakshiLekhiParser.parseEventLists(response,"eventdetail");
		}
		// Set after either branch, so the index survives both a parsed reply and a failure.
		// Example: extra 3 gives a bean whose extra int is 3.
		mEventDetails.setExtraInt(index);
		return mEventDetails;
	}

	/**
	 * Posts the attend status for one event. The returned CommonBean gets the same index stamping
	 * as the detail call.
	 */
	private CommonBean EventAttendeService(int index,JSONObject eventlistJson){
		CommonBean mCommonBean=new CommonBean();
		String response = NetworkConnection.networkHit(eventlistJson,EventAttend_URL);
		Logger.error("Response--->" + response);
		if (response.equalsIgnoreCase("UnsupportedEncodingException")
				|| response.equalsIgnoreCase("ClientProtocolException")
				|| response.equalsIgnoreCase("IOException")
				|| response.equalsIgnoreCase("ParseException")) {
			mCommonBean.setException(response);
		} else {
			mCommonBean= mMeenakshiLekhiParser.parseEventAttendResponse(response);
		}
		mCommonBean.setExtraInt(index);
		return mCommonBean;
	}

	/**
	 * Posts the change-password JSON and reads the reply with the common parser method.
	 */
	private CommonBean ChangePasswordWebservice(JSONObject json) {
		CommonBean mCommonBean=new CommonBean();
		String response_Reg = NetworkConnection.networkHit(json,ChangePassword_URL);
		Logger.error(response_Reg);

		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mCommonBean.setException(response_Reg);
		} else {
			mCommonBean= mMeenakshiLekhiParser.parseCommonWs(response_Reg);
		}
		return mCommonBean;
	}

	/**
	 * Posts a new comment as form pairs and parses the reply into a CommentBean.
	 */
	private CommentBean CommentWebservice(List<NameValuePair> list) {
		CommentBean mCommentBean=new CommentBean();
		String response_Reg = NetworkConnection.networkHit(list,ADD_COMMENT_URL);
		Logger.error(response_Reg);

		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mCommentBean.setException(response_Reg);
		} else {
			mCommentBean= mMeenakshiLekhiParser.parseCommentWS(response_Reg);
		}
		return mCommentBean;
	}

	/**
	 * Posts a like as form pairs. The reply becomes a CommonBean shared by the list and detail
	 * screens.
	 */
	private CommonBean LikesWebservice(List<NameValuePair> list) {
		CommonBean mCommonBean=new CommonBean();
		String response_Reg = NetworkConnection.networkHit(list,ISSUELIKE_URL);
		Logger.error(response_Reg);

		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mCommonBean.setException(response_Reg);
		} else {
			mCommonBean= mMeenakshiLekhiParser.parseLikesWS(response_Reg);
		}
		return mCommonBean;
	}
	/**
	 * Fetches the comments for an issue as form pairs and parses them into a CommentList.
	 */
	private CommentList CommentListWebservice(List<NameValuePair> list) {
		CommentList mCommentList=new CommentList();
		String response_Reg = NetworkConnection.networkHit(list,COMMENT_LIST_URL);
		Logger.error(response_Reg);

		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mCommentList.setException(response_Reg);
		} else {
			mCommentList= mMeenakshiLekhiParser.parseCommentListWS(response_Reg);
		}
		return mCommentList;
	}

	/**
	 * Posts a poll answer JSON. The parsed PollingBean goes to either the fragment or the detail
	 * activity that sent it.
	 */
	private PollingBean PollAnswerWebservice(JSONObject json) {
		PollingBean mPollingBean=new PollingBean();
		String response_Reg = NetworkConnection.networkHit(json,POLLANSWER_URL);
		Logger.error(response_Reg);

		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mPollingBean.setException(response_Reg);
		} else {
			mPollingBean= mMeenakshiLekhiParser.parsePollAddWS(response_Reg);
		}
		return mPollingBean;
	}

	/**
	 * Fetches the polling list and parses it into a PollingList for the polling fragment.
	 */
	private PollingList PollingListWebservice(JSONObject json) {
		PollingList mPollingList=new PollingList();
		String response_Reg = NetworkConnection.networkHit(json,POLLING_LIST_URL);
		Logger.error(response_Reg);

		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mPollingList.setException(response_Reg);
		} else {
			mPollingList= mMeenakshiLekhiParser.parsePollingListWS(response_Reg);
		}
		return mPollingList;
	}

	/**
	 * Posts a one-field multipart form holding only the access key and parses the category list.
	 * Unlike the other hand-built forms it does not log the request entity.
	 */
	private CategoryList CategoryListWebService(String accesskey) {
		CategoryList mCategoryList = new CategoryList();
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(CategoryList_URL);
		HttpResponse response = null;
		HttpEntity resEntity = null;
		String response_Reg;
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			ContentBody ACCESS_KEY = new StringBody(accesskey);
			reqEntity.addPart("service_access_key", ACCESS_KEY);

			post.setEntity(reqEntity);
			response = client.execute(post);
			resEntity = response.getEntity();
			response_Reg = EntityUtils.toString(resEntity);
			Logger.error(response_Reg);
		} catch (UnsupportedEncodingException e) {
			response_Reg = "UnsupportedEncodingException";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			response_Reg = "ClientProtocolException";
			e.printStackTrace();
		} catch (IOException e) {
			response_Reg = "IOException";
			e.printStackTrace();
		} catch (ParseException e) {
			response_Reg = "ParseException";
			e.printStackTrace();
		}
		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			mCategoryList.setException(response_Reg);
		} else {
			mCategoryList = mMeenakshiLekhiParser
					.parseCategoryList(response_Reg);
		}
		return mCategoryList;
	}

	/**
	 * Builds the registration and profile-update form. It sends the image either as a file or as
	 * an address flag pair, includes the password only for new accounts, and parses the reply into
	 * a CommonBean. Failures follow the same four-name scheme as the other multipart helpers.
	 */
	private CommonBean callSignUPWS(String userFName, String userEmail,
			String userPassword, String userImage, String deviceToken,
			String location, String userId, String fbId, String twitterId, String accesskey, String userLName, String voter) {
		CommonBean signUp = new CommonBean();
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(Registration_URL);
		HttpResponse response = null;
		HttpEntity resEntity = null;
		String response_Reg;
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		try {
			ContentBody USERFNAME = new StringBody(userFName);
			ContentBody USERLNAME = new StringBody(userLName);
			ContentBody USERVOTER = new StringBody(voter);
			ContentBody USER_EMAIL = new StringBody(userEmail);
			ContentBody USER_ID = new StringBody(userId);
			ContentBody FB_ID = new StringBody(fbId);
			ContentBody USER_PASSWORD = new StringBody(userPassword);
			ContentBody DEVICE_TOKEN = new StringBody(deviceToken);
			ContentBody LOCATION = new StringBody(location);
			ContentBody ACCESS_KEY = new StringBody(accesskey);
			ContentBody TWITTER_ID = new StringBody(twitterId);
			// "0" for an uploaded file, "1" for a remote image URL
			ContentBody userImageType = new StringBody("0");

			// With a blank image no user_image part is sent, and the type part below stays "0".
			if (userImage != null && userImage.trim().length() > 0) {
				Logger.error("Profile Pic-->" + userImage);
				ContentBody user_pic = null;
					// A local path is uploaded as an image/jpg file. Example: a gallery path
					// yields a FileBody and type "0", while a value starting with http is sent as
					// text with type "1".
					if (!URLUtil.isHttpUrl(userImage)
							&& !URLUtil.isHttpsUrl(userImage)
							&& !userImage.startsWith("http")){
					userImageType = new StringBody("0");
					user_pic = new FileBody(new File(userImage),
							"image/jpg");
					reqEntity.addPart("user_image", user_pic);
				} else {
					user_pic = new StringBody(userImage);
					reqEntity.addPart("user_image", user_pic);
					userImageType = new StringBody("1");
				}

			}

			// user_image_type is sent on every call, whether or not an image part was added.
			reqEntity.addPart("user_image_type", userImageType);

			reqEntity.addPart("user_firstname", USERFNAME);
			reqEntity.addPart("user_email", USER_EMAIL);
			// The password goes only when the user id is empty, which is how a new registration
			// differs from a profile update here. Example: id "" sends user_password, while id
			// "42" omits it. A missing key arrives as the text "null", which is not empty, so it
			// omits the password as well.
			if (TextUtils.isEmpty(userId)) {
				reqEntity.addPart("user_password", USER_PASSWORD);
			}
			reqEntity.addPart("user_devicetoken", DEVICE_TOKEN);
			reqEntity.addPart("user_location", LOCATION);
			// user_id is sent even when empty, alongside the other identity fields.
			reqEntity.addPart("user_id", USER_ID);
			reqEntity.addPart("user_fbid", FB_ID);
			reqEntity.addPart("service_access_key", ACCESS_KEY);
			reqEntity.addPart("user_tweetid", TWITTER_ID);
			reqEntity.addPart("user_lastname", USERLNAME);
			reqEntity.addPart("user_voterid", USERVOTER);

			Logger.error("" + reqEntity.toString());
			post.setEntity(reqEntity);
			response = client.execute(post);
			resEntity = response.getEntity();
			response_Reg = EntityUtils.toString(resEntity);
			Logger.error(response_Reg);
		} catch (UnsupportedEncodingException e) {
			response_Reg = "UnsupportedEncodingException";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			response_Reg = "ClientProtocolException";
			e.printStackTrace();
		} catch (IOException e) {
			response_Reg = "IOException";
			e.printStackTrace();
		} catch (ParseException e) {
			response_Reg = "ParseException";
			e.printStackTrace();
		}
		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			signUp.setException(response_Reg);
		} else {
			signUp = mMeenakshiLekhiParser.parseSignUP(response_Reg);
		}
		return signUp;
	}

	@Override
	public void onUnsupportedEncodingException(UnsupportedEncodingException eUEnE) {

	}

	@Override
	public void onClientProtocolException(ClientProtocolException eCPE) {

	}

	@Override
	public void onIOException(IOException eIO) {

	}

	@Override
	public void onParseException(ParseException ePE) {

	}

	@Override
	public void onJSONException(JSONException eJSON) {

	}

	// Downloads a remote image into a file named after its address on external storage and returns
	// its path.
	public String saveImageToSdcard(String Urlpath) throws MalformedURLException, IOException {
		// Fetches the image over HttpURLConnection, decodes it into a Bitmap and writes a
		// re-encoded copy into the hidden ".RendaTro" folder under external storage.
		// MalformedURLException and IOException propagate to the caller.
		Logger.info("url from the image to be downloaded :: " + Urlpath);
		if (Urlpath == null && !URLUtil.isHttpsUrl(Urlpath) && !URLUtil.isHttpUrl(Urlpath))
			return null;
		// Building the URL throws MalformedURLException for an address with no known protocol,
		// before any file is touched.
		URL imageUrl = new URL(Urlpath);
		// The file name depends only on the address's hash code, so downloading the same address
		// again reuses the same path. Hash codes can be negative; an address hashing to -7 is
		// stored as "-7.jpg". The folder is not created here, and if it is absent the
		// FileOutputStream constructor throws FileNotFoundException, which is an IOException.
		File f = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/.RendaTro" + "/" + Urlpath.hashCode() + ".jpg");
		// An existing file is deleted and recreated empty before the new bytes are written, so
		// each download replaces the earlier copy.
		if (f.exists()) {
			f.delete();

			f.createNewFile();
		}
		// Connect and read timeouts are 2000 ms each. A slow host fails with a
		// SocketTimeoutException, an IOException, which getImageContentBody turns into a skipped
		// image.
		HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
		conn.setConnectTimeout(2000);
		conn.setReadTimeout(2000);
		// Follows HTTP redirects within the same protocol.
		conn.setInstanceFollowRedirects(true);
		// The stream is opened before the output file, so a connection failure leaves the file
		// untouched.
		InputStream is = conn.getInputStream();
		OutputStream os = new FileOutputStream(f);
		try {
			// The image is decoded in full and re-encoded at quality 100 instead of being copied
			// byte for byte. PNG is kept when the address contains ".png" or ".PNG"; otherwise
			// JPEG is written, even though the file name always ends in .jpg.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			if (Urlpath.contains(".png") || Urlpath.contains(".PNG")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			}
			// Frees the bitmap's pixel memory at once, since only the written file is needed
			// afterwards.
			bitmap.recycle();
		} finally {
			// Runs whether or not encoding succeeded: it closes the file, then the network stream,
			// then the connection.
			os.close();
			is.close();
			conn.disconnect();
		}
		// The absolute path is returned and becomes the file part that getImageContentBody
		// uploads.
		return f.getAbsolutePath();

	}

	/**
	 * Posts the user id and access key as a multipart form to the home endpoint and parses the
	 * reply into a HomeScreenBean. Failures become one of the four names and skip parsing.
	 */
	private HomeScreenBean callHomeScreenWS(String userId, String accesskey) {
		HomeScreenBean homeScreen = new HomeScreenBean();
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(HOME_URL);
		HttpResponse response = null;
		HttpEntity resEntity = null;
		String response_Reg;
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		try {

			ContentBody USER_ID = new StringBody(userId);
			ContentBody ACCESS_KEY = new StringBody(accesskey);

			reqEntity.addPart("user_id", USER_ID);
			reqEntity.addPart("service_access_key", ACCESS_KEY);


			Logger.error("" + reqEntity.toString());
			post.setEntity(reqEntity);
			response = client.execute(post);
			resEntity = response.getEntity();
			response_Reg = EntityUtils.toString(resEntity);
			Logger.error(response_Reg);
		} catch (UnsupportedEncodingException e) {
			response_Reg = "UnsupportedEncodingException";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			response_Reg = "ClientProtocolException";
			e.printStackTrace();
		} catch (IOException e) {
			response_Reg = "IOException";
			e.printStackTrace();
		} catch (ParseException e) {
			response_Reg = "ParseException";
			e.printStackTrace();
		}
		if (response_Reg.equalsIgnoreCase("UnsupportedEncodingException")
				|| response_Reg.equalsIgnoreCase("ClientProtocolException")
				|| response_Reg.equalsIgnoreCase("IOException")
				|| response_Reg.equalsIgnoreCase("ParseException")) {
			// The empty bean carrying the failure name is what onPostExecute tests before choosing
			// between the toast and the home handlers.
			homeScreen.setException(response_Reg);
		} else {
			homeScreen = mMeenakshiLekhiParser.parseHomeScreen(response_Reg);
		}
		return homeScreen;
	}

}
