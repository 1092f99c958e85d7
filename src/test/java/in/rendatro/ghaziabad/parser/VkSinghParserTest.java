/*
 * JUnit checks of VkSinghParser on raw reply strings. Each test feeds in reply text and checks the
 * resulting bean: the exception marker, the error code and message, and fields read from data as a
 * value, an object or an array.
 */
package in.rendatro.ghaziabad.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.rendatro.ghaziabad.bean.ComplaintList;
import in.rendatro.ghaziabad.bean.EventBean;
import in.rendatro.ghaziabad.bean.SignInBean;

import org.junit.Test;

/** The branches every reply goes through: unreadable, refused, and data of each shape. */
public class VkSinghParserTest {

	/**
	 * Built with null, so every parse call used here must work without it.
	 */
	private final VkSinghParser parser = new VkSinghParser(null);

	@Test
	public void unreadableReplyIsMarkedSoNoHandlerGetsIt() {
		// An HTML body and an empty string both give the "JsonParseException" marker.
		assertEquals("JsonParseException", parser.parseComplaint("<html>502</html>").getException());
		assertEquals("JsonParseException", parser.parseSignIn("", "signin_custom").getException());
	}

	@Test
	public void refusedReplyKeepsCodeAndMessageWithEmptyRows() {
		ComplaintList list = parser.parseComplaint("{\"error_code\":0,\"response_string\":\"Data not found\"}");
		// A well-formed refusal has an empty exception marker and an empty row list, not null.
		assertEquals("", list.getException());
		assertEquals(0, list.getError_code());
		assertEquals("Data not found", list.getResponse_string());
		assertTrue(list.getmComplaintBeans().isEmpty());
		SignInBean user = parser.parseSignIn("{\"error_code\":0,\"response_string\":\"Invalid email or password\"}", "signin_custom");
		// A refused sign-in gives an empty user id, not null.
		assertEquals("", user.getUserId());
	}

	@Test
	public void dataAsValueObjectOrArray() {
		assertEquals("3", parser.parseLikesWS("{\"error_code\":1,\"response_string\":\"Liked\",\"data\":\"3\"}").getData());
		EventBean event = parser.parseEventLists("{\"error_code\":1,\"data\":{\"event_id\":\"2\",\"attend_status\":\"1\","
				+ "\"attendees\":[{\"name\":\"Asha\",\"image\":\"http://portal.example/u.png\"}]}}", "eventdetail");
		assertEquals("2", event.getEventId());
		assertEquals("1", event.getAttendStatus());
		// An attendee's name is read back through getEventtitle.
		assertEquals("Asha", event.getAttendees().get(0).getEventtitle());
		ComplaintList list = parser.parseComplaint("{\"error_code\":1,\"data\":[{\"issue_id\":\"7\"},{\"issue_id\":\"8\",\"liked_status\":\"1\"}]}");
		assertEquals(2, list.getmComplaintBeans().size());
		// A row without liked_status defaults to "0"; one that has it keeps its value.
		assertEquals("0", list.getmComplaintBeans().get(0).getLikedStatus());
		assertEquals("1", list.getmComplaintBeans().get(1).getLikedStatus());
	}
}
