/*
 * Wraps one parsed License together with its file name, a status and an activation mode, and turns
 * the license's raw strings into enum values and display text for maintenance dates. The
 * maintenance start comes from the license's own date string. The end is the latest end over a
 * RecordEntry built for each of the license's records. The remaining and overdue values compare
 * that end, as a local calendar date, with today. The status and mode change only through the
 * protected setters.
 */
package com.selvevio.licenseManager.v2.licenseContainer;

import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.LICENSE_TYPE;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.RECORD_TYPE;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.SOFTWARE_BRANDING;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.SOFTWARE_VARIANT;
import com.selvevio.licenseManager.v2.license.License;
import com.selvevio.licenseManager.v2.license.Record;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import resources.Localization;

public class LicenseEntry implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String file_name;
	private License license;
	/**
	 * Starts as UNKNOWN, while activation_mode stays null until setActivationMode is called.
	 */
	private LICENSE_ENTRY_STATUS entry_status;
	private LICENSE_ACTIVATION_MODE activation_mode;

	public LicenseEntry(String file_name, License license)
	{
		this.file_name = file_name;
		this.license = license;
		entry_status = LICENSE_ENTRY_STATUS.UNKNOWN;
	}

	protected void setFile_name(String file_name)
	{
		this.file_name = file_name;
	}

	public String getFile_name()
	{
		return this.file_name;
	}

	protected void setLicense(License license)
	{
		this.license = license;
	}

	protected License getLicense()
	{
		return this.license;
	}

	protected void setEntryStatus(LICENSE_ENTRY_STATUS status)
	{
		this.entry_status = status;
	}

	public LICENSE_ENTRY_STATUS getEntryStatus()
	{
		return this.entry_status;
	}

	protected void setActivationMode(LICENSE_ACTIVATION_MODE mode)
	{
		this.activation_mode = mode;
	}

	public LICENSE_ACTIVATION_MODE getActivationMode()
	{
		return this.activation_mode;
	}

	public double getVersion()
	{
		return license.getLicense_version();
	}

	public Definitions.LICENSE_TYPE getType()
	{
		// Enum.valueOf throws IllegalArgumentException when the stored string names no constant,
		// and NullPointerException when it is null; the other enum getters below behave the same
		// way.
		return LICENSE_TYPE.valueOf(license.getLicense_type());
	}

	public String getLicenseHolder()
	{
		// A customer "name" with contact "contact" yields "name (contact)"; with a null contact it
		// yields just "name".
		return (license.getCustomer_info().getCustomer_name() + (license.getCustomer_info()
				.getContact_person() != null ? " (" + license.getCustomer_info().getContact_person() + ")" : ""));
	}

	public String getOrderNumber()
	{
		return (license.getCustomer_info().getOrder_number());
	}

	public Definitions.SOFTWARE_CLASS getSoftwareClass()
	{
		return SOFTWARE_CLASS.valueOf(license.getMeta().getSoftware_class());
	}

	public Definitions.SOFTWARE_VARIANT getSoftwareVariant()
	{
		return SOFTWARE_VARIANT.valueOf(license.getMeta().getSoftware_variant());
	}

	public Definitions.SOFTWARE_BRANDING getSoftwareBranding()
	{
		return SOFTWARE_BRANDING.valueOf(license.getMeta().getSoftware_branding());
	}

	public long getMaintenance_start_date_timestamp()
	{
		try
		{
			// Parsed with the default time zone, so the result is local midnight of the given day.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date result = df.parse(license.getMaintenance_start_date());
			return result.getTime();
		}
		catch (Exception e)
		{
			// Any failure, including a null or malformed date string, becomes the -1 sentinel that
			// the callers below test for.
			return -1;
		}
	}

	public String getMaintenance_start_date()
	{
		long startOfMaintenanceTimestamp = getMaintenance_start_date_timestamp();
		if (startOfMaintenanceTimestamp != -1)
		{
			// The stored form is year first, but the display form is day first.
			DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			Date date = new Date(startOfMaintenanceTimestamp);
			return df.format(date);
		}
		else
			return "-";
	}

	public long getMaintenance_end_date_timestamp()
	{
		long endOfMaintenanceTimestamp = -1;

		// Takes the latest end over all records; with no records the result stays -1.
		for (Record record : license.getRecords().getRecords_list())
		{
			RecordEntry recordEntry = new RecordEntry(this, record);
			// The first record replaces the -1 start value outright, so -1 never wins the max;
			// ends of 1000 and 2000 give 2000.
			endOfMaintenanceTimestamp = endOfMaintenanceTimestamp == -1 ? recordEntry
					.getMaintenance_end_date_timestamp()
					: Math.max(recordEntry.getMaintenance_end_date_timestamp(), endOfMaintenanceTimestamp);
			recordEntry = null;

		}

		return endOfMaintenanceTimestamp;
	}

	public String getMaintenance_end_date()
	{
		// Lifetime is checked first because a lifetime record's end is a moving point 100 years
		// ahead, not a real date.
		if (isLifetimeMaintenance())
		{
			return "Lifetime";
		}
		else
		{
			long endOfMaintenanceTimestamp = getMaintenance_end_date_timestamp();
			if (endOfMaintenanceTimestamp != -1)
			{
				DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
				Date date = new Date(endOfMaintenanceTimestamp);
				return df.format(date);
			}
			else
				return "-";
		}
	}

	public long getMaintenance_remaining_days()
	{
		// The timestamp is cut down to a local calendar date, so the time of day does not shift
		// the day count.
		Date date = new Date(getMaintenance_end_date_timestamp());
		Calendar cal = Calendar.getInstance();

		cal.setTime(date);

		LocalDate now = LocalDate.now();
		// Calendar.MONTH is zero-based and LocalDate months are one-based, hence the +1.
		LocalDate maintenance_end = LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));

		// Gives 0 once today reaches the end day; an end 15 days after today gives 15.
		if (now.compareTo(maintenance_end) < 0)
		{
			return ChronoUnit.DAYS.between(now, maintenance_end);
		}
		else
			return 0;
	}

	public String getMaintenance_remaining_time()
	{
		if (isLifetimeMaintenance())
		{
			return "Lifetime";
		}
		else
		{

			Date date = new Date(getMaintenance_end_date_timestamp());
			Calendar cal = Calendar.getInstance();

			cal.setTime(date);

			LocalDate now = LocalDate.now();
			LocalDate maintenance_end = LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
					cal.get(Calendar.DAY_OF_MONTH));

			if (now.compareTo(maintenance_end) < 0)
			{
				Period period = Period.between(now, maintenance_end);
				// An end one year, two months and three days ahead gives "1 y, 2 m, 3 d".
				return (period.getYears() + " y, " + period.getMonths() + " m, " + period.getDays() + " d");
			}
			else
				return ("0 y, 0 m, 0 d");
		}
	}
	
	public String getOutOfMaintenance_time()
	{
			Date date = new Date(getMaintenance_end_date_timestamp());
			Calendar cal = Calendar.getInstance();

			cal.setTime(date);

			LocalDate now = LocalDate.now();
			LocalDate maintenance_end = LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
					cal.get(Calendar.DAY_OF_MONTH));

			// Mirrors getMaintenance_remaining_time: it reports the time elapsed since the end,
			// and an end on today gives the prefix and "0 y, 0 m, 0 d". A lifetime license's end
			// is 100 years ahead, so it yields "".
			if (maintenance_end.compareTo(now) <= 0)
			{
				Period period = Period.between(maintenance_end, now);
				return (Localization.LicenseEntry_0+" "+period.getYears() + " y, " + period.getMonths() + " m, " + period.getDays() + " d");
			}
			else
				return ("");
		
	}

	public boolean isMaintenanceUpdate()
	{
		List<Record> records = license.getRecords().getRecords_list();

		for (Record record : records)
		{
			// Any record of either maintenance type makes the whole license count as an update.
			if (RECORD_TYPE.valueOf(record.getRecord_type()).equals(RECORD_TYPE.PRODUCT_MAINTENANCE)
					|| RECORD_TYPE.valueOf(record.getRecord_type())
							.equals(RECORD_TYPE.EXPANSION_PACK_MAINTENANCE))
			{
				return (true);
			}
		}

		return (false);
	}

	public boolean isLifetimeMaintenance()
	{
		// Evaluation licenses never count as lifetime, even when they hold a PRODUCT_LIFETIME
		// record; RecordEntry applies the same rule.
		if (!getType().equals(LICENSE_TYPE.EVALUATION))
		{
			List<Record> records = license.getRecords().getRecords_list();

			for (Record record : records)
			{
				if (RECORD_TYPE.valueOf(record.getRecord_type()).equals(RECORD_TYPE.PRODUCT_LIFETIME))
				{
					return (true);
				}
			}
		}

		return (false);
	}

}
