package in.rendatro.ghaziabad1;

import android.app.Activity;
import in.rendatro.ghaziabad.bean.CategoryList;
import in.rendatro.ghaziabad.bean.IssueList;

public class CreateIssueActivity extends Activity {
	public void addIssueResponse(IssueList issueList) {
	}

	public void categoryListResponse(CategoryList categoryList) {
	}
}
