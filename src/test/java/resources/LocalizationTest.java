/*
 * Switches the default locale to German, reloads Localization and checks that every public field
 * is a non-empty String, then sets the default back to English.
 */
package resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class LocalizationTest {

	@Test
	void everyTextIsLoadedAndReloadedForAnotherLanguage() throws Exception {
		Locale.setDefault(new Locale("de", ""));
		Localization.reloadLocalization();
		// getFields() lists public fields only; get(null) reads them as statics, and a non-String
		// field would fail the cast.
		for (Field field : Localization.class.getFields()) {
			assertNotNull(field.get(null), field.getName());
			assertFalse(((String) field.get(null)).isEmpty(), field.getName());
		}
		assertEquals("Load licence file", Localization.LicenseManagerGUI_11);
		assertEquals("Close", ResourceBundle.getBundle("resources.ApplicationResources", Locale.getDefault()).getString("global.buttonClose"));
		// The default locale is JVM-wide, so it is set back for the tests that run after this one.
		Locale.setDefault(Locale.ENGLISH);
	}
}
