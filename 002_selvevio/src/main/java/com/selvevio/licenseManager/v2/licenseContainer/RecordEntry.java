/*
 * Wraps one Record of a license and computes that record's maintenance window, its display text
 * and its device and datapoint allowances. It reads the license-wide start date and the evaluation
 * flag through the owning LicenseEntry. A PRODUCT_LIFETIME record on a non-evaluation license is
 * handled as lifetime everywhere: its end is recomputed as now plus 100 years on each call, and
 * the text forms show "Lifetime". Every other record ends at the license start plus the record's
 * period, and that end decides whether an evaluation record still grants anything.
 */
package com.selvevio.licenseManager.v2.licenseContainer;

import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.LICENSE_TYPE;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.MAINTENANCE_PERIOD_RESOLUTION;
import com.selvevio.licenseManager.v2.license.Record;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

public class RecordEntry implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Back-reference to the owning entry, which supplies the license data, the holder and the
	 * shared start date.
	 */
	private LicenseEntry license_entry;
	private Record record;
	/**
	 * Starts as NOT_USED and changes only through setEntryStatus.
	 */
	private LICENSE_RECORD_STATUS record_status;

	public RecordEntry(LicenseEntry license_entry, Record record)
	{
		this.record_status = LICENSE_RECORD_STATUS.NOT_USED;
		this.license_entry = license_entry;
		this.record = record;
	}

	protected LicenseEntry getLicenseEntry()
	{
		return this.license_entry;
	}

	protected void setEntryStatus(LICENSE_RECORD_STATUS status)
	{
		this.record_status = status;
	}

	public LICENSE_RECORD_STATUS getEntryStatus()
	{
		return this.record_status;
	}

	protected long getLicenseFileId()
	{
		return license_entry.getLicense().getLicense_file_id();
	}

	protected String getLicenseHolder()
	{
		return license_entry.getLicenseHolder();
	}

	protected Definitions.LICENSING_MODEL getRecordLicensingModel()
	{
		return getRecordType().getLicensingModel();
	}

	protected boolean isEvaluation()
	{
		// LICENSE_TYPE.valueOf throws when the license type string names no constant.
		if (LICENSE_TYPE.valueOf(license_entry.getLicense().getLicense_type()) == LICENSE_TYPE.EVALUATION)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean isRecordOf(LicenseEntry license_entry)
	{
		// LicenseEntry does not override equals, so this matches only the very same entry object.
		return this.license_entry.equals(license_entry);
	}

	public boolean isInMaintenancePeriod()
	{
		// lifetime records of non-evaluation licenses are always in maintenance
		if ((isEvaluation() == false)
				&& (this.getRecordType().equals(Definitions.RECORD_TYPE.PRODUCT_LIFETIME)))
		{
			return true;
		}

		// The window is half-open: now equal to the start is inside, and now equal to the end is
		// outside.
		long now = Calendar.getInstance().getTimeInMillis();

		// If the start date fails to parse, this is -1, so the start test always passes.
		long license_maintenance_start = license_entry.getMaintenance_start_date_timestamp();
		long record_maintenance_end = this.getMaintenance_end_date_timestamp();

		if ((now >= license_maintenance_start) && (now < record_maintenance_end))
		{
			return true;
		}

		return false;
	}

	public int getManagedDevices()
	{
		// Only evaluation records lose their allowance after the window; other records keep the
		// value stored in the record.
		if ((isEvaluation() == true) && (isInMaintenancePeriod() == false))
		{
			return 0;
		}
		else
		{
			// if this is not a evaluation license record, evaluation condition
			// does not take effect
			return record.getManaged_objects();
		}
	}

	public int getManagedDatapoints()
	{
		if ((isEvaluation() == true) && (isInMaintenancePeriod() == false))
		{
			return 0;
		}
		else
		{
			// if this is not a evaluation license record, evaluation condition
			// does not take effect
			return record.getManaged_datapoints();
		}
	}

	public String getRecordArticleNo()
	{
		return record.getArticle_no();
	}

	public Definitions.RECORD_TYPE getRecordType()
	{
		return Definitions.RECORD_TYPE.valueOf(record.getRecord_type());
	}

	public String getMaintenance_period_text()
	{
		// Other records show the period and its unit; a period of 6 in MONTHS shows "6 (MONTHS)".
		if ((isEvaluation() == false)
				&& (this.getRecordType().equals(Definitions.RECORD_TYPE.PRODUCT_LIFETIME)))
		{
			return "Lifetime";
		}

		int maintenance_period = record.getMaintenance_period();
		MAINTENANCE_PERIOD_RESOLUTION resolution = Definitions.MAINTENANCE_PERIOD_RESOLUTION.valueOf(
				record.getMaintenance_period_resolution());
		return maintenance_period + " (" + resolution.name() + ")";
	}

	public int getMaintenance_period()
	{
		int maintenance_period = record.getMaintenance_period();
		return maintenance_period;
	}

	public long getMaintenance_start_date_timestamp()
	{
		return license_entry.getMaintenance_start_date_timestamp();
	}

	public String getMaintenance_start_date()
	{
		return license_entry.getMaintenance_start_date();
	}

	public long getMaintenance_end_date_timestamp()
	{
		// Calendar.getInstance() holds the current time, so the lifetime branch adds 100 years to
		// now rather than to the license start.
		Calendar cal_license_maintenance_start = Calendar.getInstance();

		if ((isEvaluation() == false)
				&& (this.getRecordType().equals(Definitions.RECORD_TYPE.PRODUCT_LIFETIME)))
		{
			// lifetime means 100 years
			cal_license_maintenance_start.add(Calendar.YEAR, 100);
		}
		else
		{
			// retrieve maintenance period and resolution
			int maintenance_period = record.getMaintenance_period();
			MAINTENANCE_PERIOD_RESOLUTION resolution = Definitions.MAINTENANCE_PERIOD_RESOLUTION.valueOf(
					record.getMaintenance_period_resolution());

			// Starts as YEAR, so a resolution matching none of the three branches counts the
			// period in years.
			int calendar_add_unit = Calendar.YEAR;
			if (resolution == Definitions.MAINTENANCE_PERIOD_RESOLUTION.YEARS)
			{
				calendar_add_unit = Calendar.YEAR;
			}
			else if (resolution == Definitions.MAINTENANCE_PERIOD_RESOLUTION.MONTHS)
			{
				calendar_add_unit = Calendar.MONTH;
			}
			else if (resolution == Definitions.MAINTENANCE_PERIOD_RESOLUTION.DAYS)
			{
				// DAY_OF_MONTH used with add carries over into months and years; a start plus 40
				// days lands 40 calendar days later.
				calendar_add_unit = Calendar.DAY_OF_MONTH;
			}

			// end date is the license maintenance start plus the record's period
			long license_maintenance_start = license_entry.getMaintenance_start_date_timestamp();
			// This overwrites the current time set above, so the end depends only on the license
			// start and the record's period; a start plus 6 MONTHS ends six months later at local
			// midnight.
			cal_license_maintenance_start.setTimeInMillis(license_maintenance_start);
			cal_license_maintenance_start.add(calendar_add_unit, maintenance_period);
		}

		long record_maintenance_end = cal_license_maintenance_start.getTimeInMillis();
		return record_maintenance_end;
	}

	public String getMaintenance_end_date()
	{
		if ((isEvaluation() == false)
				&& (this.getRecordType().equals(Definitions.RECORD_TYPE.PRODUCT_LIFETIME)))
		{
			return "Lifetime";
		}
		else
		{
			long endOfMaintenanceTimestamp = getMaintenance_end_date_timestamp();
			// Reached only for non-lifetime records; it shows "-" only when the computed end is
			// exactly -1.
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
		if ((isEvaluation() == false)
				&& (this.getRecordType().equals(Definitions.RECORD_TYPE.PRODUCT_LIFETIME)))
		{
			// Long.MAX_VALUE stands for an unlimited number of days, so callers comparing day
			// counts must allow for it.
			return Long.MAX_VALUE;
		}

		Date date = new Date(getMaintenance_end_date_timestamp());
		Calendar cal = Calendar.getInstance();

		cal.setTime(date);

		LocalDate now = LocalDate.now();
		// As in LicenseEntry, the end is cut down to a local date and the zero-based month is
		// shifted by one.
		LocalDate maintenance_end = LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));

		if (now.compareTo(maintenance_end) < 0)
		{
			return ChronoUnit.DAYS.between(now, maintenance_end);
		}
		else
		{
			return (0);
		}
	}

	public String getMaintenance_remaining_time()
	{
		if ((isEvaluation() == false)
				&& (this.getRecordType().equals(Definitions.RECORD_TYPE.PRODUCT_LIFETIME)))
		{
			return "Lifetime";
		}

		Date date = new Date(getMaintenance_end_date_timestamp());
		Calendar cal = Calendar.getInstance();

		cal.setTime(date);

		LocalDate now = LocalDate.now();
		LocalDate maintenance_end = LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));

		// The end day itself counts as expired, which gives "0 y, 0 m, 0 d", matching
		// getMaintenance_remaining_days returning 0.
		if (now.compareTo(maintenance_end) < 0)
		{
			Period period = Period.between(now, maintenance_end);
			return (period.getYears() + " y, " + period.getMonths() + " m, " + period.getDays() + " d");
		}
		else
		{
			return ("0 y, 0 m, 0 d");
		}
	}
}
