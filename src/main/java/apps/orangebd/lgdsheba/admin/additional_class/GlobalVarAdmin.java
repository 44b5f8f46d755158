/*
 * Static values shared by admin screens and messaging: unread count, last followed address, base
 * addresses.
 */
package apps.orangebd.lgdsheba.admin.additional_class;

public class GlobalVarAdmin {
    public static int notiCount=0;

    public static String urlGlobal = "";
    public static String BASE_URL="https://dashboard.portal.example/";
    public static String BASE_URL_WEB="https://portal.example/";

}
