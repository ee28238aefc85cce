/*
 * Holds one version record: a description, a download address, an upgrade type and a version
 * string, all plain text stored as set. Nothing here compares versions or checks the address;
 * callers interpret every value, including null.
 */
package com.telvono.model;

public class VersionModel {
	private String description;
	private String download_url;
	private String upgrade_type;
	private String version;
	
	public String getDescription() {
		return description;
	}

	public String getDownload_url() {
		return download_url;
	}

	public String getUpgrade_type() {
		return upgrade_type;
	}

	public String getVersion() {
		return version;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public void setUpgrade_type(String upgrade_type) {
		this.upgrade_type = upgrade_type;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
}
