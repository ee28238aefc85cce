/*
 * Drives a city picker made of three parts: a sectioned list headed by a located-city entry, a
 * letter bar that jumps to sections, and a search dialog. onCreate builds the views and registers
 * the location receiver. It then either shows the value from TelvonoApplication.getUserToken as
 * the header city or, when that value is null or empty, starts high-accuracy location, and finally
 * starts the initial data request with its handler. A pick from the list or from the search
 * results goes through selectCity, which stores the city's name and id and then either opens the
 * main screen or updates the main screen that is already open. The receiver registered in onCreate
 * is unregistered in onDestroy.
 */
package com.telvono.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.adapter.CityAdapter;
import com.telvono.adapter.ListEntry;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.model.CityModel;
import com.telvono.model.PinnedSectionModel;
import com.telvono.request.RequestHelper;
import com.telvono.startup.LocationHelper;
import com.telvono.ui.CityActivity;
import com.telvono.ui.MainActivity;
import com.telvono.widget.LetterChangeListener;
import com.telvono.widget.PinnedSectionListView;
import com.telvono.widget.SlidLetters;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LeftCityFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, LetterChangeListener {

	private View rootView;

	private FrameLayout cityFrame;

	private TextView cityButton;
	private PinnedSectionListView cityListView;
	private SlidLetters letterBar;
	private TextView letterHint;
	/**
	 * Backing list for the main adapter. Its first entry has a title but no city, so every lookup
	 * skips entries whose city is null.
	 */
	List<PinnedSectionModel<CityModel>> cityItems;
	CityAdapter cityAdapter;

	private Dialog searchDialog;
	EditText searchEditText;
	private TextView cancelButton;
	private ListView searchResultList;
	/**
	 * Set true when the search dialog is opened from the city button, and false when a search
	 * result is picked, before the dialog is dismissed.
	 */
	Boolean searchMode = true;
	String lastQuery;
	List<CityModel> searchResults;
	CityListAdapter searchAdapter;

	private Handler handler;

	private LeftCityFragment$CityReceiver cityReceiver;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private LocationHelper locationHelper;
	private String cityName;
	private String cityId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is inflated here and left unattached because initViews must create the
		// handler that the data request at the end of onCreate uses, and onCreateView later hands
		// out this same view.
		rootView = getActivity().getLayoutInflater().inflate(
				R.layout.frag_left_city,
				(ViewGroup) getActivity().findViewById(R.id.vp_left),
				false);

		initViews();
		initSearchDialog();

		cityItems = new ArrayList<PinnedSectionModel<CityModel>>();
		// This titled entry without a city is the only item in the list until data arrives.
		cityItems.add(new PinnedSectionModel<CityModel>("当前定位城市", null));

		cityAdapter = new LeftCityAdapter(this, getActivity(), cityItems);
		cityListView.setAdapter(cityAdapter);

		// Registered on the activity with the fragment as owner; onDestroy must unregister this
		// same instance.
		cityReceiver = new LeftCityFragment$CityReceiver(this);
		getActivity().registerReceiver(cityReceiver,
				new IntentFilter("location_success"));

		prefs = getActivity().getSharedPreferences("file_city",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		String cityFromPrefs = TelvonoApplication.getUserToken();
		// When a value is present, it is used as the header and looked up in cityItems. At this
		// point cityItems holds only the titled entry, so the lookup returns null.
		if (cityFromPrefs == null || cityFromPrefs.isEmpty()) {
			// means it is the first time of select city
			locationHelper = new LocationHelper(getActivity());
			locationHelper.startHighAccuracy();
		} else {
			cityAdapter.setHeaderText(cityFromPrefs);
			cityAdapter.setSelectedCity(findCityByName(cityFromPrefs));
			cityAdapter.notifyDataSetChanged();
		}
		// The progress broadcast goes out before the request starts, and the request reports back
		// through the handler made in initViews.
		getActivity().sendBroadcast(new Intent("progress"));
		RequestHelper.startInitData(handler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same rootView is returned on every call, and a view can have only one parent, so it
		// is detached first. Only this view is removed from that parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void initViews() {
		cityFrame = (FrameLayout) rootView.findViewById(R.id.city_frame);

		cityButton = (TextView) rootView.findViewById(R.id.button_city);
		cityButton.setOnClickListener(this);

		cityListView = (PinnedSectionListView) rootView
				.findViewById(R.id.city_list);
		cityListView.setClickable(true);
		cityListView.setOnItemClickListener(this);

		letterBar = (SlidLetters) rootView.findViewById(R.id.slid_letters);
		letterBar.setOnTouchingLetterChangedListener(this);
		letterHint = (TextView) rootView.findViewById(R.id.letter_hint);
		letterBar.setTextView(letterHint);

		handler = new CityListHandler(this);
	}

	private void initSearchDialog() {
		searchDialog = new Dialog(getActivity(), R.style.MyDialogStyleScale);

		Window dialogWindow = searchDialog.getWindow();
		dialogWindow.setGravity(Gravity.TOP);
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		View searchDialogLayout = View.inflate(getActivity(),
				R.layout.frag_select_city_search, null);
		searchDialog.setContentView(searchDialogLayout);

		searchEditText = (EditText) searchDialogLayout
				.findViewById(R.id.search_box);
		cancelButton = (TextView) searchDialogLayout
				.findViewById(R.id.button_cancel);
		searchResultList = (ListView) searchDialogLayout
				.findViewById(R.id.listview);

		searchEditText.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		searchResults = new ArrayList<CityModel>();
		searchAdapter = new CityListAdapter(this);
		searchResultList.setAdapter(searchAdapter);
		searchResultList.setOnItemClickListener(this);

		searchDialog.setOnDismissListener(new DialogDismissListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher2(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(cityReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_city:
			searchMode = true;
			setCityFrameVisible(false);
			searchDialog.show();
			break;
		case R.id.button_cancel:
			setCityFrameVisible(true);
			searchDialog.dismiss();
			break;
		}

	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		// A # jumps to the top. Any other letter is mapped by the adapter to its section position,
		// and -1 leaves the list where it is.
		if (letter.equals("#"))
			cityListView.setSelection(0);
		else if (cityAdapter != null) {
			int pos = cityAdapter.positionOfSection(letter);
			if (pos != -1)
				cityListView.setSelection(pos);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == cityListView) {
			// Position 1 is treated as the located-city row. It picks the adapter's selected city,
			// or, when none is set yet, asks for the location again in battery-saving mode.
			if (position == 1) {
				CityModel selectedCity = ((CityAdapter) parent
						.getAdapter()).getSelectedCity();
				if (selectedCity != null) {
					selectCity(selectedCity);
				} else {
					// The helper exists only when no located city was known at creation.
					if (locationHelper == null)
						locationHelper = new LocationHelper(getActivity());
					locationHelper.startBatterySaving();
				}
			} else {
				// Other rows hold a ListEntry whose item may be null; a click on such a row is
				// ignored.
				ListEntry entry = (ListEntry) ((Adapter) parent
						.getAdapter()).getItem(position);
				CityModel selectedCity = (CityModel) entry.item;
				if (selectedCity != null)
					selectCity(selectedCity);
			}
		} else if (parent == searchResultList) {
			// Cleared before dismiss() so that the dialog's dismiss listener sees false after a
			// pick.
			searchMode = false;
			searchDialog.dismiss();
			CityModel selectedCity = (CityModel) ((Adapter) parent
					.getAdapter()).getItem(position);
			selectCity(selectedCity);
		}
	}

	/**
	 * Name and id are committed to preferences before either screen switch. Any host other than
	 * CityActivity must be a MainActivity, otherwise the casts below throw. In that case the panel
	 * button is clicked, the menu text becomes the city name, and the secondary fragments are
	 * cleared so they rebuild for the new city.
	 */
	private void selectCity(CityModel selectedCity) {
		cityName = selectedCity.getName();
		cityId = selectedCity.getCity_id();

		prefsEditor.putString(PreferenceKeys.cityNameKey, cityName);
		prefsEditor.putString(PreferenceKeys.cityIdKey, cityId);
		prefsEditor.commit();

		if (getActivity() instanceof CityActivity) {
			Toast.makeText(getActivity(), "已选择" + cityName, Toast.LENGTH_SHORT).show();
			startActivity(new Intent(getActivity(),
					MainActivity.class));
			getActivity().finish();
			// finish() only schedules the close, so this commit still runs after it.
			prefsEditor.putBoolean(PreferenceKeys.isFirstSelectKey, true).commit();
		} else {
			Toast.makeText(getActivity(), "已切换至" + cityName, Toast.LENGTH_SHORT).show();
			((MainActivity) getActivity()).lockButton.performClick();
			((MainActivity) getActivity()).menuTextThree.setText(cityName);
			((MainActivity) getActivity()).secondaryAdapter.clearFragments();
			((MainActivity) getActivity()).secondaryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the uppercase first letter for A–Z or a–z and '#' for anything else, including null
	 * or empty names. For example, "beijing" starts with 'b' (98), 98 minus 32 gives 66 ('B'), and
	 * "3rd" gives '#'.
	 */
	public char getSectionLetter(String cityName) {
		char result = '#';
		if (cityName != null && !cityName.isEmpty()) {
			result = cityName.charAt(0);
			if ((result >= 65 && result <= 90)
					|| (result >= 97 && result <= 122)) {
				if (result >= 97 && result <= 122) {
					result -= 32;
				}
				return result;
			}
		}
		return '#';
	}

	/**
	 * Linear scan that returns the first city whose name equals the argument exactly, or null. A
	 * null argument throws as soon as the scan reaches an entry with a city.
	 */
	CityModel findCityByName(String cityName) {
		CityModel result = null;
		for (PinnedSectionModel<CityModel> city : cityItems) {
			CityModel tmp = city.getT();
			if (tmp != null && cityName.equals(tmp.getName())) {
				result = tmp;
				break;
			}
		}
		return result;
	}

	/**
	 * Drops exactly one trailing 市, so a four-character name that ends in it comes back with three
	 * characters. Other names are returned unchanged, and a null argument throws.
	 */
	String trimCitySuffix(String originalCityName) {
		if (originalCityName.endsWith("市"))
			return originalCityName.substring(0, originalCityName.length() - 1);
		else
			return originalCityName;
	}

	/**
	 * In CityActivity the fragment's own frame is toggled; in any other host the static trackPanel
	 * of MainActivity is toggled instead.
	 */
	void setCityFrameVisible(boolean visible) {
		if (getActivity() instanceof CityActivity) {
			cityFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
		} else {
			MainActivity.trackPanel.setVisibility(visible ? View.VISIBLE
					: View.GONE);
		}
	}

	/**
	 * Substring match. The query is quoted so regex characters match literally; for example, "a.b"
	 * matches only names that contain "a.b". String.valueOf turns a null query into the text
	 * "null". Entries without a city are skipped, and a city with a null name throws.
	 */
	List<CityModel> findCitiesMatching(String nameToQuery) {
		List<CityModel> result = new ArrayList<CityModel>();
		for (PinnedSectionModel<CityModel> city : cityItems) {
			CityModel tmp = city.getT();
			if (tmp != null) {
				if (tmp.getName().matches(".*" + Pattern.quote(String.valueOf(nameToQuery)) + ".*")) {
					result.add(tmp);
				}
			}
		}
		return result;
	}
}
