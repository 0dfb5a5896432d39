/*
 * Pairs a guideline's static number with its server log identifier; MainActivity builds one for
 * each entry of two resource arrays.
 */
package com.brimemex.toc_module;

/**
 * One guideline of the table of contents.
 * 
 */
public class TocDataNode {

	/**
	 * Public and mutable, unlike the identifier.
	 */
	public int				guidelineStaticNo;
	private final String	guidelineServerLogIdentifier;

	public TocDataNode(int guidelineStaticNo, String guidelineServerLogIdentifier) {
		this.guidelineStaticNo = guidelineStaticNo;
		this.guidelineServerLogIdentifier = guidelineServerLogIdentifier;
	}

	/**
	 * @return the identifier that the guideline's page names contain
	 */
	public String getGuidelineServerLogIdentifier() {
		return guidelineServerLogIdentifier;
	}
}
