/*
 * Checks the license request flow. The activation code must equal the Base64 of the SHA-512 digest
 * of the Linux hardware id. saveLicenseActivationPdf writes a PDF with the customer fields, the
 * code and a QR image. Without a hardware id, the window shows an error and the save writes
 * nothing. The LicenseActivationCode singleton is shared, so the test that clears it restores it
 * with init in finally.
 */
package com.selvevio.licenseactivationcodegenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseActivationCodeGeneratorTest {

	/**
	 * JUnit supplies a fresh temporary directory for each test.
	 */
	@TempDir
	Path dir;

	private static CustomerInfo customer() {
		CustomerInfo customerInfo = new CustomerInfo();
		customerInfo.setOrganization("Acme Corp");
		customerInfo.setContact_person("Jane Doe");
		customerInfo.setContact_email("jane@acme.example");
		customerInfo.setActivation_code_alias("Server1");
		return customerInfo;
	}

	@Test
	void keyOfHardwareIdAndCustomerFieldsAreSavedToPdf() throws Exception {
		String hardwareId = new LinuxHardwareId().getHardwareId();
		// The expected key is computed here with the same digest and encoding, then compared with
		// the singleton's value.
		String key = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-512").digest(hardwareId.getBytes()));
		assertEquals(key, LicenseActivationCode.getlicenseActivationCodeInstance().getActivationCode());

		new LicenseActivationCodeGenerator().saveLicenseActivationPdf(customer(), "request.pdf", dir.toString());
		try (PDDocument doc = PDDocument.load(dir.resolve("request.pdf").toFile())) {
			String text = new PDFTextStripper().getText(doc);
			for (String s : new String[] { "Customer organization: Acme Corp", "Contact Person: Jane Doe",
					"Contact E-Mail: jane@acme.example", "Identification Key Alias: Server1", key })
				assertTrue(text.contains(s), s);
			// Any XObject name on the first page is taken to be the QR code image.
			assertTrue(doc.getPage(0).getResources().getXObjectNames().iterator().hasNext(), "QR code image");
		}
	}

	@Test
	void unwritablePathWritesNoFile() {
		// The target directory does not exist, and no file appears there.
		new LicenseActivationCodeGenerator().saveLicenseActivationPdf(customer(), "request.pdf", dir.resolve("missing").toString());
		assertFalse(new File(dir.toFile(), "missing/request.pdf").exists());
	}

	@Test
	void noHardwareIdShowsMessageAndSavesNothing() {
		LicenseActivationCode code = LicenseActivationCode.getlicenseActivationCodeInstance();
		// With the code cleared, both the window and the save see no hardware id, and init in
		// finally computes it again for the other tests.
		code.setActivationCode(null);
		try {
			List<String> texts = new ArrayList<>();
			Display display = Display.getDefault();
			// After 500 ms the timer gathers the text of every Text child of each open shell and
			// disposes the shell. This ends the window's open call, so the test can continue.
			display.timerExec(500, () -> {
				for (Shell shell : display.getShells()) {
					for (Control c : shell.getChildren())
						if (c instanceof Text)
							texts.add(((Text) c).getText());
					shell.dispose();
				}
			});
			new LicenseActivationCodeGeneratorWindow(customer(), new BarCodeGenerator()).open(null);
			assertTrue(texts.contains("could not generate hardware ID"), texts.toString());

			new LicenseActivationCodeGenerator().saveLicenseActivationPdf(customer(), "request.pdf", dir.toString());
			// With no code, the save writes no PDF either.
			assertFalse(dir.resolve("request.pdf").toFile().exists());
		} finally {
			code.init();
		}
	}
}
