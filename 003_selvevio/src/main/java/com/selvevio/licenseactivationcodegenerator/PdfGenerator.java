/*
 * Lays out a single A4 PDF page from top to bottom: a centred title, three customer lines, the key
 * alias, the identification key and an optional QR image, with a creation footer near the bottom
 * edge. A running y position, currYPos, is lowered after each block by the block's font height
 * plus a fixed gap. Each text block needs its own beginText/endText pair around one content
 * stream. The stream must be closed before the document metadata is set and the file is saved.
 */
package com.selvevio.licenseactivationcodegenerator;

import java.io.File;
import java.util.Calendar;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class PdfGenerator {
	
	public PdfGenerator() {
	}
	
	/**
	 * Any exception is only logged, so callers get no signal that the file was not written.
	 */
	public void createPDF(CustomerInfo customerInfo, String activationCode, byte[] qrCode, byte[] pdf417Code, String fileName, String filePath) {
		LicenseActivationCodeGeneratorLogger.logger.info("PdfGenerator.createPDF");
		try {			
			int top_margin = 30;
			int left_margin = 20; // 0.71 cm
			float lineHeight = 19.5f;
			PDDocument doc = new PDDocument();
			
			PDPage page = new PDPage(PDRectangle.A4);
			doc.addPage(page);
			PDPageContentStream cos = new PDPageContentStream(doc, page);
			cos.setLeading(lineHeight);
			
			// Title
			String title = "Identification Key for Software Usage Activation";
			PDFont font = PDType1Font.HELVETICA_BOLD;
			int fontSize = 24;
			// Font metrics are in thousandths of a unit per point of size, so 500 units at size 24
			// give 500 / 1000 × 24 = 12 points.
			float titleWidth = font.getStringWidth(title) / 1000 * fontSize;
			float titleHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * fontSize;
			// The PDF origin is at the bottom-left, so subtracting from the page height (about 842
			// points for A4) moves the baseline down from the top edge.
			float currYPos = page.getMediaBox().getHeight() - top_margin - titleHeight;
			cos.beginText();
			cos.setFont(font, fontSize);
			// Half the spare width puts the title in the middle of the page.
			cos.newLineAtOffset((page.getMediaBox().getWidth() - titleWidth) / 2, page.getMediaBox().getHeight() - top_margin - titleHeight);
			cos.showText(title);
			cos.endText();
			
			// customer info 
			currYPos -= 50;
			font = PDType1Font.HELVETICA;
			fontSize = 14; 
			float textHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * fontSize;
			currYPos -= textHeight;
			cos.beginText();
			cos.setFont(font, fontSize);
			cos.newLineAtOffset(left_margin, currYPos);
			cos.showText("Customer organization: " + customerInfo.getOrganization());
			// newLine steps down by the 19.5-point leading set on the stream, not by textHeight.
			cos.newLine();
			cos.showText("Contact Person: " + customerInfo.getContact_person());
			cos.newLine();
			cos.showText("Contact E-Mail: " + customerInfo.getContact_email());
			cos.endText();
			
			// activation code alias 
			currYPos = currYPos - 3f * textHeight - 20f;
			font = PDType1Font.HELVETICA;
			fontSize = 14; 
			textHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * fontSize;
			currYPos -= textHeight;
			cos.beginText();
			cos.setFont(font, fontSize);
			cos.newLineAtOffset(left_margin, currYPos);
			cos.showText("Identification Key Alias: " + customerInfo.getActivation_code_alias());
			cos.endText();
			
			// activation key
			currYPos -= 20f;
			font = PDType1Font.HELVETICA_BOLD;
			fontSize = 14; 
			textHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * fontSize;
			currYPos -= textHeight;
			cos.beginText();
			cos.setFont(font, fontSize);
			cos.newLineAtOffset(left_margin, currYPos);
			cos.showText("Identification Key:");
			cos.endText();
			font = PDType1Font.HELVETICA;
			fontSize = 10; 
			float ackCodeWidth = font.getStringWidth(activationCode) / 1000 * fontSize;
			float ackCodeHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * fontSize;
			currYPos = currYPos - ackCodeHeight - lineHeight;
			cos.beginText();
			cos.setFont(font, fontSize);
			// The key is centred like the title, so its x offset depends on the width of the given
			// code.
			cos.newLineAtOffset((page.getMediaBox().getWidth() - ackCodeWidth) / 2, currYPos);
			cos.showText(activationCode);
			cos.endText();
			currYPos -= 20f;
			
			// QR code
			if (qrCode != null) {
				font = PDType1Font.HELVETICA_BOLD;
				fontSize = 14; 
				textHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * fontSize;
				currYPos -= textHeight;
				cos.beginText();
				cos.setFont(font, fontSize);
				cos.newLineAtOffset(left_margin, currYPos);
				cos.showText("License Activation QR Code:");
				cos.endText();
				PDImageXObject ximage = PDImageXObject.createFromByteArray(doc, qrCode, "qr_activation_code.png");
				// The image's pixel height is used directly as points, so it is drawn at one point
				// per pixel.
				currYPos -= (float) ximage.getHeight();
				cos.drawImage(ximage, (page.getMediaBox().getWidth() - (float) ximage.getWidth()) / 2, currYPos);
				currYPos -= 20f;
			}
			
			// creation date
			Package p = PdfGenerator.class.getPackage();
		    // This is null when the package carries no implementation version, and the footer then
		    // shows "null".
		    String version = p.getImplementationVersion();
			font = PDType1Font.HELVETICA_OBLIQUE;
			fontSize = 8; 
			cos.beginText();
			cos.setFont(font, fontSize);
			// top_margin is reused here as an offset from the bottom edge, so the footer sits 30
			// points above it.
			cos.newLineAtOffset(left_margin, top_margin);
			cos.showText("Creation date: " + Calendar.getInstance().getTime().toString() + " (by version " + version + ")");
			cos.endText();

			// document information
			cos.close();
			PDDocumentInformation pdd = doc.getDocumentInformation();
			pdd.setAuthor("ACME NMP/SBM");
			pdd.setTitle("ACME NMP/SBM License Activation Code");
			pdd.setCreator(System.getProperty("user.name"));
			pdd.setCreationDate(Calendar.getInstance());
			// save
	        doc.save(filePath + File.separator + fileName);
	        doc.close();
			LicenseActivationCodeGeneratorLogger.logger.info("PdfGenerator.createPDF saved to " + filePath + File.separator + fileName);
		} catch (Exception e) {
			LicenseActivationCodeGeneratorLogger.logException(e);
		}
	}

}
