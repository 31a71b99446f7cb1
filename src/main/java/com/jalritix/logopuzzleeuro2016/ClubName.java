package com.jalritix.logopuzzleeuro2016;

/**
 * The name of each logo: NAME_CLUB[N - 1] belongs to image_N. The 53 national teams of the
 * qualifying round of the 2016 European Championship, in alphabetical order.
 */
public final class ClubName {

	/**
	 * 53 entries, and the order is the logo order: image_1 is Albania, image_53 is Wales.
	 * Inserting or moving a name renames every later logo.
	 */
	public static final String[] NAME_CLUB = {
		"Albania", "Andorra", "Armenia", "Austria", "Azerbaijan", "Belarus", "Belgium",
		"Bosnia and Herzegovina", "Bulgaria", "Croatia", "Cyprus", "Czech Republic", "Denmark",
		"England", "Estonia", "Faroe Islands", "Finland", "Georgia", "Germany", "Gibraltar",
		"Greece", "Hungary", "Iceland", "Israel", "Italy", "Kazakhstan", "Latvia", "Liechtenstein",
		"Lithuania", "Luxembourg", "Macedonia", "Malta", "Moldova", "Montenegro", "Netherlands",
		"Northern Ireland", "Norway", "Poland", "Portugal", "Republic of Ireland", "Romania",
		"Russia", "San Marino", "Scotland", "Serbia", "Slovakia", "Slovenia", "Spain", "Sweden",
		"Switzerland", "Turkey", "Ukraine", "Wales"
	};

	private ClubName() {
	}
}
