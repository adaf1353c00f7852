/*
 * Holds release metadata for the running product and picks between two hard-coded version sets
 * based on a software class read from product.ini in the working directory. The only instance is
 * built on the first getReleaseInfo call. Its constructor parses the INI's product section once.
 * The version, build and date getters then ask isSBM, which maps the parsed class id through the
 * license manager definitions. Any read or parse failure is logged at debug level and leaves the
 * defaults: -1 ids, null names, bundle NONE.
 */
package com.selvevio;

import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.configuration2.INIConfiguration;
import org.apache.commons.configuration2.SubnodeConfiguration;

public class ReleaseInfo {

	public static enum Bundle {
		NONE,
		MVP;
		
		/**
		 * Names are compared case-insensitively, so "mvp" gives MVP; null or unmatched input gives
		 * NONE.
		 */
		public static Bundle fromString(String _bundle) {
			if(_bundle != null) {
				for(Bundle b : Bundle.values()) {
					if(b.name().toLowerCase().equals(_bundle.toLowerCase())) {
						return b;
					}
				}
			}
			
			return NONE;
		}
	}
	
	/**
	 * Lazily created shared instance; stays null until the first getReleaseInfo call.
	 */
	private static ReleaseInfo releaseInfo = null;
	
	private String cpu_arch = "64bit";
	
	private String product_version_nmp = "2.10";
	private String product_build_number_nmp = "7";
	private long release_date_nmp = 20230302;
	
	private String product_version_sbm = "2.13";
	private String product_build_number_sbm = "3_RC1";
	private long release_date_sbm = 20230301;									
	
	private String softwareClassName = null;
	/**
	 * -1 means class_id was absent or could not be decoded.
	 */
	private int softwareClass = -1;
	private String softwareVariantName = null;
	private int softwareVariant = -1;
	private Bundle bundle = Bundle.NONE;
	
	private ReleaseInfo (){
		loadProductINI();
	}
	
	/**
	 * The INI is read only once, on creation; later changes to product.ini are not picked up.
	 */
	public static ReleaseInfo getReleaseInfo() {
		if(releaseInfo == null) {
			releaseInfo = new ReleaseInfo();
		}
		return releaseInfo;
	}
	
	public String getProductVersion() {
		if( isSBM() ){
			// Joins version and build with a leading "v", e.g. "2.13" and "3_RC1" give
			// "v2.13.3_RC1".
			return new StringBuilder("v").append(this.product_version_sbm).append(".").append(this.product_build_number_sbm).toString(); 
		}
		
		return new StringBuilder("v").append(this.product_version_nmp).append(".").append(this.product_build_number_nmp).toString(); 
	}
	
	public String getVersion() {
		if( isSBM() ){
			return this.product_version_sbm;  
		}
		
		return this.product_version_nmp;  
	}

	public String getBuildNumber() {
		if( isSBM() ){
			return this.product_build_number_sbm;  
		}
		
		return this.product_build_number_nmp;  
	}
	
	public String getCpuArchVersion() { 
		return cpu_arch; 
	}
	
	public long getReleaseDate() { 
		if( isSBM() ){
			return this.release_date_sbm;  
		}
		
		return this.release_date_nmp;  
	}

	public boolean isSBM(){
		// The int comes from loadProductINI, so the answer depends on how SOFTWARE_CLASS.valueOf
		// maps that id, including the -1 default.
		return Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS.SBM.equals(Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS.valueOf(softwareClass));
	}
	
	private void loadProductINI() {
		try {
			byte[] ini_data = Files.readAllBytes(Paths.get("product.ini"));
			StringReader reader = new StringReader(new String(ini_data));
			INIConfiguration ini = new INIConfiguration();
			ini.read(reader);
			SubnodeConfiguration product = ini.getSection("product");
			softwareClassName = product.getString("class")==null ? "unknown" : product.getString("class");
			try {
				// class_id is read as hex text, decoded to bytes, Base64-decoded, then parsed as a
				// decimal int, in that order; any step failing leaves -1.
				softwareClass = product.getString("class_id")==null ? -1 : Integer.parseInt ( new String ( Base64.getDecoder().decode( DatatypeConverter.parseHexBinary(product.getString("class_id")) ) ) );
			} catch(Exception e) { 
				NmpLogManager.getLogManager().debugLog(e); 
			}
			softwareVariantName = product.getString("variant")==null ? "unknown" : product.getString("variant");
			try {
				softwareVariant = product.getString("variant_id")==null ? -1 : Integer.parseInt ( new String ( Base64.getDecoder().decode( DatatypeConverter.parseHexBinary(product.getString("variant_id")) ) ) );
			} catch(Exception e) { 
				NmpLogManager.getLogManager().debugLog(e); 
			}
			// A missing key gives NONE directly; unknown text also ends as NONE through
			// fromString.
			bundle = product.getString("bundle")==null ? Bundle.NONE : Bundle.fromString(product.getString("bundle"));
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
	
	public int getSoftwareClass() { return softwareClass; }
	
	public String getSoftwareClassName() { return softwareClassName!=null ? softwareClassName : "UNKNONW"; }
	
	public int getSoftwareVariant() { return softwareVariant; }
	
	public String getSoftwareVariantName() { return softwareVariantName!=null ? softwareVariantName : "UNKNONW"; }
	
	public Bundle getBundle() { return bundle; }

	/**
	 * Only checks that the file exists relative to the working directory; it does not parse it.
	 */
	public static boolean isProductIni() {
		return Files.exists(Paths.get("product.ini"));
	}
}
