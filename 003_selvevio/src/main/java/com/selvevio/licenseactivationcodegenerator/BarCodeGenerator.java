/*
 * Turns customer details and an identification key into a QR or PDF417 barcode image. It then
 * writes the image as a PNG file or returns the PNG bytes. Each public method builds the same text
 * through getCodeData, passes it to the generator for its format, and encodes the resulting
 * BufferedImage with ImageIO. Sizes live in instance fields, so the setters affect only codes
 * generated later on the same instance. The save, get-bytes and generate methods catch Exception
 * and log it, so a failure means no file or a null result rather than a thrown error.
 */
package com.selvevio.licenseactivationcodegenerator;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Hashtable;

import javax.imageio.ImageIO;

public class BarCodeGenerator {
	
	/**
	 * Requested side length in pixels for QR codes. It is passed to the encoder as both width and
	 * height, but the drawn image takes its side from the returned matrix.
	 */
	private int qrCodeSize = 150;
	/**
	 * Requested PDF417 dimensions in pixels. They are handed to MultiFormatWriter and are also
	 * used as the area painted white before the bars are redrawn.
	 */
	private int pdf417CodeWidth = 500;
	private int pdf417CodeHeight = 150;
	private String imageFormat = "png";
	
	public void setQRCodeSize(int size) {
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.setQRCodeSize = " + size);
		qrCodeSize = size;
	}
	
	public int getQRCodeSize() {
		return qrCodeSize;
	}
	
	public void setPdf417CodeSize(int width, int height) {
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.setPdf417CodeSize = [" + width + ", " + height + "]");
		pdf417CodeWidth = width;
		pdf417CodeHeight = height;
	}
	
	/**
	 * Writes the QR image to imageFilePath and outputFileName joined by the platform separator, so
	 * "/tmp" and "code.png" give /tmp/code.png. On any failure nothing is written, and the log is
	 * the only trace.
	 */
	public void saveQRCode(CustomerInfo customerInfo, String identyficationKey, String outputFileName, String imageFilePath) {
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.saveQRCode");
		try {
			BufferedImage qrCodeImage = generateQRCodeImage(getCodeData(customerInfo, identyficationKey));
			if (qrCodeImage != null) {
				File imageFile = new File(imageFilePath + File.separator + outputFileName);
				ImageIO.write(qrCodeImage, imageFormat, imageFile);
				
				LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.saveQRCode saved to " + imageFile.getAbsolutePath());
			}
		} catch (Exception e) {
			LicenseActivationCodeGeneratorLogger.logException(e);
		}
	}
	
	/**
	 * Returns the QR image encoded as PNG bytes in memory. It returns null when customerInfo is
	 * null, when encoding fails or when writing fails.
	 */
	public byte[] getQRCodeImageBytes(CustomerInfo customerInfo, String identyficationKey) {
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.getQRCodeImageBytes");
		byte[] qrCodeImageBytes = null;
		try {
			BufferedImage qrCodeImage = generateQRCodeImage(getCodeData(customerInfo, identyficationKey));
			if (qrCodeImage != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ImageIO.write(qrCodeImage, imageFormat, baos);
				qrCodeImageBytes = baos.toByteArray();
			}
		} catch (Exception e) {
			LicenseActivationCodeGeneratorLogger.logException(e);
		}
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.getQRCodeImageBytes = " + 
				(qrCodeImageBytes != null ? qrCodeImageBytes.length + " bytes" : "null"));
		return qrCodeImageBytes;
	}
	
	/**
	 * Encodes encodeStr with error-correction level L, the lowest level, which keeps the matrix
	 * smallest for a given text, and draws it on a square RGB image. It returns null if the
	 * encoder throws, for example when the content is too long.
	 */
	private BufferedImage generateQRCodeImage(String encodeStr) {
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.generateQRCodeImage from:\n" + encodeStr);
		BufferedImage image = null;
		try {
			Hashtable<EncodeHintType, ErrorCorrectionLevel> hintMap = new Hashtable<EncodeHintType, ErrorCorrectionLevel>();
			hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
			
			QRCodeWriter qrCodeWriter = new QRCodeWriter();
			BitMatrix byteMatrix = qrCodeWriter.encode(
					encodeStr,
					BarcodeFormat.QR_CODE,
					qrCodeSize, qrCodeSize, hintMap);
			
			// The matrix can come back larger than qrCodeSize when the content needs more modules,
			// so the image side is taken from the matrix.
			int CrunchifyWidth = byteMatrix.getWidth();
			image = new BufferedImage(CrunchifyWidth, CrunchifyWidth, BufferedImage.TYPE_INT_RGB);
			image.createGraphics();
			
			Graphics2D graphics = (Graphics2D) image.getGraphics();
			// Starts from an all-white canvas, so unset modules and the quiet zone stay white and
			// only set bits are painted black below.
			graphics.setColor(Color.WHITE);
			graphics.fillRect(0, 0, CrunchifyWidth, CrunchifyWidth);
			graphics.setColor(Color.BLACK);
			
			// i is the x coordinate and j the y coordinate, and each set bit becomes one black 1x1
			// pixel.
			for (int i = 0; i < CrunchifyWidth; i++) {
				for (int j = 0; j < CrunchifyWidth; j++) {
					if (byteMatrix.get(i, j)) {
						graphics.fillRect(i, j, 1, 1);
					}
				}
			}
		} catch (Exception e) {
			LicenseActivationCodeGeneratorLogger.logException(e);
		}
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.generateQRCodeImage = " + (image  != null ? "image buffer generated" : "null"));
		return image;
	}
	
	public void savePdf417Code(CustomerInfo customerInfo, String identyficationKey, String outputFileName, String imageFilePath) {
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.savePdf417Code from");
		try {
			BufferedImage pdf417CodeImage = generatePdf417CodeImage(getCodeData(customerInfo, identyficationKey));
			if (pdf417CodeImage != null) {
				File pdf417ImageFile = new File(imageFilePath + File.separator + outputFileName);
				ImageIO.write(pdf417CodeImage, imageFormat, pdf417ImageFile);
				LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.savePdf417Code saved to " + pdf417ImageFile.getAbsolutePath());
			}
		} catch (Exception e) {
			LicenseActivationCodeGeneratorLogger.logException(e);
		}
	}
	
	/**
	 * PDF417 counterpart of getQRCodeImageBytes. It returns PNG bytes, or null on any failure.
	 */
	public byte[] getPdf417CodeImageBytes(CustomerInfo customerInfo, String identyficationKey) {
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.getPdf417CodeImageBytes");
		byte[] pdf417CodeImageBytes = null;
		try {
			BufferedImage pdf417CodeImage = generatePdf417CodeImage(getCodeData(customerInfo, identyficationKey));
			if (pdf417CodeImage != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ImageIO.write(pdf417CodeImage, imageFormat, baos);
				pdf417CodeImageBytes = baos.toByteArray();
			}
		} catch (Exception e) {
			LicenseActivationCodeGeneratorLogger.logException(e);
		}
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.getPdf417CodeImageBytes = " + 
				(pdf417CodeImageBytes != null ? pdf417CodeImageBytes.length + " bytes" : "null"));
		return pdf417CodeImageBytes;
	}

	/**
	 * Encodes the text as PDF417 at the configured size with default hints and converts the matrix
	 * to an image. It then repaints that image in black and white, pixel by pixel. It returns null
	 * if encoding throws.
	 */
	private BufferedImage generatePdf417CodeImage(String pdf417content) {
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.generatePdf417CodeImage from:\n" + pdf417content);
		BufferedImage image = null;
		try {
			MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
			BitMatrix byteMatrix = multiFormatWriter.encode(
					pdf417content,
					BarcodeFormat.PDF_417,
					pdf417CodeWidth, pdf417CodeHeight);
			
			image = MatrixToImageWriter.toBufferedImage(byteMatrix);
			image.createGraphics();
			
			Graphics2D graphics = (Graphics2D) image.getGraphics();
			graphics.setColor(Color.WHITE);
			// Paints the configured width-by-height area white, and Graphics2D clips whatever
			// falls outside the image.
			graphics.fillRect(0, 0, pdf417CodeWidth, pdf417CodeHeight);
			graphics.setColor(Color.BLACK);
			
			// Width and height are read separately because a PDF417 matrix is not square.
			for (int i = 0; i < byteMatrix.getWidth(); i++) {
				for (int j = 0; j < byteMatrix.getHeight(); j++) {
					if (byteMatrix.get(i, j)) {
						graphics.fillRect(i, j, 1, 1);
					}
				}
			}
		} catch (Exception e) {
			LicenseActivationCodeGeneratorLogger.logException(e);
		}
		LicenseActivationCodeGeneratorLogger.logger.info("BarCodeGenerator.generatePdf417CodeImage = " + (image  != null ? "image buffer generated" : "null"));
		return image;
	}
	
	/**
	 * Builds the text carried by both barcode types as five labelled lines joined by \n, with no
	 * newline after the last. For example, organization X yields the first line
	 * "CustomerOrganization: X". Null getter values appear as the word null. A null customerInfo
	 * throws NullPointerException, which the calling method catches and logs.
	 */
	private String getCodeData(CustomerInfo customerInfo, String identyficationKey) {
		String result;
		
		result = "CustomerOrganization: " + customerInfo.getOrganization() + "\n";
		result += "ContactPerson: " + customerInfo.getContact_person() + "\n";
		result += "ContactEmail: " + customerInfo.getContact_email() + "\n";
		result += "IdentyficationKeyAlias: " + customerInfo.getActivation_code_alias() + "\n";
		result += "IdentyficationKey: " + identyficationKey;
		return result;
	}
}
