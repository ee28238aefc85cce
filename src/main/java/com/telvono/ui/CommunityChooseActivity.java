/*
 * Community picker for the city saved in the "file_city" preferences. onCreate reads the city id
 * and name, builds a pinned-section list whose first row is a header for the located community, a
 * letter index and a search dialog, then calls RequestHelper.startUserInfo with a
 * CommunityChooseHandler. Tapping a list or search row ends the activity with result code 5 and
 * the chosen CityDbModel, and a RESULT_OK for request 114 is passed straight back. The download
 * button starts a DownloadTask watched by a 100 ms Timer; unzip and importCityData extract an
 * archive and load its JSON lines into the city database.
 */
package com.telvono.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.adapter.CommunityAdapter;
import com.telvono.adapter.ListEntry;
import com.telvono.base.BaseActivity;
import com.telvono.config.PreferenceKeys;
import com.telvono.database.CityDbHelper;
import com.telvono.model.CityDbModel;
import com.telvono.model.DownloadCityModel;
import com.telvono.model.PinnedSectionModel;
import com.telvono.request.DownloadTask;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.widget.LetterChangeListener;
import com.telvono.widget.PinnedSectionListView;
import com.telvono.widget.SlidLetters;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class CommunityChooseActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, LetterChangeListener {

    /**
     * cityName is the preference stored under the city id itself, and downloadCity compares it
     * with the downloaded model's version.
     */
    String cityId, cityName;

    int count;

    private PinnedSectionListView cityList;
    private SlidLetters letterIndex;
    private TextView letterHint;
    LinearLayout headerLayout;

    SharedPreferences prefs2;
    private SharedPreferences.Editor prefsEditor;
    String pendingCity;

    /**
     * Backing list for cityAdapter; index 0 is the "当前定位小区" header whose item is null.
     */
    List<PinnedSectionModel<CityDbModel>> sections;

    CommunityAdapter cityAdapter;
    private TextView selectButton;
    TextView downloadButton;

    private Dialog searchDialog;
    private TextView searchCancel;
    EditText searchEdit;
    List<CityDbModel> searchItems;
    CityListAdapter searchAdapter;
    private ListView searchResults;

    CityDbHelper cityDb;
    ProgressBar progressBar;

    Handler handler;

    /**
     * Scans every section entry, skips those whose item is null, and keeps names containing
     * keyword as a literal substring; Pattern.quote stops characters such as "." or "(" from
     * acting as regex syntax, so "A.B" matches only names containing "A.B". An empty keyword keeps
     * every named entry.
     */
    final List<CityDbModel> filterCities(String keyword) {
        List<CityDbModel> filteredCities = new ArrayList<CityDbModel>();
        for (PinnedSectionModel<CityDbModel> sectionItem : sections) {
            CityDbModel item = sectionItem.getT();
            if (item != null) {
                String name = item.getCommunity_name();
                if (name.matches(".*" + Pattern.quote(keyword) + ".*")) {
                    filteredCities.add(item);
                }
            }
        }
        return filteredCities;
    }

    DownloadCityModel downloadModel;

    private void initTitleBar() {
        new CommunityChooseActionListener(
                this,
                this,
                getActionBar(),
                "选择小区",
                "新增");
    }

    /**
     * The caller reads result code 5 with the model under "community_model"; finish closes the
     * picker at once.
     */
    private void returnResult(CityDbModel cityDbModel) {
        Intent i = new Intent();
        i.putExtra("community_model", cityDbModel);
        setResult(5, i);
        finish();
    }


    /**
     * 尝试下载城市小区数据
     */
    private void downloadCity(DownloadCityModel model) {
        // Stored rows for the city are removed only when the city exists and the model's version
        // differs from cityName; otherwise they are kept, and the download proceeds in both cases.
        if (cityDb.hasCity(cityId)) {

            if (!model.getVersion().equals(cityName)) {
                cityDb.deleteCity(cityId);
            }
        }
        String downUrl = model.getDownload_url();
        File file = Environment.getExternalStorageDirectory();
        // Files go to a JooozoCity folder under external storage.
        String targetDir = file.toString() + "/JooozoCity";
        DownloadTask dt = new DownloadTask(downUrl, targetDir, 1);
        try {
            dt.download();
            Timer timer = new Timer();
            // The timer task receives the download task, the timer itself, the target folder and
            // the model, and runs every 100 ms starting now.
            timer.schedule(new CityDownloadTimerTask(this, dt, timer, targetDir, model), 0, 100);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void initPrefs() {
        prefs2 = getSharedPreferences("file_city", MODE_PRIVATE);
        cityId = prefs2.getString(PreferenceKeys.cityIdKey, null);
        cityName = prefs2.getString(cityId, null);
        prefsEditor = getSharedPreferences("file_city", MODE_PRIVATE).edit();
        // The handler is built here, before the request in onCreate that posts to it.
        handler = new CommunityChooseHandler(this);
    }

    private void initViews() {
        cityDb = new CityDbHelper(this);

        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        cityList = (PinnedSectionListView) findViewById(R.id.lv_city_list);
        letterIndex = (SlidLetters) findViewById(R.id.sl_my_view);
        letterIndex.setOnTouchingLetterChangedListener(this);
        letterHint = (TextView) findViewById(R.id.tv_city_tittle);
        selectButton = (TextView) findViewById(R.id.tv_select);
        downloadButton = (TextView) findViewById(R.id.tv_download);
        downloadButton.setOnClickListener(this);
        headerLayout = (LinearLayout) findViewById(R.id.ll_communitychoose);
        selectButton.setOnClickListener(this);
        letterIndex.setTextView(letterHint);
        cityList.setOnItemClickListener(this);
        sections = new ArrayList<PinnedSectionModel<CityDbModel>>();
        cityAdapter = new CommunityChooseAdapter(this, this, sections);
        // The header row goes in as the first section entry before the list is attached.
        sections.add(new PinnedSectionModel<CityDbModel>("当前定位小区", null));
        cityList.setAdapter(cityAdapter);
    }

    private void initSearchDialog() {
        searchDialog = new Dialog(this, R.style.edit_search_dialog);
        Window dialogWindow = searchDialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);

        View dialogView = View.inflate(this, R.layout.tag_dialog_search, null);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        searchEdit = (EditText) dialogView.findViewById(R.id.et_city_search);
        searchCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        searchResults = (ListView) dialogView.findViewById(R.id.lv_results);
        searchDialog.setContentView(dialogView);
        searchEdit.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        searchItems = new ArrayList<CityDbModel>();
        searchAdapter = new CityListAdapter(this);
        searchResults.setAdapter(searchAdapter);
        searchResults.setOnItemClickListener(this);
        searchDialog.setOnDismissListener(new CommunityChooseDismissListener(this));
        searchEdit.addTextChangedListener(new CommunityChooseSearchWatcher(this));
    }

    /**
     * Each entry is written as one file directly in targetDir, its name URL-encoded in UTF-8, so
     * "data/city.json" becomes "data%2Fcity.json" and no subfolders are created. Data is copied in
     * 1 MB chunks; zip and I/O errors are printed and not rethrown, so callers cannot tell a
     * failed extraction from a good one.
     */
    public void unzip(File zipFile, String targetDir) {
        int BUFFER = 1024 * 1024; // 缓冲区大小1MB

        try {
            ZipEntry entry; // 每个zip条目的实例
            File file = new File(targetDir);
            if (!file.exists()) {
                file.mkdirs();
            } else {
                file.delete();
            }
            try (ZipFile zipfile = new ZipFile(zipFile)) {
                Enumeration em = zipfile.entries();
                while (em.hasMoreElements()) {
                    entry = (ZipEntry) em.nextElement();
                    File uzFile = new File(targetDir,
                            URLEncoder.encode(entry.getName(), "UTF-8"));
                    if (!uzFile.exists()) {
                        File zipPath = uzFile.getParentFile();
                        if (!zipPath.exists()) {
                            zipPath.mkdirs();
                        }
                    }
                    // Both streams close after each entry, even when a copy fails.
                    try (InputStream input = zipfile.getInputStream(entry);
                            OutputStream output = new FileOutputStream(uzFile)) {
                        byte[] buffer = new byte[BUFFER];
                        int len = input.read(buffer);
                        while (len != -1) {
                            output.write(buffer, 0, len);
                            len = input.read(buffer);
                        }
                    }
                }
            }

        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each line of jsonFile must be one JSON object that fastjson maps to a CityDbModel; every
     * line is inserted through cityDb with one writable database and one transaction. If any line
     * fails to parse or insert, setTransactionSuccessful is skipped, endTransaction rolls back all
     * rows, and the exception reaches the caller. After a successful import the file at fileName
     * and the plain files in the folder fileName + "Zip" are deleted, then that folder.
     */
    public void importCityData(String jsonFile, String fileName) throws IOException {
        try (InputStream is = new FileInputStream(jsonFile);
                BufferedReader reader = new BufferedReader(new FileReader(new File(
                        jsonFile)))) {
            String line = "";
            StringBuilder builder = new StringBuilder();
            long start = System.currentTimeMillis();
            SQLiteDatabase db = cityDb.getWritableDatabase();
            db.beginTransaction();
            try {
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    CityDbModel cityDbModel = JSONObject.parseObject(line,
                            CityDbModel.class);
                    cityDb.insertCity(cityDbModel.getCommunity_id(),
                            cityDbModel.getCommunity_name(), cityDbModel.getCity_id(),
                            cityDbModel.getFirst_letter(), cityDbModel.getLongitude(),
                            cityDbModel.getLatitude(), db);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // 插入共耗时多长时间
            long end = System.currentTimeMillis();
            // Elapsed time is printed in whole seconds; 2500 ms prints time=2.
            System.out.println("time=" + (end - start) / 1000);
            File f = new File(fileName);
            if (f.isFile()) {
                f.delete();
            }
            File zipFileDir = new File(fileName + "Zip");
            for (File subFile : zipFileDir.listFiles()) {
                if (subFile.isFile()) {
                    subFile.delete();
                }
            }
            zipFileDir.delete();
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // "#" jumps to the top row; other letters move to the first row of their section, and a
        // letter with no section (-1) leaves the list where it is.
        if (s.equals("#")) {
            cityList.setSelection(0);
        } else if (cityAdapter != null) {
            int position = cityAdapter.positionOfSection(s);
            if (position != -1) {
                cityList.setSelection(position);
            }
        }

    }

    /**
     * Returns the upper-case first ASCII letter of title, or '#' for null, empty or a first
     * character outside A–Z and a–z. Lower case is shifted by 32, so 'b' (98) becomes 'B' (66);
     * "[abc" returns '#' because '[' lies between 'Z' and 'a'.
     */
    public char firstLetter(String title) {
        if (title == null || title.isEmpty()) {
            return '#';
        }
        char result = title.charAt(0);
        if (result < 'A' || result > 'z' || (result > 'Z' && result < 'a')) {
            return '#';
        }
        if (result >= 'a' && result <= 'z') {
            result -= 32;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A RESULT_OK from request 114 is handed straight to this activity's caller, which
            // then closes; other results and request codes are ignored.
            case 114:
                if (resultCode == RESULT_OK) {
                    setResult(resultCode, data);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_select:
                getActionBar().hide();
                searchDialog.show();
                break;
            case R.id.tv_download:
                Toast.makeText(getApplicationContext(), "下载时间有点长,请耐心等待",
                        Toast.LENGTH_SHORT).show();
                downloadCity(downloadModel);
                // 发当前的进度
                Intent intent = new Intent("progress");
                sendBroadcast(intent);
                break;
            case R.id.tv_cancel:
                searchDialog.dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_community_choose);
        // On SDK levels above 9 the thread policy permits everything, so StrictMode does not flag
        // disk or network access on this thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Order matters: initPrefs sets cityId and the handler that startUserInfo uses, and
        // initViews creates cityDb and the adapter.
        initTitleBar();
        initPrefs();
        initViews();
        initSearchDialog();
        RequestHelper.startUserInfo(handler, cityId);
        // 发当前的进度
        Intent intent = new Intent("progress");
        sendBroadcast(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent == cityList) {
            // Row 1 is answered from the adapter's getSelectedCommunity rather than the row item,
            // and nothing is returned when it is null; other rows take the item from their
            // ListEntry and are ignored when it is null.
            if (position == 1) {
                CityDbModel selectedCommunity = ((CommunityAdapter) parent
                        .getAdapter()).getSelectedCommunity();
                if (selectedCommunity != null) {
                    returnResult(selectedCommunity);
                }
            } else {
                CityDbModel cityDbModel = (CityDbModel) ((ListEntry<CityDbModel>) parent
                        .getAdapter().getItem(position)).item;
                if (cityDbModel != null) {
                    returnResult(cityDbModel);
                }
            }
        } else if (parent == searchResults) {
            // Search rows hold a CityDbModel directly; the dialog is dismissed before the model is
            // returned.
            searchDialog.dismiss();
            CityDbModel cityDbModel = (CityDbModel) parent
                    .getAdapter().getItem(position);
            returnResult(cityDbModel);
        }
    }
}
