/*
 * Polls a download's progress on a Timer and, once it reaches 100 percent, unpacks the archive,
 * imports its data.json, stores the downloaded version under the city id and posts message 3 so
 * the chooser's handler rebuilds its list on its own thread. The percentage is shared through the
 * activity's count field, and the task cancels its own timer first so later ticks do not repeat
 * the import.
 */
package com.telvono.ui;

import com.telvono.model.DownloadCityModel;
import com.telvono.request.DownloadTask;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

class CityDownloadTimerTask extends TimerTask {
    final CommunityChooseActivity activity;
    private final DownloadTask downloader;
    private final Timer timer;
    private final String zipPath;
    private final DownloadCityModel model;

    CityDownloadTimerTask(CommunityChooseActivity activity,
            DownloadTask downloader, Timer timer, String zipPath,
            DownloadCityModel model) {
        this.activity = activity;
        this.downloader = downloader;
        this.timer = timer;
        this.zipPath = zipPath;
        this.model = model;
    }

    @Override
    public void run() {
        double progress = this.downloader.getProgress();
        // The cast truncates, so a progress of 0.995 gives 99 and the import waits until progress
        // reaches 1.0.
        activity.count = (int) (progress * 100);
        if (activity.count >= 100) {
            timer.cancel();
            try {
                activity.unzip(new File(this.zipPath), this.zipPath + "Zip");
                activity.importCityData(this.zipPath + "Zip" + "/data.json",
                        this.zipPath);
                activity.prefs2.edit()
                        .putString(activity.cityId, this.model.getVersion())
                        .commit();
                activity.handler.sendEmptyMessage(3);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
