/*
 * One poll question and its yes and no tallies. The tallies are ints, unlike most server counts
 * here, so a share can be computed directly: 30 yes and 10 no gives 30 / 40 = 75% yes.
 */
package in.rendatro.ghaziabad.bean;

public class PollingBean extends CommonBean {

	private static final long serialVersionUID = 1L;
	private String pollingId, pollingQues;
	private int pollingYes, pollingNo;

	public String getPollingId() {
		return pollingId;
	}

	public void setPollingId(String pollingId) {
		this.pollingId = pollingId;
	}

	public String getPollingQues() {
		return pollingQues;
	}

	public void setPollingQues(String pollingQues) {
		this.pollingQues = pollingQues;
	}

	public int getPollingYes() {
		return pollingYes;
	}

	public void setPollingYes(int pollingYes) {
		this.pollingYes = pollingYes;
	}

	public int getPollingNo() {
		return pollingNo;
	}

	public void setPollingNo(int pollingNo) {
		this.pollingNo = pollingNo;
	}
}
