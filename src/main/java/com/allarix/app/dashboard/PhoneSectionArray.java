/*
 * Builds the drawable-and-label lists that fill a dashboard: one top-level list of categories and
 * one list of sub-items per category. Every getter makes a new ArrayList on each call, fills it in
 * a fixed order with drawable ids paired with strings looked up through the stored Context's
 * resources, and returns it. The object keeps no state besides that Context, so the getters can be
 * called in any order and any number of times. Top-level entries are DashboardItemObject values
 * built from a drawable and a label, while sub-entries are SubMenuItemDetails values that add a
 * String code as a third argument. Many codes, drawables and labels appear in several sub-lists,
 * so the same code turns up under more than one category.
 */
package com.allarix.app.dashboard;

import android.content.Context;

import com.allarix.app.R;
import com.allarix.app.pojo.DashboardItemObject;
import com.allarix.app.pojo.SubMenuItemDetails;

import java.util.ArrayList;

/**
 * Holds only a Context and offers one getter per list. The getters do not call each other and
 * cache nothing, so two calls to the same getter return two distinct lists with equal content as
 * long as the resources resolve the same way both times.
 */
public class PhoneSectionArray {

	/**
	 * Source of every label string, set once by the constructor and read by every getter through
	 * getResources(). Nothing checks it for null, so a null Context fails with a
	 * NullPointerException at the first getString call of whichever getter runs first, not at
	 * construction.
	 */
	private Context context;

	/**
	 * Stores the Context without validating it. No list is built here; each getter does its own
	 * lookups on every call, so labels follow whatever configuration the Context's Resources hold
	 * when the getter runs, not when this object was made.
	 */
	public PhoneSectionArray(Context context) {

		this.context = context;

	}

	/**
	 * Builds the top-level category list of 46 DashboardItemObject entries, each a drawable id
	 * plus a label from getString. Position comes only from the order of the add calls, so the
	 * city entry sits at index 0 and the movies entry at index 45. Inserting or removing a line
	 * shifts every later index by one, which matters to any code that picks a category by its
	 * position. Unlike the sub-lists, these entries carry no code.
	 */
	public ArrayList<DashboardItemObject> getAllItemList() {

		// A new list on every call, so the caller owns it and changes to it never reach later
		// calls. It starts at the default capacity and grows as the 46 entries are added.
		ArrayList<DashboardItemObject> allItems = new ArrayList<DashboardItemObject>();

		// Index 0. Every label in this method is resolved right away by getString, so a missing or
		// renamed string resource shows up as a compile error on the R field rather than at this
		// call.
		allItems.add(new DashboardItemObject(R.drawable.city_profile,
				context.getResources().getString(R.string.main_city)));

		// Index 1. The drawable and label are separate resources, so changing one never changes
		// the other; the sub-items behind this category come from getEmergency_1.
		allItems.add(new DashboardItemObject(R.drawable.emergency,
				context.getResources().getString(R.string.main_Emergency)));
		
		// Index 2. The matching sub-list of medical specialists is built by getDoctor_2.
		allItems.add(new DashboardItemObject(R.drawable.doctor,
				context.getResources().getString(R.string.main_Doctor)));

		allItems.add(new DashboardItemObject(R.drawable.news,
				context.getResources().getString(R.string.main_news)));

		allItems.add(new DashboardItemObject(R.drawable.horoscope,
				context.getResources().getString(R.string.main_horoscope)));

		// Index 5. Its sub-items, built by getGovernment_Political_3, mix new codes with codes
		// shared with getEmergency_1 and getDoctor_2.
		allItems.add(new DashboardItemObject(R.drawable.government,
				context.getResources().getString(R.string.main_Government_Political)));

		allItems.add(new DashboardItemObject(R.drawable.contest,
				context.getResources().getString(R.string.main_vot)));

		allItems.add(new DashboardItemObject(R.drawable.important_link,
				context.getResources().getString(R.string.links)));

		allItems.add(new DashboardItemObject(R.drawable.radio,
				context.getResources().getString(R.string.main_radio)));

		allItems.add(new DashboardItemObject(R.drawable.offers,
				context.getResources().getString(R.string.main_offers)));

		// Index 10. The getString call is only wrapped across lines for width. The same drawable,
		// mobile_authoriseservicecenter, is used again in getMobile_20 for the sub-item with code
		// "367", while getAuthorized_Service_Centers_4 builds a separate list with its own
		// drawables.
		allItems.add(new DashboardItemObject(R.drawable.mobile_authoriseservicecenter,
				context.getResources()
						.getString(R.string.main_Authorized_Service_Centers)));

		allItems.add(new DashboardItemObject(R.drawable.ngo,
				context.getResources()
						.getString(R.string.main_NGO_and_Social_Associations)));

		allItems.add(new DashboardItemObject(R.drawable.games,
				context.getResources().getString(R.string.main_games)));

		allItems.add(new DashboardItemObject(R.drawable.education,
				context.getResources().getString(R.string.main_Education)));

		// Index 14. getHealth_7 builds the sub-list for this area and reuses several emergency and
		// doctor codes.
		allItems.add(new DashboardItemObject(R.drawable.health,
				context.getResources().getString(R.string.main_Health)));

		allItems.add(new DashboardItemObject(R.drawable.dailyneeds,
				context.getResources().getString(R.string.main_Daily_Needs)));

		allItems.add(new DashboardItemObject(R.drawable.shop,
				context.getResources().getString(R.string.main_Shops)));

		allItems.add(new DashboardItemObject(R.drawable.shops_electronics,
				context.getResources()
						.getString(R.string.main_Electronics_Computers)));

		allItems.add(new DashboardItemObject(R.drawable.food,
				context.getResources().getString(R.string.main_Food_Zone)));

		allItems.add(new DashboardItemObject(R.drawable.fashion,
				context.getResources().getString(R.string.main_Fashion_Zone)));

		// Index 20. getService_13 builds the sub-list that reuses the most codes from other lists.
		allItems.add(new DashboardItemObject(R.drawable.service,
				context.getResources().getString(R.string.main_Services)));

		allItems.add(new DashboardItemObject(R.drawable.mymoney,
				context.getResources()
						.getString(R.string.main_Financial_Services)));

		allItems.add(new DashboardItemObject(R.drawable.agent,
				context.getResources()
						.getString(R.string.main_Agent_and_Consultant)));

		allItems.add(new DashboardItemObject(R.drawable.repair,
				context.getResources().getString(R.string.main_Repair_Services)));

		allItems.add(new DashboardItemObject(R.drawable.showroom,
				context.getResources().getString(R.string.main_Showroom)));

		allItems.add(new DashboardItemObject(R.drawable.automotive,
				context.getResources().getString(R.string.main_Automobile)));

		allItems.add(new DashboardItemObject(R.drawable.transport,
				context.getResources().getString(R.string.main_Transport)));

		allItems.add(new DashboardItemObject(R.drawable.repairs_mobile,
				context.getResources().getString(R.string.main_Mobile)));

		allItems.add(new DashboardItemObject(R.drawable.marriage_eventmanagement,
				context.getResources().getString(R.string.main_Marriage_and_Events)));

		allItems.add(new DashboardItemObject(R.drawable.religion,
				context.getResources().getString(R.string.main_Religous)));

		allItems.add(new DashboardItemObject(R.drawable.pressmedia,
				context.getResources().getString(R.string.main_Press_Media)));

		allItems.add(new DashboardItemObject(R.drawable.manufacturer,
				context.getResources().getString(R.string.main_Manufacturer)));

		allItems.add(new DashboardItemObject(R.drawable.construction,
				context.getResources().getString(R.string.main_Construction)));

		allItems.add(new DashboardItemObject(R.drawable.retailer,
				context.getResources().getString(R.string.main_Wholesaler)));

		// Index 34. getAgriculture_Agro_Business_28 supplies the matching sub-items.
		allItems.add(new DashboardItemObject(R.drawable.agriculture,
				context.getResources().getString(R.string.main_Agriculture_Agro_Business)));

		// Index 35. The drawable is main_tourism, while the tourism sub-list in getTourism_29 uses
		// a separate tourism drawable for its first entry.
		allItems.add(new DashboardItemObject(R.drawable.main_tourism,
			    context.getResources().getString(R.string.main_Tourism)));

		allItems.add(new DashboardItemObject(R.drawable.ladiesspcl,
		    	context.getResources().getString(R.string.main_ladiesspcl)));

		// Index 37. Unlike most of its neighbours, the label comes from main_buyosell, and the
		// getClassifieds_24 sub-list holds an entry with the buy_o_sell drawable and code "413".
		allItems.add(new DashboardItemObject(R.drawable.buyselllogo,
		    	context.getResources().getString(R.string.main_buyosell)));
		
		allItems.add(new DashboardItemObject(R.drawable.lets_talk,
		    	context.getResources().getString(R.string.chatforum)));
		
		allItems.add(new DashboardItemObject(R.drawable.eventlogo,
		    	context.getResources().getString(R.string.main_event)));
		
		allItems.add(new DashboardItemObject(R.drawable.jobportal,
		    	context.getResources().getString(R.string.main_JobPortal)));
		
		allItems.add(new DashboardItemObject(R.drawable.fun_social,
		    	context.getResources().getString(R.string.main_social_fun)));
		
		allItems.add(new DashboardItemObject(R.drawable.bank,
		    	context.getResources().getString(R.string.main_bank_details)));
		
		// Index 43. The property drawable here is also the drawable of the first entry in
		// getClassifieds_24, code "411", so the category and that sub-item look alike.
		allItems.add(new DashboardItemObject(R.drawable.property,
		    	context.getResources().getString(R.string.main_property)));
		// Index 44. This label uses the sub-item string resource sub_Sport_Club together with the
		// health_sportsclub drawable, the same pair getHealth_7 adds with code "62"; changing that
		// string changes both places at once.
		allItems.add(new DashboardItemObject(R.drawable.health_sportsclub,
		context.getResources().getString(R.string.sub_Sport_Club)));
		
		// Index 45, the last entry, so a new category added after this line becomes index 46.
		allItems.add(new DashboardItemObject(R.drawable.movies_icon,
				context.getResources().getString(R.string.main_Movies)));


		// Returns the list just built; the method keeps no reference to it.
		return allItems;

	}

	/**
	 * Builds the emergency sub-list of 20 SubMenuItemDetails entries. The codes run "1" to "19" in
	 * add order, then "546" comes last. Codes are String literals, so the list order is the add
	 * order and not any numeric sort of the codes. Several of these codes reappear in other
	 * getters with the same label, which lets one code show up under different categories.
	 */
	public ArrayList<SubMenuItemDetails> getEmergency_1() {

		// Typed to SubMenuItemDetails, the three-argument form used by every getter except
		// getAllItemList.
		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		// Code "1". getHealth_7 adds the same drawable, label and code, so this row looks
		// identical in both lists.
		allItems.add(new SubMenuItemDetails(R.drawable.health_ambulance,
				context.getResources().getString(R.string.sub_Ambulance), "1"));

		allItems.add(new SubMenuItemDetails(R.drawable.emergency_bloodbank,
				context.getResources().getString(R.string.sub_Blood_Bank), "2"));

		// Code "3". The label comes from one string resource, sub_BSNL_MTNL, so any wording shown
		// to the user is set in the resources, not here.
		allItems.add(new SubMenuItemDetails(R.drawable.emergency_bsnl, context
				.getResources().getString(R.string.sub_BSNL_MTNL), "3"));

		// Code "4", with transport_driver and sub_Driver. getService_13 and getTransport_19 add
		// the same triple, so this driver entry sits in three lists.
		allItems.add(new SubMenuItemDetails(R.drawable.transport_driver,
				context.getResources().getString(R.string.sub_Driver), "4"));

		// Code "5". getGovernment_Political_3 repeats this entry with the same emergency_mseb
		// drawable and label.
		allItems.add(new SubMenuItemDetails(R.drawable.emergency_mseb, context
				.getResources().getString(R.string.sub_Electricity_Board), "5"));

		allItems.add(new SubMenuItemDetails(R.drawable.emergency_firebrigade,
				context.getResources().getString(R.string.sub_Fire_Brigade),
				"6"));

		allItems.add(new SubMenuItemDetails(R.drawable.emergency_funeral,
				context.getResources().getString(R.string.sub_Funeral_Service),
				"7"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.emergency_gasagency,
				context.getResources().getString(R.string.sub_Gas_Agencie),
				"8"));

		allItems.add(new SubMenuItemDetails(R.drawable.emergency_helpline, context
				.getResources().getString(R.string.sub_Helpline), "9"));

		// Code "10" with the emergency_keymaker drawable. getRepairServices_16 adds the same code
		// and label with the locksmith drawable, so one code is drawn with two different images
		// depending on the list. getAutomobiles_18 uses emergency_keymaker again, but for code
		// "214".
		allItems.add(new SubMenuItemDetails(R.drawable.emergency_keymaker, context
				.getResources().getString(R.string.sub_lock_Key_Maker), "10"));

		// Code "11". getHealth_7 adds the same medical drawable, label and code.
		allItems.add(new SubMenuItemDetails(R.drawable.medical, context
				.getResources().getString(R.string.sub_Medical), "11"));
		// Code "12". From here on, the code rises by one with each add up to "19", so a new entry
		// inserted in the middle would break that run of consecutive codes.
		allItems.add(new SubMenuItemDetails(R.drawable.emergency_oxygen,
				context.getResources().getString(R.string.sub_Oxygen_Supplier), "12"));

		allItems.add(new SubMenuItemDetails(R.drawable.emergency_petrol,
				context.getResources().getString(R.string.sub_Petrol_CNG_Pump), "13"));

		allItems.add(new SubMenuItemDetails(R.drawable.emergency_police, context
				.getResources().getString(R.string.sub_Police_Station), "14"));

		allItems.add(new SubMenuItemDetails(R.drawable.rescue, context
				.getResources().getString(R.string.sub_Rescue_Service), "15"));

		allItems.add(new SubMenuItemDetails(R.drawable.emergency_snake,
				context.getResources().getString(R.string.sub_Snake_Catcher), "16"));

		// Code "17". getAutomobiles_18 repeats the towingvan drawable, label and code.
		allItems.add(new SubMenuItemDetails(R.drawable.towingvan,
				context.getResources().getString(R.string.sub_Towing_Service), "17"));

		allItems.add(new SubMenuItemDetails(R.drawable.emergency_tyre,
				context.getResources().getString(R.string.sub_Tyre_Puncture), "18"));

		// Code "19". getConstruction_26 and getMarriage_Events_21 add the same label and code with
		// the construction_water and marriage_water drawables, so this entry appears in three
		// lists under three images.
		allItems.add(new SubMenuItemDetails(R.drawable.emergency_water, context
				.getResources().getString(R.string.sub_Water_Supplier), "19"));

		// Code "546", added last although it is far above the other codes here. getHealth_7 ends
		// with the same surgicalproducts drawable, label and code.
		allItems.add(new SubMenuItemDetails(R.drawable.surgicalproducts, context
				.getResources().getString(R.string.sub_Surgical_products), "546"));

		// The caller gets a list of exactly 20 entries; nothing else touches it.
		return allItems;

	}

	/**
	 * Builds the doctor sub-list of 30 entries. Codes run "20" to "42" in add order, then "44",
	 * "45", "46", "47", "49", "50" and finally "511". Code "43" is not in this list; getHealth_7
	 * adds it for sub_Accupressure with the doctor_acupressure drawable.
	 */
	public ArrayList<SubMenuItemDetails> getDoctor_2() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		// Code "20". The getString call is wrapped only for width; the three arguments are the
		// same drawable, label and code triple as elsewhere.
		allItems.add(new SubMenuItemDetails(R.drawable.doctor_accidenthospital,
				context.getResources()
						.getString(R.string.sub_Accident_Hospital), "20"));
		allItems.add(new SubMenuItemDetails(R.drawable.doctor_anesthesia,
				context.getResources().getString(R.string.sub_Anesthesiologist), "21"));
		// Code "22" with the health_ayurvedic drawable. getHealth_7 uses that drawable again with
		// sub_Ayurvedic_Outlet and code "52", so the image alone does not tell the two entries
		// apart.
		allItems.add(new SubMenuItemDetails(R.drawable.health_ayurvedic,
				context.getResources().getString(R.string.sub_Ayurvedic), "22"));

		// Code "23". The drawable name has an ic_ prefix unlike its neighbours; only the R id is
		// used, so the naming style makes no difference here.
		allItems.add(new SubMenuItemDetails(R.drawable.ic_doctor_cardiac,
				context.getResources().getString(R.string.sub_Heart_Cardiac_Specialist), "23"));

		allItems.add(new SubMenuItemDetails(
				R.drawable.doctor_childspecialist,
				context.getResources().getString(R.string.sub_Pediatrician_Child_Specialist), "24"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_consultantingphysician,
				context.getResources()
						.getString(R.string.sub_General_Physician), "25"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_dentalclinic,
				context.getResources().getString(R.string.sub_Dentist), "26"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_cardiacanddiabetes, context
				.getResources().getString(R.string.sub_Diabetologist), "27"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_entspecialist,
				context.getResources().getString(R.string.sub_ENT_Specialist),
				"28"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_eyehospital,
				context.getResources().getString(R.string.sub_Eye_Specialist),
				"29"));

		// Code "30". getGovernment_Political_3 adds the same label and code with the
		// government_hospitals drawable.
		allItems.add(new SubMenuItemDetails(R.drawable.doctor_governmenthospitals,
				context.getResources().getString(R.string.sub_Government_Hospital), "30"));

		// Code "31". getLadies_special_31 repeats this drawable, label and code.
		allItems.add(new SubMenuItemDetails(R.drawable.doctor_gynecologist, context
				.getResources().getString(R.string.sub_Gynecologist), "31"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_homeopathy, context
				.getResources().getString(R.string.sub_Homeopathy), "32"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_hospitals, context
				.getResources().getString(R.string.sub_Hospital), "33"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_multispecialityhospital,
				context.getResources()
						.getString(R.string.sub_Multi_Speciality_Hospital), "34"));

		allItems.add(new SubMenuItemDetails(
				R.drawable.doctor_orthopedic,
				context.getResources().getString(R.string.sub_Orthopedic), "35"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_physiotheraphy,
				context.getResources()
						.getString(R.string.sub_Physiotherapist),
				"36"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_psychartics, context
				.getResources().getString(R.string.sub_Psychiatrist), "37"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_sexalogists, context
				.getResources().getString(R.string.sub_Sexologist), "38"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_skinspecialist,
				context.getResources().getString(R.string.sub_Dermatologist_Skin_Specialist),
				"39"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_testtubebaby, context
				.getResources().getString(R.string.sub_IVF_Test_Tube_Baby), "40"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_veterinary,
				context.getResources()
						.getString(R.string.sub_VeterinarianAnimal_Doctor), "41"));

		allItems.add(new SubMenuItemDetails(R.drawable.doctor_speechtherapy,
				context.getResources()
						.getString(R.string.sub_Speech_Therapist),
				"42"));

		// Code "44" follows "42" directly; the list order is set by the add calls, not by the code
		// values.
		allItems.add(new SubMenuItemDetails(R.drawable.doctor_gastroenterologist, context
				.getResources().getString(R.string.sub_Gastroenterologist), "44"));

		allItems.add(new SubMenuItemDetails(R.drawable.proctologist, context
				.getResources().getString(
						R.string.sub_Proctologist), "45"));

		allItems.add(new SubMenuItemDetails(R.drawable.neurologist, context
				.getResources().getString(R.string.sub_Neurologist), "46"));

		// Code "47" with the health_nursingcare drawable and sub_Nursing_Home. getHealth_7 uses
		// the same drawable for sub_Nursing_Care with code "57", so the two differ only in label
		// and code.
		allItems.add(new SubMenuItemDetails(R.drawable.health_nursingcare, context
				.getResources().getString(R.string.sub_Nursing_Home), "47"));

		allItems.add(new SubMenuItemDetails(R.drawable.piles_specialist, context
				.getResources().getString(R.string.sub_Piles_Specialist), "49"));

		allItems.add(new SubMenuItemDetails(R.drawable.urologist, context
				.getResources().getString(R.string.sub_Urologist), "50"));

		// Code "511" is the last entry, added after "50".
		allItems.add(new SubMenuItemDetails(R.drawable.nephrologist, context
				.getResources().getString(R.string.sub_Nephrologist), "511"));

		// Returns the 30-entry list.
		return allItems;

	}

	/**
	 * Builds the health sub-list of 24 entries. Its own codes run "51" to "70", but four entries
	 * reuse codes from other getters: "1" and "11" from getEmergency_1, "43" (the only place that
	 * code appears) and "546", also last in getEmergency_1.
	 */
	public ArrayList<SubMenuItemDetails> getHealth_7() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.health_accupunchure,
				context.getResources().getString(R.string.sub_Accupuncture),
				"51"));

		// Code "1" again, a full copy of the first emergency entry, placed second here.
		allItems.add(new SubMenuItemDetails(R.drawable.health_ambulance,
				context.getResources().getString(R.string.sub_Ambulance), "1"));

		allItems.add(new SubMenuItemDetails(R.drawable.health_ayurvedic,
				context.getResources().getString(R.string.sub_Ayurvedic_Outlet), "52"));

		allItems.add(new SubMenuItemDetails(R.drawable.health_ctscan,
				context.getResources().getString(R.string.sub_CTScans_MRI),
				"53"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.health_eyebank,
				context.getResources().getString(R.string.sub_Eye_Bank),
				"54"));

		// Code "55". getSports_Club_30 adds the same health_gym drawable, label and code.
		allItems.add(new SubMenuItemDetails(R.drawable.health_gym, context
				.getResources().getString(R.string.sub_Gym), "55"));

		allItems.add(new SubMenuItemDetails(R.drawable.herbal,
				context.getResources().getString(R.string.sub_Herbal_Product),
				"56"));
		
		// Code "11", copied from getEmergency_1, placed between codes "56" and "57".
		allItems.add(new SubMenuItemDetails(R.drawable.medical, context
				.getResources().getString(R.string.sub_Medical), "11"));

		allItems.add(new SubMenuItemDetails(R.drawable.health_nursingcare,
				context.getResources().getString(R.string.sub_Nursing_Care),
				"57"));

		allItems.add(new SubMenuItemDetails(R.drawable.health_punchkarma,
				context.getResources().getString(R.string.sub_PanchKarma),
				"58"));

		allItems.add(new SubMenuItemDetails(R.drawable.health_pathology,
				context.getResources().getString(R.string.sub_Pathology_Lab),"59"));

		allItems.add(new SubMenuItemDetails(R.drawable.rehabilitation, context
				.getResources().getString(R.string.sub_Rehabilition), "60"));

		allItems.add(new SubMenuItemDetails(R.drawable.health_sonography,
				context.getResources().getString(R.string.sub_Sonography_XRay),
				"61"));

		// Code "62" with sub_Sport_Club, the same string resource getAllItemList uses for its
		// index 44 entry.
		allItems.add(new SubMenuItemDetails(R.drawable.health_sportsclub,
				context.getResources().getString(R.string.sub_Sport_Club),
				"62"));

		// Code "63" with sub_Swimming_Club. getLadies_special_31 repeats this triple;
		// getSports_Club_30 uses the same code and drawable with a different string resource,
		// sub_Swimming.
		allItems.add(new SubMenuItemDetails(R.drawable.health_swimming,
				context.getResources().getString(R.string.sub_Swimming_Club),
				"63"));

		// Codes "64", "65", "66" and "68" in this stretch reappear in getLadies_special_31 with
		// the same drawables and labels.
		allItems.add(new SubMenuItemDetails(R.drawable.healthweightloss,
				context.getResources().getString(R.string.sub_Weight_Loss__Gain), "64"));

		allItems.add(new SubMenuItemDetails(R.drawable.health_yoga, context
				.getResources().getString(R.string.sub_Yoga_Aerobic), "65"));

		allItems.add(new SubMenuItemDetails(R.drawable.dietition, context
				.getResources().getString(R.string.sub_Dietitian), "66"));

		// Code "67" with massage_spa and sub_Spa_Saloon. The same triple is added by
		// getService_13, getFashion_Zone_12, getMarriage_Events_21 and getLadies_special_31, so
		// this one entry appears in five lists.
		allItems.add(new SubMenuItemDetails(R.drawable.massage_spa, context
				.getResources().getString(R.string.sub_Spa_Saloon), "67"));

		allItems.add(new SubMenuItemDetails(R.drawable.meditation, context
				.getResources().getString(R.string.sub_Meditation_Centre), "68"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.health_food,
				context.getResources().getString(R.string.sub_Health_Food), "69"));

		allItems.add(new SubMenuItemDetails(R.drawable.health_equipment,
				context.getResources().getString(R.string.sub_Health_Equipment), "70"));
		// Code "43", the code getDoctor_2 skips, placed after "70" rather than in numeric order.
		allItems.add(new SubMenuItemDetails(R.drawable.doctor_acupressure,
				context.getResources().getString(R.string.sub_Accupressure), "43"));
		// Code "546", the same final entry as in getEmergency_1.
		allItems.add(new SubMenuItemDetails(R.drawable.surgicalproducts, context
				.getResources().getString(R.string.sub_Surgical_products), "546"));

		// Returns the 24-entry list.
		return allItems;

	}
	/**
	 * Builds the food sub-list of 19 entries. Codes "71" to "86" come in order, followed by "499",
	 * "500" and "473". Those last three are not ascending, which again shows that the list order
	 * follows the add calls and not the codes.
	 */
	public ArrayList<SubMenuItemDetails> getFoodZone_11() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.food_backerandcake,
				context.getResources()
						.getString(R.string.sub_Bakery_Cake), "71"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_biryani, context
				.getResources().getString(R.string.sub_Biryani), "72"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_cafe, context.getResources()
				.getString(R.string.sub_Cafe), "73"));

		// Code "74" with sub_Caterer. getMarriage_Events_21 uses the same code with a different
		// string resource, sub_Caterers, and the marriage_catrers drawable.
		allItems.add(new SubMenuItemDetails(R.drawable.food_catrers, context
				.getResources().getString(R.string.sub_Caterer), "74"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_chinesefood, context
				.getResources().getString(R.string.sub_Chinese_Food), "75"));

		// Code "76" with food_dairy. getDailyNeeds_8 adds the same code and label with the
		// dailyneeds_milkdairy drawable, and getLadies_special_31 repeats this exact triple.
		allItems.add(new SubMenuItemDetails(R.drawable.food_dairy, context
				.getResources().getString(R.string.sub_Dairy_Products), "76"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_fastfood, context
				.getResources().getString(R.string.sub_Fast_Food_Snack), "77"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_icecramparlour, context
				.getResources().getString(R.string.sub_Ice_Cream_Parlour), "78"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_juicecenter, context
				.getResources().getString(R.string.sub_Juice_Center), "79"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_pizza, context
				.getResources().getString(R.string.sub_Pizza_Outlet), "80"));

		// Code "81". getTourism_29 repeats this drawable, label and code.
		allItems.add(new SubMenuItemDetails(R.drawable.food_restaurants,
				context.getResources().getString(R.string.sub_Restaurant), "81"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_sweetmart, context
				.getResources().getString(R.string.sub_Sweet_Mart), "82"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_tandoor, context
				.getResources().getString(R.string.sub_Tandoor_Delight), "83"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_teasops, context
				.getResources().getString(R.string.sub_Tea_Coffee), "84"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_polibhajidaba, context
				.getResources().getString(R.string.sub_Tiffin_Service_Mess), "85"));

		allItems.add(new SubMenuItemDetails(R.drawable.home_made_food,
				context.getResources().getString(R.string.sub_Homemade_Food),
				"86"));
		
		// Code "499", unique to this list.
		allItems.add(new SubMenuItemDetails(R.drawable.namkeen_farsan,
				context.getResources().getString(R.string.sub_Namkeen_Farsan),
				"499"));
		// Code "500". getTourism_29 adds the same non_veg_hotel entry, and the veg_hotel entry
		// with code "473" that follows is also copied there.
		allItems.add(new SubMenuItemDetails(R.drawable.non_veg_hotel,
				context.getResources().getString(R.string.sub_Non_Veg_Hotel),
				"500"));
		allItems.add(new SubMenuItemDetails(R.drawable.veg_hotel,
				context.getResources().getString(R.string.sub_Pure_Veg_Hotel),
				"473"));

		// Returns the 19-entry list.
		return allItems;
		
	}
	/**
	 * Builds the daily-needs sub-list of 17 entries. Codes run "87" to "101", with "76" inserted
	 * between "94" and "95" and "102" at the end. Many of these entries reappear in getShops_9 and
	 * getLadies_special_31.
	 */
	public ArrayList<SubMenuItemDetails> getDailyNeeds_8() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		// Code "87". getShops_9 and getLadies_special_31 add the same dailyneeds_fishshop
		// drawable, label and code.
		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_fishshop,
				context.getResources().getString(R.string.sub_Fish_Meat), "87"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_flourmill,
				context.getResources().getString(R.string.sub_Flour_Mill), "88"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_flowers,
				context.getResources().getString(R.string.sub_Florist), "89"));

		// Code "90", drawn with shops_generalstore; getShops_9 repeats this exact triple.
		allItems.add(new SubMenuItemDetails(R.drawable.shops_generalstore, context
				.getResources().getString(R.string.sub_General_Store), "90"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_grocery, context
				.getResources().getString(R.string.sub_Kirana_Grocery), "91"));

		// Code "92". getService_13 and getLadies_special_31 add the same laundry entry.
		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_laundry, context
				.getResources().getString(R.string.sub_Laundry_Service), "92"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_machinepapdmaker,
				context.getResources()
						.getString(R.string.sub_Machine_Papad_Shevaya), "93"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_masalagrinding,
				context.getResources().getString(R.string.sub_Masala_Grinding), "94"));

		// Code "76", the dairy code from getFoodZone_11, but with the dailyneeds_milkdairy
		// drawable instead of food_dairy.
		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_milkdairy, context
				.getResources().getString(R.string.sub_Dairy_Products), "76"));

		// Code "95" with sub_News_Paper_Agency. getPress_Media_23 uses the same drawable with
		// sub_News_Paper_Agencies and code "406".
		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_newspaperagancy,
				context.getResources().getString(R.string.sub_News_Paper_Agency), "95"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_oilmill, context
				.getResources().getString(R.string.sub_Grains_Store_Oil_Mill), "96"));

		// Codes "97" and "98" on this and the next entry are repeated in getShops_9 with the same
		// drawables and labels.
		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_scrap, context
				.getResources().getString(R.string.sub_Scrap_Shop), "97"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_stationary,
				context.getResources().getString(R.string.sub_Stationary), "98"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_supermarket,
				context.getResources().getString(R.string.sub_Supermarket), "99"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_vegetables,
				context.getResources().getString(R.string.sub_Vegetable_Fruit), "100"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_xeroxcenter,
				context.getResources().getString(R.string.sub_Xerox_Binding), "101"));
		
		// Code "102". getShops_9 adds the same shops_gift entry.
		allItems.add(new SubMenuItemDetails(R.drawable.shops_gift,
				context.getResources().getString(R.string.sub_Gift_Shop), "102"));

		// Returns the 17-entry list.
		return allItems;
		
	}

	/**
	 * Builds the financial-services sub-list of 19 entries. Codes run "103" to "119" in add order,
	 * then "547" and "555". Several entries are copied into getAgentConsultant_15, and code "111"
	 * also reaches getAutomobiles_18.
	 */
	public ArrayList<SubMenuItemDetails> getFinancialServices_14() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_agricultureloan, context
				.getResources().getString(R.string.sub_Agriculture_Loan), "103"));

		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_atm, context
				.getResources().getString(R.string.sub_ATM), "104"));
		
		// Code "105". The mymoney_vehicalloan drawable is used again in getAgentConsultant_15 for
		// sub_Vehicle with code "186".
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_vehicalloan, context
				.getResources().getString(R.string.sub_Auto_Mobile_Loan), "105"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_bank, context
				.getResources().getString(R.string.sub_Bank), "106"));

		// Code "107" with a drawable from the professionals_ set; getAgentConsultant_15 repeats
		// this triple.
		allItems.add(new SubMenuItemDetails(R.drawable.professionals_charterdaccountant, context
				.getResources().getString(R.string.sub_CA_TAX_Consultant), "107"));

		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_coopcreditsociety, context
				.getResources().getString(R.string.sub_CoOp_Credit_Society), "108"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_companysecretery, context
				.getResources().getString(R.string.sub_Company_Secretary), "109"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_educationloan, context
				.getResources().getString(R.string.sub_Education_Loan), "110"));
		
		// Code "111" uses the drawable mymoney_general_insuarnce, while code "113" below uses
		// mymoney_generalinsaurance. These are two separate R ids, and changing one image does not
		// change the other.
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_general_insuarnce, context
				.getResources().getString(R.string.sub_General_Insurance), "111"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_goldloan, context
				.getResources().getString(R.string.sub_Gold_Loan), "112"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_generalinsaurance, context
				.getResources().getString(R.string.sub_Health_Insurance), "113"));
		
		// Codes "114" and "116" here are both repeated in getAgentConsultant_15 with the same
		// drawables and labels.
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_homeloan, context
				.getResources().getString(R.string.sub_Home_Loan), "114"));
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_finance, context
				.getResources().getString(R.string.sub_Finance), "115"));
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_lifeinsurace, context
				.getResources().getString(R.string.sub_Life_Insurance), "116"));
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_moneytransfer, context
				.getResources().getString(R.string.sub_Money_Transfer), "117"));
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_personalloan, context
				.getResources().getString(R.string.sub_Personal_Loan), "118"));
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_sharebroker, context
				.getResources().getString(R.string.sub_Share_Broker), "119"));
		// Code "547". getAgentConsultant_15 adds the same finacial_management entry.
		allItems.add(new SubMenuItemDetails(R.drawable.finacial_management, context
				.getResources().getString(R.string.sub_Financial_planning_center), "547"));
		// Code "555", unique to this list and the last entry.
		allItems.add(new SubMenuItemDetails(R.drawable.moneyex, context
				.getResources().getString(R.string.sub_Money_Exchange), "555"));
		
		// Returns the 19-entry list.
		return allItems;
		
	}


	/**
	 * Builds the services sub-list of 34 entries, the longest mix of new and reused codes. Its own
	 * codes run from "120" to "147", but entries with codes "92", "67" and "4" from other getters
	 * sit in the middle, and it ends with "459", "460" and "501".
	 */
	public ArrayList<SubMenuItemDetails> getService_13() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.services_babysitter,
				context.getResources().getString(R.string.sub_Baby_Sitters_Day_Care), "120"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_cable, context
				.getResources().getString(R.string.sub_Cable_TV_DTH_Operator), "121"));

		allItems.add(new SubMenuItemDetails(R.drawable.services_carpenter,
				context.getResources().getString(R.string.sub_Carpenter), "122"));

		allItems.add(new SubMenuItemDetails(R.drawable.services_cobbler, context
				.getResources().getString(R.string.sub_Cobbler), "123"));

		// Code "124". getElec_Comp_10 repeats this services_cybercafe entry.
		allItems.add(new SubMenuItemDetails(R.drawable.services_cybercafe, context
				.getResources().getString(
						R.string.sub_Cyber_Cafe), "124"));

		// Code "92", the laundry entry from getDailyNeeds_8, inserted between "124" and "125".
		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_laundry, context
				.getResources().getString(R.string.sub_Laundry_Service), "92"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_electrician, context
				.getResources().getString(R.string.sub_Electrician), "125"));

		// Code "126" with construction_garden. getAgriculture_Agro_Business_28 adds the same code
		// and label with the agriculture_garden drawable.
		allItems.add(new SubMenuItemDetails(R.drawable.construction_garden, context
				.getResources().getString(R.string.sub_Garden_Nursary), "126"));

		allItems.add(new SubMenuItemDetails(R.drawable.rubber_stamp, context
				.getResources().getString(R.string.sub_Rubber_Stamp), "127"));

		// Code "128". getElec_Comp_10 adds the same computer_internetservice entry.
		allItems.add(new SubMenuItemDetails(R.drawable.computer_internetservice,
				context.getResources().getString(R.string.sub_Internet_Service), "128"));

		allItems.add(new SubMenuItemDetails(R.drawable.services_dthrecharge, context
				.getResources().getString(R.string.sub_Mobile_DTH_Recharge), "129"));

		allItems.add(new SubMenuItemDetails(R.drawable.services_pestcontrol, context
				.getResources().getString(R.string.sub_Pest_Control), "130"));

		allItems.add(new SubMenuItemDetails(R.drawable.services_courier, context
				.getResources().getString(R.string.sub_Post_Courier), "131"));

		allItems.add(new SubMenuItemDetails(
				R.drawable.services_roofshade,
				context.getResources().getString(R.string.sub_Roof_Shade), "132"));

		allItems.add(new SubMenuItemDetails(R.drawable.services_securityagancies,
				context.getResources().getString(R.string.sub_Security_Agency), "133"));

		allItems.add(new SubMenuItemDetails(
				R.drawable.services_tankcleaning,
				context.getResources().getString(R.string.sub_Water_Tank_Cleaner), "134"));

		allItems.add(new SubMenuItemDetails(
				R.drawable.services_waterproofing,
				context.getResources().getString(R.string.sub_Water_Proofing), "135"));

		allItems.add(new SubMenuItemDetails(R.drawable.services_welder, context
				.getResources().getString(R.string.sub_Welder), "136"));

		// Codes "67" and "4" on this and the next entry are copies from getHealth_7 and
		// getEmergency_1, so the numbering jumps back before "137".
		allItems.add(new SubMenuItemDetails(R.drawable.massage_spa, context
				.getResources().getString(R.string.sub_Spa_Saloon), "67"));

		allItems.add(new SubMenuItemDetails(R.drawable.transport_driver, context
				.getResources().getString(R.string.sub_Driver), "4"));

		// Code "137" with the repairs_inverter drawable and sub_Generator_Supplier.
		// getMarriage_Events_21 uses code "137" with sub_Genset_Supplier and the genset_supplier
		// drawable.
		allItems.add(new SubMenuItemDetails(R.drawable.repairs_inverter, context
				.getResources().getString(R.string.sub_Generator_Supplier), "137"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_interiordecorater,
				context.getResources().getString(R.string.sub_Interior_Decorator), "138"));

		allItems.add(new SubMenuItemDetails(R.drawable.manpower_consultant, context
				.getResources().getString(R.string.sub_Man_Power_Consultant), "139"));

		// Code "140". getConstruction_26 adds the same label and code with the mason drawable.
		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_gavandi, context
				.getResources().getString(R.string.sub_Mason), "140"));

		// Code "141" with sub_Movers_Packer. getTransport_19 uses the same drawable with
		// sub_Movers_Packers and code "360", so the two entries share an image but not a label or
		// code.
		allItems.add(new SubMenuItemDetails(R.drawable.transport_moversandpackers,
				context.getResources().getString(R.string.sub_Movers_Packer), "141"));

		// Code "142". getTransport_19 uses the transport_rentvehical drawable with
		// sub_Rent_Vehicle and code "361".
		allItems.add(new SubMenuItemDetails(R.drawable.transport_rentvehical,
				context.getResources().getString(R.string.sub_On_Rent_Vehical), "142"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_painter, context
				.getResources().getString(R.string.sub_Painter), "143"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_plumberst, context
				.getResources().getString(R.string.sub_Plumber), "144"));

		// Code "145" with sub_Rented_Dresse. getLadies_special_31 repeats this triple, while
		// getFashion_Zone_12 uses the same code with sub_Rented_Dress.
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_dress, context
				.getResources().getString(R.string.sub_Rented_Dresse), "145"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.house_keeping, context
				.getResources().getString(R.string.sub_House_Keeping), "146"));

		allItems.add(new SubMenuItemDetails(R.drawable.cleaning_services, context
				.getResources().getString(R.string.sub_Cleaning_Service), "147"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.cctv, context
				.getResources().getString(R.string.sub_CCTV_Camera), "459"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.intercom, context
				.getResources().getString(R.string.sub_Intercom_Services), "460"));
		
		// Code "501". getEducation_6 ends with the same pg_hostel entry.
		allItems.add(new SubMenuItemDetails(R.drawable.pg_hostel,
				context.getResources().getString(R.string.sub_PG_Hostels), "501"));
		
		// Returns the 34-entry list.
		return allItems;
		
	}

	/**
	 * Builds the repair sub-list of 21 entries. Codes "148" to "164" mostly rise in add order,
	 * with "123" and "10" from other getters inserted, and "491", "507" and "550" at the end.
	 */
	public ArrayList<SubMenuItemDetails> getRepairServices_16() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		// Code "148" with repairs_ac. getAutomobiles_18 uses the same drawable for sub_Car_AC with
		// code "191".
		allItems.add(new SubMenuItemDetails(R.drawable.repairs_ac, context
				.getResources().getString(
						R.string.sub_Air_Conditioner), "148"));

		allItems.add(new SubMenuItemDetails(R.drawable.repairs_bags, context
				.getResources().getString(R.string.sub_Bags_and_Chain), "149"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_cyclerepairing,
				context.getResources().getString(R.string.sub_Bicycle), "150"));

		// Code "123", a copy of the cobbler entry from getService_13.
		allItems.add(new SubMenuItemDetails(R.drawable.services_cobbler, context
				.getResources().getString(R.string.sub_Cobbler), "123"));

		allItems.add(new SubMenuItemDetails(R.drawable.repairs_gas, context
				.getResources().getString(R.string.sub_Gas_Stove), "151"));

		// Codes "152" and "154" in this stretch reappear in getElec_Comp_10 with the same labels
		// but the electronics_ drawables.
		allItems.add(new SubMenuItemDetails(R.drawable.repairs_homeappliences,
				context.getResources().getString(R.string.sub_Home_Appliance), "152"));

		allItems.add(new SubMenuItemDetails(R.drawable.repair_motors, context
				.getResources().getString(R.string.sub_Home_Motor), "153"));

		allItems.add(new SubMenuItemDetails(R.drawable.repairs_inverter, context
				.getResources().getString(R.string.sub_Inverter_Batterie), "154"));

		allItems.add(new SubMenuItemDetails(R.drawable.repairs_laptop, context
				.getResources().getString(
						R.string.sub_Laptop_Computer), "155"));

		// Code "156". getShops_9 adds the same label and code with the mobile drawable.
		allItems.add(new SubMenuItemDetails(R.drawable.repairs_mobile, context
				.getResources().getString(R.string.sub_Mobile_Phone),
				"156"));

		allItems.add(new SubMenuItemDetails(R.drawable.advertise_tv, context
				.getResources().getString(R.string.sub_TV_LCD_LED), "157"));

		allItems.add(new SubMenuItemDetails(R.drawable.repair_umbrella, context
				.getResources().getString(R.string.sub_Umbrella), "158"));

		allItems.add(new SubMenuItemDetails(R.drawable.water_purifier, context
				.getResources().getString(R.string.sub_Water_Purifier), "159"));

		// Code "160" with sub_Watch. getShops_9 uses code "160" with sub_Watche and
		// getFashion_Zone_12 with sub_Watches, so one code is shown with text from three string
		// resources.
		allItems.add(new SubMenuItemDetails(R.drawable.shops_watch, context
				.getResources().getString(R.string.sub_Watch), "160"));

		// Code "161" with sub_Furniture. getShops_9, getConstruction_26, getWholeseller_27 and
		// getManufacturer_25 also add code "161" with this label, using the furniture or
		// shops_furniture drawable.
		allItems.add(new SubMenuItemDetails(R.drawable.furniture, context
				.getResources().getString(R.string.sub_Furniture), "161"));
		
		// Code "10", the key-maker entry from getEmergency_1 but drawn with locksmith.
		allItems.add(new SubMenuItemDetails(R.drawable.locksmith, context
				.getResources().getString(
						R.string.sub_lock_Key_Maker), "10"));
		
		// Code "163" with sub_Music_Instrument. getShops_9 uses the same drawable with
		// sub_Musical_Instrument and code "271".
		allItems.add(new SubMenuItemDetails(R.drawable.shops_musicinstruments, context
				.getResources().getString(
						R.string.sub_Music_Instrument), "163"));
		allItems.add(new SubMenuItemDetails(R.drawable.computer_laptop_printer, context
				.getResources().getString(
						R.string.sub_Computer_Laptop_Printer), "164"));
		allItems.add(new SubMenuItemDetails(R.drawable.sewing_machines,
				context.getResources().getString(R.string.sub_Sewing_machines),
				"491"));
		allItems.add(new SubMenuItemDetails(R.drawable.solar_system, context
				.getResources().getString(R.string.sub_Solar_System_Product), "507"));
		allItems.add(new SubMenuItemDetails(R.drawable.furnishing_center, context
				.getResources().getString(R.string.sub_Furnishing_Center), "550"));

		// Returns the 21-entry list.
		return allItems;
		
	}

	/**
	 * Builds the electronics and computers sub-list of 15 entries. Its own codes are "165" to
	 * "174", interleaved with "124", "152", "128" and "154" from getService_13 and
	 * getRepairServices_16, and the list ends with "506".
	 */
	public ArrayList<SubMenuItemDetails> getElec_Comp_10() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.computer_accessories, context
				.getResources().getString(R.string.sub_Computer_Accessorie), "165"));

		// Code "124", the cyber cafe entry copied from getService_13.
		allItems.add(new SubMenuItemDetails(R.drawable.services_cybercafe, context
				.getResources().getString(R.string.sub_Cyber_Cafe), "124"));

		allItems.add(new SubMenuItemDetails(R.drawable.electronicspareparts,
				context.getResources().getString(R.string.sub_Electrical_Material_Spare_Part),
				"166"));

		allItems.add(new SubMenuItemDetails(R.drawable.software_hardware, context
				.getResources().getString(R.string.sub_Software_Hardware_Networking), "167"));

		// Code "152" with the electronics_homeapplainces drawable, the same code and label that
		// getRepairServices_16 draws with repairs_homeappliences.
		allItems.add(new SubMenuItemDetails(R.drawable.electronics_homeapplainces,
				context.getResources().getString(R.string.sub_Home_Appliance), "152"));

		allItems.add(new SubMenuItemDetails(R.drawable.computer_internetservice,
				context.getResources().getString(R.string.sub_Internet_Service), "128"));

		allItems.add(new SubMenuItemDetails(R.drawable.electronics_inverterbattries,
				context.getResources().getString(R.string.sub_Inverter_Batterie), "154"));

		allItems.add(new SubMenuItemDetails(R.drawable.electronics_lightings, context
				.getResources().getString(R.string.sub_Lighting), "168"));

		allItems.add(new SubMenuItemDetails(R.drawable.electronics_musicsystem,
				context.getResources().getString(R.string.sub_Music_System), "169"));

		allItems.add(new SubMenuItemDetails(R.drawable.print_scan_dtp, context
				.getResources().getString(R.string.sub_Print_Scan_DTP), "170"));

		allItems.add(new SubMenuItemDetails(R.drawable.computer_printrefil, context
				.getResources().getString(R.string.sub_Printing_Refiller), "171"));

		allItems.add(new SubMenuItemDetails(R.drawable.electronics_tv_cable, context
				.getResources().getString(R.string.sub_TV_LED_LCD), "172"));

		allItems.add(new SubMenuItemDetails(R.drawable.computer_website, context
				.getResources().getString(
						R.string.sub_Website_Designing), "173"));
		
		// Code "174". getShowroom_17 repeats this electronics_showroom entry.
		allItems.add(new SubMenuItemDetails(R.drawable.electronics_showroom, context
				.getResources().getString(R.string.sub_Electronics_Showroom), "174"));
		allItems.add(new SubMenuItemDetails(R.drawable.solar_system, context
				.getResources().getString(R.string.sub_Solar_System_Product), "506"));

		// Returns the 15-entry list.
		return allItems;
		
	}

	/**
	 * Builds the agent and consultant sub-list of 25 entries. Codes "175" to "190" come first,
	 * then copies of financial entries ("107", "116", "113", "111", "114"), the architect code
	 * "308" from getConstruction_26, and "494", "547" and "554".
	 */
	public ArrayList<SubMenuItemDetails> getAgentConsultant_15() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.agent_aadhar, context
				.getResources().getString(R.string.sub_Aadhar_Card), "175"));

		allItems.add(new SubMenuItemDetails(R.drawable.agents_drivinglisence,
				context.getResources().getString(R.string.sub_Driving_License), "176"));

		// Code "177" with the computer_cybercafe drawable, a separate R id from the
		// services_cybercafe drawable used for code "124".
		allItems.add(new SubMenuItemDetails(R.drawable.computer_cybercafe, context
				.getResources().getString(R.string.sub_E_Seva_Kendra), "177"));

		allItems.add(new SubMenuItemDetails(R.drawable.agents_estateagent, context
				.getResources().getString(R.string.sub_Real_Estate_Consultant), "178"));

		allItems.add(new SubMenuItemDetails(R.drawable.hotel_booking, context
				.getResources().getString(R.string.sub_Hotel_Booking), "179"));

		allItems.add(new SubMenuItemDetails(R.drawable.agents_pancard, context
				.getResources().getString(R.string.sub_Pan_Card), "180"));

		allItems.add(new SubMenuItemDetails(R.drawable.agents_passportagent,
				context.getResources().getString(R.string.sub_Passport_Visa), "181"));

		allItems.add(new SubMenuItemDetails(R.drawable.air_tickets, context
				.getResources().getString(R.string.sub_Railway_Air_Tricketing), "182"));

		allItems.add(new SubMenuItemDetails(R.drawable.agents_rtoconsultant, context
				.getResources().getString(R.string.sub_RTO_Consultant), "183"));

		allItems.add(new SubMenuItemDetails(R.drawable.agents_stampvendors, context
				.getResources().getString(R.string.sub_Stamp_Vendor), "184"));

		// Code "185" with agents_travelagent. getTransport_19 and getTourism_29 use the same label
		// and code with the tourism drawable.
		allItems.add(new SubMenuItemDetails(R.drawable.agents_travelagent, context
				.getResources().getString(R.string.sub_Tours_Travels), "185"));

		// Code "186" reuses the mymoney_vehicalloan drawable from getFinancialServices_14, where
		// it belongs to code "105".
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_vehicalloan,
				context.getResources().getString(R.string.sub_Vehicle), "186"));

		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_tax, context
				.getResources().getString(R.string.sub_Tax_Consultant), "187"));

		allItems.add(new SubMenuItemDetails(R.drawable.professionals_vastushastra,
				context.getResources().getString(R.string.sub_Vastu_Consultant), "188"));

		allItems.add(new SubMenuItemDetails(R.drawable.professionals_jobcunsltant,
				context.getResources().getString(R.string.sub_Job_Consultant), "189"));

		// From here, the entries with codes "107", "116", "113", "111" and "114" are copies of
		// getFinancialServices_14 entries, added in a different order.
		allItems.add(new SubMenuItemDetails(R.drawable.professionals_charterdaccountant, context
				.getResources().getString(R.string.sub_CA_TAX_Consultant), "107"));

		allItems.add(new SubMenuItemDetails(R.drawable.lawyer, context
				.getResources().getString(R.string.sub_Lawyer), "190"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_lifeinsurace, context
				.getResources().getString(R.string.sub_Life_Insurance), "116"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_generalinsaurance, context
				.getResources().getString(R.string.sub_Health_Insurance), "113"));
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_general_insuarnce, context
				.getResources().getString(R.string.sub_General_Insurance), "111"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_homeloan, context
				.getResources().getString(R.string.sub_Home_Loan), "114"));
		// Code "308", copied from getConstruction_26 with the same drawable and label.
		allItems.add(new SubMenuItemDetails(R.drawable.construction_archetect, context
				.getResources().getString(R.string.sub_Architect), "308"));
		allItems.add(new SubMenuItemDetails(R.drawable.graphic_designer, context
				.getResources().getString(R.string.sub_Graphic_Designer), "494"));
		allItems.add(new SubMenuItemDetails(R.drawable.finacial_management, context
				.getResources().getString(R.string.sub_Financial_planning_center), "547"));
		// Code "554", unique to this list and the last entry.
		allItems.add(new SubMenuItemDetails(R.drawable.agarrement,
				context.getResources().getString(R.string.sub_Agreement_Registration), "554"));

		// Returns the 25-entry list.
		return allItems;

	}
	

	/**
	 * Builds the automobile sub-list of 28 entries. Codes "191" to "214" rise in add order, with
	 * "17" inserted before "210", and "111", "471" and "534" close the list.
	 */
	public ArrayList<SubMenuItemDetails> getAutomobiles_18() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.repairs_ac, context
				.getResources().getString(R.string.sub_Car_AC), "191"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_bodybuilder,
				context.getResources().getString(R.string.sub_Vehicle_Body), "192"));

		allItems.add(new SubMenuItemDetails(R.drawable.automobile_car_accessories,
				context.getResources().getString(R.string.sub_Car_Decor_Accessorie), "193"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_carwash, context
				.getResources().getString(R.string.sub_Car_Wash), "194"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_seatcussion,
				context.getResources().getString(R.string.sub_Cushions_Seat), "195"));

		// Code "196". getShowroom_17 adds the same label and code with the showrooms_car drawable;
		// codes "199" and "201" below are shared with that list in the same way.
		allItems.add(new SubMenuItemDetails(R.drawable.automotive_fourwheeler,
				context.getResources().getString(R.string.sub_Four_Wheeler_Showroom),
				"196"));

		allItems.add(new SubMenuItemDetails(R.drawable.agents_garagegourwheeler,
				context.getResources().getString(R.string.sub_Four_Wheeler_Garage), "197"));

		allItems.add(new SubMenuItemDetails(R.drawable.agents_garagetwowheelers,
				context.getResources().getString(R.string.sub_Three_Wheeler_Garage), "198"));

		// Code "199". The drawable automotive_twothreewheelershowrooms is used again in
		// getTransport_19 and getTourism_29 for sub_Auto_Rickshaw with code "358".
		allItems.add(new SubMenuItemDetails(R.drawable.automotive_twothreewheelershowrooms,
				context.getResources().getString(R.string.sub_Three_Wheeler_Showroom), "199"));

		allItems.add(new SubMenuItemDetails(R.drawable.repairs_motorcycle,
				context.getResources().getString(R.string.sub_Two_Wheeler_Garage), "200"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_twowheelershowrooms,
				context.getResources().getString(R.string.sub_Two_Wheeler_Showroom), "201"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_glassrubberfittingwork,
				context.getResources().getString(
						R.string.sub_Glass_Rubber_Fitting_Work), "202"));

		allItems.add(new SubMenuItemDetails(R.drawable.agents_lpg, context
				.getResources().getString(R.string.sub_CNG_LPG_Kit), "203"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_puc, context
				.getResources().getString(R.string.sub_PUC), "204"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_radiumnoplate,
				context.getResources().getString(R.string.sub_Number_Plate), "205"));

		allItems.add(new SubMenuItemDetails(R.drawable.servicecenter, context
				.getResources().getString(R.string.sub_Service_Center), "206"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_spareparts,
				context.getResources().getString(R.string.sub_Spare_Part), "207"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_spraypaints,
				context.getResources().getString(R.string.sub_Spray_Painting),
				"208"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_tefloncoating,
				context.getResources().getString(R.string.sub_Teflon_Coating),
				"209"));

		// Code "17", the towing entry copied from getEmergency_1.
		allItems.add(new SubMenuItemDetails(R.drawable.towingvan,
				context.getResources().getString(R.string.sub_Towing_Service), "17"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_tyre, context
				.getResources().getString(R.string.sub_Tyre_Shop), "210"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_insuarnce,
				context.getResources().getString(R.string.sub_Automobile_Finance), "211"));

		// Code "212" uses the transport drawable, the same one getAllItemList uses for its
		// transport category.
		allItems.add(new SubMenuItemDetails(R.drawable.transport, context
				.getResources().getString(R.string.sub_Transport_Vehicle), "212"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_batterysupply,
				context.getResources().getString(R.string.sub_Vehicle_Battery), "213"));

		// Code "214" with emergency_keymaker, the drawable getEmergency_1 uses for code "10", so
		// the image alone does not tell the two key-maker entries apart.
		allItems.add(new SubMenuItemDetails(R.drawable.emergency_keymaker, context
				.getResources().getString(R.string.sub_Vehicle_Key_Maker), "214"));

		// Code "111", the general insurance entry from getFinancialServices_14.
		allItems.add(new SubMenuItemDetails(R.drawable.mymoney_general_insuarnce, context
				.getResources().getString(R.string.sub_General_Insurance), "111"));
		allItems.add(new SubMenuItemDetails(R.drawable.auto_dealer, context
				.getResources().getString(R.string.sub_Auto_Dealer), "471"));
		allItems.add(new SubMenuItemDetails(R.drawable.vehicle_safety_gears, context
				.getResources().getString(R.string.sub_vehicle_safety_gears), "534"));
		
		// Returns the 28-entry list.
		return allItems;

	}

	/**
	 * Builds the education sub-list of 49 entries. Codes run from "215" to "256" in add order,
	 * then "466", "488", "497", "501", "532", "533", "538" and "553". Several class entries are
	 * copied into getLadies_special_31.
	 */
	public ArrayList<SubMenuItemDetails> getEducation_6() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.education_bcomclasses,
				context.getResources().getString(R.string.sub_Bcom_Classes), "215"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_bscclasses,
				context.getResources().getString(R.string.sub_BSC_Classes), "216"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_beautycian,
				context.getResources().getString(R.string.sub_Beauty_parlour_Classes), "217"));

		// Code "218". getShops_9 adds the same shops_bookshops entry.
		allItems.add(new SubMenuItemDetails(R.drawable.shops_bookshops, context
				.getResources().getString(R.string.sub_Book_Shop), "218"));

		allItems.add(new SubMenuItemDetails(R.drawable.carrier_guidance,
				context.getResources().getString(R.string.sub_Career_Guidance), "219"));

		allItems.add(new SubMenuItemDetails(
				R.drawable.education_cbseschools,
				context.getResources().getString(R.string.sub_CBSE_ICSE_School), "220"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_coachingclasses,
				context.getResources().getString(R.string.sub_Coaching_Center), "221"));

		allItems.add(new SubMenuItemDetails(R.drawable.compettative_exams, context
				.getResources().getString(R.string.sub_Competitive_Exam), "222"));

		allItems.add(new SubMenuItemDetails(R.drawable.computer_courses, context
				.getResources().getString(R.string.sub_Computer_Course), "223"));

		// Codes "224" and "225" on this and the following entry reappear in getLadies_special_31
		// with the same drawables and labels.
		allItems.add(new SubMenuItemDetails(R.drawable.cooking_classes,
				context.getResources().getString(R.string.sub_Cooking_Classes), "224"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_danceclasses,
				context.getResources().getString(R.string.sub_Dance_Music_Classes), "225"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_drawingclasses,
				context.getResources().getString(R.string.sub_Drawing_Classes), "226"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_drivingschool,
				context.getResources().getString(R.string.sub_Driving_School), "227"));

		allItems.add(new SubMenuItemDetails(R.drawable.engineering_classes, context
				.getResources().getString(R.string.sub_Engineering_Classes), "228"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_engineeringcollege,
				context.getResources().getString(R.string.sub_Engineering_College), "229"));

		allItems.add(new SubMenuItemDetails(
				R.drawable.education_englishmediumschool,
				context.getResources().getString(R.string.sub_English_Medium_School), "230"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_hobbyclasses,
				context.getResources().getString(R.string.sub_Hobby_Classes), "231"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_iti,
				context.getResources().getString(R.string.sub_ITI), "232"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_juniorcollege,
				context.getResources().getString(R.string.sub_Junior_College), "233"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_library,
				context.getResources().getString(R.string.sub_Library), "234"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_medicalcollege,
				context.getResources().getString(R.string.sub_Medical_College), "235"));

		allItems.add(new SubMenuItemDetails(R.drawable.medical_classes, context
				.getResources().getString(R.string.sub_Medical_Classes), "236"));

		// Code "237" with education_mehendi. getMarriage_Events_21 uses the same drawable for
		// sub_Mehendi with code "392".
		allItems.add(new SubMenuItemDetails(R.drawable.education_mehendi, context
				.getResources().getString(R.string.sub_Mehendi_Classes), "237"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_computerclasses,
				context.getResources().getString(R.string.sub_Computer_Classes), "238"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_nursingcollege,
				context.getResources().getString(R.string.sub_Nursing_College), "239"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_playgroup, context
				.getResources().getString(R.string.sub_Play_group_Nursary), "240"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_polytechnic,
				context.getResources().getString(R.string.sub_Polytechnic), "241"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_school_bus,
				context.getResources().getString(R.string.sub_School_Transport), "242"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.education_tailoring,
				context.getResources().getString(R.string.sub_Tailoring_Classes), "243"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_marathimediumshala,
				context.getResources().getString(R.string.sub_Vernacular_Medium), "244"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_xixiiscience,
				context.getResources().getString(R.string.sub_Science_Commerce_Classes), "245"));

		// Code "246". The drawable is R.drawable.ca; only the id is used here.
		allItems.add(new SubMenuItemDetails(R.drawable.ca, context.getResources()
				.getString(R.string.sub_CA_ICWA_Coaching), "246"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.government_school, context.getResources()
				.getString(R.string.sub_Government_BMC_School), "247"));
		allItems.add(new SubMenuItemDetails(R.drawable.home_tutions, context.getResources()
				.getString(R.string.sub_Home_Tutions), "248"));
		allItems.add(new SubMenuItemDetails(R.drawable.inter_national_school, context.getResources()
				.getString(R.string.sub_IGSE_Inter_National_School), "249"));
		allItems.add(new SubMenuItemDetails(R.drawable.day_care, context.getResources()
				.getString(R.string.sub_Kinder_Garden_Day_Care), "250"));
		allItems.add(new SubMenuItemDetails(R.drawable.professionals, context.getResources()
				.getString(R.string.sub_Professional_Courses), "251"));
		// Code "253" with fashion_uniform. getFashion_Zone_12 uses the same drawable for
		// sub_Uniforms with code "374".
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_uniform, context.getResources()
				.getString(R.string.sub_School_Uniforms), "253"));
		allItems.add(new SubMenuItemDetails(R.drawable.hsc_ssc_classes, context.getResources()
				.getString(R.string.sub_SSC_HSC_Coaching), "254"));
		allItems.add(new SubMenuItemDetails(R.drawable.education_seniorcollege, context.getResources()
				.getString(R.string.sub_Degree_College), "255"));
		allItems.add(new SubMenuItemDetails(R.drawable.higher_education, context.getResources()
				.getString(R.string.sub_Higher_Education_College), "256"));
		allItems.add(new SubMenuItemDetails(R.drawable.mgmtcollege,
				context.getResources().getString(R.string.sub_Management_Collage),
				"466"));
		allItems.add(new SubMenuItemDetails(R.drawable.ayurvedic_collage,
				context.getResources().getString(R.string.sub_Ayurvedic_College),
				"488"));
		// Code "497". getSports_Club_30 uses the same code and drawable with
		// sub_Martial_Arts_Wrestling.
		allItems.add(new SubMenuItemDetails(R.drawable.martial_arts,
				context.getResources().getString(R.string.sub_Martial_Arts),
				"497"));
		// Code "501", the PG hostel entry also added by getService_13.
		allItems.add(new SubMenuItemDetails(R.drawable.pg_hostel,
				context.getResources().getString(R.string.sub_PG_Hostels), "501"));
		allItems.add(new SubMenuItemDetails(R.drawable.english_speaking,
				context.getResources().getString(R.string.sub_english_speaking), "532"));
		allItems.add(new SubMenuItemDetails(R.drawable.abacus_vedik_maths,
				context.getResources().getString(R.string.sub_vedik_maths), "533"));
		allItems.add(new SubMenuItemDetails(R.drawable.law,
				context.getResources().getString(R.string.sub_law_classes), "538"));
		allItems.add(new SubMenuItemDetails(R.drawable.motor_train,
				context.getResources().getString(R.string.sub_Motor_Training_school), "553"));

		// Returns the 49-entry list.
		return allItems;

	}

	/**
	 * Builds the shops sub-list, which repeats many entries from getDailyNeeds_8,
	 * getRepairServices_16 and getFashion_Zone_12 alongside its own codes "257" to "287". Codes
	 * from "489" up come at the end, with "418" and "401" copied from getReligous_22 and
	 * getAgriculture_Agro_Business_28 placed between "506" and "543".
	 */
	public ArrayList<SubMenuItemDetails> getShops_9() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.shops_bags, context
				.getResources().getString(R.string.sub_Baggage_Luggage), "257"));

		allItems.add(new SubMenuItemDetails(R.drawable.beauty_products, context
				.getResources().getString(R.string.sub_Beauty_Products),
				"258"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_bookshops, context
				.getResources().getString(
						R.string.sub_Book_Shop), "218"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_cussionsbed, context
				.getResources().getString(R.string.sub_Bedsheet_Cushion), "259"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_electronics, context
				.getResources().getString(R.string.sub_Electronics), "260"));

		// Code "89" with shops_flowrist. getDailyNeeds_8 and getMarriage_Events_21 add the same
		// label and code with other drawables.
		allItems.add(new SubMenuItemDetails(R.drawable.shops_flowrist, context
				.getResources().getString(R.string.sub_Florist), "89"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_footware, context
				.getResources().getString(
						R.string.sub_Footwear), "262"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_framemaker, context
				.getResources().getString(R.string.sub_Frame_Maker), "263"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_furniture, context
				.getResources().getString(R.string.sub_Furniture),
				"161"));

		allItems.add(new SubMenuItemDetails(R.drawable.god_idols, context
				.getResources().getString(R.string.sub_God_Idol),
				"264"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_generalstore, context
				.getResources().getString(R.string.sub_General_Store), "90"));
		allItems.add(new SubMenuItemDetails(R.drawable.shops_gift, context
				.getResources().getString(R.string.sub_Gift_Shop), "102"));
		allItems.add(new SubMenuItemDetails(R.drawable.shops_handlooms, context
				.getResources().getString(R.string.sub_Handloom), "265"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_hardware, context
				.getResources().getString(R.string.sub_Hardware), "266"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_homedecor, context
				.getResources().getString(R.string.sub_Home_Decor),
				"267"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_jewellery, context
				.getResources().getString(R.string.sub_Jewellers), "268"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_kirana, context
				.getResources().getString(
						R.string.sub_Kirana_Grocery), "91"));

		// Code "269" with modular_kitchen. The same drawable is used again below for
		// sub_Modular_Kitchen with code "498".
		allItems.add(new SubMenuItemDetails(R.drawable.modular_kitchen, context
				.getResources().getString(R.string.sub_Kitchen_Appliance), "269"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_music_cd, context
				.getResources().getString(
						R.string.sub_Music_CD), "270"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_musicinstruments, context
				.getResources().getString(R.string.sub_Musical_Instrument), "271"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_pan, context
				.getResources().getString(
						R.string.sub_Pan_Shop), "272"));
		allItems.add(new SubMenuItemDetails(R.drawable.shops_petshop, context
				.getResources().getString(R.string.sub_Pet_Shop), "273"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_photostudio, context
				.getResources().getString(
						R.string.sub_Photo_Video), "274"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_sports, context
				.getResources().getString(R.string.sub_Sport), "275"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_tattoo, context
				.getResources().getString(R.string.sub_Tattoo_Nail_Art), "276"));

		allItems.add(new SubMenuItemDetails(R.drawable.toys_shop, context
				.getResources().getString(R.string.sub_Toy_Shop), "277"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_utensils, context
				.getResources().getString(
						R.string.sub_Utensil), "278"));

		// Code "160" with sub_Watche, one of three string resources paired with this code across
		// the getters.
		allItems.add(new SubMenuItemDetails(R.drawable.shops_watch, context
				.getResources().getString(R.string.sub_Watche), "160"));

		allItems.add(new SubMenuItemDetails(R.drawable.wig_shop, context
				.getResources().getString(
						R.string.sub_Wig_Shops), "279"));

		allItems.add(new SubMenuItemDetails(R.drawable.fashion_cosmetic, context
				.getResources().getString(
						R.string.sub_Cosmetic), "280"));

		allItems.add(new SubMenuItemDetails(R.drawable.retailers_eggs, context
				.getResources().getString(R.string.sub_Eggs), "281"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_fishshop, context
				.getResources().getString(R.string.sub_Fish_Meat), "87"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_paints, context
				.getResources().getString(R.string.sub_Paints), "282"));

		allItems.add(new SubMenuItemDetails(R.drawable.fashion_kidsgarment, context
				.getResources().getString(R.string.sub_Kids_Wear), "283"));

		allItems.add(new SubMenuItemDetails(R.drawable.cleaning_product, context
				.getResources().getString(R.string.sub_Cleaning_Product), "284"));

		// Code "156" with the mobile drawable, which getShowroom_17 and
		// getAuthorized_Service_Centers_4 use again for codes "317" and "261".
		allItems.add(new SubMenuItemDetails(R.drawable.mobile, context
				.getResources().getString(R.string.sub_Mobile_Phone), "156"));

		allItems.add(new SubMenuItemDetails(R.drawable.fashion_sarees, context
				.getResources().getString(R.string.sub_Ladies_Boutique), "285"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_optician, context
				.getResources().getString(R.string.sub_Optician), "286"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_scrap, context
				.getResources().getString(R.string.sub_Scrap_Shop), "97"));

		allItems.add(new SubMenuItemDetails(R.drawable.bangles, context
				.getResources().getString(R.string.sub_Bangles), "287"));
		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_stationary,
				context.getResources().getString(R.string.sub_Stationary), "98"));

		allItems.add(new SubMenuItemDetails(R.drawable.bicycle,
				context.getResources().getString(R.string.sub_Bicycle), "489"));
		allItems.add(new SubMenuItemDetails(R.drawable.disposal_item,
				context.getResources().getString(R.string.sub_Disposal_Items),
				"490"));
		allItems.add(new SubMenuItemDetails(R.drawable.modular_kitchen,
				context.getResources().getString(R.string.sub_Modular_Kitchen),
				"498"));
		allItems.add(new SubMenuItemDetails(R.drawable.radium_art,
				context.getResources().getString(R.string.sub_Radium_Art),
				"505"));
		allItems.add(new SubMenuItemDetails(R.drawable.solar_system, context
				.getResources().getString(R.string.sub_Solar_System_Product), "506"));
		// Codes "418" and "401" on this and the next entry are copied from getReligous_22 and
		// getAgriculture_Agro_Business_28.
		allItems.add(new SubMenuItemDetails(R.drawable.religion_poojasahitya, context
				.getResources().getString(R.string.sub_Pooja_Material), "418"));

		allItems.add(new SubMenuItemDetails(R.drawable.retailer_spices, context
				.getResources().getString(R.string.sub_Spices), "401"));
		allItems.add(new SubMenuItemDetails(R.drawable.chocolate, context
				.getResources().getString(R.string.sub_Chocolate_shop), "543"));
		// Code "544". getWholeseller_27 adds the same still drawable and label; "545" below also
		// appears in getLadies_special_31.
		allItems.add(new SubMenuItemDetails(R.drawable.still, context
				.getResources().getString(R.string.sub_Stainless_Steel_Mart), "544"));
		allItems.add(new SubMenuItemDetails(R.drawable.babyshop, context
				.getResources().getString(R.string.sub_Baby_shop), "545"));
		allItems.add(new SubMenuItemDetails(R.drawable.handicraft_embroidery, context
				.getResources().getString(R.string.sub_Handicraft_Embroidery), "548"));
		allItems.add(new SubMenuItemDetails(R.drawable.aquarium, context
				.getResources().getString(R.string.sub_Aquarium), "549"));
		// Code "556", also the last entry of getWholeseller_27.
		allItems.add(new SubMenuItemDetails(R.drawable.firework, context
				.getResources().getString(R.string.sub_Firework_Cracker), "556"));

		// Returns the shops list.
		return allItems;

	}

	/**
	 * Builds the construction sub-list of 30 entries. Codes "288" to "309" rise in add order, with
	 * "19" and "140" copied in, then "465", "487", "492", "510", "520", "161" and "535". Some
	 * label ids here begin with Sub_ rather than sub_; R field names are case-sensitive, so these
	 * are separate resources.
	 */
	public ArrayList<SubMenuItemDetails> getConstruction_26() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.construction_builderdeveloper,
				context.getResources().getString(R.string.sub_Builder_Developer), "288"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_buildingmaterial,
				context.getResources().getString(R.string.sub_Building_Material_Supply),
				"289"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_flooring, context
				.getResources().getString(R.string.sub_Floor_Polishing), "290"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_cement, context
				.getResources().getString(R.string.sub_Cement), "291"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_steel, context
				.getResources().getString(R.string.sub_Steel_and_Iron_Rod),
				"292"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_tiles, context
				.getResources().getString(R.string.sub_Tiles_Marble), "293"));

		// Code "19", the water supplier entry, drawn here with construction_water.
		allItems.add(new SubMenuItemDetails(R.drawable.construction_water, context
				.getResources().getString(R.string.sub_Water_Supplier), "19"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_sawmills,
				context.getResources().getString(R.string.sub_Saw_Mill), "295"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_transportation,
				context.getResources().getString(R.string.sub_Transportation), "296"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_lift, context
				.getResources().getString(R.string.sub_Lift), "297"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_brocksand,
				context.getResources().getString(R.string.sub_Brick_Sand), "298"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_civilengineer,
				context.getResources().getString(R.string.sub_Civil_Engineer), "299"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_polsish, context
				.getResources().getString(R.string.sub_Polish_Deco), "300"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_wallpaper, context
				.getResources().getString(R.string.sub_Wallpaper), "301"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_stonecrusher,
				context.getResources().getString(R.string.sub_Stone_Crusher),
				"302"));

		// Code "303" with sub_Bore_Well. getAgriculture_Agro_Business_28 uses the same drawable
		// and code with sub_Borewells.
		allItems.add(new SubMenuItemDetails(R.drawable.agriculture_borewell, context
				.getResources().getString(R.string.sub_Bore_Well), "303"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_jcb, context
				.getResources().getString(R.string.sub_Crane_JCB), "304"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_interiordesigner,
				context.getResources().getString(R.string.sub_Interior_Designer), "305"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_fabricators,
				context.getResources().getString(R.string.sub_Fabricator), "306"));

		// Code "140", the same label and code as in getService_13 but with the mason drawable.
		allItems.add(new SubMenuItemDetails(R.drawable.mason, context
				.getResources().getString(R.string.sub_Mason), "140"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_bramboo,
				context.getResources().getString(R.string.sub_Wood_Bamboo), "307"));

		// Code "308". getAgentConsultant_15 adds the same construction_archetect entry.
		allItems.add(new SubMenuItemDetails(R.drawable.construction_archetect, context
				.getResources().getString(R.string.sub_Architect), "308"));

		allItems.add(new SubMenuItemDetails(R.drawable.construction_contractor,
				context.getResources().getString(R.string.sub_Painting_Contractor), "309"));

		allItems.add(new SubMenuItemDetails(R.drawable.slidingrolling,
				context.getResources().getString(R.string.sub_Sliding_Rolling), "465"));
		
		// Code "487", the first label in this list taken from a Sub_-prefixed string resource.
		allItems.add(new SubMenuItemDetails(R.drawable.aluminium_glass_work,
				context.getResources().getString(R.string.Sub_Aluminium_Glass_Work),
				"487"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.engineering_works,
				context.getResources().getString(R.string.Sub_Engineering_Works),
				"492"));
		allItems.add(new SubMenuItemDetails(R.drawable.pop,
				context.getResources().getString(R.string.Sub_POP_Ceiling),
				"510"));
		allItems.add(new SubMenuItemDetails(R.drawable.door_seller,
				context.getResources().getString(R.string.Sub_door_seller),
				"520"));
		// Code "161", the furniture entry drawn with shops_furniture, placed between "520" and
		// "535".
		allItems.add(new SubMenuItemDetails(R.drawable.shops_furniture, context
				.getResources().getString(R.string.sub_Furniture), "161"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.wc, context
				.getResources().getString(R.string.sub_Plumbing_sanitary_ware), "535"));	

		// Returns the 30-entry list.
		return allItems;

	}

	/**
	 * Builds the showroom sub-list of 12 entries, starting with code "454". Five of them reuse
	 * codes "201", "196", "199" and "174" from getAutomobiles_18 and getElec_Comp_10, so the list
	 * order bears no relation to code order.
	 */
	public ArrayList<SubMenuItemDetails> getShowroom_17() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		allItems.add(new SubMenuItemDetails(R.drawable.showrooms_jwellers, context
				.getResources().getString(R.string.sub_Jewellers_Showroom), "454"));

		allItems.add(new SubMenuItemDetails(R.drawable.showrooms_twowheeler, context
				.getResources().getString(R.string.sub_Two_Wheeler_Showroom), "201"));

		allItems.add(new SubMenuItemDetails(R.drawable.showrooms_car, context
				.getResources().getString(R.string.sub_Four_Wheeler_Showroom), "196"));

		allItems.add(new SubMenuItemDetails(R.drawable.automotive_twothreewheelershowrooms,
				context.getResources().getString(R.string.sub_Three_Wheeler_Showroom), "199"));

		allItems.add(new SubMenuItemDetails(R.drawable.transport_lory, context
				.getResources().getString(R.string.sub_Commercial_Vehicle_showroom), "313"));

		allItems.add(new SubMenuItemDetails(R.drawable.showrooms_garments, context
				.getResources().getString(R.string.sub_Garments_Showroom), "314"));

		allItems.add(new SubMenuItemDetails(R.drawable.electronics_showroom, context
				.getResources().getString(R.string.sub_Electronics_Showroom), "174"));

		// Code "456" with imitation_jewelry. getFashion_Zone_12 and getManufacturer_25 use the
		// same drawable for sub_Imitation_Jewellery with code "315".
		allItems.add(new SubMenuItemDetails(R.drawable.imitation_jewelry, context
				.getResources().getString(R.string.sub_Imitation_Jewellery_Showroom),
				"456"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_footware, context
				.getResources().getString(R.string.sub_Footware_Showroom), "316"));

		// Code "317" with the mobile drawable and sub_Mobile_Showroom.
		allItems.add(new SubMenuItemDetails(R.drawable.mobile, context
				.getResources().getString(R.string.sub_Mobile_Showroom),
				"317"));
		allItems.add(new SubMenuItemDetails(R.drawable.shops_furniture, context
				.getResources().getString(R.string.sub_Furniture_Showroom), "318"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_homedecor, context
				.getResources().getString(R.string.sub_Home_Decor_showrooms), "455"));

		// Returns the 12-entry list.
		return allItems;

	}

	/**
	 * Builds the wholesaler sub-list of 31 entries. Codes "319" to "342" rise in add order with
	 * "161" inserted, followed by "463", "464", "542", "544", "552" and "556". Several entries are
	 * copied into getManufacturer_25, getMarriage_Events_21 and getLadies_special_31.
	 */
	public ArrayList<SubMenuItemDetails> getWholeseller_27() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		allItems.add(new SubMenuItemDetails(R.drawable.retailers_beverages, context
				.getResources().getString(R.string.sub_Beverages), "319"));

		allItems.add(new SubMenuItemDetails(R.drawable.water, context.getResources()
				.getString(R.string.sub_Mineral_Water), "320"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_pickleandpapad, context
				.getResources().getString(R.string.sub_Pickle_Papad), "321"));

		allItems.add(new SubMenuItemDetails(R.drawable.retailers_dishesandcups, context
				.getResources().getString(R.string.sub_Dishes_Cups), "322"));

		allItems.add(new SubMenuItemDetails(R.drawable.meat_egg_fish, context
				.getResources().getString(R.string.sub_Meat_Fish_Egg), "323"));

		allItems.add(new SubMenuItemDetails(R.drawable.retailers_bakery, context
				.getResources().getString(R.string.sub_Bakery_And_cake), "324"));

		// Code "325". getManufacturer_25 uses the pharmacy drawable again for Sub_Pharmaceutical
		// with code "502".
		allItems.add(new SubMenuItemDetails(R.drawable.pharmacy, context.getResources()
				.getString(R.string.sub_Pharmacy), "325"));

		allItems.add(new SubMenuItemDetails(R.drawable.retailers_coconut, context
				.getResources().getString(R.string.sub_Coconut), "326"));

		allItems.add(new SubMenuItemDetails(R.drawable.retailers_oil, context
				.getResources().getString(R.string.sub_Oil), "327"));

		allItems.add(new SubMenuItemDetails(R.drawable.retailers_merchant, context
				.getResources().getString(R.string.sub_Merchant), "328"));

		// Code "329". getMarriage_Events_21 repeats this retailer_ice entry.
		allItems.add(new SubMenuItemDetails(R.drawable.retailer_ice, context
				.getResources().getString(R.string.sub_Ice_Factory), "329"));

		allItems.add(new SubMenuItemDetails(R.drawable.garment, context
				.getResources().getString(R.string.sub_Garment), "330"));

		// Codes "331", "333", "334" and "340" in this list reappear in getManufacturer_25 with the
		// same drawables and labels.
		allItems.add(new SubMenuItemDetails(R.drawable.leather_article, context
				.getResources().getString(R.string.sub_Leather_Article), "331"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_footware, context
				.getResources().getString(R.string.sub_Shoes_and_Slippers), "332"));

		allItems.add(new SubMenuItemDetails(R.drawable.gift_article, context
				.getResources().getString(R.string.sub_Gift_Article), "333"));

		allItems.add(new SubMenuItemDetails(R.drawable.furniture, context
				.getResources().getString(R.string.sub_Furniture), "161"));

		allItems.add(new SubMenuItemDetails(R.drawable.steel, context
				.getResources().getString(R.string.sub_Steel_and_Pipes), "334"));

		allItems.add(new SubMenuItemDetails(R.drawable.packing_material, context
				.getResources().getString(R.string.sub_Packing_Material), "335"));

		allItems.add(new SubMenuItemDetails(R.drawable.plastic_products, context
				.getResources().getString(R.string.sub_Plastic_Products), "336"));

		allItems.add(new SubMenuItemDetails(R.drawable.retailer_clothes, context
				.getResources().getString(R.string.sub_Clothes_Apereals), "337"));

		// Code "338". getFashion_Zone_12 and getLadies_special_31 add the same fashion_bag entry.
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_bag, context
				.getResources().getString(R.string.sub_Bags), "338"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.potter, context
				.getResources().getString(R.string.sub_Potter), "339"));

		allItems.add(new SubMenuItemDetails(R.drawable.glass_articles, context
				.getResources().getString(R.string.sub_Glass_Articles), "340"));

		allItems.add(new SubMenuItemDetails(R.drawable.artificial_jwellery, context
				.getResources().getString(R.string.sub_Artificial_Jewellery),
				"341"));

		allItems.add(new SubMenuItemDetails(R.drawable.authorized_dealer, context
				.getResources().getString(R.string.sub_Authorize_Dealer), "342"));
		
		// Code "463". getLadies_special_31 repeats this vegetable entry.
		allItems.add(new SubMenuItemDetails(R.drawable.vegetable,
				context.getResources().getString(R.string.sub_Vegetable),
				"463"));
		allItems.add(new SubMenuItemDetails(R.drawable.fruit,
				context.getResources().getString(R.string.sub_Fruit),
				"464"));

		allItems.add(new SubMenuItemDetails(R.drawable.factory_oulate, context
				.getResources().getString(R.string.sub_Factory_Outlet), "542"));
		allItems.add(new SubMenuItemDetails(R.drawable.still, context
				.getResources().getString(R.string.sub_Stainless_Steel_Mart), "544"));
		allItems.add(new SubMenuItemDetails(R.drawable.wholesale, context
				.getResources().getString(R.string.sub_Wholesaler), "552"));

		// Code "556", the last entry, also the last entry of getShops_9.
		allItems.add(new SubMenuItemDetails(R.drawable.firework, context
				.getResources().getString(R.string.sub_Firework_Cracker), "556"));
		// Returns the 31-entry list.
		return allItems;

	}

	/**
	 * Builds the government and political sub-list of 15 entries. Codes "343" to "356" rise in add
	 * order, with "5" from getEmergency_1 and "30" from getDoctor_2 inserted, each with a drawable
	 * picked for this list where they differ.
	 */
	public ArrayList<SubMenuItemDetails> getGovernment_Political_3() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.munciple_corporation, context
				.getResources().getString(R.string.sub_Municipal_Corporation), "343"));

		allItems.add(new SubMenuItemDetails(R.drawable.government_tehshil, context
				.getResources().getString(R.string.sub_Tehsil_Office), "344"));

		allItems.add(new SubMenuItemDetails(R.drawable.emergency_mseb, context
				.getResources().getString(R.string.sub_Electricity_Board), "5"));

		allItems.add(new SubMenuItemDetails(
				R.drawable.government_pwd,
				context.getResources().getString(R.string.sub_PWD), "345"));

		allItems.add(new SubMenuItemDetails(R.drawable.government_postoffice, context
				.getResources().getString(R.string.sub_Post_Offices), "346"));

		// Code "30", the government hospital code from getDoctor_2, here drawn with
		// government_hospitals.
		allItems.add(new SubMenuItemDetails(R.drawable.government_hospitals, context
				.getResources().getString(R.string.sub_Government_Hospital), "30"));

		allItems.add(new SubMenuItemDetails(R.drawable.government_collectoroffice,
				context.getResources().getString(R.string.sub_Collector_Office), "348"));

		allItems.add(new SubMenuItemDetails(
				R.drawable.zilla_parishad,
				context.getResources().getString(R.string.sub_Zilha_Parishad), "349"));

		allItems.add(new SubMenuItemDetails(
				R.drawable.government_court,
				context.getResources().getString(R.string.sub_Court), "350"));

		// Code "351" with sub_Disaster. getNGO_Social_Associations_5 uses the same code and
		// drawable with sub_Disaster_Management.
		allItems.add(new SubMenuItemDetails(
				R.drawable.disaster,
				context.getResources().getString(R.string.sub_Disaster), "351"));

		// Code "352". getAgriculture_Agro_Business_28 repeats this agriculture_irrigation entry.
		allItems.add(new SubMenuItemDetails(R.drawable.agriculture_irrigation,
				context.getResources().getString(R.string.sub_Irrigation), "352"));

		allItems.add(new SubMenuItemDetails(R.drawable.mp_mla, context.getResources()
				.getString(R.string.sub_MP_MLA), "353"));

		allItems.add(new SubMenuItemDetails(R.drawable.corporator, context
				.getResources().getString(
						R.string.sub_Corporator), "354"));

		allItems.add(new SubMenuItemDetails(R.drawable.seo, context
				.getResources().getString(R.string.sub_SEO), "355"));

		allItems.add(new SubMenuItemDetails(R.drawable.political, context
				.getResources().getString(R.string.sub_Politician), "356"));

		// Returns the 15-entry list.
		return allItems;

	}
	/**
	 * Builds the transport sub-list of 9 entries, mixing the reused codes "185" and "4" with its
	 * own codes "358" to "364".
	 */
	public ArrayList<SubMenuItemDetails> getTransport_19() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		// Code "185" with the tourism drawable; getTourism_29 starts with the same triple.
		allItems.add(new SubMenuItemDetails(R.drawable.tourism, context
				.getResources().getString(
						R.string.sub_Tours_Travels), "185"));

		// Code "358". getTourism_29 adds the same drawable, label and code.
		allItems.add(new SubMenuItemDetails(R.drawable.automotive_twothreewheelershowrooms,
				context.getResources().getString(
						R.string.sub_Auto_Rickshaw), "358"));

		// Code "4", the driver entry from getEmergency_1.
		allItems.add(new SubMenuItemDetails(R.drawable.transport_driver, context
				.getResources().getString(R.string.sub_Driver), "4"));

		allItems.add(new SubMenuItemDetails(R.drawable.transport_taxi, context
				.getResources().getString(R.string.sub_Taxi_Services), "359"));

		allItems.add(new SubMenuItemDetails(R.drawable.transport_moversandpackers,
				context.getResources().getString(R.string.sub_Movers_Packers), "360"));

		allItems.add(new SubMenuItemDetails(R.drawable.transport_rentvehical,
				context.getResources().getString(R.string.sub_Rent_Vehicle), "361"));

		allItems.add(new SubMenuItemDetails(R.drawable.transport_travelagent,
				context.getResources().getString(R.string.sub_Travel_Agents), "362"));

		allItems.add(new SubMenuItemDetails(R.drawable.temporally,
				context.getResources().getString(R.string.sub_Transporter), "363"));

		allItems.add(new SubMenuItemDetails(R.drawable.professionals_hamaal,
				context.getResources().getString(R.string.sub_Hamaal), "364"));

		// Returns the 9-entry list.
		return allItems;

	}

	/**
	 * Builds the mobile sub-list of 4 entries with codes "365" to "368", all unique to this list.
	 */
	public ArrayList<SubMenuItemDetails> getMobile_20() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();

		allItems.add(new SubMenuItemDetails(R.drawable.mobile_mobile, context
				.getResources().getString(
						R.string.sub_Mobile_Store), "365"));

		allItems.add(new SubMenuItemDetails(R.drawable.services_mobilerecharge,
				context.getResources().getString(R.string.sub_Recharge), "366"));

		// Code "367" uses the drawable the top-level list uses at index 10, paired with
		// sub_Authorized_Service_Centers instead of the main_ label.
		allItems.add(new SubMenuItemDetails(R.drawable.mobile_authoriseservicecenter,
				context.getResources().getString(
						R.string.sub_Authorized_Service_Centers), "367"));

		allItems.add(new SubMenuItemDetails(R.drawable.mobile_repair, context
				.getResources().getString(
						R.string.sub_Mobile_Repairing), "368"));

		// Returns the 4-entry list.
		return allItems;

	}

	/**
	 * Builds the fashion sub-list of 25 entries. Apart from its own codes (from "369" to "379",
	 * plus "493" and "496"), most entries reuse codes from getHealth_7, getShops_9, getService_13,
	 * getWholeseller_27 and getManufacturer_25.
	 */
	public ArrayList<SubMenuItemDetails> getFashion_Zone_12() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		allItems.add(new SubMenuItemDetails(R.drawable.massage_spa, context
				.getResources().getString(R.string.sub_Spa_Saloon), "67"));

		allItems.add(new SubMenuItemDetails(R.drawable.fashion_mensparlour, context
				.getResources().getString(R.string.sub_Gents_Parlour), "369"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_beautyparlour, context
				.getResources().getString(R.string.sub_Beauty_Parlour), "370"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_cosmetic, context
				.getResources().getString(R.string.sub_Cosmetic), "280"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_sarees, context
				.getResources().getString(R.string.sub_Ladies_Boutique), "285"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_kidsgarment, context
				.getResources().getString(R.string.sub_Kids_Wear), "283"));
		// Code "262" with the footware drawable. getShops_9 and getLadies_special_31 use
		// shops_footware for the same code and label.
		allItems.add(new SubMenuItemDetails(R.drawable.footware, context
				.getResources().getString(R.string.sub_Footwear), "262"));
		allItems.add(new SubMenuItemDetails(R.drawable.services_tailor, context
				.getResources().getString(R.string.sub_Gents_Tailor), "371"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_ladiestailor, context
				.getResources().getString(R.string.sub_Ladies_Tailor), "372"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_optician, context
				.getResources().getString(R.string.sub_Optician), "286"));
		// Code "315". getManufacturer_25 and getLadies_special_31 repeat this imitation_jewelry
		// entry.
		allItems.add(new SubMenuItemDetails(R.drawable.imitation_jewelry, context
				.getResources().getString(R.string.sub_Imitation_Jewellery), "315"));
		// Code "160" with sub_Watches, the third string resource that goes with this code.
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_watches, context
				.getResources().getString(R.string.sub_Watches), "160"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_matchings, context
				.getResources().getString(R.string.sub_Ladies_Matching_Center), "373"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_uniform, context
				.getResources().getString(R.string.sub_Uniforms), "374"));
		allItems.add(new SubMenuItemDetails(R.drawable.shops_handlooms, context
				.getResources().getString(R.string.sub_Handloom), "265"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_gentsgarments, context
				.getResources().getString(R.string.sub_Gents_Cloths_Store), "375"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_ladiesgarments, context
				.getResources().getString(R.string.sub_Ladies_Cloths_Store), "376"));
		// Code "145" with sub_Rented_Dress, the same code getService_13 and getLadies_special_31
		// pair with sub_Rented_Dresse.
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_dress, context
				.getResources().getString(R.string.sub_Rented_Dress), "145"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_perfumes, context
				.getResources().getString(R.string.sub_Perfumes), "377"));
		allItems.add(new SubMenuItemDetails(R.drawable.traditional_clothes, context
				.getResources().getString(R.string.sub_Traditional_Clothing), "378"));
		allItems.add(new SubMenuItemDetails(R.drawable.wig_shop, context
				.getResources().getString(R.string.sub_Wig_Shops), "279"));
		allItems.add(new SubMenuItemDetails(R.drawable.shopping_mall, context
				.getResources().getString(R.string.sub_Shopping_Malls), "379"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_bag, context
				.getResources().getString(R.string.sub_Bags), "338"));
		
		// Codes "493" and "496" on this and the next entry close the list; "496" also appears in
		// getLadies_special_31.
		allItems.add(new SubMenuItemDetails(R.drawable.mens_garment, context
				.getResources().getString(R.string.sub_Gents_Garment), "493"));
		allItems.add(new SubMenuItemDetails(R.drawable.women_garment, context
				.getResources().getString(R.string.sub_Ladies_Garment), "496"));
		
		
		
		// Returns the 25-entry list.
		return allItems;

	}

	/**
	 * Builds the marriage and events sub-list of 25 entries. It mixes its own codes ("380" to
	 * "393", "461") with many reused ones such as "74", "268", "274", "19", "137", "89", "67",
	 * "329", "370", "287" and "490".
	 */
	public ArrayList<SubMenuItemDetails> getMarriage_Events_21() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		allItems.add(new SubMenuItemDetails(R.drawable.marraige_beurea, context
				.getResources().getString(R.string.sub_Marriage_Bureau), "380"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_marriagehall, context
				.getResources().getString(R.string.sub_Marriage_Halls), "381"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_conferencehall, context
				.getResources().getString(R.string.sub_Party_Hall), "382"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_lawns, context
				.getResources().getString(R.string.sub_Farm_Houses_Lawns), "383"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_dj, context
				.getResources().getString(R.string.sub_DJ_Band), "384"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_decorator, context
				.getResources().getString(R.string.sub_Decorators), "385"));
		// Code "74" with sub_Caterers; getFoodZone_11 shows the same code with sub_Caterer.
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_catrers, context
				.getResources().getString(R.string.sub_Caterers), "74"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_jwellers, context
				.getResources().getString(R.string.sub_Jewellers), "268"));
		// Code "386". getReligous_22 adds the same marriage_panditji entry.
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_panditji, context
				.getResources().getString(R.string.sub_Pandit), "386"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_marriagecards, context
				.getResources().getString(R.string.sub_Invitation_Cards), "387"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_photovideo, context
				.getResources().getString(R.string.sub_Photo_Video), "274"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_water, context
				.getResources().getString(R.string.sub_Water_Supplier), "19"));
		// Code "137" with sub_Genset_Supplier and genset_supplier, the code getService_13 uses
		// with sub_Generator_Supplier.
		allItems.add(new SubMenuItemDetails(R.drawable.genset_supplier, context
				.getResources().getString(R.string.sub_Genset_Supplier), "137"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_flowers, context
				.getResources().getString(R.string.sub_Florist), "89"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_hotel, context
				.getResources().getString(R.string.sub_Hotels_Guest_House), "389"));
		allItems.add(new SubMenuItemDetails(R.drawable.massage_spa, context
				.getResources().getString(R.string.sub_Spa_Saloon), "67"));
		allItems.add(new SubMenuItemDetails(R.drawable.retailer_ice, context
				.getResources().getString(R.string.sub_Ice_Factory), "329"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_hosre, context
				.getResources().getString(R.string.sub_Horse), "390"));
		allItems.add(new SubMenuItemDetails(R.drawable.event_planer, context
				.getResources().getString(R.string.sub_Event_Planner), "391"));
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_beautyparlour, context
				.getResources().getString(R.string.sub_Beauty_Parlour), "370"));
		// Code "392" with education_mehendi, the drawable getEducation_6 uses for code "237".
		allItems.add(new SubMenuItemDetails(R.drawable.education_mehendi, context
				.getResources().getString(R.string.sub_Mehendi), "392"));
		allItems.add(new SubMenuItemDetails(R.drawable.bangles, context
				.getResources().getString(R.string.sub_Bangles), "287"));
		allItems.add(new SubMenuItemDetails(R.drawable.fete_pagadi, context
				.getResources().getString(R.string.sub_Fete_Pagadi), "393"));
		allItems.add(new SubMenuItemDetails(R.drawable.orchestra, context
				.getResources().getString(R.string.sub_Orchestra_Anchoring), "461"));
		// Code "490". getShops_9 adds the same disposal_item entry.
		allItems.add(new SubMenuItemDetails(R.drawable.disposal_item, context
				.getResources().getString(R.string.sub_Disposal_Items), "490"));

		// Returns the 25-entry list.
		return allItems;

	}

	/**
	 * Builds the agriculture sub-list of 17 entries. Reused codes "126", "352" and "303" come
	 * first among its own codes "394" to "405", and "486", "509" and "515" follow.
	 */
	public ArrayList<SubMenuItemDetails> getAgriculture_Agro_Business_28() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		// Code "126" with agriculture_garden; getService_13 has the same code and label with
		// construction_garden.
		allItems.add(new SubMenuItemDetails(R.drawable.agriculture_garden, context
				.getResources().getString(R.string.sub_Garden_Nursary), "126"));
		allItems.add(new SubMenuItemDetails(R.drawable.agriculture_machinary, context
				.getResources().getString(R.string.sub_Machinery_Equipment), "394"));
		allItems.add(new SubMenuItemDetails(R.drawable.agriculture_tractor, context
				.getResources().getString(R.string.sub_Tractor), "395"));
		allItems.add(new SubMenuItemDetails(R.drawable.agriculture_irrigation, context
				.getResources().getString(R.string.sub_Irrigation), "352"));
		allItems.add(new SubMenuItemDetails(R.drawable.agriculture_borewell, context
				.getResources().getString(R.string.sub_Borewells), "303"));
		allItems.add(new SubMenuItemDetails(R.drawable.agriculture_shetki, context
				.getResources().getString(R.string.sub_Krushi_Seva_Kendra), "397"));
		allItems.add(new SubMenuItemDetails(R.drawable.fodder, context
				.getResources().getString(R.string.sub_Fodder), "398"));
		allItems.add(new SubMenuItemDetails(R.drawable.fishery, context
				.getResources().getString(R.string.sub_Fishery), "399"));
		allItems.add(new SubMenuItemDetails(R.drawable.fruits, context
				.getResources().getString(R.string.sub_Fruits), "400"));
		// Code "401". getShops_9 repeats this retailer_spices entry.
		allItems.add(new SubMenuItemDetails(R.drawable.retailer_spices, context
				.getResources().getString(R.string.sub_Spices), "401"));
		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_grains, context
				.getResources().getString(R.string.sub_Grains), "402"));
		allItems.add(new SubMenuItemDetails(R.drawable.animal_farm, context
				.getResources().getString(R.string.sub_Animal_Poultry_Farms), "403"));
		allItems.add(new SubMenuItemDetails(R.drawable.plantation, context
				.getResources().getString(R.string.sub_Plantation), "404"));
		allItems.add(new SubMenuItemDetails(R.drawable.agro_product, context
				.getResources().getString(R.string.sub_Agro_Product), "405"));
		allItems.add(new SubMenuItemDetails(R.drawable.agro_consultant, context
				.getResources().getString(R.string.sub_Agro_Consultant), "486"));
		allItems.add(new SubMenuItemDetails(R.drawable.fertilizer, context
				.getResources().getString(R.string.sub_Fertilizer), "509"));
		allItems.add(new SubMenuItemDetails(R.drawable.agro_tourism, context
				.getResources().getString(R.string.sub_Agro_Tourism), "515"));

		// Returns the 17-entry list.
		return allItems;

	}

	/**
	 * Builds the press and media sub-list of 6 entries, codes "406" to "410" and "503".
	 */
	public ArrayList<SubMenuItemDetails> getPress_Media_23() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		// Code "406" uses the drawable getDailyNeeds_8 uses for code "95", but with
		// sub_News_Paper_Agencies.
		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_newspaperagancy, context
				.getResources().getString(R.string.sub_News_Paper_Agencies), "406"));
		allItems.add(new SubMenuItemDetails(R.drawable.advertise_reporter, context
				.getResources().getString(R.string.sub_Reporters), "407"));
		allItems.add(new SubMenuItemDetails(R.drawable.advertise_advertisment, context
				.getResources().getString(R.string.sub_Media_Advertisement), "408"));
		allItems.add(new SubMenuItemDetails(R.drawable.advertise_bannerflex, context
				.getResources().getString(R.string.sub_Flex_Glow_Sign_Boards), "409"));
		allItems.add(new SubMenuItemDetails(R.drawable.advertise_printingpress, context
				.getResources().getString(R.string.sub_Printing_Press), "410"));
		allItems.add(new SubMenuItemDetails(R.drawable.production_house, context
				.getResources().getString(R.string.sub_Production_House), "503"));

		// Returns the 6-entry list.
		return allItems;

	}

	/**
	 * Builds the classifieds sub-list of 6 entries with consecutive codes "411" to "416", none of
	 * them shared with other getters.
	 */
	public ArrayList<SubMenuItemDetails> getClassifieds_24() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		
		// Code "411" with the property drawable, the same drawable as the top-level property
		// category at index 43.
		allItems.add(new SubMenuItemDetails(R.drawable.property, context
				.getResources().getString(R.string.sub_Property), "411"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.jobs, context
				.getResources().getString(R.string.sub_Jobs), "412"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.buy_o_sell, context
				.getResources().getString(R.string.sub_Buy_Sell), "413"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.classifieds_business, context
				.getResources().getString(R.string.sub_Business), "414"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.classifieds_loan, context
				.getResources().getString(R.string.sub_Loan), "415"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.classifieds_other, context
				.getResources().getString(R.string.sub_Other), "416"));

		// Returns the 6-entry list.
		return allItems;

	}
	
	/**
	 * Builds the religious sub-list of 11 entries. Its own codes "417" to "422", "467", "468" and
	 * "540" are mixed with "386" and "264", which also appear in getMarriage_Events_21 and
	 * getShops_9.
	 */
	public ArrayList<SubMenuItemDetails> getReligous_22() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		allItems.add(new SubMenuItemDetails(R.drawable.religion_astrology, context
				.getResources().getString(R.string.sub_Astrology), "417"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_panditji, context
				.getResources().getString(R.string.sub_Pandit), "386"));
		// Code "418". getShops_9 and getLadies_special_31 repeat this religion_poojasahitya entry.
		allItems.add(new SubMenuItemDetails(R.drawable.religion_poojasahitya, context
				.getResources().getString(R.string.sub_Pooja_Material), "418"));
		allItems.add(new SubMenuItemDetails(R.drawable.religion_vastushastracunslatant, context
				.getResources().getString(R.string.sub_Vastu_Shastra_Consultant), "419"));
		allItems.add(new SubMenuItemDetails(R.drawable.religion_aartisangrah, context
				.getResources().getString(R.string.sub_Arti_Sangrah), "420"));
		allItems.add(new SubMenuItemDetails(R.drawable.religion_vrathkatha, context
				.getResources().getString(R.string.sub_Vrat_katha), "467"));
		allItems.add(new SubMenuItemDetails(R.drawable.religion_chalisa, context
				.getResources().getString(R.string.sub_Chalisa), "468"));
		// Code "264". getShops_9 adds the same god_idols entry.
		allItems.add(new SubMenuItemDetails(R.drawable.god_idols, context
				.getResources().getString(R.string.sub_God_Idol), "264"));
		allItems.add(new SubMenuItemDetails(R.drawable.religious_book_store, context
				.getResources().getString(R.string.sub_Religious_Book_Store), "421"));
		allItems.add(new SubMenuItemDetails(R.drawable.satsang_bhajan_kirtan, context
				.getResources().getString(R.string.sub_Satsang_Bhajan_Kirtan), "422"));
		allItems.add(new SubMenuItemDetails(R.drawable.gem, context
				.getResources().getString(R.string.sub_Gemscenter), "540"));

		// Returns the 11-entry list.
		return allItems;

	}

	/**
	 * Builds the NGO sub-list of 19 entries. Codes "423" to "441" rise in add order except at the
	 * disaster entry, which takes "351" from getGovernment_Political_3.
	 */
	public ArrayList<SubMenuItemDetails> getNGO_Social_Associations_5() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		allItems.add(new SubMenuItemDetails(R.drawable.old_age_home, context
				.getResources().getString(R.string.sub_Old_Age_Home), "423"));
		// Code "424" uses the agriculture drawable that the top-level list uses for its
		// agriculture category.
		allItems.add(new SubMenuItemDetails(R.drawable.agriculture, context
				.getResources().getString(R.string.sub_Agriculture), "424"));
		allItems.add(new SubMenuItemDetails(R.drawable.ngo_animalwelfare, context
				.getResources().getString(R.string.sub_Animal_Welfare), "425"));
		allItems.add(new SubMenuItemDetails(R.drawable.art_craft, context
				.getResources().getString(R.string.sub_Art_Craft), "426"));
		allItems.add(new SubMenuItemDetails(R.drawable.orphanage, context
				.getResources().getString(R.string.sub_Orphanage), "427"));
		allItems.add(new SubMenuItemDetails(R.drawable.ngo_charitabletrust, context
				.getResources().getString(R.string.sub_Charitable_Trust), "428"));
		allItems.add(new SubMenuItemDetails(R.drawable.community_developement, context
				.getResources().getString(R.string.sub_Community_Development), "429"));
		allItems.add(new SubMenuItemDetails(R.drawable.culture_herritage, context
				.getResources().getString(R.string.sub_Culture_Heritage), "430"));
		allItems.add(new SubMenuItemDetails(R.drawable.disability, context
				.getResources().getString(R.string.sub_Disability), "431"));
		// Code "351" in place of a new code, so the run of codes here jumps from "431" to "433".
		allItems.add(new SubMenuItemDetails(R.drawable.disaster, context
				.getResources().getString(R.string.sub_Disaster_Management), "351"));
		// Code "433" uses the education drawable, also the top-level education category drawable.
		allItems.add(new SubMenuItemDetails(R.drawable.education, context
				.getResources().getString(R.string.sub_Education), "433"));
		allItems.add(new SubMenuItemDetails(R.drawable.enviromental, context
				.getResources().getString(R.string.sub_Environmental), "434"));
		allItems.add(new SubMenuItemDetails(R.drawable.ngo_association, context
				.getResources().getString(R.string.sub_Health_Association), "435"));
		allItems.add(new SubMenuItemDetails(R.drawable.hiv_aids_cancel, context
				.getResources().getString(R.string.sub_HIV_AIDS_CANCER), "436"));
		allItems.add(new SubMenuItemDetails(R.drawable.housing, context
				.getResources().getString(R.string.sub_Housing_Slums), "437"));
		allItems.add(new SubMenuItemDetails(R.drawable.rural_development, context
				.getResources().getString(R.string.sub_Rural_Development), "438"));
		allItems.add(new SubMenuItemDetails(R.drawable.science_technology, context
				.getResources().getString(R.string.sub_Science_Technology), "439"));
		allItems.add(new SubMenuItemDetails(R.drawable.waste_management, context
				.getResources().getString(R.string.sub_Waste_Management), "440"));
		allItems.add(new SubMenuItemDetails(R.drawable.other_ngo, context
				.getResources().getString(R.string.sub_Other_NGO), "441"));

		// Returns the 19-entry list.
		return allItems;

	}

	/**
	 * Builds the authorized-service-centre sub-list of 8 entries: code "261" first, then "442" to
	 * "448".
	 */
	public ArrayList<SubMenuItemDetails> getAuthorized_Service_Centers_4() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		// Code "261" with the mobile drawable, which getShops_9 and getShowroom_17 also use for
		// codes "156" and "317".
		allItems.add(new SubMenuItemDetails(R.drawable.mobile, context
				.getResources().getString(R.string.sub_Mobile_Phone_Services), "261"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.car_service_center, context
				.getResources().getString(R.string.sub_Car_Service_Center), "442"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.bike_service_center, context
				.getResources().getString(R.string.sub_Bike_Service_Center), "443"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.home_appliance_service_center, context
				.getResources().getString(R.string.sub_Home_Appliance_Service), "444"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.electronic_service_center, context
				.getResources().getString(R.string.sub_Electronic_Service_Center), "445"));
		
		// Code "446" reuses the repairs_laptop drawable that getRepairServices_16 uses for code
		// "155".
		allItems.add(new SubMenuItemDetails(R.drawable.repairs_laptop, context
				.getResources().getString(R.string.sub_Laptop_Computer_Service), "446"));

		allItems.add(new SubMenuItemDetails(R.drawable.water_purifier, context
				.getResources().getString(R.string.sub_Water_Purifier_Service), "447"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.computer_print, context
				.getResources().getString(R.string.sub_Printers_Scanners_Service), "448"));
		
		// Returns the 8-entry list.
		return allItems;

	}

	/**
	 * Builds the manufacturer sub-list of 19 entries. Several codes ("331", "333", "161", "334",
	 * "340", "315") are copies of entries in getWholeseller_27 and getFashion_Zone_12, and codes
	 * from "449" upward are not added in ascending order ("514" comes before "450").
	 */
	public ArrayList<SubMenuItemDetails> getManufacturer_25() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		allItems.add(new SubMenuItemDetails(R.drawable.leather_article, context
				.getResources().getString(R.string.sub_Leather_Article), "331"));
		allItems.add(new SubMenuItemDetails(R.drawable.footware, context
				.getResources().getString(R.string.sub_Footwear_Manufacturer), "449"));
		allItems.add(new SubMenuItemDetails(R.drawable.gift_article, context
				.getResources().getString(R.string.sub_Gift_Article), "333"));
		allItems.add(new SubMenuItemDetails(R.drawable.furniture, context
				.getResources().getString(R.string.sub_Furniture), "161"));
		allItems.add(new SubMenuItemDetails(R.drawable.steel, context
				.getResources().getString(R.string.sub_Steel_and_Pipes), "334"));
		// Code "514" with plastic_products, the drawable getWholeseller_27 uses for code "336".
		allItems.add(new SubMenuItemDetails(R.drawable.plastic_products, context
				.getResources().getString(R.string.sub_Plastic_Products_Cutting), "514"));
		allItems.add(new SubMenuItemDetails(R.drawable.garment, context
				.getResources().getString(R.string.sub_Clothes), "450"));
		allItems.add(new SubMenuItemDetails(R.drawable.luggage_bags, context
				.getResources().getString(R.string.sub_Luggage_Bags), "451"));
		allItems.add(new SubMenuItemDetails(R.drawable.glass_articles, context
				.getResources().getString(R.string.sub_Glass_Articles), "340"));
		allItems.add(new SubMenuItemDetails(R.drawable.imitation_jewelry, context
				.getResources().getString(R.string.sub_Imitation_Jewellery), "315"));
		allItems.add(new SubMenuItemDetails(R.drawable.carton, context
				.getResources().getString(R.string.sub_Carton_Box), "452"));
		allItems.add(new SubMenuItemDetails(R.drawable.rubber_products, context
				.getResources().getString(R.string.sub_Rubber_Product), "453"));
		allItems.add(new SubMenuItemDetails(R.drawable.engineering_works, context
				.getResources().getString(R.string.Sub_Engineering_Works), "475"));
		allItems.add(new SubMenuItemDetails(R.drawable.industrial, context
				.getResources().getString(R.string.Sub_Industrial), "495"));
		allItems.add(new SubMenuItemDetails(R.drawable.pharmacy, context
				.getResources().getString(R.string.Sub_Pharmaceutical), "502"));
		allItems.add(new SubMenuItemDetails(R.drawable.lathe_machine, context
				.getResources().getString(R.string.Sub_Lathe_Machine), "512"));
		// Code "513". The string resource id Sub__CNC_Machine has a double underscore; the R field
		// must match that name exactly.
		allItems.add(new SubMenuItemDetails(R.drawable.cnc_machine, context
				.getResources().getString(R.string.Sub__CNC_Machine), "513"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.trolly, context
				.getResources().getString(R.string.Sub_Trolly_center), "541"));
		// Code "551", with the manufacturer drawable the top-level list also uses for its
		// manufacturer category.
		allItems.add(new SubMenuItemDetails(R.drawable.manufacturer, context
				.getResources().getString(R.string.Sub_Manufacturer), "551"));
		
		// Returns the 19-entry list.
		return allItems;

	} 
	
	/**
	 * Builds the tourism sub-list of 10 entries. All but "485", "482" and "508" are copies of
	 * entries from getTransport_19, getFoodZone_11 and getMarriage_Events_21.
	 */
	public ArrayList<SubMenuItemDetails> getTourism_29() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		
		// Code "185", the first entry of getTransport_19 as well.
		allItems.add(new SubMenuItemDetails(R.drawable.tourism, context
				.getResources().getString(R.string.sub_Tours_Travels),"185"));
		allItems.add(new SubMenuItemDetails(R.drawable.marriage_hotel, context
				.getResources().getString(R.string.sub_Hotels_Guest_House), "389"));
		allItems.add(new SubMenuItemDetails(R.drawable.automotive_twothreewheelershowrooms,
				context.getResources()
						.getString(R.string.sub_Auto_Rickshaw), "358"));
		allItems.add(new SubMenuItemDetails(R.drawable.transport_taxi, context
				.getResources().getString(R.string.sub_Taxi_Services), "359"));
		// Code "485" with bus1, unique to this list.
		allItems.add(new SubMenuItemDetails(R.drawable.bus1, context
				.getResources().getString(R.string.sub_Bus_Travellers), "485"));
		allItems.add(new SubMenuItemDetails(R.drawable.food_restaurants, context
				.getResources().getString(R.string.sub_Restaurant), "81"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.non_veg_hotel, context
				.getResources().getString(R.string.sub_Non_Veg_Hotel), "500"));
		
		// Code "473" appears here after "500", the same order as at the end of getFoodZone_11.
		allItems.add(new SubMenuItemDetails(R.drawable.veg_hotel, context
				.getResources().getString(R.string.sub_Pure_Veg_Hotel), "473"));
		allItems.add(new SubMenuItemDetails(R.drawable.traditional, context
				.getResources().getString(R.string.sub_Traditional_Food), "482"));
		allItems.add(new SubMenuItemDetails(R.drawable.tour_guide, context
				.getResources().getString(R.string.sub_tour_guide), "508"));

		// Returns the 10-entry list.
		return allItems;

	}
	/**
	 * Builds the sports-club sub-list of 14 entries. Own codes "523" to "531" are interleaved with
	 * "55", "497" and "63" from getHealth_7 and getEducation_6, and the list ends with "539"
	 * before "537".
	 */
	public ArrayList<SubMenuItemDetails> getSports_Club_30() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		
		allItems.add(new SubMenuItemDetails(R.drawable.chess_icon, context
				.getResources().getString(R.string.sub_Carrom_Chess_club),"523"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.pool_snooker_club, context
				.getResources().getString(R.string.sub_Pool_Snooker_club),"524"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.badminton_tennis_club, context
				.getResources().getString(R.string.sub_Badminton_Tennis_club),"525"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.cricket_club, context
				.getResources().getString(R.string.sub_Cricket_club),"526"));
		
		// Code "55", the gym entry from getHealth_7.
		allItems.add(new SubMenuItemDetails(R.drawable.health_gym, context
				.getResources().getString(R.string.sub_Gym),"55"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.soccer_club, context
				.getResources().getString(R.string.sub_Soccer_Club),"527"));
		
		// Code "497" with sub_Martial_Arts_Wrestling, the code getEducation_6 pairs with
		// sub_Martial_Arts.
		allItems.add(new SubMenuItemDetails(R.drawable.martial_arts, context
				.getResources().getString(R.string.sub_Martial_Arts_Wrestling),"497"));
		
		// Code "63" with sub_Swimming, the code getHealth_7 and getLadies_special_31 pair with
		// sub_Swimming_Club.
		allItems.add(new SubMenuItemDetails(R.drawable.health_swimming, context
				.getResources().getString(R.string.sub_Swimming),"63"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.gymnastic, context
				.getResources().getString(R.string.sub_Gymnastic),"528"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.kabaddi, context
				.getResources().getString(R.string.sub_Volleyball_Kabaddi),"529"));

		allItems.add(new SubMenuItemDetails(R.drawable.biker_icon, context
				.getResources().getString(R.string.sub_Biker),"530"));

		allItems.add(new SubMenuItemDetails(R.drawable.trek, context
				.getResources().getString(R.string.sub_Trekking),"531"));

		allItems.add(new SubMenuItemDetails(R.drawable.sportclothes, context
				.getResources().getString(R.string.sub_sports_clothes),"539"));
		allItems.add(new SubMenuItemDetails(R.drawable.pistol, context
				.getResources().getString(R.string.sub_Pistol_riffeling),"537"));

		// Returns the 14-entry list.
		return allItems;

	}
	
	/**
	 * Builds the ladies-special sub-list of 45 entries drawn from across the other getters. Every
	 * code except "557" also appears in at least one other list, so changing the drawable or label
	 * of one of those entries elsewhere does not change this list; each copy is written out
	 * separately.
	 */
	public ArrayList<SubMenuItemDetails> getLadies_special_31() {

		ArrayList<SubMenuItemDetails> allItems = new ArrayList<SubMenuItemDetails>();
		
		// Code "372". This and the following fashion entries match getFashion_Zone_12 entries in
		// drawable, label and code.
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_ladiestailor, context
				.getResources().getString(R.string.sub_Ladies_Tailor),"372"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.shops_handlooms, context
				.getResources().getString(R.string.sub_Handloom),"265"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_dress, context
				.getResources().getString(R.string.sub_Rented_Dresse),"145"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.traditional_clothes, context
				.getResources().getString(R.string.sub_Traditional_Clothing),"378"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_ladiesgarments, context
				.getResources().getString(R.string.sub_Ladies_Cloths_Store),"376"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.women_garment, context
				.getResources().getString(R.string.sub_Ladies_Garment),"496"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_bag, context
				.getResources().getString(R.string.sub_Bags),"338"));

		allItems.add(new SubMenuItemDetails(R.drawable.fashion_sarees, context
				.getResources().getString(R.string.sub_Ladies_Boutique),"285"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_beautyparlour, context
				.getResources().getString(R.string.sub_Beauty_Parlour),"370"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.massage_spa, context
				.getResources().getString(R.string.sub_Spa_Saloon),"67"));
		
		allItems.add(new SubMenuItemDetails(R.drawable.fashion_cosmetic, context
				.getResources().getString(R.string.sub_Cosmetic),"280"));
		
		// Code "262" with shops_footware, the same pairing getShops_9 uses.
		allItems.add(new SubMenuItemDetails(R.drawable.shops_footware, context
				.getResources().getString(R.string.sub_Footwear),"262"));

		// The entries with codes "87", "88", "93", "94", "76", "99" and "91" match getDailyNeeds_8
		// or getFoodZone_11 entries.
		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_fishshop, context
				.getResources().getString(R.string.sub_Fish_Meat),"87"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_flourmill, context
				.getResources().getString(R.string.sub_Flour_Mill),"88"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_machinepapdmaker, context
				.getResources().getString(R.string.sub_Machine_Papad_Shevaya),"93"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_masalagrinding, context
				.getResources().getString(R.string.sub_Masala_Grinding),"94"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_dairy, context
				.getResources().getString(R.string.sub_Dairy_Products),"76"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_supermarket, context
				.getResources().getString(R.string.sub_Supermarket),"99"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_grocery, context
				.getResources().getString(R.string.sub_Kirana_Grocery),"91"));

		// The class entries with codes "225", "237", "239" and "243" match getEducation_6.
		allItems.add(new SubMenuItemDetails(R.drawable.education_danceclasses, context
				.getResources().getString(R.string.sub_Dance_Music_Classes),"225"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_mehendi, context
				.getResources().getString(R.string.sub_Mehendi_Classes),"237"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_nursingcollege, context
				.getResources().getString(R.string.sub_Nursing_College),"239"));

		allItems.add(new SubMenuItemDetails(R.drawable.education_tailoring, context
				.getResources().getString(R.string.sub_Tailoring_Classes),"243"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_jewellery, context
				.getResources().getString(R.string.sub_Jewellers),"268"));

		allItems.add(new SubMenuItemDetails(R.drawable.modular_kitchen, context
				.getResources().getString(R.string.sub_Modular_Kitchen),"498"));

		allItems.add(new SubMenuItemDetails(R.drawable.bangles, context
				.getResources().getString(R.string.sub_Bangles),"287"));

		allItems.add(new SubMenuItemDetails(R.drawable.religion_poojasahitya, context
				.getResources().getString(R.string.sub_Pooja_Material),"418"));

		allItems.add(new SubMenuItemDetails(R.drawable.babyshop, context
				.getResources().getString(R.string.sub_Baby_shop),"545"));

		// Code "31", the gynecologist entry from getDoctor_2.
		allItems.add(new SubMenuItemDetails(R.drawable.doctor_gynecologist, context
				.getResources().getString(R.string.sub_Gynecologist),"31"));

		allItems.add(new SubMenuItemDetails(R.drawable.cooking_classes, context
				.getResources().getString(R.string.sub_Cooking_Classes),"224"));

		allItems.add(new SubMenuItemDetails(R.drawable.fashion_perfumes, context
				.getResources().getString(R.string.sub_Perfumes),"377"));

		allItems.add(new SubMenuItemDetails(R.drawable.imitation_jewelry, context
				.getResources().getString(R.string.sub_Imitation_Jewellery),"315"));

		allItems.add(new SubMenuItemDetails(R.drawable.fashion_matchings, context
				.getResources().getString(R.string.sub_Ladies_Matching_Center),"373"));

		allItems.add(new SubMenuItemDetails(R.drawable.dailyneeds_laundry, context
				.getResources().getString(R.string.sub_Laundry_Service),"92"));

		allItems.add(new SubMenuItemDetails(R.drawable.food_pickleandpapad, context
				.getResources().getString(R.string.sub_Pickle_Papad),"321"));

		allItems.add(new SubMenuItemDetails(R.drawable.vegetable, context
				.getResources().getString(R.string.sub_Vegetable),"463"));

		// The entries with codes "65", "63", "64", "68" and "66" match getHealth_7, including
		// sub_Swimming_Club for "63".
		allItems.add(new SubMenuItemDetails(R.drawable.health_yoga, context
				.getResources().getString(R.string.sub_Yoga_Aerobic),"65"));

		allItems.add(new SubMenuItemDetails(R.drawable.health_swimming, context
				.getResources().getString(R.string.sub_Swimming_Club),"63"));

		allItems.add(new SubMenuItemDetails(R.drawable.healthweightloss, context
				.getResources().getString(R.string.sub_Weight_Loss__Gain),"64"));

		allItems.add(new SubMenuItemDetails(R.drawable.meditation, context
				.getResources().getString(R.string.sub_Meditation_Centre),"68"));

		allItems.add(new SubMenuItemDetails(R.drawable.dietition, context
				.getResources().getString(R.string.sub_Dietitian),"66"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_tattoo, context
				.getResources().getString(R.string.sub_Tattoo_Nail_Art),"276"));

		allItems.add(new SubMenuItemDetails(R.drawable.shops_homedecor, context
				.getResources().getString(R.string.sub_Home_Decor),"267"));

		allItems.add(new SubMenuItemDetails(R.drawable.artificial_jwellery, context
				.getResources().getString(R.string.sub_Artificial_Jewellery),"341"));
		
		// Code "557", the only code in this list not found in any other getter.
		allItems.add(new SubMenuItemDetails(R.drawable.bach, context
				.getResources().getString(R.string.sub_Mahila_Bachat_Gaat),"557"));

		// Returns the 45-entry list.
		return allItems;

	}


	
}
