// Stand-in for Baidu's com.baidu.location.BDLocationListener (the real Baidu location SDK can't be
// had here): the one callback the app implements.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

}
