package com.selvevio.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;

/**
 * Holds GUI objects shared across the application and maps module article numbers to image file
 * names. It is used through the single instance returned by getInstance.
 */
public class GuiLogicAndAdditionalWindows {

	// init
	private static GuiLogicAndAdditionalWindows this_obj = null;

	/**
	 * This field and the ones below start out null, and nothing in this class assigns them. They
	 * have to be set on the shared instance before anything reads them.
	 */
	public ApplicationLogic al;

	public CTabFolder cTabFolderText = null;

	public Font textInfoFont = null;

	protected Font logFont = null;


	/**
	 * Storing this in this_obj lets getInstance discard the result of new and still return the
	 * object. Without this line getInstance would return null.
	 */
	private GuiLogicAndAdditionalWindows() {
		// set local instance
		this_obj = this;

	}

	/**
	 * The instance is created on the first call, and the same one is returned on every later call.
	 * The private constructor keeps other code from creating a second instance.
	 */
	public static GuiLogicAndAdditionalWindows getInstance() {

		// The check and the creation are separate steps with no locking. The single-instance
		// guarantee holds for calls made from one thread.
		if (this_obj == null) {
			// create instance
			new GuiLogicAndAdditionalWindows();

		}
		// return instance
		return this_obj;

	}

	// maps an article number to the file name of its module image
	public String getModuleImage(String moduleArtNo) {

		// Every path below overwrites this value, so the method never returns the empty string.
		String moduleImageFilename = "";

		// A null article number skips every test and also yields not_available.jpg, so callers
		// always get a file name back.
		if (moduleArtNo != null) {

			// The branches are tested from top to bottom, and the first match wins. Order
			// therefore matters wherever a prefix test could also catch an entry listed earlier.
			// For example, "MS416206MA1" starts with "MS416206MA" and gets q.jpg here, while
			// "MS416206MC" only matches the later "MS416206M" prefix and gets a3.jpg. Likewise,
			// "MS416235MA" gets f3.jpg before the broader "MS416235M" prefix in the f.jpg branch
			// can claim it. Moving a prefix test above a more specific one changes the image
			// without any error. All comparisons are case-sensitive and done on the string as
			// given, so "ms416004m" or "MS416004M " with a trailing space falls through to
			// not_available.jpg. Only the exact string "unknown" gets unknown.jpg; any other
			// unmatched value gets not_available.jpg.
			if ((moduleArtNo.equals("MS416304MA"))
					|| (moduleArtNo.equals("MS416304MB"))
					|| (moduleArtNo.startsWith("MS416206MA"))
					|| (moduleArtNo.startsWith("MS416206MB"))
					|| (moduleArtNo.equals("MS416162MA"))
					|| (moduleArtNo.equals("MS416162MA2"))
					|| (moduleArtNo.equals("MS416162MB"))
					|| (moduleArtNo.equals("MS416162MB2")))
				moduleImageFilename = "q.jpg";
			else if ((moduleArtNo.equals("MS416181MB-L4"))
					|| (moduleArtNo.equals("MS416181MA-L4"))
					|| (moduleArtNo.equals("MS416181MB-L3"))
					|| (moduleArtNo.equals("MS416181MA-L3"))
					|| (moduleArtNo.equals("MS416181MB-L2"))
					|| (moduleArtNo.equals("MS416181MA-L2"))
					|| (moduleArtNo.equals("MS416181MB"))
					|| (moduleArtNo.equals("MS416181MA"))
					|| 
				    (moduleArtNo.equals("MS416514M"))
					|| (moduleArtNo.equals("MS416305M"))
					|| (moduleArtNo.equals("MS416304M"))
					|| (moduleArtNo.equals("MS416303M"))
					|| (moduleArtNo.equals("MS416184M"))
					|| (moduleArtNo.equals("MS416183M"))
					|| (moduleArtNo.equals("MS416182M"))
					|| (moduleArtNo.equals("MS416166M"))
					|| (moduleArtNo.equals("MS416166M2"))
					|| (moduleArtNo.equals("MS416165M"))
					|| (moduleArtNo.equals("MS416165M2"))
					|| (moduleArtNo.equals("MS416164M"))
					|| (moduleArtNo.equals("MS416164M2"))
					|| (moduleArtNo.equals("MS416162M"))
					|| (moduleArtNo.equals("MS416162M2"))
					|| (moduleArtNo.equals("MS416161M"))
					|| (moduleArtNo.equals("MS416161M2"))
					|| (moduleArtNo.equals("MS416519M"))
					|| (moduleArtNo.equals("MS415180MR"))
					|| (moduleArtNo.equals("MS415181MR"))
					|| (moduleArtNo.startsWith("MS416107M"))
					|| (moduleArtNo.equals("MS416180M"))
					|| (moduleArtNo.equals("MS416181M"))
					|| (moduleArtNo.equals("MS416180MR"))
					|| (moduleArtNo.equals("MS416181MR"))
					|| (moduleArtNo.startsWith("MS416206M"))
					|| (moduleArtNo.startsWith("MS416208M"))
					|| (moduleArtNo.equals("MS416518M"))
					|| (moduleArtNo.equals("MS416150M")))
				moduleImageFilename = "a3.jpg";
			else if ((moduleArtNo.equals("MS416235MA"))
					|| (moduleArtNo.equals("MS416235MB"))
					|| (moduleArtNo.equals("MS416362MA"))
					|| (moduleArtNo.equals("MS416362MB")))
				moduleImageFilename = "f3.jpg";
			else if (moduleArtNo.equals("MS416229M"))
				moduleImageFilename = "a1.jpg";
			else if (moduleArtNo.startsWith("MS416228M"))
				moduleImageFilename = "a2.jpg";
			else if (moduleArtNo.startsWith("MS41522"))
				moduleImageFilename = "b.jpg";
			else if (moduleArtNo.equals("MS416004M"))
				moduleImageFilename = "c.jpg";
			else if ((moduleArtNo.equals("MS416005M"))
					|| moduleArtNo.equals("MS416005M-24"))
				moduleImageFilename = "c1.jpg";
			else if (moduleArtNo.equals("MS416020"))
				moduleImageFilename = "d.jpg";
			else if ((moduleArtNo.equals("MS416217M"))
					|| (moduleArtNo.equals("MS416234M"))
					|| ((moduleArtNo.equals("MS416216M")))
					|| ((moduleArtNo.startsWith("MS416230M")))
					|| ((moduleArtNo.equals("MS416205M")))
					|| ((moduleArtNo.startsWith("MS416363M")))
					|| ((moduleArtNo.equals("MS416270M"))))
				moduleImageFilename = "e.jpg";
			else if (((moduleArtNo.equals("MS416160M"))
					|| (moduleArtNo.equals("MS416160M2"))
					|| moduleArtNo.startsWith("MS416236M")
					|| moduleArtNo.equals("MS416215M")
					|| moduleArtNo.startsWith("MS416231M")
					|| moduleArtNo.startsWith("MS416361M")
					|| moduleArtNo.equals("MS416362M")
					|| moduleArtNo.startsWith("MS416364M")
					|| moduleArtNo.equals("MS416360M")
					|| moduleArtNo.startsWith("MS416235M")
					|| moduleArtNo.equals("MS416271M") || moduleArtNo
					.equals("MS416274M")))
				moduleImageFilename = "f.jpg";
			else if (moduleArtNo.equals("MS416238M"))
				moduleImageFilename = "f1.jpg";
			else if (moduleArtNo.equals("MS416239M"))
				moduleImageFilename = "f2.jpg";
			else if (moduleArtNo.equals("MS416020-B"))
				moduleImageFilename = "g.jpg";
			else if (moduleArtNo.equals("MS416040M"))
				moduleImageFilename = "h.jpg";
			else if ((moduleArtNo.equals("MS416050"))
					|| (moduleArtNo.equals("MS416051")))
				moduleImageFilename = "i.jpg";
			else if (((moduleArtNo.equals("MS416110M"))
					|| (moduleArtNo.equals("MS416223M"))
					|| (moduleArtNo.startsWith("MS416224M"))
					|| (moduleArtNo.equals("MS416226M"))
					|| (moduleArtNo.equals("MS416301M"))
					|| (moduleArtNo.equals("MS416300M"))
					|| (moduleArtNo.equals("MS416163M"))
					|| (moduleArtNo.equals("MS416163M2"))
					|| (moduleArtNo.equals("MS416105M"))
					|| (moduleArtNo.startsWith("MS416108M"))
					|| (moduleArtNo.equals("MS416111M"))
					|| (moduleArtNo.equals("MS416111M-L1"))
					|| (moduleArtNo.equals("MS416111M-L2")) || (moduleArtNo
					.startsWith("MS416207M"))))
				moduleImageFilename = "j.jpg";
			else if (((moduleArtNo.equals("MS416413MU22"))
					|| (moduleArtNo.equals("MS416412MU22"))
					|| (moduleArtNo.equals("MS416412M-22"))
					|| (moduleArtNo.equals("MS416411MU22"))
					|| (moduleArtNo.equals("MS416411ML22"))
					|| (moduleArtNo.equals("MS416410MU22"))
					|| (moduleArtNo.equals("MS416410ML22"))
					|| moduleArtNo.startsWith("MS416410M-22")
					|| moduleArtNo.startsWith("MS416411M-22")
					|| moduleArtNo.equals("MS416413M-22")
					|| moduleArtNo.equals("MS416416M-22") || moduleArtNo
					.equals("MS416417M-22")))
				moduleImageFilename = "k.jpg";
			else if ((moduleArtNo.equals("MS416414M-22"))
					|| (moduleArtNo.equals("MS416415M-22")))
				moduleImageFilename = "k1.jpg";
			else if (moduleArtNo.startsWith("MS416453M"))
				moduleImageFilename = "l.jpg";
			else if (moduleArtNo.equals("MS416460MR"))
				moduleImageFilename = "m.jpg";
			else if ((moduleArtNo.equals("MS416595MR"))
					|| (moduleArtNo.equals("MS416594MR"))
					|| (moduleArtNo.equals("MS416592MR"))
					|| (moduleArtNo.equals("MS416591MR"))
					|| (moduleArtNo.equals("MS416590MR"))
					|| (moduleArtNo.equals("MS416599M"))
					|| (moduleArtNo.equals("MS416598M"))
					|| (moduleArtNo.equals("MS416592M"))
					|| (moduleArtNo.equals("MS416499MR"))
					|| (moduleArtNo.equals("MS416498MR"))
					|| (moduleArtNo.equals("MS416497MR"))
					|| (moduleArtNo.equals("MS416489MR"))
					|| (moduleArtNo.equals("MS416497MR"))
					|| (moduleArtNo.equals("MS416498MR"))
					|| (moduleArtNo.equals("MS416499MR"))
					|| (moduleArtNo.equals("MS416488MR"))
					|| (moduleArtNo.equals("MS416486MR"))
					|| (moduleArtNo.equals("MS416552M"))
					|| (moduleArtNo.equals("MS416399M"))
					|| (moduleArtNo.equals("MS416390M"))
					|| (moduleArtNo.equals("MS416386M"))
					|| (moduleArtNo.equals("MS416387M"))
					|| (moduleArtNo.equals("MS416388M"))
					|| (moduleArtNo.equals("MS416389M"))
					|| (moduleArtNo.equals("MS416504M"))
					|| (moduleArtNo.equals("MS416563M"))
					|| (moduleArtNo.equals("MS416568M"))
					|| (moduleArtNo.equals("MS416592M"))
					|| (moduleArtNo.equals("MS416484MR"))
					|| (moduleArtNo.equals("MS416483MR"))
					|| (moduleArtNo.equals("MS416482MR"))
					|| (moduleArtNo.equals("MS416480MR"))
					|| (moduleArtNo.equals("MS416595M"))
					|| (moduleArtNo.equals("MS416594M"))
					|| (moduleArtNo.equals("MS416591M"))
					|| (moduleArtNo.equals("MS416590M"))
					|| (moduleArtNo.equals("MS416554M"))
					|| (moduleArtNo.equals("MS416550M"))
					|| (moduleArtNo.equals("MS416586M"))
					|| (moduleArtNo.equals("MS416585M"))
					|| (moduleArtNo.equals("MS416584M"))
					|| (moduleArtNo.equals("MS416587M"))
					|| (moduleArtNo.equals("MS416589M"))
					|| (moduleArtNo.equals("MS416561M"))
					|| (moduleArtNo.equals("MS416562M"))
					|| (moduleArtNo.equals("MS416564M"))
					|| (moduleArtNo.equals("MS416590M"))
					|| (moduleArtNo.equals("MS416481MR"))
					|| (moduleArtNo.equals("MS416557M")
							|| (moduleArtNo.equals("MS416567M"))
							|| (moduleArtNo.equals("MS416565M")) || (moduleArtNo
								.equals("MS416566M"))))
				moduleImageFilename = "n.jpg";
			else if (moduleArtNo.equals("MS416651M"))
				moduleImageFilename = "n1.jpg";
			else if (moduleArtNo.equals("MS418360M"))
				moduleImageFilename = "o.jpg";
			else if ((moduleArtNo.startsWith("MS416400M"))
					|| (moduleArtNo.startsWith("MS414113M"))
					|| (moduleArtNo.startsWith("MS416122M")))
				moduleImageFilename = "o1.jpg";
			else if (moduleArtNo.startsWith("MS416402M"))
				moduleImageFilename = "o2.jpg";
			else if (moduleArtNo.startsWith("MS416405M"))
				moduleImageFilename = "o3.jpg";
			else if (moduleArtNo.startsWith("MS416408M"))
				moduleImageFilename = "o4.jpg";
			else if (moduleArtNo.startsWith("MS418361M"))
				moduleImageFilename = "o5.jpg";
			else if (moduleArtNo.startsWith("MS418400M"))
				moduleImageFilename = "o6.jpg";
			else if (moduleArtNo.startsWith("MS414133M"))
				moduleImageFilename = "o7.jpg";
			else if (moduleArtNo.startsWith("MS414143M"))
				moduleImageFilename = "o8.jpg";
			else if (moduleArtNo.startsWith("MS418829M"))
				moduleImageFilename = "o9.jpg";
			else if (moduleArtNo.startsWith("MS414123M"))
				moduleImageFilename = "o10.jpg";
			else if (moduleArtNo.equals("MS416461MR"))
				moduleImageFilename = "p.jpg";
			else if ((moduleArtNo.startsWith("MS416590MB-L"))
					|| (moduleArtNo.startsWith("MS416590MA-L"))
					|| (moduleArtNo.equals("MS416570MA"))
					|| (moduleArtNo.equals("MS416570MB"))
					|| (moduleArtNo.equals("MS416574MA"))
					|| (moduleArtNo.equals("MS416574MB"))
					|| (moduleArtNo.equals("MS416567MA"))
					|| (moduleArtNo.equals("MS416567MB"))
					|| (moduleArtNo.equals("MS416567MA-L2"))
					|| (moduleArtNo.equals("MS416567MB-L2"))
					|| (moduleArtNo.equals("MS416575MA"))
					|| (moduleArtNo.equals("MS416575MB"))
					|| (moduleArtNo.equals("MS416575MA-L4"))
					|| (moduleArtNo.equals("MS416575MB-L4"))
					|| (moduleArtNo.equals("MS416576MA")) || (moduleArtNo
					.equals("MS416576MB")))
				moduleImageFilename = "q1.jpg";
			else if (moduleArtNo.equals("MS416104M"))
				moduleImageFilename = "q2.jpg";
			else if (moduleArtNo.startsWith("MS416195M"))
				moduleImageFilename = "r.jpg";
			else if ((moduleArtNo.equals("MS416170M"))
					|| (moduleArtNo.equals("MS415170M")))
				moduleImageFilename = "s.jpg";
			else if ((moduleArtNo.equals("MS416171M"))
					|| (moduleArtNo.equals("MS415171M"))
					|| (moduleArtNo.equals("MS415190M")) || (moduleArtNo
					.equals("MS415199M")))
				moduleImageFilename = "s1.jpg";
			else if (moduleArtNo.equals("MS416242M"))
				moduleImageFilename = "t.jpg";
			else if (moduleArtNo.equals("MS416440M"))
				moduleImageFilename = "tdm_chassis.jpg";
			else if (moduleArtNo.equals("unknown"))
				moduleImageFilename = "unknown.jpg";
			else
				moduleImageFilename = "not_available.jpg";
		} else
			moduleImageFilename = "not_available.jpg";
		// This is a bare file name with no directory; nothing here checks that such a file exists.
		return moduleImageFilename;
	}

}
