package in.rendatro.ghaziabad.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;

public class FacebookFeedsAsynctask extends AsyncTask<Void, Void, Void> {

	public FacebookFeedsAsynctask(Context context, int mode, String idOrToken) {
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}
}
