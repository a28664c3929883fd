/*
 * Holds app-wide settings and the JSON keys that ReadJsonFile and DisplayPage use to read the
 * content tree and pass it between screens.
 */
package fun.solretro;

public class Constants {
	
	public static String ADV_PUB_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static String ADV_PUB_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID";
	public static int INTERSTITIAL_FREQUENCY = 5;
	/**
	 * Mutable counter of DisplayPage screens opened in this process.
	 */
	public static int PAGES_COUNT = 0;
	
	public static final String TAG_APPLICATION = "Application";
	public static final String TAG_NAME = "Name";
	public static final String TAG_PAGES = "Pages";
	public static final String TAG_TOPICS = "Topics";

	public static final String TOPIC = "Topic";
	public static final String VALUE = "value";
	public static final String TOPIC_PAGE_CONTENT = "pageContent";
	public static final String TOPIC_PAGE_NAME = "pageName";
	

}
