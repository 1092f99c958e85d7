/*
 * Stand-in for servers that cannot be had here: the constituency service at
 * NetworkCall.VK_SINGH_BASE_URL (https://constituency-service.example/service/), the image host
 * http://portal.example/, the Facebook page feed (graph.facebook.com) and the Twitter user timeline
 * (api.twitter.com). A hosts file points all four names at one loopback IP; this server listens there
 * on port 80 and, for the constituency service only, with TLS on port 443 (key and certificate from
 * the test run's trust store, which the build makes with keytool). It routes by path and computes
 * every reply from the request and its in-memory state, which starts from stubs/data/seed.json
 * (seed images in stubs/data/images/).
 *
 * JSON contract between the stand-in server (stubs/server) and in.rendatro.ghaziabad.parser.VkSinghParser.
 *
 * Every reply of the constituency service is one JSON object:
 *   {"error_code": <int, 1 = success, 0 = refused/failed>, "response_string": "<message shown to the user>", "data": <see below, may be absent>}
 * "data" is an object, an array of objects, or a single string value, per endpoint.
 * Image fields are paths relative to http://portal.example/ (e.g. "uploads/3.jpg", "images/event1.png"),
 * except user_image in authenticate/register replies and attendee images, which are full URLs
 * ("http://portal.example/uploads/7.jpg", or "" when the user has no photo).
 *
 * Request bodies: as NetworkCall/NetworkConnection send them:
 *   multipart/form-data: usersignup/register, volunteer/savevolunteer, issue/addissue, issue/issuelist,
 *                        Issue/issuecategorylist, home/homelist
 *   application/json body: user/authenticate, user/generatepassword, user/changepassword, user/logout,
 *                        localimpact/localimpactlist, event/*, Polling/*, messages/*
 *   application/x-www-form-urlencoded (name/value pairs): Issue/addissuecomment, Issue/issuelike, Issue/issuecommentslist
 * Paths are matched case-insensitively after /service/ ("issue/issuelist" and "Issue/issuelike").
 * Every request carries service_access_key (a placeholder; not checked).
 *
 * Users
 *  usersignup/register   fields user_firstname,user_lastname,user_voterid,user_email,user_password,user_location,
 *                        user_id ("" for a new user), user_fbid,user_tweetid,user_devicetoken,user_image_type,
 *                        user_image (file part, or a URL string when user_image_type is 1; optional)
 *    new user: email taken -> error_code 0 "Email already registered"; else 1 "Registration successful",
 *              data {"user_id":"<id>"}
 *    user_id given (update profile): unknown id -> 0 "User not found"; else stores the names, voter id, email
 *              and location that are not empty (and photo if sent) -> 1 "Profile updated", data {"user_image":"<full URL or \"\">"}
 *  user/authenticate     {user_email,user_password,user_devicetoken}
 *    -> 1 "Login successful", data {"user_id","user_firstname","user_lastname","user_email","user_location",
 *       "user_voterid","user_image"(full URL or "")};  wrong email/password -> 0 "Invalid email or password"
 *  user/generatepassword {user_email} -> known: 1 "A new password has been sent to <email>"; unknown: 0 "Email not registered"
 *  user/changepassword   {user_id,old_password,new_password} -> 1 "Password changed"; wrong old: 0 "Old password is wrong"
 *  user/logout           {user_id} -> 1 "Logged out successfully"
 *
 * Issues and suggestions (issue_type "1" issue, "2" suggestion)
 *  issue/addissue        fields user_id,issue_id(""),issue_title,issue_desc,category_id,issue_type, issue_image1..5 (file parts, optional)
 *    empty title -> 0 "Title is required"; else 1 "Issue added successfully" (suggestion: "Suggestion added successfully"),
 *    data = the new row (as below)
 *  issue/issuelist       fields page_id (0-based),issue_type,user_id (may be "" or absent),category_id ("" or "0" = all),
 *                        sort_by ("recent" newest first | "popular" most likes first, then newest)
 *    page of 10 -> 1 "Success", data [row...]; no row on that page -> 0 "Data not found"
 *    row: {"issue_id","issue_title","issue_desc","issue_date"("dd MMM yyyy"),"issue_image1".."issue_image5"(relative or ""),
 *          "category_id","user_name","user_image"(relative or ""),"total_likes"(string int),"total_comments"(string int),
 *          "liked_status"("1" when user_id liked it, else "0")}
 *  Issue/issuelike       issue_id,like("1" like | "0" unlike),user_id -> 1 "Liked" / "Unliked", data "<new total likes>";
 *                        unknown issue -> 0 "Issue not found"
 *  Issue/addissuecomment issue_id,user_id,comment -> 1 "Comment added", data {comment row}; empty comment -> 0 "Comment is required"
 *  Issue/issuecommentslist issue_id,page_id -> page 0 = the 10 newest, page 1 the 10 before ...; rows oldest first within the page;
 *                        1 "Success", data [comment row...]; none -> 0 "Data not found"
 *    comment row: {"comment_id","comment","comment_time"("dd MMM yyyy HH:mm"),"user_name","user_image"(relative or "")}
 *  Issue/issuecategorylist -> 1 "Success", data [{"category_id","category_name","category_count"(int: issues of type 1 in it)}]
 *
 * Events
 *  event/eventlist       {user_id} -> 1 "Success", data [event row]
 *    event row: {"event_id","event_title","event_desc","event_image"(relative),"event_date"("dd MMM yyyy"),
 *                "event_day"("05"),"event_month"("Jan"),"event_lat"("28.66"),"event_lon"("77.43")}
 *  event/eventdetail     {event_id,user_id} -> 1 "Success", data {event row + "attend_status"("1" attending | "0"),
 *                        "attendees":[{"name","image"(full URL or "")}]}; unknown -> 0 "Event not found"
 *  event/eventattendstatus {event_id,event_attend_status(1|0),user_id} -> 1 "You are attending this event" /
 *                        "You are not attending this event", data "<status>"
 *
 * Polls
 *  Polling/pollinglist   {user_id} -> 1 "Success", data [{"polling_id","polling_ques","polling_yes"(int %),"polling_no"(int %)}]
 *  Polling/addpollanswer {polling_id,user_id,answer("1" yes|"2" no)} -> one answer per user, a later one replaces it;
 *                        1 "Thank you for voting", data {"polling_id","polling_yes","polling_no"} (rounded percentages of the
 *                        answers; 0 and 0 with no answers); unknown poll -> 0 "Poll not found"
 *
 * Local impact, home, messages, volunteer
 *  localimpact/localimpactlist {} -> 1 "Success", data [{"localimpact_id","localimpact_title","localimpact_desc","localimpact_image"(relative or ""),"localimpact_date"}]
 *  home/homelist         fields user_id -> 1 "Success", data [same row shape as localimpact: {"localimpact_id","localimpact_title",...}]
 *  messages/messageslist {user_id} -> 1 "Success", data [{"message_id","message_title","message_text","message_date","read_status"("1" read|"0")}]
 *  messages/readunread   {user_id, message_id (optional)} -> marks that message read for that user when given;
 *                        1 "Success", data "<unread count for user_id>"
 *  volunteer/savevolunteer fields volunteer_firstname,volunteer_lastname,volunteer_email,volunteer_phone,
 *                        volunteer_profession,user_id, volunteer_image (file part, optional)
 *                        -> 1 "Thank you for volunteering"; a required field empty -> 0 "All fields are required"
 *
 * Image host: GET http://portal.example/<path> serves seed images from stubs/data/images/ ("images/...")
 * and uploaded files ("uploads/<n>.jpg").
 *
 * Facebook page feed (host graph.facebook.com, plain http in tests through the hosts file)
 *  GET /v2.0/<page id>/posts?access_token=<placeholder>&limit=<n, default 10>[&after=<token>][&since_id=<post id>]
 *    posts newest first. after=<token>: the page that follows the post whose token it is; since_id: only posts newer than that id.
 *    -> {"data":[{"id":"<page>_<n>","message":"...","created_time":"2026-12-01T10:00:00+0000","picture":"http://portal.example/images/fb1.png" or absent}...],
 *        "paging":{"cursors":{"after":"<token of the last post on this page>"}}}   (paging absent when no further post)
 * Twitter user timeline (host api.twitter.com; twitter4j's restBaseURL set to http://api.twitter.com/1.1/ in tests)
 *  GET /1.1/statuses/user_timeline.json?screen_name=<name>[&count=n] -> JSON array of statuses as twitter4j reads them:
 *    [{"id":<long>,"id_str":"..","text":"..","created_at":"Mon Dec 01 10:00:00 +0000 2026",
 *      "user":{"id":1,"id_str":"1","name":"..","screen_name":"..","profile_image_url":"http://portal.example/images/tw.png"}}...]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

	private static final String STARTED = "standin.server.started";
	private static final String HOST = "http://portal.example/";
	private static final File DATA = new File("stubs/data");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ENGLISH);

	private static JSONObject mDb;
	private static Path mUploads;
	private static int mUploadCount;

	// A request: its fields (form, JSON or query) and its file parts.
	private static class Req {
		Map<String, String> p = new HashMap<String, String>();
		Map<String, byte[]> files = new HashMap<String, byte[]>();

		String f(String name) {
			String v = p.get(name);
			return v == null || v.trim().equals("null") ? "" : v.trim();
		}
	}

	// Starts the server once per JVM; the lock and the flag are shared by all class loaders.
	public static synchronized void ensureStarted() {
		synchronized (System.getProperties()) {
			if (System.getProperty(STARTED) != null) {
				return;
			}
			try {
				mDb = new JSONObject(new String(Files.readAllBytes(new File(DATA, "seed.json").toPath()), StandardCharsets.UTF_8));
				mUploads = Files.createTempDirectory("standin-uploads");
				InetAddress ip = InetAddress.getByName("constituency-service.example");
				HttpServer server = HttpServer.create(new InetSocketAddress(ip, 80), 0);
				server.createContext("/", StandInServer::handle);
				server.start();
				HttpsServer tls = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
				tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
				tls.createContext("/", StandInServer::handle);
				tls.start();
				System.setProperty(STARTED, ip.getHostAddress() + ":80");
			} catch (IOException | JSONException | GeneralSecurityException e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
	}

	// The trust store that the test run gives the app holds this server's key and certificate.
	private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Req r = parse(ex);
			if (path.startsWith("/service/") && ex instanceof HttpsExchange) {
				String reply = service(path.substring(9).toLowerCase(Locale.ROOT), r);
				send(ex, reply == null ? 404 : 200, "application/json; charset=UTF-8",
						(reply == null ? "{\"error\":\"no such service\"}" : reply).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/v2.0/")) {
				facebook(ex, path, r);
			} else if (path.startsWith("/1.1/")) {
				twitter(ex, path, r);
			} else {
				image(ex, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	// ---- request bodies ----

	private static Req parse(HttpExchange ex) throws IOException, JSONException {
		Req r = new Req();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String text = new String(body, StandardCharsets.UTF_8).trim();
		pairs(ex.getRequestURI().getRawQuery(), r);
		if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
			multipart(body, type, r);
		} else if (text.startsWith("{")) {
			JSONObject o = new JSONObject(text);
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				r.p.put(k, o.optString(k));
			}
		} else {
			pairs(text, r);
		}
		return r;
	}

	private static void pairs(String s, Req r) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			r.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static final Pattern NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

	// multipart/form-data as httpmime writes it: fields and file parts (those with a filename).
	private static void multipart(byte[] b, String type, Req r) {
		String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) {
				break;
			}
			start += 2;
			int next = indexOf(b, delim, start);
			int headEnd = indexOf(b, crlf2, start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(b, start, headEnd - start, StandardCharsets.ISO_8859_1);
			byte[] data = Arrays.copyOfRange(b, headEnd + 4, next - 2);
			Matcher name = NAME.matcher(head);
			Matcher file = FILENAME.matcher(head);
			if (name.find()) {
				if (file.find()) {
					if (data.length > 0) {
						r.files.put(name.group(1), data);
					}
				} else {
					r.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] b, byte[] what, int from) {
		outer:
		for (int i = from; i <= b.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (b[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- constituency service ----

	private static String service(String m, Req r) throws IOException, JSONException {
		switch (m) {
		case "usersignup/register": return register(r);
		case "user/authenticate": return authenticate(r);
		case "user/generatepassword": return generatePassword(r);
		case "user/changepassword": return changePassword(r);
		case "user/logout": return logout(r);
		case "issue/addissue": return addIssue(r);
		case "issue/issuelist": return issueList(r);
		case "issue/issuelike": return issueLike(r);
		case "issue/addissuecomment": return addComment(r);
		case "issue/issuecommentslist": return commentList(r);
		case "issue/issuecategorylist": return categoryList();
		case "event/eventlist": return eventList();
		case "event/eventdetail": return eventDetail(r);
		case "event/eventattendstatus": return eventAttend(r);
		case "polling/pollinglist": return pollingList();
		case "polling/addpollanswer": return pollAnswer(r);
		case "localimpact/localimpactlist": return articles("localimpact");
		case "home/homelist": return articles("home");
		case "messages/messageslist": return messageList(r);
		case "messages/readunread": return readUnread(r);
		case "volunteer/savevolunteer": return volunteer(r);
		default: return null;
		}
	}

	private static String reply(int code, String message, Object data) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("error_code", code);
		o.put("response_string", message);
		if (data != null) {
			o.put("data", data);
		}
		return o.toString();
	}

	private static String register(Req r) throws IOException, JSONException {
		JSONArray users = mDb.getJSONArray("users");
		String id = r.f("user_id");
		JSONObject u;
		if (id.isEmpty()) {
			if (userByEmail(r.f("user_email")) != null) {
				return reply(0, "Email already registered", null);
			}
			u = new JSONObject();
			u.put("user_id", nextId(users, "user_id"));
			u.put("user_password", r.f("user_password"));
			u.put("user_image", "");
			users.put(u);
		} else if ((u = find(users, "user_id", id)) == null) {
			return reply(0, "User not found", null);
		}
		// an update keeps what it sends empty (the app keeps no voter id to send back)
		for (String k : new String[] {"user_firstname", "user_lastname", "user_voterid", "user_email", "user_location"}) {
			if (id.isEmpty() || !r.f(k).isEmpty()) {
				u.put(k, r.f(k));
			}
		}
		if (r.files.containsKey("user_image")) {
			u.put("user_image", save(r.files.get("user_image")));
		} else if (!r.f("user_image").isEmpty()) {
			u.put("user_image", r.f("user_image"));
		}
		u.put("user_devicetoken", r.f("user_devicetoken"));
		if (id.isEmpty()) {
			return reply(1, "Registration successful", new JSONObject().put("user_id", u.getString("user_id")));
		}
		return reply(1, "Profile updated", new JSONObject().put("user_image", full(u.optString("user_image"))));
	}

	private static JSONObject userByEmail(String email) throws JSONException {
		JSONArray users = mDb.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("user_email").equalsIgnoreCase(email)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	private static String authenticate(Req r) throws JSONException {
		JSONObject u = userByEmail(r.f("user_email"));
		if (u == null || !u.getString("user_password").equals(r.f("user_password"))) {
			return reply(0, "Invalid email or password", null);
		}
		u.put("user_devicetoken", r.f("user_devicetoken"));
		JSONObject data = copy(u, "user_id", "user_firstname", "user_lastname", "user_email", "user_location", "user_voterid");
		return reply(1, "Login successful", data.put("user_image", full(u.optString("user_image"))));
	}

	private static String generatePassword(Req r) throws JSONException {
		JSONObject u = userByEmail(r.f("user_email"));
		return u == null ? reply(0, "Email not registered", null)
				: reply(1, "A new password has been sent to " + u.getString("user_email"), null);
	}

	private static String changePassword(Req r) throws JSONException {
		JSONObject u = find(mDb.getJSONArray("users"), "user_id", r.f("user_id"));
		if (u == null || !u.getString("user_password").equals(r.f("old_password"))) {
			return reply(0, "Old password is wrong", null);
		}
		u.put("user_password", r.f("new_password"));
		return reply(1, "Password changed", null);
	}

	private static String logout(Req r) throws JSONException {
		JSONObject u = find(mDb.getJSONArray("users"), "user_id", r.f("user_id"));
		if (u != null) {
			u.put("user_devicetoken", "");
		}
		return reply(1, "Logged out successfully", null);
	}

	private static String addIssue(Req r) throws IOException, JSONException {
		if (r.f("issue_title").isEmpty()) {
			return reply(0, "Title is required", null);
		}
		JSONArray issues = mDb.getJSONArray("issues");
		JSONObject i = copy(r, "user_id", "issue_title", "issue_desc", "category_id", "issue_type");
		i.put("issue_id", nextId(issues, "issue_id"));
		i.put("time", LocalDateTime.now().format(TIME));
		JSONArray images = new JSONArray();
		for (int k = 1; k <= 5; k++) {
			images.put(r.files.containsKey("issue_image" + k) ? save(r.files.get("issue_image" + k)) : "");
		}
		i.put("images", images);
		i.put("likes", new JSONArray());
		issues.put(i);
		return reply(1, r.f("issue_type").equals("2") ? "Suggestion added successfully" : "Issue added successfully",
				issueRow(i, r.f("user_id")));
	}

	private static String issueList(Req r) throws JSONException {
		JSONArray all = mDb.getJSONArray("issues");
		String type = r.f("issue_type").isEmpty() ? "1" : r.f("issue_type");
		String category = r.f("category_id");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject issue = all.getJSONObject(i);
			if (issue.getString("issue_type").equals(type)
					&& (category.isEmpty() || category.equals("0") || issue.getString("category_id").equals(category))) {
				rows.add(issue);
			}
		}
		// rows are newest first (ids grow with time); "popular" sorts by likes, stable for ties
		if (r.f("sort_by").equalsIgnoreCase("popular")) {
			rows.sort((a, b) -> b.optJSONArray("likes").length() - a.optJSONArray("likes").length());
		}
		int page = r.f("page_id").isEmpty() ? 0 : Integer.parseInt(r.f("page_id"));
		JSONArray data = new JSONArray();
		for (int i = page * 10; i < Math.min(rows.size(), page * 10 + 10); i++) {
			data.put(issueRow(rows.get(i), r.f("user_id")));
		}
		return data.length() == 0 ? reply(0, "Data not found", null) : reply(1, "Success", data);
	}

	private static JSONObject issueRow(JSONObject i, String userId) throws JSONException {
		JSONObject o = copy(i, "issue_id", "issue_title", "issue_desc", "category_id");
		o.put("issue_date", LocalDateTime.parse(i.getString("time"), TIME).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
		JSONArray images = i.getJSONArray("images");
		for (int k = 1; k <= 5; k++) {
			o.put("issue_image" + k, images.optString(k - 1, ""));
		}
		JSONObject u = find(mDb.getJSONArray("users"), "user_id", i.getString("user_id"));
		o.put("user_name", name(u));
		o.put("user_image", u == null ? "" : u.optString("user_image").replace(HOST, ""));
		o.put("total_likes", String.valueOf(i.getJSONArray("likes").length()));
		o.put("total_comments", String.valueOf(comments(i.getString("issue_id")).size()));
		o.put("liked_status", indexOf(i.getJSONArray("likes"), userId) >= 0 ? "1" : "0");
		return o;
	}

	private static String issueLike(Req r) throws JSONException {
		JSONObject i = find(mDb.getJSONArray("issues"), "issue_id", r.f("issue_id"));
		if (i == null) {
			return reply(0, "Issue not found", null);
		}
		JSONArray likes = i.getJSONArray("likes");
		boolean like = r.f("like").equals("1");
		setMember(likes, r.f("user_id"), like);
		return reply(1, like ? "Liked" : "Unliked", String.valueOf(likes.length()));
	}

	private static List<JSONObject> comments(String issueId) throws JSONException {
		JSONArray all = mDb.getJSONArray("comments");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("issue_id").equals(issueId)) {
				list.add(all.getJSONObject(i));
			}
		}
		return list;
	}

	private static JSONObject commentRow(JSONObject c) throws JSONException {
		JSONObject o = copy(c, "comment_id", "comment");
		o.put("comment_time", LocalDateTime.parse(c.getString("time"), TIME).format(DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.ENGLISH)));
		JSONObject u = find(mDb.getJSONArray("users"), "user_id", c.getString("user_id"));
		o.put("user_name", name(u));
		o.put("user_image", u == null ? "" : u.optString("user_image").replace(HOST, ""));
		return o;
	}

	private static String addComment(Req r) throws JSONException {
		if (r.f("comment").isEmpty()) {
			return reply(0, "Comment is required", null);
		}
		if (find(mDb.getJSONArray("issues"), "issue_id", r.f("issue_id")) == null) {
			return reply(0, "Issue not found", null);
		}
		JSONArray all = mDb.getJSONArray("comments");
		JSONObject c = copy(r, "issue_id", "user_id", "comment");
		c.put("comment_id", nextId(all, "comment_id"));
		c.put("time", LocalDateTime.now().format(TIME));
		all.put(c);
		return reply(1, "Comment added", commentRow(c));
	}

	private static String commentList(Req r) throws JSONException {
		List<JSONObject> list = comments(r.f("issue_id"));
		int page = r.f("page_id").isEmpty() ? 0 : Integer.parseInt(r.f("page_id"));
		JSONArray data = new JSONArray();
		for (int i = Math.max(0, list.size() - 10 * (page + 1)); i < list.size() - 10 * page; i++) {
			data.put(commentRow(list.get(i)));
		}
		return data.length() == 0 ? reply(0, "Data not found", null) : reply(1, "Success", data);
	}

	private static String categoryList() throws JSONException {
		JSONArray categories = mDb.getJSONArray("categories");
		JSONArray issues = mDb.getJSONArray("issues");
		JSONArray data = new JSONArray();
		for (int c = 0; c < categories.length(); c++) {
			JSONObject o = copy(categories.getJSONObject(c), "category_id", "category_name");
			int count = 0;
			for (int i = 0; i < issues.length(); i++) {
				JSONObject issue = issues.getJSONObject(i);
				if (issue.getString("issue_type").equals("1") && issue.getString("category_id").equals(o.getString("category_id"))) {
					count++;
				}
			}
			data.put(o.put("category_count", count));
		}
		return reply(1, "Success", data);
	}

	private static JSONObject eventRow(JSONObject e) throws JSONException {
		JSONObject o = copy(e, "event_id", "event_title", "event_desc", "event_image", "event_lat", "event_lon");
		LocalDate d = LocalDate.parse(e.getString("event_date"));
		o.put("event_date", d.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
		o.put("event_day", d.format(DateTimeFormatter.ofPattern("dd", Locale.ENGLISH)));
		o.put("event_month", d.format(DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH)));
		return o;
	}

	private static String eventList() throws JSONException {
		JSONArray events = mDb.getJSONArray("events");
		JSONArray data = new JSONArray();
		for (int i = 0; i < events.length(); i++) {
			data.put(eventRow(events.getJSONObject(i)));
		}
		return reply(1, "Success", data);
	}

	private static String eventDetail(Req r) throws JSONException {
		JSONObject e = find(mDb.getJSONArray("events"), "event_id", r.f("event_id"));
		if (e == null) {
			return reply(0, "Event not found", null);
		}
		JSONArray ids = e.getJSONArray("attendees");
		JSONArray attendees = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			JSONObject u = find(mDb.getJSONArray("users"), "user_id", ids.getString(i));
			attendees.put(new JSONObject().put("name", name(u)).put("image", u == null ? "" : full(u.optString("user_image"))));
		}
		JSONObject o = eventRow(e);
		o.put("attend_status", indexOf(ids, r.f("user_id")) >= 0 ? "1" : "0");
		return reply(1, "Success", o.put("attendees", attendees));
	}

	private static String eventAttend(Req r) throws JSONException {
		JSONObject e = find(mDb.getJSONArray("events"), "event_id", r.f("event_id"));
		if (e == null) {
			return reply(0, "Event not found", null);
		}
		boolean attend = r.f("event_attend_status").equals("1");
		setMember(e.getJSONArray("attendees"), r.f("user_id"), attend);
		return reply(1, attend ? "You are attending this event" : "You are not attending this event", attend ? "1" : "0");
	}

	private static JSONObject pollRow(JSONObject p) throws JSONException {
		JSONObject answers = p.getJSONObject("answers");
		int yes = 0;
		int no = 0;
		for (Iterator<String> it = answers.keys(); it.hasNext();) {
			String a = answers.getString(it.next());
			yes += a.equals("1") ? 1 : 0;
			no += a.equals("2") ? 1 : 0;
		}
		JSONObject o = copy(p, "polling_id");
		o.put("polling_yes", yes + no == 0 ? 0 : Math.round(100f * yes / (yes + no)));
		return o.put("polling_no", yes + no == 0 ? 0 : Math.round(100f * no / (yes + no)));
	}

	private static String pollingList() throws JSONException {
		JSONArray polls = mDb.getJSONArray("polls");
		JSONArray data = new JSONArray();
		for (int i = 0; i < polls.length(); i++) {
			data.put(pollRow(polls.getJSONObject(i)).put("polling_ques", polls.getJSONObject(i).getString("polling_ques")));
		}
		return reply(1, "Success", data);
	}

	private static String pollAnswer(Req r) throws JSONException {
		JSONObject p = find(mDb.getJSONArray("polls"), "polling_id", r.f("polling_id"));
		if (p == null) {
			return reply(0, "Poll not found", null);
		}
		p.getJSONObject("answers").put(r.f("user_id"), r.f("answer"));
		return reply(1, "Thank you for voting", pollRow(p));
	}

	private static String articles(String table) throws JSONException {
		JSONArray all = mDb.getJSONArray(table);
		JSONArray data = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			data.put(copy(all.getJSONObject(i), "localimpact_id", "localimpact_title", "localimpact_desc", "localimpact_image", "localimpact_date"));
		}
		return reply(1, "Success", data);
	}

	private static String messageList(Req r) throws JSONException {
		JSONArray all = mDb.getJSONArray("messages");
		JSONArray data = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			JSONObject o = copy(m, "message_id", "message_title", "message_text", "message_date");
			data.put(o.put("read_status", indexOf(m.getJSONArray("read_by"), r.f("user_id")) >= 0 ? "1" : "0"));
		}
		return reply(1, "Success", data);
	}

	private static String readUnread(Req r) throws JSONException {
		JSONArray all = mDb.getJSONArray("messages");
		JSONObject m = find(all, "message_id", r.f("message_id"));
		if (m != null && indexOf(m.getJSONArray("read_by"), r.f("user_id")) < 0) {
			m.getJSONArray("read_by").put(r.f("user_id"));
		}
		int unread = 0;
		for (int i = 0; i < all.length(); i++) {
			unread += indexOf(all.getJSONObject(i).getJSONArray("read_by"), r.f("user_id")) < 0 ? 1 : 0;
		}
		return reply(1, "Success", String.valueOf(unread));
	}

	private static String volunteer(Req r) throws IOException, JSONException {
		String[] keys = {"volunteer_firstname", "volunteer_lastname", "volunteer_email", "volunteer_phone", "volunteer_profession"};
		for (String k : keys) {
			if (r.f(k).isEmpty()) {
				return reply(0, "All fields are required", null);
			}
		}
		JSONObject v = copy(r, keys).put("user_id", r.f("user_id"));
		v.put("volunteer_image", r.files.containsKey("volunteer_image") ? save(r.files.get("volunteer_image")) : r.f("volunteer_image"));
		mDb.getJSONArray("volunteers").put(v);
		return reply(1, "Thank you for volunteering", null);
	}

	// ---- Facebook page feed, Twitter timeline, image host ----

	private static String token(String postId) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(postId.getBytes(StandardCharsets.UTF_8));
	}

	private static void facebook(HttpExchange ex, String path, Req r) throws IOException, JSONException {
		String[] parts = path.split("/");
		if (parts.length != 4 || !parts[3].equals("posts")) {
			send(ex, 404, "application/json", "{\"error\":{\"message\":\"Unknown path\"}}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String page = parts[2];
		// access_token is never checked here; the Graph API refuses requests without a valid
		// token.
		String since = r.f("since_id");
		int sinceN = since.isEmpty() ? 0 : Integer.parseInt(since.substring(since.lastIndexOf('_') + 1));
		JSONArray all = mDb.getJSONArray("fb_posts");
		List<JSONObject> posts = new ArrayList<JSONObject>();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject p = all.getJSONObject(i);
			if (p.getInt("n") > sinceN) {
				JSONObject o = copy(p, "message", "created_time", "picture");
				posts.add(o.put("id", page + "_" + p.getInt("n")));
			}
		}
		int start = 0;
		if (!r.f("after").isEmpty()) {
			start = posts.size();
			for (int i = 0; i < posts.size(); i++) {
				if (token(posts.get(i).getString("id")).equals(r.f("after"))) {
					start = i + 1;
				}
			}
		}
		int end = Math.min(posts.size(), start + (r.f("limit").isEmpty() ? 10 : Integer.parseInt(r.f("limit"))));
		JSONObject reply = new JSONObject().put("data", new JSONArray(posts.subList(start, end)));
		// Only an after cursor is sent, and only while more posts follow; the Graph API's paging
		// also carries a before cursor and next and previous links.
		if (end < posts.size() && end > start) {
			String after = token(posts.get(end - 1).getString("id"));
			reply.put("paging", new JSONObject().put("cursors", new JSONObject().put("after", after)));
		}
		send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void twitter(HttpExchange ex, String path, Req r) throws IOException, JSONException {
		if (!path.equals("/1.1/statuses/user_timeline.json")) {
			send(ex, 404, "application/json", "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		// Any screen_name gets the same seeded tweets under one user record, with only screen_name
		// changed; the real API returns that account's own timeline. No OAuth signature is asked
		// for, where the real v1.1 API refuses unsigned requests.
		JSONObject user = new JSONObject(mDb.getJSONObject("twitter_user").toString()).put("screen_name", r.f("screen_name"));
		JSONArray all = mDb.getJSONArray("tweets");
		// count has no upper limit here; the real API returns at most 200 tweets per request.
		int count = r.f("count").isEmpty() ? 20 : Integer.parseInt(r.f("count"));
		JSONArray data = new JSONArray();
		for (int i = all.length() - 1; i >= 0 && data.length() < count; i--) {
			JSONObject t = copy(all.getJSONObject(i), "id", "created_at", "text");
			data.put(t.put("id_str", String.valueOf(t.getLong("id"))).put("user", user));
		}
		send(ex, 200, "application/json; charset=UTF-8", data.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void image(HttpExchange ex, String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		Path file = null;
		if (path.equals("/images/" + name)) {
			file = new File(DATA, "images/" + name).toPath();
		} else if (path.equals("/uploads/" + name)) {
			file = mUploads.resolve(name);
		}
		if (file == null || name.startsWith(".") || !Files.isRegularFile(file)) {
			send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file));
	}

	// ---- helpers ----

	private static String save(byte[] data) throws IOException {
		String name = (++mUploadCount) + ".jpg";
		Files.write(mUploads.resolve(name), data);
		return "uploads/" + name;
	}

	private static String full(String image) {
		return image.isEmpty() || image.startsWith("http") ? image : HOST + image;
	}

	private static String name(JSONObject u) {
		return u == null ? "" : (u.optString("user_firstname") + " " + u.optString("user_lastname")).trim();
	}

	private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys) {
			if (from.has(k)) {
				o.put(k, from.get(k));
			}
		}
		return o;
	}

	private static JSONObject copy(Req r, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys) {
			o.put(k, r.f(k));
		}
		return o;
	}

	private static JSONObject find(JSONArray a, String key, String value) throws JSONException {
		for (int i = 0; i < a.length(); i++) {
			if (a.getJSONObject(i).optString(key).equals(value)) {
				return a.getJSONObject(i);
			}
		}
		return null;
	}

	private static int indexOf(JSONArray a, String value) throws JSONException {
		for (int i = 0; i < a.length(); i++) {
			if (a.getString(i).equals(value)) {
				return i;
			}
		}
		return -1;
	}

	/** Puts the id in the array once, or takes it out. */
	private static void setMember(JSONArray a, String id, boolean member) throws JSONException {
		int at = indexOf(a, id);
		if (member && at < 0) {
			a.put(id);
		} else if (!member && at >= 0) {
			a.remove(at);
		}
	}

	private static String nextId(JSONArray a, String key) throws JSONException {
		int max = 0;
		for (int i = 0; i < a.length(); i++) {
			max = Math.max(max, Integer.parseInt(a.getJSONObject(i).getString(key)));
		}
		return String.valueOf(max + 1);
	}
}
