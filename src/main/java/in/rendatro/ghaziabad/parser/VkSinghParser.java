/*
 * Each public parse method creates the bean it returns and passes it to parseCommon. parseCommon
 * reads the envelope into that bean and hands back the whole JSON object. rows() and row() then
 * take "data" as an array or an object, substituting an empty one so the field readers never see
 * null. Fields are read with optString and optInt, so a missing key gives "", 0 or the stated
 * default rather than an exception. The comment, event and poll readers serve both single-item and
 * list replies, and one article reader serves both article lists.
 */
package in.rendatro.ghaziabad.parser;

import android.content.Context;

import in.rendatro.ghaziabad.bean.CategoryBean;
import in.rendatro.ghaziabad.bean.CategoryList;
import in.rendatro.ghaziabad.bean.CommentBean;
import in.rendatro.ghaziabad.bean.CommentList;
import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.bean.ComplaintBean;
import in.rendatro.ghaziabad.bean.ComplaintList;
import in.rendatro.ghaziabad.bean.EventBean;
import in.rendatro.ghaziabad.bean.Events;
import in.rendatro.ghaziabad.bean.HomeScreenBean;
import in.rendatro.ghaziabad.bean.IssueList;
import in.rendatro.ghaziabad.bean.LocalList;
import in.rendatro.ghaziabad.bean.LocalListBean;
import in.rendatro.ghaziabad.bean.MessageBean;
import in.rendatro.ghaziabad.bean.MessageList;
import in.rendatro.ghaziabad.bean.PollingBean;
import in.rendatro.ghaziabad.bean.PollingList;
import in.rendatro.ghaziabad.bean.SignInBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the constituency service's replies into beans. Every reply is an object with
 * "error_code", "response_string" and, for most, "data"; the contract is written out at the top
 * of the stand-in server (stubs/server/standin/StandInServer.java). A reply that can't be read
 * gives a bean whose exception is "JsonParseException".
 */
public class VkSinghParser {

	/**
	 * Set as the bean's exception when the reply text is not JSON, for example when
	 * NetworkConnection returned an exception name such as "IOException".
	 */
	private static final String JSON_PARSE_EXCEPTION = "JsonParseException";

	/**
	 * The context is accepted but not kept.
	 */
	public VkSinghParser(Context context) {
	}

	/** Fills the code, the message and a plain "data" value; null when the reply is no JSON. */
	private JSONObject parseCommon(String response, CommonBean bean) {
		try {
			JSONObject json = new JSONObject(response);
			// A missing or non-numeric error_code becomes 0, which the callers shown treat as
			// failure because they test for 1.
			bean.setError_code(json.optInt("error_code"));
			bean.setResponse_string(json.optString("response_string"));
			Object data = json.opt("data");
			// Only a plain value such as a string or a number is copied here; an object or an
			// array is left for rows() or row().
			if (data != null && !(data instanceof JSONObject) && !(data instanceof JSONArray)) {
				bean.setData(data.toString());
			}
			return json;
		} catch (JSONException e) {
			// Nothing else is filled in, and the null returned makes rows() and row() give empty
			// containers.
			bean.setException(JSON_PARSE_EXCEPTION);
			return null;
		}
	}

	/** The "data" array, empty when the reply has none. */
	private JSONArray rows(JSONObject json) {
		// A reply without data, with data of another type, or not in JSON at all gives an empty
		// array, so the loops below run zero times.
		JSONArray array = json == null ? null : json.optJSONArray("data");
		return array == null ? new JSONArray() : array;
	}

	/** The "data" object, empty when the reply has none. */
	private JSONObject row(JSONObject json) {
		JSONObject object = json == null ? null : json.optJSONObject("data");
		// Likewise, a reply whose data is not an object gives an empty object, so every field read
		// from it is "" or its default.
		return object == null ? new JSONObject() : object;
	}

	public CommonBean parseCommonWs(String response) {
		CommonBean bean = new CommonBean();
		parseCommon(response, bean);
		return bean;
	}

	public CommonBean parseSignUP(String response) {
		CommonBean bean = new CommonBean();
		// The data object holds the user's image path. If data was a plain value, row() is empty,
		// and the "" stored here replaces the value parseCommon had set.
		bean.setData(row(parseCommon(response, bean)).optString("user_image"));
		return bean;
	}

	public CommonBean parseVolunteer(String response) {
		// Volunteer, message, like and attend replies carry nothing beyond the envelope, so they
		// share the common reader.
		return parseCommonWs(response);
	}

	public CommonBean parseUnreadMsgWS(String response) {
		return parseCommonWs(response);
	}

	public CommonBean parsereadMsgWS(String response) {
		return parseCommonWs(response);
	}

	public CommonBean parseLikesWS(String response) {
		return parseCommonWs(response);
	}

	public CommonBean parseEventAttendResponse(String response) {
		return parseCommonWs(response);
	}

	/**
	 * Only the envelope is read; the list inside IssueList is left as constructed.
	 */
	public IssueList parseIssueUP(String response) {
		IssueList bean = new IssueList();
		parseCommon(response, bean);
		return bean;
	}

	public SignInBean parseSignIn(String response, String methodName) {
		SignInBean bean = new SignInBean();
		// All user fields come from the data object; with no data object, each becomes "".
		JSONObject user = row(parseCommon(response, bean));
		bean.setUserId(user.optString("user_id"));
		bean.setUserFname(user.optString("user_firstname"));
		bean.setUserLname(user.optString("user_lastname"));
		bean.setEmail(user.optString("user_email"));
		bean.setLocation(user.optString("user_location"));
		bean.setImage(user.optString("user_image"));
		return bean;
	}

	public ComplaintList parseComplaint(String response) {
		ComplaintList list = new ComplaintList();
		JSONArray array = rows(parseCommon(response, list));
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			ComplaintBean bean = new ComplaintBean();
			bean.setIssueId(o.optString("issue_id"));
			bean.setIssueTitle(o.optString("issue_title"));
			bean.setIssueDesc(o.optString("issue_desc"));
			bean.setIssueDate(o.optString("issue_date"));
			bean.setIssueImage1(o.optString("issue_image1"));
			bean.setIssueImage2(o.optString("issue_image2"));
			bean.setIssueImage3(o.optString("issue_image3"));
			bean.setIssueImage4(o.optString("issue_image4"));
			bean.setIssueImage5(o.optString("issue_image5"));
			bean.setCategoryId(o.optString("category_id"));
			bean.setUserName(o.optString("user_name"));
			bean.setUserImage(o.optString("user_image"));
			// Counts and liked_status default to "0" rather than "", so a row without them shows
			// zero likes and not liked.
			bean.setTotalLikes(o.optString("total_likes", "0"));
			bean.setTotalComments(o.optString("total_comments", "0"));
			bean.setLikedStatus(o.optString("liked_status", "0"));
			list.getmComplaintBeans().add(bean);
		}
		return list;
	}

	public CategoryList parseCategoryList(String response) {
		CategoryList list = new CategoryList();
		JSONArray array = rows(parseCommon(response, list));
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			CategoryBean bean = new CategoryBean();
			bean.setCategoryId(o.optString("category_id"));
			bean.setCategoryName(o.optString("category_name"));
			// Read as a number; a missing or non-numeric value becomes 0.
			bean.setCategoryCount(o.optInt("category_count"));
			list.getmCategoryBeans().add(bean);
		}
		return list;
	}

	/**
	 * Fills the bean it is given, so the single-comment reply keeps the same bean that already
	 * holds its envelope.
	 */
	private CommentBean comment(JSONObject o, CommentBean bean) {
		bean.setCommentId(o.optString("comment_id"));
		bean.setComment(o.optString("comment"));
		bean.setCommentTime(o.optString("comment_time"));
		bean.setUserName(o.optString("user_name"));
		bean.setUserImage(o.optString("user_image"));
		return bean;
	}

	public CommentBean parseCommentWS(String response) {
		CommentBean bean = new CommentBean();
		return comment(row(parseCommon(response, bean)), bean);
	}

	public CommentList parseCommentListWS(String response) {
		CommentList list = new CommentList();
		JSONArray array = rows(parseCommon(response, list));
		for (int i = 0; i < array.length(); i++) {
			list.getmCommentBeans().add(comment(array.optJSONObject(i), new CommentBean()));
		}
		return list;
	}

	/**
	 * Fills the given bean. Each attendee is stored as another EventBean, with the name in the
	 * title field and the picture in the image field.
	 */
	private EventBean event(JSONObject o, EventBean bean) {
		bean.setEventId(o.optString("event_id"));
		bean.setEventtitle(o.optString("event_title"));
		bean.setEventDesc(o.optString("event_desc"));
		bean.setEvent_Image(o.optString("event_image"));
		bean.setEventDate(o.optString("event_date"));
		bean.setDate(o.optString("event_day"));
		bean.setMonth(o.optString("event_month"));
		bean.setEventLat(o.optString("event_lat"));
		bean.setEventLon(o.optString("event_lon"));
		// Defaults to "0" when the key is missing.
		bean.setAttendStatus(o.optString("attend_status", "0"));
		JSONArray attendees = o.optJSONArray("attendees");
		// The null test sits in the loop condition, so an event without an attendees array gets no
		// attendees and no exception.
		for (int i = 0; attendees != null && i < attendees.length(); i++) {
			EventBean attendee = new EventBean();
			attendee.setEventtitle(attendees.optJSONObject(i).optString("name"));
			attendee.setEvent_Image(attendees.optJSONObject(i).optString("image"));
			bean.getAttendees().add(attendee);
		}
		return bean;
	}

	public Events parseEventList(String response, String methodName) {
		Events events = new Events();
		JSONArray array = rows(parseCommon(response, events));
		for (int i = 0; i < array.length(); i++) {
			events.getmEventBean().add(event(array.optJSONObject(i), new EventBean()));
		}
		return events;
	}

	public EventBean parseEventLists(String response, String methodName) {
		EventBean bean = new EventBean();
		// One event read from the data object into the bean that already holds the envelope.
		return event(row(parseCommon(response, bean)), bean);
	}

	private PollingBean poll(JSONObject o, PollingBean bean) {
		bean.setPollingId(o.optString("polling_id"));
		bean.setPollingQues(o.optString("polling_ques"));
		// Yes and no are read as ints; a missing value becomes 0, which shows as "0%" in the poll
		// list.
		bean.setPollingYes(o.optInt("polling_yes"));
		bean.setPollingNo(o.optInt("polling_no"));
		return bean;
	}

	public PollingBean parsePollAddWS(String response) {
		PollingBean bean = new PollingBean();
		// A vote reply's data is the poll with its new counts. PollingFragment copies them onto
		// the listed poll with the same id.
		return poll(row(parseCommon(response, bean)), bean);
	}

	public PollingList parsePollingListWS(String response) {
		PollingList list = new PollingList();
		JSONArray array = rows(parseCommon(response, list));
		for (int i = 0; i < array.length(); i++) {
			list.getmPollingBeans().add(poll(array.optJSONObject(i), new PollingBean()));
		}
		return list;
	}

	/**
	 * Local impact and home screen replies use the same localimpact_ keys, so one reader builds
	 * both lists.
	 */
	private ArrayList<LocalListBean> articles(JSONArray array) {
		ArrayList<LocalListBean> articles = new ArrayList<LocalListBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			LocalListBean bean = new LocalListBean();
			bean.setlocalListId(o.optString("localimpact_id"));
			bean.setlocalListTitle(o.optString("localimpact_title"));
			bean.setlocalListDescription(o.optString("localimpact_desc"));
			bean.setlocalListImage(o.optString("localimpact_image"));
			bean.setDate(o.optString("localimpact_date"));
			articles.add(bean);
		}
		return articles;
	}

	public LocalList parseLocalImpact(String response, String methodName) {
		LocalList list = new LocalList();
		// The bean's list is replaced by the newly built one rather than appended to.
		list.setmLocalListBeans(articles(rows(parseCommon(response, list))));
		return list;
	}

	public HomeScreenBean parseHomeScreen(String response) {
		HomeScreenBean home = new HomeScreenBean();
		home.setmHomeBeans(articles(rows(parseCommon(response, home))));
		return home;
	}

	public MessageList parseMsgListWS(String response) {
		MessageList list = new MessageList();
		JSONArray array = rows(parseCommon(response, list));
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			MessageBean bean = new MessageBean();
			bean.setMessageId(o.optString("message_id"));
			bean.setTitle(o.optString("message_title"));
			bean.setText(o.optString("message_text"));
			bean.setDate(o.optString("message_date"));
			// Defaults to "0", which NotificationFragment shows as unread.
			bean.setReadStatus(o.optString("read_status", "0"));
			list.getmMessageBeans().add(bean);
		}
		return list;
	}
}
