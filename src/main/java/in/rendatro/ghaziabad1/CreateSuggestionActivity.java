/*
 * Reuses the whole issue screen and changes only the type it sends.
 */
package in.rendatro.ghaziabad1;

/**
 * The create screen for a suggestion: issue_type "2", no category.
 */
public class CreateSuggestionActivity extends CreateIssueActivity {

	public CreateSuggestionActivity() {
		mIssueType = "2";
	}
}
