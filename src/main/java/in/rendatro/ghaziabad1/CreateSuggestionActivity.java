package in.rendatro.ghaziabad1;

import android.app.Activity;
import in.rendatro.ghaziabad.bean.IssueList;

public class CreateSuggestionActivity extends Activity {
	public void addIssueResponse(IssueList issueList) {
	}
}
