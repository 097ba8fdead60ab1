/*
 * Plain data holder for a notice with title, content, summary, details and an enabled flag; the
 * full constructor sets every field, while the empty one leaves defaults.
 */
package com.prirevo.flowerhelper.model;

public class Notice {
	public String title;
	public String content;
	public String summary;
	public String details;
	public boolean enabled;
	
	public Notice() {
	}

	public Notice(String title, String content, String summary, String details,
			boolean enabled) {
		super();
		this.title = title;
		this.content = content;
		this.summary = summary;
		this.details = details;
		this.enabled = enabled;
	}
	

}
