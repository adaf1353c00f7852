package com.selvevio.licenseactivationcodegenerator;

import lombok.Getter;
import lombok.Setter;

/**
 * The customer details edited in the window and printed into the QR Code and the PDF. A field
 * never edited keeps the window's empty text.
 */
@Getter
@Setter
public class CustomerInfo {
	private String organization = "";
	private String contact_person = "";
	private String contact_email = "";
	private String activation_code_alias = "";
}
