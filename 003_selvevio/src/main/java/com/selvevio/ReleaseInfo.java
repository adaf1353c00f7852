/*
 * Reads product identity from a product.ini file in the working directory and answers version,
 * build, release-date and class questions from one shared instance. getReleaseInfo creates that
 * instance on first use, and its constructor parses the file once through loadProductINI. The
 * parsed class id decides, through isSBM, which of two hard-coded version/build/date sets every
 * version getter returns. Any read or parse failure is only debug-logged and leaves the affected
 * fields at their defaults: null names, ids of -1 and Bundle.NONE.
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
	/**
	 * Cached single instance; stays null until the first getReleaseInfo call builds it.
	 */
	private static ReleaseInfo releaseInfo = null;
	
	private String cpu_arch = "64bit";
    
	/**
	 * The NMP and SBM fields are fixed in code, not read from product.ini; getters choose one set
	 * per call through isSBM.
	 */
	private String product_version_nmp = "2.11";
	private String product_build_number_nmp = "0";
   
	private long release_date_nmp = 20240627L;
    
    private String product_version_sbm = "2.16";
	private String product_build_number_sbm = "6";
   
	private long release_date_sbm = 20240108L;

	private String softwareClassName = null;
	/**
	 * Stays -1 unless class_id parses; isSBM and isNMP are computed from this value on every call.
	 */
	private int softwareClass = -1;
			
	private String softwareVariantName = null;
	private int softwareVariant = -1;

	private Bundle bundle = Bundle.NONE;				
	
    public enum Bundle {
		NONE,
		MVP;
		
		/**
		 * Matches enum names ignoring case, so "mvp" or "MVP" gives MVP, while null, "" or "Pro"
		 * gives NONE.
		 */
		public static Bundle fromString(String text) {
		    if (text != null) {
		      for (Bundle b : Bundle.values()) {
		        if (b.name().toLowerCase().equals(text.toLowerCase())) {
		          return b;
		        }
		      }
		    }
		    return Bundle.NONE;
		}

	}
	
	private ReleaseInfo() {
		loadProductINI();
	}

	/**
	 * The file is parsed only when the instance is created, so later edits to product.ini are not
	 * seen by this instance.
	 */
	public static ReleaseInfo getReleaseInfo() {
		if (releaseInfo == null) {
			releaseInfo = new ReleaseInfo();
		}
		return releaseInfo;
	 }
	
  /**
   * With the fields above this yields "v2.16.6" when isSBM() is true and "v2.11.0" otherwise.
   */
  public String getProductVersion() {
	  if (isSBM()) {
		  return "v" + product_version_sbm + "." + product_build_number_sbm;
	  }
	  return "v" + product_version_nmp + "." + product_build_number_nmp;
  }
 
  public String getVersion() {
	  if (isSBM()) {
		  return product_version_sbm;
	  }
	  return product_version_nmp;
  } 
  
  public String getBuildNumber() {
	  if (isSBM()) {
		  return product_build_number_sbm;
	  }
	  return product_build_number_nmp;
  }

  public String getCpuArchVersion() {
	  return cpu_arch;
  } 

  public long getReleaseDate() {
	  if (isSBM()) {
		  return release_date_sbm;
	  }
	  return release_date_nmp;
  }
  public boolean isSBM() {
	  return Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS.SBM.equals(Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS.valueOf(this.softwareClass));
  }

  public boolean isNMP() {
	  return Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS.NMP.equals(Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS.valueOf(this.softwareClass));
  }


	private void loadProductINI() {
		try {
			// The relative path resolves against the process working directory, the same place
			// isProductIni checks.
			byte[] ini_data= Files.readAllBytes(Paths.get("product.ini"));
			StringReader reader = new StringReader(new String(ini_data));
			INIConfiguration ini = new INIConfiguration();
			ini.read(reader);

			SubnodeConfiguration product = ini.getSection("product");	

			// ids are stored as hex-encoded Base64 of the decimal number
			this.softwareClassName = product.getString("class") == null ? "unknown" : product.getString("class");
			try {
				// The hex string is turned into bytes, those bytes are Base64-decoded into text,
				// and the text is parsed as an int. A failure at any stage leaves softwareClass at
				// -1. This inner try keeps such a failure from skipping the variant and bundle
				// keys.
				this.softwareClass = product.getString("class_id") == null ? -1 : Integer.parseInt(new String(Base64.getDecoder().decode(DatatypeConverter.parseHexBinary(product.getString("class_id"))))); 
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e); 
			} 

			this.softwareVariantName = product.getString("variant") == null ? "unknown" : product.getString("variant");
			try {
				this.softwareVariant = product.getString("variant_id") == null ? -1 : Integer.parseInt(new String(Base64.getDecoder().decode(DatatypeConverter.parseHexBinary(product.getString("variant_id"))))); 

			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e); 
			} 

			// A bundle value that matches no enum name also ends as NONE, through fromString.
			this.bundle = product.getString("bundle") == null ? Bundle.NONE : Bundle.fromString(product.getString("bundle"));
			
		} catch (Exception e) {
			// A missing file or a failed read ends here, so every field keeps its initial value.
			NmpLogManager.getLogManager().debugLog(e); 
		}
	}


	public int getSoftwareClass() {
		return softwareClass;
	}

	public String getSoftwareClassName() {
		// The fallback text appears only when loading never set the name; a loaded file without a
		// class key gives "unknown" instead.
		return softwareClassName != null ? softwareClassName :"UNKNONW";
	} 

	public int getSoftwareVariant() {
		return softwareVariant;
	}

	public String getSoftwareVariantName() {
		return softwareVariantName != null ? softwareVariantName :"UNKNONW";
	} 

	public Bundle getBundle() {		
		return this.bundle;
	}
	
	/**
	 * Only checks that the file exists, without parsing it or creating the instance.
	 */
	public static boolean isProductIni() {
		return Files.exists(Paths.get("product.ini"));
	}

}
