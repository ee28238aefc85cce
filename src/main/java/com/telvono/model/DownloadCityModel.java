/*
 * Pairs a download_url with a version string, both stored as given, so any version comparison is
 * left to the caller.
 */
package com.telvono.model;

public class DownloadCityModel {

	private String download_url;

	public String getDownload_url() {
		return download_url;
	}

	public String getVersion() {
		return version;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	private String version;
}
