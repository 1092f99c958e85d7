package in.rendatro.ghaziabad.db;

import android.content.Context;

import in.rendatro.ghaziabad.bean.FacebookBeanClass;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {

	public DatabaseHelper(Context context) {
	}

	public List<FacebookBeanClass> getAllFeeds() {
		return new ArrayList<FacebookBeanClass>();
	}
}
