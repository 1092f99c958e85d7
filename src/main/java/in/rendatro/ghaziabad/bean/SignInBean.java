/*
 * Sign-in reply: the common reply fields plus the user's id, first and last name, email, location
 * and image URL. The caller checks error_code before reading these fields, because they stay null
 * when the sign-in fails.
 */
package in.rendatro.ghaziabad.bean;

public class SignInBean extends CommonBean {

	private static final long serialVersionUID = 1L;
	private String userId, userFname, userLname, email, location, image;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserFname() {
		return userFname;
	}

	public void setUserFname(String userFname) {
		this.userFname = userFname;
	}

	public String getUserLname() {
		return userLname;
	}

	public void setUserLname(String userLname) {
		this.userLname = userLname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
