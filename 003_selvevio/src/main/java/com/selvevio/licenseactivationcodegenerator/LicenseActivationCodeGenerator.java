package com.selvevio.licenseactivationcodegenerator;

import org.eclipse.swt.widgets.Display;

/**
 * Start of the Identification Key generator: opens the window on this machine's key, and saves
 * the key with the customer details and their codes as PDF.
 */
public class LicenseActivationCodeGenerator {
	
	private static CustomerInfo customerInfo = new CustomerInfo();
	private static BarCodeGenerator barCodeGenerator = new BarCodeGenerator();
	
	public static void main(String[] args) {
		// Logging stays off until it is enabled in the window's File menu.
		LicenseActivationCodeGeneratorLogger.initLogger();
		barCodeGenerator.setQRCodeSize(200);
		new LicenseActivationCodeGeneratorWindow(customerInfo, barCodeGenerator).open(null);
		Display.getDefault().dispose();
	}
	
	/**
	 * Failures are logged by the generators, and no file is written then.
	 */
	public void saveLicenseActivationPdf(CustomerInfo customerInfo, String fileName, String filePath) {
		LicenseActivationCodeGeneratorLogger.logger.info("LicenseActivationCodeGenerator.saveLicenseActivationPdf");
		String activationCode = LicenseActivationCode.getlicenseActivationCodeInstance().getActivationCode();
		new PdfGenerator().createPDF(customerInfo, activationCode,
				barCodeGenerator.getQRCodeImageBytes(customerInfo, activationCode),
				barCodeGenerator.getPdf417CodeImageBytes(customerInfo, activationCode),
				fileName, filePath);
	}
}
