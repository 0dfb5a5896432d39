package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains all the String values for resource not found dialog and provides methods for setting and getting of these values.
 * 
 */
public class ResourceNotFoundDialogBehavior {

	/********************************* Constants values of string fields. *******************************/

	public static final String	APP_COMMON_STRINGS			= "appCommonStrings";
	public static final String	TITLE						= "resourceNotFoundTitle";
	public static final String	MESSAGE						= "resourceNotFoundMsg";
	public static final String	POSITIVE_BUTTON_TEXT		= "OkButtonTitle";
	public static final String	NEGATIVE_BUTTON_TEXT		= "cancelButtonText";
	public static final String	TECHNICAL_TEAM_CONTACT		= "technicalTeamContact";

	/**************************************** Private fields. ********************************************/

	private String				title;
	private String				message;
	private String				positiveButtonText;
	private String				negativeButtonText;
	private String				technicalTeamContact;

	/************************************ Constructors. *******************************************/

	/**
	 * Takes context. Uses constants declared in this class to get the dialog values from the JSON file.
	 * 
	 * @param context
	 * @throws ResourceNotFoundOrCorruptException
	 */
	public ResourceNotFoundDialogBehavior(Context context) throws ResourceNotFoundOrCorruptException {

		// The whole behavioral file is read on every construction. A missing file, bad JSON or any
		// missing key aborts the constructor, so a built instance always has all five strings.
		JSONReader jsonReader = new JSONReader();

		try {
			// Path read: root object, then "appCommonStrings", then the five string keys named by
			// the constants above.
			JSONObject jsonObject = jsonReader.readJsonFileToObject(Constants.getBehavioralFilePath(context));
			JSONObject appCommonStrings = jsonObject.getJSONObject(APP_COMMON_STRINGS);
			title = appCommonStrings.getString(TITLE);
			message = appCommonStrings.getString(MESSAGE);
			positiveButtonText = appCommonStrings.getString(POSITIVE_BUTTON_TEXT);
			negativeButtonText = appCommonStrings.getString(NEGATIVE_BUTTON_TEXT);
			technicalTeamContact = appCommonStrings.getString(TECHNICAL_TEAM_CONTACT);
		} catch (IOException | JSONException e) {
			LogCatManager.printLog(e);
			// IO and JSON failures are logged, then rethrown as one exception type carrying the
			// cause's text.
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}
	}

	/**
	 * Getters return the value read from the file or the last value set; the setters change only
	 * this object, never the file.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	public String getPositiveButtonText() {
		return positiveButtonText;
	}

	/**
	 * @param positiveButtonText
	 *            the positiveButtonText to set
	 */
	public void setPositiveButtonText(String positiveButtonText) {
		this.positiveButtonText = positiveButtonText;
	}

	public String getNegativeButtonText() {
		return negativeButtonText;
	}

	/**
	 * @param negativeButtonText
	 *            the negativeButtonText to set
	 */
	public void setNegativeButtonText(String negativeButtonText) {
		this.negativeButtonText = negativeButtonText;
	}

	/**
	 * @return the technicalTeamContact
	 */
	public String getTechnicalTeamContact() {
		return technicalTeamContact;
	}

	/**
	 * @param technicalTeamContact
	 *            the technicalTeamContact to set
	 */
	public void setTechnicalTeamContact(String technicalTeamContact) {
		this.technicalTeamContact = technicalTeamContact;
	}

}
