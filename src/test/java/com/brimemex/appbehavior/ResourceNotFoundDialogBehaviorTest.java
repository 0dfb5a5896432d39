/*
 * Checks that ResourceNotFoundDialogBehavior takes its five texts from the stub behavioral file,
 * and that it fails with the checked exception when the file is absent or a key is missing.
 */
package com.brimemex.appbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.brimemex.gastroenterology_pocket.StubContent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource-not-found dialog's texts come from the behavioral file's appCommonStrings. */
@RunWith(RobolectricTestRunner.class)
public class ResourceNotFoundDialogBehaviorTest {

	private final Context	context	= RuntimeEnvironment.getApplication();

	@Test
	public void readsTheFiveTextsFromAppCommonStrings() throws Exception {
		// Writes the stub content, whose appCommonStrings hold the texts asserted below.
		StubContent.installServerContent(context);

		ResourceNotFoundDialogBehavior texts = new ResourceNotFoundDialogBehavior(context);

		assertEquals("Content missing", texts.getTitle());
		assertEquals("Some of the app's content could not be found or is damaged. Please download it again.", texts.getMessage());
		assertEquals("OK", texts.getPositiveButtonText());
		assertEquals("Cancel", texts.getNegativeButtonText());
		assertEquals("If this keeps happening, write to support@brimemex.example.", texts.getTechnicalTeamContact());
	}

	@Test
	public void missingFileOrKeyThrows() throws Exception {
		// Relies on no behavioral file existing at the start of this test.
		assertThrows(ResourceNotFoundOrCorruptException.class, () -> new ResourceNotFoundDialogBehavior(context));

		// Four of the five keys are present and the technical team contact is left out, so a
		// single missing key must fail too.
		String withoutContact = "{\"appCommonStrings\": {\"resourceNotFoundTitle\": \"t\", \"resourceNotFoundMsg\": \"m\","
				+ " \"OkButtonTitle\": \"o\", \"cancelButtonText\": \"c\"}}";
		// Creates the parent folder first so the write cannot fail for a missing directory.
		Files.createDirectories(Paths.get(Constants.getBehavioralFilePath(context)).getParent());
		Files.write(Paths.get(Constants.getBehavioralFilePath(context)), withoutContact.getBytes(StandardCharsets.UTF_8));
		assertThrows(ResourceNotFoundOrCorruptException.class, () -> new ResourceNotFoundDialogBehavior(context));
	}
}
