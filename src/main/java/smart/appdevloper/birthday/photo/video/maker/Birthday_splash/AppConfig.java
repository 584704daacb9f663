/*
 * Holds public static, mutable settings: two remote page endpoints, a blog link, a developer store
 * listing link, three Facebook ad placement IDs and an AdMob unit ID. The album and progress
 * screens both read fbAdPlacement2 for their native ads.
 */
package smart.appdevloper.birthday.photo.video.maker.Birthday_splash;

public class AppConfig {

    public static String firstPageUrl ="http://apps.example/Google_Play_API/app_first.php";
    public static String exitPageUrl = "http://apps.example/Google_Play_API/app_exit.php";
    public static String blogUrl = "https://developer-blog.example/";
    public static String developerUrl ="https://play.google.com/store/apps/developer?id=Sample+Developer" ;
    public static String fbAdPlacement1 = "FB_PLACEMENT_ID_1";
    public static String fbAdPlacement2 = "FB_PLACEMENT_ID_2";
    public static String fbAdPlacement3 = "FB_PLACEMENT_ID_3";
    public static String admobAdUnitId ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

}
