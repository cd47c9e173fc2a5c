/*
 * Carries one download's address, name, mandatory flag and suspend flag as plain fields with
 * getters and setters. Being Serializable, it can travel in a Bundle or an Intent extra; the fixed
 * serialVersionUID keeps serialized copies readable while the fields stay the same.
 */
package com.telrodex.framework.download;

import java.io.Serializable;

/**
 * 一次下载的描述：地址、名称、是否强制、是否暂停。
 */
public class DownloadInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String downloadUrl;
	private String name;
	private boolean mandatory;
	private boolean suspend;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public boolean isSuspend() {
		return suspend;
	}

	public void setSuspend(boolean suspend) {
		this.suspend = suspend;
	}
}
