/*
 * Shows issue counts per category as a colored pie chart. When the view is created, it sends a
 * categorylist request through NetworkCall and passes itself as the calling object. The reply
 * reaches categoryListResponse, while onNewStatsDataFetched lets a caller supply a list directly.
 * Both store the list in categoryBeans and call showData, which turns each recognised category
 * into one colored slice, hands the slices to the chart and starts a delayed fade-in.
 */
package in.rendatro.ghaziabad.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import in.rendatro.ghaziabad.bean.CategoryBean;
import in.rendatro.ghaziabad.bean.CategoryList;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.piechart.PieChart;
import in.rendatro.ghaziabad.piechart.TitleValueColorEntity;
import in.rendatro.ghaziabad.views.AnimationFactory;
import in.rendatro.ghaziabad1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsFragment extends Fragment {

	private RelativeLayout upprPieRing;
	private PieChart pieChart;
	/**
	 * Starts empty so that showData has a list to walk before any reply arrives.
	 */
	private ArrayList<CategoryBean> categoryBeans = new ArrayList<CategoryBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View v = inflater.inflate(R.layout.frag_stats, container, false);

		pieChart = (PieChart) v.findViewById(R.id.pieGraph1);
		upprPieRing = (RelativeLayout) v.findViewById(R.id.showOffLay);

		categoryListService();
		return v;
	}

	/**
	 * The loader flag and message ask for a loading indicator during the request, and the map
	 * carries the fields sent with it.
	 */
	private void categoryListService() {
		RequestBean request = new RequestBean();
		request.setActivity(this.getActivity());
		request.setMethodName("categorylist");
		request.setCallingClassObject(this);
		request.setLoadingMessage(getResources().getString(R.string.loading));
		request.setLoader(true);
		Map<String, String> map = new HashMap<String, String>();
		map.put("service_access_key",
				"YOUR_SERVICE_ACCESS_KEY");
		request.setMap(map);
		NetworkCall networkCall = new NetworkCall(request);
		networkCall.execute("");
	}

	public void categoryListResponse(CategoryList categorylist) {
		// Only error code 1 replaces the data; any other code keeps the earlier list and leaves
		// the chart unchanged.
		if (categorylist.getError_code() == 1) {
			categoryBeans = categorylist.getmCategoryBeans();
			showData();
		}
	}
	
	/**
	 * Replaces the list as a whole and redraws. The caller must pass a non-null list because
	 * showData walks it.
	 */
	public void onNewStatsDataFetched(ArrayList<CategoryBean> mCategoryBeans) {
		categoryBeans = mCategoryBeans;
		showData();
	}

	private void showData() {

		List<TitleValueColorEntity> chartData = new ArrayList<TitleValueColorEntity>();
		// Example: Water 5, Parking 3 and Roads -1 give one slice, Water 5 in the water color.
		// Parking matches no name, and Roads fails the count check.
		for (int i = 0; i < categoryBeans.size(); i++) {
			// Counts below zero are skipped, but a count of zero still adds a slice entry.
			if (categoryBeans.get(i).getCategoryCount() >= 0) {
				// Names are compared, ignoring case, against a fixed set of seven, and a name
				// outside the set gets no slice. Titles are left empty, so only the color tells
				// the slices apart.
				if(categoryBeans.get(i).getCategoryName().equalsIgnoreCase("Electricity"))
				{
					chartData
					.add(new TitleValueColorEntity(
							"",
							categoryBeans.get(i).getCategoryCount(), getResources().getColor(R.color.electricity)));
				}
				else if(categoryBeans.get(i).getCategoryName().equalsIgnoreCase("Water"))
				{
					chartData
					.add(new TitleValueColorEntity(
							"",
							categoryBeans.get(i).getCategoryCount(), getResources().getColor(R.color.water)));
				}
				
				else if(categoryBeans.get(i).getCategoryName().equalsIgnoreCase("Corruption"))
				{
					chartData
					.add(new TitleValueColorEntity(
							"",
							categoryBeans.get(i).getCategoryCount(), getResources().getColor(R.color.corruption)));
				}
				else if(categoryBeans.get(i).getCategoryName().equalsIgnoreCase("Roads"))
				{
					chartData
					.add(new TitleValueColorEntity(
							"",
							categoryBeans.get(i).getCategoryCount(), getResources().getColor(R.color.roads)));
				}
				else if(categoryBeans.get(i).getCategoryName().equalsIgnoreCase("Hospitals"))
				{
					chartData
					.add(new TitleValueColorEntity(
							"",
							categoryBeans.get(i).getCategoryCount(), getResources().getColor(R.color.hospital)));
				}
				else if(categoryBeans.get(i).getCategoryName().equalsIgnoreCase("Snatching"))
				{
					chartData
					.add(new TitleValueColorEntity(
							"",
							categoryBeans.get(i).getCategoryCount(), getResources().getColor(R.color.snatching)));
				}
				else if(categoryBeans.get(i).getCategoryName().equalsIgnoreCase("Others"))
				{
					chartData
					.add(new TitleValueColorEntity(
							"",
							categoryBeans.get(i).getCategoryCount(), getResources().getColor(R.color.other)));
				}
				
				
			}
		}
		// Called even when no slice was built, in which case the chart gets an empty list.
		pieChart.setData(chartData);
		fadeinupprRing();
	}

	private void fadeinupprRing() {
		// Posting to the chart's queue runs the fade on the UI thread 100 ms later, after the data
		// has been set.
		pieChart.postDelayed(new Runnable() {
			@Override
			public void run() {
				AnimationFactory.fadeIn(pieChart);
			}
		}, 100);
	}
}
