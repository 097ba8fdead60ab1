package com.prirevo.flowerhelper.model;

/**
 * Plain notice holder. The no-argument constructor leaves every string null and enabled false.
 */
public class Notice {
	public String title;
	public String content;
	public String date;
	public String link;
	public boolean enabled;
	
	public Notice() {
	}

	public Notice(String title, String content, String date, String link,
			boolean enabled) {
		super();
		this.title = title;
		this.content = content;
		this.date = date;
		this.link = link;
		this.enabled = enabled;
	}
	

}
