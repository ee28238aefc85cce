/*
 * Runs the chooser's UI updates posted from background work, keyed by msg.what. Message 1 carries
 * the city's download info and decides whether local data is current; message 2 shows the shared
 * download count on the progress bar; message 3 rebuilds the city sections from the local
 * database. Case 1 itself posts message 3 when data is current, and CityDownloadTimerTask posts it
 * after an import.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telvono.model.CityDbModel;
import com.telvono.model.DownloadCityModel;
import com.telvono.model.PinnedSectionModel;
import com.telvono.receiver.ProgressReceiver;

import java.util.Iterator;
import java.util.List;

class CommunityChooseHandler extends Handler {
    final CommunityChooseActivity activity;

    CommunityChooseHandler(CommunityChooseActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            activity.downloadModel = (DownloadCityModel) msg.obj;
            // Local data counts as current only when cityName is set, equals the server version
            // and the database has the city; otherwise the header is hidden and the download
            // button offered.
            if (activity.cityName != null
                    && activity.downloadModel.getVersion().equals(
                            activity.cityName)
                    && activity.cityDb.hasCity(activity.cityId)) {
                activity.headerLayout.setVisibility(View.VISIBLE);
                activity.downloadButton.setVisibility(View.GONE);
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.headerLayout.setVisibility(View.GONE);
                activity.downloadButton.setVisibility(View.VISIBLE);
                if (ProgressReceiver.progressDialog != null
                        && ProgressReceiver.progressDialog.isShowing()) {
                    ProgressReceiver.progressDialog.dismiss();
                    ProgressReceiver.progressDialog = null;
                }
            }
            break;
        case 2:
            activity.progressBar.setVisibility(View.VISIBLE);
            // count is the whole percentage CityDownloadTimerTask writes on each tick.
            activity.progressBar.setProgress(activity.count);
            break;
        case 3:
            List<CityDbModel> dbModels = activity.cityDb
                    .queryCities(activity.cityId);
            Iterator<PinnedSectionModel<CityDbModel>> it = activity.sections
                    .iterator();
            // keep the first two entries and drop the rest
            for (int i = 0; it.hasNext(); i++) {
                it.next();
                if (i != 1 && i != 0) {
                    it.remove();
                }
            }
            // Each city becomes a section entry headed by the initial firstLetter maps it to,
            // appended after the two kept entries.
            for (CityDbModel dbModel : dbModels) {
                activity.sections.add(new PinnedSectionModel(activity
                        .firstLetter(dbModel.getFirst_letter()),
                        dbModel));
            }
            activity.cityAdapter.notifyDataSetChanged();
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.downloadButton.setVisibility(View.GONE);
            // The progress dialog is closed and the static field reset in both outcomes so it does
            // not stay open once the list is ready.
            if (ProgressReceiver.progressDialog != null
                    && ProgressReceiver.progressDialog.isShowing()) {
                ProgressReceiver.progressDialog.dismiss();
                ProgressReceiver.progressDialog = null;
            }
            break;
        default:
            break;
        }
    }

}
