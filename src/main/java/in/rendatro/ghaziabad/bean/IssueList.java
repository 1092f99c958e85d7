/*
 * Adds no fields; a caller reads only the CommonBean fields.
 */
package in.rendatro.ghaziabad.bean;

/**
 * Reply to adding an issue or a suggestion.
 */
public class IssueList extends CommonBean {

	private static final long serialVersionUID = 1L;
}
