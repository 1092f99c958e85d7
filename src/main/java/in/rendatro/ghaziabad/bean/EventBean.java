/*
 * One event and its attendees. Each attendee is itself an EventBean, so the attendee list can be
 * filled and read with the same getters as the event. Because it extends CommonBean, an event also
 * carries the reply fields, and it is Serializable through that parent.
 */
package in.rendatro.ghaziabad.bean;

import java.util.ArrayList;

/**
 * One event. An attendee is an EventBean too, with the name as its title and the photo URL as its image.
 */
public class EventBean extends CommonBean {

	private static final long serialVersionUID = 1L;
	/**
	 * eventDate, date and month are separate strings stored as given; none is derived from
	 * another. The coordinates are strings too, and each must be parsed to a double before it can
	 * place a map marker. attendStatus is stored as given, and nothing here interprets it.
	 */
	private String eventId, eventtitle, eventDesc, event_Image, eventDate, date, month, eventLat, eventLon, attendStatus;
	/**
	 * Starts empty rather than null, so an event without attendees reads as size 0. Attendees' own
	 * attendee lists are normally left empty.
	 */
	private ArrayList<EventBean> attendees = new ArrayList<EventBean>();

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventtitle() {
		return eventtitle;
	}

	public void setEventtitle(String eventtitle) {
		this.eventtitle = eventtitle;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public String getEvent_Image() {
		return event_Image;
	}

	public void setEvent_Image(String event_Image) {
		this.event_Image = event_Image;
	}

	public String getEventDate() {
		return eventDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getEventLat() {
		return eventLat;
	}

	public void setEventLat(String eventLat) {
		this.eventLat = eventLat;
	}

	public String getEventLon() {
		return eventLon;
	}

	public void setEventLon(String eventLon) {
		this.eventLon = eventLon;
	}

	public String getAttendStatus() {
		return attendStatus;
	}

	public void setAttendStatus(String attendStatus) {
		this.attendStatus = attendStatus;
	}

	public ArrayList<EventBean> getAttendees() {
		return attendees;
	}

	public void setAttendees(ArrayList<EventBean> attendees) {
		this.attendees = attendees;
	}
}
