/*
 * Holds the application's localized texts as public static String fields and fills them from a
 * resource bundle by reflection. The static initializer calls reloadLocalization once, so the
 * first use of any field already sees text. reloadLocalization reads the bundle for the current
 * default locale. For each public static String field, it copies in the bundle entry whose key
 * equals the field's name. Adding a text therefore needs both a field here and a key of the same
 * name in the bundle, and calling reloadLocalization after changing the default locale switches
 * the fields to the new language.
 */
package resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Localized texts read by name (resources/localization.properties); reloadLocalization() reads them again
 * after the application language has changed.
 */
public class Localization
{
	/**
	 * Base name of the bundle: ResourceBundle looks for resources/localization.properties on the
	 * class path, prefers locale-suffixed variants such as localization_de.properties when the
	 * default locale asks for them, and otherwise falls back to the base file.
	 */
	private static final String BUNDLE_NAME = "resources.localization";

	/**
	 * Each field's name is its bundle key exactly as written, so this one is read from the key
	 * AdvancedInventoryTool_0, and renaming a field without renaming its key makes the reload
	 * fail. The fields stay non-final and carry no initializer because reflection writes them
	 * after class loading, and a final static field cannot be set that way.
	 */
	public static String AdvancedInventoryTool_0;
	public static String AdvancedInventoryTool_1;
	public static String AdvancedInventoryTool_2;
	public static String AdvancedInventoryTool_41;
	public static String AdvancedInventoryTool_42;
	public static String AdvancedInventoryTool_55;
	/**
	 * The numbers in the names need not be continuous or ordered: only the key names matter, and
	 * bundle keys with no matching field are simply never read.
	 */
	public static String FttoLabelAndQRCodePrinter_0;
	public static String FttoLabelAndQRCodePrinter_1;
	public static String FttoLabelAndQRCodePrinter_10;
	public static String FttoLabelAndQRCodePrinter_2;
	public static String FttoLabelAndQRCodePrinter_20;
	public static String FttoLabelAndQRCodePrinter_21;
	public static String FttoLabelAndQRCodePrinter_22;
	public static String FttoLabelAndQRCodePrinter_23;
	public static String FttoLabelAndQRCodePrinter_24;
	public static String FttoLabelAndQRCodePrinter_25;
	public static String FttoLabelAndQRCodePrinter_26;
	public static String FttoLabelAndQRCodePrinter_27;
	public static String FttoLabelAndQRCodePrinter_28;
	public static String FttoLabelAndQRCodePrinter_3;
	public static String FttoLabelAndQRCodePrinter_4;
	public static String FttoLabelAndQRCodePrinter_5;
	public static String FttoLabelAndQRCodePrinter_6;
	public static String FttoLabelAndQRCodePrinter_7;
	public static String FttoLabelAndQRCodePrinter_8;
	public static String FttoLabelAndQRCodePrinter_9;
	public static String LicenseEntry_0;
	public static String LicenseManagerGUI_0;
	public static String LicenseManagerGUI_1;
	public static String LicenseManagerGUI_10;
	public static String LicenseManagerGUI_100;
	public static String LicenseManagerGUI_101;
	public static String LicenseManagerGUI_102;
	public static String LicenseManagerGUI_103;
	public static String LicenseManagerGUI_104;
	public static String LicenseManagerGUI_106;
	public static String LicenseManagerGUI_11;
	public static String LicenseManagerGUI_110;
	public static String LicenseManagerGUI_112;
	public static String LicenseManagerGUI_113;
	public static String LicenseManagerGUI_114;
	public static String LicenseManagerGUI_115;
	public static String LicenseManagerGUI_116;
	public static String LicenseManagerGUI_118;
	public static String LicenseManagerGUI_12;
	public static String LicenseManagerGUI_120;
	public static String LicenseManagerGUI_121;
	public static String LicenseManagerGUI_124;
	public static String LicenseManagerGUI_125;
	public static String LicenseManagerGUI_129;
	public static String LicenseManagerGUI_13;
	public static String LicenseManagerGUI_130;
	public static String LicenseManagerGUI_132;
	public static String LicenseManagerGUI_134;
	public static String LicenseManagerGUI_15;
	public static String LicenseManagerGUI_17;
	public static String LicenseManagerGUI_18;
	public static String LicenseManagerGUI_19;
	public static String LicenseManagerGUI_2;
	public static String LicenseManagerGUI_20;
	public static String LicenseManagerGUI_22;
	public static String LicenseManagerGUI_23;
	public static String LicenseManagerGUI_24;
	public static String LicenseManagerGUI_26;
	public static String LicenseManagerGUI_29;
	public static String LicenseManagerGUI_3;
	public static String LicenseManagerGUI_30;
	public static String LicenseManagerGUI_31;
	public static String LicenseManagerGUI_32;
	public static String LicenseManagerGUI_33;
	public static String LicenseManagerGUI_34;
	public static String LicenseManagerGUI_35;
	public static String LicenseManagerGUI_36;
	public static String LicenseManagerGUI_37;
	public static String LicenseManagerGUI_38;
	public static String LicenseManagerGUI_39;
	public static String LicenseManagerGUI_40;
	public static String LicenseManagerGUI_41;
	public static String LicenseManagerGUI_42;
	public static String LicenseManagerGUI_43;
	public static String LicenseManagerGUI_45;
	public static String LicenseManagerGUI_46;
	public static String LicenseManagerGUI_47;
	public static String LicenseManagerGUI_49;
	public static String LicenseManagerGUI_5;
	public static String LicenseManagerGUI_51;
	public static String LicenseManagerGUI_53;
	public static String LicenseManagerGUI_54;
	public static String LicenseManagerGUI_55;
	public static String LicenseManagerGUI_56;
	public static String LicenseManagerGUI_57;
	public static String LicenseManagerGUI_58;
	public static String LicenseManagerGUI_59;
	public static String LicenseManagerGUI_60;
	public static String LicenseManagerGUI_62;
	public static String LicenseManagerGUI_63;
	public static String LicenseManagerGUI_65;
	public static String LicenseManagerGUI_66;
	public static String LicenseManagerGUI_67;
	public static String LicenseManagerGUI_69;
	public static String LicenseManagerGUI_70;
	public static String LicenseManagerGUI_71;
	public static String LicenseManagerGUI_73;
	public static String LicenseManagerGUI_74;
	public static String LicenseManagerGUI_79;
	public static String LicenseManagerGUI_80;
	public static String LicenseManagerGUI_81;
	public static String LicenseManagerGUI_82;
	public static String LicenseManagerGUI_83;
	public static String LicenseManagerGUI_84;
	public static String LicenseManagerGUI_85;
	public static String LicenseManagerGUI_87;
	public static String LicenseManagerGUI_88;
	public static String LicenseManagerGUI_89;
	public static String LicenseManagerGUI_90;
	public static String LicenseManagerGUI_91;
	public static String LicenseManagerGUI_93;
	public static String LicenseManagerGUI_94;
	public static String LicenseManagerGUI_95;
	public static String LicenseManagerGUI_96;
	public static String LicenseManagerGUI_97;
	public static String LicenseManagerGUI_98;
	public static String LicenseManagerGUI_99;
	public static String NmpManualSelectHandler_14;
	public static String NmpManualSelectHandler_25;
	public static String NmpManualSelectHandler_27;
	public static String NmpManualSelectHandler_7;
	public static String NmpManualSelectHandler_9;
	public static String Nmpv2LicenseManager_10;
	public static String Nmpv2LicenseManager_12;
	public static String Nmpv2LicenseManager_13;
	public static String Nmpv2LicenseManager_14;
	public static String Nmpv2LicenseManager_16;
	public static String Nmpv2LicenseManager_17;
	public static String Nmpv2LicenseManager_19;
	public static String Nmpv2LicenseManager_20;
	public static String Nmpv2LicenseManager_30;
	public static String Nmpv2LicenseManager_35;
	public static String Nmpv2LicenseManager_4;
	public static String Nmpv2LicenseManager_58;
	public static String Nmpv2LicenseManager_59;
	public static String Nmpv2LicenseManager_6;
	public static String Nmpv2LicenseManager_60;
	public static String Nmpv2LicenseManager_62;
	public static String Nmpv2LicenseManager_63;
	public static String Nmpv2LicenseManager_64;
	public static String Nmpv2LicenseManager_65;
	public static String Nmpv2LicenseManager_66;
	public static String Nmpv2LicenseManager_67;
	public static String Nmpv2LicenseManager_68;
	public static String Nmpv2LicenseManager_69;
	public static String Nmpv2LicenseManager_70;
	public static String Nmpv2LicenseManager_71;
	public static String Nmpv2LicenseManager_72;
	public static String Nmpv2LicenseManager_73;
	public static String Nmpv2LicenseManager_74;
	public static String Nmpv2LicenseManager_75;
	public static String Nmpv2LicenseManager_76;
	public static String Nmpv2LicenseManager_77;
	public static String Nmpv2LicenseManager_78;
	public static String Nmpv2LicenseManager_79;
	public static String Nmpv2LicenseManager_8;
	public static String Nmpv2LicenseManager_80;
	public static String Nmpv2LicenseManager_81;
	public static String Nmpv2LicenseManager_82;
	public static String Nmpv2LicenseManager_83;
	public static String Nmpv2LicenseManager_84;
	public static String Nmpv2LicenseManager_85;
	public static String SmartOfficeBuildingGenerator_15;
	public static String SmartOfficeBuildingGenerator_17;
	public static String SmartOfficeBuildingGenerator_18;
	public static String SmartOfficeBuildingGenerator_20;
	public static String SmartOfficeModelController_13;
	public static String SmartOfficeModelController_14;
	public static String SmartOfficeProblem_0;
	public static String SmartOfficeProblem_10;
	public static String SmartOfficeProblem_12;
	public static String SmartOfficeProblem_2;
	public static String SmartOfficeProblem_20;
	public static String SmartOfficeProblem_21;
	public static String SmartOfficeProblem_22;
	public static String SmartOfficeProblem_23;
	public static String SmartOfficeProblem_24;
	public static String SmartOfficeProblem_25;
	public static String SmartOfficeProblem_26;
	public static String SmartOfficeProblem_27;
	public static String SmartOfficeProblem_28;
	public static String SmartOfficeProblem_3;
	public static String SmartOfficeProblem_4;
	public static String SmartOfficeProblem_40;
	public static String SmartOfficeProblem_41;
	public static String SmartOfficeProblem_42;
	public static String SmartOfficeProblem_5;
	public static String SmartOfficeProblem_51;
	public static String SmartOfficeProblem_59;
	public static String SmartOfficeProblem_6;
	public static String SmartOfficeProblem_60;
	public static String SmartOfficeProblem_61;
	public static String SmartOfficeProblem_62;
	public static String SmartOfficeProblem_63;
	public static String SmartOfficeProblem_64;
	public static String SmartOfficeProblem_65;
	public static String SmartOfficeProblem_66;
	public static String SmartOfficeProblem_67;
	public static String SmartOfficeProblem_69;
	public static String SmartOfficeProblem_7;
	public static String SmartOfficeProblem_70;
	public static String SmartOfficeProblem_72;
	public static String SmartOfficeProblem_73;
	public static String SmartOfficeProblem_75;
	public static String SmartOfficeProblem_76;
	public static String SmartOfficeProblem_78;
	public static String SmartOfficeProblem_79;
	public static String SmartOfficeProblem_8;
	public static String SmartOfficeProblem_80;
	public static String SmartOfficeProblem_83;

	/**
	 * Runs once when the class is initialized and comes after every field declaration, so no field
	 * initializer can overwrite the loaded texts. A missing bundle or key throws here, which turns
	 * into an ExceptionInInitializerError and leaves the class unusable.
	 */
	static
	{
		reloadLocalization();
	}

	/**
	 * Reads the bundle anew for Locale.getDefault(), so a caller sets the default locale first and
	 * then calls this. Fields are replaced one at a time without locking, so a thread reading
	 * texts during a reload can see some in the old language and some in the new.
	 */
	public static void reloadLocalization()
	{
		// ResourceBundle caches loaded bundles, so a second call with the same locale normally
		// returns the cached texts instead of re-reading the properties file; only a different
		// locale brings in different texts.
		ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault());
		// getFields returns only public fields, so the private BUNDLE_NAME is never visited, and a
		// text field made private would never be filled and stay null.
		for (Field field : Localization.class.getFields())
		{
			// Instance fields and public fields of other types are skipped; the type check is
			// exact, so only fields declared as String are filled.
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class)
			{
				try
				{
					// A null target is allowed because the field is static. getString throws
					// MissingResourceException for an absent key; it is not caught here, so it
					// ends the loop and leaves fields not yet visited with their previous values.
					// An IllegalAccessException, as for a final field, is ignored, and that field
					// keeps its old value.
					field.set(null, bundle.getString(field.getName()));
				}
				catch (IllegalAccessException e)
				{
				}
			}
		}
	}
}
