package com.brimemex.toc_module;

/**
 * One guideline of the table of contents.
 * 
 */
public class TocDataNode {

	public int				guidelineStaticNo;
	private final String	guidelineServerLogIndentifier;

	public TocDataNode(int guidelineStaticNo, String guidelineServerLogIndentifier) {
		this.guidelineStaticNo = guidelineStaticNo;
		this.guidelineServerLogIndentifier = guidelineServerLogIndentifier;
	}

	/**
	 * @return the identifier that the guideline's page names contain
	 */
	public String getGuidelineServerLogIndentifier() {
		return guidelineServerLogIndentifier;
	}
}
