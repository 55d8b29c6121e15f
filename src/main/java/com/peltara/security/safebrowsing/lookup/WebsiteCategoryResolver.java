/*
 * Maps a website category id string to a ThreatType. On first use, resolve fills a shared static
 * table of category ids under the class lock. populateCategories picks which table to load.
 * resolve does not use the category names. It only checks whether the trimmed id is a key in the
 * table, maps ids 1, 5 and 6 to COMPROMISED, PHISHING and MALICIOUS, and maps any other known id
 * to NORMAL. An unknown id falls back to ERROR, which ThreatTypes marks safe. A null or empty id
 * throws IllegalArgumentException.
 */
package com.peltara.security.safebrowsing.lookup;

import android.text.TextUtils;

import com.peltara.security.safebrowsing.ThreatType;
import com.peltara.security.safebrowsing.ThreatTypes;

import java.util.HashMap;
import java.util.Map;

public class WebsiteCategoryResolver {

	/**
	 * The table is shared by all instances and filled lazily. An empty table is the signal for
	 * resolve to populate it.
	 */
	private static Map<String, String> categoryNames = new HashMap<String, String>();

	/**
	 * The table is cleared first, so loading one set never leaves entries from the other behind.
	 */
	private static synchronized void populateCategories() {
		categoryNames.clear();

		// the category set is fixed; only the default set is ever loaded
		switch (2) {
		// This branch runs only when the selector is 3.
		case 3:
			loadExtendedCategories();
			break;
		// The selector is 2, so control lands here and the default table is loaded.
		default:
			loadDefaultCategories();
			break;
		}
	}

	/**
	 * Builds the default table of 54 ids, from 1 through 54.
	 */
	private static void loadDefaultCategories() {
		// In this table, id 49 is named Adware. The extended table uses a different name for the
		// same id.
		categoryNames.put("49", "Adware");
		categoryNames.put("16", "Alcohol");
		categoryNames.put("12", "Anonymizer");
		categoryNames.put("35", "Art");
		categoryNames.put("50", "Business/Services");
		categoryNames.put("22", "Cars/Transportation");
		categoryNames.put("43", "Chat/IM");
		categoryNames.put("44", "Community Sites");
		// Id 1 is one of the three ids that resolve turns into a threat type, here COMPROMISED.
		categoryNames.put("1", "Compromised");
		categoryNames.put("13", "Computers and Technology");
		categoryNames.put("2", "Criminal Skills/Hacking");
		categoryNames.put("23", "Dating");
		categoryNames.put("14", "Download Sites");
		categoryNames.put("34", "Education");
		categoryNames.put("36", "Entertainment and Videos");
		categoryNames.put("40", "Finance");
		categoryNames.put("20", "Gambling");
		categoryNames.put("21", "Games");
		categoryNames.put("29", "Government");
		categoryNames.put("3", "Hate Speech");
		categoryNames.put("17", "Health");
		categoryNames.put("24", "Home/Leisure");
		categoryNames.put("37", "Humor");
		categoryNames.put("4", "Illegal Drugs");
		categoryNames.put("51", "Job Search");
		categoryNames.put("8", "Mature");
		categoryNames.put("30", "Military");
		categoryNames.put("54", "Miscellaneous");
		categoryNames.put("38", "Music");
		categoryNames.put("39", "News");
		categoryNames.put("31", "Non-profits");
		categoryNames.put("7", "Nudity");
		categoryNames.put("25", "Personal Webpages");
		categoryNames.put("18", "Pharmacy");
		// Id 5 resolves to PHISHING.
		categoryNames.put("5", "Phishing/Fraud");
		categoryNames.put("32", "Politics and Law");
		categoryNames.put("9", "Pornography/Sex");
		categoryNames.put("47", "Portal Sites");
		categoryNames.put("52", "Real Estate");
		categoryNames.put("33", "Religion");
		categoryNames.put("26", "Restaurants");
		categoryNames.put("48", "Search Engines");
		categoryNames.put("42", "Shopping");
		categoryNames.put("45", "Social Networking");
		categoryNames.put("53", "Spam");
		categoryNames.put("27", "Sports and Recreation");
		// Id 6 resolves to MALICIOUS. Id 6 exists only in this default table.
		categoryNames.put("6", "Spyware and Malicious Sites");
		categoryNames.put("19", "Tobacco");
		categoryNames.put("15", "Translator");
		categoryNames.put("28", "Travel");
		categoryNames.put("10", "Violence");
		categoryNames.put("11", "Weapons");
		categoryNames.put("46", "Web-based Email");

	}

	/**
	 * Builds a different table. It keeps a subset of the low ids, renames 49, and adds 99 plus ids
	 * from 200 to 316. Ids 2 and 6 are absent, so under this table "6" would resolve to ERROR, not
	 * MALICIOUS. Its new ids, such as 211 or 253, are not among 1, 5 and 6, so they would resolve
	 * to NORMAL.
	 */
	private static void loadExtendedCategories() {
		categoryNames.put("1", "Compromised");
		categoryNames.put("3", "Hate Speech");
		categoryNames.put("4", "Illegal Drugs");
		categoryNames.put("5", "Phishing/Fraud");
		categoryNames.put("7", "Nudity");
		categoryNames.put("10", "Violence");
		categoryNames.put("11", "Weapons");
		categoryNames.put("12", "Anonymizer");
		categoryNames.put("15", "Translator");
		categoryNames.put("16", "Alcohol");
		categoryNames.put("18", "Pharmacy");
		categoryNames.put("19", "Tobacco");
		categoryNames.put("20", "Gambling");
		categoryNames.put("21", "Games");
		categoryNames.put("23", "Dating");
		categoryNames.put("28", "Travel");
		categoryNames.put("30", "Military");
		categoryNames.put("37", "Humor");
		categoryNames.put("38", "Music");
		categoryNames.put("39", "News");
		categoryNames.put("45", "Social Networking");
		categoryNames.put("46", "Web-based Email");
		categoryNames.put("47", "Portal Sites");
		categoryNames.put("48", "Search Engines");
		// The same id 49 is named Online Ads here, not Adware.
		categoryNames.put("49", "Online Ads");
		categoryNames.put("51", "Job Search");
		categoryNames.put("52", "Real Estate");
		categoryNames.put("53", "Spam");
		categoryNames.put("54", "Miscellaneous");
		categoryNames.put("99", "Parked");
		categoryNames.put("200", "Abortion");
		categoryNames.put("201", "Abortion - Pro Choice");
		categoryNames.put("202", "Abortion - Pro Life");
		categoryNames.put("203", "Agriculture");
		categoryNames.put("204", "Architecture & Construction");
		categoryNames.put("205", "Arts");
		categoryNames.put("206", "Astrology & Horoscopes");
		categoryNames.put("207", "Atheism & Agnosticism");
		categoryNames.put("208", "Auctions & Marketplaces");
		categoryNames.put("209", "Banking");
		categoryNames.put("210", "Biotechnology");
		categoryNames.put("211", "Botnet");
		categoryNames.put("212", "Businesses & Services (General)");
		categoryNames.put("213", "Cartoons, Anime & Comic Books");
		categoryNames.put("214", "Catalogs");
		categoryNames.put("216", "Chat");
		categoryNames.put("217", "Child Abuse Images");
		categoryNames.put("218", "Command and Control Centers");
		categoryNames.put("219", "Content Servers");
		categoryNames.put("220", "Contests & Surveys");
		categoryNames.put("222", "Coupons");
		categoryNames.put("223", "Criminal Skills");
		categoryNames.put("225", "Educational Institutions");
		categoryNames.put("226", "Educational Materials & Studies");
		categoryNames.put("227", "Entertainment News & Celebrity Sites");
		categoryNames.put("228", "Entertainment Venues & Events");
		categoryNames.put("229", "Fashion & Beauty");
		// This name has a trailing space. resolve compares only keys, so names do not affect the
		// result.
		categoryNames.put("230", "File Repositories ");
		categoryNames.put("231", "Fitness & Recreation");
		categoryNames.put("232", "Gay, Lesbian or Bisexual");
		categoryNames.put("233", "Finance (General)");
		categoryNames.put("234", "Technology (General)");
		categoryNames.put("235", "Government Sponsored");
		categoryNames.put("236", "Nature & Conservation");
		categoryNames.put("237", "Hacking");
		categoryNames.put("238", "Health & Medical");
		categoryNames.put("239", "Hobbies & Leisure");
		categoryNames.put("240", "Home, Garden & Family");
		categoryNames.put("241", "Home & Office Furnishings");
		categoryNames.put("243", "Advocacy Groups & Trade Associations");
		categoryNames.put("244", "Information Security");
		categoryNames.put("245", "Instant Messenger");
		categoryNames.put("246", "Insurance");
		categoryNames.put("247", "Internet Phone & VOIP");
		categoryNames.put("248", "Kid's Pages");
		categoryNames.put("249", "Lingerie, Suggestive & Pinup");
		categoryNames.put("250", "Literature & Books");
		categoryNames.put("251", "Login Screens");
		categoryNames.put("252", "Malware Call-Home");
		categoryNames.put("253", "Malware Distribution Point");
		categoryNames.put("254", "Manufacturing");
		categoryNames.put("255", "Marijuana");
		categoryNames.put("256", "Mobile Phones");
		categoryNames.put("257", "No Content Found");
		categoryNames.put("258", "Non-traditional Religion & Occult");
		categoryNames.put("259", "Nutrition & Diet");
		categoryNames.put("260", "Online Financial Tools & Quotes");
		categoryNames.put("261", "Online Information Management");
		categoryNames.put("262", "Online Shopping");
		categoryNames.put("263", "Online Stock Trading");
		categoryNames.put("264", "Parks, Rec Facilities & Gyms");
		categoryNames.put("265", "Pay To Surf");
		categoryNames.put("266", "Peer-to-Peer");
		categoryNames.put("267", "Personal Storage");
		categoryNames.put("268", "Pets & Animals");
		categoryNames.put("269", "Philanthropic Organizations");
		categoryNames.put("270", "Photo Sharing");
		categoryNames.put("271", "Piracy & Copyright Theft");
		categoryNames.put("272", "Pornography");
		categoryNames.put("273", "Physical Security");
		categoryNames.put("274", "Private IP Address");
		categoryNames.put("275", "Product Reviews & Price Comparisons");
		categoryNames.put("276", "Profanity");
		categoryNames.put("277", "Professional Networking");
		categoryNames.put("278", "R-Rated");
		categoryNames.put("279", "Redirect");
		categoryNames.put("280", "Reference Materials & Maps");
		categoryNames.put("281", "Religions");
		categoryNames.put("282", "Retirement Homes & Assisted Living");
		categoryNames.put("283", "School Cheating");
		categoryNames.put("284", "Self-help & Addiction");
		categoryNames.put("285", "Sex & Erotic");
		categoryNames.put("286", "Sex Education & Pregnancy");
		categoryNames.put("287", "Shipping & Logistics");
		categoryNames.put("288", "Social and Affiliation ");
		categoryNames.put("289", "Software, Hardware & Electronics");
		categoryNames.put("290", "Sport Hunting");
		categoryNames.put("291", "Sports");
		categoryNames.put("292", "Spyware & Questionable Software");
		categoryNames.put("293", "Streaming & Downloadable Audio");
		categoryNames.put("294", "Streaming & Downloadable Video");
		categoryNames.put("295", "Supplements & Compounds");
		categoryNames.put("296", "Swimsuits");
		categoryNames.put("297", "Child Inappropriate");
		categoryNames.put("298", "Television & Movies");
		categoryNames.put("299", "Torrent Repository");
		categoryNames.put("300", "Toys");
		categoryNames.put("301", "Unreachable");
		categoryNames.put("302", "Web Hosting, ISP & Telco");
		categoryNames.put("303", "Web-based Greeting Cards");
		categoryNames.put("304", "Wikis");
		categoryNames.put("305", "Image Search");
		categoryNames.put("306", "Community Forums");
		categoryNames.put("307", "Remote Access");
		categoryNames.put("308", "Marketing Services");
		categoryNames.put("309", "Motorized Vehicles");
		categoryNames.put("310", "Food & Restaurants");
		categoryNames.put("311", "Legislation, Politics & Law");
		categoryNames.put("312", "Personal Pages & Blogs");
		categoryNames.put("313", "Sport Fighting");
		categoryNames.put("316", "Text Messaging & SMS");
	}

	/**
	 * The result comes from the id alone. For example, " 5 " trims to "5" and returns PHISHING,
	 * "20" returns NORMAL, and "99" returns ERROR under the default table.
	 */
	public ThreatType resolve(String vCategoryId) {
		// Only null or zero-length input throws. A whitespace-only id passes this check.
		if (TextUtils.isEmpty(vCategoryId)) {
			throw new IllegalArgumentException("categoryId is blank");
		}
		// The class lock makes concurrent first calls populate the table only once.
		synchronized (WebsiteCategoryResolver.class) {
			if (categoryNames.isEmpty()) {
				populateCategories();
			}
		}
		ThreatType retval = null;
		// Trimming happens after the emptiness test, so "   " becomes "", is not a key, and
		// resolves to ERROR instead of throwing.
		vCategoryId = vCategoryId.trim();
		if (categoryNames.containsKey(vCategoryId)) {
			if ("1".equals(vCategoryId)) {
				retval = ThreatTypes.get("COMPROMISED");
			}

			else if ("5".equals(vCategoryId)) {
				retval = ThreatTypes.get("PHISHING");

			} else if ("6".equals(vCategoryId)) {
				retval = ThreatTypes.get("MALICIOUS");

			} else if (categoryNames.containsKey(vCategoryId)) {
				// Any other id found in the loaded table counts as NORMAL, whatever its category
				// name.
				retval = ThreatTypes.get("NORMAL");
			}
		}
		// Unknown ids fall back to ERROR, and so would a null result from ThreatTypes.get.
		if (retval == null) {
			retval = ThreatTypes.get("ERROR");
		}
		return retval;
	}

}
