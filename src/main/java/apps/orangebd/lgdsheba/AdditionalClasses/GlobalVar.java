/*
 * Keeps app-wide mutable state in static fields that any screen can read and write, such as the
 * app identifier, server base address, user id and name, shared lists and flags. The helpers below
 * treat null, the empty string and the text "null" in any letter case as missing.
 */
package apps.orangebd.lgdsheba.AdditionalClasses;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalVar {
    public static String appID = "YOUR_APP_ID";
    public static String gOID = "1"; //default "1"

    public static String gBASE_URL_LIVE = "https://api.service.example/";

    // store page of the app; CheckAppVersion appends the package name and reads its version
    public static String gSTORE_URL = "https://play.google.com/store/apps/details?id=";

    public static boolean exitMsg = false;
    public static boolean gAdminExitMsg = false;

    public static String gUID;

    public static String gUserName;

    public static ArrayList<String> gApplicationOfficeSpinnerList;

    public static HashMap<String, String> gDecisionMap;

    public static boolean doNotExit = false;

    public static boolean isProfileEditPageTrue = false;

    public static CircularImageView gChairmanNotificationCiv;

    /**
     * Turns a missing value into "" and returns anything else unchanged, so "NULL" gives "" while
     * a single space is kept.
     */
    public static String gNullHandler(String strArg){
        return (strArg == null || strArg.equalsIgnoreCase("null") || strArg.equalsIgnoreCase("")) ? "" : strArg;
    }

    /**
     * Uses the same test as gNullHandler but gives "-", so null shows as "-".
     */
    public static String gAddressHandler(String strArg){
        return (strArg == null || strArg.equalsIgnoreCase("null") || strArg.equalsIgnoreCase("")) ? "-" : strArg;
    }

    public static boolean isNullOrEmpty(String strArgu){
        return (strArgu == null || strArgu.equalsIgnoreCase("null") || strArgu.equalsIgnoreCase(""));
    }
}
