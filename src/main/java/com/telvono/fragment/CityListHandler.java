/*
 * Rebuilds LeftCityFragment's sectioned city list when message 5 brings a list of CityModel
 * objects. It keeps the first two entries, appends each city under its section letter, picks a
 * default selection if needed, closes the shared progress dialog and refreshes the adapter; other
 * codes are ignored.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.CityModel;
import com.telvono.model.PinnedSectionModel;
import com.telvono.receiver.ProgressReceiver;

import java.util.Iterator;
import java.util.List;

class CityListHandler extends Handler
{
    final LeftCityFragment fragment;
    
    CityListHandler(LeftCityFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 5: {
                // Keep the first two items, drop the rest
                final Iterator iterator = fragment.cityItems.iterator();
                int n = 0;
                while (iterator.hasNext()) {
                    iterator.next();
                    // With five entries, indices 0 and 1 survive and 2 to 4 are removed through
                    // the iterator itself, which avoids a ConcurrentModificationException.
                    if (n != 1 && n != 0) {
                        iterator.remove();
                    }
                    ++n;
                }
                for (final CityModel cityModel : (List<CityModel>)message.obj) {
                    fragment.cityItems.add(new PinnedSectionModel(fragment.getSectionLetter(cityModel.getShorthand()), cityModel));
                }
                // When nothing is selected yet but the adapter has header text, the city with that
                // name is looked up in the refreshed list and selected.
                if (fragment.cityAdapter.getSelectedCity() == null && fragment.cityAdapter.getHeaderText() != null) {
                    fragment.cityAdapter.setSelectedCity(fragment.findCityByName(fragment.cityAdapter.getHeaderText()));
                }
                if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                    ProgressReceiver.progressDialog.dismiss();
                    // The static field is cleared too, so later checks skip the closed dialog.
                    ProgressReceiver.progressDialog = null;
                }
                fragment.cityAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
